/*
 * Sends an UpdateRecipientShoppingCartModel to the backend to update which recipients are in the
 * shopping cart, and tells a registered listener whether it worked. A 200 reply whose body can be
 * read reaches onSuccess with no data. Read failures go to onError and ErrorReporter. Non-200
 * statuses and calls with no response write the code or the throwable message into the model with
 * setErrorCodeORErrorMessage and then log that model. The caller's model object is therefore
 * changed on error paths.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.UpdateRecipientShoppingCartModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartRecipientsApi {

    public void updateShoppingCartRecipients(final Context context, final UpdateRecipientShoppingCartModel model){
        HeaderBuilder headers= new HeaderBuilder();
        // The update is a POST whose body is the caller's model, and the reply is kept as a raw
        // ResponseBody.
        final Call<ResponseBody> requestShoppingCartRecipients =ApiClient2.getApiService(context).post(
                headers.buildHeaders(context, "http://api.backend.example/Android/1.3.6/Commerce/UpdateShoppingCartRecipients", RequestType.POST)
                , model
        );

        requestShoppingCartRecipients.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()==200) {
                    try {
                        // The body is read fully but its text is not used, so this step only makes
                        // a 200 reply with an unreadable or null body count as an error.
                        String json  =new String (response.body().bytes());
                        if(listener !=null){
                            listener.onSuccess();
                        }
                    }catch (Exception e) {
                        // The listener is told before the exception goes to ErrorReporter, so an
                        // exception thrown by onError would skip that report.
                        if (listener != null) {
                            listener.onError(response.code(), response.message());
                        }
                        new ErrorReporter(context , e);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    // For example, a 500 reply stores "500" in the model before it is logged.
                    model.setErrorCodeORErrorMessage(String.valueOf(response.code()));
                    new AppUtils().logError(context, model);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(0,"");
                // String.valueOf turns a null throwable message into the text "null" stored in the
                // model.
                model.setErrorCodeORErrorMessage(String.valueOf(t.getMessage()));
                new AppUtils().logError(context, model);
            }
        });
    }


    private ShoppingCartRecipientsListener listener;
    public void setListener(ShoppingCartRecipientsListener listener){
        if(listener != null){
            this.listener = listener;
        }
    }

    public interface ShoppingCartRecipientsListener{
        void  onSuccess();
        void onError(int code, String message);

    }
}
