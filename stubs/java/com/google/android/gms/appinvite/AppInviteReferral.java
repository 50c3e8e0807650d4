// Stand-in for Google Play services' com.google.android.gms.appinvite.AppInviteReferral
// (play-services-appinvite needs play-services-basement, which is not on the class path): reads an
// invitation's deep link (the intent's data) and id.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    public static String getDeepLink(Intent referralIntent) {
        return referralIntent == null ? null : referralIntent.getDataString();
    }

    public static String getInvitationId(Intent referralIntent) {
        return referralIntent == null ? null : referralIntent.getStringExtra("com.google.android.gms.appinvite.INVITATION_ID");
    }
}
