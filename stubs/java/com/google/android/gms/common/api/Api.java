// Stand-in for Google Play services' com.google.android.gms.common.api.Api (play-services-basement is not on
// the class path): names an API a GoogleApiClient is built with, and the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
