// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (play-services-base
// needs play-services-basement, which is not on the class path). The Builder makes a client that holds the
// APIs and options it was built with; the sign-in stand-in reads its options from it. Nothing connects.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    // Stand-in only: the options the client was built with for this API, or null when it was built without it
    public abstract <O> O getApiOptions(Api<O> api);

    public static final class Builder {
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api<Void> api) {
            return addApi(api, null);
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            final Map<Api<?>, Object> built = new HashMap<>(apis);
            return new GoogleApiClient() {
                @Override
                @SuppressWarnings("unchecked")
                public <O> O getApiOptions(Api<O> api) {
                    return (O) built.get(api);
                }
            };
        }
    }
}
