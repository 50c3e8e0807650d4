/*
 * Sends a payer's plan choices for a shopping cart, as federal, postal and state flags plus a
 * status flag, and reports plain success or failure to a listener. updatePayerSkuByPlans puts
 * every value into the query string and enqueues the call. The callback parses the raw reply as
 * JSON: a Status of 1 calls onSuccess, and anything else calls onError. Non-200 codes and
 * transport failures are logged with the request description, while parse exceptions go to
 * ErrorReporter. No toast is shown on any path.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayerSkuUpdater {
    /**
     * Set through setListener and read only when the reply arrives.
     */
    private PayerSkuListener listener;

    public void updatePayerSkuByPlans(final Context context, int userShoppingCartId, String payerId,
                                      boolean isFederal, boolean isPostal,
                                      boolean isState, boolean status) {
        HeaderBuilder headerBuilder = new HeaderBuilder();

        // Booleans concatenate as true or false. Cart 5 and payer 12 with isFederal true and the
        // other flags false give
        // UserShoppingCartId=5&PayerId=12&IsFederal=true&IsPostal=false&IsState=false&Status=false.
        // The same values are also passed to the call as separate arguments, in the same order.
        ApiClient2.getApiService(context).updatePayerSkuByPlans(headerBuilder.buildHeaders(context, "http://api.returnsdesk.example/Android/1.3.6/Commerce/UpdatePayerSKUByPlans?UserShoppingCartId="
                + userShoppingCartId + "&PayerId=" + payerId + "&IsFederal=" + isFederal + "&IsPostal=" + isPostal
                + "&IsState=" + isState + "&Status=" + status, RequestType.QUERY), userShoppingCartId, payerId, isFederal, isPostal, isState, status)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an exact 200 is parsed. Other codes skip the body.
                        if (response.code() == 200) {
                            try {
                                // Reading bytes() consumes the body, so it can be read only once.
                                String jsonData = new String(response.body().bytes());
                                JSONTokener tokener = new JSONTokener(jsonData);
                                // A top-level JSON array or bare value fails this cast and is
                                // handled by the catch.
                                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                                // A missing Status throws JSONException, and a numeric 1 is
                                // coerced to the text 1.
                                if (jsonObject.getString("Status").equals("1")) {
                                    if (listener != null)
                                        listener.onSuccess();
                                } else {
                                    // A rejected Status is neither logged nor toasted. Only the
                                    // listener is told, with code 200.
                                    if (listener != null)
                                        listener.onError(response.code(), response.message());
                                }
                            } catch (Exception e) {
                                // Here the listener is told before the exception is reported. If
                                // onSuccess itself threw, the listener sees onSuccess followed by
                                // onError.
                                if (listener != null)
                                    listener.onError(response.code(), response.message());
                                new ErrorReporter(context, e);
                            }
                        } else {
                            if (listener != null)
                                listener.onError(response.code(), response.message());
                            AppUtils appUtils = new AppUtils();
                            // The request description and numeric code are logged. The body is not
                            // read.
                            appUtils.logError(context, call.request().toString(), String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure is logged before the listener is called.
                        AppUtils appUtils = new AppUtils();
                        appUtils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                        // Code 0 with an empty message marks a transport or conversion failure.
                        listener.onError(0, "");
                    }
                });
    }

    public void setListener(PayerSkuListener listener) {
        // A null argument leaves the current listener in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface PayerSkuListener {
        void onSuccess();

        /**
         * errorCode is the HTTP status, 200 for a rejected Status or a parse error, or 0 for a
         * transport failure.
         */
        void onError(int errorCode, String errorBody);
    }
}
