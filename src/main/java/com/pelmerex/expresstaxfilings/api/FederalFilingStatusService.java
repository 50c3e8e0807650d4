package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.FederalFilingStatusModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class FederalFilingStatusService {
    FederalFilingStatusListener listener;

    public void fetchFederalFilingStatus(final Context context, int returnHeaderId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).getFederalFilingStatus(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/FederalFilingStatus?ReturnHeaderId=" + returnHeaderId, RequestType.QUERY),
                returnHeaderId)
                .a(new d_2<FederalFilingStatusModel>() {
                    @Override
                    public void a(b_2<FederalFilingStatusModel> call, l<FederalFilingStatusModel> response) {
                        if (response.b() == 200) {
                            try {
                                AppLogger.debug("onResponse", "onResponse" + response.b());
                                if (response.a().getStatus() == 1) {
                                    if (listener != null)
                                        listener.onSuccess(response.a());
                                } else {
                                    if (listener != null)
                                        listener.onError(response.b(), response.c());
                                    AppUtils appUtils = new AppUtils();
                                    appUtils.showToast(context, "Somethings Went wrong");
                                }
                            } catch (Exception e) {
                                new ErrorReporter(context, e);
                                if (listener != null)
                                    listener.onError(response.b(), response.c());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.b(), response.c());
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, call.l().toString(), String.valueOf(response.b()));
                        }
                    }

                    @Override
                    public void a(b_2<FederalFilingStatusModel> call, Throwable t) {
                        listener.onError(0, "");
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.l().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }

    public void setListener(FederalFilingStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface FederalFilingStatusListener {
        void onSuccess(FederalFilingStatusModel model);

        void onError(int errorCode, String errorBody);
    }
}
