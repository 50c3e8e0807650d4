/*
 * Turns each incoming push message into a system notification through NotificationHelper. Values
 * are read by key from the lookup returned by getData(). A NotificationType equal to ExpressTaxFillings,
 * ignoring case, selects the payer push built from singlemessage, UserId and PayerId. Any other
 * type selects the generic notification built from NotificationTitle and getFrom().
 */
package com.pelmerex.expresstaxfilings;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelmerex.expresstaxfilings.utility.AppLogger;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {

    }

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        try {
            AppLogger.info("remoteMessage", "remoteMessage" + remoteMessage.getData().toString());

            if (  remoteMessage != null && remoteMessage.getData().get("NotificationType")!=null && (remoteMessage.getData().get("NotificationType")).toString().equalsIgnoreCase("ExpressTaxFillings")) {
                sendExpressTaxNotification((String) remoteMessage.getData().get("singlemessage"), (String) remoteMessage.getData().get("UserId"),(String) remoteMessage.getData().get("PayerId"),(String) remoteMessage.getData().get("NotificationType"),this);
            }
            else {
                sendNotification(this, (remoteMessage.getData().get("NotificationTitle")).toString(), remoteMessage.getFrom());

            }
        }
        catch (Exception e)
        {
            // Any exception is only printed, for example toString() on a missing
            // NotificationTitle, so that message shows no notification.
            e.printStackTrace();
        }
    }


    public void sendNotification(Context mContext, String title, String message) {
        // nextInt(8999) gives 0 to 8998, so ids fall in 1000 to 9998; the same id also becomes the
        // PendingIntent request code.
        NotificationHelper.showNotification(mContext, new Random().nextInt(8999) + 1000, title, message);
    }


    private void sendExpressTaxNotification(String oderId, String StatusCode,String FeadrlFormId,String SateFormId, Context mContext) {
        NotificationHelper.showPushNotification(mContext, new Random().nextInt(8999) + 1000, oderId,StatusCode,FeadrlFormId,SateFormId);
    }
}
