/*
 * Retrieves one page of a payer's recipients for a form on the review screen and passes the parsed
 * RecipientListForReviewModel to a registered listener. The caller sets a
 * RecipientListForReviewListener, then calls requestRecipientListForReview, and the reply comes
 * back asynchronously through Retrofit's enqueue. A 200 reply goes to onSuccess. A non-200 status
 * is logged first and then reported through onError. A call with no HTTP response is logged and
 * reported as code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.RecipientListForReviewModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipientListForReviewApi {

    public void requestRecipientListForReview(final Context context , String payerId,int formId , int startIndex,int endIndex){
        HeaderBuilder headers = new HeaderBuilder();
        // The query uses the parameters payerId, formId, StartIndex and EndIndex, so formId 3,
        // startIndex 0 and endIndex 9 append "&formId=3&StartIndex=0&EndIndex=9". The same values
        // are also passed as separate arguments.
        Call<RecipientListForReviewModel> recipientListForReviewModelCall = ApiClient2.getApiService(context).get(headers.buildHeaders(context,
                "http://api.backend.example/Android/1.3.6/Commerce/RecipientListForReview" +"?payerId="+payerId +"&formId=" +formId +"&StartIndex="+startIndex+"&EndIndex="+endIndex,
                        RequestType.GET), payerId ,formId ,startIndex ,endIndex);

        recipientListForReviewModelCall.enqueue(new Callback<RecipientListForReviewModel>() {
            @Override
            public void onResponse(Call<RecipientListForReviewModel> call, Response<RecipientListForReviewModel> response) {
                if(response.code() == 200 ){
                    // The try block also covers the listener's own onSuccess. If that callback
                    // throws, the exception goes to ErrorReporter and the same listener then
                    // receives onError with code 200.
                    try {
                        AppLogger.debug("onResponse", "onResponse"+response.code());
                        if(listener!=null){
                            listener.onSuccess(response.body());
                        }

                    } catch (Exception e){
                        new ErrorReporter(context,e);
                        if(listener!=null){
                            listener.onError(response.code(), response.message());
                        }
                    }
                } else {
                    // In this class the error is logged before the listener is notified, so a
                    // listener that throws does not stop the log entry.
                    new AppUtils().logError(context,call.request().toString(),String.valueOf(response.code()));
                    if(listener!=null){
                        listener.onError(response.code(), response.message());
                    }
                }


            }

            @Override
            public void onFailure(Call<RecipientListForReviewModel> call, Throwable t) {
                new AppUtils().logError(context,call.request().toString(),String.valueOf(t.getMessage()));
                listener.onError(0 , "");
            }
        });
    }

    private RecipientListForReviewListener listener;
    /**
     * A null listener is ignored, so the field keeps its earlier value.
     */
    public void setListener(RecipientListForReviewListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface RecipientListForReviewListener{
        void onSuccess(RecipientListForReviewModel reviewModel);
        void onError(int errorCode , String message);

    }
}
