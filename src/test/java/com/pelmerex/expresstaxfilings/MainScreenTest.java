package com.pelmerex.expresstaxfilings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.pelmerex.expresstaxfilings.controller.controller.PostalMailingStatusDialog;
import com.pelmerex.expresstaxfilings.controller.controller.StartNewFormFragment;
import com.pelmerex.expresstaxfilings.controller.controller.SupportDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The main screen: dashboard (payer list, a payer's forms), start a new form, the END drawer items, filing status
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        BackendServer.paymentsApproved = false;
        runner.stop();
    }

    // One call to the backend stand-in, as the app would make it
    private JsonObject api(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(runner.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private String userId(String email) {
        return runner.backend.findUserByEmail(email).get("UserId").getAsString();
    }

    private String addPayer(String userId, String name, String tin) throws Exception {
        return api("Payer/SavePayer", "{UserId:'" + userId + "',PayerName:'" + name + "',PayerFINorSSN:'" + tin + "',IsPayersEIN:true,"
                + "PayerAddress1:'1 Main St',PayerCity:'Springfield',PayerStateId:5,PayerZipCode:'12345'}").get("PayerId").getAsString();
    }

    // A recipient and a 1099-MISC return of the payer; returns the return id
    private int addMiscReturn(String payerId, String recipient) throws Exception {
        int recipientId = api("Recipient/SaveRecipient", "{PayerId:'" + payerId + "',RecipientName:'" + recipient + "',RecipientSSN:'987654321',"
                + "RecipientAddress1:'2 Oak St',RecipientCity:'Springfield',RecipientStateId:5,RecipientZipCode:'12345'}").get("RecipientId").getAsInt();
        return api("Form1099W2/SaveForm1099MISCFederalDetail", "{PayerId:'" + payerId + "',RecipientId:" + recipientId + ",B1Rents:'100'}")
                .get("ReturnId").getAsInt();
    }

    private MainActivity signIn(String email) {
        LoginActivity login = runner.launchToLogin();
        AppRunner.typeSignIn(login, email, "Secret#123");
        return AppRunner.follow(login, MainActivity.class, 20);
    }

    // The last added fragment of the type (screens are added over each other)
    private static Fragment fragment(MainActivity main, Class<?> type) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) found = f;
        }
        return found;
    }

    private static String payerShown(MainActivity main) {
        Fragment details = fragment(main, DashboardDetailsFragment.class);
        return details == null ? "" : text(details.getView(), R.id.lblPayerName);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // J14, J15: the payer list, first payer auto-selected, search by name or TIN, a tap opens that payer's forms
    @Test
    public void dashboardListsSearchesAndShowsPayerForms() throws Exception {
        String email = "dash@example.com";
        runner.backend.addUser(email, "Secret#123", "Dana Dash");
        String uid = userId(email);
        addPayer(uid, "Acme Corp", "111111111");
        String beta = addPayer(uid, "Beta Books", "222222222");
        addMiscReturn(beta, "Rita Renter");

        MainActivity main = signIn(email);
        assertTrue(AppRunner.waitFor(() -> fragment(main, DashboardDetailsFragment.class) != null, 10));
        ListView list = main.findViewById(R.id.dashboardPayerListView);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(payerShown(main).startsWith("Acme Corp"));

        EditText search = main.findViewById(R.id.etDashboardSearchPayer);
        search.setText("2222");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("acme");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(AppRunner.waitFor(() -> payerShown(main).startsWith("Beta Books"), 10));
        View details = fragment(main, DashboardDetailsFragment.class).getView();
        assertTrue(AppRunner.waitFor(() -> "Unsubmitted Forms".contentEquals(((TextView) details.findViewById(R.id.lblFormTitle)).getText()), 10));
        {
            View row = ((android.view.ViewGroup) details.findViewById(R.id.submittedUnsubmittedFormListContainer)).getChildAt(0);
            assertEquals("1", text(row, R.id.lblUnSubmittedFormNoOfForm));
            row.findViewById(R.id.btnShowDetails).performClick();
        }
        ListView forms = main.findViewById(R.id.formDetailsListView);
        assertEquals(1, forms.getAdapter().getCount());

        // the row menu's Delete, confirmed, deletes the return and reloads the payer
        forms.getAdapter().getView(0, null, forms).findViewById(R.id.imgMenuIcon).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> fragment(main, DashboardDetailsFragment.class).getView() != details
                && fragment(main, DashboardDetailsFragment.class).getView().findViewById(R.id.newFormHintLayout).getVisibility() == View.VISIBLE, 10));
        assertTrue(payerShown(main).startsWith("Beta Books"));
        assertEquals(0, api("Form1099W2/DashboardForm1099W2List", "{payerId:'" + beta + "'}").getAsJsonArray("UnPaidReturnList").size());

        // pull to refresh reloads the list
        addPayer(uid, "Cato Cafe", "333333333");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = main.findViewById(R.id.dashboardFormListSwipeView);
        java.lang.reflect.Field refresh = swipe.getClass().getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(swipe)).onRefresh();
        assertTrue(AppRunner.waitFor(() -> ((ListView) main.findViewById(R.id.dashboardPayerListView)).getAdapter().getCount() == 3, 10));
    }

    // J24: Start New Form with a payer selected: a form tile records the last payer and opens Add Recipient
    @Test
    public void startNewFormWithPayerOpensAddRecipient() throws Exception {
        String email = "start@example.com";
        runner.backend.addUser(email, "Secret#123", "Sam Start");
        String payerId = addPayer(userId(email), "Acme Corp", "111111111");

        MainActivity main = signIn(email);
        assertTrue(AppRunner.waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        fragment(main, DashboardDetailsFragment.class).getView().findViewById(R.id.btnStartNewForm).performClick();
        assertTrue(AppRunner.waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 5));
        assertEquals("Start New Form", text(main.getWindow().getDecorView(), R.id.lblCommonHeaderToolbarTitle));
        fragment(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();

        assertTrue(AppRunner.waitFor(() -> fragment(main, AddRecipientFragment.class) != null, 10));
        assertEquals(payerId, runner.backend.findUserByEmail(email).get("LastPayerId").getAsString());
        assertEquals("FormW2", runner.backend.findUserByEmail(email).get("LastUsedTab").getAsString());
    }

    // J14 empty branch, J24 without a payer: no payers opens Start New Form, whose tiles lead to Add Payer
    @Test
    public void emptyPayerListOpensStartNewFormThenAddPayer() {
        MainActivity main = runner.signInNewUser("empty@example.com");
        assertTrue(AppRunner.waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 10));
        assertFalse(main.isVisible());
        fragment(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099IntLayout).performClick();
        assertTrue(AppRunner.waitFor(() -> fragment(main, AddPayerFragment.class) != null, 10));
        assertTrue(main.isVisible());
    }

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
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeDialogImg).getVisibility());

        typePasswords(dialog, "Secret#123", "Secret#123");
        assertEquals("Old password and New password cannot be same", ((EditText) dialog.findViewById(R.id.etNewPassword)).getError().toString());
        typePasswords(dialog, "Wrong#123", "Better#456");
        assertTrue(AppRunner.waitFor(() -> "The old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(dialog.isShowing());
        typePasswords(dialog, "Secret#123", "Better#456");
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing(), 10));
        assertEquals("Your password has been changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Better#456", runner.backend.findUserByEmail(email).get("Password").getAsString());
    }

    // J9 forced after a reset: sign-in opens the change dialog without a close button; the dashboard follows success
    @Test
    public void passwordResetForcesChangeBeforeDashboard() {
        String email = "reset@example.com";
        runner.backend.addUser(email, "Secret#123", "Rae Reset");
        runner.backend.findUserByEmail(email).addProperty("IsPasswordReset", true);
        MainActivity main = signIn(email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.closeDialogImg).getVisibility());
        assertNull(fragment(main, Fragment.class));

        typePasswords(dialog, "Secret#123", "Better#456");
        assertTrue(AppRunner.waitFor(() -> fragment(main, StartNewFormFragment.class) != null, 10));
        assertFalse(runner.backend.findUserByEmail(email).get("IsPasswordReset").getAsBoolean());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChangePasswordDialog).count());
    }

    // J11: log out after confirming; the login screen keeps the remembered email
    @Test
    public void logOutReturnsToLoginKeepingEmail() {
        String email = "bye@example.com";
        runner.backend.addUser(email, "Secret#123", "Bo Bye");
        LoginActivity login = runner.launchToLogin();
        ((android.widget.CheckBox) login.findViewById(R.id.rememberMeCheckBox)).setChecked(true);
        AppRunner.typeSignIn(login, email, "Secret#123");
        MainActivity main = AppRunner.follow(login, MainActivity.class, 20);

        main.findViewById(R.id.imgMoreMenu).performClick();
        main.findViewById(R.id.lblLogOut).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to log off?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(main::isFinishing, 5));
        LoginActivity again = AppRunner.follow(main, LoginActivity.class, 5);
        assertEquals(email, ((EditText) again.findViewById(R.id.signInEmailAddress)).getText().toString());
    }

    // J11 idle re-lock, the new-user greeting and back-to-exit
    @Test
    public void idleNewUserAndBack() throws Exception {
        MainActivity signedIn = runner.signInNewUser("idle@example.com");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(signedIn, MainActivity.class).putExtra("isNewUser", true)).setup();
        MainActivity main = c.get();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass().getSimpleName().equals("CongratulationsDialog")));

        main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        c.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
        java.lang.reflect.Field touched = MainActivity.class.getDeclaredField("lastTouchTime");
        touched.setAccessible(true);
        touched.setLong(main, touched.getLong(main) - 301000L);
        c.pause().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit", shadowOf(exit).getMessage().toString());
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(main::isFinishing, 5));
    }

    // J12: support dialog dials, composes an email, and goes to the dashboard
    @Test
    public void supportDialsEmailsAndReturnsToDashboard() {
        MainActivity main = runner.signInNewUser("help@example.com");
        main.findViewById(R.id.imgMoreMenu).performClick();
        main.findViewById(R.id.lblSupport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SupportDialog);
        dialog.findViewById(R.id.lblPhoneDetails).performClick();
        assertEquals("tel:5550100199", shadowOf(main).getNextStartedActivity().getData().toString());
        dialog.findViewById(R.id.lblEmailDetails).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getData().toString());
        Fragment before = fragment(main, com.pelmerex.expresstaxfilings.fragment.DashboardFragment.class);
        dialog.findViewById(R.id.btnDashboard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppRunner.waitFor(() -> fragment(main, com.pelmerex.expresstaxfilings.fragment.DashboardFragment.class) != before, 5));
    }

    // J45, J46: after a paid filing with postal mailing, the submitted order's federal and postal status dialogs
    @Test
    public void filingStatusDialogsShowTheLog() throws Exception {
        String email = "filed@example.com";
        runner.backend.addUser(email, "Secret#123", "Fay Filed");
        String uid = userId(email);
        String payerId = addPayer(uid, "Acme Corp", "111111111");
        addMiscReturn(payerId, "Rita Renter");
        api("Commerce/UpdateUserPricing", "{UserId:'" + uid + "',PackageType:2}");
        int card = api("Commerce/SaveCreditCardDetails", "{UserId:'" + uid + "',FirstName:'Fay',LastName:'Filed',CardNumber:'4111111111111111',"
                + "ExpiryMonth:12,ExpiryYear:2099}").get("CreditCardProfileId").getAsInt();
        BackendServer.paymentsApproved = true;
        JsonObject order = api("Commerce/SaveOrderSummary", "{UserId:'" + uid + "',CreditcardprofileId:" + card + "}").getAsJsonObject("OrderHeader");

        MainActivity main = signIn(email);
        assertTrue(AppRunner.waitFor(() -> fragment(main, DashboardDetailsFragment.class) != null
                && "Submitted Forms".contentEquals(((TextView) fragment(main, DashboardDetailsFragment.class).getView().findViewById(R.id.lblFormTitle)).getText()), 10));
        View row = ((android.view.ViewGroup) fragment(main, DashboardDetailsFragment.class).getView().findViewById(R.id.submittedUnsubmittedFormListContainer)).getChildAt(0);
        assertEquals(order.get("OrderNumber").getAsString(), text(row, R.id.lblSubmittedFormOrderNo));
        row.findViewById(R.id.btnShowDetails).performClick();

        main.findViewById(R.id.lblFederalFilingStatus).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lblFederalFilingBatch) != null, 10));
        Dialog federal = ShadowDialog.getLatestDialog();
        assertTrue(text(federal.getWindow().getDecorView(), R.id.lblFederalFilingBatch).startsWith("B"));
        assertEquals(order.get("OrderNumber").getAsString(), text(federal.getWindow().getDecorView(), R.id.lblFederalFilingOrderNumber));
        federal.findViewById(R.id.logLayout).performClick();
        assertEquals(View.VISIBLE, federal.findViewById(R.id.federalLogLayout).getVisibility());
        assertFalse(text(federal.getWindow().getDecorView(), R.id.lblLogDateTime).equals("-"));
        federal.findViewById(R.id.closeFederalFilingStatus).performClick();

        assertEquals(View.VISIBLE, main.findViewById(R.id.lblPostalFilingStatus).getVisibility());
        main.findViewById(R.id.lblPostalFilingStatus).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            android.app.Fragment postal = main.getFragmentManager().findFragmentByTag("postalMailingStatusFragment");
            ListView mails = postal == null || postal.getView() == null ? null : postal.getView().findViewById(R.id.postalMailingInflateListView);
            return mails != null && mails.getAdapter() != null && mails.getAdapter().getCount() == 1;
        }, 10));
    }

    // The tablet layout shows the payer list and the selected payer's details side by side
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletShowsListAndDetailsSideBySide() throws Exception {
        String email = "tab@example.com";
        runner.backend.addUser(email, "Secret#123", "Tia Tablet");
        addPayer(userId(email), "Acme Corp", "111111111");
        MainActivity main = signIn(email);
        assertTrue(AppRunner.waitFor(() -> payerShown(main).startsWith("Acme Corp"), 10));
        View list = main.findViewById(R.id.dashboardListContainer), details = main.findViewById(R.id.dashboardDetailContainer);
        assertNotNull(list.findViewById(R.id.dashboardPayerListView));
        assertNotNull(details.findViewById(R.id.lblPayerName));
        assertTrue(list.isShown() && details.isShown());
    }
}
