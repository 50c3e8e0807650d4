/*
 * Asks the backend to resend a verification code for the account described by a LoginModel and
 * returns the LoginModel from the reply to a registered listener. The caller sets a
 * ResendVerificationCodeListener, then calls resendVerificationCode, and Retrofit's enqueue
 * delivers the outcome asynchronously. A 200 reply reaches onSuccess. Other statuses, and calls
 * with no response, reach onError, and the outgoing loginModel is logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendVerificationCodeApi {

    public void resendVerificationCode(final Context context , final LoginModel loginModel){
        HeaderBuilder headers = new HeaderBuilder();
        // The headers are built for POST, and loginModel goes to the service's get method as its
        // request argument.
        Call<LoginModel> loginResponse = ApiClient2.getApiService(context).get(headers.buildHeaders(context ,
                "http://api.backend.example/Android/1.3.6/User/ResendVerificationCode" ,
                RequestType.POST),loginModel);

        loginResponse.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                if(response.code() == 200){
                    if(listener != null){
                        listener.onSuccess(response.body());
                    }
                }else {
                    if(listener != null){
                        listener.onError(response.code(), response.message());
                    }
                    // The request model itself is logged here, not the request text or the status
                    // code.
                    new AppUtils().logError(context,loginModel);

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                listener.onError(0, "");
                new AppUtils().logError(context,loginModel);

            }
        });
    }

    /**
     * The field has package-private access, unlike the setter, so code in the same package can
     * assign it directly.
     */
    ResendVerificationCodeListener listener;

    public void setListener(ResendVerificationCodeListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface  ResendVerificationCodeListener{
        void onSuccess(LoginModel model);
        void onError(int errorCode , String message);
    }
}
