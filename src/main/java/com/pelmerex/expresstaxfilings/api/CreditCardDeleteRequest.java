/*
 * Deletes a stored credit card on the server and reports the outcome through one
 * CreditCardDeleteCallback. deleteCreditCard builds headers and enqueues an asynchronous Retrofit
 * call that returns a raw body. The callback then parses that body as JSON and calls onSuccess or
 * onError. Register the listener with setListener before the response arrives, because the
 * callbacks read the field only at that point.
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

public class CreditCardDeleteRequest {
    /**
     * Package-private and shared by both Retrofit callbacks; it is read when the reply comes back,
     * not when the call is made.
     */
    CreditCardDeleteCallback listener;

    public CreditCardDeleteRequest() {
    }

    public void deleteCreditCard(final Context context, int cardID) {

        HeaderBuilder headerBuilder = new HeaderBuilder();
        // The URL given to buildHeaders is assembled by hand, apart from the cardID passed to the
        // service method; keep the two in step if the endpoint or parameter changes.
        ApiClient2.getApiService(context).deleteCreditCard(headerBuilder.buildHeaders(context, "http://api.formsdesk.example/Android/1.3.6/Commerce/DeleteCreditCard?CreditcardId=" + cardID, RequestType.GET), cardID).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                // Retrofit calls onResponse for every HTTP status; only an exact 200 reaches the
                // JSON check, so 201 or 204 take the error branch.
                if (response.code() == 200) {

                    try {
                        AppLogger.debug("onResponse", "onResponse" + response.code());
                        String jsonString = new String(response.body().bytes());
                        JSONTokener tokener = new JSONTokener(jsonString);
                        JSONObject jsonObject = (JSONObject) tokener.nextValue();
                        // A 200 alone is not success: the body must be a JSON object whose Status
                        // reads "1". For example, Status "0" gives onError(200, message), while a
                        // non-object body or a missing Status throws and lands in the catch.
                        if (jsonObject.getString("Status").equals("1")) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.code(), response.message());
                            }
                        }
                    } catch (Exception e) {
                        // A read or parse failure still reports the HTTP code, then hands the
                        // exception to ErrorReporter.
                        CreditCardDeleteCallback callback = listener;
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                        }
                        new ErrorReporter(context, e);
                    }

                } else {
                    new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                    listener.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                new AppUtils().logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                // Code 0 with an empty message marks a failure where no HTTP response exists.
                listener.onError(0, "");
            }
        });
    }

    /**
     * Null is ignored, so a listener once set cannot be cleared through this method.
     */
    public void setListener(CreditCardDeleteCallback callback) {
        if (callback != null) {
            listener = callback;
        }
    }

    public interface CreditCardDeleteCallback {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
    }
}
