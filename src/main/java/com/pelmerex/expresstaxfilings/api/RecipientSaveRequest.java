/*
 * Posts a RecipientListModel to save a recipient and returns the server's converted reply through
 * RecipientSaveCallback. An exact 200 with a registered listener goes to onSuccess. On any error,
 * the status code or exception message is written onto the model the caller passed in, and that
 * model is logged. The caller's object is therefore changed after a failed save.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class RecipientSaveRequest {

    RecipientSaveCallback listener;

    public RecipientSaveRequest() {
    }

    public void saveRecipient(final Context context, final RecipientListModel saveRecipientModel) {

        HeaderBuilder headerBuilder = new HeaderBuilder();

        // POST with the model as body; the header URL carries no query values.
        ApiClient2.getApiService(context).saveRecipient(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Recipient/SaveRecipient", RequestType.POST), saveRecipientModel).enqueue(new retrofit2.Callback<RecipientListModel>() {

            @Override
            public void onResponse(retrofit2.Call<RecipientListModel> call, retrofit2.Response<RecipientListModel> response) {

                // Only exactly 200 is success, and it is delivered only when a listener is set.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    RecipientSaveCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // The code is written into the caller's model as text before logError reads
                    // it, replacing any earlier value.
                    saveRecipientModel.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(context, saveRecipientModel);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RecipientListModel> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" rather than a
                // null value.
                saveRecipientModel.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, saveRecipientModel);
                // Runs after logging; code 0 and an empty message mark a failure with no HTTP
                // response.
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null leaves the current listener in place.
     */
    public void setListener(RecipientSaveCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface RecipientSaveCallback {
        void onSuccess(RecipientListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
