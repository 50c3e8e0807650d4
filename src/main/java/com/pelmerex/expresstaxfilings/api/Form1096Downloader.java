/*
 * Requests a Form 1096 for a user, payer and tax year through the unSubmittedDownload1096 call and
 * returns a file path from the reply to a listener. downloadForm1096 enqueues the call, and the
 * callback parses the raw reply as JSON. When the reply contains a FilePath key, the value is
 * passed through AppUtils.formatFilePath and the result goes to onSuccess. A missing key, a
 * non-200 code, a parse exception or a transport failure each ends in onError. No file is read or
 * written here; only the path string is delivered.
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

public class Form1096Downloader {
    /**
     * Set through setListener and read when the asynchronous reply arrives.
     */
    private Form1096Listener listener;

    public void downloadForm1096(final Context context, String userId, String payerId, String taxYear) {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The query values are concatenated into the header URL without encoding, in the order
        // userId, PayerId, TaxYear. For example, user 7 and payer 12 give userId=7&PayerId=12
        // followed by TaxYear. The same three values are also passed to the call as separate
        // arguments.
        ApiClient2.getApiService(context)
                .unSubmittedDownload1096(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/PrintForm/UnSubmittedDownload1096?userId=" + userId + "&PayerId=" + payerId
                        + "&TaxYear=" + taxYear, RequestType.QUERY), userId, payerId, taxYear)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an exact 200 is parsed. Other codes are logged with the request
                        // description.
                        if (response.code() == 200) {
                            try {
                                // Reading bytes() consumes the body, and the platform default
                                // charset, UTF-8 on Android, decodes it.
                                String jsonData = new String(response.body().bytes());
                                JSONTokener tokener = new JSONTokener(jsonData);
                                // A top-level array or bare value fails this cast, and the catch
                                // reports it as an error.
                                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                                // Success needs both a registered listener and a FilePath key. A
                                // key that is present passes whatever its value.
                                if (listener != null && jsonObject.has("FilePath")) {
                                    AppLogger.debug("onResponse ", "onResponse " + response.code());
                                    // onSuccess receives the return value of formatFilePath, not
                                    // the raw FilePath text. The interface calls this value
                                    // imageUrl.
                                    listener.onSuccess(AppUtils.formatFilePath(jsonObject.getString("FilePath")));
                                } else {
                                    // A reply without FilePath is reported with code 200 and the
                                    // reply's reason phrase.
                                    listener.onError(response.code(), response.message());
                                }
                            } catch (Exception e) {
                                // Parse failures are reported, then surfaced as onError with the
                                // 200 code.
                                new ErrorReporter(context, e);
                                if (listener != null) {
                                    listener.onError(response.code(), response.message());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                            AppUtils appUtils = new AppUtils();
                            // Only the request description and the numeric code are logged. The
                            // body is not read.
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Code 0 with an empty message marks a network or conversion failure.
                        listener.onError(0, "");
                        AppUtils appUtils = new AppUtils();
                        // A null exception message is logged as the text null.
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }

    public void setListener(Form1096Listener listener) {
        // A null argument is ignored, so an existing listener stays registered.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface Form1096Listener {
        /**
         * Receives the formatted FilePath string from a 200 reply that contains that key.
         */
        void onSuccess(String imageUrl);

        /**
         * errorCode is the HTTP status, 200 for a missing key or a parse error, or 0 for a
         * transport failure.
         */
        void onError(int errorCode, String errorBody);
    }
}
