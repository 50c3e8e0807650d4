/*
 * Loads the 1099-S detail for a return id with a GET and hands the model to a Callback registered
 * through setCallback. The id is appended to the address used for header building and passed to
 * the service method. HTTP 200 sends the body to onSuccess without checks. Other statuses reach
 * onError and are logged with request text. A transport failure passes the exception message to
 * onError and writes no log entry.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099SFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099SDetailLoader {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099SFederalModel form1099SFederalModel);

    }

    public void loadForm1099SDetail(final Context context, final int returnId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // Used only to build the GET headers; the service call receives returnId on its own.
        final String url =
                "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/GetForm1099SDetail?returnId=" +
                        returnId;

        ApiClient2.getApiService(context).getForm1099SDetail(headerBuilder.buildHeaders(context, url, RequestType.GET), returnId).enqueue(new retrofit2.Callback<Form1099SFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099SFederalModel> call, retrofit2.Response<Form1099SFederalModel> response) {
                // Any 200 reaches onSuccess; no body status is consulted.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Logs the request's string form with the status, e.g. "404".
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }

            }

            // Unlike the other loaders shown, this handler passes the exception message through,
            // which may be null, and does no logging.
            @Override
            public void onFailure(retrofit2.Call<Form1099SFederalModel> call, Throwable t) {
                // Failures of this request are reported without an HTTP status.
                callback.onError(0, t.getMessage());
            }
        });
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared here.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
