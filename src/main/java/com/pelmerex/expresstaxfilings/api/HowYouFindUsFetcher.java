/*
 * Loads the list of "how you found us" entries from the server with a GET and passes it to a
 * registered listener. After setListener, fetchHowYouFindUs enqueues the request, and the list
 * comes back on the Callback. A 200 logs the list size and passes the Vector to onSuccess. Other
 * codes go to onError, with the request logged. An exception while handling a response is sent to
 * ErrorReporter and then reported to the listener with the response's own code and message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.HowYouFindUsModel;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowYouFindUsFetcher {

    public interface HowYouFindUsListener {
        void onSuccess(Vector<HowYouFindUsModel> howYouFindUsList);
        void onError(int statusCode, String message);
    }

    /**
     * Read inside the callback. setListener ignores null, so it keeps the last non-null listener
     * given.
     */
    HowYouFindUsListener listener;

    public void fetchHowYouFindUs(final Context context) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // No body is sent, so the headers are built only from the endpoint URL and the GET type.
        ApiClient2.getApiService(context).getHowYouFindUs(headerBuilder.buildHeaders(context, "http://api.returnsportal.example/Android/1.3.6/User/GetHowYouFindUs", RequestType.GET)).enqueue(
                new Callback<Vector<HowYouFindUsModel>>() {
                    @Override
                    public void onResponse(Call<Vector<HowYouFindUsModel>> call, final Response<Vector<HowYouFindUsModel>> response) {
                        // The try covers the size call as well as the listener calls, so an
                        // exception thrown inside onSuccess or onError is also caught here.
                        try {
                            if (response.code() == 200) {
                                // The size is read from the body before the listener is called. If
                                // the body is null, size() throws and control goes to the catch
                                // below.
                                AppLogger.debug("onResponse", "onResponse" + response.body().size());
                                if (listener != null) {
                                    listener.onSuccess(response.body());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(response.code(), response.message());
                                }
                                new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                            }
                        } catch (Exception e) {
                            // Constructing the reporter with the context and the exception is the
                            // whole reporting step; the object is not kept.
                            new ErrorReporter(context, e);
                            if (listener != null) {
                                // In the catch the code can still be 200, for example when a 200
                                // body could not be read, so a listener may get onError with code
                                // 200.
                                listener.onError(response.code(), response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Vector<HowYouFindUsModel>> call, Throwable th) {
                        // Code 0 with an empty message marks a failure with no HTTP response. The
                        // throwable's message, or "null" when it has none, is logged with the
                        // request.
                        listener.onError(0, "");
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(th.getMessage()));
                    }
                });
    }

    public void setListener(HowYouFindUsListener base) {
        if (base != null) {
            this.listener = base;
        }
    }
}
