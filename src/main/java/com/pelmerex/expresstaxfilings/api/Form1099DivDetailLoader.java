/*
 * Loads the 1099-DIV detail for a return id with a GET and delivers the model to a Callback
 * registered through setCallback. The id goes into the address used for header building and is
 * passed to the service method. HTTP 200 hands the body to onSuccess without further checks. Any
 * other status, and any transport failure, reaches onError and produces a log entry built from the
 * request's string form and the status or exception message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099DivDetailLoader {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099DIVFederalModel form1099DIVFederalModel);

    }

    public void loadForm1099DivDetail(final Context context, final int returnId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The query string here affects only the headers from buildHeaders; returnId is also
        // passed to the service call.
        final String url = "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/GetForm1099DIVDetail?returnId=" + returnId;

        ApiClient2.getApiService(context).getForm1099DivDetail(headerBuilder.buildHeaders(context, url, RequestType.GET), returnId).enqueue(new retrofit2.Callback<Form1099DIVFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099DIVFederalModel> call, retrofit2.Response<Form1099DIVFederalModel> response) {
                // Every 200 is treated as success; no body status is consulted.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Logs the request text together with the status code, e.g. "401".
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<Form1099DIVFederalModel> call, Throwable t) {

                // Code 0 with an empty message signals that no HTTP response was received.
                callback.onError(0, "");
                // The exception message, or "null" if it has none, is logged next to the request
                // text.
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Null arguments are ignored, so the previous listener stays.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }

}
