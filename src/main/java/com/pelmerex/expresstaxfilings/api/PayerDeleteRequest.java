/*
 * Deletes a payer by id and hands the server's PayerListModel reply to PayerDeleteCallback.
 * Retrofit converts the body straight to PayerListModel, so there is no Status field check and any
 * 200 is success. Non-200 replies are reported with their code and logged with the request's
 * string form. Transport failures report code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class PayerDeleteRequest {

    PayerDeleteCallback listener;

    public PayerDeleteRequest() {
    }

    public void deletePayer(final Context context, String payerId) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // payerId appears both in the hand-built header URL and as the service argument; change
        // both together.
        ApiClient2.getApiService(context).deletePayer(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Payer/DeletePayer?PayerId=" + payerId, RequestType.GET), payerId).enqueue(new retrofit2.Callback<PayerListModel>() {

            @Override
            public void onResponse(retrofit2.Call<PayerListModel> call, retrofit2.Response<PayerListModel> response) {

                // The debug line and the delivery both need a registered listener; with none, a
                // 200 reply is dropped.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    // Copying the field into a local reads it once, so the null check and the call
                    // see the same listener.
                    PayerDeleteCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PayerListModel> call, Throwable t) {
                // No HTTP response exists here, hence code 0 and an empty message.
                listener.onError(0, "");
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * A null callback is ignored rather than clearing the field.
     */
    public void setListener(PayerDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface PayerDeleteCallback {
        void onSuccess(PayerListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
