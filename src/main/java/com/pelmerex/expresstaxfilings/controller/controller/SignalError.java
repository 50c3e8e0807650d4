/*
 * Shows a connection-failure screen with three buttons: retry, open the device settings, or exit.
 * Retry asks NetworkChecker whether the device is online. If it is, the app starts again at the
 * splash screen; if not, this screen is replaced by a fresh copy of itself. The back key is
 * ignored on this screen.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.network.NetworkChecker;

public class SignalError extends Activity {

    Button tryAgainButton, settingsButton, exitButton;

    Context context = this;

    /**
     * Set to 1 once the user has opened the device settings from this screen.
     */
    int openedSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_failure);
        // Tablets are locked to landscape and phones to portrait, and within that orientation the
        // screen still follows the sensor.
        if (DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The views must be looked up before the listeners are bound, or the button fields are
        // still null.
        findViews();
        bindClickListeners();
    }


    /**
     * Left empty so that the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void findViews() {
        tryAgainButton = (Button) findViewById(R.id.tryAgain);
        settingsButton = (Button) findViewById(R.id.Settings);
        exitButton = (Button) findViewById(R.id.exit);
    }

    private void bindClickListeners() {
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openedSettings = 1;
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends this app's whole process at once rather than just finishing this activity.
                Process.killProcess(Process.myPid());
            }
        });

    }

    /**
     * Finishes this screen in both cases. When online it opens the splash screen; when offline it
     * starts a new SignalError, so a failed retry shows the same screen again. Any exception is
     * sent to Crashlytics and leaves the current screen in place.
     */
    public void retry() {

        try {

            NetworkChecker checker = new NetworkChecker();
            boolean isOnline = checker.isOnline(context);

            if (isOnline) {
                finish();
                Intent myIntent = new Intent(context, SplashScreenActivity.class);
                startActivity(myIntent);
            } else {

                finish();
                Intent myIntent = new Intent(context, SignalError.class);
                startActivity(myIntent);

            }


        } catch (Exception e) {

            Crashlytics.logException(e);
        }
    }
}
