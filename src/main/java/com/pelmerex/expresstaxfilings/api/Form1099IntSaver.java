/*
 * Sends a filled 1099-INT federal model to the server and hands the result to a single listener.
 * setListener is called first, then saveForm1099IntFederal enqueues the POST and returns at once.
 * The outcome comes back through the anonymous Callback. A 200 forwards the returned model, and
 * any other status forwards the code and message. The same model object also serves as the error
 * record passed to the logger.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form1099IntSaver {

    public interface Form1099IntListener {
        void onSuccess(Form1099INTFederalModel taxChooserModel);
        void onError(int statusCode, String message);
    }

    /**
     * Read inside the callback at response time. setListener refuses null, so this field keeps the
     * last non-null value given.
     */
    Form1099IntListener listener;

    public void saveForm1099IntFederal(final Context context, final Form1099INTFederalModel model) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The endpoint URL and the POST type feed HeaderBuilder, and the service method sends the
        // model as the body.
        ApiClient2.getApiService(context).saveForm1099IntFederal(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/Form1099W2/SaveForm1099INTFederalDetail", RequestType.POST), model).enqueue(
                new Callback<Form1099INTFederalModel>() {
                    @Override
                    public void onResponse(Call<Form1099INTFederalModel> call, final Response<Form1099INTFederalModel> response) {
                        // Success depends on the HTTP code alone; the body's contents are not
                        // inspected.
                        if (response.code() == 200) {
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            // The status code is written onto the outgoing model as text, for
                            // example 404 becomes "404", so that logError records it with the
                            // model's data.
                            model.setError(String.valueOf(response.code()));
                            new AppUtils().logError(context, model);
                        }
                    }

                    @Override
                    public void onFailure(Call<Form1099INTFederalModel> call, Throwable th) {
                        // Code 0 and an empty message mark a failure before any HTTP status
                        // existed, such as no network.
                        listener.onError(0, "");
                        new AppUtils().logError(context, model);
                    }
                });
    }

    public void setListener(Form1099IntListener base) {
        if (base != null) {
            this.listener = base;
        }
    }

}
