/*
 * Shows a read-only 1099-INT form for one form id. onCreateView inflates the layout, reads the
 * user account from the session JSON, binds every view, resets the loading state and writes the
 * static footer, which needs the account's tax year. Only a positive formId starts a detail
 * request. On error its callback shows a toast; on success it reveals federalViewLayout and copies
 * the returned model into the views through bindFormData. Fields carry the shared state between
 * these steps: rootView, userAccount and form1099IntModel.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099IntDetailLoader;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Federal1099IntViewFragment extends Fragment  {
    private View rootView;
    private Context context;
    private FormView loadingCallback;
    /**
     * Zero or a negative id skips the request and leaves the views as the layout defines them.
     */
    private int formId;

    private Form1099INTFederalModel form1099IntModel;

    private AnyTextView payerNameView;
    private AnyTextView payerAddressView;
    private AnyTextView payerCityStateZipView;
    private AnyTextView payerPhoneView;
    private AnyTextView payerEinView;
    private AnyTextView recipientNameView;
    private AnyTextView recipientAddressView;
    private AnyTextView payerRtnView;
    private AnyTextView taxYearView;
    private AnyTextView accountNumberView;
    private AnyTextView recipientEinView;

    private AnyTextView interestIncomeView;
    private AnyTextView earlyWithdrawalPenaltyView;
    private AnyTextView interestOnUsView;
    private AnyTextView federalWithheldView;
    private AnyTextView investmentExpenseView;
    private AnyTextView foreignTaxPaidView;
    private AnyTextView foreignOrUsPossessionView;
    private AnyTextView taxExemptInterestView;
    private AnyTextView bondInterestView;
    private AnyTextView marketDiscountView;
    private AnyTextView bondPremiumView;
    private AnyTextView treasuryPremiumView;
    private AnyTextView taxExemptBondPremiumView;
    private AnyTextView bondCusipView;
    private AnyTextView privacyNoticeView;
    private AnyTextView copyAFormView;

    private ImageView tinCheckedImage;
    private ImageView fatcaCheckedImage;
    private LinearLayout miscHeadingLayout;
    private LinearLayout federalViewLayout;
    /**
     * Decides whether miscHeadingLayout is shown. It is applied once, in bindViews.
     */
    boolean showMiscHeading;

    /**
     * The plain views and the "1" views hold two state rows. Each one is written only when its
     * model value is present.
     */
    private AnyTextView stateNameView;
    private AnyTextView stateNameView1;
    private AnyTextView stateIdentificationNoView;
    private AnyTextView stateIdentificationNoView1;
    private AnyTextView stateTaxWithheldView;
    private AnyTextView stateTaxWithheldView1;

    UserAccount userAccount;


    /**
     * Only stores its arguments. The views and userAccount are set up later in onCreateView.
     */
    public Federal1099IntViewFragment(Context context, FormView loadingCallback, int formId, boolean showMiscHeading){
        this.context = context;
        this.loadingCallback = loadingCallback;
        this.formId = formId;
        this.showMiscHeading = showMiscHeading;
    }

    /**
     * The append calls add text after the setText contents, so the copy label's last line reads
     * "Service Center File with Form 1096".
     */
    private void bindFooterText(){
        copyAFormView.setText(AppUtils.nullToEmpty("Copy A\nFor\n" +
                "Internal Revenue\n" +
                "Service Center"));
        copyAFormView.append(" File with Form 1096");

        // Puts the account's tax year between "see the " and " General", which requires
        // userAccount to be loaded first.
        privacyNoticeView.setText("For Privacy Act\n" +
                "and Paperwork\n" +
                "Reduction Act\n" +
                "Notice, see the "+userAccount.getTaxYear());
        privacyNoticeView.append(AppUtils.nullToEmpty(" General\n" +
                "Instructions for\n"+
                "Certain\n" +
                "Information\n" +
                "Returns."));
    }

    private void bindFormData(){
        // Each TIN gets an " (EIN)" or " (SSN)" suffix from its flag in the model; for example, a
        // payer number "12-3456789" with isPayerEIN true shows "12-3456789 (EIN)".
        String payerEinSuffix = (form1099IntModel.isPayerEIN()) ? " (EIN)" : " (SSN)";
        String recipientSsnSuffix = (form1099IntModel.isRecipientEIN()) ? " (EIN)" : " (SSN)";
        payerNameView.setText(AppUtils.nullToEmpty(form1099IntModel.getPayerName()));
        // Null parts become empty text, so a missing second address line leaves a trailing space,
        // as in "12 Main St ".
        payerAddressView.setText(AppUtils.nullToEmpty(form1099IntModel.getPayerAddress1())+" "+AppUtils.nullToEmpty(form1099IntModel.getPayerAddress2()));
        // For example, city "Austin", state code "TX" and zip "78701" give "Austin, TX 78701",
        // while a null city gives ", TX 78701".
        payerCityStateZipView.setText(AppUtils.nullToEmpty(form1099IntModel.getPayerCity())+", "+AppUtils.nullToEmpty(form1099IntModel.getPayerStateCode())
                +" "+AppUtils.nullToEmpty(form1099IntModel.getPayerZipCode()));
        payerPhoneView.setText(AppUtils.nullToEmpty(AppUtils.nullToEmpty(form1099IntModel.getPayerPhone())));
        payerEinView.setText(AppUtils.nullToEmpty(form1099IntModel.getPayerFINorSSN())+payerEinSuffix);
        recipientNameView.setText(AppUtils.nullToEmpty(form1099IntModel.getRecipientName())+" "+AppUtils.nullToEmpty(form1099IntModel.getRecipientName2()));
        recipientEinView.setText(AppUtils.nullToEmpty(form1099IntModel.getRecipientSSN())+recipientSsnSuffix);
        String addressText;
        // A foreign address uses the country name looked up from the country id in place of the
        // state. A domestic one uses the state name from the state id. Both pass the same other
        // parts to AppUtils.formatAddress.
        if(form1099IntModel.isForeignAddress()){
            addressText = AppUtils.formatAddress(form1099IntModel.getRecipientAddress1(), form1099IntModel.getRecipientAddress2(), form1099IntModel.getRecipientCity(),
                    AppUtils.getCountryName(form1099IntModel.getRecipientCountryId()), form1099IntModel.getRecipientZipCode());
        }else{
            addressText = AppUtils.formatAddress(form1099IntModel.getRecipientAddress1(), form1099IntModel.getRecipientAddress2(), form1099IntModel.getRecipientCity(),
                    AppUtils.getStateName(form1099IntModel.getRecipientStateId()), form1099IntModel.getRecipientZipCode());
        }

        recipientAddressView.setText(addressText);

        // Boxes 1 to 6 and 8 to 13 go through AppUtils.formatAmount. Box 7 is text and is set
        // further down.
        interestIncomeView.setText(AppUtils.formatAmount(form1099IntModel.getB1InterestIncome()));
        earlyWithdrawalPenaltyView.setText(AppUtils.formatAmount(form1099IntModel.getB2EarlyWithdrawalPenalty()));
        interestOnUsView.setText(AppUtils.formatAmount(form1099IntModel.getB3InterestOnUS()));
        federalWithheldView.setText(AppUtils.formatAmount(form1099IntModel.getB4FITWithheld()));
        investmentExpenseView.setText(AppUtils.formatAmount(form1099IntModel.getB5InvestmentExpense()));
        foreignTaxPaidView.setText(AppUtils.formatAmount(form1099IntModel.getB6ForeignTaxpaid()));
        taxExemptInterestView.setText(AppUtils.formatAmount(form1099IntModel.getB8TaxExemptInterest()));
        bondInterestView.setText(AppUtils.formatAmount(form1099IntModel.getB9BondInterest()));
        marketDiscountView.setText(AppUtils.formatAmount(form1099IntModel.getB10MarketDiscount()));
        bondPremiumView.setText(AppUtils.formatAmount(form1099IntModel.getB11BondPremium()));
        treasuryPremiumView.setText(AppUtils.formatAmount(form1099IntModel.getB12BondPremiumTreasuryObligations()));
        taxExemptBondPremiumView.setText(AppUtils.formatAmount(form1099IntModel.getB13BondPremiumOnTaxExempt()));

        // The FATCA and second-TIN boxes are images shown or hidden from the model's boolean
        // flags, not text.
        if(form1099IntModel.isFATCAFiled()){
            fatcaCheckedImage.setVisibility(View.VISIBLE);
        }else{
            fatcaCheckedImage.setVisibility(View.GONE);
        }

        if(form1099IntModel.isSecondTIN()){
            tinCheckedImage.setVisibility(View.VISIBLE);
        }else{
            tinCheckedImage.setVisibility(View.GONE);
        }
        // The CUSIP shows "0.00" when it is null or empty; otherwise it shows its String.valueOf
        // form.
        bondCusipView.setText(form1099IntModel.getB10TaxExemptCUSIPNo() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB10TaxExemptCUSIPNo()))?String.valueOf(form1099IntModel.getB10TaxExemptCUSIPNo()):"0.00");
        // The tax year comes from the session account, not from the loaded form.
        taxYearView.setText(userAccount.getTaxYear());
        // The RTN and box 7 show "-" when null or empty.
        payerRtnView.setText(AppUtils.isNotEmpty(AppUtils.nullToEmpty(form1099IntModel.getPayerRTN()))?AppUtils.nullToEmpty(form1099IntModel.getPayerRTN()):"-");
        foreignOrUsPossessionView.setText(AppUtils.isNotEmpty(AppUtils.nullToEmpty(form1099IntModel.getB7ForeignORUS()))?AppUtils.nullToEmpty(form1099IntModel.getB7ForeignORUS()):"-");
        // The account number and state fields are set only when present. Nothing clears them
        // otherwise, so they keep whatever text the layout gives them.
        if(form1099IntModel.getAccountNumber() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getAccountNumber())))
        accountNumberView.setText(String.valueOf(form1099IntModel.getAccountNumber()));

        if(form1099IntModel.getB11State() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB11State())))
        stateNameView.setText(String.valueOf(form1099IntModel.getB11State()));

        if(form1099IntModel.getB11State1() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB11State1())))
            stateNameView1.setText(String.valueOf(form1099IntModel.getB11State1()));

        if(form1099IntModel.getB12StateIdentificationNo() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB12StateIdentificationNo())))
        stateIdentificationNoView.setText(String.valueOf(form1099IntModel.getB12StateIdentificationNo()));

        if(form1099IntModel.getB12StateIdentificationNo1() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB12StateIdentificationNo1())))
            stateIdentificationNoView1.setText(String.valueOf(form1099IntModel.getB12StateIdentificationNo1()));

        if(form1099IntModel.getB13StateTaxWithheld() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB13StateTaxWithheld())))
        stateTaxWithheldView.setText(String.valueOf(form1099IntModel.getB13StateTaxWithheld()));

        if(form1099IntModel.getB13StateTaxWithheld1() != null && AppUtils.isNotEmpty(String.valueOf(form1099IntModel.getB13StateTaxWithheld1())))
            stateTaxWithheldView1.setText(String.valueOf(form1099IntModel.getB13StateTaxWithheld1()));
    }


    // Fetches 1099 INT Form detail
    private void fetchFormData(){
        // Starts the detail request for formId. The result comes back through fetchListener.
        Form1099IntDetailLoader formDetailLoader = new Form1099IntDetailLoader();
        formDetailLoader.loadForm1099IntDetail(context, formId);
        formDetailLoader.setCallback(fetchListener);
    }

    Form1099IntDetailLoader.Callback fetchListener = new Form1099IntDetailLoader.Callback(){
        @Override
        public void onError(int errorCode, String faultString) {
            // Both outcomes reset the loading state first. On error the form body stays as it was
            // and a generic message appears as a toast.
            loadingCallback.reset();
            AppUtils.showToast(context, context.getString(R.string.somethingWentWrong));
        }

        @Override
        public void onSuccess(Form1099INTFederalModel details) {
            loadingCallback.reset();
            // The form layout is revealed only once data arrives. The field then takes the
            // returned model, and bindFormData fills the views from it.
            federalViewLayout.setVisibility(View.VISIBLE);
            form1099IntModel = new Form1099INTFederalModel();
            form1099IntModel = details;
            bindFormData();
        }
    };

    /**
     * Parses the session's account JSON into userAccount. The footer and the tax-year view both
     * read it.
     */
    private void loadUserAccount(){
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        Gson cBuilder = new Gson();
        userAccount = cBuilder.fromJson(
                sessionStore.getUserAccountJson(context),
                UserAccount.class
        );
    }

    private void bindViews(){
        miscHeadingLayout = (LinearLayout)rootView.findViewById(R.id.miscHeadingLayout);
        // Applies showMiscHeading as soon as the heading view is found.
        miscHeadingLayout.setVisibility(showMiscHeading ? View.VISIBLE : View.GONE);
        federalViewLayout = (LinearLayout)rootView.findViewById(R.id.federalViewLayout);
        tinCheckedImage = (ImageView)rootView.findViewById(R.id.TINCheckedImg);
        fatcaCheckedImage = (ImageView)rootView.findViewById(R.id.FATCACheckedImg);
        stateNameView = (AnyTextView)rootView.findViewById(R.id.lblViewStateName);
        stateNameView1 = (AnyTextView)rootView.findViewById(R.id.lblViewStateName1);
        stateIdentificationNoView  = (AnyTextView)rootView.findViewById(R.id.lblViewStateIdentificationNo);
        stateIdentificationNoView1  = (AnyTextView)rootView.findViewById(R.id.lblViewStateIdentificationNo1);
        stateTaxWithheldView = (AnyTextView)rootView.findViewById(R.id.lblViewStateTaxWithheld);
        stateTaxWithheldView1 = (AnyTextView)rootView.findViewById(R.id.lblViewStateTaxWithheld1);
        payerNameView = (AnyTextView)rootView.findViewById(R.id.lblViewPayersName);
        payerAddressView = (AnyTextView)rootView.findViewById(R.id.lblViewPayerAddress);
        payerCityStateZipView = (AnyTextView)rootView.findViewById(R.id.lblViewPayersCityStateIdZip);
        payerPhoneView = (AnyTextView)rootView.findViewById(R.id.lblViewPayersPhone);
        payerEinView = (AnyTextView)rootView.findViewById(R.id.lblViewPayersEIN);
        recipientNameView = (AnyTextView)rootView.findViewById(R.id.lblViewRecipientName);
        recipientEinView = (AnyTextView)rootView.findViewById(R.id.lblViewRecipientEIN);
        recipientAddressView = (AnyTextView)rootView.findViewById(R.id.lblViewRecipientAddress);
        taxYearView = (AnyTextView)rootView.findViewById(R.id.lblViewTaxYear);
        accountNumberView = (AnyTextView)rootView.findViewById(R.id.lblAccountNumber);
        payerRtnView = (AnyTextView)rootView.findViewById(R.id.lblViewPayersRTN);
        interestIncomeView = (AnyTextView)rootView.findViewById(R.id.lblViewB1InterestIncome);
        earlyWithdrawalPenaltyView = (AnyTextView)rootView.findViewById(R.id.lblViewB2Penalty);
        interestOnUsView = (AnyTextView)rootView.findViewById(R.id.lblViewB3Obligations);
        federalWithheldView = (AnyTextView)rootView.findViewById(R.id.lblViewB4FederalIncomeWithHeld);
        investmentExpenseView = (AnyTextView)rootView.findViewById(R.id.lblViewB5InvestmentExpenses);
        foreignTaxPaidView = (AnyTextView)rootView.findViewById(R.id.lblViewB6ForeignTaxPaid);
        foreignOrUsPossessionView = (AnyTextView)rootView.findViewById(R.id.lblViewB7ForeignOrUsPossession);
        taxExemptInterestView = (AnyTextView)rootView.findViewById(R.id.lblViewB8TaxExamptInterest);
        bondInterestView = (AnyTextView)rootView.findViewById(R.id.lblViewB9BondInterest);
        marketDiscountView = (AnyTextView)rootView.findViewById(R.id.lblViewB10MarketDiscount);
        bondPremiumView = (AnyTextView)rootView.findViewById(R.id.lblViewB11BondPremium);
        treasuryPremiumView = (AnyTextView)rootView.findViewById(R.id.lblViewB12TreasuryObligations);
        taxExemptBondPremiumView = (AnyTextView)rootView.findViewById(R.id.lblViewB13TaxExemptBond);
        bondCusipView = (AnyTextView) rootView.findViewById(R.id.lblViewB14BondCSUIP);
        privacyNoticeView = (AnyTextView)rootView.findViewById(R.id.lblForPrivacy);
        copyAFormView = (AnyTextView)rootView.findViewById(R.id.lblCopyAForm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_federal_1099_int, container, false);
        loadUserAccount();
        bindViews();
        // Resets the loading state before the footer is written and before any request starts.
        loadingCallback.reset();
        // Needs userAccount from loadUserAccount and the footer views from bindViews, so it must
        // stay after both.
        bindFooterText();
        // Without a positive id no request is made, and bindFormData never runs.
        if(formId > 0){
            fetchFormData();
        }
        return rootView;
    }
}
