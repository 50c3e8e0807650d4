/*
 * Fetches the state recon list for a user and hands the converted StateFilingResponseModel to
 * StateReconCallback. An exact 200 with a registered listener goes to onSuccess. Other statuses
 * reach onError and are then logged with the request's string form. A transport failure is logged
 * first and reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.StateFilingResponseModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class StateReconRequest {

    private StateReconCallback listener;

    public StateReconRequest() {
    }

    public void getStateReconList(final Context context, String userID) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // userID sits in the hand-built header URL and is passed again to getStateReconList;
        // change both together.
        ApiClient2.getApiService(context).getStateReconList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/GetStateReconList?UserId=" + userID, RequestType.GET), userID).enqueue(new retrofit2.Callback<StateFilingResponseModel>() {

            @Override
            public void onResponse(retrofit2.Call<StateFilingResponseModel> call, retrofit2.Response<StateFilingResponseModel> response) {

                // Exactly 200 is success, delivered only when a listener is set.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    // onError runs before the status is logged.
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StateFilingResponseModel> call, Throwable t) {

                // Logged first, then reported as code 0 with an empty message.
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null keeps the current listener.
     */
    public void setListener(StateReconCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface StateReconCallback {
        void onSuccess(StateFilingResponseModel result);
        void onError(int errorCode, String errorMessage);
    }
}
