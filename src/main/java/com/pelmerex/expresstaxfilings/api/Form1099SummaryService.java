package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.Form1099SummaryModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class Form1099SummaryService {
    private Form1099SummaryListener listener;

    public void fetchForm1099Summary(final Context context, String payerId, String taxYear, String userId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).getForm1099Summary(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/PrintForm/Form1099Summary?PayerId=" + payerId
                + "&TaxYear=" + taxYear + "&UserId=" + userId, RequestType.QUERY), payerId, taxYear, userId)
                .a(new d_2<Form1099SummaryModel>() {
                    @Override
                    public void a(b_2<Form1099SummaryModel> call, l<Form1099SummaryModel> response) {
                        if (response.b() == 200) {
                            if (response.a() != null) {
                                if (listener != null) {
                                    AppLogger.debug("onResponse ", "onResponse " + response.b());
                                    listener.onSuccess(response.a());
                                }
                            } else {
                                if (listener != null)
                                    listener.onError(response.b(), response.c());
                                AppUtils appUtils = new AppUtils();
                                appUtils.logError(context, call.l().toString(), String.valueOf(response.b()));
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.b(), response.c());
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, call.l().toString(), String.valueOf(response.b()));
                        }
                    }

                    @Override
                    public void a(b_2<Form1099SummaryModel> call, Throwable t) {
                        listener.onError(0, "");
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.l().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }

    public void setListener(Form1099SummaryListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface Form1099SummaryListener {
        void onSuccess(Form1099SummaryModel model);

        void onError(int errorCode, String errorBody);
    }
}
