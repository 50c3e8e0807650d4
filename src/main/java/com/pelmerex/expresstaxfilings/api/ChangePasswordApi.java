/*
 * Sends a password change to the server in the background and reports the result to one registered
 * listener. changePassword builds request headers for the endpoint and queues the call. When it
 * completes, the returned model goes to the listener, or the failure is recorded on the caller's
 * model, logged, and reported. The listener is checked only when a callback runs, so one set after
 * the call is queued still hears the result.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.ChangePasswordModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class ChangePasswordApi {

    /**
     * Stays null until setListener receives a non-null value; every callback here skips
     * notification while it is null.
     */
    ChangePasswordListener listener;

    public ChangePasswordApi() {
    }

    public void changePassword(final Context context, final ChangePasswordModel model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/User/ChangePassword";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // Headers are built from the same URL and method the request uses, so this string and POST
        // must match the service call below.
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);


        ApiClient2.getApiService(context).changePassword(headers, model).enqueue(new retrofit2.Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(retrofit2.Call<ChangePasswordModel> call, retrofit2.Response<ChangePasswordModel> response) {
                // Only status 200 counts as success; any other code, including other 2xx values,
                // takes the error path.
                if (response.code() == 200) {
                    if (listener != null) {
                        listener.onSuccess(response.body());
                    }
                } else {
                    // The status code is stored as text on the caller's own model, so logError
                    // records it together with the submitted data.
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    AppUtils utils = new AppUtils();
                    utils.logError(context, model);
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ChangePasswordModel> call, Throwable throwable) {
                model.setErrorCodeORErrorMessage(String.valueOf(throwable.getMessage()));
                AppUtils utils = new AppUtils();
                utils.logError(context, model);
                if (listener != null) {
                    // Code 0 marks a failure with no HTTP status, which sets it apart from real
                    // server codes.
                    listener.onError(0, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared by passing null.
     */
    public void setListener(ChangePasswordListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface ChangePasswordListener {
        void onSuccess(ChangePasswordModel model);
        void onError(int errorCode, String message);
    }

}
