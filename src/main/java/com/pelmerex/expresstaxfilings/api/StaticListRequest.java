package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.parsing.ListImporter;
import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class StaticListRequest {

    StaticListCallback listener;

    public StaticListRequest() {
    }

    public void getStaticCountryAndStateList(final Context context) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient.getService(context).getStaticCountryAndStateList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Common/GetStaticCountryAndStateList", RequestType.GET)).a(new g.d_2<e.c0>() {

            @Override
            public void a(g.b_2<e.c0> call, g.l<e.c0> response) {

                try {
                    if (response.b() == 200) {
                        AppLogger.debug("getStaticCountryAndStateList", "getStaticCountryAndStateList" + String.valueOf(response.a()));
                        try {
                            String jsonString = new String(response.a().p());
                            new ListImporter().importLists(context, jsonString, listener);
                        } catch (Exception e) {
                            new ErrorReporter(context, e);
                        }
                    } else {

                        if (listener != null) {
                            listener.onError(response.b(), response.c());
                        }
                        new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(response.b()));
                    }
                } catch (Exception e) {
                    StaticListCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.b(), response.c());
                    }
                    new ErrorReporter(context, e);
                }
            }

            @Override
            public void a(g.b_2<e.c0> call, Throwable t) {

                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    public void setListener(StaticListCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface StaticListCallback {
        void onSuccess(String result);
        void onError(int errorCode, String errorMessage);
    }
}
