/*
 * Fetches the payer list for one user and form from the backend and passes the parsed
 * ChooseServicePayerModel to a registered listener. The caller sets a ChooseServicePayerListener
 * and then calls requestPayerList. The request is queued with Retrofit's enqueue, so the result
 * arrives later in one of the two callback methods. Status 200 goes to onSuccess. Any other status
 * goes to onError and is also logged with the request text. A call that fails without an HTTP
 * response is reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseServicePayerApi {




    public void requestPayerList(final Context context, String userId, String formId){
        HeaderBuilder headers = new HeaderBuilder();

        // HeaderBuilder receives the full URL including its query string and the GET request type,
        // and userId and formId are also passed as separate arguments to the service's get method.
        Call<ChooseServicePayerModel> modelCall = ApiClient2.getApiService(context).get(
                headers.buildHeaders(context,
                        "http://api.backend.example/Android/1.3.6/Commerce/PayerListForChooseServicePage" + "?userId=" + userId +"&formId=" +formId,
                        RequestType.GET),userId, formId );

        modelCall.enqueue(new Callback<ChooseServicePayerModel>() {
            @Override
            public void onResponse(Call<ChooseServicePayerModel> call, Response<ChooseServicePayerModel> response) {
                // Only exactly 200 counts as success, so a reply of 201 or 204 takes the error
                // branch.
                if(response.code() == 200){
                    if(listener!=null){
                        AppLogger.debug("onResponse ", "onResponse "+ response.code());
                        listener.onSuccess(response.body());
                    }
                }  else {
                    if(listener!=null){
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ChooseServicePayerModel> call, Throwable t) {
                listener.onError(0 , "");
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * The listener field is read when the reply arrives, not when the request is sent, so a
     * listener set after requestPayerList but before the reply still receives it.
     */
    private ChooseServicePayerListener listener;
    /**
     * A null argument is ignored, so the previous listener stays in place and this method cannot
     * clear it.
     */
    public void setListener(ChooseServicePayerListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface ChooseServicePayerListener {
        void onSuccess(ChooseServicePayerModel Model);
        void onError(int errorCode , String message);
    }
}
