// Stand-in for Google Play services' com.google.android.gms.common.api.Api (play-services-base needs
// play-services-basement, which is not on the class path): names an API a GoogleApiClient is built with,
// and the type of the options that API takes.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    // Stand-in only: the API of this name
    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
