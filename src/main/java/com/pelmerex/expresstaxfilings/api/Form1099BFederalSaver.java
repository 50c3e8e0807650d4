/*
 * Posts a 1099-B federal model to the server and reports the result to a Callback registered
 * through setCallback. Success needs both HTTP 200 and a body whose status equals 1. A 200 with
 * any other status reaches onError with code 200 and is logged by request text. A non-200 status
 * is written into the submitted model with setError before that model is logged. A transport
 * failure calls onError(0, "") and logs the model.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099BFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099BFederalSaver {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099BFederalModel form1099BFederalModel);

    }

    public void saveForm1099BFederal(final Context context, final Form1099BFederalModel form1099BFederalModel) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // Used only to build the POST headers; the request body is the model itself.
        final String url = "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/SaveForm1099BFederalDetail";

        ApiClient2.getApiService(context).saveForm1099BFederalDetail(headerBuilder.buildHeaders(context, url, RequestType.POST), form1099BFederalModel).enqueue(new retrofit2.Callback<Form1099BFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099BFederalModel> call, retrofit2.Response<Form1099BFederalModel> response) {
                if (response.code() == 200) {
                    // Example: a 200 whose body status is 0 goes to onError(200, message) instead
                    // of onSuccess.
                    if (response.body().getStatus() == 1) {
                        if (callback != null) {
                            callback.onSuccess(response.body());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                        }
                        // Logs the request text with "200", since this branch runs only on that
                        // status.
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Stores the status text, e.g. "400", on the model so the logged object
                    // records the failed status.
                    form1099BFederalModel.setError(String.valueOf(response.code()));
                    new AppUtils().logError(context, form1099BFederalModel);

                }

            }

            @Override
            public void onFailure(retrofit2.Call<Form1099BFederalModel> call, Throwable t) {

                // Code 0 and an empty message tell the caller no HTTP response arrived.
                callback.onError(0, "");
                // Logs the model without writing the failure text into it, so it carries whatever
                // error value it already had.
                new AppUtils().logError(context, form1099BFederalModel);
            }
        });
    }

    /**
     * Ignores null, so an existing listener cannot be removed through this setter.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
