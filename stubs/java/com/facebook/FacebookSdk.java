// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (facebook-core is not on the class path).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        Log.d("FacebookSdk", "sdkInitialize");
    }
}
