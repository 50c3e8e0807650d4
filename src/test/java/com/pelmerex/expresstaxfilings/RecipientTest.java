/*
 * Robolectric tests that drive the recipient screens through a new AppRunner for each test. Each
 * test signs in a new user and seeds payers, recipients and returns straight into the runner's
 * backend. It then taps through the fragments and checks both the rows on screen and the records
 * the backend holds. Each step waits through await for the next fragment before touching its view,
 * because the views read belong to the screen on top. The unqualified helpers such as await, type,
 * text, idle, rowMenu, error, alertMessage and ok come from the static import of PayerTest. The
 * static helpers here are reused by SummaryTest.
 */
package com.pelmerex.expresstaxfilings;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.ListPopupWindow;

import com.pelmerex.expresstaxfilings.controller.controller.AddPayerFragment;
import com.pelmerex.expresstaxfilings.controller.controller.AddRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099MISCFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.ManageRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.StartNewFormFragment;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.pelmerex.expresstaxfilings.PayerTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The recipient jobs: add, edit and delete a payer's recipients, in the filing flow and in Manage Payers
@RunWith(RobolectricTestRunner.class)
public class RecipientTest {

    /**
     * Built before each test and stopped after it, so no user, payer or recipient carries over
     * from one test to the next.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // The failed-save test also stops the runner itself partway through, so for that test this
        // is a second call.
        runner.stop();
    }

    // Manage Payers, then the tap on the payer's row
    static ManageRecipientFragment openRecipients(MainActivity main) {
        // Taps the first payer row, so callers must have their payer at position 0; the adapter
        // builds a fresh row view that is passed as the clicked view.
        ListView payers = PayerTest.payerList(PayerTest.openManagePayers(main));
        payers.performItemClick(payers.getAdapter().getView(0, null, payers), 0, 0);
        // Returns only once the recipient list screen is the one shown.
        return await(main, ManageRecipientFragment.class);
    }

    static ListView recipientList(ManageRecipientFragment fragment) {
        return fragment.getView().findViewById(R.id.manageRecipientListView);
    }

    static String row(ListView listView, int position) {
        // Builds the row from the adapter rather than from the ListView's children, so it works
        // before layout. Name and address are joined with " | " so one string can be compared,
        // e.g. "Ann Lee (SSN:123-45-6789) | 2 OAK ST\nAUSTIN, TX 73301".
        View row = listView.getAdapter().getView(position, null, listView);
        return text(row, R.id.lblRecipientName) + " | " + text(row, R.id.lblRecipientAddress);
    }

    // Taps the spinner and the item at the position in its drop-down
    static void pick(MaterialSpinner spinner, int position) throws Exception {
        // Opens the drop-down first: ListPopupWindow.performItemClick acts only on a popup that is
        // showing.
        spinner.getChildAt(0).performClick();
        // The popup is a private field, so reflection reaches it and the item can be chosen by
        // position.
        java.lang.reflect.Field popup = MaterialSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(position);
    }

    static void fillUsRecipient(View v, String name, String ssn) {
        // The same SSN goes into both the SSN and its confirmation so the match check passes; the
        // state is set as spinner text rather than picked from the drop-down.
        type(v, R.id.etRecipientName, name);
        type(v, R.id.etSSN, ssn);
        type(v, R.id.etConfirmSSN, ssn);
        type(v, R.id.etRecipientAddress, "2 OAK ST");
        type(v, R.id.etRecipientCity, "AUSTIN");
        ((MaterialSpinner) v.findViewById(R.id.recipientStateSpinner)).setText("Texas (TX)");
        type(v, R.id.etRecipientZipCode, "73301");
    }

    @Test
    public void addTwoRecipientsInManagePayersAndSearch() {
        String email = "rec.add@example.com";
        MainActivity main = runner.signInNewUser(email);
        // The payer is seeded directly in the backend, and its id is kept for reading the stored
        // recipients later.
        String payerId = runner.backend.addPayer(email, "Acme Tools", "12-3456789").get("PayerId").getAsString();
        openRecipients(main).getView().findViewById(R.id.btnAddRecipient).performClick();
        View v = await(main, AddRecipientFragment.class).getView();
        fillUsRecipient(v, "Ann Lee", "123456789");
        v.findViewById(R.id.saveLayout).performClick();
        // Saving returns to the list, where the add toast must be the latest.
        ManageRecipientFragment list = await(main, ManageRecipientFragment.class);
        assertEquals("Recipient added successfully", ShadowToast.getTextOfLatestToast());

        list.getView().findViewById(R.id.btnAddRecipient).performClick();
        v = await(main, AddRecipientFragment.class).getView();
        // The second recipient covers the other path: a continued name, an EIN instead of an SSN,
        // and a foreign address, each typed after the control that selects it.
        type(v, R.id.etRecipientName, "Bree Corp");
        type(v, R.id.etRecipientNameCont, "Intl");
        ((RadioButton) v.findViewById(R.id.radioButtonEIN)).setChecked(true);
        type(v, R.id.etEIN, "987654321");
        type(v, R.id.etConfirmEIN, "987654321");
        type(v, R.id.etRecipientAddress, "9 King Rd");
        v.findViewById(R.id.foreignAddressCheckbox).performClick();
        ((MaterialSpinner) v.findViewById(R.id.recipientCountrySpinner)).setText("Canada");
        type(v, R.id.etForeignCity, "Toronto");
        type(v, R.id.etRecipientPostalCode, "M5H 2N2");
        v.findViewById(R.id.saveLayout).performClick();
        list = await(main, ManageRecipientFragment.class);

        // The first stored recipient is the one added first.
        assertEquals("Ann Lee", runner.backend.recipientsOfPayer(payerId).get(0).get("RecipientName").getAsString());
        ListView rows = recipientList(list);
        assertEquals(2, rows.getCount());
        // Rows show the TIN with dashes (123456789 as 123-45-6789, 987654321 as 98-7654321) and
        // join the name continuation with a space. The foreign row puts city, country and postal
        // code on one line.
        assertEquals("Ann Lee (SSN:123-45-6789) | 2 OAK ST\nAUSTIN, TX 73301", row(rows, 0));
        assertEquals("Bree Corp Intl (EIN:98-7654321) | 9 King Rd\nToronto, Canada M5H 2N2", row(rows, 1));

        // The search ignores case ("bree" finds "Bree Corp") and also matches the dashed SSN. row
        // and getAdapter read the filtered adapter, which holds only the matches.
        type(list.getView(), R.id.etSearchBar, "bree");
        assertTrue(row(rows, 0).startsWith("Bree Corp"));
        type(list.getView(), R.id.etSearchBar, "123-45");
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(row(rows, 0).startsWith("Ann Lee"));
    }

    @Test
    public void filingFlowSaveGoesOnToTheFederalForm() throws Exception {
        String email = "rec.flow@example.com";
        MainActivity main = runner.signInNewUser(email);
        String payerId = runner.backend.addPayer(email, "Bolt Works", "23-4567890").get("PayerId").getAsString();
        // A recipient already on file gives the existing-recipient spinner an entry at position 0.
        runner.backend.addRecipient(payerId, "Old Friend", "111-22-3333");
        await(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();
        View p = await(main, AddPayerFragment.class).getView();
        // Picking the first saved payer fills the payer form; idle lets pending work run before
        // Next is tapped.
        pick(p.findViewById(R.id.existingPayerSpinner), 0);
        idle(2);
        p.findViewById(R.id.btnPayerNext).performClick();
        View v = await(main, AddRecipientFragment.class).getView();

        // the pencil opens the payer for editing at one tap
        v.findViewById(R.id.btnEditPayer).performClick();
        p = await(main, AddPayerFragment.class).getView();
        assertEquals("Bolt Works", text(p, R.id.etPayerName));
        p.findViewById(R.id.btnPayerNext).performClick();
        v = await(main, AddRecipientFragment.class).getView();

        // an existing recipient shows as a summary card; Clear gives the empty form for a new one
        pick(v.findViewById(R.id.existingRecipientSpinner), 0);
        assertTrue(text(v, R.id.recipientNameValue).startsWith("Old Friend (SSN: 111-22-3333)"));
        v.findViewById(R.id.clearButton).performClick();
        // After Clear a new recipient is typed in; Next both saves it and moves on.
        fillUsRecipient(v, "Cara Diaz", "222334444");
        idle(2);
        v.findViewById(R.id.btnRecipientNext).performClick();
        await(main, Form1099MISCFragment.class);
        assertEquals("Recipient added successfully", ShadowToast.getTextOfLatestToast());
        // The new recipient is stored second, after Old Friend.
        assertEquals("Cara Diaz", runner.backend.recipientsOfPayer(payerId).get(1).get("RecipientName").getAsString());
    }

    @Test
    public void keepingTheEnteredAddressInTheSuggestionGoesOnToTheForm() throws Exception {
        String email = "rec.suggest@example.com";
        MainActivity main = runner.signInNewUser(email);
        String payerId = runner.backend.addPayer(email, "Cove Works", "34-5678901").get("PayerId").getAsString();
        await(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();
        View p = await(main, AddPayerFragment.class).getView();
        pick(p.findViewById(R.id.existingPayerSpinner), 0);
        idle(2);
        p.findViewById(R.id.btnPayerNext).performClick();
        View v = await(main, AddRecipientFragment.class).getView();
        fillUsRecipient(v, "Dee Park", "333445555");
        // The mixed-case city differs from the upper-case suggestion, so Next brings up the
        // suggestion dialog instead of saving at once.
        type(v, R.id.etRecipientCity, "Austin");
        v.findViewById(R.id.btnRecipientNext).performClick();
        // USPS suggests the upper-case address; the user keeps the one entered
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etOkBtn) != null, 10));
        android.app.Dialog suggestion = ShadowDialog.getLatestDialog();
        suggestion.findViewById(R.id.rbAddressYouEnter).performClick();
        suggestion.findViewById(R.id.etOkBtn).performClick();
        await(main, Form1099MISCFragment.class);
        // The stored city keeps the user's casing.
        assertEquals("Austin", runner.backend.recipientsOfPayer(payerId).get(0).get("RecipientCity").getAsString());
    }

    @Test
    public void editRecipientFromManageRecipients() {
        String email = "rec.edit@example.com";
        MainActivity main = runner.signInNewUser(email);
        String payerId = runner.backend.addPayer(email, "Dune Co", "45-6789012").get("PayerId").getAsString();
        runner.backend.addRecipient(payerId, "Eve Stone", "333-44-5555");
        // Changes the stored record in place to give it a second address line, which the edit form
        // must then load.
        runner.backend.recipientsOfPayer(payerId).get(0).addProperty("RecipientAddress2", "UNIT 4");
        // Opens row 0's popup menu and picks Edit.
        rowMenu(recipientList(openRecipients(main)), 0, R.id.Edit);
        View v = await(main, AddRecipientFragment.class).getView();
        assertEquals("Eve Stone", text(v, R.id.etRecipientName));
        assertEquals("UNIT 4", text(v, R.id.etRecipientAddressCont));
        type(v, R.id.etRecipientName, "Eve Stone-Park");
        // a cleared second address line is saved cleared
        type(v, R.id.etRecipientAddressCont, "");
        v.findViewById(R.id.saveLayout).performClick();
        ManageRecipientFragment list = await(main, ManageRecipientFragment.class);
        assertEquals("Recipient updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Eve Stone-Park (SSN:333-44-5555) | 2 OAK ST\nAUSTIN, TX 73301", row(recipientList(list), 0));
        // Editing replaces the record: there is still one recipient, not a second.
        assertEquals(1, runner.backend.recipientsOfPayer(payerId).size());
        // The cleared line is stored as an empty string rather than kept as UNIT 4.
        assertEquals("", runner.backend.recipientsOfPayer(payerId).get(0).get("RecipientAddress2").getAsString());
    }

    @Test
    public void recipientFormRefusesMissingNameAndReportsAFailedSave() {
        String email = "rec.rules@example.com";
        MainActivity main = runner.signInNewUser(email);
        String payerId = runner.backend.addPayer(email, "Fern Co", "56-7890123").get("PayerId").getAsString();
        openRecipients(main).getView().findViewById(R.id.btnAddRecipient).performClick();
        View v = await(main, AddRecipientFragment.class).getView();
        // The name is left empty and the confirmation differs in its last digit, so both checks
        // fire on one save.
        fillUsRecipient(v, "", "123456789");
        type(v, R.id.etConfirmSSN, "123456780");
        v.findViewById(R.id.saveLayout).performClick();
        idle(2);
        assertEquals("Name is required", error(v, R.id.etRecipientName));
        assertEquals("Confirm TIN must be same as actual TIN", error(v, R.id.etConfirmSSN));
        // While the field errors show, nothing reaches the backend.
        assertEquals(0, runner.backend.recipientsOfPayer(payerId).size());

        // a save that cannot reach the server is reported, and the progress dialog goes away
        type(v, R.id.etRecipientName, "Hal Moss");
        type(v, R.id.etConfirmSSN, "123456789");
        // Stopping the runner takes its backend down, so the next save cannot get through.
        runner.stop();
        v.findViewById(R.id.saveLayout).performClick();
        assertTrue(AppRunner.waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The latest dialog is the progress dialog shown for that save.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteRecipientWithoutFormsOnly() {
        String email = "rec.delete@example.com";
        MainActivity main = runner.signInNewUser(email);
        String payerId = runner.backend.addPayer(email, "Gale Co", "67-8901234").get("PayerId").getAsString();
        // The first recipient gets a return, which blocks its deletion; the second recipient has
        // none.
        runner.backend.addReturn(payerId, runner.backend.addRecipient(payerId, "Filed Person", "444-55-6666").get("RecipientId").getAsInt());
        runner.backend.addRecipient(payerId, "Free Person", "555-66-7777");
        ListView rows = recipientList(openRecipients(main));

        rowMenu(rows, 0, R.id.Delete);
        assertEquals("Delete is not allowed because this recipient has forms", alertMessage());
        // ok dismisses the refusal here and, after the second Delete, confirms the deletion.
        ok();
        rowMenu(rows, 1, R.id.Delete);
        ok();
        // The list reloads asynchronously, so the test waits for it to drop to one row; the
        // recipient with a filed form stays at position 0.
        AppRunner.waitFor(() -> rows.getCount() == 1, 10);
        assertTrue(row(rows, 0).startsWith("Filed Person"));
        assertEquals(1, runner.backend.recipientsOfPayer(payerId).size());
    }
}
