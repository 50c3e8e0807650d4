// Stand-in for Firebase Auth's com.google.firebase.auth.AuthCredential (firebase-auth is not served): a
// provider's token. The sign-in stand-ins issue tokens of the form "standin.<base64url JSON>" whose JSON
// holds the account ("id", "email"); Firebase verifies nothing else.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

public class AuthCredential {
    final String provider;
    final String subject;
    final String email;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        JSONObject account = null;
        try {
            if (token != null && token.startsWith("standin.")) {
                account = new JSONObject(new String(Base64.decode(token.substring(8), Base64.URL_SAFE), "UTF-8"));
            }
        } catch (Exception e) {
            account = null;
        }
        subject = account == null ? null : account.optString("id", null);
        email = account == null ? null : account.optString("email", null);
    }
}
