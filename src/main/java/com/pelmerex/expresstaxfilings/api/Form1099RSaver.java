/*
 * Sends a filled 1099-R federal model to the server and reports to a registered listener. After
 * setListener, saveForm1099RFederal enqueues the POST, and the result comes back on a Callback.
 * Success needs two checks: an HTTP 200 and a status of 1 inside the returned body. A 200 with any
 * other body status goes to onError with code 200 and logs the request text. A non-200 stamps the
 * code onto the sent model and logs that model.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099RFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form1099RSaver {

    public interface Form1099RListener {
        void onSuccess(Form1099RFederalModel taxChooserModel);
        void onError(int statusCode, String message);
    }

    /**
     * Read inside the callback. setListener ignores null, so an earlier listener survives a null
     * call.
     */
    Form1099RListener listener;

    public void saveForm1099RFederal(final Context context, final Form1099RFederalModel model) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The headers come from this endpoint URL and the POST type, and the model is sent as the
        // body.
        ApiClient2.getApiService(context).saveForm1099RFederal(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/Form1099W2/SaveForm1099RFederalDetail", RequestType.POST), model).enqueue(
                new Callback<Form1099RFederalModel>() {
                    @Override
                    public void onResponse(Call<Form1099RFederalModel> call, final Response<Form1099RFederalModel> response) {
                        if (response.code() == 200) {
                            // The server can answer 200 yet reject the save; the body's status
                            // field decides. For example, a 200 with status 0 takes the else
                            // branch below.
                            if (response.body().getStatus() == 1){
                                if (listener != null) {
                                    listener.onSuccess(response.body());
                                }
                            } else {
                                if (listener != null) {
                                    // In this branch the listener gets code 200 together with the
                                    // HTTP reason text, not a server error code.
                                    listener.onError(response.code(), response.message());
                                }
                                // The request description and the code are logged here, not the
                                // model, so the model's error field stays unchanged on this path.
                                new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            // For a real HTTP failure the code, for example "502", is stored on
                            // the caller's model before that model is logged.
                            model.setError(String.valueOf(response.code()));
                            new AppUtils().logError(context, model);
                        }
                    }

                    @Override
                    public void onFailure(Call<Form1099RFederalModel> call, Throwable th) {
                        // Code 0 with an empty message signals a failure with no HTTP response.
                        listener.onError(0, "");
                        new AppUtils().logError(context, model);
                    }
                });
    }

    public void setListener(Form1099RListener base) {
        if (base != null) {
            this.listener = base;
        }
    }

}
