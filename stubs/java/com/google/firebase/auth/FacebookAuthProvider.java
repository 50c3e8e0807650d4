// Stand-in for Firebase Auth's com.google.firebase.auth.FacebookAuthProvider (firebase-auth is not served).
package com.google.firebase.auth;

public class FacebookAuthProvider {

    // A credential from the Facebook login's access token
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
