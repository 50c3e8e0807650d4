// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (play-services-basement
// is not on the class path): a result already known, handed to the callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    // Stand-in only: a pending result that completes with the given result
    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
