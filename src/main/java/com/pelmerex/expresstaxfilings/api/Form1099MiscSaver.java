/*
 * Sends a filled 1099-MISC federal model to the server and forwards the reply to a registered
 * listener. Callers set the listener, then call saveForm1099MiscFederal, which enqueues the POST.
 * The result arrives later on the Callback. A 200 gives the returned model to onSuccess. Other
 * codes go to onError and are also stamped on the sent model before it is logged. Unlike the
 * HTTP-error path, the failure path also stamps the throwable's message on the model before
 * logging.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form1099MiscSaver {

    public interface Form1099MiscListener {
        void onSuccess(Form1099MISCFederalModel form1099MISCFederalModel);
        void onError(int statusCode, String message);
    }

    /**
     * Checked against null in onResponse before each use. setListener never replaces it with null.
     */
    Form1099MiscListener listener;

    public void saveForm1099MiscFederal(final Context context, final Form1099MISCFederalModel model) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The POST headers are built for this endpoint URL, and the model is the request body.
        ApiClient2.getApiService(context).saveForm1099MiscFederal(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/Form1099W2/SaveForm1099MISCFederalDetail", RequestType.POST), model).enqueue(
                new Callback<Form1099MISCFederalModel>() {
                    @Override
                    public void onResponse(Call<Form1099MISCFederalModel> call, final Response<Form1099MISCFederalModel> response) {
                        // A 200 counts as success whatever the body holds.
                        if (response.code() == 200) {
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            // This model type keeps errors in a field that takes either a code or
                            // a message; here it gets the HTTP code as text, such as "400".
                            model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                            new AppUtils().logError(context, model);
                        }
                    }

                    @Override
                    public void onFailure(Call<Form1099MISCFederalModel> call, Throwable th) {
                        // Code 0 with an empty message tells the listener that no HTTP status was
                        // received.
                        listener.onError(0, "");
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of throwing.
                        model.setErrorCodeORErrorMessage(String.valueOf(th.getMessage()));
                        new AppUtils().logError(context, model);
                    }
                });
    }

    public void setListener(Form1099MiscListener base) {
        if (base != null) {
            this.listener = base;
        }
    }

}
