package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class RecipientListRequest {

    private RecipientListCallback listener;

    public RecipientListRequest() {
    }

    public void getRecipientList(final Context context, String UserId) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient.getService(context).getRecipientList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Recipient/RecipientList?payerid=" + UserId, RequestType.GET), UserId).a(new g.d_2<RecipientListModel>() {

            @Override
            public void a(g.b_2<RecipientListModel> call, g.l<RecipientListModel> response) {

                if (response.b() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse ", "onResponse " + response.b());
                        listener.onSuccess(response.a());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.b(), response.c());
                    }
                    new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(response.b()));
                }
            }

            @Override
            public void a(g.b_2<RecipientListModel> call, Throwable t) {

                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    public void setListener(RecipientListCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface RecipientListCallback {
        void onSuccess(RecipientListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
