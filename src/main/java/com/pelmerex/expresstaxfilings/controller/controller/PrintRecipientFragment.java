/*
 * Shows one payer's details above a list of recipients whose forms can be printed. onCreateView
 * runs the steps in a fixed order: bind the views and fill the payer header, load the signed-in
 * account from the session, wire the drawer button, then ask PrintFormsApi for the recipients. The
 * account and the views must exist before that request, because both the request and its callback
 * use them. The navigator is hidden while the request runs and is reset by formsCallback on
 * success or error. A non-empty result is shown through a PrintRecipientAdapter.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.PrintRecipientAdapter;
import com.pelmerex.expresstaxfilings.api.PrintFormsApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class PrintRecipientFragment extends androidx.fragment.app.Fragment {

    Context context;
    View rootView;

    UserAccount userAccount;

    ListView recipientListView;
    PayerListModel payerModel;

    /**
     * Screen host: it is hidden during the request, reset when the request ends, and used to
     * switch to the print center.
     */
    FormView navigator;
    String taxYear;

    private ImageView drawerButton;
    AnyTextView payerNameView;
    private ImageView payerIcon;
    AnyTextView payerAddressView;
    AnyTextView sendEmailView;

    /**
     * The context must be an Activity, since onCreateView casts it to one.
     */
    public PrintRecipientFragment(Context context, FormView navigator, PayerListModel payerModel, String taxYear) {
        this.context = context;
        this.taxYear = taxYear;
        this.payerModel = payerModel;
        this.navigator = navigator;
    }

    /**
     * Needs userAccount loaded first. The request covers every form id from AppConstants for this
     * payer and tax year. The listener is attached after the call is made, and results arrive
     * through formsCallback.
     */
    private void requestPrintForms() {
        APIPrintForms printForms = new APIPrintForms();
        printForms.setUserId(userAccount.getUserId());
        printForms.setPayerId(payerModel.getPayerId());
        printForms.setTaxYear(taxYear);
        printForms.setFormIds(AppConstants.getFormIds());

        navigator.hide();
        PrintFormsApi printFormsApi = new PrintFormsApi();
        printFormsApi.getPrintRecipients(context, printForms);
        printFormsApi.setListener(formsCallback);
    }

    private void loadUserAccount() {
        // This instance is replaced at once. When the stored JSON is null or empty, Gson returns
        // null, so userAccount becomes null.
        userAccount = new UserAccount();
        SessionStore sessionStore = new SessionStore();
        Gson gson = new Gson();
        userAccount = gson.fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    private void bindViews() {
        // The drawer button is looked up in the activity's layout, not in this fragment's view.
        drawerButton = (ImageView) getActivity().findViewById(R.id.dashboardDrawerList);
        payerNameView = (AnyTextView) rootView.findViewById(R.id.payerName);
        payerIcon = (ImageView) rootView.findViewById(R.id.payerNameIcon);
        payerAddressView = (AnyTextView) rootView.findViewById(R.id.payerAddress);
        recipientListView = (ListView) rootView.findViewById(R.id.printRecipientListView);
        sendEmailView = (AnyTextView) rootView.findViewById(R.id.SendEmail);

        // The email action starts hidden; the adapter later receives this same view.
        sendEmailView.setVisibility(View.GONE);

        payerIcon.setImageDrawable(AppUtils.getInitialsDrawable(context, payerModel.getPayerName()));

        String payerNameStr = payerModel.getPayerName();
        // A second name line is appended after a space only when it is non-null.
        if(payerModel.getPayerName2() != null)
            payerNameStr = payerModel.getPayerName() + " " + payerModel.getPayerName2();

        // For an EIN payer with number 12-3456789 this builds " (EIN: 12-3456789)", which is
        // appended after the capitalized name in the textColor colour.
        String einStr = payerModel.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
        einStr += payerModel.getPayerFINorSSN() + ")";
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.textColor);
        payerNameView.setText(AppUtils.capitalizeWords(payerNameStr));
        payerNameView.append(AppUtils.colorText(einStr, color));

        // Foreign addresses show the country name from the country id in the slot where domestic
        // ones show the state name from the state id.
        if(payerModel.isForeignAddress())
                payerAddressView.setText(AppUtils.formatAddress(payerModel.getPayerAddress1(),
                                payerModel.getPayerAddress2(),
                                payerModel.getPayerCity(),
                                AppUtils.getCountryName(payerModel.getPayerCountryId()),
                                payerModel.getPayerZipCode()));
        else
            payerAddressView.setText(AppUtils.formatAddress(payerModel.getPayerAddress1(),
                    payerModel.getPayerAddress2(),
                    payerModel.getPayerCity(),
                    AppUtils.getStateName(payerModel.getPayerStateId()),
                    payerModel.getPayerZipCode()));
    }

    /* ********************************************** Listeners ********************************************** */

    PrintFormsApi.PrintFormsListener formsCallback = new PrintFormsApi.PrintFormsListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            // Undoes the hide from requestPrintForms, then shows the server message, or the
            // generic error string when the message is empty.
            navigator.reset();
            Toast.makeText(context, AppUtils.isNotEmpty(errorMessage) ? errorMessage : context.getString(R.string.somethingWentWrong), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(APIPrintForms apiPrintForms) {
            navigator.reset();
            // A null or empty list sets no adapter, so the list view keeps whatever it showed
            // before.
            if(apiPrintForms.getPaidReturnList() != null && apiPrintForms.getPaidReturnList().size() > 0) {
                PrintRecipientAdapter recipientAdapter = new PrintRecipientAdapter(context, payerModel.getPayerId(),
                        userAccount, navigator, apiPrintForms.getPaidReturnList(), sendEmailView);
                recipientListView.setAdapter(recipientAdapter);
            }
        }
    };

    private void setupListeners() {
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the print center for the same payer.
                navigator.show(new PrintCenterFragment(context, navigator, payerModel.getPayerId()), false);
            }
        });
    }

    /* ********************************************** Fragment Life Cycle ********************************************** */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.print_recipient, container, false);
        // Registers this screen with the navigator as PRINT_CENTER_RECIPIENT and keeps the soft
        // keyboard hidden; the cast that follows requires an Activity context.
        navigator.setResultCallback(AppConstants.ScreenId.PRINT_CENTER_RECIPIENT);
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        loadUserAccount();
        setupListeners();
        requestPrintForms();
        return rootView;
    }
}
