// Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback (play-services-basement
// is not on the class path).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
