/*
 * Drives the app's payer screens end to end under Robolectric by tapping real views of
 * MainActivity, then checks both on-screen text and the payer records that the runner's backend
 * holds. Each test signs in a user with its own email through an AppRunner built in setUp and
 * stopped in tearDown. Static helpers find the fragment in the main frame container and wait for
 * it to settle, type into fields, read texts and errors, open list-row popup menus and press
 * dialog buttons. Between taps, tests move the main looper clock forward with idle.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.controller.controller.AddPayerFragment;
import com.pelmerex.expresstaxfilings.controller.controller.AddRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PayerListFragment;
import com.pelmerex.expresstaxfilings.controller.controller.StartNewFormFragment;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The payer jobs: add, edit and delete a payer, check its address with USPS, browse Manage Payers
@RunWith(RobolectricTestRunner.class)
public class PayerTest {

    /**
     * Replaced before each test; tests seed and read payer, recipient and return records through
     * its backend field.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // A new runner per test keeps one test's users and payers out of the next.
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so each runner is stopped.
        runner.stop();
    }

    static Fragment current(MainActivity main) {
        // Returns whatever fragment is in the main frame container, or null when there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer);
    }

    // Waits until the given screen is on top and its data has arrived (the progress dialog is gone)
    static <T extends Fragment> T await(MainActivity main, Class<T> type) {
        // The wait ends only when three things hold: the fragment on top is of the wanted type,
        // its view exists, and the latest dialog is not a ProgressDialog that is still showing.
        // The boolean from waitFor is ignored here, so on a timeout the cast below fails or yields
        // null.
        AppRunner.waitFor(() -> type.isInstance(current(main)) && current(main).getView() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()), 20);
        // The extra two seconds run posted work and also let the next tap pass the double-tap
        // guard.
        idle(2);
        return type.cast(current(main));
    }

    // Lets the clock pass the double-tap guard
    static void idle(int seconds) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Clears the field and types the text into it (masks apply to typing into an empty field)
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText("");
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // Reads any TextView subclass, so EditText fields and plain labels both work.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String error(View root, int id) {
        // getError is null when no error is set, so this throws in that case; tests call it only
        // where an error is expected.
        return ((TextView) root.findViewById(id)).getError().toString();
    }

    // Fills the payer screen: the name field of the flow, an EIN and an address in California
    static void fillUsPayer(View v, int nameId, String name, String ein) {
        // nameId differs by flow: etPayerOrEmployerName on the Manage Payers add screen,
        // etPayerName in the new-form flow.
        type(v, nameId, name);
        // The EIN is typed as nine bare digits; rows later show it formatted, e.g. 123456789 as
        // 12-3456789.
        type(v, R.id.etEIN, ein);
        type(v, R.id.etConfirmEIN, ein);
        type(v, R.id.etPayerAddress, "12 MAIN ST");
        type(v, R.id.etPayerCity, "LOS ANGELES");
        ((MaterialSpinner) v.findViewById(R.id.payerStateSpinner)).setText("California (CA)");
        type(v, R.id.etPayerZipCode, "90210");
    }

    static PayerListFragment openManagePayers(MainActivity main) {
        // The label is looked up on the activity, so it must be in the activity's view hierarchy
        // when this is called.
        main.findViewById(R.id.lblManagePayers).performClick();
        return await(main, PayerListFragment.class);
    }

    static AddPayerFragment openManageAdd(MainActivity main) {
        // Goes through the payer list first, because the Add button lives on that screen.
        openManagePayers(main).getView().findViewById(R.id.btnAddPayer).performClick();
        return await(main, AddPayerFragment.class);
    }

    static ListView payerList(PayerListFragment list) {
        return list.getView().findViewById(R.id.managePayerListView);
    }

    static String row(ListView listView, int position) {
        // A null convertView makes the adapter inflate a fresh row, so this works even before the
        // ListView has laid out its children.
        View row = listView.getAdapter().getView(position, null, listView);
        // Example result: "Zed Exports (SSN:987-65-4321) | 5 Rue Cler\nParis, France 75007 | 0
        // Recipient(s)".
        return text(row, R.id.lblPayerName) + " | " + text(row, R.id.lblPayerAddress) + " | " + text(row, R.id.lblSubmittedFormNoManagePayer);
    }

    // Taps a row's menu icon and the given item of its popup
    static void rowMenu(ListView listView, int position, int itemId) {
        View row = listView.getAdapter().getView(position, null, listView);
        // The click goes to a freshly built row, so its listener must open the popup for that
        // position.
        row.findViewById(R.id.imgMenuIcon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen menu item, the same path a tap
        // on that item takes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    static void ok() {
        // Presses the positive button of the newest alert, then idles so its result runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2);
    }

    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no alert or it has no message, so a waitFor can poll this
        // before any dialog appears.
        return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void addTwoPayersInManagePayers() {
        String email = "payer.add@example.com";
        MainActivity main = runner.signInNewUser(email);
        View v = openManageAdd(main).getView();
        fillUsPayer(v, R.id.etPayerOrEmployerName, "Acme Tools", "123456789");
        // saveLayout is the save control on the Manage Payers add screen; the form flow uses
        // btnPayerNext instead.
        v.findViewById(R.id.saveLayout).performClick();
        await(main, PayerListFragment.class);
        assertEquals("Payer added successfully", ShadowToast.getTextOfLatestToast());

        v = openManageAdd(main).getView();
        type(v, R.id.etPayerOrEmployerName, "Zed Exports");
        ((android.widget.RadioButton) v.findViewById(R.id.radioButtonSSN)).setChecked(true);
        type(v, R.id.etSSN, "987654321");
        type(v, R.id.etConfirmSSN, "987654321");
        type(v, R.id.etPayerAddress, "5 Rue Cler");
        // The checkbox is ticked before the country, foreign city and postal code are filled.
        v.findViewById(R.id.foreignAddressCheckbox).performClick();
        ((MaterialSpinner) v.findViewById(R.id.payerCountrySpinner)).setText("France");
        type(v, R.id.etForeignCity, "Paris");
        type(v, R.id.etPayerPostalCode, "75007");
        type(v, R.id.etContactPhone, "2125550100");
        v.findViewById(R.id.saveLayout).performClick();
        PayerListFragment list = await(main, PayerListFragment.class);

        // Index 1 is the second payer saved, the one with the foreign address.
        assertTrue(runner.backend.payersOfUser(email).get(1).get("IsForeignAddress").getAsBoolean());
        ListView rows = payerList(list);
        assertEquals(2, rows.getCount());
        // startsWith because row 0's recipient column is not checked here.
        assertTrue(row(rows, 0).startsWith("Acme Tools (EIN:12-3456789) | 12 MAIN ST\nLOS ANGELES, CA 90210"));
        assertEquals("Zed Exports (SSN:987-65-4321) | 5 Rue Cler\nParis, France 75007 | 0 Recipient(s)", row(rows, 1));

        // Lower-case "zed" still finds "Zed Exports"; the count comes from the adapter, which
        // holds the filtered rows.
        type(list.getView(), R.id.etSearchBar, "zed");
        assertEquals(1, rows.getAdapter().getCount());
        // "12-345" matches the EIN in its dashed form, so after filtering Acme Tools is at
        // position 0.
        type(list.getView(), R.id.etSearchBar, "12-345");
        assertTrue(row(rows, 0).startsWith("Acme Tools"));
    }

    @Test
    public void addFlowNextChecksAddressThenSummaryCardEdits() {
        String email = "payer.flow@example.com";
        MainActivity main = runner.signInNewUser(email);
        // Choosing the 1099-MISC form opens the payer step of the filing flow.
        await(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();
        View v = await(main, AddPayerFragment.class).getView();
        fillUsPayer(v, R.id.etPayerName, "Bolt Works", "234567890");
        v.findViewById(R.id.btnPayerNext).performClick();
        View r = await(main, AddRecipientFragment.class).getView();
        assertEquals("Payer added successfully", ShadowToast.getTextOfLatestToast());
        // The flow's label puts a space after "EIN:", unlike the Manage Payers rows.
        assertEquals("Bolt Works (EIN: 23-4567890)", text(r, R.id.lblPayer));
        // the phone is the account's, as the screen filled it in
        assertEquals("2025550100", runner.backend.payersOfUser(email).get(0).get("PayerPhone").getAsString());

        // Back shows the payer's summary card; its Edit opens the form, and Next saves the change
        r.findViewById(R.id.btnRecipientBack).performClick();
        v = await(main, AddPayerFragment.class).getView();
        assertTrue(text(v, R.id.lblPayerName).startsWith("Bolt Works (EIN: 23-4567890)"));
        // Edit on the summary card puts the saved values back into the editable form.
        v.findViewById(R.id.editButton).performClick();
        assertEquals("Bolt Works", text(v, R.id.etPayerName));
        type(v, R.id.etPayerName, "Bolt Works LLC");
        // Idling lets the Next tap pass the double-tap guard after the previous taps.
        idle(2);
        v.findViewById(R.id.btnPayerNext).performClick();
        await(main, AddRecipientFragment.class);
        assertEquals("Payer updated successfully", ShadowToast.getTextOfLatestToast());
        // Still index 0 and no second record: Next updated the existing payer rather than adding
        // one.
        assertEquals("Bolt Works LLC", runner.backend.payersOfUser(email).get(0).get("PayerName").getAsString());

        // Clear on the card starts a new payer: a refused Next and a second one add it and leave the first as it was
        await(main, AddRecipientFragment.class).getView().findViewById(R.id.btnRecipientBack).performClick();
        v = await(main, AddPayerFragment.class).getView();
        // After Clear the form is empty, so its email field is blank too.
        v.findViewById(R.id.clearButton).performClick();
        fillUsPayer(v, R.id.etPayerName, "Cask Co", "345678901");
        idle(2);
        v.findViewById(R.id.btnPayerNext).performClick();
        idle(2);
        // The first Next is refused because the email is missing, and no payer is added.
        assertEquals("Email Address is required", error(v, R.id.etEmailAddress));
        type(v, R.id.etContactPhone, "2125550100");
        type(v, R.id.etEmailAddress, "cask@example.com");
        v.findViewById(R.id.btnPayerNext).performClick();
        await(main, AddRecipientFragment.class);
        assertEquals("Bolt Works LLC", runner.backend.payersOfUser(email).get(0).get("PayerName").getAsString());
        // The new payer lands at index 1 while the edited one at index 0 keeps its name.
        assertEquals("Cask Co", runner.backend.payersOfUser(email).get(1).get("PayerName").getAsString());
    }

    @Test
    public void verifyLinkChecksTheAddress() {
        MainActivity main = runner.signInNewUser("payer.usps@example.com");
        View v = openManageAdd(main).getView();
        fillUsPayer(v, R.id.etPayerOrEmployerName, "Cove Inc", "345678901");
        v.findViewById(R.id.verifyAddressUSPS).performClick();
        // Here waitFor's boolean is asserted, so a missing or different message fails the test.
        assertTrue(AppRunner.waitFor(() -> alertMessage().startsWith("You have entered valid address \n 12 MAIN ST\nLOS ANGELES, CA 90210"), 10));
        ok();

        // a lower-case address is offered in its normal form, and OK takes it
        type(v, R.id.etPayerAddress, "12 main  st");
        v.findViewById(R.id.verifyAddressUSPS).performClick();
        // The suggestion dialog is recognized by its etOkBtn view.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etOkBtn) != null, 10);
        View suggestion = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Tapping the suggested address selects it before OK applies it.
        suggestion.findViewById(R.id.lblAddressVerified).performClick();
        suggestion.findViewById(R.id.etOkBtn).performClick();
        // The typed "12 main  st" becomes upper case with single spaces.
        assertEquals("12 MAIN ST", text(v, R.id.etPayerAddress));
        idle(2);

        // a ZIP of another state is not found
        type(v, R.id.etPayerZipCode, "10001");
        v.findViewById(R.id.verifyAddressUSPS).performClick();
        // A ZIP of New York for a California address brings up the invalid-address dialog,
        // recognized by btnFixIt.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnFixIt) != null, 10);
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertEquals("Fix It", ((TextView) invalid.findViewById(R.id.btnFixIt)).getText().toString());
        invalid.findViewById(R.id.btnFixIt).performClick();
        // Fix It only closes the dialog; it does not save the payer.
        assertTrue(!invalid.isShowing());
    }

    // Next with an address USPS does not find: beside "Ignore and Continue", the button that only closes says Fix It
    @Test
    public void unverifiedAddressOnNextOffersFixIt() {
        MainActivity main = runner.signInNewUser("payer.nrf@example.com");
        await(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();
        View v = await(main, AddPayerFragment.class).getView();
        fillUsPayer(v, R.id.etPayerName, "Dune Ltd", "456789012");
        type(v, R.id.etPayerZipCode, "10001");
        v.findViewById(R.id.btnPayerNext).performClick();
        // In this dialog btnFixItanyWay exists, which tells it apart from the dialog opened by the
        // verify link.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnFixItanyWay) != null, 10);
        View invalid = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Here the ids and labels cross: btnFixIt reads "Ignore and Continue" and btnFixItanyWay
        // reads "Fix It".
        assertEquals("Ignore and Continue", text(invalid, R.id.btnFixIt));
        assertEquals("Fix It", text(invalid, R.id.btnFixItanyWay));
        invalid.findViewById(R.id.btnFixItanyWay).performClick();
        // Fix It closes the dialog and saves nothing, so the user has no payers.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && runner.backend.payersOfUser("payer.nrf@example.com").isEmpty());
    }

    @Test
    public void payerFormRefusesMissingNameAndDuplicateTin() {
        String email = "payer.rules@example.com";
        MainActivity main = runner.signInNewUser(email);
        // Seeds a payer with EIN 12-3456789 before the add screen opens.
        runner.backend.addPayer(email, "Old Co", "12-3456789");
        View v = openManageAdd(main).getView();
        // An empty name makes Save stop on the name check.
        fillUsPayer(v, R.id.etPayerOrEmployerName, "", "987654321");
        v.findViewById(R.id.saveLayout).performClick();
        idle(2);
        assertEquals("Name is required", error(v, R.id.etPayerOrEmployerName));

        type(v, R.id.etPayerOrEmployerName, "New Co");
        // The nine digits 123456789 collide with the seeded, dashed EIN 12-3456789.
        type(v, R.id.etEIN, "123456789");
        type(v, R.id.etConfirmEIN, "123456789");
        v.findViewById(R.id.saveLayout).performClick();
        idle(2);
        assertEquals("Another Payer already exist with same EIN/SSN.", ShadowToast.getTextOfLatestToast());
        // The refused duplicate leaves only the seeded payer.
        assertEquals(1, runner.backend.payersOfUser(email).size());

        // leaving with unsaved changes asks first
        v.findViewById(R.id.btnPayerCancel).performClick();
        // Cancel on a form with unsaved edits asks for confirmation, using the app's string
        // resource.
        assertEquals(main.getString(R.string.strCancelValidationMessage), alertMessage());
        ok();
        // Confirming returns to the payer list.
        await(main, PayerListFragment.class);
    }

    @Test
    public void editPayerFromManagePayers() {
        String email = "payer.edit@example.com";
        MainActivity main = runner.signInNewUser(email);
        runner.backend.addPayer(email, "Dune Co", "45-6789012");
        // Opens the seeded payer, which is at row 0, through its popup's Edit item.
        rowMenu(payerList(openManagePayers(main)), 0, R.id.Edit);
        View v = await(main, AddPayerFragment.class).getView();
        assertEquals("Dune Co", text(v, R.id.etPayerOrEmployerName));
        type(v, R.id.etPayerOrEmployerName, "Dune Holdings");
        type(v, R.id.etPayerCity, "DALLAS");
        v.findViewById(R.id.saveLayout).performClick();
        PayerListFragment list = await(main, PayerListFragment.class);
        assertEquals("Payer updated successfully", ShadowToast.getTextOfLatestToast());
        // The seeded street, state and ZIP stay as they were; only the city changed to DALLAS.
        assertTrue(row(payerList(list), 0).startsWith("Dune Holdings (EIN:45-6789012) | 1 MAIN ST\nDALLAS, TX 73301"));
        // Saving an edit keeps the count at one; it does not add a record.
        assertEquals(1, runner.backend.payersOfUser(email).size());
    }

    @Test
    public void editPayerRemovesTheSecondAddressLine() {
        String email = "payer.address2@example.com";
        MainActivity main = runner.signInNewUser(email);
        runner.backend.addPayer(email, "Dune Co", "45-6789012");
        rowMenu(payerList(openManagePayers(main)), 0, R.id.Edit);
        View v = await(main, AddPayerFragment.class).getView();
        type(v, R.id.etPayerAddressCont, "SUITE 5");
        v.findViewById(R.id.saveLayout).performClick();
        await(main, PayerListFragment.class);
        // The second address line is stored under PayerAddress2.
        assertEquals("SUITE 5", runner.backend.payersOfUser(email).get(0).get("PayerAddress2").getAsString());
        // editing again and emptying the second line removes it
        rowMenu(payerList((PayerListFragment) current(main)), 0, R.id.Edit);
        View again = await(main, AddPayerFragment.class).getView();
        // Editing again reloads the saved second line into the form.
        assertEquals("SUITE 5", text(again, R.id.etPayerAddressCont));
        type(again, R.id.etPayerAddressCont, "");
        again.findViewById(R.id.saveLayout).performClick();
        await(main, PayerListFragment.class);
        // After it is emptied, the record keeps PayerAddress2 as an empty string, which
        // getAsString can read.
        assertEquals("", runner.backend.payersOfUser(email).get(0).get("PayerAddress2").getAsString());
    }

    @Test
    public void deletePayerWithoutFormsOnly() {
        String email = "payer.delete@example.com";
        MainActivity main = runner.signInNewUser(email);
        // Gives "Filed Co" a recipient and a return, so it has forms; "Empty Co" gets none.
        String filed = runner.backend.addPayer(email, "Filed Co", "56-7890123").get("PayerId").getAsString();
        runner.backend.addReturn(filed, runner.backend.addRecipient(filed, "Ann Lee", "123-45-6789").get("RecipientId").getAsInt());
        runner.backend.addPayer(email, "Empty Co", "67-8901234");
        PayerListFragment list = openManagePayers(main);
        // Row 0 is the payer with forms, and its row counts its one recipient.
        assertTrue(row(payerList(list), 0).endsWith("1 Recipient(s)"));

        rowMenu(payerList(list), 0, R.id.Delete);
        // Deleting a payer that has forms is refused with an alert, and its OK only dismisses it.
        assertEquals("Delete is not allowed because this Payer/Employer has forms", alertMessage());
        ok();
        rowMenu(payerList(list), 1, R.id.Delete);
        // For the payer without forms, OK confirms the delete.
        ok();
        // The list refreshes after a delay, so the test polls until it has one row.
        AppRunner.waitFor(() -> payerList(list).getCount() == 1, 10);
        assertTrue(row(payerList(list), 0).startsWith("Filed Co"));
        // The backend now holds only the payer that has forms.
        assertEquals(1, runner.backend.payersOfUser(email).size());
    }
}
