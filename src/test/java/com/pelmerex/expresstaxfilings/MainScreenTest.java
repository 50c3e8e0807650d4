/*
 * Runs the main screen against a local BackendServer through an AppRunner. Each test seeds users,
 * payers, returns or orders with HTTP calls, signs in and drives the UI with Robolectric shadows.
 * Small helpers read the dashboard's details fragment and its rows. The api.base.url system
 * property and the static BackendServer.paymentsApproved flag are shared across tests. One test
 * points api.base.url away from the backend and back, and tearDown clears the flag, so the next
 * test starts with payments off.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmerex.expresstaxfilings.controller.controller.AddPayerFragment;
import com.pelmerex.expresstaxfilings.controller.controller.AddRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.ChangePasswordDialog;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.LoginActivity;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PayerListFragment;
import com.pelmerex.expresstaxfilings.controller.controller.StartNewFormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static com.pelmerex.expresstaxfilings.AppRunner.follow;
import static com.pelmerex.expresstaxfilings.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The main screen: dashboard, start a new form, drawer items, filing status
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new runner per test gives each test its own backend data and activities.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // The flag is static, so an approved-payment setting from the filing-status test would
        // otherwise carry into later tests.
        BackendServer.paymentsApproved = false;
        runner.stop();
    }

    // A request to the backend stand-in
    static JsonObject api(AppRunner runner, String path, String json) throws Exception {
        // setDoOutput(true) makes the connection send a POST with the UTF-8 body. The whole
        // response is read and must be one JSON object, or parsing throws. An HTTP error status
        // makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(runner.backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private String user(String email) {
        // Every seeded user gets the password Secret#123, which sign-in and the password-change
        // tests type back in.
        return runner.backend.addUser(email, "Secret#123", "Test User").get("UserId").getAsString();
    }

    static String addPayer(AppRunner runner, String userId, String name) throws Exception {
        // The TIN comes from tin(name), so a test can rebuild a payer's TIN from its name alone,
        // as the search step does.
        return api(runner, "Payer/SavePayer", "{UserId:'" + userId + "',PayerName:'" + name + "',PayerFINorSSN:'" + tin(name)
                + "',IsPayersEIN:true}").get("PayerId").getAsString();
    }

    static String tin(String name) {
        // The remainder of |hashCode| by 900000000 plus 100000000 falls in 100000000..999999999,
        // so the result is always nine digits. For example, a hash of 5 or -5 gives 100000005.
        return String.valueOf(Math.abs(name.hashCode()) % 900000000 + 100000000);
    }

    // A recipient and its 1099-MISC return of the payer
    private void addMiscReturn(String payerId) throws Exception {
        // RecipientId is read as an int because the next body sends it unquoted. A rents amount of
        // 100 makes one unsubmitted MISC return for the payer.
        int recipientId = api(runner, "Recipient/SaveRecipient", "{PayerId:'" + payerId + "',RecipientName:'Rita Renter',RecipientSSN:'987654321'}").get("RecipientId").getAsInt();
        api(runner, "Form1099W2/SaveForm1099MISCFederalDetail", "{PayerId:'" + payerId + "',RecipientId:" + recipientId + ",B1Rents:'100'}");
    }

    // The last added fragment of the type that has a view
    private static Fragment fragment(MainActivity main, Class<?> type) {
        return SummaryTest.last(main.getSupportFragmentManager(), type);
    }

    private static View details(MainActivity main) {
        Fragment details = fragment(main, DashboardDetailsFragment.class);
        // Returns null while no details fragment exists, so wait conditions can poll before the
        // dashboard has loaded.
        return details == null ? null : details.getView();
    }

    // The first order row of the shown tab
    private static View row(MainActivity main) {
        // Callers use this only after the details view is shown, since a null details view would
        // throw here.
        return ((ViewGroup) details(main).findViewById(R.id.submittedUnsubmittedFormListContainer)).getChildAt(0);
    }

    static String payerShown(MainActivity main) {
        // An empty string instead of null lets startsWith checks in waitFor return false while
        // loading, instead of throwing.
        return details(main) == null ? "" : text(details(main), R.id.lblPayerName);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Taps Yes on the latest alert and returns its message
    private static String yes() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is clicked before the message is read; the message is returned so
        // callers can assert which prompt was confirmed.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(alert).getMessage().toString();
    }

    // J14, J15: payer list, first one selected, search by name or TIN, a tap shows that payer's forms
    @Test
    public void dashboardListsSearchesAndShowsPayerForms() throws Exception {
        String email = "dash@example.com", uid = user(email);
        // Acme is added first and has no returns; Beta gets one return, so its forms can be opened
        // and deleted later.
        addPayer(runner, uid, "Acme Corp");
        addMiscReturn(addPayer(runner, uid, "Beta Books"));

        MainActivity main = runner.signInNewUser(email);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        ListView list = main.findViewById(R.id.dashboardPayerListView);
        assertEquals(2, list.getAdapter().getCount());

        EditText search = main.findViewById(R.id.etDashboardSearchPayer);
        search.setText(tin("Beta Books"));
        // Counts are checked right after setText with no wait, so filtering must run at once.
        // Typing "acme" matching "Acme Corp" shows the match ignores case.
        assertEquals(1, list.getAdapter().getCount());
        search.setText("acme");
        assertEquals(1, list.getAdapter().getCount());
        // Clearing the search brings back both rows, so position 1 is Beta again for the click
        // below.
        search.setText("");

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Beta Books"), 10));
        // The current details view is kept so the final wait can tell that a new view replaced it
        // after the reload.
        View details = details(main);
        assertTrue(waitFor(() -> "Unsubmitted Forms".equals(text(details, R.id.lblFormTitle)), 10));
        row(main).findViewById(R.id.btnShowDetails).performClick();
        ListView forms = main.findViewById(R.id.formDetailsListView);
        assertEquals(1, forms.getAdapter().getCount());

        // the row menu's Delete, confirmed, reloads the payer without the return
        forms.getAdapter().getView(0, null, forms).findViewById(R.id.imgMenuIcon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the Delete item, as a tap on that
        // entry would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        yes();
        // A different details view with the new-form hint shown means the payer was reloaded and
        // has no returns left.
        assertTrue(waitFor(() -> details(main) != details
                && details(main).findViewById(R.id.newFormHintLayout).isShown(), 10));
    }

    // J24 with a payer selected: a form tile records the last payer and opens Add Recipient
    @Test
    public void startNewFormWithPayerOpensAddRecipient() throws Exception {
        // The payer id is kept to compare with the LastPayerId the server records once a tile is
        // tapped.
        String email = "start@example.com", payerId = addPayer(runner, user(email), "Acme Corp");

        MainActivity main = runner.signInNewUser(email);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        details(main).findViewById(R.id.btnStartNewForm).performClick();
        assertTrue(waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 5));
        fragment(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();

        assertTrue(waitFor(() -> fragment(main, AddRecipientFragment.class) != null, 10));
        assertEquals(payerId, runner.backend.findUserByEmail(email).get("LastPayerId").getAsString());
    }

    // J14, J24 without payers: Start New Form opens, again when Android rebuilds the screen, and a tile leads to Add Payer
    @Test
    public void emptyPayerListOpensStartNewFormThenAddPayer() {
        MainActivity signedIn = runner.signInNewUser("empty@example.com");
        assertTrue(waitFor(() -> fragment(signedIn, StartNewFormFragment.class) != null, 10));
        // recreate builds a new MainActivity as a configuration change would; the form list must
        // appear again on that new instance.
        MainActivity main = AppRunner.recreate(signedIn);
        assertTrue(waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 10));
        // With no payer, the 1099-INT tile has to lead to Add Payer instead of Add Recipient.
        fragment(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099IntLayout).performClick();
        assertTrue(waitFor(() -> fragment(main, AddPayerFragment.class) != null, 10));
    }

    /**
     * The new and confirm fields always get the same value, so only the old password decides
     * between refusal and success.
     */
    private static void typePasswords(Dialog dialog, String old, String fresh) {
        ((EditText) dialog.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.etNewPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.etConfirmNewPassword)).setText(fresh);
        dialog.findViewById(R.id.BtnChangePwd).performClick();
    }

    // J9 from the drawer: the stand-in refuses a wrong old password, the right one changes it
    @Test
    public void changePasswordFromDrawer() {
        String email = "pass@example.com";
        MainActivity main = runner.signInNewUser(email);
        main.findViewById(R.id.imgMoreMenu).performClick();
        main.findViewById(R.id.lblChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog);
        // The close button is visible when the dialog is opened from the drawer, unlike the forced
        // case below.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeDialogImg).getVisibility());

        typePasswords(dialog, "Wrong#123", "Better#456");
        assertTrue(waitFor(() -> "The old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The same dialog stays open after the refusal, so the second attempt reuses it.
        assertTrue(dialog.isShowing());
        typePasswords(dialog, "Secret#123", "Better#456");
        assertTrue(waitFor(() -> !dialog.isShowing(), 10));
        assertEquals("Your password has been changed successfully", ShadowToast.getTextOfLatestToast());
        // The server's record must now hold the new password.
        assertEquals("Better#456", runner.backend.findUserByEmail(email).get("Password").getAsString());
    }

    // J9 forced after a reset: the change dialog has no close button; the dashboard follows success
    @Test
    public void passwordResetForcesChangeBeforeDashboard() {
        String email = "reset@example.com";
        // IsPasswordReset is set on the user record that addUser returns, before sign-in.
        runner.backend.addUser(email, "Secret#123", "Rae Reset").addProperty("IsPasswordReset", true);
        MainActivity main = runner.signInNewUser(email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.closeDialogImg).getVisibility());
        // No fragment of any type is added while the forced change is pending.
        assertNull(fragment(main, Fragment.class));

        // the backend out of reach: the dialog says so and stays
        System.setProperty("api.base.url", "http://localhost:1/");
        typePasswords(dialog, "Secret#123", "Better#456");
        // Any toast counts here; its text is not checked.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0, 10));
        assertTrue(dialog.isShowing());
        // Pointing the property back at the backend lets the second, identical attempt succeed.
        System.setProperty("api.base.url", runner.backend.baseUrl());
        typePasswords(dialog, "Secret#123", "Better#456");
        assertTrue(waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 10));
        // Success must clear the reset flag on the server.
        assertFalse(runner.backend.findUserByEmail(email).get("IsPasswordReset").getAsBoolean());
    }

    // J11: idle re-lock after five minutes, log out to login keeping the email; new-user greeting; back asks to exit
    @Test
    public void idleRelockLogOutGreetingAndBack() throws Exception {
        String email = "bye@example.com";
        user(email);
        LoginActivity login = runner.launchToLogin();
        ((CheckBox) login.findViewById(R.id.rememberMeCheckBox)).setChecked(true);
        AppRunner.typeSignIn(login, email, "Secret#123");
        MainActivity signedIn = follow(login, MainActivity.class, 20);
        // Back shows an exit confirmation; yes() accepts it, and the activity must finish.
        signedIn.onBackPressed();
        assertEquals("Are you sure want to exit", yes());
        assertTrue(waitFor(signedIn::isFinishing, 5));

        // A fresh MainActivity is built with isNewUser set and taken through setup, so the
        // greeting dialog shows on creation.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(signedIn, MainActivity.class).putExtra("isNewUser", true)).setup();
        MainActivity main = c.get();
        // The dialog is matched by its simple class name, since its class is not imported here.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass().getSimpleName().equals("CongratulationsDialog")));
        // A touch, then a pause and resume right away, must not send the user to login.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        c.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
        Field touched = MainActivity.class.getDeclaredField("lastTouchTime");
        touched.setAccessible(true);
        // Moving lastTouchTime back by 301000 ms, one second past five minutes, makes the next
        // resume see the screen as idle, and it must start LoginActivity.
        touched.setLong(main, touched.getLong(main) - 301000L);
        c.pause().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.imgMoreMenu).performClick();
        main.findViewById(R.id.lblLogOut).performClick();
        assertEquals("Are you sure you want to log off?", yes());
        assertTrue(waitFor(main::isFinishing, 5));
        LoginActivity again = follow(main, LoginActivity.class, 5);
        assertEquals(email, ((EditText) again.findViewById(R.id.signInEmailAddress)).getText().toString());
    }

    // J12: support dialog dials, composes an email, and goes to the dashboard
    @Test
    public void supportDialsEmailsAndReturnsToDashboard() {
        MainActivity main = runner.signInNewUser("help@example.com");
        runner.backend.addPayer("help@example.com", "Acme Corp", "12-3456789"); // the dashboard of a user without payers moves on
        main.findViewById(R.id.imgMoreMenu).performClick();
        main.findViewById(R.id.lblSupport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lblPhoneDetails).performClick();
        assertEquals("tel:5550100199", shadowOf(main).getNextStartedActivity().getData().toString());
        dialog.findViewById(R.id.lblEmailDetails).performClick();
        assertEquals("mailto:support@helpdesk.example", shadowOf(main).getNextStartedActivity().getData().toString());
        Class<?> dashboard = com.pelmerex.expresstaxfilings.fragment.DashboardFragment.class;
        // The dashboard fragment found before the tap is kept, so the wait can require a different
        // instance after it.
        Fragment before = fragment(main, dashboard);
        dialog.findViewById(R.id.btnDashboard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(waitFor(() -> fragment(main, dashboard) != before, 5));
    }

    // J15 tabs, J45, J46: a paid filing with postal mailing, a new return; federal and postal status dialogs
    @Test
    @Config(qualifiers = "w320dp-h480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filingStatusDialogsShowTheLog() throws Exception {
        String email = "filed@example.com", uid = user(email), payerId = addPayer(runner, uid, "Acme Corp");
        addMiscReturn(payerId);
        // The order is set up through pricing and a saved card. paymentsApproved is set so
        // SaveOrderSummary approves the order, and its OrderHeader supplies the number and paid
        // time checked below.
        api(runner, "Commerce/UpdateUserPricing", "{UserId:'" + uid + "',PackageType:2}");
        int card = api(runner, "Commerce/SaveCreditCardDetails", "{UserId:'" + uid + "',FirstName:'Fay',CardNumber:'4111111111111111',"
                + "ExpiryMonth:12,ExpiryYear:2099}").get("CreditCardProfileId").getAsInt();
        BackendServer.paymentsApproved = true;
        JsonObject order = api(runner, "Commerce/SaveOrderSummary", "{UserId:'" + uid + "',CreditcardprofileId:" + card + "}").getAsJsonObject("OrderHeader");
        // A second return added after the order leaves one unsubmitted form beside the paid one,
        // so both tabs have a row.
        addMiscReturn(payerId);

        MainActivity main = runner.signInNewUser(email);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Acme") && details(main).findViewById(R.id.dashboardCustomToggleSwitchLayout).isShown(), 10));
        details(main).findViewById(R.id.btnShowUnsubmittedForms).performClick();
        // The unsubmitted row counts only the return added after payment.
        assertEquals("1", text(row(main), R.id.lblUnSubmittedFormNoOfForm));
        details(main).findViewById(R.id.btnShowSubmittedForms).performClick();
        row(main).findViewById(R.id.btnShowDetails).performClick();

        main.findViewById(R.id.lblFederalFilingStatus).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lblFederalFilingBatch) != null, 10));
        Dialog federal = ShadowDialog.getLatestDialog();
        // Labels are read from the dialog window's decor view.
        View shown = federal.getWindow().getDecorView();
        assertTrue(text(shown, R.id.lblFederalFilingBatch).startsWith("B"));
        assertEquals(order.get("OrderNumber").getAsString(), text(shown, R.id.lblFederalFilingOrderNumber));
        // the log shows the order's paid time (MM/dd/yyyy hh:mm a)
        assertEquals(order.get("PaidTime").getAsString().replaceAll(":\\d\\d ", " "), text(shown, R.id.lblLogDateTime));

        assertEquals(View.VISIBLE, main.findViewById(R.id.lblPostalFilingStatus).getVisibility());
        main.findViewById(R.id.lblPostalFilingStatus).performClick();
        assertTrue(waitFor(() -> {
            // The postal sheet is looked up by tag in the platform fragment manager, not the
            // support one, and the wait lasts until its list has exactly one mail row.
            ListView mails = main.getFragmentManager().findFragmentByTag("postalMailingStatusFragment").getView().findViewById(R.id.postalMailingInflateListView);
            return mails.getAdapter() != null && mails.getAdapter().getCount() == 1;
        }, 10));

        // on a 320dp phone the sheet's close icon lies on the screen, and a tap there closes the sheet
        View close = main.findViewById(R.id.closeBottomView);
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        // The icon's right edge must not pass the display width in pixels.
        assertTrue(at[0] + close.getWidth() <= main.getResources().getDisplayMetrics().widthPixels);
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        // Down and up at the icon's centre go through the activity's touch dispatch, so hit
        // testing on the real layout decides what is tapped.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(waitFor(() -> main.findViewById(R.id.dashboardBottomView).getVisibility() == View.GONE, 10));
    }

    // Pull-to-refresh, then Manage Payers while the list waits to reload (1.5 s) or as it reloads during the page's
    // exit (1.85 s): the reload and its answer go with their page
    private static void refreshThenManagePayers(MainActivity main, int millis) {
        AppRunner.pullToRefresh(main.findViewById(R.id.dashboardFormListSwipeView), millis);
        main.findViewById(R.id.lblManagePayers).performClick();
        // A condition that is never true just waits out the whole limit, so late tasks from the
        // refresh get to run before the checks.
        waitFor(() -> false, 4);
        assertTrue(SummaryTest.top(main) instanceof PayerListFragment);
        // progressDialog is read by reflection; it must be hidden once the payer list has replaced
        // the dashboard.
        assertFalse(ReflectionHelpers.<Dialog>getField(main, "progressDialog").isShowing());
    }

    @Test
    public void leavingTheDashboardRightAfterARefresh() throws Exception {
        String email = "refresh@example.com";
        addPayer(runner, user(email), "Acme Corp");
        MainActivity main = runner.signInNewUser(email);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        // staying, the pull reloads the list with the payer added since
        addPayer(runner, user(email), "Beta LLC");
        // A delay of 0 is passed here, so this refresh runs while the dashboard stays open.
        AppRunner.pullToRefresh(main.findViewById(R.id.dashboardFormListSwipeView), 0);
        assertTrue(waitFor(() -> ((ListView) main.findViewById(R.id.dashboardPayerListView)).getCount() == 2, 10));
        // Waiting for the progress dialog to close first means the second pull starts with no
        // reload still showing.
        assertTrue(waitFor(() -> !ReflectionHelpers.<Dialog>getField(main, "progressDialog").isShowing(), 10));
        // 1850 ms is the phone case, where the reload happens during the page's exit; the tablet
        // test uses 1500 ms.
        refreshThenManagePayers(main, 1850);
    }

    // The tablet layout shows the payer list and the selected payer's details side by side
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletShowsListAndDetailsSideBySide() throws Exception {
        String email = "tab@example.com";
        addPayer(runner, user(email), "Acme Corp");
        MainActivity main = runner.signInNewUser(email);
        assertTrue(waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        // Both containers are looked up in the same activity, and both must be shown at once on
        // the wide layout.
        View list = main.findViewById(R.id.dashboardListContainer), details = main.findViewById(R.id.dashboardDetailContainer);
        assertTrue(list.findViewById(R.id.dashboardPayerListView).isShown() && details.findViewById(R.id.lblPayerName).isShown());
        refreshThenManagePayers(main, 1500);
    }
}
