// Stand-in for Google Play services' com.google.android.gms.iid.InstanceIDListenerService (play-services-iid
// is not served): a service whose start means the tokens must be refreshed.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    // Called when the tokens must be fetched again
    public void onTokenRefresh() {
    }
}
