/*
 * Posts 1099-INT state details and reports the result to a Callback registered through
 * setCallback. An HTTP 200 sends the response body to onSuccess. A non-200 status, or a transport
 * failure, reaches onError first. The status text or exception message is then written into the
 * submitted model with setError, and the model is logged through AppUtils.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099IntStateSaver {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099INTFederalModel form1099INTFederalModel);

    }

    public void saveForm1099IntState(final Context context, final Form1099INTFederalModel form1099IntStateDetails) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // Given only to buildHeaders for the POST; the body is the caller's model.
        final String url = "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/Save1099IntStateDetails";

        ApiClient2.getApiService(context).saveForm1099IntStateDetails(headerBuilder.buildHeaders(context, url, RequestType.POST), form1099IntStateDetails).enqueue(new retrofit2.Callback<Form1099INTFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099INTFederalModel> call, retrofit2.Response<Form1099INTFederalModel> response) {

                // Only 200 counts, so a 201 is handled as an error with code 201.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Stores the status as text, e.g. "500", in the model so the logged object
                    // shows it.
                    form1099IntStateDetails.setError(String.valueOf(response.code()));
                    new AppUtils().logError(context, form1099IntStateDetails);

                }

            }

            // Runs when no HTTP response arrived at all, e.g. when the connection fails.
            @Override
            public void onFailure(retrofit2.Call<Form1099INTFederalModel> call, Throwable t) {
                callback.onError(0, "");
                // String.valueOf converts a null exception message to the text "null" before
                // storing it.
                form1099IntStateDetails.setError(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, form1099IntStateDetails);

            }
        });
    }

    /**
     * Null is ignored, leaving the current listener set.
     */
    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }

}
