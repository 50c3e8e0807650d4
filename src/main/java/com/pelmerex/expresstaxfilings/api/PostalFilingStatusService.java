package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PostalFilingStatusModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class PostalFilingStatusService {
    PostalFilingStatusListener listener;

    public void fetchPostalFilingStatus(final Context context, int returnHeaderId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).getPostalFilingStatus(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/PostalFilingStatus?ReturnHeaderId=" + returnHeaderId, RequestType.QUERY),
                returnHeaderId)
                .a(new d_2<PostalFilingStatusModel>() {
                    @Override
                    public void a(b_2<PostalFilingStatusModel> call, l<PostalFilingStatusModel> response) {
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
                                if (listener != null)
                                    listener.onError(response.b(), response.c());
                                new ErrorReporter(context, e);
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.b(), response.c());
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, call.l().toString(), String.valueOf(response.b()));
                        }
                    }

                    @Override
                    public void a(b_2<PostalFilingStatusModel> call, Throwable t) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.l().toString(), String.valueOf(t.getMessage()));
                        listener.onError(0, "");
                    }
                });
    }

    public void setListener(PostalFilingStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PostalFilingStatusListener {
        void onSuccess(PostalFilingStatusModel model);

        void onError(int errorCode, String errorBody);
    }
}
