// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (play-services-auth needs
// play-services-basement, which is not on the class path): the entry to the Google sign-in API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.auth.api.signin.GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            new com.google.android.gms.common.api.Api<>();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
