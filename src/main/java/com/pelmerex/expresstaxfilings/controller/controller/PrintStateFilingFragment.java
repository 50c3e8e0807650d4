/*
 * Shows a payer's state 1099 print forms. When the view is created, it fills a header with the
 * payer's initials icon, name, EIN or SSN label and address. It then asks PrintStateFilingApi for
 * print forms for the stored user, the payer, the tax year and the form ids. The navigator is
 * hidden while the request runs and reset in both callbacks. A successful response with a payer
 * state id and at least one state 1099 entry fills the list through PrintStateFilingAdapter;
 * anything else shows the no-record label.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.PrintStateFilingApi;
import com.pelmerex.expresstaxfilings.adapter.PrintStateFilingAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

public class PrintStateFilingFragment extends Fragment {

    /**
     * The context must be an Activity, because onCreateView casts it to one to set the soft input
     * mode.
     */
    public PrintStateFilingFragment(Context context, FormView navigator, PayerListModel payer, String taxYear) {
        this.context = context;
        this.taxYear = taxYear;
        this.payer = payer;
        this.navigator = navigator;

    }

    /**
     * Builds the request from userAccount, so loadUserAccount must run first or
     * userAccount.getUserId() throws NullPointerException.
     */
    private void requestPrintForms() {
        navigator.hide();
        APIPrintForms printFormsRequest = new APIPrintForms();
        printFormsRequest.setUserId(userAccount.getUserId());
        printFormsRequest.setPayerId(payer.getPayerId());
        printFormsRequest.setTaxYear(taxYear);
        printFormsRequest.setFormIds(AppConstants.getFormIds());
        PrintStateFilingApi printStateFilingApi = new PrintStateFilingApi();
        printStateFilingApi.printStateFiling(context, printFormsRequest);
        printStateFilingApi.setListener(printFormsCallback);
    }

    /**
     * Both outcomes call navigator.reset() to undo the hide done in requestPrintForms; the error
     * code and message are not shown, only a generic toast.
     */
    PrintStateFilingApi.PrintStateFilingListener printFormsCallback = new PrintStateFilingApi.PrintStateFilingListener() {
        @Override
        public void onError(int errorCode, String message) {

            navigator.reset();
            AppUtils.showToast(context, context.getString(R.string.somethingWentWrong));
        }

        @Override
        public void onSuccess(APIPrintForms formResponse) {
            navigator.reset();
            // The list is shown only when the state id converts to a non-empty string and the
            // response carries a non-null state 1099 list with at least one entry; an empty list
            // takes the else branch.
            if (AppUtils.isNotEmpty(String.valueOf(payer.getPayerStateId()))
                    && formResponse.getState1099List().size() > 0) {
                recipientListView.setVisibility(View.VISIBLE);
                noRecordView.setVisibility(View.GONE);
                recipientListView.setAdapter(new PrintStateFilingAdapter(context, payer, userAccount, navigator, formResponse, sendEmailView));
            } else {
                recipientListView.setVisibility(View.GONE);
                noRecordView.setVisibility(View.VISIBLE);
            }
        }
    };
    private ImageView drawerButton;
    AnyTextView sendEmailView;
    AnyTextView payerNameView, noRecordView;
    ListView recipientListView;
    AnyTextView payerAddressView;
    private ImageView payerIcon;
    Context context;
    String taxYear;
    FormView navigator;
    PayerListModel payer;
    UserAccount userAccount;

    /**
     * Gson returns null for null or empty stored JSON, which would leave userAccount null.
     */
    private void loadUserAccount() {
        userAccount = new UserAccount();
        SessionStore s = new SessionStore();
        userAccount = new Gson().fromJson(s.getUserAccountJson(context), UserAccount.class);
    }

    private void bindViews() {
        // The drawer button belongs to the hosting activity's layout, so it is looked up through
        // getActivity() rather than rootView.
        drawerButton = (ImageView) getActivity().findViewById(R.id.dashboardDrawerList);
        payerNameView = (AnyTextView) rootView.findViewById(R.id.payerName);
        payerIcon = (ImageView) rootView.findViewById(R.id.payerNameIcon);
        payerAddressView = (AnyTextView) rootView.findViewById(R.id.payerAddress);
        recipientListView = (ListView) rootView.findViewById(R.id.printRecipientListView);
        sendEmailView = (AnyTextView) rootView.findViewById(R.id.SendEmail);
        sendEmailView.setVisibility(View.GONE);
        noRecordView = (AnyTextView) rootView.findViewById(R.id.lblNoRecordFound);
        payerIcon.setImageDrawable(AppUtils.getInitialsDrawable(context, payer.getPayerName()));
        String payerNameTIN = "";
        String payerName = "";
        // A second name line is joined after a space, e.g. "North" and "Supply" become "North
        // Supply"; when it is null, only the first name is used.
        if (payer.getPayerName2() != null) {
            payerName = payer.getPayerName() + " " + payer.getPayerName2();
        } else {
            payerName = payer.getPayerName();
        }
        // The EIN flag picks the label: true gives " (EIN: <id>)" and false gives " (SSN: <id>)".
        // The label is appended in the text color after the bold name.
        if (payer.getIsPayersEIN()) {
            payerNameTIN = " (EIN: " + payer.getPayerFINorSSN() + ")";
        } else {
            payerNameTIN = " (SSN: " + payer.getPayerFINorSSN() + ")";
        }
        payerNameView.setText(AppUtils.boldText(payerName));
        payerNameView.append(AppUtils.colorText(payerNameTIN, ContextCompat.getColor(context, R.color.textColor)));
        CharSequence payerAddress = "";
        // Foreign addresses put the country name from the country id in the fourth slot; domestic
        // ones put the state name from the state id there.
        if (payer.isForeignAddress()) {
            payerAddress = AppUtils.formatAddress(
                    payer.getPayerAddress1(),
                    payer.getPayerAddress2(),
                    payer.getPayerCity(),
                    AppUtils.getCountryName(payer.getPayerCountryId()),
                    payer.getPayerZipCode()
            );
        } else {
            payerAddress = AppUtils.formatAddress(
                    payer.getPayerAddress1(),
                    payer.getPayerAddress2(),
                    payer.getPayerCity(),
                    AppUtils.getStateName(payer.getPayerStateId()),
                    payer.getPayerZipCode()
            );
        }
        payerAddressView.setText(payerAddress);
    }

    View rootView;

    private void setupDrawerButton() {
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.show(new PrintCenterFragment(context, navigator, payer.getPayerId()), false);
            }
        });
    }

    /**
     * The order matters: views are read from rootView only after inflation, the user account loads
     * before the request reads its id, and the drawer listener is set after bindViews has found
     * the button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.print_state_filing, container, false);
        navigator.setResultCallback(AppConstants.ScreenId.PRINT_CENTER_STATE_FILING);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        loadUserAccount();
        requestPrintForms();
        setupDrawerButton();
        return rootView;
    }
}
