package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.StateFilingResponseModel;
import com.pelmerex.expresstaxfilings.remote.network.ApiClient;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class StateReconRequest {

    private StateReconCallback listener;

    public StateReconRequest() {
    }

    public void getStateReconList(final Context context, String userID) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient.getService(context).getStateReconList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/GetStateReconList?UserId=" + userID, RequestType.GET), userID).a(new g.d_2<StateFilingResponseModel>() {

            @Override
            public void a(g.b_2<StateFilingResponseModel> call, g.l<StateFilingResponseModel> response) {

                if (response.b() == 200) {
                    if (listener != null) {
                        AppLogger.debug("onResponse", "onResponse" + response.b());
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
            public void a(g.b_2<StateFilingResponseModel> call, Throwable t) {

                new AppUtils().reportApiError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    public void setListener(StateReconCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface StateReconCallback {
        void onSuccess(StateFilingResponseModel result);
        void onError(int errorCode, String errorMessage);
    }
}
