/*
 * Robolectric tests that drive the 1099-MISC, 1099-INT and 1099-DIV screens inside MainActivity
 * and check what the backend exposed by AppRunner stores after each tap. Each test first calls
 * start, which signs in a fresh user and saves a payer and a recipient. It then types into the
 * federal page, taps Next, waits for the state page and reads the saved return back through
 * onlyReturn. The helpers share the main, payer and recipient fields that start sets, so start
 * must run before any of them. top and loaded poll until the expected page and its data request
 * are in place, and click idles the main looper past the one-second tap guard before every tap.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.AddPayerFragment;
import com.pelmerex.expresstaxfilings.controller.controller.AddRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.FederalFormDialogFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099DivFederalFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099DivStateDetailFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099IntFederalFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099IntStateDetailFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099MISCFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.StateDetailsFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The 1099-MISC, 1099-INT and 1099-DIV jobs: federal form, state details, Summary hand-over, edit and read-only view
@RunWith(RobolectricTestRunner.class)
public class FormMiscIntDivTest {

    /**
     * Rebuilt for every test by setUp; its backend is where the tests read saved returns and count
     * answered requests.
     */
    private AppRunner runner;
    /**
     * The activity returned by signInNewUser in start; top and the form constructors use it, so it
     * is null until start runs.
     */
    private MainActivity main;
    /**
     * Payer and recipient models built by start from the backend's saved JSON and passed to every
     * form constructor; onlyReturn looks up returns by this payer's id.
     */
    private PayerListModel payer;
    private RecipientListModel recipient;

    @Before
    public void setUp() throws Exception {
        // A new runner per test keeps users and returns from one test out of the next; each test
        // also signs in with its own email.
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failed assertion too, so the runner is stopped whatever the
        // test's outcome.
        runner.stop();
    }

    @Test
    public void miscSavedWithStateThenEditedAndViewed() {
        start("misc@example.com");
        // A return id of 0 opens an empty form for a new return; the same constructor given a
        // saved ReturnId opens that return for editing further down.
        main.show(new Form1099MISCFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099MISCFragment.class);
        type(federal, R.id.etRents, "1200.00");
        type(federal, R.id.etNonEmployeeCompensation, "5000.00");
        // The tap goes to the label beside the FATCA box, and the stored IsFatcaFilling flag
        // checked below shows that it ticks the box.
        federal.getView().findViewById(R.id.lblFATCAcheckBox).performClick();
        click(federal, R.id.btnFederalNext);
        // Next saves the federal part before the state page opens; loaded also waits until that
        // page's GetForm1099MISCDetail request is answered, so the page's own load cannot
        // overwrite the state picked and typed next.
        Fragment state = loaded(top(StateDetailsFragment.class), "GetForm1099MISCDetail");
        // onlyReturn asserts exactly one stored return for the payer, so a Next that saved twice
        // would fail here.
        JsonObject ret = onlyReturn();
        assertEquals("1099-MISC", ret.get("FormName").getAsString());
        // Amounts come back as the strings typed, with both decimals kept: 1200.00 in box 1 is
        // stored as B1Rents "1200.00".
        assertEquals("1200.00", ret.get("B1Rents").getAsString());
        assertEquals("5000.00", ret.get("B7NonEmployeeCompensation").getAsString());
        assertTrue(ret.get("IsFatcaFilling").getAsBoolean());
        pickState(state, R.id.stateDetailsSpinner, "California (CA)");
        type(state, R.id.etStatedetailsPayerStatenumber, "123-4567-8");
        type(state, R.id.etStatedetailsPayerStatetaxWithheld, "60.00");
        type(state, R.id.etStatedetailsPayerIncome, "1200.00");
        click(state, R.id.btnStateDetailsNext);
        // The phone SummaryFragment from the fragment package; the tablet test further down
        // expects the controller one instead.
        top(com.pelmerex.expresstaxfilings.fragment.SummaryFragment.class);
        SummaryTest.listed(main);
        // ret was fetched before the state save, so these checks rely on the backend updating that
        // same object in place.
        assertEquals("CA", ret.get("B17State").getAsString());
        assertEquals("123-4567-8", ret.get("B17PayerStateNo").getAsString());
        assertEquals("60.00", ret.get("B16StateTaxWithheld").getAsString());

        // The id the backend gave the return, used to reopen it for editing and for the read-only
        // view.
        int returnId = ret.get("ReturnId").getAsInt();
        main.show(new Form1099MISCFragment(main, main, payer, recipient, returnId), true);
        Fragment edit = top(Form1099MISCFragment.class);
        // The edit page fills its fields from a request, so the test polls, with a limit of 10,
        // until box 1 shows the saved value before reading the rest.
        assertTrue(AppRunner.waitFor(() -> "1200.00".equals(text(edit, R.id.etRents)), 10));
        assertEquals("5000.00", text(edit, R.id.etNonEmployeeCompensation));
        // The FATCA flag saved earlier comes back as a checked box.
        assertTrue(((android.widget.CheckBox) edit.getView().findViewById(R.id.FATCAcheckBox)).isChecked());
        // a cleared box is stored empty and the state row stays
        type(edit, R.id.etNonEmployeeCompensation, "");
        click(edit, R.id.btnFederalNext);
        // The cleared box's key is dropped from the stored return, so it reads null rather than
        // "0.00" or "".
        assertTrue(AppRunner.waitFor(() -> ret.get("B7NonEmployeeCompensation") == null, 10));
        assertEquals("CA", ret.get("B17State").getAsString());

        // openView opens FederalFormDialogFragment as the dashboard's view would and returns the
        // root of the form page inside it.
        View view = openView(returnId, AppConstants.FormType._1099_MISC);
        assertTrue(AppRunner.waitFor(() -> "1200.00".equals(text(view, R.id.lblViewB1Rent)), 10));
        // The read-only page joins state code and payer state number with a slash: CA and
        // 123-4567-8 give "CA/123-4567-8".
        assertEquals("CA/123-4567-8", text(view, R.id.lblViewStatePayersNo));
    }

    @Test
    public void intSavedWithStateThenEditedAndViewed() {
        start("int@example.com");
        // Same flow for the 1099-INT pages, whose state page is Form1099IntStateDetailFragment
        // with its own field ids.
        main.show(new Form1099IntFederalFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099IntFederalFragment.class);
        type(federal, R.id.etB1InterestIncome, "800.00");
        type(federal, R.id.etB4FederalTaxWithHeld, "80.00");
        // the RTN and the CUSIP number are text, typed as a user does (Next tapped while the CUSIP has focus)
        EditText rtn = federal.getView().findViewById(R.id.etPayersRTN), cusip = federal.getView().findViewById(R.id.et14TaxExemptAndCreditBondCUSIPNo);
        // Focusing the RTN and then the CUSIP field means the RTN has already lost focus and the
        // CUSIP still holds it when Next is tapped, so the stored values below cover both cases.
        rtn.requestFocus();
        rtn.setText("021000021");
        cusip.requestFocus();
        cusip.setText("912828XY1");
        click(federal, R.id.btnFederalNext);
        Fragment state = loaded(top(Form1099IntStateDetailFragment.class), "GetForm1099INTDetail");
        JsonObject ret = onlyReturn();
        assertEquals("1099-INT", ret.get("FormName").getAsString());
        assertEquals("800.00", ret.get("B1InterestIncome").getAsString());
        assertEquals("80.00", ret.get("B4FITWithheld").getAsString());
        // The routing number stays text, so its leading zero survives: "021000021" is stored
        // unchanged.
        assertEquals("021000021", ret.get("PayerRTN").getAsString());
        assertEquals("912828XY1", ret.get("B10TaxExemptCUSIPNo").getAsString());
        pickState(state, R.id.stateDetailsSpinner, "Georgia (GA)");
        type(state, R.id.etPayerStateIdentificationNumber, "1234567-AB");
        type(state, R.id.etPayerStateTaxWithheld, "20.00");
        click(state, R.id.btnStateDetailsNext);
        top(com.pelmerex.expresstaxfilings.fragment.SummaryFragment.class);
        SummaryTest.listed(main);
        // INT keeps its state under the B11 to B13 keys, not the B16/B17 keys that MISC uses.
        assertEquals("GA", ret.get("B11State").getAsString());
        assertEquals("1234567-AB", ret.get("B12StateIdentificationNo").getAsString());
        assertEquals("20.00", ret.get("B13StateTaxWithheld").getAsString());

        int returnId = ret.get("ReturnId").getAsInt();
        main.show(new Form1099IntFederalFragment(main, main, payer, recipient, returnId), true);
        Fragment edit = top(Form1099IntFederalFragment.class);
        assertTrue(AppRunner.waitFor(() -> "800.00".equals(text(edit, R.id.etB1InterestIncome)), 10));
        assertEquals("80.00", text(edit, R.id.etB4FederalTaxWithHeld));
        // The CUSIP number typed while focused is shown again on edit.
        assertEquals("912828XY1", text(edit, R.id.et14TaxExemptAndCreditBondCUSIPNo));

        View view = openView(returnId, AppConstants.FormType._1099_INT);
        assertTrue(AppRunner.waitFor(() -> "800.00".equals(text(view, R.id.lblViewB1InterestIncome)), 10));
        assertEquals("80.00", text(view, R.id.lblViewB4FederalIncomeWithHeld));
        assertEquals("GA", text(view, R.id.lblViewStateName));
    }

    @Test
    public void divSavedWithStateThenEditedAndViewed() {
        start("div@example.com");
        main.show(new Form1099DivFederalFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099DivFederalFragment.class);
        type(federal, R.id.et1aTotalOrdinaryDividends, "900.00");
        type(federal, R.id.et1bQualifiedDividents, "400.00");
        click(federal, R.id.btnFederalNext);
        // loaded waits for GetForm1099DIVDetail before the state spinner is touched.
        Fragment state = loaded(top(Form1099DivStateDetailFragment.class), "GetForm1099DIVDetail");
        JsonObject ret = onlyReturn();
        assertEquals("1099-DIV", ret.get("FormName").getAsString());
        assertEquals("900.00", ret.get("B1aTotalOrdinaryDividends").getAsString());
        assertEquals("400.00", ret.get("B1bQualifiedDividends").getAsString());
        pickState(state, R.id.stateDetailsSpinner, "Texas (TX)");
        type(state, R.id.etPayerStateIdentificationNumber, "TX-5544");
        type(state, R.id.etPayerStateTaxWithheld, "30.00");
        click(state, R.id.btnStateDetailsNext);
        top(com.pelmerex.expresstaxfilings.fragment.SummaryFragment.class);
        SummaryTest.listed(main);
        // DIV keeps its state under the B12 to B14 keys.
        assertEquals("TX", ret.get("B12State").getAsString());
        assertEquals("TX-5544", ret.get("B13StateIdentification").getAsString());
        assertEquals("30.00", ret.get("B14StateTaxWithheld").getAsString());

        int returnId = ret.get("ReturnId").getAsInt();
        main.show(new Form1099DivFederalFragment(main, main, payer, recipient, returnId), true);
        Fragment edit = top(Form1099DivFederalFragment.class);
        assertTrue(AppRunner.waitFor(() -> "900.00".equals(text(edit, R.id.et1aTotalOrdinaryDividends)), 10));
        assertEquals("400.00", text(edit, R.id.et1bQualifiedDividents));
        // the state page, with the number and the tax cleared, saves them cleared
        click(edit, R.id.btnFederalNext);
        Fragment again = top(Form1099DivStateDetailFragment.class);
        // Waiting for the saved number to appear first keeps the page's load from refilling the
        // fields after they are cleared.
        assertTrue(AppRunner.waitFor(() -> "TX-5544".equals(text(again, R.id.etPayerStateIdentificationNumber)), 10));
        type(again, R.id.etPayerStateIdentificationNumber, "");
        type(again, R.id.etPayerStateTaxWithheld, "");
        click(again, R.id.btnStateDetailsNext);
        // Unlike a cleared MISC federal box, the cleared state number is kept as an empty string.
        assertTrue(AppRunner.waitFor(() -> "".equals(ret.get("B13StateIdentification").getAsString()), 10));
        assertEquals("TX", ret.get("B12State").getAsString());
        // A cleared state tax is stored as "0.00", not removed.
        assertEquals("0.00", ret.get("B14StateTaxWithheld").getAsString());

        View view = openView(returnId, AppConstants.FormType._1099_DIV);
        assertTrue(AppRunner.waitFor(() -> "900.00".equals(text(view, R.id.lblView1ATotalOrdinaryDividends)), 10));
        assertEquals("400.00", text(view, R.id.lblView1BQualifiedDividends));
        assertEquals("TX", text(view, R.id.lblViewStateName));
    }

    @Test
    public void intLoneDotInBoxSixIsNoAmount() {
        start("int-dot@example.com");
        main.show(new Form1099IntFederalFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099IntFederalFragment.class);
        type(federal, R.id.etB1InterestIncome, "800.00");
        // A box 6 holding only a decimal point must neither crash the save nor count as an amount;
        // box 1 carries the return.
        type(federal, R.id.etB6ForeignTaxPaid, ".");
        click(federal, R.id.btnFederalNext);
        loaded(top(Form1099IntStateDetailFragment.class), "GetForm1099INTDetail");
        assertEquals("800.00", onlyReturn().get("B1InterestIncome").getAsString());
    }

    @Test
    public void federalBoxRulesRefuseTheSave() {
        start("rules@example.com");
        main.show(new Form1099MISCFragment(main, main, payer, recipient, 0), true);
        // Next on an empty MISC form hits the at-least-one-amount rule before anything is saved.
        click(top(Form1099MISCFragment.class), R.id.btnFederalNext);
        // alertMessage reads the newest AlertDialog, so each check sees the message raised by the
        // tap just before it.
        assertEquals("At least one of the BOX in the form should have an amount greater than zero!", alertMessage());

        main.show(new Form1099IntFederalFragment(main, main, payer, recipient, 0), true);
        Fragment interest = top(Form1099IntFederalFragment.class);
        type(interest, R.id.etB8TaxExemptInterest, "100.00");
        // Box 9 at 150.00, above box 8 at 100.00, breaks the rule that box 8 must be at least box
        // 9.
        type(interest, R.id.etB9BondInterest, "150.00");
        click(interest, R.id.btnFederalNext);
        assertEquals("The Tax-Exempt Interest (Box 8) must be equal to or greater than Specified Private Activity Bond Interest (Box 9).", alertMessage());
        // a CUSIP number alone is no amount
        type(interest, R.id.etB8TaxExemptInterest, "");
        type(interest, R.id.etB9BondInterest, "");
        type(interest, R.id.et14TaxExemptAndCreditBondCUSIPNo, "123456789");
        click(interest, R.id.btnFederalNext);
        assertEquals("At least one of the BOX in the form should have an amount greater than zero!", alertMessage());

        main.show(new Form1099DivFederalFragment(main, main, payer, recipient, 0), true);
        Fragment dividends = top(Form1099DivFederalFragment.class);
        type(dividends, R.id.et1aTotalOrdinaryDividends, "300.00");
        // 500.00 qualified against 300.00 total breaks the rule that box 1b cannot exceed box 1a.
        type(dividends, R.id.et1bQualifiedDividents, "500.00");
        click(dividends, R.id.btnFederalNext);
        assertEquals("The Amount of Qualified Dividends [BOX 1b] cannot be more than the amount of Total Ordinary Dividends [BOX 1a].", alertMessage());
        // None of the refused taps reached the backend's store for this payer.
        assertTrue(runner.backend.findReturns(payer.getPayerId()).isEmpty());

        // The edit buttons on the federal pages lead to the recipient and payer screens.
        click(dividends, R.id.btnEditRecipient);
        top(AddRecipientFragment.class);
        main.show(new Form1099MISCFragment(main, main, payer, recipient, 0), true);
        click(top(Form1099MISCFragment.class), R.id.btnEditPayer);
        top(AddPayerFragment.class);
    }

    @Test
    public void divLoneDotCountsAsNoAmount() {
        start("div-dot@example.com");
        main.show(new Form1099DivFederalFragment(main, main, payer, recipient, 0), true);
        Fragment dividends = top(Form1099DivFederalFragment.class);
        // A lone decimal point in box 1a is the only entry and counts as no amount, so the
        // empty-form alert shows and nothing is stored.
        type(dividends, R.id.et1aTotalOrdinaryDividends, ".");
        click(dividends, R.id.btnFederalNext);
        assertEquals("At least one of the BOX in the form should have an amount greater than zero!", alertMessage());
        assertTrue(runner.backend.findReturns(payer.getPayerId()).isEmpty());
    }

    @Test
    public void stateChecksRefuseTheSave() {
        start("states@example.com");
        main.show(new Form1099MISCFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099MISCFragment.class);
        type(federal, R.id.etRents, "700.00");
        click(federal, R.id.btnFederalNext);
        Fragment state = loaded(top(StateDetailsFragment.class), "GetForm1099MISCDetail");
        pickState(state, R.id.stateDetailsSpinner, "California (CA)");
        // The additional state set to the same state as the first raises the identical-states
        // alert.
        pickState(state, R.id.additionalStateSpinner, "California (CA)");
        click(state, R.id.btnStateDetailsNext);
        assertEquals("States should not be identical.", alertMessage());

        // Choosing Select State clears the additional state, so the next checks concern only
        // California.
        pickState(state, R.id.additionalStateSpinner, "Select State");
        // Too short for the California format, so the page marks the field with an error instead
        // of raising an alert.
        type(state, R.id.etStatedetailsPayerStatenumber, "12");
        click(state, R.id.btnStateDetailsNext);
        assertEquals("California's withholding account number is 8 digits, e.g. 123-4567-8.",
                String.valueOf(((EditText) state.getView().findViewById(R.id.etStatedetailsPayerStatenumber)).getError()));

        // With a valid number but no tax withheld or income, Next raises a warning dialog with its
        // own warningMessage view, read through ShadowDialog.
        type(state, R.id.etStatedetailsPayerStatenumber, "123-4567-8");
        click(state, R.id.btnStateDetailsNext);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.withHeldOrPayerIncome), text(warning.findViewById(android.R.id.content), R.id.warningMessage));
        // Cancel on the warning stops the save.
        warning.findViewById(R.id.btnCancel).performClick();
        // answered counts requests to that endpoint, so zero shows that the state save was never
        // sent.
        assertEquals(0, runner.backend.answered("Form1099W2/Save1099MiscStateDetails"));
        assertTrue(onlyReturn().get("B17State") == null);
    }

    @Test
    public void loneDotInAStateAmountCountsAsNoAmount() {
        start("dot@example.com");
        main.show(new Form1099MISCFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099MISCFragment.class);
        type(federal, R.id.etRents, "700.00");
        click(federal, R.id.btnFederalNext);
        Fragment state = loaded(top(StateDetailsFragment.class), "GetForm1099MISCDetail");
        pickState(state, R.id.stateDetailsSpinner, "California (CA)");
        type(state, R.id.etStatedetailsPayerStatenumber, "123-4567-8");
        // The lone dot in tax withheld counts as no amount, so the same warning as for an empty
        // box appears, even with income entered, and no save is sent.
        type(state, R.id.etStatedetailsPayerStatetaxWithheld, ".");
        type(state, R.id.etStatedetailsPayerIncome, "700.00");
        click(state, R.id.btnStateDetailsNext);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.withHeldOrPayerIncome), text(warning.findViewById(android.R.id.content), R.id.warningMessage));
        assertEquals(0, runner.backend.answered("Form1099W2/Save1099MiscStateDetails"));
    }

    /**
     * Robolectric qualifiers for a 600dp-wide, 1024 by 768 screen, so the app takes its tablet
     * layout.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletStateSaveOpensTabletSummary() {
        start("tablet@example.com");
        main.show(new Form1099IntFederalFragment(main, main, payer, recipient, 0), true);
        Fragment federal = top(Form1099IntFederalFragment.class);
        type(federal, R.id.etB1InterestIncome, "300.00");
        click(federal, R.id.btnFederalNext);
        // Next on the state page with nothing entered goes straight on, opening the controller
        // SummaryFragment used on tablets.
        click(loaded(top(Form1099IntStateDetailFragment.class), "GetForm1099INTDetail"), R.id.btnStateDetailsNext);
        top(com.pelmerex.expresstaxfilings.controller.controller.SummaryFragment.class);
    }

    // ---- helpers ----

    // Signs in a new user, saves a payer and a recipient for it and reads them as the app's models
    private void start(String email) {
        // signInNewUser returns the running MainActivity, which every later helper reads through
        // main.
        main = runner.signInNewUser(email);
        JsonObject savedPayer = runner.backend.addPayer(email, "Acme Supply", "12-3456789");
        // Gson maps the saved JSON onto the app's models, so the backend's key names must match
        // the model fields.
        payer = new Gson().fromJson(savedPayer, PayerListModel.class);
        recipient = new Gson().fromJson(runner.backend.addRecipient(payer.getPayerId(), "Jane Roe", "123-45-6789"), RecipientListModel.class);
    }

    private JsonObject onlyReturn() {
        List<JsonObject> list = runner.backend.findReturns(payer.getPayerId());
        // Fails unless the payer has exactly one return, so every caller also checks that no
        // duplicate was saved.
        assertEquals(1, list.size());
        return list.get(0);
    }

    // The page on top of the main frame once it is of the given class
    private <T extends Fragment> T top(Class<T> type) {
        // A one-slot array lets the lambda hand back the fragment it found, since a captured local
        // must be effectively final.
        Fragment[] f = new Fragment[1];
        // Polls, with a limit of 10, until the main frame's fragment is of the type and has a
        // view; the message names the expected class when it never arrives.
        assertTrue("expected " + type.getSimpleName(), AppRunner.waitFor(() -> type.isInstance(
                f[0] = main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer)) && f[0].getView() != null, 10));
        return type.cast(f[0]);
    }

    // The state page once the return it asks for has been answered and its answer has run on the main looper
    private Fragment loaded(Fragment page, String detail) {
        // turns counts polls after the detail request has been answered, and the condition becomes
        // true only on the sixth, which gives the main looper further rounds to run the page's
        // handling of the answer.
        int[] turns = {0};
        assertTrue(AppRunner.waitFor(() -> runner.backend.answered("Form1099W2/" + detail) > 0 && ++turns[0] > 5, 10));
        return page;
    }

    // The read-only view as FederalFormDialogFragment shows it
    private View openView(int returnId, AppConstants.FormType type) {
        // Built with the return id and form type as the dashboard's view action builds it, then
        // shown under the tag "view".
        FederalFormDialogFragment dialog = new FederalFormDialogFragment(main, main, returnId, type);
        dialog.show(main.getSupportFragmentManager(), "view");
        Fragment[] f = new Fragment[1];
        // Waits until the dialog is attached and its child manager holds a form page, with a view,
        // in federalCommonViewContainer.
        assertTrue(AppRunner.waitFor(() -> dialog.isAdded() && (f[0] = dialog.getChildFragmentManager()
                .findFragmentById(R.id.federalCommonViewContainer)) != null && f[0].getView() != null, 10));
        return f[0].getView();
    }

    /**
     * setText fills the field directly, without the keyboard or any change of focus.
     */
    private static void type(Fragment page, int id, String value) {
        ((EditText) page.getView().findViewById(id)).setText(value);
    }

    // Taps a button a user's moment after the last tap (the screens ignore taps less than a second apart)
    private static void click(Fragment page, int id) {
        // 1100 ms of idle main-looper time puts each tap past the one-second gap the screens
        // require.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        page.getView().findViewById(id).performClick();
        AppRunner.waitFor(() -> true, 0);
    }

    private static String text(Fragment page, int id) {
        return text(page.getView(), id);
    }

    private static String text(View root, int id) {
        // The view must be a TextView; EditText fields qualify.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Opens the state spinner's list and taps the named state
    private static void pickState(Fragment page, int id, String name) {
        MaterialSpinner spinner = page.getView().findViewById(id);
        // The spinner's first child opens its popup list, as a user's tap would.
        spinner.getChildAt(0).performClick();
        try {
            // items and popup are private fields of MaterialSpinner reached by reflection; if
            // either cannot be found, the catch below turns that into an AssertionError.
            Field items = MaterialSpinner.class.getDeclaredField("items"), popup = MaterialSpinner.class.getDeclaredField("popup");
            items.setAccessible(true);
            popup.setAccessible(true);
            ((ListPopupWindow) popup.get(spinner)).performItemClick(((List<?>) items.get(spinner)).indexOf(name));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String alertMessage() {
        // Null until some AlertDialog has been shown; otherwise the last one shown, even if an
        // earlier tap raised it.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : org.robolectric.Shadows.shadowOf(alert).getMessage().toString();
    }
}
