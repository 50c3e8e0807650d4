package com.pelmerex.expresstaxfilings.utility;

import android.content.Context;
import android.provider.Settings;

import java.util.LinkedHashMap;
import java.util.Map;

// Device helpers: two-pane switch, device id, saved IP address, device info report
public class DeviceUtils {

    private static final String PREFS = "device";
    private static final String KEY_IP = "ipAddress";

    private final Context context;
    private final Map<String, String> info = new LinkedHashMap<>();

    public DeviceUtils(Context context) {
        this.context = context;
    }

    // True on a tablet-sized screen (smallest width 600dp or more)
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // Android id of the device; "" when none is available
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // IP address saved by saveIpAddress; "" when none was saved
    public static String getIpAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IP, "");
    }

    public static void saveIpAddress(Context context, String ipAddress) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IP, ipAddress).apply();
    }

    // Collects one device info pair for send()
    public void addInfo(String key, String value) {
        info.put(key, value);
    }

    // Sends the collected pairs in one call (to the log)
    public void send() {
        AppLogger.info(context.getClass().getSimpleName(), "DeviceInfo " + info);
    }
}
