/*
 * Robolectric tests that drive the 1099-R, 1099-B and 1099-S screens of MainActivity and check
 * both the validation messages they raise and what the backend held by AppRunner stores.
 * signInWithPayerAndRecipient signs in a new user and saves a payer and a recipient by calling the
 * Payer/SavePayer and Recipient/SaveRecipient endpoints directly; open then shows a form fragment
 * built from those models. After the taps, the tests find the saved ReturnId through dashboardRows
 * and read the return with storedReturn, then reopen it for editing and in the read-only view from
 * readOnlyView. The helpers share main, payer and recipient, so the sign-in helper must run first
 * in each test.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.AddFederalDetail1099RFragment;
import com.pelmerex.expresstaxfilings.controller.controller.AddPayerFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Federal1099BFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Federal1099SDetailFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099SViewFragment;
import com.pelmerex.expresstaxfilings.controller.controller.FederalDetail1099BFragment;
import com.pelmerex.expresstaxfilings.controller.controller.FederalFormDialogFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099BStateDetailFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099RFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099RStateDetailFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.StartNewFormFragment;
import com.pelmerex.expresstaxfilings.controller.controller.SummaryFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Forms 1099-R, 1099-B and 1099-S: the federal form, the state details, the summary and the read-only view
@RunWith(RobolectricTestRunner.class)
public class FormRBSTest {

    /**
     * The phone Summary, from the fragment package; the imported SummaryFragment is the controller
     * one that the tablet-qualified test expects.
     */
    private static final Class<?> PHONE_SUMMARY = com.pelmerex.expresstaxfilings.fragment.SummaryFragment.class;

    /**
     * A fresh runner per test from setUp; main, payer and recipient are filled by
     * signInWithPayerAndRecipient.
     */
    private AppRunner runner;
    private MainActivity main;
    private PayerListModel payer;
    private RecipientListModel recipient;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so each runner is stopped.
        runner.stop();
    }

    // Signs in a new user with a payer and a recipient stored, as the payer and recipient screens would store them
    private void signInWithPayerAndRecipient(String email) {
        main = runner.signInNewUser(email);
        // the dashboard finds no payer and opens the start-new-form screen; the forms open over it
        AppRunner.waitFor(() -> current() instanceof StartNewFormFragment, 10);
        JsonObject p = new JsonObject();
        // The payer is tied to the signed-in user through the UserId the backend holds for this
        // email.
        p.addProperty("UserId", runner.backend.findUserByEmail(email).get("UserId").getAsString());
        p.addProperty("PayerName", "Acme Pension Plan");
        p.addProperty("PayerFINorSSN", "12-3456789");
        p.addProperty("IsPayersEIN", true);
        p.addProperty("PayerAddress1", "1 Main St");
        p.addProperty("PayerCity", "Mobile");
        p.addProperty("PayerStateId", 1);
        p.addProperty("PayerZipCode", "36602");
        p.addProperty("PayerCountryId", 1);
        p.addProperty("PayerPhone", "2025550100");
        // answer returns the saved payer, including the PayerId that the recipient needs next.
        JsonObject pay = runner.backend.answer("Payer/SavePayer", p).getAsJsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("PayerId", pay.get("PayerId").getAsString());
        r.addProperty("RecipientName1099", "Jane Doe");
        r.addProperty("RecipientSSN", "123-45-6789");
        r.addProperty("RecipientAddress1", "2 Oak Ave");
        r.addProperty("RecipientCity", "Mobile");
        r.addProperty("RecipientStateId", 1);
        r.addProperty("RecipientZipCode", "36603");
        r.addProperty("RecipientCountryId", 1);
        JsonObject rec = runner.backend.answer("Recipient/SaveRecipient", r).getAsJsonObject();
        // Gson turns the saved JSON into the models that the form fragments take.
        payer = new Gson().fromJson(pay, PayerListModel.class);
        recipient = new Gson().fromJson(rec, RecipientListModel.class);
    }

    // Shows a screen as the app does (the recipient's save, the dashboard's edit) and lets its requests finish
    private <T extends Fragment> T open(AppConstants.FormType type, T screen) {
        // The form type is handed to the activity before the screen is shown.
        main.setProgressCallback(type);
        main.show(screen, true);
        // Polls, with a limit of 10, until the fragment has built its view.
        AppRunner.waitFor(() -> screen.getView() != null, 10);
        // A condition that is never true runs waitFor to its full limit of 1, a fixed pause so the
        // screen's requests and their answers finish before the test types.
        AppRunner.waitFor(() -> false, 1);
        return screen;
    }

    private Fragment current() {
        // Null when the main frame holds no fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer);
    }

    // Waits until the main frame shows a screen of one of these types, with its view
    private void assertShows(Class<?>... types) {
        // The failure message lists every fragment in the manager; the condition holds once the
        // top fragment has a view and matches any of the types.
        assertTrue(String.valueOf(main.getSupportFragmentManager().getFragments()), AppRunner.waitFor(() -> current() != null
                && current().getView() != null && java.util.Arrays.stream(types).anyMatch(t -> t.isInstance(current())), 10));
    }

    /**
     * Sets the text directly, without the input connection that keyIn uses.
     */
    private static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    // Types the text through the field's input connection, as the phone's keyboard does
    private static String keyIn(Fragment screen, int id, String text) {
        TextView field = screen.getView().findViewById(id);
        // Emptied first, so the committed text becomes the field's whole content.
        field.setText("");
        // commitText goes through the field's input connection, the path a keyboard takes; the
        // returned text is what the field kept, so "10%" comes back as "10" in the percentage
        // boxes.
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        return field.getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Opens the spinner's list and taps the item, as a user picks one
    private static void pick(Fragment screen, int id, String item) throws Exception {
        MaterialSpinner spinner = screen.getView().findViewById(id);
        spinner.getChildAt(0).performClick();
        // items and popup are private fields of MaterialSpinner read by reflection.
        Field items = MaterialSpinner.class.getDeclaredField("items"), popup = MaterialSpinner.class.getDeclaredField("popup");
        items.setAccessible(true);
        popup.setAccessible(true);
        int position = ((java.util.List<?>) items.get(spinner)).indexOf(item);
        // The assertion, with the item as its message, fails the test when the spinner lacks the
        // item instead of clicking position -1.
        assertTrue(item, position >= 0);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(position);
    }

    // Taps the date field and picks the day in the date picker it opens, then OK
    private void pickDate(Fragment screen, int id, String tag, int year, int month, int day) {
        // The tap opens a DatePickerDialog registered under the tag in the activity's framework
        // fragment manager, not the support one.
        screen.getView().findViewById(id).performClick();
        AppRunner.waitFor(() -> main.getFragmentManager().findFragmentByTag(tag) != null, 5);
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag(tag);
        AppRunner.waitFor(() -> picker.getView() != null, 5);
        // The month is zero-based: 2024, 2, 15 shows as 3/15/2024 in the form and comes back as
        // 03/15/2024 on edit.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // A fixed pause of 1 lets the chosen date reach the field.
        AppRunner.waitFor(() -> false, 1);
    }

    private static String latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no AlertDialog has been shown since the last reset.
        return dialog == null ? null : org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    // The payer's unpaid returns of this form as the dashboard lists them
    private JsonArray dashboardRows(String formName) {
        JsonObject q = new JsonObject();
        q.addProperty("payerId", payer.getPayerId());
        // formId is sent empty, and the rows are filtered by FormName here.
        q.addProperty("formId", "");
        JsonObject list = runner.backend.answer("Form1099W2/DashboardForm1099W2List", q).getAsJsonObject();
        JsonArray rows = new JsonArray();
        // The list groups rows under UnPaidReturnList, each group holding a RecipientList; the two
        // loops flatten it and keep only rows of this form.
        for (JsonElement g : list.getAsJsonArray("UnPaidReturnList")) {
            for (JsonElement row : g.getAsJsonObject().getAsJsonArray("RecipientList")) {
                if (formName.equals(row.getAsJsonObject().get("FormName").getAsString())) rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject storedReturn(String formName, int returnId) {
        JsonObject q = new JsonObject();
        q.addProperty("returnId", returnId);
        // The endpoint name drops the hyphen: "1099-R" asks Form1099W2/GetForm1099RDetail.
        return runner.backend.answer("Form1099W2/GetForm" + formName.replace("-", "") + "Detail", q).getAsJsonObject();
    }

    // Opens the read-only view as the dashboard's "view" does and returns its root once loaded
    private View readOnlyView(int returnId, AppConstants.FormType type, Class<? extends Fragment> viewType) {
        main.hide();
        FederalFormDialogFragment dialog = new FederalFormDialogFragment(main, main, returnId, type);
        // Shown under the tag the dashboard uses, then given a fixed pause of 2 to load.
        dialog.show(main.getSupportFragmentManager(), "From DashboardDetailsFragment");
        AppRunner.waitFor(() -> false, 2);
        // The form page is found among the dialog's child fragments by class; null comes back if
        // none matches, and text on it would then throw.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (viewType.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void form1099RFederalStateSummaryEditAndView() throws Exception {
        signInWithPayerAndRecipient("r-user@example.com");
        AddFederalDetail1099RFragment form = open(AppConstants.FormType._1099_R,
                new AddFederalDetail1099RFragment(main, main, payer, recipient, 0));
        type(form, R.id.et1GrossDistribution, "5000.00");
        type(form, R.id.et2aTaxableAmount, "4000.00");
        type(form, R.id.et5EmployeeContribution, "500.00");
        // Codes 1 and 8 fill both distribution code spinners in box 7.
        pick(form, R.id.distributionCode1Spinner, "1");
        pick(form, R.id.distributionCode2Spinner, "8");
        // Box 8's percentage, stored as typed: "12.5".
        type(form, R.id.et8Other2, "12.5");
        type(form, R.id.etAccountNumber, "ACCT-9");
        pickDate(form, R.id.etDateOfPayment, "Date of closing", 2024, 2, 15);
        // The FATCA label tap sets IsFATCAFiling, checked on the stored return below.
        form.getView().findViewById(R.id.lblFATCA).performClick();
        assertEquals("3/15/2024", text(form.getView(), R.id.etDateOfPayment));
        form.getView().findViewById(R.id.btnFederalNext).performClick();
        assertShows(Form1099RStateDetailFragment.class);

        // The dashboard list is where the test learns the new ReturnId; exactly one 1099-R row is
        // expected.
        JsonArray rows = dashboardRows("1099-R");
        assertEquals(1, rows.size());
        int returnId = rows.get(0).getAsJsonObject().get("ReturnId").getAsInt();
        JsonObject stored = storedReturn("1099-R", returnId);
        assertEquals("5000.00", stored.get("B1GrossDistribution").getAsString());
        assertEquals("1", stored.get("B7DistributionCode1").getAsString());
        assertEquals("12.5", stored.get("B8OtherPercentage").getAsString());
        // The saved date has no leading zeros, while the edit field shows it padded.
        assertEquals("3/15/2024", stored.get("DateOfPayment").getAsString());
        assertTrue(stored.get("IsFATCAFiling").getAsBoolean());

        // The state page is kept so a later check can tell a reopened page from this one; the
        // pause lets it finish loading before the spinner is used.
        Fragment state = current();
        AppRunner.waitFor(() -> false, 1);
        pick(state, R.id.stateDetailsSpinner, "Alabama (AL)");
        type(state, R.id.et12StateTaxWithHeld, "100.00");
        type(state, R.id.et13StateNumber, "R123456");
        state.getView().findViewById(R.id.btnStateDetailsNext).performClick();
        assertShows(PHONE_SUMMARY);
        SummaryTest.listed(main);
        stored = storedReturn("1099-R", returnId);
        assertEquals("AL", stored.get("B13aState").getAsString());
        assertEquals("R123456", stored.get("B13aStateIdentificationNo").getAsString());

        AddFederalDetail1099RFragment edit = open(AppConstants.FormType._1099_R,
                new AddFederalDetail1099RFragment(main, main, payer, recipient, returnId));
        assertEquals("5000.00", text(edit.getView(), R.id.et1GrossDistribution));
        // The spinner shows the saved code 1 again.
        assertEquals("1", ((MaterialSpinner) edit.getView().findViewById(R.id.distributionCode1Spinner)).getSelectedItem());
        assertEquals("03/15/2024", text(edit.getView(), R.id.etDateOfPayment));
        // code 5 has no second code; a cleared account number, and box 5 cleared while it keeps the focus
        // (a tapped Next takes none), are stored empty
        pick(edit, R.id.distributionCode1Spinner, "5");
        pick(edit, R.id.distributionCode2Spinner, "None");
        type(edit, R.id.etAccountNumber, "");
        edit.getView().findViewById(R.id.et5EmployeeContribution).requestFocus();
        type(edit, R.id.et5EmployeeContribution, "");
        edit.getView().findViewById(R.id.btnFederalNext).performClick();
        // current() != state requires a new state page, not the one left earlier.
        assertTrue(AppRunner.waitFor(() -> current() instanceof Form1099RStateDetailFragment && current() != state, 10));
        stored = storedReturn("1099-R", returnId);
        // Second code None is stored as an empty string, as is the cleared account number, while
        // the cleared box 5 key is absent.
        assertEquals("", stored.get("B7DistributionCode2").getAsString());
        assertEquals("", stored.get("AccountNumber").getAsString());
        assertFalse(stored.has("B5EmployeeContribution"));
        AppRunner.waitFor(() -> false, 1);
        // After a pause of 1, the reopened page shows the saved state and number.
        assertEquals("Alabama (AL)", ((MaterialSpinner) current().getView().findViewById(R.id.stateDetailsSpinner)).getSelectedItem());
        assertEquals("R123456", text(current().getView(), R.id.et13StateNumber));
        // the reopened state page keeps the empty locality name empty, and a cleared state tax is stored cleared
        assertEquals("", text(current().getView(), R.id.et16NameOfLocality));
        type(current(), R.id.et12StateTaxWithHeld, "");
        current().getView().findViewById(R.id.btnStateDetailsNext).performClick();
        // With the tax cleared, Next raises an AlertDialog; its positive button lets the save go
        // on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertShows(PHONE_SUMMARY);
        assertFalse(storedReturn("1099-R", returnId).has("B16aNameOfLocality"));
        assertFalse(storedReturn("1099-R", returnId).has("B12aStateTaxWithheld"));

        // The read-only form is the Form1099RFragment inside the dialog.
        View view = readOnlyView(returnId, AppConstants.FormType._1099_R, Form1099RFragment.class);
        assertEquals("5000.00", text(view, R.id.lbl1GrossDistribution));
        // Only code 5 shows, because the second code was cleared.
        assertEquals("5", text(view, R.id.lbl7DistributionCodes));
        // State code and number are joined as "AL- R123456".
        assertEquals("AL- R123456", text(view, R.id.lbl13StateNameNumber));
    }

    // on a tablet, where the state screen opens the tablet Summary and the view shows the form's heading
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void form1099BFederalStateSummaryEditAndView() throws Exception {
        signInWithPayerAndRecipient("b-user@example.com");
        FederalDetail1099BFragment form = open(AppConstants.FormType._1099_B,
                new FederalDetail1099BFragment(main, main, payer, recipient, 0));
        type(form, R.id.et1APropertyDescription, "100 sh XYZ Corp");
        // 2023, 0, 10 is January 10, stored as 1/10/2023; 2024, 5, 20 is June 20, shown as
        // 06/20/2024 in the view.
        pickDate(form, R.id.et1BDateAcquired, "Date Acquired", 2023, 0, 10);
        // The sold date's picker opens under the same tag as the acquired date's.
        pickDate(form, R.id.et1CDateSoldOrDisposed, "Date Acquired", 2024, 5, 20);
        type(form, R.id.et1DProceeds, "2500.00");
        type(form, R.id.et1ECostOrOtherBasis, "2000.00");
        // The TIN label tap sets IsSecondTINNot.
        form.getView().findViewById(R.id.lblTINcheckBox).performClick();
        form.getView().findViewById(R.id.btnFederalNext).performClick();
        assertShows(Form1099BStateDetailFragment.class);

        JsonArray rows = dashboardRows("1099-B");
        assertEquals(1, rows.size());
        int returnId = rows.get(0).getAsJsonObject().get("ReturnId").getAsInt();
        JsonObject stored = storedReturn("1099-B", returnId);
        assertEquals("100 sh XYZ Corp", stored.get("B1aPropertyDescription").getAsString());
        // Proceeds are stored as text under B1dProceedsStr.
        assertEquals("2500.00", stored.get("B1dProceedsStr").getAsString());
        assertEquals("1/10/2023", stored.get("B1bAcquiredDate").getAsString());
        assertTrue(stored.get("IsSecondTINNot").getAsBoolean());

        Fragment state = current();
        AppRunner.waitFor(() -> false, 1);
        pick(state, R.id.stateDetailsSpinner, "California (CA)");
        type(state, R.id.etPayerStateIdentificationNumber, "123-4567-8");
        type(state, R.id.etPayerStateTaxWithheld, "50.00");
        state.getView().findViewById(R.id.btnStateDetailsNext).performClick();
        // On this tablet configuration, the state save opens the controller SummaryFragment.
        assertShows(SummaryFragment.class);
        SummaryTest.listed(main);
        stored = storedReturn("1099-B", returnId);
        assertEquals("CA", stored.get("B14aStateCode").getAsString());
        assertEquals("123-4567-8", stored.get("B15aStateIdNunber").getAsString());

        FederalDetail1099BFragment edit = open(AppConstants.FormType._1099_B,
                new FederalDetail1099BFragment(main, main, payer, recipient, returnId));
        assertEquals("100 sh XYZ Corp", text(edit.getView(), R.id.et1APropertyDescription));
        // Padded on edit: 01/10/2023.
        assertEquals("01/10/2023", text(edit.getView(), R.id.et1BDateAcquired));
        assertEquals("2500.00", text(edit.getView(), R.id.et1DProceeds));

        View view = readOnlyView(returnId, AppConstants.FormType._1099_B, Federal1099BFragment.class);
        assertEquals("100 sh XYZ Corp", text(view, R.id.lblPropertyDescription));
        assertEquals("06/20/2024", text(view, R.id.lblDateSoldOrDisposed));
        assertEquals("2500.00", text(view, R.id.lblProceeds));
        assertEquals("CA", text(view, R.id.lblViewStateName));
        assertEquals(View.VISIBLE, view.findViewById(R.id.form1099BHeadingLayout).getVisibility());
    }

    @Test
    public void form1099SFederalSummaryEditAndView() throws Exception {
        signInWithPayerAndRecipient("s-user@example.com");
        Federal1099SDetailFragment form = open(AppConstants.FormType._1099_S,
                new Federal1099SDetailFragment(main, main, payer, recipient, 0));
        // 2024, 3, 30 is April 30, stored as 4/30/2024 and shown as 04/30/2024.
        pickDate(form, R.id.et1DateOfClosing, "Date of closing", 2024, 3, 30);
        // Gross proceeds come back as a number, so the check below uses a 0.001 tolerance.
        type(form, R.id.et2GrossProceeds, "1234567.89");
        type(form, R.id.etB3AddressOrLegalDescription, "12 Elm St, Mobile AL");
        type(form, R.id.etB5BuyersPart, "1850.25");
        type(form, R.id.etAccountOrEscrowNo, "ESC-7");
        form.getView().findViewById(R.id.btnFederalNext).performClick();
        // 1099-S has no state page; Next goes straight to the phone Summary.
        assertShows(PHONE_SUMMARY);
        SummaryTest.listed(main);

        JsonArray rows = dashboardRows("1099-S");
        assertEquals(1, rows.size());
        int returnId = rows.get(0).getAsJsonObject().get("ReturnId").getAsInt();
        JsonObject stored = storedReturn("1099-S", returnId);
        assertEquals("4/30/2024", stored.get("DateOfClosing").getAsString());
        assertEquals(1234567.89, stored.get("GrossProceeds").getAsDouble(), 0.001);
        assertEquals("12 Elm St, Mobile AL", stored.get("LegalDescription").getAsString());

        Federal1099SDetailFragment edit = open(AppConstants.FormType._1099_S,
                new Federal1099SDetailFragment(main, main, payer, recipient, returnId));
        assertEquals("04/30/2024", text(edit.getView(), R.id.et1DateOfClosing));
        assertEquals("1234567.89", text(edit.getView(), R.id.et2GrossProceeds));
        assertEquals("1850.25", text(edit.getView(), R.id.etB5BuyersPart));
        // a cleared box 5 and account number are stored cleared
        type(edit, R.id.etB5BuyersPart, "");
        type(edit, R.id.etAccountOrEscrowNo, "");
        edit.getView().findViewById(R.id.btnFederalNext).performClick();
        assertShows(PHONE_SUMMARY);
        stored = storedReturn("1099-S", returnId);
        // The cleared box 5 is stored as RealEstateTax 0 and shown as "0.00" in the view, while
        // the cleared account number's key is removed and shows as empty.
        assertEquals(0.0, stored.get("RealEstateTax").getAsDouble(), 0.001);
        assertFalse(stored.has("AccountNumber"));

        View view = readOnlyView(returnId, AppConstants.FormType._1099_S, Form1099SViewFragment.class);
        assertEquals("04/30/2024", text(view, R.id.lblDateOfClosing));
        assertEquals("1234567.89", text(view, R.id.lblGrossProceeds));
        assertEquals("12 Elm St, Mobile AL", text(view, R.id.lblAddressOrLegalDescription));
        assertEquals("0.00", text(view, R.id.lblRealEstateTax));
        assertEquals("", text(view, R.id.lblAccountNumber));
    }

    // Taps Next and returns the message of the alert it shows (null when none)
    private String next(Fragment screen, int id) {
        // Clearing the shadow's record first means a null result shows that this tap raised no
        // AlertDialog, rather than an older one being returned.
        ShadowAlertDialog.reset();
        screen.getView().findViewById(id).performClick();
        // A fixed pause of 1 lets the tap's checks and any alert finish.
        AppRunner.waitFor(() -> false, 1);
        return latestAlert();
    }

    private static CharSequence error(Fragment screen, int id) {
        // The field's error text, null when no error is set.
        return ((TextView) screen.getView().findViewById(id)).getError();
    }

    @Test
    public void form1099RRulesAndStateChecks() throws Exception {
        signInWithPayerAndRecipient("r-rules@example.com");
        AddFederalDetail1099RFragment form = open(AppConstants.FormType._1099_R,
                new AddFederalDetail1099RFragment(main, main, payer, recipient, 0));
        // The checks run in a fixed order, so each entry here uncovers the next message, starting
        // with an empty box 1.
        assertEquals("Enter amount in 1. Gross distributions", next(form, R.id.btnFederalNext));
        type(form, R.id.et1GrossDistribution, "100");
        assertTrue(next(form, R.id.btnFederalNext).startsWith("If box 2a(Taxable amount) is not filled"));
        // With box 1 at 100 and box 2a empty, tapping the 2b label answers the box 2a rule.
        form.getView().findViewById(R.id.lbl2bNoTaxableAmount).performClick();
        type(form, R.id.et3CapitalGain, "100");
        // A capital gain of 100, equal to a gross of 100, is refused, so the gain must be strictly
        // less; 50 passes.
        assertEquals("Gross Distribution should be greater than Capital Gain", next(form, R.id.btnFederalNext));
        type(form, R.id.et3CapitalGain, "50");
        assertEquals("At least one distribution code should be selected in Box 7", next(form, R.id.btnFederalNext));
        pick(form, R.id.distributionCode1Spinner, "8");
        // Code 8 as the first code needs a second code.
        assertEquals("Select the distribution code 2", next(form, R.id.btnFederalNext));
        pick(form, R.id.distributionCode2Spinner, "B");
        // the percentages take numbers only, from the phone's keyboard
        for (int id : new int[]{R.id.et8Other2, R.id.et9aTotalDistribution}) {
            // keyIn shows both percentage boxes dropping the percent sign and keeping decimals.
            assertEquals("10", keyIn(form, id, "10%"));
            assertEquals("12.5", keyIn(form, id, "12.5"));
        }
        type(form, R.id.et8Other2, "150");
        // A percentage over 100 gives a field error, not an alert, and nothing is stored.
        assertEquals(null, next(form, R.id.btnFederalNext));
        assertEquals("value must be below or equals of 100", String.valueOf(error(form, R.id.et8Other2)));
        assertEquals(0, dashboardRows("1099-R").size());

        type(form, R.id.et8Other2, "10");
        // At 10 the form saves, and second code B is stored.
        form.getView().findViewById(R.id.btnFederalNext).performClick();
        assertShows(Form1099RStateDetailFragment.class);
        assertEquals("B", storedReturn("1099-R", dashboardRows("1099-R").get(0).getAsJsonObject().get("ReturnId").getAsInt())
                .get("B7DistributionCode2").getAsString());
        Fragment state = current();
        AppRunner.waitFor(() -> false, 1);
        pick(state, R.id.stateDetailsSpinner, "Texas (TX)");
        // The second state spinner set to the same state raises the identical-states alert.
        pick(state, R.id.stateDetailsSpinner2, "Texas (TX)");
        assertEquals("States should not be identical.", next(state, R.id.btnStateDetailsNext));
        pick(state, R.id.stateDetailsSpinner2, "Select State");
        type(state, R.id.et13StateNumber, "TX#1");
        // "TX#1" is refused by the number format with a field error and no alert.
        assertEquals(null, next(state, R.id.btnStateDetailsNext));
        assertTrue(String.valueOf(error(state, R.id.et13StateNumber)).startsWith("Invalid State withholding number"));
        type(state, R.id.et13StateNumber, "");
        type(state, R.id.et12StateTaxWithHeld, "25.00");
        // A tax with no state number raises a confirmation alert; its positive button saves
        // anyway, and TX is stored.
        assertTrue(next(state, R.id.btnStateDetailsNext).startsWith("You have entered the State income and/or State Income Tax withheld"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertShows(PHONE_SUMMARY);
        assertEquals("TX", storedReturn("1099-R", dashboardRows("1099-R").get(0).getAsJsonObject().get("ReturnId").getAsInt())
                .get("B13aState").getAsString());
    }

    @Test
    public void form1099RLoneDotAmountsAreRefusedNotCrashing() throws Exception {
        signInWithPayerAndRecipient("r-dot@example.com");
        AddFederalDetail1099RFragment form = open(AppConstants.FormType._1099_R,
                new AddFederalDetail1099RFragment(main, main, payer, recipient, 0));
        // a lone decimal point in box 1, with a capital gain: the box 1 message, no crash
        assertEquals(".", keyIn(form, R.id.et1GrossDistribution, "."));
        type(form, R.id.et3CapitalGain, "50");
        // The dot counts as an empty box 1, so the box 1 message shows even though box 3 holds 50.
        assertEquals("Enter amount in 1. Gross distributions", next(form, R.id.btnFederalNext));
        // the same in box 8's percentage
        type(form, R.id.et1GrossDistribution, "100");
        assertEquals(".", keyIn(form, R.id.et8Other2, "."));
        // The save stops at the box 2a rule, as it would with box 8 empty, rather than crashing.
        assertTrue(next(form, R.id.btnFederalNext).startsWith("If box 2a(Taxable amount) is not filled"));
    }

    @Test
    public void form1099RBackAsksWhileAnyFieldHoldsText() throws Exception {
        signInWithPayerAndRecipient("r-back@example.com");
        AddFederalDetail1099RFragment form = open(AppConstants.FormType._1099_R,
                new AddFederalDetail1099RFragment(main, main, payer, recipient, 0));
        type(form, R.id.et1GrossDistribution, "5000.00");
        type(form, R.id.et3CapitalGain, "50");
        // emptying another field leaves box 1 filled, so Back still asks before leaving
        type(form, R.id.et3CapitalGain, "");
        // Back on a form holding any text shows the cancel confirmation as an alert.
        assertEquals(main.getString(R.string.strCancelValidationMessage), next(form, R.id.btnFederalBack));
    }

    @Test
    public void form1099BRulesAndStateWarning() throws Exception {
        signInWithPayerAndRecipient("b-rules@example.com");
        FederalDetail1099BFragment form = open(AppConstants.FormType._1099_B,
                new FederalDetail1099BFragment(main, main, payer, recipient, 0));
        type(form, R.id.et1DProceeds, "900");
        // Proceeds without a property description: the description rule comes first.
        assertEquals("Please enter the description of property", next(form, R.id.btnFederalNext));
        type(form, R.id.et1APropertyDescription, "Bond lot");
        type(form, R.id.et1DProceeds, "");
        // A description alone, with no federal amount, is refused.
        assertEquals("At least any one of the Federal amount should be greater than zero", next(form, R.id.btnFederalNext));
        type(form, R.id.etB4FederalTaxWithHeld, "10");
        // Box 4 withholding needs box 1d to compute from.
        assertEquals("Enter Box 1d amount to calculate Box 4 amount", next(form, R.id.btnFederalNext));
        type(form, R.id.et1DProceeds, "900");
        // Proceeds alone still need an amount in one of 1b, 1e, 1f, 1g or 2, and nothing is stored
        // yet.
        assertTrue(next(form, R.id.btnFederalNext).startsWith("At least any one amount should be entered in 1b, 1e, 1f, 1g, and 2"));
        assertEquals(0, dashboardRows("1099-B").size());

        // Ticking the noncovered security label lets the same entries save.
        form.getView().findViewById(R.id.lblNoncoveredSecurity).performClick();
        form.getView().findViewById(R.id.btnFederalNext).performClick();
        assertShows(Form1099BStateDetailFragment.class);
        Fragment state = current();
        AppRunner.waitFor(() -> false, 1);
        pick(state, R.id.stateDetailsSpinner, "Arizona (AZ)");
        type(state, R.id.etPayerStateIdentificationNumber, "AZ-77");
        // A state number with no amounts raises the warning dialog; OK on it goes on to the save,
        // where Cancel in the MISC tests stops it.
        state.getView().findViewById(R.id.btnStateDetailsNext).performClick();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.withHeldOrPayerIncome), ((TextView) warning.findViewById(R.id.warningMessage)).getText().toString());
        warning.findViewById(R.id.btnOk).performClick();
        assertShows(PHONE_SUMMARY);
        JsonObject stored = storedReturn("1099-B", dashboardRows("1099-B").get(0).getAsJsonObject().get("ReturnId").getAsInt());
        assertTrue(stored.get("B5IsNoncoveredSecurity").getAsBoolean());
        assertEquals("AZ-77", stored.get("B15aStateIdNunber").getAsString());
    }

    @Test
    public void form1099BAmountMarkedInvalidIsNotSaved() throws Exception {
        signInWithPayerAndRecipient("b-invalid@example.com");
        FederalDetail1099BFragment form = open(AppConstants.FormType._1099_B,
                new FederalDetail1099BFragment(main, main, payer, recipient, 0));
        type(form, R.id.et1APropertyDescription, "Bond lot");
        // An 11-digit proceeds amount is marked Invalid amount on the field, and the return is not
        // saved even with the noncovered box ticked.
        type(form, R.id.et1DProceeds, "12345678901");
        form.getView().findViewById(R.id.lblNoncoveredSecurity).performClick();
        next(form, R.id.btnFederalNext);
        // A longer pause of 2 gives any save time to arrive before the dashboard is checked.
        AppRunner.waitFor(() -> false, 2);
        assertEquals(0, dashboardRows("1099-B").size());
        assertEquals("Invalid amount", String.valueOf(error(form, R.id.et1DProceeds)));
    }

    @Test
    public void form1099SRules() throws Exception {
        signInWithPayerAndRecipient("s-rules@example.com");
        Federal1099SDetailFragment form = open(AppConstants.FormType._1099_S,
                new Federal1099SDetailFragment(main, main, payer, recipient, 0));
        // Neither box 2 nor box 6 is filled.
        assertEquals("Enter amount in at least one Box 2 or 6", next(form, R.id.btnFederalNext));
        type(form, R.id.et2GrossProceeds, "0.00");
        // 0.00 in box 2 counts as entered for that rule, so the next check flags the empty
        // description on the field, without an alert.
        assertEquals(null, next(form, R.id.btnFederalNext));
        assertEquals("Address or Legal Description should not be empty", String.valueOf(error(form, R.id.etB3AddressOrLegalDescription)));
        type(form, R.id.etB3AddressOrLegalDescription, "Lot 4");
        type(form, R.id.etB5BuyersPart, "0");
        // With box 2 at 0.00 and box 5 at 0, the greater-than-zero rule refuses the save.
        assertEquals("Either Box 2 or 5 should be greater than 0", next(form, R.id.btnFederalNext));
        assertEquals(0, dashboardRows("1099-S").size());
        // The edit payer button opens AddPayerFragment.
        form.getView().findViewById(R.id.btnEditPayer).performClick();
        assertShows(AddPayerFragment.class);
    }
}
