package com.pelmerex.expresstaxfilings.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.RequestType;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.HashMap;
import java.util.Map;

// Builds the headers of one backend request
public class HeaderBuilder {

    public static final String ACCESS_TOKEN = "AccessToken";

    // Content type for requests with a JSON body, and the signed-in user's access token when there is one
    public Map<String, String> buildHeaders(Context context, String url, RequestType type) {
        Map<String, String> headers = new HashMap<>();
        if (type == RequestType.POST || type == RequestType.BODY) {
            headers.put("Content-Type", "application/json");
        }
        String json = new SessionStore().getUserAccountJson(context);
        if (!TextUtils.isEmpty(json)) {
            UserAccount account = new Gson().fromJson(json, UserAccount.class);
            if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                headers.put(ACCESS_TOKEN, account.getAccessToken());
            }
        }
        return headers;
    }
}
