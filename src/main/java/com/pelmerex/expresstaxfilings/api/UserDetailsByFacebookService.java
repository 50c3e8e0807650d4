package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class UserDetailsByFacebookService {
    UserDetailsByFacebookListener listener;

    public void fetchUserByFacebookId(final Context context, String facebookId) {
        final HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.create(context).getUserDetailsByFacebookId(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/GetUserDetailsByFacebookId?facebookId=" + facebookId, RequestType.QUERY),
                facebookId).a(new d_2<SignUpModel>() {

            @Override
            public void a(b_2<SignUpModel> call, l<SignUpModel> response) {
                try {
                    SignUpModel userByFacebook = new SignUpModel();
                    if (response.b() == 200) {
                        userByFacebook = response.a();

                        if (listener != null) {
                            listener.onSuccess(userByFacebook);
                        }
                    } else {

                        if (listener != null) {
                            listener.onError(response.b(), response.c());
                        }
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.l().toString(), String.valueOf(response.b()));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(response.b(), response.c());
                    }
                    new ErrorReporter(context, e);
                }
            }

            @Override
            public void a(b_2<SignUpModel> call, Throwable t) {

                AppUtils appUtils = new AppUtils();
                appUtils.logError(context, call.l().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    public void setListener(UserDetailsByFacebookListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface UserDetailsByFacebookListener {
        void onSuccess(SignUpModel model);

        void onError(int errorCode, String errorBody);
    }
}
