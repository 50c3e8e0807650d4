package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class Form1099MiscStateSaver {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(Form1099MISCFederalModel form1099MISCFederalModel);

    }

    public void saveForm1099MiscState(final Context context, final Form1099MISCFederalModel form1099MiscStateDetails) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        final String url =
                "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/Save1099MiscStateDetails";


        ApiClient2.getApiService(context).saveForm1099MiscStateDetails(headerBuilder.buildHeaders(context, url, RequestType.POST), form1099MiscStateDetails).a(new g.d_2<Form1099MISCFederalModel>() {
            @Override
            public void a(g.b_2<Form1099MISCFederalModel> call, g.l<Form1099MISCFederalModel> response) {
                if (response.b() == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.b(), response.c());
                    }

                    form1099MiscStateDetails.setErrorCodeORErrorMessage(String.valueOf(response.b()));
                    new AppUtils().logRequestError(context, form1099MiscStateDetails);

                }

            }

            @Override
            public void a(g.b_2<Form1099MISCFederalModel> call, Throwable t) {

                callback.onError(0, "");
                form1099MiscStateDetails.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logRequestError(context, form1099MiscStateDetails);
            }
        });
    }

    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;

    }
}
