/*
 * Looks up a user by Facebook id and hands the server's SignUpModel to a listener.
 * fetchUserByFacebookId sends the id as a query parameter and enqueues the typed call. Any HTTP
 * 200 body goes to onSuccess as converted, and other codes are logged and reported through
 * onError. Exceptions raised while handling the reply also reach onError with the HTTP code and
 * are passed to ErrorReporter. Transport failures are logged and then given to the listener as
 * code 0.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailsByFacebookService {
    /**
     * Set through setListener and read when the asynchronous reply arrives.
     */
    UserDetailsByFacebookListener listener;

    public void fetchUserByFacebookId(final Context context, String facebookId) {
        final HeaderBuilder headerBuilder = new HeaderBuilder();
        // The id is concatenated into the header URL without encoding, so id 123 gives
        // facebookId=123. The same value is also passed to the call as a separate argument.
        ApiClient2.getApiService(context).getUserDetailsByFacebookId(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/GetUserDetailsByFacebookId?facebookId=" + facebookId, RequestType.QUERY),
                facebookId).enqueue(new Callback<SignUpModel>() {

            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                try {
                    SignUpModel userByFacebook = new SignUpModel();
                    // Only an exact 200 is accepted. Any other code, such as 404, goes to the
                    // error branch.
                    if (response.code() == 200) {
                        // The converted body replaces the freshly built model and may be null. It
                        // is passed on without checks.
                        userByFacebook = response.body();

                        if (listener != null) {
                            listener.onSuccess(userByFacebook);
                        }
                    } else {

                        if (listener != null) {
                            // The listener is told before the request description and code are
                            // logged.
                            listener.onError(response.code(), response.message());
                        }
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                    }
                } catch (Exception e) {
                    // Unlike the email lookup, an exception here reaches the listener as onError
                    // with the HTTP code. If onSuccess itself threw, the listener receives both
                    // callbacks.
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    new ErrorReporter(context, e);
                }
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {

                // The failure is logged before the listener is called, so the entry exists even if
                // the listener throws.
                AppUtils appUtils = new AppUtils();
                appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                // Code 0 with an empty message marks a network or conversion failure.
                listener.onError(0, "");
            }
        });
    }

    public void setListener(UserDetailsByFacebookListener listener) {
        // A null argument is ignored, so the current listener stays registered.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface UserDetailsByFacebookListener {
        void onSuccess(SignUpModel model);

        /**
         * errorCode is the HTTP status, or 0 for a transport failure. errorBody is the reason
         * phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }
}
