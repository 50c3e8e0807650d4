package com.pelmerex.expresstaxfilings.utility.network;

import android.content.Context;

import com.pelmerex.expresstaxfilings.utility.AppUtils;

// Connection check used by the "no internet" screen's retry button
public class NetworkChecker {

    public boolean isOnline(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
