/*
 * Posts a print-forms request model to get print recipients and passes the response to a listener.
 * Headers are built for the endpoint with POST, then the call is queued. Status 200 sends the body
 * to onSuccess and writes a debug line. Any other status sends the code and message to onError.
 * Neither error path writes to the error log.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class PrintFormsApi {

    private PrintFormsListener listener;

    public void getPrintRecipients(final Context context, APIPrintForms model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/PrintForm/GetPrintRecipients";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getApiService(context)
                .getPrintRecipients(headers, model).enqueue(new retrofit2.Callback<APIPrintForms>() {

            @Override
            public void onResponse(retrofit2.Call<APIPrintForms> call, retrofit2.Response<APIPrintForms> response) {

                // Only 200 counts as success; other 2xx codes reach onError.
                if (response.code() == 200) {

                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<APIPrintForms> call, Throwable throwable) {
                // Failures pass code 0 and the throwable's message, which can be null when the
                // throwable has no message.
                listener.onError(0, throwable.getMessage());
            }
        });
    }

    /**
     * Null arguments are ignored, and the current listener stays.
     */
    public void setListener(PrintFormsListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PrintFormsListener {
        void onSuccess(APIPrintForms list);

        void onError(int errorCode, String message);
    }
}
