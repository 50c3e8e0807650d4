/*
 * Tells the server which payer and tab a user last used, and reports only success or failure to a
 * listener. updateLastPayerId sends the three values as query parameters, and the callback parses
 * the raw reply as JSON, treating a Status of 1 as success. A rejected Status also shows a generic
 * toast. Non-200 codes and transport failures are logged with the request description, and parse
 * errors go to ErrorReporter. Each failure path ends in onError, and no data is returned on
 * success.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastPayerIdUpdater {
    /**
     * Written through setListener and read inside the asynchronous callback.
     */
    private LastPayerIdListener listener;

    public void updateLastPayerId(final Context context, final String userId, final String payerId, final String lastUsedTab) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        ApiClient2.getApiService(context)
                .updateLastPayerId(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Payer/UpdateLastPayerId?UserId=" + userId + "&PayerId=" + payerId
                        + "&LastUsedTab=" + lastUsedTab, RequestType.QUERY), userId, payerId, lastUsedTab)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an exact 200 is parsed. Other codes are logged and reported with
                        // their own value.
                        if (response.code() == 200) {
                            try {
                                // The debug line is written before parsing, so it appears even
                                // when the body later fails to parse.
                                AppLogger.debug("onResponse", "onResponse" + response.code());
                                // bytes() consumes the body, so it can be read only once, and the
                                // text is decoded with the platform default charset.
                                String jsonData = new String(response.body().bytes());
                                JSONTokener tokener = new JSONTokener(jsonData);
                                // A top-level JSON array or bare value fails this cast, and the
                                // catch handles it.
                                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                                // A missing Status throws JSONException. A numeric 1 is coerced to
                                // the text 1 and passes.
                                if (jsonObject.getString("Status").equals("1")) {
                                    if (listener != null)
                                        listener.onSuccess();
                                } else {
                                    // A rejected Status reaches onError with code 200, because the
                                    // HTTP exchange itself succeeded.
                                    if (listener != null)
                                        listener.onError(response.code(), response.message());
                                    // The toast is shown in addition to onError, and only for a
                                    // 200 reply with a non-1 Status, not for HTTP errors or parse
                                    // failures.
                                    AppUtils appUtils = new AppUtils();
                                    appUtils.showToast(context, "Somethings Went wrong");
                                }
                            } catch (Exception e) {
                                // A parse failure, or an exception thrown by the listener, is
                                // reported and then turned into onError with code 200.
                                new ErrorReporter(context, e);
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            AppUtils appUtils = new AppUtils();
                            // Only the request description and code are logged. The body is not
                            // read on this path.
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure is logged before the listener is told, so the log entry is
                        // written even if the listener throws.
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                        // Code 0 with an empty message marks a transport or conversion failure.
                        listener.onError(0, "");
                    }
                });
    }

    public void setListener(LastPayerIdListener listener) {
        // A null argument leaves the current listener in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface LastPayerIdListener {
        /**
         * Carries no data: success means only that the reply's Status was 1.
         */
        void onSuccess();

        /**
         * errorCode is the HTTP status, 200 for a rejected Status or a parse error, or 0 for a
         * transport failure.
         */
        void onError(int errorCode, String errorBody);
    }
}
