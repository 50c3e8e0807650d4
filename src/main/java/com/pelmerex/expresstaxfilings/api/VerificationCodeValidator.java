package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class VerificationCodeValidator {
    Callback callback;

    public interface Callback {
        void onError(int code, String message);

        void onSuccess(LoginModel loginModel);
    }

    public void validateVerificationCode(final Context context, final LoginModel loginModel) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        final String url = "http://api.returnsdesk.example/Android/1.3.6/User/ValidateVerificationCode";

        ApiClient2.getApiService(context).validateVerificationCode(headerBuilder.buildHeaders(context, url, RequestType.POST), loginModel).a(new g.d_2<LoginModel>() {
            @Override
            public void a(g.b_2<LoginModel> call, g.l<LoginModel> response) {
                if (response.b () == 200) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.b(), response.c());
                    }
                    new AppUtils().logRequestError(context, loginModel);
                }
            }

            @Override
            public void a(g.b_2<LoginModel> call, Throwable t) {
                callback.onError(0, "");
                new AppUtils().logRequestError(context, loginModel);
            }

        });
    }

    public void setCallback(Callback callback) {
        if (callback != null)
            this.callback = callback;
    }
}
