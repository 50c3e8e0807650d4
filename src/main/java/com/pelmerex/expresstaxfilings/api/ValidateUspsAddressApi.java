/*
 * Posts a ValidateUSPSAddressModel to the backend's USPS address check and passes the model from
 * the reply to a registered listener. The caller sets a ValidateUspsAddressListener, then calls
 * validateUspsAddress, and the outcome arrives asynchronously through Retrofit's enqueue. A 200
 * reply goes to onSuccess. A non-200 status, or a call with no response, goes to onError, and the
 * unchanged request model is logged.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.ValidateUSPSAddressModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateUspsAddressApi {

    public void validateUspsAddress(final Context context, final ValidateUSPSAddressModel model){
        HeaderBuilder headers = new HeaderBuilder();
        // The address to check is sent as the POST body, and the reply is parsed into the same
        // model type.
        Call<ValidateUSPSAddressModel> validateUSPSAddressModelCall = ApiClient2.getApiService(context).post(headers.buildHeaders(context ,
                "http://api.backend.example/Android/1.3.6/Common/ValidateUSPSAddress" , RequestType.POST),model);

        validateUSPSAddressModelCall.enqueue(new Callback<ValidateUSPSAddressModel>() {
            @Override
            public void onResponse(Call<ValidateUSPSAddressModel> call, Response<ValidateUSPSAddressModel> response) {
                if(response.code() == 200){
                    if(listener != null){
                        listener.onSuccess(response.body());
                    }

                } else {
                    if(listener != null){
                        listener.onError(response.code(), response.message());
                    }
                    // Only the model is logged here; the status code is neither logged nor stored
                    // in the model.
                    new AppUtils().logError(context,model);
                }
            }

            @Override
            public void onFailure(Call<ValidateUSPSAddressModel> call, Throwable t) {
                listener.onError(0, "");
                new AppUtils().logError(context,model);
            }
        });
    }

    /**
     * The field has package-private access, so classes in the api package can set it without going
     * through the null check in setListener.
     */
    ValidateUspsAddressListener listener;

    public void setListener(ValidateUspsAddressListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface ValidateUspsAddressListener{
        void onSuccess(ValidateUSPSAddressModel validateUSPSAddressModel);
        void onError(int errorCode, String message);
    }
}
