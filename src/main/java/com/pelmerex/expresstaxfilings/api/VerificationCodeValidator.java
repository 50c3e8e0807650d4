/*
 * Sends a login model to the server to validate a verification code and reports the result to a
 * Callback registered through setCallback. HTTP 200 passes the returned LoginModel to onSuccess. A
 * non-200 status or a transport failure reaches onError, after which the submitted LoginModel is
 * logged through AppUtils. No status or exception text is written into that model first.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class VerificationCodeValidator {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(LoginModel loginModel);
    }

    public void validateVerificationCode(final Context context, final LoginModel loginModel) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The address is used only for the POST headers; the login model is the request body.
        final String url = "http://api.returnsdesk.example/Android/1.3.6/User/ValidateVerificationCode";

        ApiClient2.getApiService(context).validateVerificationCode(headerBuilder.buildHeaders(context, url, RequestType.POST), loginModel).enqueue(new retrofit2.Callback<LoginModel>() {
            @Override
            public void onResponse(retrofit2.Call<LoginModel> call, retrofit2.Response<LoginModel> response) {
                // Only 200 is success; every other status goes to onError with its code and
                // message.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Logs the submitted model as is; the status code is passed to the listener
                    // but not recorded in the log entry.
                    new AppUtils().logError(context, loginModel);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LoginModel> call, Throwable t) {
                // Code 0 with an empty message signals that no HTTP response was received.
                callback.onError(0, "");
                new AppUtils().logError(context, loginModel);
            }

        });
    }

    /**
     * A null argument keeps any listener that was set earlier.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
