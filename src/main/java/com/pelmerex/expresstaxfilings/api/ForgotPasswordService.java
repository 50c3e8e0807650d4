package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import e.c0;
import g.b_2;
import g.d_2;
import g.l;

public class ForgotPasswordService {
    ForgotPasswordListener listener;


    public void forgotPassword(final Context context, final UserDetailsByEmailAddressModel emailAddressModel) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).forgotPassword(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/ForgotPassword", RequestType.BODY), emailAddressModel)
                .a(new d_2<c0>() {
                    @Override
                    public void a(b_2<c0> call, l<c0> response) {
                        if (response.b() == 200) {
                            try {
                                String jsonData = new String(response.a().p());
                                JSONTokener tokener = new JSONTokener(jsonData);
                                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                                if (jsonObject.getString("Status").equals("1")) {
                                    if (listener != null) {
                                        AppLogger.debug("onResponse", "onResponse" + response.b());
                                        listener.onStatus(1);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onError(response.b(), response.c());
                                    }
                                    listener.onStatus(0);
                                }
                            } catch (Exception e) {
                                new ErrorReporter(context, e);
                                if (listener != null)
                                    listener.onError(response.b(), response.c());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.b(), response.c());

                            emailAddressModel.setErrorCodeORErrorMessage(String.valueOf(response.b()));
                            AppUtils appUtils = new AppUtils();
                            appUtils.logError(context, emailAddressModel);
                        }
                    }

                    @Override
                    public void a(b_2<c0> call, Throwable t) {
                        listener.onError(0, "");
                        emailAddressModel.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, emailAddressModel);
                    }
                });
    }


    public void setListener(ForgotPasswordListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface ForgotPasswordListener {
        void onStatus(int status);

        void onError(int errorCode, String errorBody);
    }
}
