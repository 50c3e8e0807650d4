/*
 * Checks the launch path from the splash screen to the login screen with an AppRunner, which
 * starts the app and stops it again in tearDown. The minimum-version test writes App_Version in
 * Firebase before each splash launch, then checks whether the force-update dialog blocks the way
 * on or login opens. The finally block puts back a low minimum so later launches are not stopped.
 */
package com.pelmerex.expresstaxfilings;

import android.app.Dialog;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.pelmerex.expresstaxfilings.controller.controller.LoginActivity;
import com.pelmerex.expresstaxfilings.controller.controller.SplashScreenActivity;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The launch job: splash chain from the launcher to the login screen
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * A new runner is made before each test and stopped after it, so no test sees another's app or
     * server.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void launchReachesLoginWithStatesInRealm() {
        LoginActivity login = runner.launchToLogin();
        assertNotNull(login);
        Vector<eif_StateList> states = new StateListRepository(login).getStates();
        // The repository must hold exactly 56 entries once login is reached, so the list was
        // stored during launch.
        assertEquals(56, states.size());
        assertTrue(states.stream().anyMatch(state -> "Texas (TX)".equals(state.getStateName())));
    }

    // The IP and list requests fail; the version check still runs and login opens
    @Test
    public void launchWithoutBackendStillReachesLogin() {
        // Stopping the runner before launching is what makes the requests fail; launchToLogin is
        // still expected to return a login screen.
        runner.stop();
        assertNotNull(runner.launchToLogin());
    }

    // Versions compare part by part: the installed 1.3.6 is below 2.0 and above 1.2.10
    @Test
    public void newerMinimumVersionShowsForceUpdate() {
        try {
            for (String minimum : new String[]{"9.9.9", "2.0"}) {
                // Without this reset, the second pass would find the first pass's dialog at once
                // and pass before its own launch showed anything.
                ShadowDialog.reset();
                setMinimumVersion(minimum);
                SplashScreenActivity splash = runner.launchSplash().get();
                // The wait result is not asserted; if no dialog appears, the next lines fail on a
                // null dialog instead.
                AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertNotNull(minimum, dialog.findViewById(R.id.goToMarket));
                // No next activity means the splash screen stopped at the update dialog and did
                // not move on to login.
                assertNull(shadowOf(splash).getNextStartedActivity());
            }
            // 1.2.10 is below the installed version, so this launch must reach login.
            setMinimumVersion("1.2.10");
            assertNotNull(runner.launchToLogin());
        } finally {
            setMinimumVersion("1.0.0");
        }
    }

    // The minimum app version the database stand-in holds under App_Version
    private static void setMinimumVersion(final String version) {
        // A transaction overwrites whatever value is there with the new version string; onComplete
        // ignores the outcome.
        FirebaseDatabase.getInstance().getReference("App_Version").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData data) {
                data.setValue(version);
                return Transaction.success(data);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
            }
        });
        // Idling the main looper runs tasks queued on the main thread before the next launch reads
        // the value.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
