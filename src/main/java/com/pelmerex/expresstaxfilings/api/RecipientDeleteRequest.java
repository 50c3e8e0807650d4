/*
 * Deletes a recipient by numeric id and passes the server's RecipientListModel reply to
 * RecipientDeleteCallback. The body is converted straight to the model, so any 200 counts as
 * success with no status field check. Other statuses reach onError with their code and are logged
 * with the request's string form. Transport failures report code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class RecipientDeleteRequest {

    RecipientDeleteCallback listener;

    public RecipientDeleteRequest() {
    }

    public void deleteRecipient(final Context context, int id) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The id is placed in the header URL by hand and passed again to deleteRecipient; change
        // both together.
        ApiClient2.getApiService(context).deleteRecipient(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Recipient/DeleteRecipient?RecipientId=" + id, RequestType.GET), id).enqueue(new retrofit2.Callback<RecipientListModel>() {

            @Override
            public void onResponse(retrofit2.Call<RecipientListModel> call, retrofit2.Response<RecipientListModel> response) {

                // Without a registered listener, a 200 is dropped and the debug line is skipped.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {

                    // The field is read once into a local, so the check and the call use the same
                    // listener.
                    RecipientDeleteCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RecipientListModel> call, Throwable t) {

                // No HTTP response exists here, hence code 0.
                listener.onError(0, "");
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * A null argument keeps the current listener.
     */
    public void setListener(RecipientDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface RecipientDeleteCallback {
        void onSuccess(RecipientListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
