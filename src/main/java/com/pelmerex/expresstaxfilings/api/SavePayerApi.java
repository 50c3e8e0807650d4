/*
 * Posts payer details to the server to save them and reports the outcome to a listener. The same
 * PayerListModel type is sent and received. Status 200 writes a debug line and hands the returned
 * body to onSuccess. Other codes call onError first, then write the status code onto the submitted
 * model and log that model. Transport failures write the exception message onto the model, log it,
 * and report code 0 with an empty message.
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

public class SavePayerApi {

    /**
     * Package-private and null until set; the success and error paths skip notification while it
     * is null.
     */
    SavePayerListener listener;

    public SavePayerApi() {
    }

    public void savePayer(final Context context, final PayerListModel model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/Payer/SavePayer";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getApiService(context).savePayer(headers, model).enqueue(new retrofit2.Callback<PayerListModel>() {
            @Override
            public void onResponse(retrofit2.Call<PayerListModel> call, retrofit2.Response<PayerListModel> response) {
                // Only status 200 counts as success.
                if (response.code() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        listener.onSuccess(response.body());
                    }

                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    // This changes the caller's model, so after an error it holds the status code
                    // as text.
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    AppUtils utils = new AppUtils();
                    utils.logError(context, model);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PayerListModel> call, Throwable throwable) {
                // A null exception message is stored as the text "null".
                model.setErrorCodeORErrorMessage(String.valueOf(throwable.getMessage()));
                AppUtils utils = new AppUtils();
                utils.logError(context, model);
                listener.onError(0,"");
            }
        });
    }

    /**
     * Null keeps any earlier listener.
     */
    public void setListener(SavePayerListener listener) {
        if(listener!=null) {
            this.listener = listener;
        }
    }

    public interface SavePayerListener{
        void onSuccess(PayerListModel model);
        void onError(int errorCode, String message);
    }
}
