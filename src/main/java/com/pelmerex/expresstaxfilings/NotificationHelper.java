/*
 * Builds and posts system notifications that open SplashScreenActivity when tapped. Both public
 * methods decode the logo bitmap and fill a NotificationCompat.Builder with the text, the string Express1099,
 * the current time and a one-shot PendingIntent. They attach a NotificationCompat.BigTextStyle carrying the same text and
 * pass the built result to postNotification with the caller's id. They differ only in the extras
 * put on the launch intent.
 */
package com.pelmerex.expresstaxfilings;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelmerex.expresstaxfilings.controller.controller.SplashScreenActivity;

public class NotificationHelper {

    //////////////////////////////////////////////////
    //				Private Methods					//
    //////////////////////////////////////////////////
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void postNotification(Context context, int id, Notification notification) {
        String contextService = Context.NOTIFICATION_SERVICE;
        NotificationManager manager = (NotificationManager) context.getSystemService(contextService);

        int sdk = Build.VERSION.SDK_INT;
        String tag = "NewMessage";
        // Below ECLAIR every post uses the fixed id tag.hashCode() and ignores the id argument, so
        // each notification replaces the previous one. From ECLAIR on, the tag plus id pair keeps
        // notifications with different ids side by side, and a repeated id updates its own entry.
        if (sdk < Build.VERSION_CODES.ECLAIR) {
            manager.notify(tag.hashCode(), notification);
        } else {
            manager.notify(tag, id, notification);
        }
    }

    //////////////////////////////////////////////////
    //				Public methods					//
    //////////////////////////////////////////////////
    public static void showNotification(
            Context context,
            int messageCount,
            String message,
            String title) {
        Resources appR = context.getResources();
        CharSequence text = message;

        android.graphics.Bitmap bm = BitmapFactory.decodeResource(appR, R.drawable.logo);
        long notificationTime = System.currentTimeMillis();

        Intent notifyIntent = new Intent(context, SplashScreenActivity.class).putExtra("notificationType", "Firebase").putExtra("Title", title).putExtra("Message", message);
        // If SplashScreenActivity is already in the task, CLEAR_TOP finishes the activities above
        // it before the intent is delivered.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setDefaults(-1);
        mBuilder.setSmallIcon(R.drawable.ic_federal_black);
        mBuilder.setContentTitle("Express1099");
        mBuilder.setContentText(text);
        mBuilder.setPriority(0);
        mBuilder.setLargeIcon(bm);

        mBuilder.setTicker(text);
        mBuilder.setWhen(notificationTime);
        // messageCount is the request code, so notifications with different ids get separate
        // PendingIntents and their extras don't overwrite each other; FLAG_ONE_SHOT lets each be
        // sent only once.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, messageCount, notifyIntent, PendingIntent.FLAG_ONE_SHOT));


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        bigTextStyle.setBigContentTitle("Express1099");
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setAutoCancel(true);


        postNotification(context, messageCount, mBuilder.build());


    }


    public static void showPushNotification(
            Context context,
            int messageCount,
            String message,
            String userId,String payerId,String status) {
        Resources appR = context.getResources();
        CharSequence text = message;

        android.graphics.Bitmap bm = BitmapFactory.decodeResource(appR, R.drawable.logo);
        long notificationTime = System.currentTimeMillis();

        // Start the SplashScreenActivity
        Intent notifyIntent = new Intent(context, SplashScreenActivity.class);
        // The from marker and the two ids separate this intent from the generic one, which sets
        // notificationType to Firebase and carries Title and Message instead.
        notifyIntent.putExtra("from","pushnotification");
        notifyIntent.putExtra("userId",userId);
        notifyIntent.putExtra("payerId",payerId);
        notifyIntent.putExtra("notificationType",status);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setDefaults(-1);
        mBuilder.setSmallIcon(R.drawable.ic_federal_black);
        mBuilder.setContentTitle("Express1099");
        mBuilder.setContentText(text);
        mBuilder.setPriority(0);
        mBuilder.setLargeIcon(bm);

        mBuilder.setTicker(text);
        mBuilder.setWhen(notificationTime);
        mBuilder.setContentIntent(PendingIntent.getActivity(context, messageCount, notifyIntent,  PendingIntent.FLAG_ONE_SHOT));


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        bigTextStyle.setBigContentTitle("Express1099");
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setAutoCancel(true);


        postNotification(context, messageCount, mBuilder.build());
    }


}
