package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.CreditCardFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PaymentDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.ReviewAndTransmitFragment;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Payment and transmission: saved cards, adding a card, pay and transmit, the order's recipients' forms
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        BackendServer.paymentsApproved = false;
    }

    @After
    public void tearDown() {
        BackendServer.paymentsApproved = false;
        runner.stop();
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // A signed-in user with an unpaid 1099-MISC in the cart, on the payment screen
    MainActivity toPayment(String email) {
        MainActivity main = runner.signInNewUser(email);
        JsonObject boxes = new JsonObject();
        boxes.addProperty("B7NonEmployeeCompensation", "1500.00");
        boxes.addProperty("B17State", "IL");
        runner.backend.addReturn(email, "Acme Tools", "Jane Roe", "1099-MISC", boxes);
        main.show(new PaymentDetailsFragment(main, main, null, null, false, null), true);
        return main;
    }

    // Types the number key by key, as the card type is detected while typing
    static void fillCard(View root, String number) {
        ((EditText) root.findViewById(R.id.etCardName)).setText("Jane Roe");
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
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof CreditCardFragment, 20));
        View form = current(main).getView();
        fillCard(form, number);
        form.findViewById(R.id.btnNextAddCreditCard).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof ReviewAndTransmitFragment, 20));
        return current(main).getView();
    }

    // The payment screen's card rows once loaded
    static LinearLayout cardRows(MainActivity main, int count) {
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PaymentDetailsFragment
                && ((LinearLayout) current(main).getView().findViewById(R.id.paymentDetailsInflateLayout)).getChildCount() == count, 20));
        return current(main).getView().findViewById(R.id.paymentDetailsInflateLayout);
    }

    @Test
    public void addListAndDeleteCards() {
        MainActivity main = toPayment("cards@example.com");
        View review = saveCard(main, "4111111111111111");
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.numberOnCard).equals("XXXX XXXX XXXX 1111"), 20));
        assertEquals("1111", runner.backend.cardsOf("cards@example.com").get(0).get("CardNumber").getAsString());
        main.findViewById(R.id.dashboardDrawerList).performClick();
        LinearLayout rows = cardRows(main, 1);
        assertEquals("XXXX XXXX XXXX 1111", text(rows.getChildAt(0), R.id.lblNameOnCard));
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.checkImg)).isChecked());

        current(main).getView().findViewById(R.id.btnAddCreditCard).performClick();
        saveCard(main, "5555555555554444");
        main.findViewById(R.id.dashboardDrawerList).performClick();
        rows = cardRows(main, 2);
        rows.getChildAt(1).findViewById(R.id.deleteCreditCardImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows = cardRows(main, 1);
        assertEquals("XXXX XXXX XXXX 1111", text(rows.getChildAt(0), R.id.lblNameOnCard));
        assertEquals(1, runner.backend.cardsOf("cards@example.com").size());
    }
}
