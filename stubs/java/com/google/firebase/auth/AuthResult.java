// Stand-in for Firebase Auth's com.google.firebase.auth.AuthResult (firebase-auth is not served): the result
// of a sign-in task.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
