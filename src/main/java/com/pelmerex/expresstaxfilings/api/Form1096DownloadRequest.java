/*
 * Requests a 1096 form download for a user, payer and tax year, and returns a formatted file path
 * through Form1096Callback. The raw response body is parsed as a JSON object. Its FilePath value
 * goes through AppUtils.formatFilePath before it reaches onSuccess. Other outcomes arrive at
 * onError, with code 0 and an empty message when no HTTP response exists.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Form1096DownloadRequest {

    /**
     * Private, so only setListener can set it; it must be in place before the response arrives.
     */
    private Form1096Callback listener;

    public Form1096DownloadRequest() {
    }

    public void downloadForm1096(final Context context, String userId, String payerId,String taxYear) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The three query values in the header URL are concatenated separately from the arguments
        // passed to download1096, so both must change together.
        ApiClient2.getApiService(context).download1096(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/PrintForm/Download1096?UserId=" + userId + "&PayerId=" + payerId +"&TaxYear=" + taxYear, RequestType.GET), userId, payerId, taxYear).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                if (response.code() == 200) {

                    try {
                        String jsonString = new String(response.body().bytes());
                        JSONTokener tokener = new JSONTokener(jsonString);
                        JSONObject jsonObject = (JSONObject) tokener.nextValue();
                        // Success needs both a registered listener and a FilePath key. For
                        // example, a 200 whose JSON object lacks FilePath goes to onError(200,
                        // message).
                        if (listener != null && jsonObject.has("FilePath")) {
                            AppLogger.debug("onResponse ", "onResponse " + response.code());
                            listener.onSuccess(AppUtils.formatFilePath(jsonObject.getString("FilePath")));
                        } else {
                            listener.onError(response.code(), response.message());
                        }
                    } catch (Exception e) {
                        // Errors reading or parsing the body, such as a non-object JSON value
                        // failing the cast, are reported first and then surfaced with the HTTP
                        // code.
                        new ErrorReporter(context, e);
                        if (listener != null) {
                            listener.onError(response.code(), response.message());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {

                // Code 0 and an empty string signal that no HTTP response arrived.
                listener.onError(0, "");
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Passing null leaves any existing listener in place.
     */
    public void setListener(Form1096Callback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface Form1096Callback {
        void onSuccess(String result);
        void onError(int errorCode, String errorMessage);
    }
}
