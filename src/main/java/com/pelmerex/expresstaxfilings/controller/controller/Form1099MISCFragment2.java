/*
 * Shows one Form 1099-MISC federal record as a read-only form inside a fragment. onCreateView
 * inflates the layout, parses the user account from session JSON, binds the labels, resets the
 * host FormView callback and, when formId is positive, starts Form1099MiscDetailLoader. The loader
 * answers through loadListener: on success the returned model is stored in formModel and
 * showFormData copies its payer, recipient, amount, checkbox and state fields into the bound
 * labels; on error the host is reset and a toast is shown. userAccount must be loaded before
 * bindViews and showFormData, since both read its tax year.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099MiscDetailLoader;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Form1099MISCFragment2 extends Fragment {
    private Context context;
    private View rootView;
    /**
     * Host notified through reset() when the view is created and again when loading fails.
     */
    private FormView callback;
    /**
     * Id of the record to fetch; the loader is started only when it is greater than zero.
     */
    private int formId;
    private LinearLayout headingLayout;
    private AnyTextView stateTaxWithheldView,stateTaxWithheldView1, payerStateNoView,payerStateNoView1,stateIncomeView,stateIncomeView1,accountNumberView;
    /**
     * Decides whether the heading layout is visible or gone.
     */
    boolean showHeading;
    /**
     * Parsed from the session JSON in loadUserAccount; its tax year fills the privacy note and the
     * tax year label.
     */
    UserAccount userAccount;
    private AnyTextView payersNameView, payerAddressView, payerCityStateZipView, payerPhoneView, payerEinView;
    private AnyTextView recipientNameView, recipientAddressView, recipientCityStateZipView, recipientEinView;
    private AnyTextView rentView, royaltiesView, otherIncomeView, federalTaxWithheldView, fishingBoatView, medicalPaymentView, nonEmployeeCompensationView;
    private AnyTextView substitutePaymentsView, payerSalesView, cropInsuranceView,excessGoldenParachuteView,grossProceedsView,section409ADeferralsView,section409AIncomeView, fatcaCheckView,tinCheckView;
    private AnyTextView taxYearView;
    private AnyTextView copyAView,privacyView;
    /**
     * Set only in onSuccess, so showFormData must not run before a load has succeeded.
     */
    private Form1099MISCFederalModel formModel;

    /**
     * Keeps the values that onCreateView and the load path use later; nothing is touched here.
     */
    public Form1099MISCFragment2(Context context, FormView callback, int formId, boolean showHeading) {
        this.context = context;
        this.callback = callback;
        this.formId = formId;
        this.showHeading = showHeading;
    }

    /**
     * Runs from onSuccess after bindViews has filled every label field, and writes the model into
     * them.
     */
    private void showFormData() {
        // The identifier suffix comes from the model flags, so a payer flagged as EIN shows its
        // number followed by " (EIN)", otherwise " (SSN)".
        String payerEINLabel = formModel.isPayerEIN() ? " (EIN)" : " (SSN)";
        String recipientsEINLabel = formModel.isRecipientsEIN() ? " (EIN)" : " (SSN)";
        payersNameView.setText(AppUtils.nullToEmpty(formModel.getPayerName()));
        payerAddressView.setText(AppUtils.nullToEmpty(formModel.getPayerAddress1()) + " " + AppUtils.nullToEmpty(formModel.getPayerAddress2()));
        // Parts are joined as city, comma and space, state code, space, zip, so "Austin", "TX" and
        // "78701" give "Austin, TX 78701".
        payerCityStateZipView.setText(AppUtils.nullToEmpty(formModel.getPayerCity()) + ", " + AppUtils.nullToEmpty(formModel.getPayerStateCode()) + " " + AppUtils.nullToEmpty(formModel.getPayerZipCode()));
        payerPhoneView.setText(AppUtils.nullToEmpty(AppUtils.nullToEmpty(formModel.getPayerPhone())));
        payerEinView.setText(AppUtils.nullToEmpty(formModel.getPayerFINorSSN()) + payerEINLabel);
        recipientNameView.setText(AppUtils.nullToEmpty(formModel.getRecipientName()) + " " + AppUtils.nullToEmpty(formModel.getRecipientName2()));
        recipientAddressView.setText(AppUtils.nullToEmpty(formModel.getRecipientAddress1()) + " " + AppUtils.nullToEmpty(formModel.getRecipientAddress2()));
        recipientCityStateZipView.setText(AppUtils.nullToEmpty(formModel.getRecipientCity()) + ", " + AppUtils.nullToEmpty(formModel.getRecipientStateCode()) + " " + AppUtils.nullToEmpty(formModel.getRecipientZipCode()));
        recipientEinView.setText(AppUtils.nullToEmpty(formModel.getRecipientSSN()) + recipientsEINLabel);
        rentView.setText(AppUtils.formatAmount(formModel.getB1Rents()));
        royaltiesView.setText(AppUtils.formatAmount(formModel.getB2Royalties()));
        otherIncomeView.setText(AppUtils.formatAmount(formModel.getB3OtherIncome()));
        federalTaxWithheldView.setText(AppUtils.formatAmount(formModel.getB4FITWithheld()));
        fishingBoatView.setText(AppUtils.formatAmount(formModel.getB5FishingBoat()));
        medicalPaymentView.setText(AppUtils.formatAmount(formModel.getB6MedicalAndHealth()));
        nonEmployeeCompensationView.setText(AppUtils.formatAmount(formModel.getB7NonEmployeeCompensation()));
        substitutePaymentsView.setText(AppUtils.formatAmount(formModel.getB8SubstitutePayments()));
        cropInsuranceView.setText(AppUtils.formatAmount(formModel.getB10CropInsuranceProceeds()));
        excessGoldenParachuteView.setText(AppUtils.formatAmount(formModel.getB13ExcessGoldenParachute()));
        grossProceedsView.setText(AppUtils.formatAmount(formModel.getB14GrossProceedsPaid()));
        section409ADeferralsView.setText(AppUtils.formatAmount(formModel.getB15aSection409ADeferrals()));
        section409AIncomeView.setText(AppUtils.formatAmount(formModel.getB15bSection409AIncome()));
        // First state row gets default text here; the checks further down may overwrite these
        // three labels with a combined state and payer number.
        stateTaxWithheldView.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld()));
        payerStateNoView.setText(AppUtils.nullToEmpty(formModel.getB17PayerStateNo()));
        stateIncomeView.setText(AppUtils.formatAmount(formModel.getB18StateIncome()));
        accountNumberView.setText(AppUtils.nullToEmpty(formModel.getAccountNumber()));
        // Read from the session account, not from the form model.
        taxYearView.setText(userAccount.getTaxYear());

        // Checkbox labels get the checked drawable on the right only when the flag is true; a
        // false flag leaves the label as inflated.
        if (formModel.isB9PayerMadeDirectSales()) {
            payerSalesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
        }
        if (formModel.isFatcaFilling()){
            fatcaCheckView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            fatcaCheckView.setCompoundDrawablePadding(5);
        }
        if (formModel.isSecondTIN()){
            tinCheckView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            tinCheckView.setCompoundDrawablePadding(5);
        }
        // The second row's withheld amount is shown only when present; its other two labels stay
        // as inflated unless a later check fills them.
        if (AppUtils.isNotEmpty(formModel.getB16StateTaxWithheld1())){
            stateTaxWithheldView1.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld1()));
        }
        // With a payer state number, the label becomes state, slash, number, e.g. "CA" and "123"
        // give "CA/123". With only a state it becomes "CA-". With neither, the raw payer number
        // set earlier stays.
        if (AppUtils.isNotEmpty(formModel.getB17PayerStateNo())){
            stateTaxWithheldView.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld()));
            payerStateNoView.setText(AppUtils.nullToEmpty(formModel.getB17State()) + "/" +formModel.getB17PayerStateNo());
            stateIncomeView.setText(AppUtils.formatAmount(formModel.getB18StateIncome()));

        }else if (AppUtils.isNotEmpty(formModel.getB17State())){
            stateTaxWithheldView.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld()));
            payerStateNoView.setText(AppUtils.nullToEmpty(formModel.getB17State()) + "-");
            stateIncomeView.setText(AppUtils.formatAmount(formModel.getB18StateIncome()));

        }
        // second state row
        if (AppUtils.isNotEmpty(formModel.getB17PayerStateNo1())){
            // Same choice as the first row, using the fields suffixed with 1.
            stateTaxWithheldView1.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld1()));
            payerStateNoView1.setText(AppUtils.nullToEmpty(formModel.getB17State1()) + "/" +formModel.getB17PayerStateNo1());
            stateIncomeView1.setText(AppUtils.formatAmount(formModel.getB18StateIncome1()));

        }else if (AppUtils.isNotEmpty(formModel.getB17State1())){
            stateTaxWithheldView1.setText(AppUtils.formatAmount(formModel.getB16StateTaxWithheld1()));
            payerStateNoView1.setText(AppUtils.nullToEmpty(formModel.getB17State1()) + "-");
            stateIncomeView1.setText(AppUtils.formatAmount(formModel.getB18StateIncome1()));

        }

    }

    /**
     * Results reach this fragment through loadListener, so showFormData is driven by the loader
     * and not by this method.
     */
    private void loadFederalForm() {
        Form1099MiscDetailLoader loader = new Form1099MiscDetailLoader();
        loader.loadForm1099MiscDetail(context, formId);
        loader.setCallback(loadListener);
    }

    /**
     * Must run before bindViews, which reads the tax year for the privacy note.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        String userString = sessionStore.getUserAccountJson(context);
        userAccount = new UserAccount();
        Gson gson = new Gson();
        // The Gson result replaces the UserAccount created two lines above.
        userAccount = gson.fromJson(userString, UserAccount.class);
    }

    Form1099MiscDetailLoader.Callback loadListener = new Form1099MiscDetailLoader.Callback() {

        // resultCode and message are not used; the user always gets the same generic toast, and
        // the host is reset.
        @Override
        public void onError(int resultCode, String message) {
            callback.reset();
            AppUtils.showToast(context, "Something went wrong!!");
        }

        // The delivered model replaces formModel, and the labels are filled straight away from it.
        @Override
        public void onSuccess(Form1099MISCFederalModel federalModel) {
            formModel = new Form1099MISCFederalModel();
            formModel = federalModel;
            showFormData();
        }
    };

    /**
     * Looks up every label once per inflated view. It also fixes the static Copy A and privacy
     * text, which does not depend on the loaded form.
     */
    private void bindViews() {
        headingLayout = (LinearLayout) rootView.findViewById(R.id.miscHeadingLayout);
        // Hidden with GONE rather than INVISIBLE, so the heading takes no space when showHeading
        // is false.
        headingLayout.setVisibility(showHeading ? View.VISIBLE : View.GONE);
        stateTaxWithheldView = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithHeld);
        stateTaxWithheldView1 = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithHeld1);
        payerStateNoView = (AnyTextView) rootView.findViewById(R.id.lblViewStatePayersNo);
        payerStateNoView1 = (AnyTextView) rootView.findViewById(R.id.lblViewStatePayersNo1);
        stateIncomeView = (AnyTextView) rootView.findViewById(R.id.lblViewStateIncome);
        stateIncomeView1 = (AnyTextView) rootView.findViewById(R.id.lblViewStateIncome1);
        fatcaCheckView = (AnyTextView)rootView.findViewById(R.id.lblViewFATCAcheckBox);
        tinCheckView = (AnyTextView)rootView.findViewById(R.id.lblViewTINnotcheckBox);
        payersNameView = (AnyTextView) rootView.findViewById(R.id.lblViewPayersName);
        payerAddressView = (AnyTextView) rootView.findViewById(R.id.lblViewPayerAddress);
        payerCityStateZipView = (AnyTextView) rootView.findViewById(R.id.lblViewPayersCityStateIdZip);
        payerPhoneView = (AnyTextView) rootView.findViewById(R.id.lblViewPayersPhone);
        payerEinView = (AnyTextView) rootView.findViewById(R.id.lblViewPayersEIN);
        recipientNameView = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientName);
        recipientAddressView = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientAddress);
        recipientCityStateZipView = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientCityStateIdZip);
        recipientEinView = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientEIN);
        rentView = (AnyTextView) rootView.findViewById(R.id.lblViewB1Rent);
        royaltiesView = (AnyTextView) rootView.findViewById(R.id.lblViewB2Royalities);
        otherIncomeView = (AnyTextView) rootView.findViewById(R.id.lblViewB3OtherIncome);
        federalTaxWithheldView = (AnyTextView) rootView.findViewById(R.id.lblViewB4FederalIncomeWithHeld);
        fishingBoatView = (AnyTextView) rootView.findViewById(R.id.lblViewB5FishingBoatProceeds);
        medicalPaymentView = (AnyTextView) rootView.findViewById(R.id.lblViewB6MedicalPayment);
        nonEmployeeCompensationView = (AnyTextView) rootView.findViewById(R.id.lblViewB7NonEmployeeCompensation);
        payerSalesView = (AnyTextView) rootView.findViewById(R.id.lblViewB9PayerSales);
        substitutePaymentsView = (AnyTextView) rootView.findViewById(R.id.lblViewB8SubstitutePayments);
        cropInsuranceView = (AnyTextView) rootView.findViewById(R.id.lblViewB10CropInsurance);
        excessGoldenParachuteView = (AnyTextView) rootView.findViewById(R.id.lblViewB13ExcessGolden);
        grossProceedsView = (AnyTextView) rootView.findViewById(R.id.lblViewB14GrossAttorney);
        section409ADeferralsView = (AnyTextView) rootView.findViewById(R.id.lblView15aSectionDefferal);
        section409AIncomeView = (AnyTextView) rootView.findViewById(R.id.lblViewB15bSectionIncome);


        taxYearView = (AnyTextView) rootView.findViewById(R.id.lblViewTaxYeay);
        accountNumberView = (AnyTextView) rootView.findViewById(R.id.lblAccountNumber);
        privacyView = (AnyTextView) rootView.findViewById(R.id.lblForPrivacy);
        copyAView = (AnyTextView) rootView.findViewById(R.id.lblCopyAForm);
        // The bold block is set first and the plain " File with Form 1096" is appended after it,
        // so only the first part is bold.
        copyAView.setText(AppUtils.boldText("Copy A\nFor\nInternal Revenue\nService Center"));
        copyAView.append(" File with Form 1096");
        // The tax year sits inside the plain text, and the bold instruction title is appended
        // after it.
        privacyView.setText("For Privacy Act\nand Paperwork\nReduction Act\nNotice, see the " + userAccount.getTaxYear());
        privacyView.append(AppUtils.boldText(" General\nInstructions for\nCertain\nInformation\nReturns."));
    }

    /**
     * Order matters here: the account must be parsed before bindViews reads its tax year, and the
     * labels must be bound before any load result can call showFormData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_federal_1099_misc, container, false);
        loadUserAccount();
        bindViews();
        // The host is reset on every view creation, whether or not a form is loaded.
        callback.reset();

        // A zero or negative id leaves the form showing only the inflated labels, the heading
        // setting and the static texts.
        if(formId > 0) {
            loadFederalForm();
        }

        return rootView;
    }
}
