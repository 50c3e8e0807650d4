/*
 * Asks the server for one return's postal filing status and passes the converted model to a
 * listener. fetchPostalFilingStatus enqueues the typed Retrofit call, and the callback checks the
 * model's status. A status of 1 on an HTTP 200 reply goes to onSuccess. A rejected status also
 * shows a generic toast, and non-200 codes are logged with the request description. Exceptions
 * while handling a 200 reply go to ErrorReporter. Every failure ends in onError, so the listener
 * gets one error callback per failed request.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.PostalFilingStatusModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostalFilingStatusService {
    /**
     * Written only through setListener and read when the asynchronous reply arrives.
     */
    PostalFilingStatusListener listener;

    public void fetchPostalFilingStatus(final Context context, int returnHeaderId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The header URL and the call both receive returnHeaderId, so 42 appears as
        // ReturnHeaderId=42 in the URL and as the query argument. Both places have to change
        // together.
        ApiClient2.getApiService(context).getPostalFilingStatus(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/PostalFilingStatus?ReturnHeaderId=" + returnHeaderId, RequestType.QUERY),
                returnHeaderId)
                .enqueue(new Callback<PostalFilingStatusModel>() {
                    @Override
                    public void onResponse(Call<PostalFilingStatusModel> call, Response<PostalFilingStatusModel> response) {
                        // A 201 or 204 is not treated as success here. It is logged and reported
                        // with that code.
                        if (response.code() == 200) {
                            try {
                                // The debug line is written before the status check, so it appears
                                // for rejected statuses too.
                                AppLogger.debug("onResponse", "onResponse" + response.code());
                                // A null body throws NullPointerException at this line, and the
                                // catch reports it as onError with code 200.
                                if (response.body().getStatus() == 1) {
                                    if (listener != null)
                                        listener.onSuccess(response.body());
                                } else {
                                    // A 200 reply whose status is anything other than 1 reaches
                                    // onError with code 200.
                                    if (listener != null)
                                        listener.onError(response.code(), response.message());
                                    AppUtils appUtils = new AppUtils();
                                    // The toast is shown only for a rejected status, not for HTTP
                                    // errors, exceptions or transport failures.
                                    appUtils.showToast(context, "Somethings Went wrong");
                                }
                            } catch (Exception e) {
                                // The listener is told before the exception is reported. If
                                // onSuccess threw, the listener receives both callbacks.
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                                new ErrorReporter(context, e);
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            AppUtils appUtils = new AppUtils();
                            // Only the request description and code are logged, without the body.
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<PostalFilingStatusModel> call, Throwable t) {
                        // The failure is logged before the listener is told, so the log is written
                        // even if the listener throws.
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                        // Code 0 with an empty message separates network or conversion failures
                        // from HTTP statuses.
                        listener.onError(0, "");
                    }
                });
    }

    public void setListener(PostalFilingStatusListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PostalFilingStatusListener {
        /**
         * Receives the converted model only when its status equals 1.
         */
        void onSuccess(PostalFilingStatusModel model);

        /**
         * errorCode is the HTTP status, 200 for a rejected status or an exception, or 0 for a
         * transport failure.
         */
        void onError(int errorCode, String errorBody);
    }
}
