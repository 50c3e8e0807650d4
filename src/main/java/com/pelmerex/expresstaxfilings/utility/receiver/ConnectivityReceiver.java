/*
 * Starts the SignalError screen from a connectivity broadcast only when that broadcast carries the
 * no-connectivity extra set to true. A broadcast without the extra counts as connected.
 */
package com.pelmerex.expresstaxfilings.utility.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelmerex.expresstaxfilings.controller.controller.SignalError;

// Opens the "no internet" screen when a connectivity change reports no connection
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Intent signalError = new Intent(context, SignalError.class);
            // The receiving context need not be an activity, and starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            signalError.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(signalError);
        }
    }
}
