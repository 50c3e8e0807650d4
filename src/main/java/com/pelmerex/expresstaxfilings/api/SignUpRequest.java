/*
 * Posts a SignUpModel to register a new user and delivers the server's converted SignUpModel
 * through SignUpCallback. An exact 200 goes to onSuccess when a listener is set. For other
 * statuses and transport failures, the code or exception message is written into the caller's
 * newUserModel, and that object is logged. The caller's instance is therefore changed after any
 * error.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class SignUpRequest {

    SignUpCallback listener;

    public SignUpRequest() {
    }

    public void signUp(final Context mContext, final SignUpModel newUserModel) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // POST with the model as body; the header URL carries no query values.
        ApiClient2.getApiService(mContext).signUp(headerBuilder.buildHeaders(mContext, "http://api.formsdesk.example/Android/1.3.6/User/SignUp", RequestType.POST), newUserModel).enqueue(new retrofit2.Callback<SignUpModel>() {

            @Override
            public void onResponse(retrofit2.Call<SignUpModel> call, retrofit2.Response<SignUpModel> response) {

                // Only exactly 200 is success; other 2xx codes take the error branch.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    SignUpCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // The status code, as text, overwrites any value already stored on the model
                    // before logError reads it.
                    newUserModel.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(mContext, newUserModel);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<SignUpModel> call, Throwable t) {
                // A null exception message becomes the text "null".
                newUserModel.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(mContext, newUserModel);
                // Reported last, after logging, as code 0 with an empty message.
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null is ignored, keeping the previous listener.
     */
    public void setListener(SignUpCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface SignUpCallback {
        void onSuccess(SignUpModel result);
        void onError(int errorCode, String errorMessage);
    }
}
