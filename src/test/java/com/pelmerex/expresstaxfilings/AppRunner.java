package com.pelmerex.expresstaxfilings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmerex.expresstaxfilings.controller.controller.LoginActivity;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.SplashScreenActivity;
import com.pelmerex.expresstaxfilings.utility.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

// Plays Android's part for the start class and the tests: runs the backend stand-in, points the app at it,
// launches the splash screen and drives the main looper while the app's requests are answered.
public class AppRunner {

    public final BackendServer backend = new BackendServer();

    public AppRunner() throws Exception {
        // Robolectric's clock starts again for each test, the double-tap guard's last tap time would not
        java.lang.reflect.Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        backend.start();
        System.setProperty("api.base.url", backend.baseUrl());
    }

    public void stop() {
        backend.stop();
    }

    // Runs the main looper until the condition holds or the time runs out
    public static boolean waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (holds(condition)) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    // A condition that reads the backend's store while a save there is replacing a return's fields
    // (their keys briefly gone) counts as not met yet
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // Starts the launcher activity with the phone-state permission granted
    public ActivityController<SplashScreenActivity> launchSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    // Starts the activity the given one has started, as Android would
    public static <T extends Activity> T follow(Activity from, Class<T> type, int seconds) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null, seconds);
        if (next[0] == null || !type.getName().equals(next[0].getComponent().getClassName())) {
            return null;
        }
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    // The activity as Android builds it again from its saved state, after a rotation or a process restore
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        Bundle state = new Bundle();
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, state));
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state).get();
    }

    // From the launcher to the login screen
    public LoginActivity launchToLogin() {
        return follow(launchSplash().get(), LoginActivity.class, 20);
    }

    // Types the email and password into the login screen and taps Sign In
    public static void typeSignIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.signInEmailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.signInPassword)).setText(password);
        login.findViewById(R.id.signInButon).performClick();
    }

    // A registered user signed in through the login screen: the main screen it opens
    public MainActivity signInNewUser(String email) {
        backend.addUser(email, "Secret#123", "Test User");
        LoginActivity login = launchToLogin();
        typeSignIn(login, email, "Secret#123");
        return follow(login, MainActivity.class, 20);
    }

    // Taps the item of the newest popup list (an androidx popup menu or a spinner's list) that shows this text
    public static void tapPopupItem(String title) {
        AppRunner.waitFor(() -> true, 1);
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(AppRunner.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        ListView list = find(views.get(views.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    // A pull-to-refresh on the list, then the main looper runs on for the time given
    public static void pullToRefresh(View swipeView, int millis) {
        ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(swipeView, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
