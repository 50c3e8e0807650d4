/*
 * Forwards each call to the android.util.Log method of the same level (d, i, e, v), under the
 * caller's tag.
 */
package com.pelmerex.expresstaxfilings.utility;

import android.util.Log;

// Static logging wrapper over android.util.Log
public class AppLogger {

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null"; a null message passed directly
        // makes android.util.Log throw instead of logging.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
