// Stand-in for the Facebook SDK's com.facebook.GraphRequest (facebook-core is not on the class path): the
// "me" request answers, on the main looper, the requested fields of the account the access token stands for
// (null when the token is not one the login stand-in issued).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me(), new GraphResponse()));
    }

    // The account's fields named by the "fields" parameter (id and name by default)
    private JSONObject me() {
        try {
            String token = accessToken.getToken();
            if (!token.startsWith("standin.")) {
                return null;
            }
            JSONObject account = new JSONObject(new String(Base64.decode(token.substring(8), Base64.URL_SAFE), "UTF-8"));
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field.trim())) {
                    me.put(field.trim(), account.get(field.trim()));
                }
            }
            return me;
        } catch (Exception e) {
            return null;
        }
    }
}
