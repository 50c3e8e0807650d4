// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (facebook-common is not on the class path).
// The account that logs in is the one given to setSignedInAccount (by the start class or a test); with none,
// the login is cancelled.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class LoginManager {
    private static LoginManager instance;
    private static JSONObject signedInAccount;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    // Stand-in only: the Facebook account that logs in on this device; a null id means the user cancels
    public static synchronized void setSignedInAccount(String id, String name, String email) {
        try {
            signedInAccount = id == null ? null : new JSONObject().put("id", id).put("name", name).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void logOut() {
        Log.d("LoginManager", "logOut");
    }

    // Stand-in only (the LoginButton stand-in calls it): logs the account in and tells the callback on the main looper
    public void logIn(final FacebookCallback<LoginResult> callback) {
        final JSONObject account;
        synchronized (LoginManager.class) {
            account = signedInAccount;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancel();
            } else {
                String token = "standin." + Base64.encodeToString(account.toString().getBytes(StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            }
        });
    }
}
