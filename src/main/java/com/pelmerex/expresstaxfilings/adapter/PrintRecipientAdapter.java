/*
 * Lists paid returns for one payer, with a checkbox and an overflow menu on each row, and sends
 * print requests for them. Checking a box stores the flag on the shared PaidReturnList item. The
 * external print button, wired from getView, gathers the ids of all checked items at click time,
 * while the row menu prints a single return. Both paths go through submitPrint, which hides the
 * loading view through FormView, builds an APIPrintForms for the account's tax year and sends it;
 * printCallback then resets the loading view and opens a PDF preview on success or an alert
 * otherwise.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.PdfPreviewDialog;
import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.PaidReturnList;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.PrintFormsSendRequest;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;
import java.util.Vector;

public class PrintRecipientAdapter extends BaseAdapter {

    Vector<PaidReturnList> items = new Vector<PaidReturnList>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the item from the most recent getView call; the click listeners read items by
     * position instead.
     */
    PaidReturnList currentItem;
    UserAccount account;
    String payerId;
    /**
     * Loading indicator control: hide() is called before each print request, and reset() is called
     * in both callback branches.
     */
    FormView loadingListener;
    AnyTextView printButton;

    public PrintRecipientAdapter(Context context, String payerId, UserAccount account, FormView loadingListener, Vector<PaidReturnList> items, AnyTextView printButton) {
        this.items = items;
        this.context = context;
        this.printButton = printButton;
        this.payerId = payerId;
        this.account = account;
        this.account = account;
        this.loadingListener = loadingListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Shared by every request this adapter sends. A preview opens only when the response is
     * non-null, has a file path and has a status equal to '1' ignoring case; anything else,
     * including an error, shows the same retry alert.
     */
    PrintFormsSendRequest.PrintFormsCallback printCallback = new PrintFormsSendRequest.PrintFormsCallback() {
        @Override
        public void onSuccess(APIPrintForms printForm) {
            loadingListener.reset();
            if (printForm != null && printForm.getFilePath() != null && printForm.getStatus().equalsIgnoreCase("1")) {
                PdfPreviewDialog previewDialog = new PdfPreviewDialog(context, printForm.getFilePath());
                previewDialog.show();

            } else {
                AppUtils.showAlertDialog(true, context, "Try again later", "", false, null);
            }
        }

        @Override
        public void onError(String Message) {
            loadingListener.reset();
            AppUtils.showAlertDialog(true, context, "Try again later", "", false, null);
        }
    };

    /**
     * Fills a print request for the account's user and tax year. returnId may be one id or a
     * comma-separated list, and the state list and paid-return list are left null.
     */
    private APIPrintForms buildPrintForms(String payerId, String returnId, String formFormat) {
        APIPrintForms printForms = new APIPrintForms();

        printForms.setUserId(account.getUserId());
        printForms.setPayerId(payerId);
        printForms.setTaxYear(account.getTaxYear());
        printForms.setReturnsId(returnId);
        printForms.setState1099List(null);
        printForms.setAPIFormatName(formFormat);
        printForms.setMisc(true);
        printForms.setPaidReturnList(null);
        return printForms;
    }

    /**
     * Order of steps: hide the loading view, start the request, then attach printCallback to that
     * request.
     */
    private void submitPrint(String payerID, String returnsID, String formatName) {

        APIPrintForms printForms = new APIPrintForms();
        printForms = buildPrintForms(payerID, returnsID, formatName);
        loadingListener.hide();
        PrintFormsSendRequest formsSendRequest = new PrintFormsSendRequest();
        formsSendRequest.sendRecipientsForms(context, printForms);
        formsSendRequest.setListener(printCallback);
    }

    /**
     * Black text with a NORMAL style span over its full length.
     */
    public SpannableString plainBlackText(String text) {
        SpannableString spanString = new SpannableString(text);
        StyleSpan style = new StyleSpan(android.graphics.Typeface.NORMAL);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(style, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Like plainBlackText, but bold and colored from R.color.blackColor.
     */
    public SpannableString boldBlackText(String text) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan color = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.blackColor));
        StyleSpan style = new StyleSpan(android.graphics.Typeface.BOLD);
        spanString.setSpan(color, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(style, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // currentItem is overwritten on every call, so it describes this row only while getView
        // runs.
        currentItem = new PaidReturnList();
        currentItem = items.get(position);
        // Each call inflates a fresh row; the recycled view is not used.
        View inflate = inflater.inflate(R.layout.print_recipient_inflator, null);
        AnyTextView name = (AnyTextView) inflate.findViewById(R.id.recipientName);
        AnyTextView formType = (AnyTextView) inflate.findViewById(R.id.recipientFormType);
        AnyTextView copies = (AnyTextView) inflate.findViewById(R.id.recipientCopies);
        CheckBox chkBox = (CheckBox) inflate.findViewById(R.id.printRecipientChkbox);
        chkBox.setChecked(currentItem.isChecked());
        // Writes the new state straight to the item at this position, which is what the print
        // button later scans.
        chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                items.get(position).setChecked(isChecked);
            }
        });
        ImageView menu = (ImageView) inflate.findViewById(R.id.printRecipientMenu);
        final ImageView popupMenu = menu;
        popupMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                PopupMenu popup = new PopupMenu(context, popupMenu);
                popup.getMenuInflater().inflate(R.menu.print_recipient_menu, popup.getMenu());
                // force the popup menu to show its item icons
                if (popup.getMenu().getClass().getSimpleName().equals("MenuBuilder")) {
                    // Reflection runs only when the menu's class is MenuBuilder;
                    // setOptionalIconsVisible(true) is invoked on it after it is made accessible.
                    try {
                        Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        m.setAccessible(true);
                        m.invoke(popup.getMenu(), true);

                    } catch (NoSuchMethodException e) {
                        // A missing method is only reported, and the menu still opens without
                        // icons. Any other failure is reported and rethrown, so the popup is not
                        // shown.
                        new ErrorReporter(context, e);
                    } catch (Exception e) {
                        new ErrorReporter(context, e);
                        throw new RuntimeException(e);
                    }
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the print item is handled, and the listener returns false for every
                        // item.
                        switch (item.getItemId()) {

                            case R.id.printRecipient: {
                                // Prints just this row's return, regardless of its checkbox.
                                submitPrint(payerId, items.get(position).getReturnId(), "ONE_UP");
                                // The three resource strings are joined into one message, shown
                                // right after the request starts.
                                AppUtils.showAlertDialog(true, context, plainBlackText(context.getString(R.string.printcenter_recepient_text2)) + String.valueOf(boldBlackText(context.getString(R.string.printcenter_summary_text2))) + plainBlackText(context.getString(R.string.printcenter_summary_text3)), "", false, null);
                            }
                        }
                        return false;
                    }
                });

                popup.show();
            }
        });

        // Only a null second name is skipped: 'Ann' with null gives 'Ann', and 'Ann' with 'Lee'
        // gives 'Ann Lee'.
        String recipientName = currentItem.getRecipientName2() != null
                ? currentItem.getRecipientName() + " " + currentItem.getRecipientName2()
                : currentItem.getRecipientName();

        // Builds the ID suffix; for example, the EIN flag true with id '12-3' gives ' (EIN:
        // 12-3)', which is appended in the text color after the bold name.
        String recipientSSN = currentItem.isRecipientsEIN() ? " (EIN: " : " (SSN: ";
        recipientSSN = recipientSSN + currentItem.getRecipientSSN() + ")";

        name.setText(AppUtils.boldText(recipientName));
        name.append(AppUtils.colorText(recipientSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

        formType.setText(currentItem.getFormName());
        // The copies line is the same fixed string for every row.
        copies.setText("Print Copies Copy B, Copy C, Copy 2 with Instruction");

        // Each getView call replaces the print button's listener. Every version scans the whole
        // items vector at click time, so whichever one is current behaves the same.
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String returnIDs = null;
                // Joins the ids of checked items in list order: checked ids 7 and 9 give '7,9'.
                // When nothing is checked returnIDs stays null and the error alert is shown.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        if (returnIDs == null) {
                            returnIDs = items.get(i).getReturnId();
                        } else {
                            returnIDs += "," + items.get(i).getReturnId();
                        }
                    }
                }
                if (AppUtils.isNotEmpty(returnIDs)) {
                    // hide() runs here and again inside submitPrint.
                    loadingListener.hide();
                    submitPrint(payerId, returnIDs, "ONE_UP");
                } else {
                    AppUtils.showAlertDialog(true, context, "Something went wrong!!", "", false, null);
                }

            }
        });

        return inflate;
    }
}
