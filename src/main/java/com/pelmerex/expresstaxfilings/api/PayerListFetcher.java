/*
 * Fetches a payer list for the print centre with a GET and passes it to a registered listener.
 * After setListener, fetchPayerList enqueues the call. Every response logs the request text at
 * debug level first. Success needs HTTP 200, a non-null body and a body status of 1. Any other
 * outcome goes to onError with the HTTP code and message, and is logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayerListFetcher {

    /**
     * Private, so it changes only through setListener, which keeps the old value when given null.
     */
    private PayerListListener listener;

    public interface PayerListListener{
        void onSuccess(PayerListModel model);
        void onError(int errorCode, String errorMessage);
    }

    /**
     * The single id argument is used both in the URL text and as the service method's argument.
     */
    public void fetchPayerList(final Context context, String userid){

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The userid argument is appended as the payerId query value in the URL text passed to
        // HeaderBuilder.
        ApiClient2.getApiService(context).getPayerDetailsPrintCentre(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/PrintForm/GetPayerDetailsPrintCentre"
                +"?payerId="+userid, RequestType.GET), userid).enqueue(
                new Callback<PayerListModel>() {
                    @Override
                    public void onResponse(Call<PayerListModel> call, Response<PayerListModel> response) {
                        // Logged before any check, so it appears for error responses as well as
                        // successful ones.
                        AppLogger.debug("Call Req", call.request().toString());
                        // The left-to-right && stops at a null body before getStatus() runs. A 200
                        // whose status is not 1 is handled as an error.
                        if (response.code() == 200 && response.body() != null && response.body().getStatus() == 1 ) {
                            if (listener != null) {
                                AppLogger.debug("onResponse ", "onResponse "+ response.code());
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The code may be 200 here when the body was missing or its status
                                // was not 1.
                                listener.onError(response.code(), response.message());
                            }
                            new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<PayerListModel> call, Throwable th) {
                        // Code 0 with an empty message shows that no HTTP response came back. The
                        // throwable's message is logged with the request text.
                        listener.onError(0, "");
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(th.getMessage()));
                    }
                });

    }

    public void setListener(PayerListListener base) {
        if (base != null) {
            this.listener = base;
        }
    }



}
