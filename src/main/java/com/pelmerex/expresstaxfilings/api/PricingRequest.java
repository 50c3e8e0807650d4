/*
 * Fetches SKU pricing for a user and delivers the converted PricingListModel through
 * PricingCallback. A 200 with a registered listener goes to onSuccess. Any other status goes to
 * onError with its code and is logged with the request's string form. A transport failure is
 * logged and then reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PricingListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class PricingRequest {

    private PricingCallback listener;

    public PricingRequest() {
    }

    public void getSkuPricing(final Context context, String userId ) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The userId query value in the header URL is built here, separately from the argument
        // passed to getSkuPricing; change both together.
        ApiClient2.getApiService(context).getSkuPricing(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/SkuPricing?userId=" + userId, RequestType.GET), userId).enqueue(new retrofit2.Callback<PricingListModel>() {

            @Override
            public void onResponse(retrofit2.Call<PricingListModel> call, retrofit2.Response<PricingListModel> response) {

                // Exactly 200 counts as success; other 2xx codes take the error branch.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    listener.onError(response.code(), response.message());
                    // Logging follows the listener call, so the log line is written only after
                    // onError returns.
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PricingListModel> call, Throwable t) {
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null is ignored, keeping the previous listener.
     */
    public void setListener(PricingCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface PricingCallback {
        void onSuccess(PricingListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
