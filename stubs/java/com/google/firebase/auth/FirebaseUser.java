// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (firebase-auth is not served): a user
// kept by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
