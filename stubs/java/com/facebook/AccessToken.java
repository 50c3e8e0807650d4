// Stand-in for the Facebook SDK's com.facebook.AccessToken (facebook-core is not on the class path). The
// login stand-in's tokens are "standin.<base64url JSON of id, name, email>", which the Graph "me" request
// and the Firebase Auth stand-in read.
package com.facebook;

public class AccessToken {
    private final String token;

    // Stand-in only: a token as the login stand-in issues it
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
