/*
 * Looks up a user by email address and hands the server's SignUpModel to a listener.
 * fetchUserByEmail wraps the address in a new UserDetailsByEmailAddressModel and posts it as the
 * request body. Any HTTP 200 reply's body goes straight to onSuccess, and other codes go to
 * onError and are logged. onFailure checks for a listener before calling it. An exception raised
 * inside onResponse is only passed to ErrorReporter, and the listener receives no callback for it.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailsByEmailService {
    /**
     * Written through setListener and read when the asynchronous reply arrives.
     */
    UserDetailsByEmailListener listener;

    public void fetchUserByEmail(final Context context, String emailAddress) {
        final HeaderBuilder headerBuilder = new HeaderBuilder();
        // A new model is built for each call, so the caller's data is never changed. It holds only
        // the email address.
        final UserDetailsByEmailAddressModel emailAddressModel = new UserDetailsByEmailAddressModel();
        emailAddressModel.setEmailAddress(emailAddress);
        // The address travels in the request body, so the URL has no query string and the header
        // builder is told RequestType.BODY.
        ApiClient2.getApiService(context).getUserDetailsByEmailAddress(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/GetUserDetailsByEmailAddress", RequestType.BODY), emailAddressModel)
                .enqueue(new Callback<SignUpModel>() {
                    @Override
                    public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                        try {
                            SignUpModel userByEmail = new SignUpModel();
                            // Only an exact 200 counts as success. A 201 or 204 goes to the error
                            // branch with its own code.
                            if (response.code() == 200) {
                                // The converted body goes to onSuccess without a null or content
                                // check, so the listener receives whatever the converter produced.
                                userByEmail = response.body();
                                if (listener != null) {
                                    listener.onSuccess(userByEmail);
                                }
                            } else {
                                // The listener is told before the request description and code are
                                // logged.
                                if (listener != null) {
                                    listener.onError(response.code(), response.message());
                                }
                                new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                            }
                        } catch (Exception e) {
                            // An exception here, including one thrown by onSuccess or onError, is
                            // only reported. The listener gets no onError for it.
                            new ErrorReporter(context, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpModel> call, Throwable t) {
                        // The failure is logged first, then the listener is told if one is
                        // registered.
                        AppUtils appUtils = new AppUtils();
                        // A null exception message is logged as the text null.
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                        if (listener != null) {
                            // Code 0 with an empty message marks a network or conversion failure.
                            listener.onError(0, "");
                        }
                    }
                });
    }

    public void setListener(UserDetailsByEmailListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface UserDetailsByEmailListener {
        void onSuccess(SignUpModel model);

        /**
         * errorCode is the HTTP status, or 0 for a transport failure. errorBody is the reason
         * phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }

}
