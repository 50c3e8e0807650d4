// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services-basement is
// not on the class path): the argument of GoogleApiClient.OnConnectionFailedListener, which is never called.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
