/*
 * Asks the server whether returns are available for a given payer and tax year, and passes the
 * answer to a listener. A GET is queued with headers built from the same query URL. Status 200
 * writes a debug line and delivers the body to onSuccess. Any other status is logged with the
 * request's description before onError is called. Transport failures are logged and then reported
 * as code 0 with an empty message, but only if a listener is set.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.CheckReturnsAvailableForPayer;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class ReturnsAvailabilityApi {

    private ReturnsAvailabilityListener listener;

    public void checkReturnsAvailable(final Context context, String payerId, String activatedTaxYear) {

        // Headers are built from this string, which uses the lowercase payerId and taxYear
        // parameter names.
        String url = "http://api.returnsportal.example/Android/1.3.6/PrintForm/CheckReturnsAvailableForTaxYearandPayer?payerId=" + payerId + "&taxYear=" + activatedTaxYear;
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.GET);
        ApiClient2.getApiService(context)
                .checkReturnsAvailable(headers, payerId, activatedTaxYear).enqueue(new retrofit2.Callback<CheckReturnsAvailableForPayer>() {

            @Override
            public void onResponse(retrofit2.Call<CheckReturnsAvailableForPayer> call, retrofit2.Response<CheckReturnsAvailableForPayer> response) {
                // Only 200 is treated as success; every other code is logged as an error.
                if (response.code() == 200) {

                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    AppUtils utils = new AppUtils();
                    // The log is written before the listener is told, so it is written even when
                    // no listener is set.
                    utils.logError(context, call.request().toString(), String.valueOf(response.code()));

                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CheckReturnsAvailableForPayer> call, Throwable t) {
                AppUtils utils = new AppUtils();
                utils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                // This failure path checks for a listener before calling it.
                if(listener != null) {
                    listener.onError(0,"");
                }
            }
        });
    }

    /**
     * Null is ignored, so an earlier listener stays in place.
     */
    public void setListener(ReturnsAvailabilityListener listener) {
        if(listener != null) {
            this.listener = listener;
        }
    }

    public interface ReturnsAvailabilityListener {
        void onSuccess(CheckReturnsAvailableForPayer list);
        void onError(int errorCode, String message);
    }
}
