// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (play-services-base
// needs play-services-basement, which is not on the class path). The app never builds a client; the
// stand-in APIs accept null.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
