package com.pelmerex.expresstaxfilings.utility;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

// Reports a caught exception: logs it with the reporting screen and sends it to crash reporting
public class ErrorReporter {

    public ErrorReporter(Context context, Throwable throwable) {
        String where = context == null ? "" : context.getClass().getSimpleName();
        Log.e("ErrorReporter", where, throwable);
        Crashlytics.logException(throwable);
    }
}
