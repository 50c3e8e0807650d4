/*
 * Fetches the payers for a user and tax year and passes them to a listener. The user id and tax
 * year go into the URL used to build the GET headers and are also passed to the service call. A
 * 200 response is written to the debug log and handed to onSuccess. Other status codes go to
 * onError and are logged with the request's description. Transport failures report code 0 with an
 * empty message and are then logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class PayerListApi {

    private PayerListListener listener;

    public void fetchPayerList(final Context context, String userId, String activatedTaxyear) {

        // The tax-year argument is sent as the formId query parameter; headers are built from this
        // exact string.
        String url = "http://api.returnsportal.example/Android/1.3.6/Payer/PayerList?userId=" + userId + "&formId=" + activatedTaxyear;
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.GET);
        ApiClient2.getApiService(context).getPayerList(headers, userId, activatedTaxyear).enqueue(new retrofit2.Callback<PayerListModel>() {
            @Override

            public void onResponse(retrofit2.Call<PayerListModel> call, retrofit2.Response<PayerListModel> response) {

                if (response.code() == 200) {

                    if (listener != null) {
                        // This debug line sits inside the null check, so it is written only when a
                        // listener exists.
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    AppUtils utils = new AppUtils();
                    // Logging runs after the listener has been notified, so the listener's own
                    // work runs first.
                    utils.logError(context, call.request().toString(), String.valueOf(response.code()));

                }
            }

            @Override
            public void onFailure(retrofit2.Call<PayerListModel> call, Throwable t) {

                // Code 0 with an empty message stands for a failure that happened before any HTTP
                // status arrived.
                listener.onError(0,"");
                AppUtils utils = new AppUtils();
                utils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Passing null keeps the existing listener.
     */
    public void setListener(PayerListListener listener) {
        if(listener != null) {
            this.listener = listener;
        }
    }

    public interface PayerListListener {
        void onSuccess(PayerListModel list);
        void onError(int errorCode, String message);
    }
}
