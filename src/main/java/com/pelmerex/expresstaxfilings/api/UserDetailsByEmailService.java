package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import g.b_2;
import g.d_2;
import g.l;

public class UserDetailsByEmailService {
    UserDetailsByEmailListener listener;

    public void fetchUserByEmail(final Context context, String emailAddress) {
        final HeaderBuilder headerBuilder = new HeaderBuilder();
        final UserDetailsByEmailAddressModel emailAddressModel = new UserDetailsByEmailAddressModel();
        emailAddressModel.setEmailAddress(emailAddress);
        ApiClient2.create(context).getUserDetailsByEmailAddress(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/User/GetUserDetailsByEmailAddress", RequestType.BODY), emailAddressModel)
                .a(new d_2<SignUpModel>() {
                    @Override
                    public void a(b_2<SignUpModel> call, l<SignUpModel> response) {
                        try {
                            SignUpModel userByEmail = new SignUpModel();
                            if (response.b() == 200) {
                                userByEmail = response.a();
                                if (listener != null) {
                                    listener.onSuccess(userByEmail);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(response.b(), response.c());
                                }
                                new AppUtils().logError(context, call.l().toString(), String.valueOf(response.b()));
                            }
                        } catch (Exception e) {
                            new ErrorReporter(context, e);
                        }
                    }

                    @Override
                    public void a(b_2<SignUpModel> call, Throwable t) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.l().toString(), String.valueOf(t.getMessage()));
                        if (listener != null) {
                            listener.onError(0, "");
                        }
                    }
                });
    }

    public void setListener(UserDetailsByEmailListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface UserDetailsByEmailListener {
        void onSuccess(SignUpModel model);

        void onError(int errorCode, String errorBody);
    }

}
