/*
 * Robolectric tests for the summary of unpaid forms. Each test seeds a user with payers,
 * recipients and federal returns by posting to the runner backend's save endpoints. It then opens
 * SummaryFragment the way the form screens do after a save. From there it drives the payer list,
 * the row menus, the add-form button, the 1096 preview and the dashboard reached through Back.
 * Each summary payer opens its own details pane, so the helpers read the newest
 * SummaryDetailsFragment that has a view, searching child fragment managers too. Row menus are
 * popup windows outside the activity's views, so pickMenu reaches them through the window manager
 * by reflection.
 */
package com.pelmerex.expresstaxfilings;

import android.Manifest;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelmerex.expresstaxfilings.controller.controller.*;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.fragment.SummaryFragment;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The summary of unpaid forms and what its menus and buttons open (J32-J37)
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * Created before each test and stopped after it.
     */
    private AppRunner runner;
    /**
     * Payer ids of Acme Corp and Beta LLC, set by openSummary for tests that query returns or
     * compare payer ids.
     */
    private String acme, beta;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        // Pairs consecutive arguments as key and value, so json("a", "1", "b", "2") gives
        // {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // Stores a payer with one recipient through the save endpoints: its id and the recipient's
    static String[] payer(AppRunner runner, String userId, String name, String recipient) {
        // Every payer gets the same TIN and state id, and every recipient the same SSN. The new
        // payer's id feeds the recipient save, and the result {payerId, recipientId} is the shape
        // saveReturn expects.
        String payerId = runner.backend.answer("Payer/SavePayer", json("UserId", userId, "PayerName", name,
                "PayerFINorSSN", "12-3456789", "PayerStateId", "5")).getAsJsonObject().get("PayerId").getAsString();
        return new String[]{payerId, runner.backend.answer("Recipient/SaveRecipient", json("PayerId", payerId,
                "RecipientName", recipient, "RecipientSSN", "123-45-6789")).getAsJsonObject().get("RecipientId").getAsString()};
    }

    static void saveReturn(AppRunner runner, String[] payer, String form, String... fields) {
        JsonObject p = json(fields);
        p.addProperty("PayerId", payer[0]);
        p.addProperty("RecipientId", payer[1]);
        // The form name builds the endpoint, e.g. "MISC" gives
        // "Form1099W2/SaveForm1099MISCFederalDetail". The fields are key-value pairs as for json,
        // with the two ids added.
        runner.backend.answer("Form1099W2/SaveForm1099" + form + "FederalDetail", p);
    }

    // Signs in a new user holding Acme (MISC 1200.00 rents with CA, INT 300.50 interest) and Beta (MISC 75.00)
    static MainActivity signInWithReturns(AppRunner runner, String email, String[] ids) {
        // ids needs at least two slots and receives Acme's and Beta's payer ids. Returns are saved
        // as Acme MISC, then Acme INT, then Beta MISC, so Beta's MISC is the one saved last.
        MainActivity main = runner.signInNewUser(email);
        String userId = runner.backend.findUserByEmail(email).get("UserId").getAsString();
        String[] acme = payer(runner, userId, "Acme Corp", "Jane Roe");
        saveReturn(runner, acme, "MISC", "B1Rents", "1200.00", "B4FITWithheld", "100.00", "B17State", "CA");
        saveReturn(runner, acme, "INT", "B1InterestIncome", "300.50");
        String[] beta = payer(runner, userId, "Beta LLC", "John Doe");
        saveReturn(runner, beta, "MISC", "B1Rents", "75.00");
        ids[0] = acme[0];
        ids[1] = beta[0];
        return main;
    }

    private MainActivity openSummary(String email) {
        String[] ids = new String[2];
        MainActivity main = signInWithReturns(runner, email, ids);
        acme = ids[0];
        beta = ids[1];
        // as the form screens open it after a save: with the payer and recipient of the form saved last (Beta's MISC)
        main.show(new SummaryFragment(main, main, new Gson().fromJson(runner.backend.payersOfUser(email).get(1), PayerListModel.class),
                new Gson().fromJson(runner.backend.recipientsOfPayer(beta).get(0), RecipientListModel.class)), true);
        // The summary loads its forms after it shows, so this waits until the details pane lists
        // any.
        AppRunner.waitFor(() -> formNames(main).size() > 0, 10);
        return main;
    }

    static Fragment top(MainActivity main) {
        // The fragment now in the main frame, i.e. the page on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameContainer);
    }

    // The form names of the summary's recipient rows
    static List<String> formNames(MainActivity main) {
        return formNames(lastDetails(main));
    }

    static List<String> formNames(View page) {
        List<String> names = new ArrayList<>();
        // Gives an empty list rather than null when the page or its form list is missing, so waits
        // can poll before the page exists.
        ViewGroup rows = page == null ? null : page.findViewById(R.id.summaryFormListInflateLayout);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) names.add(text(rows.getChildAt(i), R.id.lblFormName));
        return names;
    }

    // Waits until the Summary on top lists forms (it loads them behind a progress dialog, which keeps a user on it till then)
    static void listed(MainActivity main) {
        assertTrue(AppRunner.waitFor(() -> formNames(top(main).getView()).size() > 0, 10));
    }

    // The view of the last screen of this class the host opened (null if none)
    static View lastView(MainActivity main, Class<?> type) {
        Fragment found = last(main.getSupportFragmentManager(), type);
        return found == null ? null : found.getView();
    }

    // The last fragment of the type that has a view, pages' panes included
    static Fragment last(FragmentManager fm, Class<?> type) {
        // Walks fragments in manager order and searches each added fragment's children after the
        // fragment itself. A later match replaces an earlier one, so the result is the last match
        // in that depth-first order and a nested pane beats its host.
        Fragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) found = f;
            Fragment pane = f.isAdded() ? last(f.getChildFragmentManager(), type) : null;
            if (pane != null) found = pane;
        }
        return found;
    }

    static View lastDetails(MainActivity main) {
        return lastView(main, SummaryDetailsFragment.class);
    }

    // Taps a row's menu icon and picks the item of the popup menu it shows
    static void pickMenu(View menuIcon, int itemId) {
        menuIcon.performClick();
        // A wait whose condition is already true serves only as a short pause, letting the popup
        // show.
        AppRunner.waitFor(() -> true, 1);
        // The popup is a window outside the activity's views. The window manager's private list of
        // root views is read by reflection, and the newest window is searched for the menu's list.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu id rather than position, and each matching item is
            // clicked.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, i);
        }
        AppRunner.waitFor(() -> true, 1);
    }

    static ListView findList(View v) {
        // Depth-first search that returns the first ListView found, or null if the tree has none.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    static View rowMenu(MainActivity main, int row) {
        // The menu icon of a row in the newest details pane. With Acme shown, row 0 is its MISC
        // form and row 1 its INT form.
        return ((ViewGroup) lastDetails(main).findViewById(R.id.summaryFormListInflateLayout)).getChildAt(row).findViewById(R.id.imgMenuIcon);
    }

    // Summary Back to the dashboard; the payer's unsubmitted list there, once it shows this many forms
    static ListView dashboardForms(MainActivity main, int count) {
        AppRunner.waitFor(() -> lastDetails(main) != null, 10);
        lastDetails(main).findViewById(R.id.btnSummaryBack).performClick();
        AppRunner.waitFor(() -> main.findViewById(R.id.btnShowDetails) != null, 10);
        main.findViewById(R.id.btnShowDetails).performClick();
        ListView forms = main.findViewById(R.id.formDetailsListView);
        // Counts the ListView's children rather than its adapter's items, so the wait ends only
        // once that many rows are laid out; callers then take rows through getChildAt.
        AppRunner.waitFor(() -> forms.getAdapter() != null && forms.getChildCount() == count, 10);
        return forms;
    }

    // A summary payer row's count of unpaid returns
    static int count(ListView payers, int row) {
        return ((ChooseServicePayerModel) payers.getAdapter().getItem(row)).getTotalReturns();
    }

    static String dialogText(int id) {
        // Searches the latest dialog's decor view, so any view in that dialog window is found;
        // null if the id is missing.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    @Test
    public void summaryListsPayersWithCountsAndForms() {
        MainActivity main = openSummary("summary@example.com");
        ListView payers = main.findViewById(R.id.summaryListView);
        // Two payers: Acme with its MISC and INT returns (count 2) and Beta with one MISC (count
        // 1).
        assertEquals(2, payers.getAdapter().getCount());
        assertEquals("Acme Corp", ((ChooseServicePayerModel) payers.getAdapter().getItem(0)).getPayerName());
        assertEquals(2, count(payers, 0));
        assertEquals(1, count(payers, 1));
        assertEquals(List.of("1099-MISC", "1099-INT"), formNames(main));
        // The B17State value CA saved on Acme's MISC shows as the recipient state.
        assertEquals("CA", text(lastDetails(main), R.id.lblRecipientState));

        // Tapping Beta's row opens a new details pane for it, and lastDetails now reads that pane.
        payers.performItemClick(null, 1, 1);
        AppRunner.waitFor(() -> formNames(main).equals(List.of("1099-MISC")), 10);
        assertTrue(text(lastDetails(main), R.id.lblPayerName).startsWith("Beta LLC"));
        // it lies over the first payer's pane, which it hides and keeps from taps
        assertTrue(lastDetails(main).isClickable() && lastDetails(main).getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);

        // Next as a pull-to-refresh reloads the list during the page's exit: the answer goes with its page
        AppRunner.pullToRefresh(main.findViewById(R.id.summaryListSwipeView), 1850);
        lastDetails(main).findViewById(R.id.btnSummaryNext).performClick();
        // A condition that never holds makes this wait the full time, so the refresh answer
        // arrives after the page has left.
        AppRunner.waitFor(() -> false, 4);
        assertTrue(top(main) instanceof ChooseServiceFragment);
        // The activity's private progress dialog is read by reflection and must not be left
        // showing.
        assertFalse(org.robolectric.util.ReflectionHelpers.<android.app.Dialog>getField(main, "progressDialog").isShowing());
    }

    // Payer, recipient, 1099-MISC, state, Summary, then a second form from that Summary: its Summary lists both,
    // and the main frame holds the current page alone
    @Test
    public void secondFormFromSummaryListsBoth() throws Exception {
        MainActivity main = runner.signInNewUser("summary-second@example.com");
        PayerTest.await(main, StartNewFormFragment.class).getView().findViewById(R.id.form1099MiscLayout).performClick();
        View v = PayerTest.await(main, AddPayerFragment.class).getView();
        PayerTest.fillUsPayer(v, R.id.etPayerName, "Bolt Works", "234567890");
        v.findViewById(R.id.btnPayerNext).performClick();
        RecipientTest.fillUsRecipient(v = PayerTest.await(main, AddRecipientFragment.class).getView(), "Cara Diaz", "222334444");
        // The first pass uses the recipient already typed in. The second starts from the summary's
        // single-form button and picks the recipient saved in the first pass from the spinner.
        for (int forms = 1; forms <= 2; forms++) {
            if (forms == 2) {
                top(main).getView().findViewById(R.id.fabStartSingleForm).performClick();
                RecipientTest.pick((v = PayerTest.await(main, AddRecipientFragment.class).getView()).findViewById(R.id.existingRecipientSpinner), 0);
                PayerTest.idle(2);
            }
            v.findViewById(R.id.btnRecipientNext).performClick();
            PayerTest.type(v = PayerTest.await(main, Form1099MISCFragment.class).getView(), R.id.etRents, "100.00");
            v.findViewById(R.id.btnFederalNext).performClick();
            PayerTest.await(main, StateDetailsFragment.class).getView().findViewById(R.id.btnStateDetailsNext).performClick();
            // Copied because the lambda needs an effectively final value; each pass waits until
            // the summary lists that many forms.
            int count = forms;
            assertTrue(AppRunner.waitFor(() -> formNames(top(main).getView()).size() == count, 10));
        }
        assertEquals(List.of("1099-MISC", "1099-MISC"), formNames(top(main).getView()));
        // the menu's "+" sits above the Back/Next row, clear of Next
        int[] fab = new int[2], next = new int[2];
        View menu = top(main).getView().findViewById(R.id.summaryFabMenu);
        menu.getLocationOnScreen(fab);
        top(main).getView().findViewById(R.id.btnSummaryNext).getLocationOnScreen(next);
        // The top of the "+" plus its height must not reach below the top of Next.
        assertTrue(fab[1] + menu.getHeight() <= next[1]);
        // A single child in the main frame means earlier pages were replaced rather than stacked.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.mainFrameContainer)).getChildCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void secondFormFromTabletSummaryListsBoth() throws Exception {
        secondFormFromSummaryListsBoth();
    }

    @Test
    public void addFormForThisPayerOpensRecipientScreen() {
        MainActivity main = openSummary("summary-add@example.com");
        // Sets the form type the summary offers, which gives the single-form button its 1099-INT
        // title.
        main.setProgressCallback(AppConstants.FormType._1099_INT);
        main.setEnabled(true);
        ((ListView) main.findViewById(R.id.summaryListView)).performItemClick(null, 1, 1);
        AppRunner.waitFor(() -> formNames(main).equals(List.of("1099-MISC")), 10);
        FloatingActionButton single = lastDetails(main).findViewById(R.id.fabStartSingleForm);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals("Add 1099-INT form for this Payer", single.getTitle());
        single.performClick();
        assertTrue(AppRunner.waitFor(() -> top(main) instanceof AddRecipientFragment, 10));
        // Starting the form from Beta's pane stores Beta as the user's last payer.
        assertEquals(beta, runner.backend.findUserByEmail("summary-add@example.com").get("LastPayerId").getAsString());
    }

    @Test
    public void editOpensTheFormWithItsAmounts() {
        MainActivity main = openSummary("summary-edit@example.com");
        // Row 1 of Acme's pane is its INT return, saved with 300.50.
        pickMenu(rowMenu(main, 1), R.id.edit);
        assertTrue(AppRunner.waitFor(() -> top(main) instanceof Form1099IntFederalFragment
                && "300.50".equals(text(top(main).getView(), R.id.etB1InterestIncome)), 10));
        // the tapped row's payer and recipient, not those of the form saved last; a new amount is stored with them
        View form = top(main).getView();
        assertTrue(text(form, R.id.lblPayer).startsWith("Acme Corp") && text(form, R.id.lblRecipient).startsWith("Jane Roe"));
        ((TextView) form.findViewById(R.id.etB1InterestIncome)).setText("410.00");
        // Runs the main looper 1100 ms ahead so that delayed handling of the typed amount is done
        // before Next is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        form.findViewById(R.id.btnFederalNext).performClick();
        // Acme's returns in save order: index 0 is MISC and index 1 is INT.
        List<JsonObject> acmeReturns = runner.backend.findReturns(acme);
        assertTrue(AppRunner.waitFor(() -> "410.00".equals(acmeReturns.get(1).get("B1InterestIncome").getAsString()), 10));
        // The edited INT return keeps the MISC return's recipient, Jane Roe, rather than Beta's
        // John Doe.
        assertEquals(acmeReturns.get(0).get("RecipientId"), acmeReturns.get(1).get("RecipientId"));
        assertEquals(acme, acmeReturns.get(1).get("PayerId").getAsString());

        // the state page's Next, the Summary's Back: the dashboard's unsubmitted list opens the MISC form
        assertTrue(AppRunner.waitFor(() -> top(main) instanceof Form1099IntStateDetailFragment, 10));
        // Lets the state page settle before its Next is tapped; the dashboard then shows Acme's
        // two forms.
        PayerTest.idle(2);
        top(main).getView().findViewById(R.id.btnStateDetailsNext).performClick();
        pickMenu(dashboardForms(main, 2).getChildAt(0).findViewById(R.id.imgMenuIcon), R.id.edit);
        assertTrue(AppRunner.waitFor(() -> top(main) instanceof Form1099MISCFragment
                && "1200.00".equals(text(top(main).getView(), R.id.etRents)), 10));
    }

    static int unpaid(AppRunner runner, String payerId) {
        // Asks the dashboard list endpoint about one payer. Returns the first unpaid entry's
        // RecipientCount, or 0 when the list is empty.
        JsonObject o = runner.backend.answer("Form1099W2/DashboardForm1099W2List", json("payerId", payerId)).getAsJsonObject();
        return o.getAsJsonArray("UnPaidReturnList").size() == 0 ? 0
                : o.getAsJsonArray("UnPaidReturnList").get(0).getAsJsonObject().get("RecipientCount").getAsInt();
    }

    static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteRemovesTheReturnFromSummaryAndDashboard() {
        MainActivity main = openSummary("summary-delete@example.com");
        // Deletes Acme's INT form, row 1.
        pickMenu(rowMenu(main, 1), R.id.delete);
        confirm();
        // Both the pane and the backend must show a single Acme form left.
        assertTrue(AppRunner.waitFor(() -> formNames(main).equals(List.of("1099-MISC")) && unpaid(runner, acme) == 1, 10));
        ListView payers = main.findViewById(R.id.summaryListView);
        assertEquals(1, count(payers, 0));

        // The dashboard's only Acme row is now the MISC form. Deleting it leaves Acme with none,
        // while Beta keeps its one.
        pickMenu(dashboardForms(main, 1).getChildAt(0).findViewById(R.id.imgMenuIcon), R.id.delete);
        confirm();
        assertTrue(AppRunner.waitFor(() -> unpaid(runner, acme) == 0, 10));
        assertEquals(1, unpaid(runner, beta));
        // the dashboard reloads the payer: no forms left
        assertTrue(AppRunner.waitFor(() -> lastView(main, DashboardDetailsFragment.class)
                .findViewById(R.id.newFormHintLayout).getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void viewShowsTheReadOnlyForm() {
        MainActivity main = openSummary("summary-view@example.com");
        // Row 0 is Acme's MISC; View opens it in a read-only dialog.
        pickMenu(rowMenu(main, 0), R.id.view);
        assertTrue(AppRunner.waitFor(() -> "1200.00".equals(dialogText(R.id.lblViewB1Rent)), 10));
        assertEquals("Form 1099-MISC", dialogText(R.id.lbl_dialog_title));
        ShadowDialog.getLatestDialog().dismiss();

        // the dashboard's unsubmitted list views the INT form
        pickMenu(dashboardForms(main, 2).getChildAt(1).findViewById(R.id.imgMenuIcon), R.id.view);
        assertTrue(AppRunner.waitFor(() -> "300.50".equals(dialogText(R.id.lblViewB1InterestIncome)), 10));
    }

    @Test
    public void form1096PreviewCarriesThePayersTotalsAndSavesWithPermission() throws Exception {
        MainActivity main = openSummary("summary-1096@example.com");
        lastDetails(main).findViewById(R.id.btnFormSummary).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PdfPreviewDialog, 10);
        PdfPreviewDialog preview = (PdfPreviewDialog) ShadowDialog.getLatestDialog();
        // The preview's private url is read by reflection and fetched here, so the saved file can
        // be compared with these bytes later.
        String url = ReflectionHelpers.getField(preview, "url");
        byte[] pdf;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            pdf = in.readAllBytes();
        }
        // ISO-8859-1 maps every byte to one char, so any PDF bytes decode and the text can be
        // searched for the labels.
        String text = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text, text.contains("Acme Corp") && text.contains("1099-MISC") && text.contains("withheld: 100.00")
                && text.contains("total amount: 1200.00") && text.contains("total amount: 300.50"));

        // without the storage permission the dialog asks for it and nothing is written
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "ExpressIRS");
        preview.findViewById(R.id.btnDownloadPdf).performClick();
        AppRunner.waitFor(() -> true, 1);
        assertEquals(485, shadowOf(main).getLastRequestedPermission().requestCode);
        // Either the folder was never made or it holds no file.
        assertTrue(!folder.exists() || folder.list().length == 0);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.btnDownloadPdf).performClick();
        // Waits until one file exists with the fetched PDF's full length, then compares its
        // content byte for byte.
        AppRunner.waitFor(() -> folder.exists() && folder.list().length == 1 && new File(folder, folder.list()[0]).length() == pdf.length, 10);
        assertArrayEquals(pdf, Files.readAllBytes(new File(folder, folder.list()[0]).toPath()));
        assertTrue(AppRunner.waitFor(() -> " Your File downloaded Successfully!\nStorage/ExpressIRS/".equals(dialogText(R.id.lblFileName)), 10));
    }

    static String text(View root, int id) {
        // Null when the root or the view is missing, so waits can poll before a page exists; the
        // view found must be a TextView.
        return root == null || root.findViewById(id) == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }
}
