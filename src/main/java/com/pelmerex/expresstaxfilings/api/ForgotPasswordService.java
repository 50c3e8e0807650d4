/*
 * Sends a password-reset request for the email held in the given model and reports the result to a
 * listener as a status value or an error. forgotPassword posts the model as the request body. The
 * callback reads the raw reply as JSON and maps its Status field to onStatus(1), or to onError
 * followed by onStatus(0). Non-200 replies and transport failures write an error string onto the
 * caller's model and log that model, so the object passed in is changed by the call.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordService {
    /**
     * Read when the reply arrives, not when the request is sent, and written only through
     * setListener.
     */
    ForgotPasswordListener listener;


    public void forgotPassword(final Context context, final UserDetailsByEmailAddressModel emailAddressModel) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The email model travels in the request body rather than in query parameters, and
        // RequestType.BODY tells the header builder so. The URL carries no query string.
        ApiClient2.getApiService(context).forgotPassword(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/ForgotPassword", RequestType.BODY), emailAddressModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an exact 200 is parsed. Any other code skips the body entirely.
                        if (response.code() == 200) {
                            try {
                                // bytes() reads and consumes the whole body, so it can be read
                                // only once. new String decodes with the platform default charset,
                                // which is UTF-8 on Android.
                                String jsonData = new String(response.body().bytes());
                                JSONTokener tokener = new JSONTokener(jsonData);
                                // The cast assumes the top-level JSON value is an object. An array
                                // or a bare value throws ClassCastException, which the catch below
                                // turns into onError.
                                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                                // getString throws JSONException when Status is absent. It coerces
                                // a numeric 1 to the text 1, so both 1 and "1" pass.
                                if (jsonObject.getString("Status").equals("1")) {
                                    if (listener != null) {
                                        AppLogger.debug("onResponse", "onResponse" + response.code());
                                        // The debug line is written only when a listener exists.
                                        listener.onStatus(1);
                                    }
                                } else {
                                    // A rejected Status produces two callbacks: onError with code
                                    // 200, then onStatus(0).
                                    if (listener != null) {
                                        listener.onError(response.code(), response.message());
                                    }
                                    listener.onStatus(0);
                                }
                            } catch (Exception e) {
                                // Parse failures happen before any onStatus call. They are
                                // reported and surfaced only as onError with code 200.
                                new ErrorReporter(context, e);
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());

                            // The HTTP code is stored as text on the caller's model, for example
                            // "404", and the whole model is what gets logged.
                            emailAddressModel.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, emailAddressModel);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Code 0 with an empty message marks a transport or conversion failure
                        // rather than an HTTP status.
                        listener.onError(0, "");
                        // A null exception message is stored as the text null.
                        emailAddressModel.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, emailAddressModel);
                    }
                });
    }


    public void setListener(ForgotPasswordListener listener) {
        if (listener != null) {
            // Registering a second listener replaces the first one. A null argument leaves the
            // current listener in place.
            this.listener = listener;
        }
    }

    public interface ForgotPasswordListener {
        /**
         * Receives 1 when the server's Status is 1, and 0 when a 200 reply carries any other
         * Status.
         */
        void onStatus(int status);

        /**
         * errorCode is the HTTP status, or 200 for a rejected Status or a parse error, or 0 for a
         * transport failure. errorBody is the reason phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }
}
