/*
 * Loads the static country and state lists and hands the raw JSON text, together with the
 * listener, to ListImporter.importLists. This class never calls onSuccess itself; any success
 * report comes from inside the importer. Errors are reported here. A non-200 status is sent to
 * onError and logged, a read or import failure goes to onError and ErrorReporter, and a transport
 * failure reports code 0 with an empty message.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.parsing.ListImporter;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

public class StaticListRequest {

    StaticListCallback listener;

    public StaticListRequest() {
    }

    public void getStaticCountryAndStateList(final Context context) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The only request here without parameters; the header URL has no query string.
        ApiClient2.getApiService(context).getStaticCountryAndStateList(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Common/GetStaticCountryAndStateList", RequestType.GET)).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                // The outer try catches anything thrown in either branch, including an exception
                // raised while handling an inner error, and still reports the HTTP code.
                try {
                    if (response.code() == 200) {
                        // String.valueOf logs the ResponseBody object's string form, not the body
                        // text.
                        AppLogger.debug("getStaticCountryAndStateList", "getStaticCountryAndStateList" + String.valueOf(response.body()));
                        try {
                            // An OkHttp body can be read only once, so the text is read here and
                            // passed on as a string.
                            String jsonString = new String(response.body().bytes());
                            // The listener is passed through, so the importer decides when
                            // onSuccess is called.
                            new ListImporter().importLists(context, jsonString, listener);
                        } catch (Exception e) {
                            listener.onError(response.code(), response.message());
                            new ErrorReporter(context, e);
                        }
                    } else {

                        if (listener != null) {
                            listener.onError(response.code(), response.message());
                        }
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                    }
                } catch (Exception e) {
                    // Read once into a local so the check and the call see the same listener.
                    StaticListCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    new ErrorReporter(context, e);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {

                // Logged first, then reported as code 0 because no HTTP response arrived.
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null is ignored, leaving any earlier listener.
     */
    public void setListener(StaticListCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface StaticListCallback {
        void onSuccess(String result);
        void onError(int errorCode, String errorMessage);
    }
}
