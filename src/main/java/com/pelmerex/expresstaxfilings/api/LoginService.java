package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class LoginService {
    LoginListener listener;

    public void login(final Context context, final LoginModel model) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).login(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/Login", RequestType.BODY), model)
                .a(new d_2<LoginModel>() {
                    @Override
                    public void a(b_2<LoginModel> call, l<LoginModel> response) {
                        if (response.b() == 200) {
                            if (listener != null) {
                                AppLogger.debug("onResponse", "onResponse" + response.b());
                                listener.onSuccess(response.a());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.b(), response.c());
                            model.setErrorCodeORErrorMessage(String.valueOf(response.b()));
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, model);
                        }
                    }

                    @Override
                    public void a(b_2<LoginModel> call, Throwable e) {
                        model.setErrorCodeORErrorMessage(String.valueOf(e.getMessage()));
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, model);
                        listener.onError(0, "");
                    }
                });
    }


    public void setListener(LoginListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface LoginListener {
        void onSuccess(LoginModel model);

        void onError(int errorCode, String errorBody);
    }
}
