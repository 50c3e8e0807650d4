package com.pelmerex.expresstaxfilings.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.controller.controller.AppController;
import com.pelmerex.expresstaxfilings.core.MobileDeviceDetail;
import com.pelmerex.expresstaxfilings.core.eif_CountryList;
import com.pelmerex.expresstaxfilings.core.eif_StateList;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import io.realm.Realm;
import io.realm.RealmObject;

// Shared helpers: text, amounts, validation, dialogs, keyboard, state lists, device details and error logs
public class AppUtils {

    public static final String SUCCESS_MESSAGE = "Lists saved";
    public static final String FAILURE_MESSAGE = "Lists not available";

    private static final String TAG = "AppUtils";
    private static final String EMPTY_ID = "00000000-0000-0000-0000-000000000000";
    private static final String[] SERVER_DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",
            "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};

    private static Context appContext;
    private static long lastClickTime;

    // Keeps the context used by the no-argument helpers
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- Text ----

    // True when s has some non-blank text
    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    // True for a real user/payer id: not blank, not "0" and not the empty GUID
    public static boolean isValidId(String id) {
        return isNotEmpty(id) && !id.trim().equals("0") && !id.trim().equals(EMPTY_ID);
    }

    // "" for null, otherwise s unchanged
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // " " + s when s has text, otherwise ""
    public static String withLeadingSpace(String s) {
        return isNotEmpty(s) ? " " + s.trim() : "";
    }

    // Upper-cases the first letter of every word; null gives ""
    public static String capitalizeWords(String s) {
        StringBuilder sb = new StringBuilder(nullToEmpty(s).trim());
        for (int i = 0; i < sb.length(); i++) {
            if (i == 0 || Character.isWhitespace(sb.charAt(i - 1))) sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
        }
        return sb.toString();
    }

    // Address as "address1, address2" over "city, state zip", leaving out empty parts
    public static String formatAddress(String address1, String address2, String city, String stateOrCountry, String zip) {
        String street = join(address1, address2, ", ");
        return join(street, join(join(city, stateOrCountry, ", "), zip, " "), "\n");
    }

    private static String join(String a, String b, String separator) {
        a = nullToEmpty(a).trim();
        b = nullToEmpty(b).trim();
        return a.isEmpty() ? b : b.isEmpty() ? a : a + separator + b;
    }

    // Base64 of the UTF-8 text: the wire encoding of e-mails, passwords and the IP
    public static String encode(String s) {
        return Base64.encodeToString(nullToEmpty(s).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // FilePath from the server as a URL: forward slashes, spaces escaped
    public static String formatFilePath(String path) {
        return nullToEmpty(path).trim().replace("\\", "/").replace(" ", "%20");
    }

    // Comma-separated payer ids without empty entries or stray commas
    public static String parsePayerIds(String ids) {
        return nullToEmpty(ids).replaceAll("\\s", "").replaceAll(",+", ",").replaceAll("^,|,$", "");
    }

    // ---- Amounts ----

    // Amount for display with two decimals ("1234.5" -> "1234.50"); blank or not a number gives "0.00"
    public static String formatAmount(String amount) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(nullToEmpty(amount).trim()));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    // Price label: "$" and the formatted amount
    public static CharSequence formatCurrency(String amount) {
        return "$" + formatAmount(amount);
    }

    // True when s is a number greater than zero
    public static boolean isValidAmount(String s) {
        try {
            return Double.parseDouble(nullToEmpty(s).trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- Format validators ----

    public static boolean isValidEmail(String s) {
        return isNotEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches();
    }

    // At least 8 characters with an upper-case letter, a lower-case letter, a digit and a special character
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 8 && s.matches(".*[A-Z].*") && s.matches(".*[a-z].*")
                && s.matches(".*[0-9].*") && s.matches(".*[^A-Za-z0-9].*");
    }

    // SSN: 9 digits as XXX-XX-XXXX
    public static boolean isValidSsn(String s) {
        return s != null && s.matches("\\d{3}-?\\d{2}-?\\d{4}");
    }

    // EIN: 9 digits as XX-XXXXXXX
    public static boolean isValidEin(String s) {
        return s != null && s.matches("\\d{2}-?\\d{7}");
    }

    // ZIP or ZIP+4
    public static boolean isValidZipCode(String s) {
        return s != null && s.matches("\\d{5}(-?\\d{4})?");
    }

    // US phone number: 10 digits, any punctuation aside
    public static boolean isValidPhoneNumber(String s) {
        return s != null && s.matches("[0-9()\\-. +]*") && s.replaceAll("\\D", "").length() == 10;
    }

    public static boolean isValidUrl(String s) {
        return isNotEmpty(s) && Patterns.WEB_URL.matcher(s.trim()).matches();
    }

    // True when value matches the state's number pattern; no pattern accepts anything
    public static boolean matchesPattern(String regex, String value) {
        if (!isNotEmpty(regex)) return true;
        try {
            return Pattern.compile(regex).matcher(nullToEmpty(value)).matches();
        } catch (RuntimeException e) {
            return true;
        }
    }

    // ---- Input masks (called from TextWatchers) ----

    // Rewrites the field as XX-XXXXXXX
    public static void applyEinMask(EditText field, Editable s, TextWatcher watcher) {
        applyMask(field, s, watcher, 2, 9);
    }

    // Rewrites the field as XXX-XX-XXXX
    public static void applySsnMask(EditText field, Editable s, TextWatcher watcher) {
        applyMask(field, s, watcher, 3, 5, 9);
    }

    // Digits of s, at most the last mark's count, with a dash after each mark but the last
    private static void applyMask(EditText field, Editable s, TextWatcher watcher, int... marks) {
        String digits = s.toString().replaceAll("\\D", "");
        int max = marks[marks.length - 1];
        if (digits.length() > max) digits = digits.substring(0, max);
        StringBuilder masked = new StringBuilder(digits);
        for (int i = marks.length - 2; i >= 0; i--) {
            if (digits.length() > marks[i]) masked.insert(marks[i], '-');
        }
        if (masked.toString().equals(s.toString())) return;
        field.removeTextChangedListener(watcher);
        s.replace(0, s.length(), masked);
        field.setSelection(s.length());
        field.addTextChangedListener(watcher);
    }

    // ZIP+4: puts the dash after the fifth digit
    public static void formatZipCode(EditText field, int start) {
        String text = field.getText().toString();
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 9) digits = digits.substring(0, 9);
        String zip = digits.length() > 5 ? digits.substring(0, 5) + "-" + digits.substring(5) : digits;
        if (!zip.equals(text)) {
            field.setText(zip);
            field.setSelection(zip.length());
        }
    }

    // ---- Styled text ----

    public static CharSequence colorText(String text, int color) {
        return span(text, new ForegroundColorSpan(color));
    }

    public static CharSequence boldText(String text) {
        return span(text, new StyleSpan(Typeface.BOLD));
    }

    private static CharSequence span(String text, Object span) {
        SpannableString s = new SpannableString(nullToEmpty(text));
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence toHtml(String html) {
        return Html.fromHtml(nullToEmpty(html), Html.FROM_HTML_MODE_LEGACY);
    }

    // ---- Dates ----

    // Server timestamp as MM/dd/yyyy, with hh:mm a when withTime; unreadable text is returned as it is
    public static CharSequence formatDateTime(String serverTimestamp, boolean withTime) {
        Date date = parseServerDate(serverTimestamp);
        if (date == null) return nullToEmpty(serverTimestamp);
        return new SimpleDateFormat(withTime ? "MM/dd/yyyy hh:mm a" : "MM/dd/yyyy", Locale.US).format(date);
    }

    // Server date as MM/dd/yyyy
    public static String formatDate(Context context, String serverDate) {
        return formatDateTime(serverDate, false).toString();
    }

    private static Date parseServerDate(String s) {
        for (String pattern : SERVER_DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(nullToEmpty(s).trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    // "MM/dd/yyyy" split into [month, day, year]
    public static String[] parseDateParts(Context context, String date) {
        return nullToEmpty(date).trim().split("/");
    }

    // ---- State and country lists (stored by ListImporter) ----

    // State code of the state with this StateId; "" when there is none
    public static String getStateName(int stateId) {
        for (eif_StateList state : all(eif_StateList.class)) {
            if (state.getStateId() == stateId) return isNotEmpty(state.getStateCode()) ? state.getStateCode() : nullToEmpty(state.getStateName());
        }
        return "";
    }

    public static String getCountryName(int countryId) {
        for (eif_CountryList country : all(eif_CountryList.class)) {
            if (country.getCountryId() == countryId) return nullToEmpty(country.getCountryName());
        }
        return "";
    }

    // Position of the state code in a state spinner ("Select" at 0); 0 when not found
    public static int getStatePosition(String stateCode) {
        List<eif_StateList> states = all(eif_StateList.class);
        for (int i = 0; i < states.size(); i++) {
            if (nullToEmpty(stateCode).trim().equalsIgnoreCase(states.get(i).getStateCode())) return i + 1;
        }
        return 0;
    }

    private static <E extends RealmObject> List<E> all(Class<E> cls) {
        Realm realm = Realm.getDefaultInstance();
        List<E> list = realm.copyFromRealm(realm.where(cls).findAll());
        realm.close();
        return list;
    }

    // Next primary key for a new stored object
    public static <E extends RealmObject> int nextId(Class<E> cls, Realm realm) {
        return realm.where(cls).findAll().size() + 1;
    }

    // ---- Connectivity and taps ----

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(appContext != null ? appContext : AppController.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Double-tap guard: false when the last accepted tap was less than a second ago
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 1000) return false;
        lastClickTime = now;
        return true;
    }

    // ---- Dialogs and toasts ----

    // OK-only alert
    public static void showAlertDialog(Context context, String message) {
        showAlertDialog(true, context, message, "", false, null);
    }

    // Alert with OK (infoOnly) or Yes/No; the positive button calls callback.start(), the negative one callback.stop()
    public static void showAlertDialog(boolean infoOnly, Context context, String message, String title, boolean showCancel, final Lifecycle callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(infoOnly ? "OK" : "Yes", (dialog, which) -> {
                    if (callback != null) callback.start();
                });
        if (isNotEmpty(title)) builder.setTitle(title);
        if (showCancel) {
            builder.setNegativeButton(infoOnly ? "Cancel" : "No", (dialog, which) -> {
                if (callback != null) callback.stop();
            });
        }
        builder.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---- Fields, focus and keyboard ----

    public static void showFieldError(String message, EditText field) {
        field.setError(message);
        field.requestFocus();
    }

    // Clears the field's error once it is no longer wrong
    public static void setFieldError(EditText field, boolean hasError) {
        if (!hasError) field.setError(null);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Focuses the view and shows the keyboard for it
    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // Touching anything but a text field hides the keyboard
    public static void setupView(View root, final Context context) {
        if (root instanceof EditText) return;
        root.setOnTouchListener((v, event) -> {
            hideKeyboard(v, context);
            return false;
        });
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) setupView(((ViewGroup) root).getChildAt(i), context);
        }
    }

    // Scrolls to the invalid field, or to the spinner when no field is given
    public static void scrollToField(ScrollView scrollView, View field, View spinner) {
        View target = field != null ? field : spinner;
        if (scrollView == null || target == null) return;
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        scrollView.offsetDescendantRectToMyCoords(target, rect);
        scrollView.smoothScrollTo(0, rect.top);
    }

    // ---- Text icons ----

    // Round icon with the first letter of the name
    public static Drawable getInitialsDrawable(Context context, String name) {
        String text = nullToEmpty(name).trim();
        return new TextIcon(text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.US), ContextCompat.getColor(context, R.color.primaryBlueColor));
    }

    // Round icon showing the text itself (a Form 8949 code, a count)
    public static Drawable getFormIcon(Context context, String text) {
        return new TextIcon(nullToEmpty(text).trim(), ContextCompat.getColor(context, R.color.primaryBlueColor));
    }

    // Solid circle with centred white text
    private static class TextIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;
        private final int color;

        TextIcon(String text, int color) {
            this.text = text;
            this.color = color;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setColor(color);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(Math.min(b.width(), b.height()) / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    // ---- Device ----

    public static String getImei(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    // Device details sent with login and sign-up
    public static MobileDeviceDetail getMobileDeviceDetail(Context context) {
        MobileDeviceDetail detail = new MobileDeviceDetail();
        String id = DeviceUtils.getDeviceId(context);
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppLogger.error(TAG, "No package info: " + e.getMessage());
        }
        detail.setAppVersion(version);
        detail.setDeviceName(Build.DEVICE);
        detail.setDeviceOS("Android");
        detail.setDeviceToken(SessionStore.getToken(context));
        detail.setDeviceType("Android");
        detail.setIMEINumber(id);
        detail.setManufacturer(Build.MANUFACTURER);
        detail.setMobileDeviceId(id);
        detail.setModel(Build.MODEL);
        detail.setUniqueId(id);
        detail.setVersion(Build.VERSION.RELEASE);
        return detail;
    }

    public static boolean isCallSupported(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static void dialPhone(Context context, String number) {
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nullToEmpty(number).replaceAll("[^0-9+]", ""))));
    }

    public static void sendEmail(Context context, String address) {
        startActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + nullToEmpty(address).trim())));
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            AppLogger.error(TAG, "No app for " + intent.getData());
        }
    }

    // ---- Error reporting ----

    // A failed request: its URL and the status or exception message
    public static void logError(Context context, String url, String detail) {
        report("Request failed: " + url + " " + detail);
    }

    // A request whose model came back with an error, logged as JSON
    public static void logError(Context context, Object model) {
        report("Request failed: " + (model == null ? "null" : model.getClass().getSimpleName() + " " + new Gson().toJson(model)));
    }

    private static void report(String message) {
        AppLogger.error(TAG, message);
        Crashlytics.logException(new Exception(message));
    }
}
