/*
 * Posts an UpdateUserPricingModel to the backend to update a user's pricing and reports only
 * success or failure to a registered listener. The caller sets a UserPricingListener, then calls
 * updateUserPricing, and Retrofit's enqueue delivers the outcome asynchronously. A 200 reply
 * reaches onSuccess with no data, and the body is never read. Other statuses, and calls with no
 * response, record the code or message into the caller's model and log the model. On a failed call
 * this happens before the listener hears onError(0, "").
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.UpdateUserPricingModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPricingApi {

    public void updateUserPricing(final Context context, final UpdateUserPricingModel model){
        HeaderBuilder headers= new HeaderBuilder();
        // The reply is typed as a raw ResponseBody, because the caller only needs to know whether
        // the update succeeded.
        final Call<ResponseBody> userPricingResponse =ApiClient2.getApiService(context).post(
                headers.buildHeaders(context, "http://api.backend.example/Android/1.3.6/Commerce/UpdateUserPricing", RequestType.POST)
                , model
        );

        userPricingResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Exactly 200 is success; a 204 or another 2xx status takes the error branch.
                if(response.code()==200) {
                        if(listener !=null){
                            listener.onSuccess();
                        }

                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    // The status code is written into the caller's model, so the same object
                    // carries the error text after this call. A 403, for example, stores "403".
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(context, model);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Here the model is updated and logged before the listener is notified, which is
                // the reverse of the order in the error branch above.
                model.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, model);
                listener.onError(0,"");
            }
        });
    }

    private UserPricingListener listener;
    public void setListener( UserPricingListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface UserPricingListener{
        void onSuccess();
        void onError(int errorCode , String message);
    }
}
