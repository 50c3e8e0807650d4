/*
 * Runs on the IntentService worker thread. It asks com.google.android.gms.iid.InstanceID for a token,
 * logs it and saves it through SessionStore. It then sends a REGCOMPLETE intent through LocalBroadcastManager.
 */
package com.pelmerex.expresstaxfilings;

import android.app.IntentService;
import android.content.Intent;

import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            AppLogger.info("token", "token" + token);
            storeToken(token);
        } catch (Exception e) {
            // A failure is only logged and execution goes on to the completion broadcast, so
            // receiving REGCOMPLETE does not prove a token was saved.
            AppLogger.error("RegIntentService","Failed to complete token refresh" + e);
        }

// Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("REGCOMPLETE");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeToken(String token) {
        SessionStore.saveToken(this, token);
    }
}
