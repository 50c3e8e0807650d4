/*
 * Fetches the Form 1099 summary for a payer, tax year and user and forwards the converted model to
 * a listener. The typed Retrofit call yields Form1099SummaryModel directly, so no JSON is parsed
 * here and the callback has no try block. A 200 reply with a non-null body goes to onSuccess. A
 * 200 reply with a null body, and any other code, are logged and passed to onError with the HTTP
 * code. Transport failures give onError with code 0 and an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099SummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form1099SummaryService {
    /**
     * Set through setListener and read only when the reply arrives.
     */
    private Form1099SummaryListener listener;

    public void fetchForm1099Summary(final Context context, String payerId, String taxYear, String userId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // In the header URL the parameters run PayerId, TaxYear, UserId, matching the order of the
        // call's arguments. The values are concatenated without encoding.
        ApiClient2.getApiService(context).getForm1099Summary(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/PrintForm/Form1099Summary?PayerId=" + payerId
                + "&TaxYear=" + taxYear + "&UserId=" + userId, RequestType.QUERY), payerId, taxYear, userId)
                .enqueue(new Callback<Form1099SummaryModel>() {
                    @Override
                    public void onResponse(Call<Form1099SummaryModel> call, Response<Form1099SummaryModel> response) {
                        // Only an exact 200 can succeed. A 201 or 204 is logged and reported with
                        // its own code.
                        if (response.code() == 200) {
                            // A 200 reply with a null body is handled like an HTTP error: it is
                            // logged and reported with code 200.
                            if (response.body() != null) {
                                // With no listener registered, a good body is dropped and nothing
                                // is logged.
                                if (listener != null) {
                                    AppLogger.debug("onResponse ", "onResponse " + response.code());
                                    // The body is handed over as converted, without checking its
                                    // fields. An exception thrown here by the listener is not
                                    // caught in this method.
                                    listener.onSuccess(response.body());
                                }
                            } else {
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                                AppUtils appUtils = new AppUtils();
                                // Only the request description and code are logged, because there
                                // is no body to include.
                                appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Form1099SummaryModel> call, Throwable t) {
                        // Code 0 with an empty message separates network or conversion failures
                        // from HTTP errors.
                        listener.onError(0, "");
                        AppUtils appUtils = new AppUtils();
                        // A null exception message is logged as the text null.
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }

    public void setListener(Form1099SummaryListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface Form1099SummaryListener {
        void onSuccess(Form1099SummaryModel model);

        /**
         * errorCode is the HTTP status, 200 for a missing body, or 0 for a transport failure.
         * errorBody is the reason phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }
}
