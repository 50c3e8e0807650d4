/*
 * Requests the stored credit card details for a user and delivers the parsed CreditcardListModel
 * to a registered listener. A CreditCardDetailListener must be set before the reply arrives, and
 * requestCreditCardDetail queues the GET call through Retrofit's enqueue. A 200 response reaches
 * onSuccess. Other statuses reach onError and are logged with the request text. A call that fails
 * without a response reaches onError as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardDetailApi {

    public void requestCreditCardDetail(final Context context, String userId){
        HeaderBuilder headers = new HeaderBuilder();
        // The userId appears in both the URL query string that HeaderBuilder receives and the
        // separate argument passed to the service's get method.
        Call<CreditcardListModel> creditCardListModelCall =ApiClient2.getApiService(context).get(headers.buildHeaders(context ,
                "http://api.backend.example/Android/1.3.6/Commerce/GetCreditCardDetailByUserId" + "?UserId=" +userId,
                RequestType.GET), userId);

        creditCardListModelCall.enqueue(new Callback<CreditcardListModel>() {
            @Override
            public void onResponse(Call<CreditcardListModel> call, Response<CreditcardListModel> response) {
                // The body is passed on only for exactly 200, and the debug log line runs only
                // when a listener is present.
                if(response.code() == 200){
                    if(listener!=null){
                        AppLogger.debug("onResponse","onResponse" +response.code());
                        listener.onSuccess(response.body());
                    }
                }else {
                    if(listener!=null){
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));

                }
            }

            @Override
            public void onFailure(Call<CreditcardListModel> call, Throwable t) {
                // The throwable's message is not sent to the listener; it goes only to the error
                // log, and String.valueOf turns a null message into "null".
                listener.onError(0 ,"");
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));

            }
        });
    }

    private CreditCardDetailListener listener;
    /**
     * Passing null leaves the current listener unchanged.
     */
    public void setListener(CreditCardDetailListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface CreditCardDetailListener{
        void onSuccess(CreditcardListModel model);
        void onError(int errorCode , String message);

    }
}
