/*
 * Saves federal 1099-S form details to the server and reports the result to a listener.
 * saveForm1099S queues a POST with headers built for the endpoint. Success needs both HTTP 200 and
 * a status of 1 in the returned body. A 200 with any other body status is an error, logged with
 * the request's description. A non-200 code is written onto the submitted model before that model
 * is logged. Transport failures log the model and report code 0.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099SFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class Form1099SApi {

    Form1099SListener listener;

    public Form1099SApi() {
    }

    public void saveForm1099S(final Context context, final Form1099SFederalModel model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/Form1099W2/SaveForm1099SFederalDetail";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getApiService(context).saveForm1099SFederalDetail(headers, model).enqueue(new retrofit2.Callback<Form1099SFederalModel>() {
            @Override
            public void onResponse(retrofit2.Call<Form1099SFederalModel> call, retrofit2.Response<Form1099SFederalModel> response) {
                if (response.code() == 200) {
                    // A 200 response can still carry a rejected save, so the body's status field
                    // decides; for example, HTTP 200 with status 0 leads to onError(200, message).
                    if (response.body().getStatus() == 1) {
                        if(listener != null){
                            listener.onSuccess(response.body());
                        }
                    } else {
                        if(listener != null) {
                            // In this branch errorCode is always 200, which separates a rejected
                            // save from a failed HTTP call.
                            listener.onError(response.code(),response.message());
                        }
                        AppUtils utils = new AppUtils();
                        utils.logError(context, call.request().toString(), String.valueOf(response.code()));
                    }
                } else {
                    if(listener != null) {
                        listener.onError(response.code(),response.message());
                    }
                    // The code is written with setError, so the model carries the status into
                    // logError.
                    model.setError(String.valueOf(response.code()));
                    AppUtils utils = new AppUtils();
                    utils.logError(context, model);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Form1099SFederalModel> call, Throwable throwable) {
                // Code 0 with an empty message marks a failure with no HTTP response; the model is
                // logged without error text being set on this path.
                listener.onError(0,"");
                AppUtils utils = new AppUtils();
                utils.logError(context, model);
            }
        });
    }

    public void setListener(Form1099SListener listener) {
        if(listener!=null){
            this.listener = listener;
        }
    }

    public interface Form1099SListener {
        void onSuccess(Form1099SFederalModel model);
        void onError(int errorCode, String message);
    }
}
