// Stand-in for Google Play services' com.google.android.gms.common.api.Result (play-services-basement is not
// on the class path): the result of a PendingResult.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
