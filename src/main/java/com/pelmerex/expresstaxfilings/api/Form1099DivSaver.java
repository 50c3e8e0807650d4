/*
 * Sends a filled 1099-DIV federal model to the server and reports the outcome to one registered
 * listener. A caller registers a listener with setListener and then calls saveForm1099DivFederal.
 * The request is enqueued, so the result arrives later on a Retrofit callback. An HTTP 200 passes
 * the server's returned model to onSuccess. Any other code goes to onError, and that code is
 * written into the model that was sent before the model is logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form1099DivSaver {

    public interface Form1099DivListener {
        void onSuccess(Form1099DIVFederalModel taxChooserModel);
        void onError(int statusCode, String message);
    }

    /**
     * Read when the callback fires, not when the request starts. A listener set after
     * saveForm1099DivFederal is called still receives the result if it is set before the response
     * arrives.
     */
    Form1099DivListener listener;

    public void saveForm1099DivFederal(final Context context, final Form1099DIVFederalModel model) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The headers are built from the endpoint URL and the POST type, and the model goes as the
        // request body.
        ApiClient2.getApiService(context).saveForm1099DivFederal(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/Form1099W2/SaveForm1099DIVFederalDetail", RequestType.POST), model).enqueue(
                new Callback<Form1099DIVFederalModel>() {
                    @Override
                    public void onResponse(Call<Form1099DIVFederalModel> call, final Response<Form1099DIVFederalModel> response) {
                        // Only the HTTP status decides success here; no status field inside the
                        // body is checked.
                        if (response.code() == 200) {
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            // The caller's own model object is changed: a 500 reply leaves its
                            // error field holding "500", which the next line logs.
                            model.setError(String.valueOf(response.code()));
                            new AppUtils().logError(context, model);
                        }
                    }

                    @Override
                    public void onFailure(Call<Form1099DIVFederalModel> call, Throwable th) {
                        // A transport or conversion failure is reported as code 0 with an empty
                        // message, which keeps it apart from real HTTP codes.
                        listener.onError(0, "");
                        new AppUtils().logError(context, model);
                    }
                });
    }

    /**
     * A null argument is ignored, so the listener set earlier stays in place.
     */
    public void setListener(Form1099DivListener base) {
        if (base != null) {
            this.listener = base;
        }
    }
}
