/*
 * Sends a credit card model to the server as a POST and reports the outcome through a Callback the
 * caller registers with setCallback before calling saveCreditCard. The response handlers read the
 * callback field only when the asynchronous call completes. Only HTTP 200 counts as success. Other
 * statuses and transport failures reach onError, and the status or exception text is written into
 * the submitted model before AppUtils logs that model.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class CreditCardSaver {
    /**
     * Listener read by the response handlers; it stays null until setCallback receives a non-null
     * value.
     */
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(CreditcardListModel creditcardListModel);

    }

    /**
     * Builds the POST headers for the save address, then enqueues the request, so this method
     * returns before either handler runs.
     */
    public void saveCreditCard(final Context context, final CreditcardListModel creditcardListModel) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        final String url = "http://api.returnsdesk.example/Android/1.3.6/Commerce/SaveCreditCardDetails";
        ApiClient2.getApiService(context).saveCreditCardDetails(headerBuilder.buildHeaders(context, url, RequestType.POST), creditcardListModel).enqueue(new retrofit2.Callback<CreditcardListModel>() {
            @Override
            public void onResponse(retrofit2.Call<CreditcardListModel> call, retrofit2.Response<CreditcardListModel> response) {
                // Exactly 200 is success; a 201 or 204 takes the else branch and reaches onError
                // with that code.
                if (response.code() == 200){
                    try {
                        if (callback != null) {
                            callback.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                        }
                        new ErrorReporter(context, e);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }

                    // Writes the status as text, e.g. "404", into the submitted model so the
                    // logged object carries it.
                    creditcardListModel.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(context, creditcardListModel);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CreditcardListModel> call, Throwable t) {
                // For a transport failure the exception message takes the place of a status; a
                // null message becomes the text "null" through String.valueOf.
                creditcardListModel.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, creditcardListModel);

                // Code 0 with an empty message marks a failure where no HTTP response arrived.
                callback.onError(0, "");
            }
        });
    }

    /**
     * A null argument is ignored, so this cannot clear a listener that is already set.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
