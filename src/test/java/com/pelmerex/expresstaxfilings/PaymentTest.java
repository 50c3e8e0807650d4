/*
 * Drives the payment part of the app on a Robolectric main activity against the test backend held
 * by AppRunner: saving, listing, editing and deleting cards, the card form's checks, paying with a
 * declined and then an approved payment, and the review screen's recipients popup. Each test
 * starts from toPayment, which signs in a new user, puts one unpaid 1099-MISC on the backend and
 * shows the payment screen. saveCard and cardRows wait for screen changes through
 * AppRunner.waitFor. The static BackendServer.paymentsApproved flag is shared by every test, so it
 * is set to false before and after each one.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.CreditCardFragment;
import com.pelmerex.expresstaxfilings.controller.controller.Form1099MISCFragment2;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PaymentDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.ReviewAndTransmitFragment;
import com.pelmerex.expresstaxfilings.controller.controller.SuccessfulTransmissionFragment;
import com.pelmerex.expresstaxfilings.controller.controller.ViewRecipientFormActivity;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Payment and transmission: saved cards, adding a card, pay and transmit, the order's recipients' forms
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Fresh per test in setUp and stopped in tearDown, so each test gets its own backend data.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // The flag is static and outlives a test, so every test starts with payments declined
        // until it turns them on itself.
        BackendServer.paymentsApproved = false;
    }

    @After
    public void tearDown() {
        BackendServer.paymentsApproved = false;
        runner.stop();
    }

    /**
     * The fragment currently in the main frame container; tests compare its class to see which
     * screen is showing.
     */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer);
    }

    /**
     * Returns "" for a missing view as well as an empty one, so a check against "" passes in both
     * cases.
     */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    // A signed-in user with an unpaid 1099-MISC in the cart, on the payment screen
    static MainActivity toPayment(AppRunner runner, String email) {
        // The return is added after sign-in and before the payment screen is shown, so the screen
        // loads a cart holding it.
        MainActivity main = runner.signInNewUser(email);
        JsonObject boxes = new JsonObject();
        boxes.addProperty("B7NonEmployeeCompensation", "1500.00");
        boxes.addProperty("B4FITWithheld", "120.00");
        boxes.addProperty("B17State", "IL");
        runner.backend.addReturn(email, "Acme Tools", "Jane Roe", "1099-MISC", boxes);
        // With no saved cards yet, this screen moves on to the card form, which saveCard and the
        // form test wait for.
        main.show(new PaymentDetailsFragment(main, main, null, null, false, null), true);
        return main;
    }

    // Types the number key by key, as the card type is detected while typing
    static void fillCard(View root, String number) {
        ((EditText) root.findViewById(R.id.etCardName)).setText("Jane Roe");
        // fillCard appends to whatever the field already holds, so callers clear the number before
        // refilling.
        EditText field = root.findViewById(R.id.etCardNumber);
        for (char c : number.toCharArray()) field.append(String.valueOf(c));
        ((MaterialSpinner) root.findViewById(R.id.expiryMonthSpinner)).setSelection(12);
        ((MaterialSpinner) root.findViewById(R.id.expiryYearSpinner)).setSelection(2);
        ((EditText) root.findViewById(R.id.etCvv)).setText("123");
        ((EditText) root.findViewById(R.id.etAddress1)).setText("2 Oak Ave");
        ((EditText) root.findViewById(R.id.etAccCity)).setText("Chicago");
        ((MaterialSpinner) root.findViewById(R.id.stateSpinner)).setSelection(16);
        ((EditText) root.findViewById(R.id.etAccZipcode)).setText("60601");
    }

    // Fills the card form and taps Next: the review screen it reaches
    static View saveCard(MainActivity main, String number) {
        // The limit of 20 is passed to AppRunner.waitFor, and the assertion fails if the screen
        // never appears within it.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
        View form = current(main).getView();
        fillCard(form, number);
        // A valid form saves the card and moves on to the review screen; the returned view belongs
        // to that screen.
        form.findViewById(R.id.btnNextAddCreditCard).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof ReviewAndTransmitFragment, 20));
        return current(main).getView();
    }

    // The payment screen's card rows once loaded
    static LinearLayout cardRows(MainActivity main, int count) {
        // Waits for both the screen and the row count, because the rows are filled in after the
        // screen appears.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PaymentDetailsFragment
                && ((LinearLayout) current(main).getView().findViewById(R.id.paymentDetailsInflateLayout)).getChildCount() == count, 20));
        return current(main).getView().findViewById(R.id.paymentDetailsInflateLayout);
    }

    @Test
    public void addEditListAndDeleteCards() {
        MainActivity main = toPayment(runner, "cards@example.com");
        View review = saveCard(main, "4111111111111111");
        // The review screen masks all but the last four digits; for 4111111111111111 it shows XXXX
        // XXXX XXXX 1111.
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.numberOnCard).equals("XXXX XXXX XXXX 1111"), 20));
        // The backend keeps only the last four digits of the number, here 1111.
        assertEquals("1111", runner.backend.cardsOf("cards@example.com").get(0).get("CardNumber").getAsString());
        // This click brings back the payment screen, which cardRows then requires with exactly one
        // row.
        main.findViewById(R.id.dashboardDrawerList).performClick();
        LinearLayout rows = cardRows(main, 1);
        assertEquals("XXXX XXXX XXXX 1111", text(rows.getChildAt(0), R.id.lblCreditCardNum));
        assertEquals("Jane Roe", text(rows.getChildAt(0), R.id.lblNameOnCard));
        // The only saved card comes up selected.
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.checkImg)).isChecked());

        // a foreign card: its country and province
        current(main).getView().findViewById(R.id.btnAddCreditCard).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
        View form = current(main).getView();
        fillCard(form, "5555555555554444");
        ((MaterialSpinner) form.findViewById(R.id.countrySpinner)).setText("Canada");
        ((EditText) form.findViewById(R.id.etStateName)).setText("Ontario");
        // its postal code typed key by key
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("H2Y 1H3".toCharArray())) {
            // Real key events, unlike setText, go through the field's key handling.
            form.findViewById(R.id.etOtherZipcode).dispatchKeyEvent(key);
        }
        form.findViewById(R.id.btnNextAddCreditCard).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof ReviewAndTransmitFragment, 20));
        // The second card is saved at index 1 with the Canada country id the form sends.
        assertEquals("15", runner.backend.cardsOf("cards@example.com").get(1).get("CountryId").getAsString());
        // each card opens for editing with its own country and state, and saves unchanged as it was
        for (int i = 0; i < 2; i++) {
            // The stored record is captured as a string before editing so the save can be compared
            // field by field.
            String stored = runner.backend.cardsOf("cards@example.com").get(i).toString();
            main.findViewById(R.id.dashboardDrawerList).performClick();
            cardRows(main, 2).getChildAt(i).findViewById(R.id.editCreditCardImg).performClick();
            assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
            View edit = current(main).getView();
            // The first card is the USA one with a state chosen from the spinner; the second is
            // Canada with a typed province and postal code, and the state spinner left at position
            // 0.
            assertEquals(i == 0 ? "USA" : "Canada", ((MaterialSpinner) edit.findViewById(R.id.countrySpinner)).getSelectedItem());
            assertEquals(i == 0 ? 16 : 0, ((MaterialSpinner) edit.findViewById(R.id.stateSpinner)).getSelectedItemPosition());
            assertEquals(i == 0 ? "" : "Ontario", text(edit, R.id.etStateName));
            assertEquals(i == 0 ? "" : "H2Y 1H3", text(edit, R.id.etOtherZipcode));
            EditText number = edit.findViewById(R.id.etCardNumber);
            // The number and CVV are typed again before saving, and the number key by key as on
            // entry.
            number.setText("");
            for (char c : (i == 0 ? "4111111111111111" : "5555555555554444").toCharArray()) number.append(String.valueOf(c));
            ((EditText) edit.findViewById(R.id.etCvv)).setText("123");
            edit.findViewById(R.id.btnNextAddCreditCard).performClick();
            assertTrue(AppRunner.waitFor(() -> current(main) instanceof ReviewAndTransmitFragment, 20));
            // Saving without changes must leave the stored record identical.
            assertEquals(stored, runner.backend.cardsOf("cards@example.com").get(i).toString());
        }
        main.findViewById(R.id.dashboardDrawerList).performClick();
        rows = cardRows(main, 2);
        // Deleting the second card asks for confirmation; the positive button confirms it, and one
        // row remains.
        rows.getChildAt(1).findViewById(R.id.deleteCreditCardImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows = cardRows(main, 1);
        assertEquals("XXXX XXXX XXXX 1111", text(rows.getChildAt(0), R.id.lblCreditCardNum));
        assertEquals(1, runner.backend.cardsOf("cards@example.com").size());
    }

    @Test
    public void cardFormRefusesWhatTheCodeRefuses() {
        // No cards are saved, so the payment screen moves straight on to the card form.
        MainActivity main = toPayment(runner, "refused@example.com");
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
        View form = current(main).getView();
        EditText number = form.findViewById(R.id.etCardNumber), cvv = form.findViewById(R.id.etCvv);
        View next = form.findViewById(R.id.btnNextAddCreditCard);
        // Tapping Next on an empty form sets field errors instead of leaving the screen.
        next.performClick();
        assertEquals("Name on card is required", ((EditText) form.findViewById(R.id.etCardName)).getError().toString());
        assertEquals("Card Number is required", number.getError().toString());
        // A number starting with 9 and a two-digit CVV are refused by the form itself.
        fillCard(form, "9111111111111111");
        cvv.setText("12");
        next.performClick();
        assertEquals("Invalid credit card", number.getError().toString());
        assertEquals("Card Code must be minimum of 3 digits", cvv.getError().toString());
        // The number is cleared because fillCard appends to it; without this the digits would run
        // on from the previous number.
        number.setText("");
        fillCard(form, "4111111111");
        next.performClick();
        // Ten digits of a known type fail the length rule of at least 15 digits.
        assertEquals("Please enter minimum of 15 digits", number.getError().toString());
        // a number of a known type that fails the check digit is refused by the server, whose message is shown
        number.setText("");
        fillCard(form, "4111111111111112");
        next.performClick();
        assertTrue(AppRunner.waitFor(() -> "Please enter a valid card number.".equals(ShadowToast.getTextOfLatestToast()), 20));
        // The refusal keeps the form open and stores nothing.
        assertTrue(current(main) instanceof CreditCardFragment);
        assertTrue(runner.backend.cardsOf("refused@example.com").isEmpty());
        // leaving a filled form asks first
        form.findViewById(R.id.btnBackAddCreditCard).performClick();
        // The form is filled, so Back shows the cancel confirmation instead of leaving at once.
        assertEquals(main.getString(R.string.strCancelValidationMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void payDeclinedThenApprovedTransmits() {
        MainActivity main = toPayment(runner, "pay@example.com");
        View review = saveCard(main, "4111111111111111");
        // Waits until the review screen has loaded the cart's single form before paying.
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.lblTotalFeesQtyReview).equals("1"), 20));
        review.findViewById(R.id.btnPayAndTransmit).performClick();
        // paymentsApproved is still false, so the backend declines and the app goes back to the
        // payment screen with the issuer's message.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PaymentDetailsFragment, 20));
        assertEquals("The payment was declined by the card issuer.", ShadowToast.getTextOfLatestToast());
        // A declined payment leaves the cart unchanged.
        assertEquals(1, runner.backend.cartOf("pay@example.com").size());

        // From here on the backend approves payments.
        BackendServer.paymentsApproved = true;
        // Waits until the saved card row has loaded so Next has a card to pay with.
        cardRows(main, 1);
        current(main).getView().findViewById(R.id.btnNextPayment).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof ReviewAndTransmitFragment, 20));
        View again = current(main).getView();
        // Paying before the card is shown on the review screen would race its loading.
        assertTrue(AppRunner.waitFor(() -> text(again, R.id.numberOnCard).equals("XXXX XXXX XXXX 1111"), 20));
        again.findViewById(R.id.btnPayAndTransmit).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof SuccessfulTransmissionFragment, 20));
        assertEquals("Forms transmitted successfully", ShadowToast.getTextOfLatestToast());
        // An approved payment empties the cart and marks the return paid.
        assertTrue(runner.backend.cartOf("pay@example.com").isEmpty());
        assertTrue(runner.backend.userReturns("pay@example.com").get(0).get("IsPaid").getAsBoolean());
    }

    @Test
    public void reviewPopupShowsTheOrdersRecipientsForms() {
        MainActivity main = toPayment(runner, "forms@example.com");
        JsonObject boxes = new JsonObject();
        boxes.addProperty("B1Rents", "800.00");
        // A second recipient is added before the card is saved, so the review order holds two
        // forms.
        runner.backend.addReturn("forms@example.com", "Acme Tools", "Sam Poe", "1099-MISC", boxes);
        View review = saveCard(main, "4111111111111111");
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.payerName).equals("Acme Tools"), 20));
        review.findViewById(R.id.imgMenuIcon).performClick();
        AppRunner.tapPopupItem("View Recipients' Forms");
        ViewRecipientFormActivity forms = AppRunner.follow(main, ViewRecipientFormActivity.class, 20);
        ListView list = forms.findViewById(R.id.viewFormRecipientList);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20));
        // The first recipient is shown by default, with its 1099-MISC detail fragment.
        assertEquals("Jane Roe", text(forms.getWindow().getDecorView(), R.id.lblRecipientViewdName));
        assertTrue(forms.getSupportFragmentManager().findFragmentById(R.id.viewRecipientFormDetailContainer) instanceof Form1099MISCFragment2);
        // Only the position matters for this click; it switches the shown recipient to the second
        // one.
        list.performItemClick(null, 1, 1);
        assertEquals("Sam Poe", text(forms.getWindow().getDecorView(), R.id.lblRecipientViewdName));

        // After the activity is recreated, the list and detail fragment must be rebuilt from
        // scratch.
        ViewRecipientFormActivity rebuilt = AppRunner.recreate(forms);
        ListView again = rebuilt.findViewById(R.id.viewFormRecipientList);
        assertTrue(AppRunner.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2, 20));
        assertTrue(rebuilt.getSupportFragmentManager().findFragmentById(R.id.viewRecipientFormDetailContainer) instanceof Form1099MISCFragment2);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletMenuDeletesTheLastCardAndOpensTheCardForm() {
        MainActivity main = toPayment(runner, "tablet@example.com");
        saveCard(main, "4111111111111111");
        main.findViewById(R.id.dashboardDrawerList).performClick();
        cardRows(main, 1).getChildAt(0).findViewById(R.id.imgMenuIcon).performClick();
        AppRunner.tapPopupItem("Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the only card leaves nothing to pay with, so the app opens the card form.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
        assertTrue(runner.backend.cardsOf("tablet@example.com").isEmpty());
    }
}
