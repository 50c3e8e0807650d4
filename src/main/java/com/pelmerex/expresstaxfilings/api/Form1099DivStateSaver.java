/*
 * Posts 1099-DIV state details to the server and reports back through a Callback registered with
 * setCallback. HTTP 200 alone means success and passes the response body to onSuccess. On any
 * other status, or on a transport failure, the caller gets onError first. The status text or
 * exception message is then stored in the submitted model with setError, and AppUtils logs that
 * model.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099DivStateSaver {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099DIVFederalModel form1099DIVFederalModel);

    }

    public void saveForm1099DivState(final Context context, final Form1099DIVFederalModel form1099DivStateDetails) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // Only buildHeaders receives this address; the model is the request body.
        final String url = "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/Save1099DivStateDetails";

        ApiClient2.getApiService(context).saveForm1099DivStateDetails(headerBuilder.buildHeaders(context, url, RequestType.POST), form1099DivStateDetails).enqueue(new retrofit2.Callback<Form1099DIVFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099DIVFederalModel> call, retrofit2.Response<Form1099DIVFederalModel> response) {
                // No body status is examined here, so any 200 reaches onSuccess.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Example: a 422 response stores "422" in the model before the model is
                    // logged.
                    form1099DivStateDetails.setError(String.valueOf(response.code()));
                    new AppUtils().logError(context, form1099DivStateDetails);

                }

            }

            // Reached when the request could not complete, so there is no status code to report.
            @Override
            public void onFailure(retrofit2.Call<Form1099DIVFederalModel> call, Throwable t) {

                callback.onError(0, "");
                // String.valueOf turns a missing exception message into the text "null" instead of
                // storing a null.
                form1099DivStateDetails.setError(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, form1099DivStateDetails);

            }
        });
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared this way.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
