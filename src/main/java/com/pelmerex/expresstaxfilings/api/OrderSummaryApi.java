/*
 * Posts an order summary to the server and passes the result to a registered listener. On a 200
 * response, onSuccess is called inside a try block. If the listener's own success handling throws,
 * that exception is reported and the listener is then called with onError and the same 200 code.
 * Non-200 codes and transport failures write the code or exception message onto the submitted
 * model and log it. Transport failures also report code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class OrderSummaryApi {

    OrderSummaryListener listener;

    public OrderSummaryApi() {
    }

    public void saveOrderSummary(final Context context, final SaveOrderSummaryModel model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/Commerce/Saveordersummary";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getApiService(context).saveOrderSummary(headers, model).enqueue(new retrofit2.Callback<SaveOrderSummaryModel>() {
            @Override
            public void onResponse(retrofit2.Call<SaveOrderSummaryModel> call, retrofit2.Response<SaveOrderSummaryModel> response) {
                if (response.code() == 200) {
                    // The try wraps the listener call itself, so an exception from the success
                    // handler is caught here and does not leave the callback.
                    try {
                        if(listener != null) {
                            listener.onSuccess(response.body());
                        }
                    } catch (Exception e) {
                        // Only the constructor runs, with the context and the exception; the
                        // object is not used afterwards.
                        ErrorReporter errorReporter = new ErrorReporter(context, e);
                        if(listener != null) {
                            // If the exception came from inside onSuccess, the listener gets
                            // onError after onSuccess has already started.
                            listener.onError(response.code(), response.message());
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    // The status code is stored as text on the caller's model, so the logged
                    // record carries it.
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    AppUtils utils = new AppUtils();
                    utils.logError(context, model);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SaveOrderSummaryModel> call, Throwable throwable) {
                model.setErrorCodeORErrorMessage(String.valueOf(throwable.getMessage()));
                AppUtils utils = new AppUtils();
                utils.logError(context, model);
                listener.onError(0,"");
            }
        });
    }

    /**
     * Null is ignored, and any listener set earlier is kept.
     */
    public void setListener(OrderSummaryListener listener) {
        if(listener!=null){
            this.listener = listener;
        }
    }

    public interface OrderSummaryListener{
        void onSuccess(SaveOrderSummaryModel model);
        void onError(int errorCode, String message);
    }
}
