/*
 * Fetches a recipient list and delivers the converted RecipientListModel through
 * RecipientListCallback. An exact 200 with a registered listener goes to onSuccess. Other statuses
 * go to onError and are then logged with the request's string form. A transport failure is logged
 * first and reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class RecipientListRequest {

    private RecipientListCallback listener;

    public RecipientListRequest() {
    }

    public void getRecipientList(final Context context, String UserId) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The UserId argument is sent as the payerid query value in the header URL and passed
        // unchanged to getRecipientList; change both together.
        ApiClient2.getApiService(context).getRecipientList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Recipient/RecipientList?payerid=" + UserId, RequestType.GET), UserId).enqueue(new retrofit2.Callback<RecipientListModel>() {

            @Override
            public void onResponse(retrofit2.Call<RecipientListModel> call, retrofit2.Response<RecipientListModel> response) {

                // Exactly 200 is success; other codes, including other 2xx, go to the error
                // branch.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    // The listener is called before the failure is logged.
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RecipientListModel> call, Throwable t) {

                // Logging happens before the listener call here, the reverse of the non-200
                // branch.
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null is ignored, leaving any earlier listener.
     */
    public void setListener(RecipientListCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface RecipientListCallback {
        void onSuccess(RecipientListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
