// Stand-in for Google Play services' com.google.android.gms.appinvite.AppInviteApi (play-services-appinvite
// needs play-services-basement, which is not on the class path; the App Invites service is shut down):
// there is never an invitation to read.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

    AppInviteApi() {
    }

    // Answers "no invitation" (an unsuccessful status)
    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean launchDeepLink) {
        return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult() {
            @Override
            public Status getStatus() {
                return Status.RESULT_CANCELED;
            }

            @Override
            public Intent getInvitationIntent() {
                return null;
            }
        });
    }
}
