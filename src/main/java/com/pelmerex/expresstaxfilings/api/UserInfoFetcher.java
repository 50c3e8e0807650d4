/*
 * Fetches the user's info as raw text, trying a primary service call first and a second call when
 * that does not succeed. fetchUserInfo handles the primary call. A non-200, an exception while
 * reading or delivering the body, or a transport failure all lead to fetchUserInfoFallback. Only
 * the fallback reports errors: it sends onError for non-200 codes, exceptions and transport
 * failures. Both calls report to the same listener field, so one setListener before fetchUserInfo
 * covers the whole chain. No headers are built for either call.
 */
package com.pelmerex.expresstaxfilings.api;

import android.content.Context;

import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoFetcher {

    public interface UserInfoListener {
        void onSuccess(String userInfo);
        void onError(int errorCode, String errorMessage);
    }

    /**
     * Shared by the primary and fallback callbacks, so whichever call succeeds delivers through
     * the same listener.
     */
    UserInfoListener listener;

    public void fetchUserInfo(final Context context) {

        // The service method takes no arguments, so no HeaderBuilder headers are attached to this
        // call.
        ApiClient2.getApiService(context).getUserInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The body is read in full as a string. If it is null or the read fails,
                        // the exception is caught below and the fallback runs.
                        String jsonresp = response.body().string();
                        AppLogger.debug("onResponse", "onResponse" + jsonresp);
                        if (listener != null) {
                            // onSuccess runs inside the try, so an exception thrown by the
                            // listener also sends control to the fallback, which can then call the
                            // listener again.
                            listener.onSuccess(jsonresp);
                        }
                    } else {
                        // A non-200 from the primary call is not shown to the listener; the
                        // fallback's result decides what the listener sees.
                        fetchUserInfoFallback(context); // fallback api call
                    }
                } catch (Exception e) {
                    fetchUserInfoFallback(context); // fallback api call
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                // A transport failure on the primary call is not logged here; only the fallback's
                // outcome is reported.
                fetchUserInfoFallback(context); // fallback api call
            }
        });
    }

    /**
     * Null is ignored, so a listener already set stays in place.
     */
    public void setListener(UserInfoListener base) {
        if (base != null) {
            this.listener = base;
        }
    }

    /**
     * Public, so it can be called directly. When reached through fetchUserInfo, it is the last
     * step and reports either success or an error.
     */
    public void fetchUserInfoFallback(final Context context) {

        ApiClient2.getApiService(context).getUserInfoFallback().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // As in the primary path, the body is read as one string, and a null body
                        // or read error jumps to the catch.
                        String jsonresp = response.body().string();
                        AppLogger.debug("onResponse", "onResponse" + jsonresp);
                        if (listener != null) {
                            listener.onSuccess(jsonresp);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(response.code(), response.message());
                        }
                        // Only the fallback request is logged here; the primary call's failure
                        // left no log entry.
                        new AppUtils().logError(context, call.request().toString(), String.valueOf(response.code()));
                    }
                } catch (Exception e) {
                    new ErrorReporter(context, e);
                    if (listener != null) {
                        // When an exception occurred on a 200 response, the listener gets onError
                        // with code 200.
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                // Code 0 with an empty message means neither call produced a usable HTTP response.
                listener.onError(0, "");
                new AppUtils().logError(context, call.request().toString(), String.valueOf(th.getMessage()));
            }
        });


    }


}
