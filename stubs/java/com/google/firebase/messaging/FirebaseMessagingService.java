// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging
// is not served): a service that hands each message it is started with (as intent extras) to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    // Called for each message received
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
