/*
 * Posts an APIPrintForms object to send recipient forms and returns the server's APIPrintForms
 * reply through PrintFormsCallback. Its error callback carries only a message, not a code. On a
 * non-200 status or a transport failure, it writes the status code or exception message into the
 * printforms object the caller passed in and then logs that object. The caller's instance is
 * therefore changed after any error.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class PrintFormsSendRequest {

    private PrintFormsCallback listener;

    public PrintFormsSendRequest() {
    }

    public void sendRecipientsForms(final Context context, final APIPrintForms printforms) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // POST request: the header URL has no query string because the body carries the data.
        ApiClient2.getApiService(context).sendRecipientsForms(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/PrintForm/SendRecipientsForms", RequestType.POST), printforms)
                .enqueue(new retrofit2.Callback<APIPrintForms>() {

                    @Override
                    public void onResponse(retrofit2.Call<APIPrintForms> call, retrofit2.Response<APIPrintForms> response) {

                        if (response.code() == 200) {

                            if (listener != null) {

                                listener.onSuccess(response.body());
                            }
                        } else {
                            // The code is stored as text on the caller's object before logError
                            // reads it, replacing any earlier value there.
                            printforms.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                            new AppUtils().logError(context, printforms);
                            if (listener != null) {
                                // Only the HTTP reason phrase is passed on; the status code is
                                // not.
                                listener.onError(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<APIPrintForms> call, Throwable t) {
                        // t.getMessage() may be null, and that null is both stored on the object
                        // and passed to onError.
                        printforms.setErrorCodeORErrorMessage(t.getMessage());
                        new AppUtils().logError(context, printforms);
                        if (listener != null) {

                            listener.onError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Null callbacks are ignored, leaving any earlier listener.
     */
    public void setListener(PrintFormsCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface PrintFormsCallback {
        void onSuccess(APIPrintForms result);
        void onError(String errorMessage);
    }
}
