package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.ChoosePackageFragment;
import com.pelmerex.expresstaxfilings.controller.controller.ChooseServiceDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.CreditCardFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PayerListFragment;
import com.pelmerex.expresstaxfilings.controller.controller.PdfPreviewDialog;
import com.pelmerex.expresstaxfilings.controller.controller.StateFilingFragment;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Checkout: the package, the cart and the state-filing review (J38-J40)
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private AppRunner runner;
    private String userId;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    // Signs in with Acme (MISC with CA, INT) and Beta (MISC) and taps Continue to Checkout on the dashboard
    private MainActivity openCheckout(String email) {
        return openCheckout(email, 0, "Lite Bandit 3 $8.70");
    }

    // The same with more MISC forms for Beta, until the fees show this
    private MainActivity openCheckout(String email, int more, String fees) {
        MainActivity main = SummaryTest.signInWithReturns(runner, email, new String[2]);
        for (int i = 0; i < more; i++) runner.backend.addReturn(email, "Beta LLC", "John Doe", "1099-MISC", SummaryTest.json("B1Rents", "10.00"));
        userId = runner.backend.findUserByEmail(email).get("UserId").getAsString();
        main.findViewById(R.id.lblDashboard).performClick();
        AppRunner.waitFor(() -> main.findViewById(R.id.btnContineuCheckOut) != null, 10);
        main.findViewById(R.id.btnContineuCheckOut).performClick();
        AppRunner.waitFor(() -> details(main) != null && settled(main, fees), 10);
        return main;
    }

    static View details(MainActivity main) {
        return SummaryTest.lastView(main, ChooseServiceDetailsFragment.class);
    }

    static String text(View root, int id) {
        return SummaryTest.text(root, id);
    }

    private JsonObject cart() {
        return runner.backend.answer("Commerce/PayerListForChooseServicePage", SummaryTest.json("UserId", userId)).getAsJsonObject();
    }

    private int selected() {
        int n = 0;
        for (com.google.gson.JsonElement e : cart().getAsJsonArray("ShoppingCartPayersList")) {
            n += e.getAsJsonObject().get("SelectedReturnsCount").getAsInt();
        }
        return n;
    }

    // The fees box: package title, quantity and total
    private static String fees(MainActivity main) {
        View d = details(main);
        return text(d, R.id.lblTotalFeesTypeTitle) + " " + text(d, R.id.lblTotalFeesQty) + " " + text(d, R.id.lblTotalFeesTotalPrice);
    }

    private static long busyAt;

    // The fees show this and the requests have settled: no progress dialog for a second
    private static boolean settled(MainActivity main, String fees) {
        android.app.Dialog progress = org.robolectric.util.ReflectionHelpers.getField(main, "progressDialog");
        if (progress != null && progress.isShowing() || !fees(main).equals(fees)) busyAt = System.currentTimeMillis();
        return System.currentTimeMillis() - busyAt > 1000;
    }

    private static void choose(MainActivity main, int radio, String title) {
        main.findViewById(radio).performClick();
        AppRunner.waitFor(() -> settled(main, fees(main)) && title.equals(text(details(main), R.id.lblTotalFeesTypeTitle)), 10);
    }

    // Yes (ok_popup) or No (cancel_popup) of the postal upsell dialog
    static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppRunner.waitFor(() -> true, 1);
    }

    @Test
    public void choosingAPackageStoresItAndRefreshesTheFees() {
        MainActivity main = openCheckout("package@example.com");
        assertEquals("Lite Bandit 3 $8.70", fees(main));
        choose(main, R.id.stateSimpleRadioBtn, "Simple Bandit");
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 1, 10);
        assertEquals(1, cart().get("PackageType").getAsInt());
        assertEquals("Simple Bandit 3 $14.70", fees(main));
        choose(main, R.id.statePackageRadioBtn, "Pro Bandit");
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 2, 10);
        assertEquals(2, cart().get("PackageType").getAsInt());
        assertEquals("Pro Bandit 3 $17.70", fees(main));
        // the payer's Form 1096 from the package screen
        details(main).findViewById(R.id.btnFormSummary).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PdfPreviewDialog, 10));
    }

    @Test
    public void tappingTheLiteBoxStoresLite() {
        MainActivity main = openCheckout("lite-box@example.com");
        choose(main, R.id.statePackageRadioBtn, "Pro Bandit");
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 2, 10);
        choose(main, R.id.federalBoxLayout, "Lite Bandit");
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 0, 10);
        assertEquals(0, cart().get("PackageType").getAsInt());
        assertEquals("Lite Bandit 3 $8.70", fees(main));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletPackageScreenShowsTheCartAndKeepsThePackage() {
        MainActivity main = openCheckout("package-tablet@example.com", 9, "Lite Bandit 12 $30.00");
        assertEquals("Lite Bandit 12 $30.00", fees(main));
        // the orange mark lies under the checked package
        assertTrue(AppRunner.waitFor(() -> "Lite".equals(marked(main)), 10));
        choose(main, R.id.stateSimpleRadioBtn, "Simple Bandit");
        nextAndBack(main, R.id.cancel_popup);
        assertTrue(AppRunner.waitFor(() -> "Simple".equals(marked(main)), 10));
        choose(main, R.id.statePackageRadioBtn, "Pro Bandit");
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 2 && "$62.40".equals(text(details(main), R.id.lblTotalFeesTotalPrice)), 10);
        assertEquals(2, cart().get("PackageType").getAsInt());
        assertEquals("Pro Bandit 12 $62.40", fees(main));

        // Next to the state filings, Back: Pro again
        nextAndBack(main, 0);
        // the package radio is set a second after the page opens
        assertTrue(AppRunner.waitFor(() -> SummaryTest.top(main) instanceof ChoosePackageFragment && settled(main, "Pro Bandit 12 $62.40")
                && ((RadioButton) SummaryTest.top(main).getView().findViewById(R.id.statePackageRadioBtn)).isChecked(), 10));
        assertEquals("Pro Bandit 12 $62.40", fees(main));
        assertTrue(AppRunner.waitFor(() -> "Pro".equals(marked(main)), 10));
    }

    // Tablet: the first form's state icon is grey with Lite (no state e-file), a green tick with Simple
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletStateIconsFollowThePackage() {
        MainActivity main = openCheckout("icons-tablet@example.com");
        assertTrue(AppRunner.waitFor(() -> stateIcon(main) == 0xFFBDBDBD, 10));
        choose(main, R.id.stateSimpleRadioBtn, "Simple Bandit");
        assertTrue(AppRunner.waitFor(() -> stateIcon(main) == 0xFF2E7D32, 10));
    }

    private static int stateIcon(MainActivity main) {
        ViewGroup forms = details(main).findViewById(R.id.chooseServiceFormListInflateLayout);
        android.widget.ImageView icon = forms.getChildAt(0).findViewById(R.id.imgRecipientState1);
        return ((android.graphics.drawable.GradientDrawable) icon.getDrawable()).getColor().getDefaultColor();
    }

    // Tablet: back on the package page with Simple, the fees box names Simple
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletSimpleKeepsItsFeesTitle() {
        MainActivity main = openCheckout("simple-tablet@example.com");
        choose(main, R.id.stateSimpleRadioBtn, "Simple Bandit");
        nextAndBack(main, R.id.cancel_popup);
        assertTrue(AppRunner.waitFor(() -> settled(main, "Simple Bandit 3 $14.70"), 10));
    }

    // On a 320dp phone the third package's name stays on one line
    @Test
    @Config(qualifiers = "w320dp-h570dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phonePackageNameStaysWhole() {
        MainActivity main = openCheckout("narrow@example.com");
        assertEquals(1, ((TextView) main.findViewById(R.id.statePackageRadioBtn)).getLayout().getLineCount());
    }

    // Next (with this answer to the postal upsell, if any) to the state filings, then Back to the package page
    private static void nextAndBack(MainActivity main, int answer) {
        details(main).findViewById(R.id.btnChooserServiceNext).performClick();
        if (answer != 0) press(answer);
        AppRunner.waitFor(() -> SummaryTest.top(main) instanceof StateFilingFragment, 10);
        SummaryTest.top(main).getView().findViewById(R.id.btnStateFilingBack).performClick();
        AppRunner.waitFor(() -> SummaryTest.top(main) instanceof ChoosePackageFragment, 10);
    }

    // The tablet package page's packages whose orange mark shows
    private static String marked(MainActivity main) {
        String shown = "";
        View page = SummaryTest.lastView(main, ChoosePackageFragment.class);
        int[] marks = {R.id.federalPackageLayout, R.id.simpleLayout, R.id.statePackageLayout};
        for (int i = 0; page != null && i < marks.length; i++) {
            if (page.findViewById(marks[i]).getVisibility() == View.VISIBLE) shown += new String[]{"Lite", "Simple", "Pro"}[i];
        }
        return shown;
    }

    // Manage Payers tapped within half a second of picking a payer: the payer's details, due then, stay out of it
    @Test
    public void leavingRightAfterPickingAPayer() {
        MainActivity main = openCheckout("leave@example.com");
        ((ListView) main.findViewById(R.id.chooseServiceListView)).performItemClick(null, 1, 1);
        main.findViewById(R.id.lblManagePayers).performClick();
        AppRunner.waitFor(() -> false, 2);
        assertTrue(SummaryTest.top(main) instanceof PayerListFragment);
        // the checkout's panes went with their page
        assertEquals(java.util.List.of(SummaryTest.top(main)), main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void cartSelectionChangesTheTotalAndNeedsAnAmount() {
        MainActivity main = openCheckout("cart@example.com");
        choose(main, R.id.stateSimpleRadioBtn, "Simple Bandit");
        ViewGroup forms = details(main).findViewById(R.id.chooseServiceFormListInflateLayout);
        forms.getChildAt(1).findViewById(R.id.returnListCheckbox).performClick();
        assertTrue(AppRunner.waitFor(() -> settled(main, "Simple Bandit 2 $9.80") && selected() == 2, 10));

        // the header checkbox selects all of the payer's returns, then none
        CheckBox all = details(main).findViewById(R.id.chooserServiceHeaderCheckbox);
        all.performClick();
        assertTrue(AppRunner.waitFor(() -> settled(main, "Simple Bandit 3 $14.70") && selected() == 3, 10));
        all.performClick();
        assertTrue(AppRunner.waitFor(() -> settled(main, "Simple Bandit 1 $4.90") && selected() == 1, 10));

        // nothing selected: the other payer's checkbox off, Next asks for an amount
        ((ListView) main.findViewById(R.id.chooseServiceListView)).getChildAt(1).findViewById(R.id.payersCheckBox).performClick();
        assertTrue(AppRunner.waitFor(() -> selected() == 0, 10));
        details(main).findViewById(R.id.btnChooserServiceNext).performClick();
        press(R.id.cancel_popup);
        assertEquals("Total amount must be greater than $0.00", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        // the payer's federal icon acts as its checkbox: the box, the fees and the cart agree
        ListView payers = main.findViewById(R.id.chooseServiceListView);
        payers.getChildAt(1).findViewById(R.id.imgFederal).performClick();
        assertTrue(AppRunner.waitFor(() -> settled(main, "Simple Bandit 1 $4.90") && selected() == 1, 10));
        assertTrue(((CheckBox) payers.getChildAt(1).findViewById(R.id.payersCheckBox)).isChecked());
    }

    @Test
    public void liteOffersPostalAndStateFilingListsThePayersState() {
        MainActivity main = openCheckout("states@example.com");
        // Lite: the upsell dialog; Yes switches to Pro
        details(main).findViewById(R.id.btnChooserServiceNext).performClick();
        assertEquals(main.getString(R.string.choose_service_postal_alert_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customtitle)).getText().toString());
        press(R.id.ok_popup);
        AppRunner.waitFor(() -> cart().get("PackageType").getAsInt() == 2, 10);
        assertEquals(2, cart().get("PackageType").getAsInt());

        details(main).findViewById(R.id.btnChooserServiceNext).performClick();
        AppRunner.waitFor(() -> SummaryTest.top(main) instanceof StateFilingFragment
                && ((ListView) main.findViewById(R.id.StateFilingListView)).getChildCount() == 2, 10);
        Fragment stateFiling = SummaryTest.top(main);
        ListView states = main.findViewById(R.id.StateFilingListView);
        assertEquals(2, states.getChildCount());
        assertEquals("Acme Corp (SSN: 12-3456789)", text(states.getChildAt(0), R.id.payerName));
        assertEquals("CA", text(states.getChildAt(1), R.id.lblStateCode));

        // Next: the payment page, without a card, opens the card form, whose Back returns here; Back goes to the package
        stateFiling.getView().findViewById(R.id.btnStateFilingNext).performClick();
        assertTrue(AppRunner.waitFor(() -> SummaryTest.top(main) instanceof CreditCardFragment, 10));
        SummaryTest.top(main).getView().findViewById(R.id.btnBackAddCreditCard).performClick();
        assertTrue(AppRunner.waitFor(() -> SummaryTest.top(main) instanceof StateFilingFragment && SummaryTest.top(main).getView() != null, 10));
        SummaryTest.top(main).getView().findViewById(R.id.btnStateFilingBack).performClick();
        AppRunner.waitFor(() -> SummaryTest.top(main) instanceof ChooseServiceFragment, 10);
        assertTrue(SummaryTest.top(main) instanceof ChooseServiceFragment);
    }

    @Test
    public void liteWithoutStateFilingGoesStraightToPayment() {
        MainActivity main = openCheckout("lite@example.com");
        details(main).findViewById(R.id.btnChooserServiceNext).performClick();
        press(R.id.cancel_popup);
        // the payment page, without a card, opens the card form
        assertTrue(AppRunner.waitFor(() -> SummaryTest.top(main) instanceof CreditCardFragment, 10));
        assertEquals(0, cart().get("PackageType").getAsInt());
    }
}
