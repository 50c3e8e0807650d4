/*
 * Posts login details held in a LoginModel and returns the server's LoginModel reply to a
 * listener. The callback treats any HTTP 200 as success and passes the body on without checking
 * its content or nullness, so the listener has to inspect the returned model. On other codes or on
 * transport failure, the error is stored on the same model the caller passed in, and that model is
 * logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService {
    /**
     * Read when the reply arrives, and written only through setListener.
     */
    LoginListener listener;

    public void login(final Context context, final LoginModel model) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The credentials travel as the request body, so the URL has no query string and
        // RequestType.BODY is passed to the header builder.
        ApiClient2.getApiService(context).login(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/Login", RequestType.BODY), model)
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                        // Only an exact 200 is accepted. Any other code, such as 401, goes to the
                        // error branch.
                        if (response.code() == 200) {
                            if (listener != null) {
                                AppLogger.debug("onResponse", "onResponse" + response.code());
                                // Unlike the filing-status services, no status field is checked
                                // here.
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            // The caller's model is changed: its error field receives the code as
                            // text, for example "401".
                            model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, model);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable e) {
                        // A null exception message is stored on the model as the text null.
                        model.setErrorCodeORErrorMessage(String.valueOf(e.getMessage()));
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, model);
                        // The model is logged before the listener is called, so the log entry
                        // exists even if the listener throws.
                        listener.onError(0, "");
                    }
                });
    }


    public void setListener(LoginListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface LoginListener {
        /**
         * Receives the converted reply body unchanged.
         */
        void onSuccess(LoginModel model);

        /**
         * errorCode is the HTTP status, or 0 for a transport failure. errorBody is the reason
         * phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }
}
