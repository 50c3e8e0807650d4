package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CreditCardDeleteRequest {
    CreditCardDeleteCallback listener;

    public CreditCardDeleteRequest() {
    }

    public void deleteCreditCard(final Context context, int cardID) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient.getService(context).deleteCreditCard(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/DeleteCreditCard?CreditcardId=" + cardID, RequestType.GET), cardID).a(new g.d_2<e.c0>() {

            @Override
            public void a(g.b_2<e.c0> call, g.l<e.c0> response) {

                if (response.b() == 200) {

                    try {
                        AppLogger.debug("onResponse", "onResponse" + response.b());
                        String jsonString = new String(response.a().p());
                        JSONTokener tokener = new JSONTokener(jsonString);
                        JSONObject jsonObject = (JSONObject) tokener.nextValue();
                        if (jsonObject.getString("Status").equals("1")) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.b(), response.c());
                            }
                        }
                    } catch (Exception e) {
                        CreditCardDeleteCallback callback = listener;
                        if (callback != null) {
                            callback.onError(response.b(), response.c());
                        }
                        new ErrorReporter(context, e);
                    }

                } else {
                    new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(response.b()));
                    listener.onError(response.b(), response.c());
                }
            }

            @Override
            public void a(g.b_2<e.c0> call, Throwable t) {
                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    public void setListener(CreditCardDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface CreditCardDeleteCallback {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
    }
}
