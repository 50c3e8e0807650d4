package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class RecipientDeleteRequest {

    RecipientDeleteCallback listener;

    public RecipientDeleteRequest() {
    }

    public void deleteRecipient(final Context context, int id) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient.getService(context).deleteRecipient(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Recipient/DeleteRecipient?RecipientId=" + id, RequestType.GET), id).a(new g.d_2<RecipientListModel>() {

            @Override
            public void a(g.b_2<RecipientListModel> call, g.l<RecipientListModel> response) {

                if (response.b() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.b());
                        listener.onSuccess(response.a());
                    }
                } else {

                    RecipientDeleteCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.b(), response.c());
                    }
                    new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(response.b()));
                }
            }

            @Override
            public void a(g.b_2<RecipientListModel> call, Throwable t) {

                listener.onError(0, "");
                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    public void setListener(RecipientDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface RecipientDeleteCallback {
        void onSuccess(RecipientListModel result);
        void onError(int errorCode, String errorMessage);
    }
}
