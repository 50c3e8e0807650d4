/*
 * Fetches the print summary for one payer and tax year and reports it to a listener. The payer id
 * and tax year go into both the URL used for the headers and the GET service call. Status 200
 * passes the body to onSuccess. Other statuses call onError first, then log the request's
 * description with the code. Transport failures log the request and the exception message first,
 * then report code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PrintSummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class PrintSummaryApi {

    private PrintSummaryListener listener;

    public void fetchPrintSummary(final Context context, String payerId, String activatedTaxYear){
        // Headers are derived from this exact string, so it has to describe the same request the
        // service call sends, with PayerId and TaxYear as parameters.
        String url = "http://api.returnsportal.example/Android/1.3.6/PrintForm/PrintSummary?PayerId=" + payerId + "&TaxYear=" + activatedTaxYear;
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.GET);
        ApiClient2.getApiService(context)
                .getPrintSummary(headers, payerId, activatedTaxYear).enqueue(new retrofit2.Callback<PrintSummaryModel>() {

            @Override
            public void onResponse(retrofit2.Call<PrintSummaryModel> call, retrofit2.Response<PrintSummaryModel> response) {

                // Only 200 counts as success; a 204 or other 2xx goes to onError.
                if (response.code() == 200) {

                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    AppUtils utils = new AppUtils();
                    utils.logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PrintSummaryModel> call, Throwable t) {
                AppUtils utils = new AppUtils();
                // String.valueOf turns a null exception message into the text "null" and does not
                // throw.
                utils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                listener.onError(0,"");
            }
        });

    }

    /**
     * Null keeps the listener set before.
     */
    public void setListener(PrintSummaryListener listener) {
        if(listener!=null) {
            this.listener = listener;
        }
    }

    public interface PrintSummaryListener {
        void onSuccess(PrintSummaryModel list);
        void onError(int errorCode, String message);
    }
}
