/*
 * Tests how push messages are turned into notifications and where tapping them leads, how a token
 * refresh stores and announces the instance-id token, how a lost connection moves the login screen
 * to the error screen, and how the shut-down activity and MyService behave when started directly.
 * push starts the messaging service with an intent built from key/value pairs and returns the last
 * notification posted. open follows the notification's saved intent through the splash screen to
 * the login screen. Each test gets a fresh AppRunner, stopped afterwards.
 */
package com.pelmerex.expresstaxfilings;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.pelmerex.expresstaxfilings.controller.controller.AppShutDownActivity;
import com.pelmerex.expresstaxfilings.controller.controller.LoginActivity;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.NotificationDialog;
import com.pelmerex.expresstaxfilings.controller.controller.SignalError;
import com.pelmerex.expresstaxfilings.controller.controller.SplashScreenActivity;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelmerex.expresstaxfilings.AppRunner.follow;
import static com.pelmerex.expresstaxfilings.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Push notifications and where they lead; the instance-id token; lost connection; parts nothing starts
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    // Starts the push service with a data message, as the messaging service would
    private static Notification push(String... keyValues) {
        Intent message = new Intent().putExtra("from", "1234567890");
        // Arguments are read as key/value pairs; an odd count makes keyValues[i + 1] go past the
        // end of the array.
        for (int i = 0; i < keyValues.length; i += 2) message.putExtra(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the last notification posted, and throws if none was posted.
        return posted.get(posted.size() - 1);
    }

    // Taps the notification: the splash it opens, on to the login screen
    private static LoginActivity open(Notification notification) {
        // The pending intent's saved intent must target the splash screen.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tapped.getComponent().getClassName());
        // The phone-state permission is granted so the splash screen goes on to the login screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup().get();
        return follow(splash, LoginActivity.class, 20);
    }

    // J52: a payer notification, opened and signed in, lands on the dashboard with that payer selected
    @Test
    public void payerNotificationOpensDashboardOnThatPayer() throws Exception {
        String email = "push@example.com";
        // addUser returns the created user as JSON, from which the id is read.
        String userId = runner.backend.addUser(email, "Secret#123", "Pat Push").get("UserId").getAsString();
        MainScreenTest.addPayer(runner, userId, "Acme Corp");
        // The second payer's id goes into the message, so the test tells a chosen payer from the
        // default first one.
        String second = MainScreenTest.addPayer(runner, userId, "Beta Books");

        // For this type the singlemessage value becomes the notification text.
        Notification notification = push("NotificationType", "ExpressTaxFillings", "singlemessage", "Your 1099s were accepted",
                "UserId", userId, "PayerId", second);
        assertEquals("Your 1099s were accepted", shadowOf(notification).getContentText().toString());

        LoginActivity login = open(notification);
        AppRunner.typeSignIn(login, email, "Secret#123");
        MainActivity main = follow(login, MainActivity.class, 20);
        // After sign-in the dashboard shows the payer named by the notification, not the first
        // one.
        assertTrue(waitFor(() -> MainScreenTest.payerShown(main).startsWith("Beta Books"), 10));
    }

    // Any other type: a plain notification with its title; opened, the login screen shows it in a dialog
    @Test
    public void otherNotificationShowsItsTitleInTheDialog() {
        // For other types the title value is used as the notification text.
        Notification notification = push("NotificationType", "Firebase", "NotificationTitle", "Filing season is open");
        assertEquals("Filing season is open", shadowOf(notification).getContentText().toString());

        open(notification);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        assertEquals("Filing season is open", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Message)).getText().toString());
    }

    // A token refresh starts the registration, which stores the token and announces it
    @Test
    public void tokenRefreshStoresTheToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        boolean[] announced = {false};
        // Registered before the services run, so the announcement broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = true;
            }
        }, new IntentFilter("REGCOMPLETE"));

        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        // The listener service only starts the registration service; its intent is taken from the
        // started-services queue.
        Intent registration = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // handleIntent runs the registration on this thread, so the token is stored when it
        // returns.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();

        // The stored token must equal the one InstanceID returns for the same sender id and scope.
        assertEquals(InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null), SessionStore.getToken(app));
        assertTrue(waitFor(() -> announced[0], 5));
    }

    // Lost connection on the login screen opens SignalError; Try again online returns to the splash
    @Test
    public void lostConnectionOpensSignalError() {
        LoginActivity login = runner.launchToLogin();
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        // Kept so the connection can be restored before Try again is tapped.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The connectivity broadcast marks no connection while the active network is null.
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        SignalError error = follow(login, SignalError.class, 5);
        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.tryAgain).performClick();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }

    // Started by an intent (nothing in the app does): the shut-down notice and MyService
    @Test
    public void shutDownNoticeAndServiceRunWhenStarted() {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), AppShutDownActivity.class);
        // Resolving the intent to its own component shows the activity is declared in the
        // manifest.
        assertEquals(notice.getComponent(), notice.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        TextView text = Robolectric.buildActivity(AppShutDownActivity.class, notice).setup().get().findViewById(R.id.shutDownText);
        assertTrue(text.isShown() && text.getText().length() > 0);
        // onStartCommand is called directly with a null intent and must return START_STICKY.
        assertEquals(Service.START_STICKY, Robolectric.buildService(MyService.class).create().get().onStartCommand(null, 0, 1));
    }
}
