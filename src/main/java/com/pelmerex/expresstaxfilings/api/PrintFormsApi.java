package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class PrintFormsApi {

    private PrintFormsListener listener;

    public void getPrintRecipients(final Context context, APIPrintForms model) {
        String url = "http://api.returnsportal.example/Android/1.3.6/PrintForm/GetPrintRecipients";
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.POST);
        ApiClient2.getService(context)
                .getPrintRecipients(headers, model).a(new g.d_2<APIPrintForms>() {

            @Override
            public void a(g.b_2<APIPrintForms> call, g.l<APIPrintForms> response) {

                if (response.b() == 200) {

                    if (listener != null) {
                        AppLogger.log("onResponse ", "onResponse " + response.b());
                        listener.onSuccess(response.a());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.b(), response.c());
                    }
                }
            }

            @Override
            public void a(g.b_2<APIPrintForms> call, Throwable throwable) {

            }
        });
    }

    public void setListener(PrintFormsListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PrintFormsListener {
        void onSuccess(APIPrintForms list);

        void onError(int errorCode, String message);
    }
}
