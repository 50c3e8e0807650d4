/*
 * Checks printing after a paid order: a submitted form's PDF from the dashboard, and the Print
 * Center with its payer and year choices, its Form 1096 summary, recipient copies and state filing
 * copies. paidOrder reuses PaymentTest's helpers to save a card and pay with approval on,
 * optionally adding two more returns to the same order first. shownPdf waits for the preview
 * dialog, takes the file address from the viewer URL loaded in its WebView, fetches the file and
 * checks it is a PDF. Each test then searches the PDF text for the expected form, recipient and
 * box values.
 */
package com.pelmerex.expresstaxfilings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.MainActivity;
import com.pelmerex.expresstaxfilings.controller.controller.PdfPreviewDialog;
import com.pelmerex.expresstaxfilings.controller.controller.PrintCenterFragment;
import com.pelmerex.expresstaxfilings.controller.controller.PrintCenterSummaryFragment;
import com.pelmerex.expresstaxfilings.controller.controller.PrintRecipientFragment;
import com.pelmerex.expresstaxfilings.controller.controller.PrintStateFilingFragment;
import com.pelmerex.expresstaxfilings.controller.controller.SuccessfulTransmissionFragment;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static com.pelmerex.expresstaxfilings.PaymentTest.current;
import static com.pelmerex.expresstaxfilings.PaymentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// After filing: printing a submitted form, Print Center with its summary (Form 1096), recipient and state sections
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /**
     * Fresh per test in setUp and stopped in tearDown.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Storage permissions are granted up front so the print flows do not stop at a permission
        // request; one test revokes read access on purpose.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Reset because paidOrder turns approval on and the flag is static.
        BackendServer.paymentsApproved = false;
        runner.stop();
    }

    // A user whose 1099-MISC (box 7 1500.00, box 4 120.00, state IL) was paid and transmitted through the app; with
    // more, in the same order as Olivia Park's 1099-MISC (CA) and Marcus Hale's 1099-INT (NY)
    MainActivity paidOrder(String email, boolean more) {
        // toPayment already adds Jane Roe's 1099-MISC for Acme Tools.
        MainActivity main = PaymentTest.toPayment(runner, email);
        if (more) {
            // The extra returns are added before the card is saved, so they are paid and
            // transmitted together with the first one.
            runner.backend.addReturn(email, "Acme Tools", "Olivia Park", "1099-MISC", SummaryTest.json("B1Rents", "2400.00",
                    "B17State", "CA", "B16StateTaxWithheld", "96.00", "B18StateIncome", "2400.00"));
            runner.backend.addReturn(email, "Acme Tools", "Marcus Hale", "1099-INT", SummaryTest.json("B1InterestIncome", "310.00",
                    "B11State", "NY", "B13StateTaxWithheld", "9.30"));
        }
        View review = PaymentTest.saveCard(main, "4111111111111111");
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.numberOnCard).endsWith("1111"), 20));
        // Approval is switched on only now, just before paying, so the payment succeeds.
        BackendServer.paymentsApproved = true;
        review.findViewById(R.id.btnPayAndTransmit).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof SuccessfulTransmissionFragment, 20));
        return main;
    }

    // The text of the PDF the preview dialog shows (its viewer address names the file)
    static String shownPdf() throws Exception {
        // A showing preview dialog is required, because the previous one is dismissed below and
        // stays the latest until a new one appears.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PdfPreviewDialog && ShadowDialog.getLatestDialog().isShowing(), 20));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The viewer address wraps the encoded file URL; the prefix is removed and the rest
        // decoded to get the URL fetched below.
        String url = Uri.decode(shadowOf((WebView) dialog.findViewById(R.id.pdfView)).getLastLoadedUrl().replace("https://docs.google.com/viewer?url=", ""));
        // Dismissed now so the next call waits for a new preview instead of finding this one still
        // showing.
        dialog.dismiss();
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one character, so binary PDF bytes decode without error
            // and plain-text markers can be searched.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF"));
            return pdf;
        }
    }

    // The Print Center for the user's year, once its payer is loaded
    static PrintCenterFragment printCenter(MainActivity main) {
        main.findViewById(R.id.lblPrintCenter).performClick();
        // The summary layout turns visible only once the payer is loaded, so checking the fragment
        // class alone would be too early.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PrintCenterFragment
                && current(main).getView().findViewById(R.id.printSummaryLayout).getVisibility() == View.VISIBLE, 20));
        return (PrintCenterFragment) current(main);
    }

    // The download notice the Print buttons show
    static void noticeNamesTheDownloadFolder() {
        // Only the "download folder" wording is checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("to the download folder of"));
    }

    @Test
    public void submittedFormPrintsAsPdf() throws Exception {
        MainActivity main = paidOrder("print@example.com", false);
        current(main).getView().findViewById(R.id.btnGoToDashboard).performClick();
        // A one-element array lets the lambda store the view it finds, since a lambda cannot
        // assign a local variable.
        View[] details = new View[1];
        assertTrue(AppRunner.waitFor(() -> (details[0] = SummaryTest.lastView(main, DashboardDetailsFragment.class)) != null
                && ((android.view.ViewGroup) details[0].findViewById(R.id.submittedUnsubmittedFormListContainer)).getChildCount() == 1, 20));
        View order = ((android.view.ViewGroup) details[0].findViewById(R.id.submittedUnsubmittedFormListContainer)).getChildAt(0);
        assertEquals("Submitted Forms", text(details[0], R.id.lblFormTitle));
        // The dashboard row shows the order number the backend gave the paid return.
        assertEquals(runner.backend.userReturns("print@example.com").get(0).get("OrderNumber").getAsString(), text(order, R.id.lblSubmittedFormOrderNo));
        order.findViewById(R.id.btnShowDetails).performClick();
        ListView list = main.findViewById(R.id.formDetailsListView);
        // The row is built straight from the adapter, without waiting for the list to lay out.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(text(row, R.id.lblRecipientName).startsWith("Jane Roe"));
        row.findViewById(R.id.imgMenuIcon).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The menu's listener is called directly with the Print item, found by its id.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btnPrint));
        String pdf = shownPdf();
        assertTrue(pdf.contains("Form 1099-MISC") && pdf.contains("Jane Roe") && pdf.contains("Box 7 NonEmployeeCompensation: 1500.00"));
        // the submitted order's menu opens Print Center
        order.findViewById(R.id.imgMenuIcon).performClick();
        AppRunner.tapPopupItem("Print Center");
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PrintCenterFragment, 20));
    }

    @Test
    public void printCenterShowsFiledPayersSectionsAndInstructions() throws Exception {
        MainActivity main = paidOrder("center@example.com", false);
        // Bolt Works gets an unpaid return with no boxes, so it is a payer with nothing filed.
        runner.backend.addReturn("center@example.com", "Bolt Works", "Sam Poe", "1099-MISC", new JsonObject());
        // storage permission refused: the code's message, then the dashboard
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.lblPrintCenter).performClick();
        // The result of this wait is not asserted; the next line needs the request to have been
        // made.
        AppRunner.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null, 5);
        // Feeds a denial back for both requested permissions, -1 being the denied result code.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storage Permission is need for View/Download your e-File", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the permission message goes back to the dashboard.
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof com.pelmerex.expresstaxfilings.fragment.DashboardFragment, 20));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View center = printCenter(main).getView();
        MaterialSpinner payers = center.findViewById(R.id.printCenterPayerSpinner);
        assertEquals("Acme Tools", payers.getSelectedItem());
        assertEquals(View.VISIBLE, center.findViewById(R.id.printRecipientLayout).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.printStateFilingLayout).getVisibility());
        center.findViewById(R.id.lblPrintInstr1099Filing).performClick();
        // The 1099 filing instructions link opens a PDF naming the filed form and recipient.
        assertTrue(shownPdf().contains("Form 1099-MISC for Jane Roe"));
        // a payer with nothing filed that year shows none of the sections
        ((View) payers.getChildAt(0)).performClick();
        AppRunner.tapPopupItem("Bolt Works");
        assertTrue(AppRunner.waitFor(() -> center.findViewById(R.id.printSummaryLayout).getVisibility() == View.GONE, 20));
        assertEquals(View.GONE, center.findViewById(R.id.printRecipientLayout).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.printStateFilingLayout).getVisibility());
        // an earlier year with no payers
        ((View) ((MaterialSpinner) center.findViewById(R.id.printCenterYearSpinner)).getChildAt(0)).performClick();
        // A year three before the current one has no payers, so the no-payers label replaces the
        // payer layout.
        AppRunner.tapPopupItem(String.valueOf(java.time.Year.now().getValue() - 3));
        assertTrue(AppRunner.waitFor(() -> center.findViewById(R.id.lblNoPayersAvailble).getVisibility() == View.VISIBLE, 20));
        assertEquals(View.GONE, center.findViewById(R.id.payerAvailableLayout).getVisibility());
    }

    @Test
    public void summaryDownloadsForm1096WithSubmittedTotals() throws Exception {
        MainActivity main = paidOrder("form1096@example.com", false);
        // The summary screen is ready only once its Form 1096 layout is visible.
        printCenter(main).getView().findViewById(R.id.btnPrintSummary).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PrintCenterSummaryFragment
                && current(main).getView().findViewById(R.id.printForm1096Layout).getVisibility() == View.VISIBLE, 20));
        current(main).getView().findViewById(R.id.btnPrintSummary1096).performClick();
        // The summary print button shows the download notice rather than a preview.
        noticeNamesTheDownloadFolder();
        current(main).getView().findViewById(R.id.btnPrintForm1096).performClick();
        String pdf = shownPdf();
        assertTrue(pdf.contains("Form 1096") && pdf.contains("Acme Tools"));
        // The totals come from the one paid return: 1 form, box 4 120.00 as federal tax withheld,
        // and box 7 1500.00 as the total amount.
        assertTrue(pdf.contains("Box 3 forms: 1   Box 4 federal income tax withheld: 120.00   Box 5 total amount: 1500.00"));
    }

    @Test
    public void recipientCopiesListAndPrintThePaidRecipients() throws Exception {
        MainActivity main = paidOrder("copies@example.com", true);
        printCenter(main).getView().findViewById(R.id.btnPrintRecipient).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PrintRecipientFragment
                && ((ListView) current(main).getView().findViewById(R.id.printRecipientListView)).getAdapter() != null, 20));
        ListView list = current(main).getView().findViewById(R.id.printRecipientListView);
        // One row for each paid return: Jane Roe, Olivia Park and Marcus Hale, in that order.
        assertEquals(3, list.getAdapter().getCount());
        String[][] rows = {{"Jane Roe", "1099-MISC", "Box 7 NonEmployeeCompensation: 1500.00"}, {"Olivia Park", "1099-MISC", "Box 1 Rents: 2400.00"},
                {"Marcus Hale", "1099-INT", "Box 1 InterestIncome: 310.00"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertTrue(text(row, R.id.recipientName).startsWith(rows[i][0]));
            assertEquals(rows[i][1], text(row, R.id.recipientFormType));
            // the row menu's Print: that recipient's copies
            row.findViewById(R.id.printRecipientMenu).performClick();
            AppRunner.tapPopupItem("Print");
            String pdf = shownPdf();
            // The PDF of each row holds that recipient's Copy B with the form type and one of its
            // box values.
            assertTrue(pdf.contains("Form " + rows[i][1]) && pdf.contains("Copy B - For Recipient") && pdf.contains("RECIPIENT: " + rows[i][0]) && pdf.contains(rows[i][2]));
            // Counts occurrences by splitting: text with three markers splits into four pieces,
            // and 4 - 1 = 3.
            assertEquals(3, pdf.split("RECIPIENT: ").length - 1);
        }
        noticeNamesTheDownloadFolder();
    }

    @Test
    public void stateFilingListsAndPrintsTheSubmittedStates() throws Exception {
        MainActivity main = paidOrder("states@example.com", true);
        printCenter(main).getView().findViewById(R.id.btnPrintStateFiling).performClick();
        assertTrue(AppRunner.waitFor(() -> current(main) instanceof PrintStateFilingFragment
                && ((ListView) current(main).getView().findViewById(R.id.printRecipientListView)).getAdapter() != null, 20));
        ListView list = current(main).getView().findViewById(R.id.printRecipientListView);
        // One row for each return's state: IL, CA and NY, in the order they were added.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("IL", text(list.getAdapter().getView(0, null, list), R.id.StateName));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("CA", text(row, R.id.StateName));
        // the row menu's Print: the state copy of the CA return alone, with its CA amounts
        row.findViewById(R.id.printRecipientMenu).performClick();
        AppRunner.tapPopupItem("Print");
        noticeNamesTheDownloadFolder();
        String pdf = shownPdf();
        assertTrue(pdf.contains("Form 1099-MISC") && pdf.contains("RECIPIENT: Olivia Park") && pdf.contains("Box 17 State: CA")
                && pdf.contains("Box 16 StateTaxWithheld: 96.00") && pdf.contains("Box 18 StateIncome: 2400.00"));
        // The CA print must leave out the other recipients and the 1099-INT return.
        assertTrue(!pdf.contains("Marcus Hale") && !pdf.contains("1099-INT") && !pdf.contains("Jane Roe"));
    }
}
