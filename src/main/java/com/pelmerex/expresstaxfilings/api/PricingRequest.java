package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PricingListModel;
import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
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
        ApiClient.getService(context).getSkuPricing(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/SkuPricing?userId=" + userId, RequestType.GET), userId).a(new g.d_2<PricingListModel>() {

            @Override
            public void a(g.b_2<PricingListModel> call, g.l<PricingListModel> response) {

                if (response.b() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.b());
                        listener.onSuccess(response.a());
                    }
                } else {
                    if (response.b() == 200) {
                        listener.onError(response.b(), response.c());
                    }
                    new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(response.b()));
                }
            }

            @Override
            public void a(g.b_2<PricingListModel> call, Throwable t) {
                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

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
