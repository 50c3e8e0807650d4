// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (play-services-base
// needs play-services-basement, which is not on the class path): a client built with the APIs it uses; the
// stand-in APIs need nothing from it and accept null too.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        public Builder(android.content.Context context) {
        }

        public Builder enableAutoManage(androidx.fragment.app.FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
            };
        }
    }
}
