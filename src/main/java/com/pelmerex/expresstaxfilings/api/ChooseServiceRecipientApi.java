/*
 * Fetches one page of recipients for a payer and form and hands the parsed
 * ChooseServiceRecipientModel to a registered listener. The caller sets a
 * ChooseServiceRecipientListener, then calls requestRecipientList, and the result comes back
 * asynchronously through Retrofit's enqueue callbacks. Status 200 reaches onSuccess. Other
 * statuses reach onError and are logged through AppUtils.logError with the request text and the
 * status code. A failed call with no response is reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.ChooseServiceRecipientModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseServiceRecipientApi {

    public void requestRecipientList(final Context context, String payerId, int startIndex , int endIndex, String formId){
        HeaderBuilder headers = new HeaderBuilder();
        // The page bounds go into the query string under the parameter names StratIndex and
        // EndIndex, so startIndex 0 and endIndex 9 append "&StratIndex=0&EndIndex=9". The same
        // values are also passed as separate arguments to get.
        Call<ChooseServiceRecipientModel> recipientListModelCall =ApiClient2.getApiService(context).get(headers.buildHeaders(context ,
                "http://api.backend.example/Android/1.3.6/Commerce/GetRecipientListForChooseServicePage" + "?PayerId=" +payerId + "&StratIndex=" +startIndex +"&EndIndex=" +endIndex + "&formId=" + formId,
                        RequestType.GET), payerId, startIndex, endIndex, formId);

        recipientListModelCall.enqueue(new Callback<ChooseServiceRecipientModel>() {
            @Override
            public void onResponse(Call<ChooseServiceRecipientModel> call, Response<ChooseServiceRecipientModel> response) {
                // Any status other than exactly 200, including other 2xx codes, is treated as an
                // error.
                if(response.code() == 200){
                    if(listener != null){
                        AppLogger.debug("onResponse ", "onResponse "+ response.code());
                        listener.onSuccess(response.body());
                    }
                } else {
                    if(listener!=null){
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));

                }
            }

            @Override
            public void onFailure(Call<ChooseServiceRecipientModel> call, Throwable t) {
                // Code 0 with an empty message lets the listener tell a call with no HTTP response
                // apart from a real status code.
                listener.onError(0, "");
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));

            }
        });
    }

    private ChooseServiceRecipientListener listener;
    /**
     * Null is ignored here, so a listener that has been set stays in place until a different
     * non-null one replaces it.
     */
    public void setListener(ChooseServiceRecipientListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface ChooseServiceRecipientListener{
        void  onSuccess(ChooseServiceRecipientModel model);
        void onError(int errorCode, String message);
    }
}
