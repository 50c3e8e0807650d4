/*
 * Drives the login screen and its dialogs under Robolectric. Each test adds accounts to
 * runner.backend, launches LoginActivity, fills in fields and clicks views, then checks the screen
 * reached, dialogs, toasts, field errors and the user record the backend holds. Anything that
 * appears after a click is polled with AppRunner.waitFor and a limit. Social sign-in uses the
 * static accounts set on GoogleSignInApi and LoginManager, which setUp clears.
 */
package com.pelmerex.expresstaxfilings;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.AccountSwitchDialog;
import com.pelmerex.expresstaxfilings.controller.controller.LoginActivity;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.SocialSignUpDialogFragment;
import com.pelmerex.expresstaxfilings.controller.controller.TermsAndConditions;
import com.pelmerex.expresstaxfilings.controller.controller.VerificationCodeDialog;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinnerItalic;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The account jobs on the login screen and its dialogs
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Created anew in setUp for each test and stopped in tearDown; its backend holds the accounts
     * the tests add and inspect.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Clears any social account a previous test set, so both social sign-ins start with no
        // account chosen.
        GoogleSignInApi.setSignedInAccount(null, null, null);
        LoginManager.setSignedInAccount(null, null, null);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    // The view of this id on a screen, in a dialog or under a view
    private static <T extends View> T view(Object root, int id) {
        // A root that is neither an Activity nor a Dialog is cast to View, so passing any other
        // type throws ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void type(Object root, int id, String text) {
        ((EditText) view(root, id)).setText(text);
    }

    private static String error(Object root, int id) {
        CharSequence error = ((TextView) view(root, id)).getError();
        return error == null ? null : error.toString();
    }

    // The alert on screen, other than the progress dialog
    private static android.app.AlertDialog alert() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so without this check the progress dialog shown
        // during a request could be returned instead of the message alert. A dismissed alert also
        // counts as none.
        return alert != null && alert.isShowing() && !(alert instanceof android.app.ProgressDialog) ? alert : null;
    }

    private static MainActivity main(Activity from) {
        return AppRunner.follow(from, MainActivity.class, 20);
    }

    // The signed-in account's email as the drawer shows it
    private static String drawerEmail(MainActivity main) {
        return ((TextView) main.findViewById(R.id.lblUserEmailAddress)).getText().toString();
    }

    private static <T> T dialog(Class<T> type) {
        // Checks both the type and isShowing, since the latest dialog may be an earlier one or one
        // already dismissed.
        AppRunner.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 20);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static DialogFragment fragment(LoginActivity login, String tag) {
        // Uses the framework FragmentManager, matching android.app.DialogFragment, and polls until
        // a fragment with the tag exists.
        AppRunner.waitFor(() -> login.getFragmentManager().findFragmentByTag(tag) != null, 20);
        return (DialogFragment) login.getFragmentManager().findFragmentByTag(tag);
    }

    // Picks the Google account on the sign-in screen the login opens, as the sign-in screen answers it
    private static void signInWithGoogle(LoginActivity login) {
        login.findViewById(R.id.googleSignIn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // A launch made for a result is also recorded as a plain started activity. Draining it
        // here keeps later getNextStartedActivity checks from seeing the sign-in launch.
        shadowOf(login).getNextStartedActivity();
        // Answers with RESULT_OK and the request intent itself as the result data; the account
        // comes from GoogleSignInApi.setSignedInAccount.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
    }

    @Test
    public void signUpThenSignInAgainAfterRestart() {
        LoginActivity login = runner.launchToLogin();
        login.findViewById(R.id.dontHaveAnAccount).performClick();
        MaterialSpinnerItalic howFound = login.findViewById(R.id.howYouFindUs);
        // Waits until the spinner reports its placeholder as selected, then opens it through its
        // first child.
        assertTrue(AppRunner.waitFor(() -> "How did you find us?".equals(howFound.getSelectedItem()), 20));
        howFound.getChildAt(0).performClick();
        AppRunner.tapPopupItem("Accountant or tax professional");
        type(login, R.id.siUpEmailAddress, "nora@example.com");
        type(login, R.id.siUpPassord, "Winter#2024");
        type(login, R.id.siUpContactName, "Nora Quinn");
        type(login, R.id.siUpPhoneNumber, "2025550123");
        login.findViewById(R.id.createAccountBtn).performClick();
        // The drawer shows the email with its first letter upper-cased, so the expected text
        // differs from the address that was typed.
        assertEquals("Nora@example.com", drawerEmail(main(login)));
        // Searches every dialog shown so far, not only the latest, and accepts one by its simple
        // class name while it is showing.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(shown -> shown.isShowing() && shown.getClass().getSimpleName().equals("CongratulationsDialog")), 20));
        JsonObject user = runner.backend.findUserByEmail("nora@example.com");
        // The backend record keeps what the form sent: the password, the contact name and the
        // chosen option's id.
        assertEquals("Winter#2024", user.get("Password").getAsString());
        assertEquals("Nora Quinn", user.get("ContactName").getAsString());
        assertEquals("3", user.get("HowYouFindUsId").getAsString());

        // restart: the same email and password sign in, and remember me keeps the email for the next start
        login = runner.launchToLogin();
        // Remember me was not checked during sign-up, so a fresh launch leaves the sign-in email
        // empty.
        assertEquals("", ((EditText) login.findViewById(R.id.signInEmailAddress)).getText().toString());
        ((CheckBox) login.findViewById(R.id.rememberMeCheckBox)).setChecked(true);
        AppRunner.typeSignIn(login, "nora@example.com", "Winter#2024");
        assertNotNull(main(login));
        login = runner.launchToLogin();
        // After a sign-in with remember me checked, the next launch fills in the email as typed
        // and keeps the box checked.
        assertEquals("nora@example.com", ((EditText) login.findViewById(R.id.signInEmailAddress)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.rememberMeCheckBox)).isChecked());
    }

    @Test
    public void signUpRejectsTakenEmailAndWeakPassword() {
        runner.backend.addUser("taken@example.com", "Secret#123", "Taken");
        LoginActivity login = runner.launchToLogin();
        login.findViewById(R.id.dontHaveAnAccount).performClick();
        type(login, R.id.siUpEmailAddress, "taken@example.com");
        type(login, R.id.siUpPassord, "Winter#2024");
        type(login, R.id.siUpContactName, "Tom");
        type(login, R.id.siUpPhoneNumber, "2025550123");
        login.findViewById(R.id.createAccountBtn).performClick();
        // A taken email is reported both as a toast and as an error on the email field.
        assertTrue(AppRunner.waitFor(() -> "This email address already exists".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertEquals("This email address already exists", error(login, R.id.siUpEmailAddress));

        type(login, R.id.siUpEmailAddress, "fresh@example.com");
        // Five characters, below the minimum of eight; the email is now new, so only the password
        // check can stop the request.
        type(login, R.id.siUpPassord, "short");
        login.findViewById(R.id.createAccountBtn).performClick();
        assertTrue(AppRunner.waitFor(() -> "Please enter minimum 8 characters".equals(error(login, R.id.siUpPassord)), 20));
        assertNull(runner.backend.findUserByEmail("fresh@example.com"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInErrorsStayOnLogin() {
        JsonObject user = runner.backend.addUser("wendy@example.com", "Secret#123", "Wendy");
        String device = user.get("MobileDeviceId").getAsString();
        LoginActivity login = runner.launchToLogin();
        AppRunner.typeSignIn(login, "", "Secret#123");
        assertEquals("Email address is required", error(login, R.id.signInEmailAddress));
        // A condition that is never true makes waitFor use its whole limit of 1. This leaves time
        // for any request the click might have sent before the device id is compared.
        AppRunner.waitFor(() -> false, 1);
        // no login request reached the stand-in (each one registers the device anew)
        assertEquals(device, user.get("MobileDeviceId").getAsString());

        // A wrong password for an existing email; the answer is an alert, which alert() finds past
        // the progress dialog.
        AppRunner.typeSignIn(login, "wendy@example.com", "Wrong#123");
        assertTrue(AppRunner.waitFor(() -> alert() != null, 20));
        TextView message = alert().findViewById(android.R.id.message);
        assertEquals("Invalid email address or password.", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInWithMfaNeedsTheIssuedCode() {
        JsonObject user = runner.backend.addUser("mona@example.com", "Secret#123", "Mona");
        // Flags the backend record, so a correct password leads to the code dialog rather than the
        // main screen.
        user.addProperty("IsEnableMFA", true);
        LoginActivity login = runner.launchToLogin();
        AppRunner.typeSignIn(login, "mona@example.com", "Secret#123");
        VerificationCodeDialog codeDialog = dialog(VerificationCodeDialog.class);
        String issued = user.get("VerificationCode").getAsString();

        codeDialog.findViewById(R.id.BtnChangePwd).performClick();
        assertEquals("Verification code required", error(codeDialog, R.id.etVerificationCode));
        // Picks a six-digit code that always differs from the issued one: "111111" when the issued
        // code is "000000", else "000000".
        type(codeDialog, R.id.etVerificationCode, issued.equals("000000") ? "111111" : "000000");
        codeDialog.findViewById(R.id.BtnChangePwd).performClick();
        assertTrue(AppRunner.waitFor(() -> "The verification code is invalid or has expired.".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertNull(shadowOf(login).getNextStartedActivity());

        // resend issues a new code, up to the stand-in's cap
        TextView resend = codeDialog.findViewById(R.id.resendCodeLbl);
        // Taps resend four times. The backend caps ResendCount at three, so the fourth tap brings
        // an alert without raising the count.
        for (int i = 1; i <= 4; i++) {
            ((SpannableString) resend.getText()).getSpans(0, resend.length(), ClickableSpan.class)[0].onClick(resend);
            int count = i;
            // For taps one to three the wait also needs ResendCount to equal the tap number; for
            // the fourth, an alert alone ends the wait.
            AppRunner.waitFor(() -> alert() != null && (count > 3 || user.get("ResendCount").getAsInt() == count), 20);
            // Dismissing the alert makes alert() return null again, so the next pass waits for a
            // new alert rather than this one.
            alert().dismiss();
        }
        assertEquals(3, user.get("ResendCount").getAsInt());
        assertEquals("You have reached the maximum number of resend attempts",
                ((TextView) codeDialog.findViewById(R.id.expireTimeLbl)).getText().toString());

        // Reads the code again because each resend replaced it; only the latest code signs in.
        type(codeDialog, R.id.etVerificationCode, user.get("VerificationCode").getAsString());
        codeDialog.findViewById(R.id.BtnChangePwd).performClick();
        assertNotNull(main(login));
    }

    @Test
    public void googleSignUpThenStraightIn() {
        // A Google account whose email has no account in the backend, so sign-in leads to the
        // social sign-up form.
        GoogleSignInApi.setSignedInAccount("g-100", "Gail Green", "gail@example.com");
        LoginActivity login = runner.launchToLogin();
        signInWithGoogle(login);
        DialogFragment signUp = fragment(login, "googleOrFaceBook");
        assertTrue(signUp instanceof SocialSignUpDialogFragment);
        // The contact name comes prefilled from the account's display name.
        assertEquals("Gail Green", ((EditText) signUp.getView().findViewById(R.id.contactName)).getText().toString());
        signUp.getView().findViewById(R.id.submitBtn).performClick();
        assertTrue(AppRunner.waitFor(() -> "Phone number is required".equalsIgnoreCase(error(signUp.getView(), R.id.phoneNumber)), 20));
        type(signUp.getView(), R.id.phoneNumber, "2025550188");
        View howFound = signUp.getView().findViewById(R.id.howYouFindUs);
        // This form's spinner placeholder differs in wording and case from the one on the sign-up
        // form.
        assertTrue(AppRunner.waitFor(() -> "How You Find Us?".equals(((MaterialSpinner) howFound).getSelectedItem()), 20));
        ((MaterialSpinner) howFound).getChildAt(0).performClick();
        AppRunner.tapPopupItem("Social media");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // typing takes longer than the double-tap guard
        signUp.getView().findViewById(R.id.submitBtn).performClick();
        MainActivity main = main(login);
        assertNotNull(main);
        // A newly created social account opens the main screen with isNewUser set in its intent.
        assertTrue(main.getIntent().getBooleanExtra("isNewUser", false));
        JsonObject user = runner.backend.findUserByEmail("gail@example.com");
        // The new record links the Google id, stores the chosen option's id and marks the account
        // as a Google user.
        assertEquals("g-100", user.get("GoogleId").getAsString());
        assertEquals("4", user.get("HowYouFindUsId").getAsString());
        assertTrue(user.get("IsGoogleUser").getAsBoolean());

        // A second sign-in with the same account skips the sign-up form and goes straight to the
        // main screen.
        login = runner.launchToLogin();
        signInWithGoogle(login);
        assertEquals("Gail@example.com", drawerEmail(main(login)));
    }

    @Test
    public void facebookWithoutEmailSignsUpThenStraightIn() {
        LoginManager.setSignedInAccount("fb-200", "Finn Fox", null);
        LoginActivity login = runner.launchToLogin();
        login.findViewById(R.id.fbSignInLbl).performClick();
        DialogFragment signUp = fragment(login, "googleOrFaceBook");
        View form = signUp.getView();
        // The extra email field shows because the Facebook account brought no email.
        assertEquals(View.VISIBLE, form.findViewById(R.id.thirdPartyEmailAddress).getVisibility());
        type(form, R.id.thirdPartyEmailAddress, "finn@example.com");
        type(form, R.id.phoneNumber, "2025550177");
        // Submitted without picking a spinner option, and the form still goes through to the main
        // screen.
        form.findViewById(R.id.submitBtn).performClick();
        assertNotNull(main(login));
        JsonObject user = runner.backend.findUserByEmail("finn@example.com");
        // The Facebook id and the account's name become the record's FacebookId and ContactName.
        assertEquals("fb-200", user.get("FacebookId").getAsString());
        assertEquals("Finn Fox", user.get("ContactName").getAsString());

        login = runner.launchToLogin();
        login.findViewById(R.id.fbSignInLbl).performClick();
        assertNotNull(main(login));
    }

    @Test
    public void googleSignInLinksToExistingAccount() {
        runner.backend.addUser("lena@example.com", "Secret#123", "Lena");
        GoogleSignInApi.setSignedInAccount("g-300", "Lena L", "lena@example.com");
        LoginActivity login = runner.launchToLogin();
        signInWithGoogle(login);
        // Because the email already belongs to a password account, an AccountSwitchDialog tagged
        // OtherParty asks to link the two instead of the sign-up form.
        DialogFragment link = fragment(login, "OtherParty");
        assertTrue(link instanceof AccountSwitchDialog);
        link.getView().findViewById(R.id.confirmAndContinue).performClick();
        assertNotNull(main(login));
        JsonObject user = runner.backend.findUserByEmail("lena@example.com");
        // Confirming the link adds the Google id and the Google flag to the existing record.
        assertEquals("g-300", user.get("GoogleId").getAsString());
        assertTrue(user.get("IsGoogleUser").getAsBoolean());

        login = runner.launchToLogin();
        signInWithGoogle(login);
        assertNotNull(main(login));
    }

    @Test
    public void forgotPasswordSendsNewPasswordThatSignsIn() {
        runner.backend.addUser("fred@example.com", "Secret#123", "Fred");
        LoginActivity login = runner.launchToLogin();
        login.findViewById(R.id.btnForgotPwd).performClick();
        // The forgot-password dialog is taken as the latest dialog right after the click, with no
        // wait.
        Dialog forgot = ShadowDialog.getLatestDialog();
        forgot.findViewById(R.id.btnOkForgetPwd).performClick();
        assertEquals("Email address required", error(forgot, R.id.etFogotPwdMailid));
        type(forgot, R.id.etFogotPwdMailid, "nobody@example.com");
        forgot.findViewById(R.id.btnOkForgetPwd).performClick();
        // String.valueOf turns a missing error into "null", so the wait keeps polling until the
        // unknown-email error is set.
        assertTrue(AppRunner.waitFor(() -> String.valueOf(error(forgot, R.id.etFogotPwdMailid)).startsWith("We don't have a record"), 20));

        type(forgot, R.id.etFogotPwdMailid, "fred@example.com");
        forgot.findViewById(R.id.btnOkForgetPwd).performClick();
        assertTrue(AppRunner.waitFor(() -> "Your New password has been sent to your Email successfully.".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(forgot.isShowing());
        // The new password is read from the backend record, where the reset stored it.
        String newPassword = runner.backend.findUserByEmail("fred@example.com").get("Password").getAsString();
        AppRunner.typeSignIn(login, "fred@example.com", newPassword);
        MainActivity main = main(login);
        assertNotNull(main);
        // A sign-in with the reset password opens the main screen with isPswdReset set in its
        // intent.
        assertTrue(main.getIntent().getBooleanExtra("isPswdReset", false));
    }

    @Test
    public void termsOpenTheirPageInTheWebView() throws Exception {
        LoginActivity login = runner.launchToLogin();
        login.findViewById(R.id.termsAndConditions).performClick();
        TermsAndConditions terms = AppRunner.follow(login, TermsAndConditions.class, 5);
        WebView page = terms.findViewById(R.id.termsAndConditions);
        String host = runner.backend.baseUrl().replaceAll("^(https?://[^/]+)/.*", "$1");
        assertEquals(host + "/terms-of-use#divTerms", shadowOf(page).getLastLoadedUrl());
        // Fetches the loaded URL and checks that the page has an element with id divTerms for the
        // fragment to land on.
        try (java.io.InputStream in = new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("id=\"divTerms\""));
        }
    }
}
