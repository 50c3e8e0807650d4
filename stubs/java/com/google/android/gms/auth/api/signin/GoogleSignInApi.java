// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth
// needs play-services-basement, which is not on the class path). The account the user picks on the sign-in
// screen is the one given to setSignedInAccount (by the start class or a test); none means "cancelled".
// The sign-in intent carries that account: answer startActivityForResult with the started intent itself
// as the result data, and getSignInResultFromIntent reads it back. As with the real API, the client must
// have been built with Auth.GOOGLE_SIGN_IN_API; the account's email comes back only if its options ask for it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_NAME = "googleSignInAccount.displayName";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static GoogleSignInAccount signedInAccount;

    // Stand-in only: the Google account the user picks on this device; a null id means the user cancels
    public static synchronized void setSignedInAccount(String id, String displayName, String email) {
        signedInAccount = id == null ? null : new GoogleSignInAccount(id, displayName, email);
    }

    // The intent of the sign-in screen (an Activity result answers it)
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("GoogleApiClient is not built with Auth.GOOGLE_SIGN_IN_API");
        }
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        synchronized (GoogleSignInApi.class) {
            if (signedInAccount != null) {
                intent.putExtra(EXTRA_ID, signedInAccount.getId());
                intent.putExtra(EXTRA_NAME, signedInAccount.getDisplayName());
                intent.putExtra(EXTRA_EMAIL, options.emailRequested ? signedInAccount.getEmail() : null);
            }
        }
        return intent;
    }

    // Success with the picked account, or "cancelled" (status 12501) when the result holds none
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(new Status(12501), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL));
        return new GoogleSignInResult(Status.RESULT_SUCCESS, account);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
