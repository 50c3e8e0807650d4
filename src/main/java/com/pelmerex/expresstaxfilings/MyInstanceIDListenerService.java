/*
 * When onTokenRefresh() is invoked, logs the value obtained from FirebaseInstanceId and starts
 * RegistrationIntentService, which fetches a token and saves it through SessionStore.
 */
package com.pelmerex.expresstaxfilings;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelmerex.expresstaxfilings.utility.AppLogger;

public class MyInstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
// Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLogger.info("MyInstanceIDLS", "Refreshed token:" + refreshedToken);
        startService(new Intent(this,RegistrationIntentService.class));
    }
}
