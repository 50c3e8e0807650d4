/*
 * Requests the order summary for a user and a card profile with a GET and passes it to a
 * registered listener. setListener is called first. fetchOrderSummary then enqueues the call, and
 * the Callback forwards a 200 body to onSuccess. Any other code goes to onError, and the request
 * text and code are logged. A transport failure reports code 0 and logs the throwable's message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.OrderSummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummaryFetcher {
    /**
     * Private here, so it can be set only through setListener, which refuses null.
     */
    private OrderSummaryListener listener;

    public interface OrderSummaryListener {
        void onSuccess(OrderSummaryModel orderSummary);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * The userId string is appended to the URL text as it is, with no encoding. The int profile id
     * becomes its decimal text, such as "42".
     */
    public void fetchOrderSummary(final Context context, String userId, int creditcardProfileId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The header builder gets the full URL text including the query values. The same userId
        // and profile id are also passed to the service method as arguments.
        ApiClient2.getApiService(context).getOrderSummary(
                        headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/Commerce/Ordersummary?userId=" + userId
                                + "&creditcardProfileId=" + creditcardProfileId, RequestType.GET),
                        userId, creditcardProfileId).enqueue(
                new Callback<OrderSummaryModel>() {
                    @Override
                    public void onResponse(Call<OrderSummaryModel> call, Response<OrderSummaryModel> response) {
                        // Only the HTTP code is checked; a 200 passes the body on as received.
                        if (response.code() == 200) {
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            // The request's text form and the code, for example "403", are logged;
                            // no model is involved.
                            new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderSummaryModel> call, Throwable th) {
                        // Code 0 with an empty message tells the listener that no HTTP status was
                        // received.
                        listener.onError(0, "");
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(th.getMessage()));
                    }
                });
    }

    public void setListener(OrderSummaryListener base) {
        if (base != null) {
            this.listener = base;
        }
    }
}
