/*
 * Shows one Form 1099-B record as a read-only form laid out on the screen. When the view is
 * created, the code parses the signed-in account from JSON in the session store. It then looks up
 * every label and checkbox image and fills the heading text that depends on the account's tax
 * year. Next it asks Form1099BDetailLoader for the record at yearIndex. The answer arrives through
 * formListener: populateForm copies each model field into its view, and every completion path
 * resets the shared loading indicator.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099BDetailLoader;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.Form1099BFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

/**
 * Every view field below stays null until onCreateView has run bindViews, so populateForm must
 * only run after the view has been created.
 */
public class Federal1099BFragment extends Fragment {
    /**
     * Supplied through the constructor and used for the session lookup, the loader request,
     * toasts, form icons and error reporting, instead of the fragment's own attached context.
     */
    private Context context;
    private View rootView;
    /**
     * Shared with the host screen: requestForm hides it when the request starts, and reset is
     * called on the null-result, error and populateForm paths.
     */
    private FormView loadingIndicator;
    /**
     * Read once in bindViews to show or collapse the heading block; changing it later has no
     * effect on a view that already exists.
     */
    private boolean showHeading ;
    /**
     * Filled from session JSON in loadUserAccount; bindViews reads its tax year for the heading
     * labels, so it must be loaded first.
     */
    private UserAccount userAccount;

    private LinearLayout headingLayout;

    //----TOP SECTION----
    private AnyTextView taxYearText;
    private AnyTextView privacyNoticeText;
    private AnyTextView copyANoticeText;

    private AnyTextView payerNameText;
    private AnyTextView payerAddressText;
    private AnyTextView payerCityStateText;
    private AnyTextView payerPhoneText;
    private AnyTextView payerEinText;

    private AnyTextView recipientNameText;
    private AnyTextView recipientAddressText;
    private AnyTextView recipientCityStateText;
    private AnyTextView recipientEinText;
    private AnyTextView recipientPhoneText;

    private AnyTextView accountNumberText;

    private AnyTextView cusipText;



    //-----MIDDLE SECTION -----

    private AnyTextView propertyDescriptionText;
    private AnyTextView  acquiredDateText;
    private AnyTextView soldDateText;
    private AnyTextView proceedsText;
    private AnyTextView costOrBasisText;

    private AnyTextView marketDiscountText;
    private AnyTextView washSaleLossText;
    private AnyTextView federalTaxText;

    private AnyTextView closedContractsPlText;
    private AnyTextView unrealized2015PlText;
    private AnyTextView unrealized2016PlText;
    private AnyTextView aggregatePlText;
    private AnyTextView barteringText;

    private ImageView form8949Image;
    private AnyTextView applicableOn8949Text;


    //----STATE SPECIFIC SECTION ----

    private AnyTextView stateNameText;
    private AnyTextView secondStateNameText;
    private AnyTextView stateIdText;
    private AnyTextView secondStateIdText;
    private AnyTextView stateTaxText;
    private AnyTextView secondStateTaxText;

    private  ImageView factaCheckImage;
    private  ImageView tinCheckImage;
    private  ImageView shortTermCheckImage;
    private  ImageView longTermCheckImage;
    private  ImageView ordinaryCheckImage;
    private  ImageView basisReportedCheckImage;
    private  ImageView noncoveredCheckImage;
    private  ImageView grossProceedsCheckImage;
    private  ImageView netProceedsCheckImage;
    private  ImageView lossNotAllowedCheckImage;
    private  ImageView collectiblesCheckImage;

    /**
     * Passed unchanged to the loader to choose which year's record to fetch.
     */
    private int yearIndex = 0;


    /**
     * All four arguments are stored as given; nothing is read from a Bundle, so these values exist
     * only on instances built through this constructor.
     */
    public Federal1099BFragment(Context context, FormView loadingIndicator, int yearIndex, boolean showHeading) {
        this.context = context;
        this.loadingIndicator = loadingIndicator;
        this.showHeading = showHeading;
        this.yearIndex = yearIndex;
    }



    /**
     * Parses the stored account JSON with Gson on every view creation, so the tax year shown
     * reflects the session at that moment; the UserAccount built on the line before is replaced by
     * the parsed result.
     */
    private void loadUserAccount(){
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        Gson gson = new Gson();
        userAccount = gson.fromJson(sessionStore.getUserAccountJson(context),UserAccount.class);
    }

    /**
     * Looks up all views from rootView, sets their initial visibility and fills the
     * account-dependent heading text; field data is written later by populateForm.
     */
    private void bindViews(){
        headingLayout = (LinearLayout) rootView.findViewById(R.id.form1099BHeadingLayout);

        //--Top Section----
        taxYearText = (AnyTextView) rootView.findViewById(R.id.lblViewTaxYear);
        privacyNoticeText = (AnyTextView) rootView.findViewById(R.id.lblForPrivacy);
        copyANoticeText = (AnyTextView) rootView.findViewById(R.id.lblCopyAForm);

        payerNameText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersName);
        payerAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewPayerAddress);
        payerCityStateText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersCityStateIdZip);
        payerPhoneText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersPhone);
        payerEinText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersEIN);

        recipientNameText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientName);
        recipientAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientAddress);
        recipientCityStateText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientCityStateIdZip);
        recipientEinText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientEIN);
        recipientPhoneText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientPhone);

        accountNumberText = (AnyTextView) rootView.findViewById(R.id.lblAccountNumber);
        cusipText = (AnyTextView)rootView.findViewById(R.id.lblCUSIPNumber);

        form8949Image = (ImageView) rootView.findViewById(R.id.lblApplicableOn8949ImageView);
        // The 8949 image and its text label act as a pair with one shown at a time: the text stays
        // visible as a placeholder until populateForm decides whether an icon replaces it.
        form8949Image.setVisibility(View.GONE);

        applicableOn8949Text = (AnyTextView)rootView.findViewById(R.id.lblApplicableOn8949Checkbox);
        applicableOn8949Text.setVisibility(View.VISIBLE);


        //---Middle Section----

        propertyDescriptionText = (AnyTextView) rootView.findViewById(R.id.lblPropertyDescription);
        acquiredDateText = (AnyTextView) rootView.findViewById(R.id.lblDateAcquired);
        soldDateText = (AnyTextView) rootView.findViewById(R.id.lblDateSoldOrDisposed);
        proceedsText = (AnyTextView) rootView.findViewById(R.id.lblProceeds);
        costOrBasisText = (AnyTextView) rootView.findViewById(R.id.lblCostOrOtherBasis);

        marketDiscountText = (AnyTextView) rootView.findViewById(R.id.lblAccruedMarketDiscount);
        washSaleLossText = (AnyTextView) rootView.findViewById(R.id.lblWashSaleLossDisallowed);
        federalTaxText = (AnyTextView) rootView.findViewById(R.id.lblFederalIncomeTaxWithHeld);

        closedContractsPlText = (AnyTextView) rootView.findViewById(R.id.lblProfitOrLossOnClosedContracts);
        unrealized2015PlText = (AnyTextView) rootView.findViewById(R.id.lblUnrealizedProfitOn2015OpenContracts);
        unrealized2016PlText = (AnyTextView) rootView.findViewById(R.id.lblUnrealizedProfitOn2016OpenContracts);
        aggregatePlText = (AnyTextView) rootView.findViewById(R.id.lblAggregateProfitOrLossOnContracts);
        barteringText = (AnyTextView) rootView.findViewById(R.id.lblBartering);

        //----State Specific Section----
        stateNameText = (AnyTextView) rootView.findViewById(R.id.lblViewStateName);
        secondStateNameText = (AnyTextView) rootView.findViewById(R.id.lblViewStateName1);
        stateIdText = (AnyTextView) rootView.findViewById(R.id.lblViewStateIdentificationNo);
        secondStateIdText = (AnyTextView) rootView.findViewById(R.id.lblViewStateIdentificationNo1);
        stateTaxText = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithheld);
        secondStateTaxText = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithheld1);

        factaCheckImage = (ImageView) rootView.findViewById(R.id.FATCACheckedImg);
        tinCheckImage = (ImageView) rootView.findViewById(R.id.TINCheckedImg);
        shortTermCheckImage = (ImageView) rootView.findViewById(R.id.stortTermGainCheckedImg);
        longTermCheckImage = (ImageView) rootView.findViewById(R.id.longTermGainCheckedImg);
        ordinaryCheckImage = (ImageView) rootView.findViewById(R.id.ordinaryGainCheckedImg);
        basisReportedCheckImage = (ImageView) rootView.findViewById(R.id.checkIfBasisReportedCheckedImg);
        noncoveredCheckImage = (ImageView) rootView.findViewById(R.id.checkIfNoncoveredSecurityCheckedImg);
        grossProceedsCheckImage = (ImageView) rootView.findViewById(R.id.grossProceedsCheckedImg);
        netProceedsCheckImage = (ImageView) rootView.findViewById(R.id.netProceedsCheckedImg);
        lossNotAllowedCheckImage = (ImageView) rootView.findViewById(R.id.checkIfLossNotAllowedCheckedImg);
        collectiblesCheckImage = (ImageView) rootView.findViewById(R.id.checkIfCollectibleProceedsCheckedImg);

        // GONE rather than INVISIBLE, so a hidden heading takes no space in the layout.
        headingLayout.setVisibility(showHeading ? View.VISIBLE : View.GONE);

        taxYearText.setText(userAccount.getTaxYear());
        // setText replaces any earlier content and append adds after it, so the label reads as a
        // bold block followed by a plain filing line.
        copyANoticeText.setText(AppUtils.boldText("Copy A\nFor\nInternal Revenue\nService Center\n"));
        copyANoticeText.append("File with Form 1096");
        // The plain lead-in is set first and the bold tail, which starts with the tax year, is
        // appended after it, so both parts show in one label with mixed styling.
        privacyNoticeText.setText("For Privacy Act\nand Paperwork\nReduction Act\nNotice, see the\n ");
        privacyNoticeText.append(AppUtils.boldText(userAccount.getTaxYear()+" General\nInstructions for\nCertain\nInformation\nReturns."));


    }

    /**
     * Hides the indicator, then starts the loader for yearIndex and registers formListener as the
     * callback that will receive the result.
     */
    private void requestForm(){
        loadingIndicator.hide();
        Form1099BDetailLoader form1099BDetailLoader = new Form1099BDetailLoader();
        form1099BDetailLoader.loadForm1099BDetail(context,yearIndex);
        form1099BDetailLoader.setCallback(formListener);
    }

    /**
     * The order matters: the layout must be inflated before bindViews can find views, and the
     * account must be loaded before bindViews reads its tax year. The request comes last so the
     * callback finds every view bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_view_federal_1099_b, container, false);
        loadUserAccount();
        this.bindViews();
        requestForm();
        return rootView;
    }

    /**
     * Callback held as a field so the loader can call back into this fragment; both branches
     * finish by resetting the loading indicator, directly or through populateForm.
     */
    Form1099BDetailLoader.Callback formListener = new Form1099BDetailLoader.Callback() {
        @Override
        public void onSuccess(Form1099BFederalModel form1099BFederalModel) {
            // A null model is treated as nothing to show: the placeholders set by bindViews stay
            // in place and only the indicator is reset.
            if(form1099BFederalModel!=null) {
                populateForm(form1099BFederalModel);
            }else {
                loadingIndicator.reset();
            }
        }

        @Override
        public void onError(int i, String s) {
            loadingIndicator.reset();
            new AppUtils().showToast(context,"Something went wrong!!");
        }
    };

    /**
     * The whole fill runs inside one try block, so an exception part-way through, such as a null
     * payer or recipient details object, leaves the fields set before it in place and sends the
     * exception to ErrorReporter. The finally block resets the indicator whether or not the fill
     * succeeds.
     */
    private void populateForm(Form1099BFederalModel form1099BFederalModel){ try{

        // The second name line is appended after a space only when it is non-empty: for example
        // "Acme" and "Holdings" give "Acme Holdings", while "Acme" with an empty second line gives
        // just "Acme". The address lines below follow the same rule.
        String payerName = AppUtils.isNotEmpty(form1099BFederalModel.getPayerDetails().getPayerName2()) ? (form1099BFederalModel.getPayerDetails().getPayerName() + " " + form1099BFederalModel.getPayerDetails().getPayerName2()) : form1099BFederalModel.getPayerDetails().getPayerName();
        String recipientName = AppUtils.isNotEmpty(form1099BFederalModel.getRecipientDetails().getRecipientName2()) ? (form1099BFederalModel.getRecipientDetails().getRecipientName() + " " + form1099BFederalModel.getRecipientDetails().getRecipientName2()) : form1099BFederalModel.getRecipientDetails().getRecipientName();

        String payerAddress  = AppUtils.isNotEmpty(form1099BFederalModel.getPayerDetails().getPayerAddress2()) ? (form1099BFederalModel.getPayerDetails().getPayerAddress1() + " " + form1099BFederalModel.getPayerDetails().getPayerAddress2()) : form1099BFederalModel.getPayerDetails().getPayerAddress1();
        String payerCity = form1099BFederalModel.getPayerDetails().getPayerCity();
        // Foreign addresses show the country in place of the state
        String payerState = form1099BFederalModel.getPayerDetails().isPayerForeignAddress() ? AppUtils.getCountryName(form1099BFederalModel.getPayerDetails().getPayerCountryId()) : AppUtils.getStateName(form1099BFederalModel.getPayerDetails().getPayerStateId());
        String payerZip = form1099BFederalModel.getPayerDetails().isPayerForeignAddress() ? form1099BFederalModel.getPayerDetails().getPayerZipCode() : form1099BFederalModel.getPayerDetails().getPayerZipCode();

        // Only the city, state or country, and zip are passed; the first two slots are null, so
        // the street line stays in its own label.
        String payerCityStateZip = AppUtils.formatAddress(null,null,payerCity,payerState,payerZip);

        String recipientAddress = AppUtils.isNotEmpty(form1099BFederalModel.getRecipientDetails().getRecipientAddress2()) ? (form1099BFederalModel.getRecipientDetails().getRecipientAddress1() + " " + form1099BFederalModel.getRecipientDetails().getRecipientAddress2()) : form1099BFederalModel.getRecipientDetails().getRecipientAddress1();
        String recipientCity = form1099BFederalModel.getRecipientDetails().getRecipientCity();
        String recipientState = form1099BFederalModel.getRecipientDetails().isForeignAddress() ? AppUtils.getCountryName(form1099BFederalModel.getRecipientDetails().getRecipientCountryId()) : AppUtils.getStateName(form1099BFederalModel.getRecipientDetails().getRecipientStateId());
        String recipientZip = form1099BFederalModel.getRecipientDetails().isForeignAddress() ? form1099BFederalModel.getRecipientDetails().getRecipientZipCode() : form1099BFederalModel.getRecipientDetails().getRecipientZipCode();

        String recipientCityStateZip = AppUtils.formatAddress(null,null,recipientCity,recipientState,recipientZip);

        // The suffix labels the kind of number shown; for example a payer TIN with isPayerEIN true
        // is displayed as the TIN followed by " (EIN)", and otherwise as the TIN followed by "
        // (SSN)".
        String payerTIN;
        String recipientTIN;
        if (form1099BFederalModel.getPayerDetails().isPayerEIN()){
            payerTIN = " (EIN)";
        }else {
            payerTIN = " (SSN)";
        }
        if (form1099BFederalModel.getRecipientDetails().isRecipientEIN()){
            recipientTIN = " (EIN)";
        }else {
            recipientTIN = " (SSN)";
        }

        //Set text on fields..
        payerNameText.setText(payerName);
        payerAddressText.setText(payerAddress);
        payerCityStateText.setText(payerCityStateZip);


        // Two phone getters are tried in order and the first non-empty one wins. If both are empty
        // the row is set to GONE so it collapses, rather than showing an empty label.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getPayerDetails().getPayerPhoneNumber())){
            payerPhoneText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getPayerDetails().getPayerPhoneNumber()));
            payerPhoneText.setVisibility(View.VISIBLE);
        }else if (AppUtils.isNotEmpty(form1099BFederalModel.getPayerDetails().getPayerPhone())){
            payerPhoneText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getPayerDetails().getPayerPhone()));
            payerPhoneText.setVisibility(View.VISIBLE);
        }else {
            payerPhoneText.setVisibility(View.GONE);
        }



        payerEinText.setText(form1099BFederalModel.getPayerDetails().getPayerTIN()+payerTIN);

        recipientNameText.setText(recipientName);
        recipientEinText.setText(form1099BFederalModel.getRecipientDetails().getRecipientTIN()+recipientTIN);
        recipientAddressText.setText(recipientAddress);
        recipientCityStateText.setText(recipientCityStateZip);


        // The recipient check mirrors the payer check, but here the telephone-number getter is
        // tried before the phone-number getter.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getRecipientDetails().getRecipientTelephoneNumber())){
            recipientPhoneText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getRecipientDetails().getRecipientTelephoneNumber()));
            recipientPhoneText.setVisibility(View.VISIBLE);
        }else if (AppUtils.isNotEmpty(form1099BFederalModel.getRecipientDetails().getRecipientPhoneNumber())){
            recipientPhoneText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getRecipientDetails().getRecipientPhoneNumber()));
            recipientPhoneText.setVisibility(View.VISIBLE);
        }else {
            recipientPhoneText.setVisibility(View.GONE);
        }




        // Optional identifiers show "-" when empty, so a missing value is visibly blank instead of
        // leaving earlier text in the label.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getAccountNumber())){
            accountNumberText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getAccountNumber()));
        }else {
            accountNumberText.setText("-");
        }
        if (AppUtils.isNotEmpty(form1099BFederalModel.getCUSIPNumber())){
            cusipText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getCUSIPNumber()));
        }else {
            cusipText.setText("-");
        }

        if (AppUtils.isNotEmpty(form1099BFederalModel.getB1aPropertyDescription())){
            propertyDescriptionText.setText(AppUtils.nullToEmpty(form1099BFederalModel.getB1aPropertyDescription()));
        }else {
            propertyDescriptionText.setText("-");
        }

        // The raw date decides whether there is a value, but the preformatted string getter
        // supplies the text that is displayed.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getB1bAcquiredDate())){
            acquiredDateText.setText(form1099BFederalModel.getB1bAcquiredDateStr());
        }else {
            acquiredDateText.setText("-");
        }

        if (AppUtils.isNotEmpty(form1099BFederalModel.getB1cSoldDate())){
            soldDateText.setText(form1099BFederalModel.getB1cSoldDateStr());
        }else {
            soldDateText.setText("-");
        }


        // Each box flag shows its check image only when true; GONE leaves the empty box from the
        // layout visible underneath.
        factaCheckImage.setVisibility(form1099BFederalModel.isFACTAFiling() ? View.VISIBLE : View.GONE);
        tinCheckImage.setVisibility(form1099BFederalModel.isSecondTINNot() ? View.VISIBLE : View.GONE);
        shortTermCheckImage.setVisibility(form1099BFederalModel.isB2IsShortTerm() ? View.VISIBLE : View.GONE);
        longTermCheckImage.setVisibility(form1099BFederalModel.isB2IsLongTerm() ? View.VISIBLE : View.GONE);
        ordinaryCheckImage.setVisibility(form1099BFederalModel.isB2IsOrdinary() ? View.VISIBLE : View.GONE);
        basisReportedCheckImage.setVisibility(form1099BFederalModel.isB3IsBasisReported() ? View.VISIBLE : View.GONE);
        noncoveredCheckImage.setVisibility(form1099BFederalModel.isB5IsNoncoveredSecurity() ? View.VISIBLE : View.GONE);
        grossProceedsCheckImage.setVisibility(form1099BFederalModel.isB6IsGrossProceeds() ? View.VISIBLE : View.GONE);
        netProceedsCheckImage.setVisibility(form1099BFederalModel.isB6IsNetProceeds() ? View.VISIBLE : View.GONE);
        lossNotAllowedCheckImage.setVisibility(form1099BFederalModel.isB7IsLossNotAllowed() ? View.VISIBLE : View.GONE);
        collectiblesCheckImage.setVisibility(form1099BFederalModel.isB12IsCollectiblesProceeds() ? View.VISIBLE : View.GONE);

        // A non-empty 8949 code swaps the text placeholder for an icon that AppUtils resolves from
        // that code; otherwise the text label shows "-". In both branches exactly one of the pair
        // stays visible.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getForm8949Code())){
            form8949Image.setVisibility(View.VISIBLE);
            Drawable image = AppUtils.getFormIcon(context, form1099BFederalModel.getForm8949Code());
            form8949Image.setImageDrawable(image);
            applicableOn8949Text.setVisibility(View.GONE);
        }else {
            form8949Image.setVisibility(View.GONE);
            applicableOn8949Text.setVisibility(View.VISIBLE);
            applicableOn8949Text.setText("-");
        }

        // These amounts come from the model's string getters and are shown as returned, with no
        // "-" placeholder; an empty string leaves the label blank.
        proceedsText.setText(form1099BFederalModel.getB1dProceedsStr());
        costOrBasisText.setText(form1099BFederalModel.getB1eOtherBasisCostStr());
        marketDiscountText.setText(form1099BFederalModel.getB1fAccruedMarketDiscountStr());
        washSaleLossText.setText(form1099BFederalModel.getB1gWashSaleLossStr());
        federalTaxText.setText(form1099BFederalModel.getB4FederalIncomeTaxStr());

        closedContractsPlText.setText(form1099BFederalModel.getB8ClosedRealizedPLStr());
        unrealized2015PlText.setText(form1099BFederalModel.getB9OpenUnrealizedPL2016Str());
        unrealized2016PlText.setText(form1099BFederalModel.getB10OpenUnrealizedPL2017Str());
        aggregatePlText.setText(form1099BFederalModel.getB11AggregatePLStr());
        // Unlike the amounts above, bartering is formatted here by AppUtils.formatAmount rather
        // than by the model.
        barteringText.setText(AppUtils.formatAmount(form1099BFederalModel.getB13Bartering()));

        // Each of the two state columns falls back to "-" on its own, so a record with only one
        // state shows values in the first column and dashes in the second.
        if (AppUtils.isNotEmpty(form1099BFederalModel.getB14aStateCode())){
            stateNameText.setText(String.valueOf(form1099BFederalModel.getB14aStateCode()));
        }else {
            stateNameText.setText("-");
        }
        if (AppUtils.isNotEmpty(form1099BFederalModel.getB14bStateCode())){
            secondStateNameText.setText(String.valueOf(form1099BFederalModel.getB14bStateCode()));
        }else {
            secondStateNameText.setText("-");
        }

        if (AppUtils.isNotEmpty(form1099BFederalModel.getB15aStateIdNunber())){
            stateIdText.setText(String.valueOf(form1099BFederalModel.getB15aStateIdNunber()));
        }else {
            stateIdText.setText("-");
        }


        // Same rule as the first state ID, written as a single conditional expression.
        secondStateIdText.setText(AppUtils.isNotEmpty(form1099BFederalModel.getB15bStateIdNunber()) ? String.valueOf(form1099BFederalModel.getB15bStateIdNunber()) : "-");


        // The state tax is converted with String.valueOf before it is checked, so a value that
        // fails AppUtils.isValidAmount shows "0.00" instead of "-", keeping the column numeric.
        if (AppUtils.isValidAmount(String.valueOf(form1099BFederalModel.getB16aStateTax()))){
            stateTaxText.setText(AppUtils.formatAmount(String.valueOf(form1099BFederalModel.getB16aStateTax())));
        }else {
            stateTaxText.setText("0.00");
        }
        if (AppUtils.isValidAmount(String.valueOf(form1099BFederalModel.getB16bStateTax()))){
            secondStateTaxText.setText(AppUtils.formatAmount(String.valueOf(form1099BFederalModel.getB16bStateTax())));
        }else {
            secondStateTaxText.setText("0.00");
        }
        }catch (Exception e){
        new ErrorReporter(context,e);
        }finally {
            // Runs on success and failure alike, so the indicator is never left in its hidden
            // state after a non-null result arrives.
            loadingIndicator.reset();
        }
    }
}
