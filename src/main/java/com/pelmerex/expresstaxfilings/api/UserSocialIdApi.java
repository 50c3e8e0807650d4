/*
 * Posts an UpdateUserFacebookAndGoogleModel to store a user's Facebook and Google ids and passes
 * the model from the reply to a registered listener. A 200 reply reaches onSuccess. A non-200
 * reply reaches onError, records the status code in the caller's model and logs the model. A call
 * with no response reports code 0 and logs the model with the throwable's message. Two nested try
 * blocks send exceptions to ErrorReporter: the inner one covers the listener's onSuccess, and the
 * outer one covers the rest of onResponse.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.UpdateUserFacebookAndGoogleModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSocialIdApi {

    public void updateUserFacebookAndGoogleId(final Context context ,final UpdateUserFacebookAndGoogleModel model){
        HeaderBuilder headers= new HeaderBuilder();
        // The request body is the caller's model, and the reply is parsed into a new
        // UpdateUserFacebookAndGoogleModel.
        final Call<UpdateUserFacebookAndGoogleModel> updateUserSocialId =ApiClient2.getApiService(context).post(
                headers.buildHeaders(context, "http://api.backend.example/Android/1.3.6/User/UpdateUserFacebookAndGoogleId", RequestType.POST)
                , model
        );

        updateUserSocialId.enqueue(new Callback<UpdateUserFacebookAndGoogleModel>() {
            @Override
            public void onResponse(Call<UpdateUserFacebookAndGoogleModel> call, Response<UpdateUserFacebookAndGoogleModel> response) {
                // The outer try reaches its catch block only for an exception outside the inner
                // try, such as one from the debug log or from the non-200 branch.
                try {
                if(response.code()==200){
                    AppLogger.debug("onResponse" ,"onResponse"+ response.body());
                        // An exception thrown by the listener's onSuccess is caught here and
                        // reported, and no onError follows.
                        try {
                            if(listener !=null){
                                listener.onSuccess(response.body());
                            }
                        } catch (Exception e){
                            new ErrorReporter(context,e);
                        }
                } else{
                    if (listener != null) {
                        listener.onError(response.code(), response.message());

                    }
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(context, model);
                }
                }catch (Exception e) {
                    // In the outer catch the listener receives onSuccess with the reply body even
                    // when the status was not 200. For a 500 reply whose error branch throws, the
                    // listener may get onError and then onSuccess.
                    if (listener != null) {
                        listener.onSuccess(response.body());

                    }
                    new ErrorReporter(context, e);
                }
            }

            @Override
            public void onFailure(Call<UpdateUserFacebookAndGoogleModel> call, Throwable t) {
                listener.onError(0 , "");
                // The throwable's message is stored in the caller's model, and a null message
                // becomes "null".
                model.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, model);
            }
        });
    }

    UserSocialIdListener listener;
    public void setListener(UserSocialIdListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface UserSocialIdListener{
        void onSuccess(UpdateUserFacebookAndGoogleModel model);
        void onError(int errorCode , String message);
    }
}
