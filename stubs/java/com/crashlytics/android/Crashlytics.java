// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (crashlytics is not served): a Fabric kit
// that logs the exceptions reported to it.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
