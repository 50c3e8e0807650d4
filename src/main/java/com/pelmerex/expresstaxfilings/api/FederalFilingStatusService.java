/*
 * Asks the server for one return's federal filing status and passes the converted model to a
 * registered listener. fetchFederalFilingStatus builds the request headers and enqueues the
 * Retrofit call, and the anonymous callback then routes the result. An HTTP 200 reply whose body
 * has status 1 goes to onSuccess; every other outcome ends in onError. The listener field is the
 * only state that setListener and the callback share. It is read when the response arrives, so it
 * must be registered before then for any result to be delivered.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.FederalFilingStatusModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FederalFilingStatusService {
    /**
     * Written only through setListener and read inside the asynchronous callback rather than when
     * the request is sent, so a listener registered after the fetch starts but before the reply
     * arrives still receives it.
     */
    FederalFilingStatusListener listener;

    public void fetchFederalFilingStatus(final Context context, int returnHeaderId) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The header builder receives the full URL with the same ReturnHeaderId that also goes to
        // the call as the query argument, so returnHeaderId 42 yields ReturnHeaderId=42 in both
        // places. A change to the parameter has to be made in both. enqueue returns at once.
        ApiClient2.getApiService(context).getFederalFilingStatus(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Form1099W2/FederalFilingStatus?ReturnHeaderId=" + returnHeaderId, RequestType.QUERY),
                returnHeaderId)
                .enqueue(new Callback<FederalFilingStatusModel>() {
                    @Override
                    public void onResponse(Call<FederalFilingStatusModel> call, Response<FederalFilingStatusModel> response) {
                        // Only an exact 200 counts as success. A 201 or 204 falls to the else
                        // branch and is reported as an error with that code.
                        if (response.code() == 200) {
                            // A null body, or an exception thrown by the listener itself, lands in
                            // the catch. A listener can therefore see onSuccess followed by
                            // onError.
                            try {
                                AppLogger.debug("onResponse", "onResponse" + response.code());
                                // A 200 reply can still carry a failing application status. Any
                                // value other than 1 is treated as a failure, and onError then
                                // receives code 200.
                                if (response.body().getStatus() == 1) {
                                    if (listener != null)
                                        listener.onSuccess(response.body());
                                } else {
                                    if (listener != null)
                                        listener.onError(response.code(), response.message());
                                    AppUtils appUtils = new AppUtils();
                                    // The generic toast appears only for a rejected status, not
                                    // for HTTP errors or exceptions.
                                    appUtils.showToast(context, "Somethings Went wrong");
                                }
                            } catch (Exception e) {
                                // The ErrorReporter is constructed only for its side effect, and
                                // the instance is not kept.
                                new ErrorReporter(context, e);
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            AppUtils appUtils = new AppUtils();
                            // The request description and status code are logged. The body is not
                            // read on this path.
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<FederalFilingStatusModel> call, Throwable t) {
                        // Network errors and replies that cannot be converted arrive here. They
                        // are signalled as code 0 with an empty message, which separates them from
                        // HTTP errors.
                        listener.onError(0, "");
                        AppUtils appUtils = new AppUtils();
                        // String.valueOf turns a null exception message into the text null instead
                        // of throwing.
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }

    public void setListener(FederalFilingStatusListener listener) {
        // A null argument is ignored, so passing null cannot clear a listener that is already
        // registered.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface FederalFilingStatusListener {
        void onSuccess(FederalFilingStatusModel model);

        /**
         * errorCode is the HTTP status, or 200 for a rejected status or an exception, or 0 for a
         * transport failure. errorBody is the HTTP reason phrase, or empty.
         */
        void onError(int errorCode, String errorBody);
    }
}
