/*
 * Asks the server to create a state return for a shopping cart and user, and tells a listener
 * whether it worked. The cart id and user id go into the URL used to build the GET headers and are
 * also passed separately to the service call. A 200 response calls onSuccess with no data, because
 * the raw body is never read. Other codes and transport failures are logged with the request's
 * description and reported through onError.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.network.HeaderBuilder;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.RequestType;

import java.util.Map;

public class CreateStateReturnApi {

    private CreateStateReturnListener listener;

    public void createStateReturn(final Context context, int userShoppingCartId, String userId) {
        // Headers come from this exact string, so it must describe the same request; for example,
        // cart 42 and user "u1" give "?UserShoppingCartId=42&UserId=u1".
        String url = "http://api.returnsportal.example/Android/1.3.6/Commerce/CreateStateReturn?UserShoppingCartId=" + userShoppingCartId + "&UserId=" + userId;
        HeaderBuilder headerBuilder = new HeaderBuilder();
        Map<String, String> headers = headerBuilder.buildHeaders(context, url, RequestType.GET);
        ApiClient2.getApiService(context)
                .createStateReturn(headers, userShoppingCartId, userId).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                if (response.code() == 200) {

                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    AppUtils utils = new AppUtils();
                    // No model object exists here to carry the error, so the log gets the
                    // request's string form plus the status code.
                    utils.logError(context, call.request().toString(), String.valueOf(response.code()));
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                AppUtils utils = new AppUtils();
                utils.logError(context, call.request().toString(), String.valueOf(t.getMessage()));
                // Transport failures report code 0 and an empty message; the throwable's text goes
                // only to the log.
                listener.onError(0,"");
            }
        });
    }

    /**
     * Only a non-null listener replaces the current one.
     */
    public void setListener(CreateStateReturnListener listener) {
        if(listener != null) {
            this.listener = listener;
        }
    }

    public interface CreateStateReturnListener {
        void onSuccess();
        void onError(int errorCode, String message);
    }
}
