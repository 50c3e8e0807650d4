/*
 * A started service that only logs its lifecycle callbacks and keeps no state. onBind returns
 * null, so binding clients receive no interface. onStartCommand returns START_STICKY, which asks
 * the system to recreate the service after killing it.
 */
package com.pelmerex.expresstaxfilings;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelmerex.expresstaxfilings.utility.AppLogger;

public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLogger.info("MyService", "unbind");
        return super.onUnbind(intent);

    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLogger.info("MyService", "onCreate() Called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info("MyService", "onDestroy() Called");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        AppLogger.info("MyService", "onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.info("MyService", "onStartCommand");
        // A recreated sticky service may receive onStartCommand with a null intent; this method
        // never reads the intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLogger.info("MyService", "onTaskRemoved");

    }
    @Override
    public void onTrimMemory(int level) {
        AppLogger.info("MyService", "onTrimMemory");
    }
}
