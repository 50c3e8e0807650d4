package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.facebook.stetho.Stetho;
import com.pelmerex.expresstaxfilings.database.StateListMigration;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import java.util.regex.Pattern;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks {
    //Global instance of this class, which gives access to the application context outside context classes
    private static AppController instance;

    //Default Realm configuration built in onCreate
    public io.realm.RealmConfiguration realm;

    //This function returns the global instance of appcontroller class which can be used to get global application context
    public static AppController getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    //Logs when any activity is created
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.debug("AppController", "onActivityCreated");
    }

    //Logs when any activity is destroyed
    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLogger.debug("AppController", "onActivityDestroyed");
    }

    //Logs when any activity is paused
    @Override
    public void onActivityPaused(Activity activity) {
        AppLogger.debug("AppController", "onActivityPaused");
    }

    //Logs when any activity is resumed
    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.debug("AppController", "onActivityResumed");
    }

    //Logs when any activity instance state is saved
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppLogger.debug("AppController", "onActivitySaveInstanceState");
    }

    //Logs when any activity is started
    @Override
    public void onActivityStarted(Activity activity) {
        AppLogger.debug("AppController", "onActivityStarted");
    }

    //Logs when any activity is stopped
    @Override
    public void onActivityStopped(Activity activity) {
        AppLogger.debug("AppController", "onActivityStopped");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Setting up instance of this class as static which inturns allow us to get application context outside the context class
        instance = this;

        //Initialise and configure the Realm both database and migration helper.
        Realm.init(AppController.this);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.schemaVersion(2L);
        builder.migration(new StateListMigration());
        realm = builder.build();
        Realm.setDefaultConfiguration(realm);

        //Initialize the facebook Stetho library, helpful to inspect the database, logs etc; debuggable builds only
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(RealmInspectorModulesProvider.builder(this)
                        .withFolder(getFilesDir())
                        .withMetaTables()
                        .withLimit(100000L)
                        .databaseNamePattern(Pattern.compile(".+\\.realm"))
                        .build())
                .build());
    }

}
