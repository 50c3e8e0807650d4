/*
 * Runs the launch sequence and then hands off to LoginActivity. onCreate resets the stored user's
 * sign-in flag and asks for the phone-state permission. Once that permission is granted, or on API
 * levels below 23, startDelayedInit waits 1200 ms, sends device info and, when online, fetches the
 * IP address. Each step's success callback starts the next one: the IP listener calls
 * fetchServiceData, its listener calls fetchServiceVersion, and that method's transaction
 * completion posts versionCheckTask. The task compares the installed version with serviceVersion,
 * then either shows a non-cancelable update dialog or starts LoginActivity with notification
 * extras copied from the launching intent.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.RegistrationIntentService;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.StaticListRequest;
import com.pelmerex.expresstaxfilings.api.UserInfoFetcher;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.FontUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.receiver.ConnectivityReceiver;
import com.pelmerex.expresstaxfilings.utility.widget.TypeWriterTextView;

public class SplashScreenActivity extends androidx.fragment.app.FragmentActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    /**
     * Google API client and the Firebase key of the minimum app version
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * Key whose value is read in fetchServiceVersion and copied into serviceVersion as the minimum
     * version the installed app must reach.
     */
    static String APP_VERSION_KEY = "App_Version";

    /**
     * View and its components
     */
    DeviceUtils deviceInfo;
    Context context = this;
    /**
     * A new dialog is stored here each time showForceUpdateDialog runs, and the market button's
     * click handler reads it through this field to dismiss it.
     */
    Dialog forceUpdateDialog;

    /**
     * Local variable to save the state
     */
    UserAccount userAccount;
    com.google.firebase.database.DatabaseReference configTask;
    /**
     * Default used when the version read never supplies a value, so the update dialog appears
     * only for an installed version below 1.0.0.
     */
    String serviceVersion = "1.0.0";

    /**
     * Listeners
     */
    UserInfoFetcher.UserInfoListener ipAddressListener = new UserInfoFetcher.UserInfoListener() {
        // Second step of the launch chain: it stores the IP and starts the static list request.
        // Any exception here skips the remaining steps and goes straight to LoginActivity.
        @Override
        public
        void onSuccess(String ipAddress) {

            try {
                AppLogger.debug("GetIpAddress", "GetIpAddress" + ipAddress);
                DeviceUtils.saveIpAddress(context, ipAddress);
                fetchServiceData();
            } catch (Exception e) {
                new ErrorReporter(context, e);
                if (userAccount != null && userAccount.isSingInComplete()) {
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                }
                finish();
                finish();
            }
        }

        @Override
        public
        void onError(int errorCode, String errorMassage) {
            // Without an IP address the chain still goes on, so the splash does not stay open.
            fetchServiceData();
        }
    };
    StaticListRequest.StaticListCallback registrationListener = new StaticListRequest.StaticListCallback() {

        @Override
        public
        void onError(int errorCode, String errorMessage) {
            // The lists already stored are kept, and the version check still runs.
            fetchServiceVersion();
        }

        // Third step: after the country and state lists arrive, the minimum-version read starts.
        @Override
        public
        void onSuccess(String message) {
            fetchServiceVersion();
        }
    };
    /**
     * Created with the activity, so it posts to the main looper; versionCheckTask is posted
     * through it so the dialog or navigation runs there, whatever thread the completion callback
     * uses.
     */
    Handler handler = new Handler();
    /**
     * Versions are compared part by part, each dot-separated part as an integer and a missing
     * part as 0. An installed 2.1.4 is below a server 2.2.0, and 1.3.6 is below 1.10, so the
     * update dialog is shown, while an equal or higher version continues to LoginActivity. A null
     * or blank serviceVersion falls back to 1.0.0.
     */
    Runnable versionCheckTask = new Runnable() {
        @Override
        public
        void run() {
            try {
                // Quote characters are stripped first. A versionName that still holds letters
                // makes parseInt throw, which lands in the catch below.
                String[] appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.replace("\"", "").split("\\.");
                String[] serVerion = ((serviceVersion != null && serviceVersion.trim().length() > 0) ? serviceVersion : "1.0.0").split("\\.");
                int compared = 0;
                for (int i = 0; compared == 0 && i < Math.max(appVersion.length, serVerion.length); i++) {
                    compared = Integer.compare(i < appVersion.length ? Integer.parseInt(appVersion[i]) : 0, i < serVerion.length ? Integer.parseInt(serVerion[i]) : 0);
                }
                if (compared < 0) {
                    showForceUpdateDialog();
                } else {
                    Intent intent = getIntent();
                    // The notification target extras are forwarded only when both from and userId
                    // are present; otherwise the notification's type, title and message are passed
                    // on instead.
                    if (intent != null && intent.getStringExtra("from") != null && intent.getStringExtra("userId") != null) {
                        String userId = intent.getStringExtra("userId");
                        String payerId = intent.getStringExtra("payerId");
                        String notificationType = intent.getStringExtra("notificationType");
                        if (userAccount != null && userAccount.isSingInComplete()) {
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).putExtra("from", intent.getStringExtra("from")).putExtra("userId", userId).
                                    putExtra("payerId", payerId).putExtra("notificationType", notificationType));
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).putExtra("from", intent.getStringExtra("from")).putExtra("userId", userId).
                                    putExtra("payerId", payerId).putExtra("notificationType", notificationType));
                        }
                    } else {

                        if (userAccount != null && userAccount.isSingInComplete()) {
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).putExtra("notificationType", intent.getStringExtra("notificationType")).putExtra("Title", intent.getStringExtra("Title")).putExtra("Message", intent.getStringExtra("Message")));
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).putExtra("notificationType", intent.getStringExtra("notificationType")).putExtra("Title", intent.getStringExtra("Title")).putExtra("Message", intent.getStringExtra("Message")));
                        }
                    }
                    // Finishing keeps the splash out of the back stack once LoginActivity starts;
                    // on the update path the activity stays open beneath the dialog.
                    finish();
                }
            } catch (Exception e) {
                // Any failure above, such as an unparsable version or a null intent, still leaves
                // through LoginActivity, started without extras.
                startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                finish();
            }
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy under the same device id test, so it is
     * null exactly when it was never registered.
     */
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. loadUserAccount must run before the launch chain can reach
        // versionCheckTask, which reads userAccount, and the permission check comes last because
        // it is what starts that chain.
        setContentView(R.layout.activity_splash_screen);
        /**
         * Check if the app was opened from an app invitation
         */
        checkAppInvite();

        /**
         * Initialize app utilities with the base context
         */
        AppUtils.init(getBaseContext());

        /**
         * Set orientation of screen according to the size of device
         */
        setRequestedOrientation(DeviceUtils.isTablet(context) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        //Register for connectivity changes, except on the excluded device id
        if (!DeviceUtils.getDeviceId(context).equalsIgnoreCase("121405732675880")) {
            // The same device id comparison is repeated in onDestroy; the two must stay identical
            // so unregisterReceiver is called only for a receiver that was registered.
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver, new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE"));
        }

        /**
         * Initialize Crashlytics
         */
        io.fabric.sdk.android.Fabric.Builder fabricBuilder = new io.fabric.sdk.android.Fabric.Builder(this);
        fabricBuilder.kits(new io.fabric.sdk.android.Kit[]{new Crashlytics()});
        fabricBuilder.debuggable(true);
        io.fabric.sdk.android.Fabric.with(fabricBuilder.build());

        /**
         * Loads the currently signed in user from  store
         */
        loadUserAccount();

        /**
         * Set splash animation text
         */
        animateSplashText();

        /**
         * Check if user has permission to read phone state
         */
        checkPhonePermission();
    }

    /**
     * Check if the app was opened from an app invitation
     */
    private
    void checkAppInvite() {
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(com.google.android.gms.appinvite.AppInvite.API).build();
        com.google.android.gms.appinvite.AppInvite.AppInviteApi.getInvitation(apiClient, this, true).setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.appinvite.AppInviteInvitationResult>() {
            @Override
            public
            void onResult(com.google.android.gms.appinvite.AppInviteInvitationResult result) {
                AppLogger.info("TAG", "getInvitation:onResult:" + result.getStatus());

                if (result.getStatus().isSuccess()) {
                    // Extract information from the intent
                    Intent intent = result.getInvitationIntent();
                    com.google.android.gms.appinvite.AppInviteReferral.getDeepLink(intent);

                    // The deep link is launched automatically (third argument above is true)
                    com.google.android.gms.appinvite.AppInviteReferral.getInvitationId(intent);
                }
            }
        });

    }

    /**
     * Explains why device information is needed and asks the user to agree
     */
    private
    void showPermissionRationale() {
        // Shown only after a denied request. Agree calls checkPhonePermission, which asks again,
        // and Exit finishes the activity, so on API 23+ the launch chain never starts without the
        // permission.
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        // Text view carrying the app font, orange color and padding, handed to the builder below.
        TextView view = new TextView(this);
        view.setText("E-File 1099-Misc");
        view.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.primaryOrangeColor));
        view.setTextSize(20);
        view.setPadding(20, 10, 10, 0);
        view.setTypeface(new FontUtils(this).getTypeface());
        builder.setCustomTitle(view);

        builder.setMessage("Some basic information is required about your device for optimum e-filing. Click Agree to continue");
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public
            void onClick(DialogInterface dialog, int which) {
                checkPhonePermission();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public
            void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        Dialog dialog = builder.create();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Tablets get a fixed width of 550 pixels, while phones wrap the content.
        if (!DeviceUtils.isTablet(this))
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        else layoutParams.width = 550;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // Fonts and colors are applied in onShow, once the dialog's buttons exist: the negative
        // button gets the negative color and the positive button gets orange.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public
            void onShow(DialogInterface dialogInterface) {
                AlertDialog alert = (AlertDialog) dialogInterface;
                Button nbutton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                nbutton.setTypeface(new FontUtils(SplashScreenActivity.this).getTypeface());
                Button pbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                pbutton.setTypeface(new FontUtils(SplashScreenActivity.this).getTypeface());
                nbutton.setTextColor(androidx.core.content.ContextCompat.getColor(SplashScreenActivity.this, R.color.primaryNegativeColor));
                pbutton.setTextColor(androidx.core.content.ContextCompat.getColor(SplashScreenActivity.this, R.color.primaryOrangeColor));
            }
        });
        dialog.show();
    }

    /**
     * Starts execution of Application
     */
    private
    void startDelayedInit() {
        // Posted 1200 ms ahead on the main looper. Without a connection only device info is sent,
        // and the later steps are not started from here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public
            void run() {
                /**
                 * Record device information
                 */
                sendDeviceInfo();

                /**
                 * Fetch the IP address when online
                 */
                if (AppUtils.isNetworkAvailable())
                    fetchIpAddress();
            }
        }, 1200);
    }

    /**
     * Check if the permission to read Phone state is granted to this app
     */
    private
    void checkPhonePermission() {
        // Runtime permissions exist only from API 23; below that level READ_PHONE_STATE is granted
        // at install, so the chain starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                startDelayedInit();
            } else {
                // Request code 358 must match the case in onRequestPermissionsResult, which either
                // resumes the chain or shows the rationale.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 358);
            }
        } else {
            startDelayedInit();
        }
    }

    /**
     * Fetch client Ip address in background
     */
    private
    void fetchIpAddress() {
        // ipAddressListener is attached after the fetch starts, so this relies on the result
        // arriving later rather than inside fetchUserInfo.
        UserInfoFetcher infoTask = new UserInfoFetcher();
        infoTask.fetchUserInfo(context);
        infoTask.setListener(ipAddressListener);

    }

    /**
     * Fetch Minimum version supported by the server as well as setting up Firebase
     */
    private
    void fetchServiceVersion() {
        try {
            // The registration service is started next to the version read and does not gate the
            // rest of the flow.
            startService(new Intent(this, RegistrationIntentService.class));
            configTask =
                    com.google.firebase.database.FirebaseDatabase.getInstance().getReference(APP_VERSION_KEY);
            configTask.runTransaction(
                    new com.google.firebase.database.Transaction.Handler() {
                        @Override
                        public
                        com.google.firebase.database.Transaction.Result doTransaction(com.google.firebase.database.MutableData snapshot) {

                            // serviceVersion keeps its previous value when the read yields null,
                            // so the 1.0.0 default survives a missing value.
                            serviceVersion = snapshot.getValue(String.class) != null ? (snapshot.getValue(String.class)) : serviceVersion;
                            AppLogger.debug("serviceVer", "serviceVer");
                            return com.google.firebase.database.Transaction.success(snapshot);
                        }

                        @Override
                        public
                        void onComplete(com.google.firebase.database.DatabaseError error, boolean committed, com.google.firebase.database.DataSnapshot snapshot) {
                            // Posted whether or not an error was reported or the transaction
                            // committed, so the version check and navigation always follow
                            // completion.
                            handler.post(versionCheckTask);
                            System.out.println("Transaction completed");
                        }
                    });
        } catch (Exception e) {

            e.printStackTrace();
            new ErrorReporter(context, e);
            // Even when setup throws, the version check still runs with whatever serviceVersion
            // holds at that point.
            handler.post(versionCheckTask);
        }
    }

    /**
     * Fetch recent data for List of Countries and List of US States
     */
    private
    void fetchServiceData() {
        // registrationListener is attached before the request starts; its onSuccess continues the
        // chain to fetchServiceVersion.
        StaticListRequest staticListRequest = new StaticListRequest();
        staticListRequest.setListener(registrationListener);
        staticListRequest.getStaticCountryAndStateList(context);
    }

    /**
     * Loading the currently signed in user from store
     */
    private
    void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        // userAccount becomes whatever is built from the stored session string, replacing the
        // UserAccount created just above; the result may be null, which every later use checks
        // for.
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);

        /**
         * Clear the signed-in flag and save the user back
         */
        if (userAccount != null) {
            // Every launch clears the sign-in flag and writes the account back, so
            // isSingInComplete reads false when versionCheckTask runs.
            userAccount.setSingInComplete(false);
            String userObj = new com.google.gson.Gson().toJson(userAccount);
            sessionStore.saveUserAccountJson(context, userObj);
        }
    }

    /**
     * Set the splash screen animation text
     */
    private
    void animateSplashText() {
        try {
            TypeWriterTextView splashText = findViewById(R.id.lblSplashTypeWriteText);
            // Delay of 80 ms between characters.
            splashText.setCharacterDelay(80);
            splashText.animateText("FilingDesk");
        } catch (Exception e) {
            new ErrorReporter(context, e);
        }
    }

    /**
     * Connection failure callback of the Google API client; nothing to do
     */
    @Override
    public
    void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {

    }

    /**
     * Record device information
     */
    public
    void sendDeviceInfo() {
        // Reached only from startDelayedInit, so it always runs after the phone-state permission
        // step that precedes the ImeiNo lookup. The pairs are collected first and sent in one
        // call.
        deviceInfo = new DeviceUtils(this);
        deviceInfo.addInfo("AndroidDeviceName", "ANDROID");
        deviceInfo.addInfo("AndroidDeviceModel", Build.MODEL);
        deviceInfo.addInfo("AndroidDeviceOsVersion", Build.VERSION.RELEASE);
        deviceInfo.addInfo("AndroidDeviceSdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.addInfo("AndroidDeviceManufacturer", Build.MANUFACTURER);
        deviceInfo.addInfo("ImeiNo", AppUtils.getImei(this));
        deviceInfo.send();
    }

    /**
     * Push force-update dialog to the screen
     */
    public
    void showForceUpdateDialog() {
        // The dialog cannot be canceled by the back key or by touching outside, so the market
        // button is the user's only way out; the cancel listener below finishes the activity if a
        // cancel happens anyway.
        forceUpdateDialog = new Dialog(context);
        forceUpdateDialog.setCanceledOnTouchOutside(false);
        forceUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forceUpdateDialog.setCanceledOnTouchOutside(false);
        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.setContentView(R.layout.force_update);
        RelativeLayout marketButton = forceUpdateDialog.findViewById(R.id.goToMarket);
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                forceUpdateDialog.dismiss();
                openPlayStore();
            }
        });
        forceUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public
            void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        forceUpdateDialog.show();
    }

    /**
     * Navigates user to play store in case of any update
     */
    public
    void openPlayStore() {
        try {
            final String appPackageName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme targets this package's store page. If no app handles it,
            // startActivity throws and the exception is only logged, so the activity stays open.
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        if (!DeviceUtils.getDeviceId(context).equalsIgnoreCase("121405732675880")) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults) {
        switch (requestCode) {
            case 358:
                // An empty grantResults array counts as a denial and leads to the rationale
                // dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDelayedInit();
                } else {
                    showPermissionRationale();
                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }
}
