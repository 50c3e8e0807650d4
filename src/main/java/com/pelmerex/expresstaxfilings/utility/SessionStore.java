package com.pelmerex.expresstaxfilings.utility;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the signed-in UserAccount (as JSON) and the push token in SharedPreferences
public class SessionStore {

    private static final String PREFS = "session";
    private static final String KEY_USER_ACCOUNT = "userAccount";
    private static final String KEY_TOKEN = "deviceToken";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Saved UserAccount JSON, or null when nothing is saved
    public String getUserAccountJson(Context context) {
        return prefs(context).getString(KEY_USER_ACCOUNT, null);
    }

    // Saves the UserAccount JSON
    public void saveUserAccountJson(Context context, String json) {
        prefs(context).edit().putString(KEY_USER_ACCOUNT, json).apply();
    }

    // Saves the push registration token
    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    // Push registration token saved by saveToken, or null
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }
}
