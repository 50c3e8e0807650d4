/*
 * Fetches a user's payer details for a tax year with a GET and passes them to a registered
 * listener. Callers set the listener, then call fetchPayerDetails. The enqueued request returns on
 * the Callback. Success requires three things: HTTP 200, a non-null body, and a body status of 1.
 * Any miss sends the HTTP code and message to onError and logs the request text. A transport
 * failure reports code 0 and logs the throwable's message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PrintCenterPayerList;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayerDetailsFetcher {
    /**
     * Private, and assignable only through setListener, which ignores null.
     */
    private PayerDetailsListener listener;

    public interface PayerDetailsListener{
        void onSuccess(PrintCenterPayerList model);
        void onError(int errorCode, String errorMessage);
    }

    /**
     * The boolean reaches the URL text as "true" or "false" through string concatenation. All
     * three arguments are also passed separately to the service method.
     */
    public void fetchPayerDetails(final Context context, String userid, String taxyear, boolean isFileUpload){

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // HeaderBuilder receives the complete URL text with its query string and the GET type.
        ApiClient2.getApiService(context).getPayerDetails(
                headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/PrintForm/GetPayerDetails" +
                                "?UserId=" + userid + "&TaxYear=" + taxyear + "&IsFireUpload="
                                + isFileUpload, RequestType.GET), userid, taxyear, isFileUpload).enqueue(
                                new Callback<PrintCenterPayerList>() {
                                    @Override
                                    public void onResponse(Call<PrintCenterPayerList> call, Response<PrintCenterPayerList> response) {
                                        // The && checks run in order, so the null check stops
                                        // getStatus() from running on an empty body. A 200 with
                                        // status 0 falls through to the else branch.
                                        if (response.code() == 200 && response.body() != null && response.body().getStatus() == 1 ) {
                                            if (listener != null) {
                                                // The debug line is written only when a listener is
                                                // present, just before onSuccess.
                                                AppLogger.debug("onResponse ", "onResponse "+ response.code());
                                                listener.onSuccess(response.body());
                                            }
                                        } else {
                                            if (listener != null) {
                                                // Code 200 can arrive here when the body was null or
                                                // its status was not 1, so the listener cannot treat
                                                // 200 as success on its own.
                                                listener.onError(response.code(), response.message());
                                            }
                                            new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<PrintCenterPayerList> call, Throwable th) {
                                        // Code 0 with an empty message marks a failure with no
                                        // HTTP response. The logged text is the throwable's
                                        // message, or "null".
                                        listener.onError(0, "");
                                        new AppUtils().logError(context, call.request().toString(), String.valueOf(th.getMessage()));
                                    }
                                });

    }

    public void setListener(PayerDetailsListener base) {
        if (base != null) {
            this.listener = base;
        }
    }



}
