/*
 * Sends an APIPrintForms request body to the backend's print-state-filing endpoint and returns the
 * APIPrintForms that comes back to a registered listener. The caller sets a
 * PrintStateFilingListener, then calls printStateFiling, and the reply arrives asynchronously
 * through Retrofit's enqueue. A 200 reply reaches onSuccess. Other statuses reach onError, and
 * nothing is logged for them.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintStateFilingApi {

    public void printStateFiling(final Context context, APIPrintForms printStateFiling){
        HeaderBuilder headers= new HeaderBuilder();
        // The headers are built for RequestType.POST and the call goes through the service's put
        // method with printStateFiling as the body.
        final Call<APIPrintForms> resetPasswordModelCall =ApiClient2.getApiService(context).put(
                headers.buildHeaders(context, "http://api.backend.example/Android/1.3.6/PrintForm/PrintStateFiling", RequestType.POST)
                , printStateFiling
        );

        resetPasswordModelCall.enqueue(new Callback<APIPrintForms>() {
            @Override
            public void onResponse(Call<APIPrintForms> call, Response<APIPrintForms> response) {
                if(response.code()==200) {
                    if(listener !=null){
                        AppLogger.debug("onResponse ", "onResponse "+ response.code());
                        listener.onSuccess(response.body());
                    }
                } else{
                    if(listener != null){
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<APIPrintForms> call, Throwable t) {
                // The throwable's own message is passed as the error text, and it can be null.
                listener.onError(0, t.getMessage());
            }
        });
    }

    private PrintStateFilingListener listener;
    public void setListener(PrintStateFilingListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface  PrintStateFilingListener{
        void onSuccess(APIPrintForms printStateFiling);
        void onError(int errorCode , String message);
    }
}
