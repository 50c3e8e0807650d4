/*
 * Shows one payer's print-center page for the current tax year: the payer's name, tax ID and
 * address, plus the print options the server reports as available. onCreateView inflates the
 * layout, reads the saved user account, fills the views, then asks PrintSummaryApi for the summary
 * and wires the buttons. Each network request calls screenHost.hide() first, and each of its
 * callbacks calls screenHost.reset() before acting on the result. The Form 1096 button fetches a
 * file URL and opens it in PdfPreviewDialog; the other two buttons show notices about downloading
 * elsewhere.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

import com.pelmerex.expresstaxfilings.api.Form1096DownloadRequest;
import com.pelmerex.expresstaxfilings.api.PrintSummaryApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.PrintSummaryModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class PrintCenterSummaryFragment extends Fragment {


    private View rootView;

    private FormView screenHost;

    private Context context;
    private PayerListModel payer;
    /**
     * The next three strings are joined in order into summaryText by populateViews, with only
     * siteUrl in bold; the trailing space in siteUrl keeps it apart from downloadSuffix.
     */
    private String downloadNoticeText="The Summary can only be downloaded as ZIP file. So you need to use your computer and visit ";
    private String siteUrl = "www.filingportal.example ";
    private String downloadSuffix = "to download them.";

    private ImageView drawerListButton;
    private AnyTextView payerNameText, payerAddressText;
    private LinearLayout form1096Layout;
    private LinearLayout summaryFormLayout;
    private LinearLayout copyCFormLayout;


    private AnyTextView summaryText;
    private ImageView payerIcon;

    private AnyTextView printForm1096Button, printSummaryButton, printCopyButton;

    /**
     * Decides which print options show once the summary arrives: with is1099Available true, the
     * 1096 and Copy C rows are shown, otherwise both are hidden. The summary row is hidden in
     * every case.
     */
    PrintSummaryApi.PrintSummaryListener summaryListener = new PrintSummaryApi.PrintSummaryListener() {

        @Override
        public void onSuccess(PrintSummaryModel result) {
            screenHost.reset();
            if(result.is1099Available()){
                form1096Layout.setVisibility(View.VISIBLE);
                copyCFormLayout.setVisibility(View.VISIBLE);
            }
            else{
                form1096Layout.setVisibility(View.GONE);
                copyCFormLayout.setVisibility(View.GONE);
            }
            summaryFormLayout.setVisibility(View.GONE);

        }

        @Override
        public void onError(int statusCode, String sError) {
            screenHost.reset();
            AppUtils.showAlertDialog(true, context, context.getString(com.pelmerex.expresstaxfilings.R.string.somethingWentWrong), "", false, null);
        }
    };
    
    UserAccount userAccount;
    /**
     * Handles the Form 1096 download: only a URL that passes AppUtils.isValidUrl opens a preview;
     * an invalid URL and a request error both show the same alert.
     */
    Form1096DownloadRequest.Form1096Callback form1096Listener = new Form1096DownloadRequest.Form1096Callback() {
        @Override
        public void onSuccess(String fileUrl) {
            screenHost.reset();
            if(AppUtils.isValidUrl(fileUrl)){
                PdfPreviewDialog pdfPreviewDialog = new PdfPreviewDialog(context, fileUrl);
                pdfPreviewDialog.show();
            }
            else {
                AppUtils.showAlertDialog(true,context,"Can't open your file","",false,null);
            }
        }

        @Override
        public void onError(int statusCode, String statusMessage) {
            screenHost.reset();
            AppUtils.showAlertDialog(true, context, "Can't open your file", "", false, null);

        }
    };
    /**
     * Passed with the user and payer IDs on every Form 1096 download.
     */
    private String filingId;

    /**
     * All state comes in through this constructor, and it is kept in fields used by the view setup
     * and every callback.
     */
    public PrintCenterSummaryFragment(Context context, FormView screenHostHandler, PayerListModel payer, String filingId) {
        this.context = context;
        this.filingId = filingId;
        this.payer = payer;
        this.screenHost = screenHostHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.pelmerex.expresstaxfilings.R.layout.fragment_printcenter_summary, container, false);
        // Registers this screen's id with the host before any request starts.
        screenHost.setResultCallback(AppConstants.ScreenId.PRINT_CENTER_SUMMARY);
        // The account must load before loadPrintSummary and the 1096 click handler, which read its
        // tax year and user ID.
        loadUserAccount();
        // Views are looked up here, so this must run before the summary callback touches the
        // layouts and before setClickListeners attaches handlers.
        populateViews();
        loadPrintSummary();
        setClickListeners();

        return rootView;
    }

    /**
     * Requests the summary for this payer and the account's tax year; the result arrives in
     * summaryListener.
     */
    private void loadPrintSummary() {
        screenHost.hide();
        PrintSummaryApi printSummaryApi = new PrintSummaryApi();
        printSummaryApi.fetchPrintSummary(context, payer.getPayerId(), userAccount.getTaxYear());
        printSummaryApi.setListener(summaryListener);
    }

    /**
     * Rebuilds the account from the JSON that SessionStore keeps; the UserAccount created first is
     * replaced at once by the Gson result.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        Gson printSummaryGson = new Gson();
        userAccount = printSummaryGson.fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    private void populateViews() {
        // The drawer button is looked up in the hosting activity, not in this fragment's layout,
        // so it needs the activity to be attached.
        drawerListButton = (ImageView) getActivity().findViewById(com.pelmerex.expresstaxfilings.R.id.dashboardDrawerList);

        payerNameText = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.lblPayerName_Number);
        payerAddressText = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.lblPayerAddress);

        form1096Layout = (LinearLayout) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.printForm1096Layout);
        printForm1096Button = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.btnPrintForm1096);

        summaryFormLayout = (LinearLayout) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.printSummaryFormLayout);
        printSummaryButton = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.btnPrintSummary1096);

        copyCFormLayout = (LinearLayout) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.printCopyCFormLayout);
        printCopyButton = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.btnPrintCopy);

        summaryText = (AnyTextView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.dialog_text);
        payerIcon = (ImageView) rootView.findViewById(com.pelmerex.expresstaxfilings.R.id.payerNameIcon);
        // Builds the notice from three styled pieces; append adds to the text already set instead
        // of replacing it.
        summaryText.setText(makeBlackText(downloadNoticeText));
        summaryText.append(makeBoldText(siteUrl));
        summaryText.append(makeBlackText(downloadSuffix));

        payerIcon.setImageDrawable(AppUtils.getInitialsDrawable(context, payer.getPayerName()));
        // A second name line is joined with a space when present, so "acme" and "tools" become
        // "acme tools" before capitalizeWords runs.
        String payer1 = payer.getPayerName(), payer2 = "";
        if (payer.getPayerName2() != null)
            payer2 = payer1 + " " + payer.getPayerName2();
        else
            payer2 = payer1;
        String payerEtc = "";
        // The tax ID label follows the EIN flag, giving " (EIN: …)" or " (SSN: …)", appended in
        // the app's text colour after the name.
        if (payer.getIsPayersEIN())
            payerEtc = " (EIN: " + payer.getPayerFINorSSN() + ")";
        else
            payerEtc = " (SSN: " + payer.getPayerFINorSSN() + ")";
        payerNameText.setText(AppUtils.capitalizeWords(payer2));
        payerNameText.append(AppUtils.colorText(payerEtc, ContextCompat.getColor(context, com.pelmerex.expresstaxfilings.R.color.textColor)));

        String addressPart = null;
        // Foreign addresses use the country name from the country id, and domestic ones use the
        // state name from the state id, in the same slot of formatAddress.
        if (payer.isForeignAddress()) {
            addressPart = AppUtils.formatAddress(payer.getPayerAddress1(), payer.getPayerAddress2(), payer.getPayerCity(), AppUtils.getCountryName(payer.getPayerCountryId()), payer.getPayerZipCode());
            payerAddressText.setText(addressPart);
        } else {
            addressPart = AppUtils.formatAddress(payer.getPayerAddress1(), payer.getPayerAddress2(), payer.getPayerCity(), AppUtils.getStateName(payer.getPayerStateId()), payer.getPayerZipCode());
            payerAddressText.setText(addressPart);
        }
    }

    private void setClickListeners() {

        printCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the notice built in populateViews; toString turns its styled pieces into
                // one plain string for the dialog.
                AppUtils.showAlertDialog(true, context, summaryText.getText().toString(), "", false, null);
            }
        });
        printSummaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns each styled piece into a plain string, so the dialog gets
                // the three resource texts joined in order.
                String downloadNotice1 = String.valueOf(makeBlackText(context.getString(com.pelmerex.expresstaxfilings.R.string.printcenter_summary_text1)));
                String downloadNotice2 = String.valueOf(makeBoldText(context.getString(com.pelmerex.expresstaxfilings.R.string.printcenter_summary_text2)));
                String downloadNotice3 = String.valueOf(makeBlackText(context.getString(com.pelmerex.expresstaxfilings.R.string.printcenter_summary_text3)));
                AppUtils.showAlertDialog(true, context, downloadNotice1+downloadNotice2+downloadNotice3, "", false, null);
            }
        });
        drawerListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the print-center list for this payer.
                screenHost.show(new PrintCenterFragment(context, screenHost, payer.getPayerId()), false);
            }
        });
        printForm1096Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the download; its outcome comes back through form1096Listener.
                screenHost.hide();
                Form1096DownloadRequest form1096DownloadRequest = new Form1096DownloadRequest();
                form1096DownloadRequest.downloadForm1096(context, userAccount.getUserId(), payer.getPayerId(), filingId);
                form1096DownloadRequest.setListener(form1096Listener);
            }
        });

    }

    /**
     * Wraps the text in one black, normal-weight span pair that covers all of it;
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from taking the style.
     */
    public SpannableString makeBlackText(String text)
    {
        SpannableString spannableString=new SpannableString(text);
        StyleSpan bss=new StyleSpan(Typeface.NORMAL);
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(fcsBlack, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bss, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Same as makeBlackText, but the text is bold and its colour comes from the blackColor
     * resource instead of a fixed hex value.
     */
    public SpannableString makeBoldText(String text)
    {
        SpannableString spannableString=new SpannableString(text);
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(ContextCompat.getColor(context, com.pelmerex.expresstaxfilings.R.color.blackColor));
        StyleSpan bss=new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(fcsBlack, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bss, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
