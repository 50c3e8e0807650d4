/*
 * Deletes a return by id and reports the outcome through ReturnDeleteCallback. The raw body is
 * parsed as a JSON object, and only a Status value of "1" counts as success. A non-"1" status or a
 * read or parse error calls onError with the HTTP code and shows a generic toast, but only when a
 * listener is registered. A non-200 status is logged rather than toasted. A transport failure
 * reports code 0.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReturnDeleteRequest {
    ReturnDeleteCallback listener;

    public ReturnDeleteRequest() {
    }

    public void deleteReturn(final Context context, int returnId) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // returnId is placed in the header URL by hand and passed again to deleteReturn, so both
        // must change together.
        ApiClient2.getApiService(context).deleteReturn(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Form1099W2/DeleteReturn?returnId=" + returnId, RequestType.GET),
                returnId).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                // Retrofit calls onResponse for every status; only exactly 200 reaches the JSON
                // check.
                if (response.code() == 200) {

                    try {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        String jsonString = new String(response.body().bytes());
                        JSONTokener tokener = new JSONTokener(jsonString);
                        JSONObject jsonObject = (JSONObject) tokener.nextValue();
                        // For example, an object with Status "1" calls onSuccess, and Status "0"
                        // calls onError(200, message). A body without Status throws JSONException
                        // and goes to the catch.
                        if (jsonObject.getString("Status").equals("1")) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                                // The toast sits inside the listener check, so with no listener
                                // nothing is shown.
                                new AppUtils().showToast(context, "Somethings Went wrong");
                            }
                        }
                    } catch (Exception e) {

                        // Parse errors are surfaced only through the callback and a toast; they
                        // are neither logged nor passed to an error reporter.
                        ReturnDeleteCallback callback = listener;
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                            new AppUtils().showToast(context, "Somethings Went wrong");
                        }
                    }

                } else {
                    ReturnDeleteCallback callback = listener;
                    if (callback != null) {
                        callback.onError(response.code(), response.message());
                    }
                    // Non-200 replies are logged with the request's string form and the status
                    // code.
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {

                // Code 0 and an empty message signal that no HTTP response arrived.
                listener.onError(0, "");
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Null does not clear an existing listener.
     */
    public void setListener(ReturnDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface ReturnDeleteCallback {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
    }
}
