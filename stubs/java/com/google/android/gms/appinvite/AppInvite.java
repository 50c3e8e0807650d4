// Stand-in for Google Play services' com.google.android.gms.appinvite.AppInvite (play-services-appinvite
// needs play-services-basement, which is not on the class path; the App Invites service itself is shut down).
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api<Void> API = new Api<>("AppInvite.API");
    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    private AppInvite() {
    }
}
