/*
 * Shows one Form 1099-R as a read-only filled form. When its view is created, it inflates the
 * layout, restores the signed-in account from the session JSON, binds every view and then asks a
 * loader for the form of the given tax year. The loader's callback either fills the views through
 * populateForm or only resets the loading indicator. The context, loading indicator, tax year and
 * heading flag come in through the constructor and are shared by all steps. The indicator is
 * hidden when the fetch starts and reset on every outcome of the callback.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.Form1099RFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099RDetailLoader;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Form1099RFragment extends androidx.fragment.app.Fragment {

    /**
     * Used for the loader request, toasts, error reports, the session read, date formatting and
     * the tablet check. It is supplied by the constructor, not taken from the fragment's host.
     */
    private Context context;
    private View rootView;
    /**
     * Shared with the caller. fetchForm hides it, and each callback path (null response, error, or
     * the finally block of populateForm) resets it.
     */
    private FormView loadingIndicator;
    /**
     * Applied once in bindViews to show or collapse headingLayout.
     */
    private boolean showHeading;

    private LinearLayout headingLayout;

    private AnyTextView taxYearView;
    private AnyTextView formDesc1View;
    private AnyTextView formDesc2View;

    private AnyTextView payerNameView;
    private AnyTextView payerAddressView;
    private AnyTextView payerCityStateZipView;
    private AnyTextView payerPhoneView;
    private AnyTextView payerEinView;

    private AnyTextView recipientNameView;
    private AnyTextView recipientAddressView;
    private AnyTextView recipientCityStateZipView;
    private AnyTextView recipientPhoneView;
    private AnyTextView recipientEinView;

    private AnyTextView accountNumberView;
    /**
     * The checkbox-style images (FATCA, 2b flags, box 7 IRA/SEP/SIMPLE) are toggled between
     * VISIBLE and GONE from boolean fields of the response rather than given text.
     */
    private ImageView fatcaImage;
    private AnyTextView box1GrossView;
    private AnyTextView box2aTaxableView;
    private ImageView taxNotDeterminedImage;
    private ImageView totalDistributionImage;
    private AnyTextView box3CapitalGainView;
    private AnyTextView box4WithheldView;
    private AnyTextView box5EmployeeContribView;
    private AnyTextView box6NetUnrealizedView;
    private AnyTextView box7DistributionCodesView;
    private ImageView distributionCode7Image;
    private AnyTextView box8OtherView;
    private AnyTextView box8OtherPercentView;
    private AnyTextView box9aPercentView;
    private AnyTextView box9bTotalContribView;
    private AnyTextView box10AllocableView;
    private AnyTextView box11YearView;
    private AnyTextView box12StateTaxView;
    /**
     * Boxes 12 to 17 each have two rows. The views without a suffix show the "a" values and the
     * views ending in 2 show the "b" values.
     */
    private AnyTextView box12StateTaxView2;
    private AnyTextView box13StateView;
    private AnyTextView box13StateView2;
    private AnyTextView box14StateDistView;
    private AnyTextView box14StateDistView2;
    private AnyTextView box15LocalTaxView;
    private AnyTextView box15LocalTaxView2;
    private AnyTextView box16LocalityView;
    private AnyTextView box16LocalityView2;
    private AnyTextView box17LocalDistView;
    private AnyTextView box17LocalDistView2;
    private AnyTextView paymentDateView;

    /**
     * Passed to the loader to choose which form to fetch. The tax year shown in the heading comes
     * from userAccount instead.
     */
    private int taxYear = 0;
    /**
     * Filled by loadUserAccount before bindViews runs, because bindViews reads its tax year for
     * the heading texts.
     */
    private UserAccount userAccount;

    // constructor to get a form
    public Form1099RFragment(Context context, FormView loadingIndicator, int taxYear, boolean showHeading) {
        this.context = context;
        this.loadingIndicator = loadingIndicator;
        this.showHeading = showHeading;
        this.taxYear = taxYear;
    }

    /**
     * Registered on the loader in fetchForm. Both methods run UI updates, so the loader is
     * expected to deliver them where views may be touched.
     */
    Form1099RDetailLoader.Callback formCallback = new Form1099RDetailLoader.Callback() {
        @Override
        public void onSuccess(Form1099RFederalModel formResponse) {
            // A null response leaves every view as laid out and only resets the indicator.
            if (formResponse != null) {
                populateForm(formResponse);
            } else {
                    /* case : response is null */
                loadingIndicator.reset();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // The error code and message are not used. The user sees the same fixed toast for any
            // failure.
            loadingIndicator.reset();
            new AppUtils().showToast(context, "somethings went wrong while get Form 1099-R");
        }
    };

    /**
     * get information and populate on views
     *
     * @param formResponse : form information
     */
    private void populateForm(Form1099RFederalModel formResponse) {

        // Any exception while deriving or setting values stops the remaining views from being
        // filled and is passed to ErrorReporter. The finally block still resets the indicator, so
        // the spinner ends in both cases.
        try {
            // Second name lines are appended with one space only when non-empty. For example,
            // "Acme" with "Trust" gives "Acme Trust", and "Acme" with an empty second line gives
            // "Acme". Addresses at 125 and 137 follow the same rule.
            String payerNameText = (!AppUtils.isNotEmpty(formResponse.getPayerName2()))
                    ? formResponse.getPayerName() :
                    formResponse.getPayerName() + " " + formResponse.getPayerName2();

            String recipientNameText = (!AppUtils.isNotEmpty(formResponse.getRecipientName2()))
                    ? formResponse.getRecipientName() :
                    formResponse.getRecipientName() + " " + formResponse.getRecipientName2();

            String payerAddr1Text = (!AppUtils.isNotEmpty(formResponse.getPayerAddress2()))
                    ? formResponse.getPayerAddress1() :
                    formResponse.getPayerAddress1() + " " + formResponse.getPayerAddress2();

            // The foreign-address flag decides what fills the state slot of formatAddress: the
            // country name from the country id for foreign addresses, otherwise the state name
            // from the state id. The first two address arguments are passed as null.
            String payerCityStZipText = (!formResponse.isPayerForeignAddress())
                    ? AppUtils.formatAddress(null, null, formResponse.getPayerCity(),
                    AppUtils.getStateName(formResponse.getPayerStateId()),
                    formResponse.getPayerZipCode()) :
                    AppUtils.formatAddress(null, null, formResponse.getPayerCity(),
                            AppUtils.getCountryName(formResponse.getPayerCountryId()),
                            formResponse.getPayerZipCode());

            String recipientAddrText = (!AppUtils.isNotEmpty(formResponse.getRecipientAddress2()))
                    ? formResponse.getRecipientAddress1() :
                    formResponse.getRecipientAddress1() + " " + formResponse.getRecipientAddress2();

            String recipientCityStZipText = (!formResponse.isRecipientForeignAddress())
                    ? AppUtils.formatAddress(null, null, formResponse.getRecipientCity(),
                    AppUtils.getStateName(formResponse.getRecipientStateId()),
                    formResponse.getRecipientZipCode()) :
                    AppUtils.formatAddress(null, null, formResponse.getRecipientCity(),
                            AppUtils.getCountryName(formResponse.getRecipientCountryId()),
                            formResponse.getRecipientZipCode());

            // The suffix follows the EIN flag. For example, an id "123" with isPayerEIN false
            // shows "123 (SSN)". The recipient line uses getRecipientSSN for the number in either
            // case and only changes the suffix.
            String PayerEin = formResponse.getPayerFINorSSN() + (formResponse.isPayerEIN() ? " (EIN)" : " (SSN)");

            String RecipientEin = formResponse.getRecipientSSN() + (formResponse.isRecipientEIN() ? " (EIN)" : " (SSN)");

            // Box 7 joins two codes with " | " when the second is present. For example, codes "A"
            // and "B" give "A | B", and a lone "A" gives "A". A null first code becomes an empty
            // string through nullToEmpty.
            String box7Text = AppUtils.isNotEmpty(formResponse.getB7DistributionCode2()) ?
                    AppUtils.nullToEmpty(formResponse.getB7DistributionCode1()) + " | " + AppUtils.nullToEmpty(formResponse.getB7DistributionCode2()) :
                    AppUtils.nullToEmpty(formResponse.getB7DistributionCode1());

            // A missing state identification number is shown as "-".
            String b13aStateNo = AppUtils.isNotEmpty(formResponse.getB13aStateIdentificationNo()) ?
                    formResponse.getB13aStateIdentificationNo() : "-";
            String b13bStateNo = AppUtils.isNotEmpty(formResponse.getB13bStateIdentificationNo()) ?
                    formResponse.getB13bStateIdentificationNo() : "-";
            // When the state is present the result is "state- number". For example, "CA" with no
            // number gives "CA- -". When the state is empty, "----" is shown even if a number
            // exists.
            String b13aStateId = AppUtils.isNotEmpty(formResponse.getB13aState()) ? formResponse.getB13aState() + "- " + b13aStateNo : "----";
            String b13bStateId = AppUtils.isNotEmpty(formResponse.getB13bState()) ? formResponse.getB13bState() + "- " + b13bStateNo : "----";

            //set text
            payerNameView.setText(payerNameText);
            payerAddressView.setText(payerAddr1Text);
            payerCityStateZipView.setText(payerCityStZipText);
            payerPhoneView.setText(AppUtils.nullToEmpty(formResponse.getPayerPhone()));
            payerEinView.setText(PayerEin);

            recipientNameView.setText(recipientNameText);
            recipientAddressView.setText(recipientAddrText);
            recipientCityStateZipView.setText(recipientCityStZipText);
            recipientPhoneView.setText(AppUtils.nullToEmpty(formResponse.getRecipientPhone()));
            recipientEinView.setText(RecipientEin);

            accountNumberView.setText(AppUtils.nullToEmpty(formResponse.getAccountNumber()));
            // FATCA filing decides whether its check image is shown at all, not which image is
            // drawn.
            fatcaImage.setVisibility(formResponse.isFATCAFiling() ? View.VISIBLE : View.GONE);

            // All money boxes go through AppUtils.formatAmount, so their display format is decided
            // there and not here.
            box1GrossView.setText(AppUtils.formatAmount(formResponse.getB1GrossDistribution()));
            box2aTaxableView.setText(AppUtils.formatAmount(formResponse.getB2aTaxableAmount()));
            taxNotDeterminedImage.setVisibility(formResponse.isB2bIsTaxableAmountNotDetermined() ? View.VISIBLE : View.GONE);
            totalDistributionImage.setVisibility(formResponse.isB2bIsTotalDistribution() ? View.VISIBLE : View.GONE);
            box3CapitalGainView.setText(AppUtils.formatAmount(formResponse.getB3CapitalGain()));
            box4WithheldView.setText(AppUtils.formatAmount(formResponse.getB4FITWithheld()));
            box5EmployeeContribView.setText(AppUtils.formatAmount(formResponse.getB5EmployeeContribution()));
            box6NetUnrealizedView.setText(AppUtils.formatAmount(formResponse.getB6NetUnrealizedAppreciation()));

            box7DistributionCodesView.setText(box7Text);
            distributionCode7Image.setVisibility(formResponse.isB7IsIRASimple() ? View.VISIBLE : View.GONE);

            box8OtherView.setText(AppUtils.formatAmount(formResponse.getB8OtherAmount()));
            // A "%" sign is added only to a non-empty percentage. For example, "25" shows "25%",
            // and an empty value leaves the view blank. Box 9a at 195 works the same way.
            box8OtherPercentView.setText(AppUtils.isNotEmpty(formResponse.getB8OtherPercentage()) ?
                    AppUtils.nullToEmpty(formResponse.getB8OtherPercentage()) + "%" : "");
            box9aPercentView.setText(AppUtils.isNotEmpty(formResponse.getB9TotalDistributionPercentage()) ?
                    AppUtils.nullToEmpty(formResponse.getB9TotalDistributionPercentage()) + "%" : "");
            box9bTotalContribView.setText(AppUtils.formatAmount(formResponse.getB9TotalEmployeeDistribution()));
            box10AllocableView.setText(AppUtils.formatAmount(formResponse.getB10AmountAllocableToIRR()));

            // Box 11 is shown as text as received, with null turned into an empty string.
            box11YearView.setText(AppUtils.nullToEmpty(formResponse.getB11YearDesignRoth()));

            box12StateTaxView.setText(AppUtils.formatAmount(formResponse.getB12aStateTaxWithheld()));
            box12StateTaxView2.setText(AppUtils.formatAmount(formResponse.getB12bStateTaxWithheld()));
            box13StateView.setText(b13aStateId);
            box13StateView2.setText(b13bStateId);
            box14StateDistView.setText(AppUtils.formatAmount(formResponse.getB14aStateDistribution()));
            box14StateDistView2.setText(AppUtils.formatAmount(formResponse.getB14bStateDistribution()));
            box15LocalTaxView.setText(AppUtils.formatAmount(formResponse.getB15aLocalTaxWithheld()));
            box15LocalTaxView2.setText(AppUtils.formatAmount(formResponse.getB15bLocalTaxWithheld()));

            // Unlike the other boxes, an empty locality name hides its view (GONE) instead of
            // leaving blank text. Nothing in this class makes that view visible again.
            if (AppUtils.isNotEmpty(formResponse.getB16aNameOfLocality())) {
                box16LocalityView.setText(AppUtils.nullToEmpty(formResponse.getB16aNameOfLocality()));
            } else {
                box16LocalityView.setVisibility(View.GONE);
            }

            if (AppUtils.isNotEmpty(formResponse.getB16bNameOfLocality())) {
                box16LocalityView2.setText(AppUtils.nullToEmpty(formResponse.getB16bNameOfLocality()));
            } else {
                box16LocalityView2.setVisibility(View.GONE);
            }

            box17LocalDistView.setText(AppUtils.formatAmount(formResponse.getB17aLocalDistribution()));
            box17LocalDistView2.setText(AppUtils.formatAmount(formResponse.getB17bLocalDistribution()));
            // The payment date is formatted with the fragment's context, so its presentation
            // depends on AppUtils.formatDate.
            paymentDateView.setText(AppUtils.formatDate(context, formResponse.getDateOfPayment()));

        } catch (Exception ex) {
            // The reporter is created only for its side effect and no reference to it is kept.
            new ErrorReporter(context, ex);

        } finally {
            loadingIndicator.reset();
        }
    }

    /**
     * Reads the stored account JSON and lets Gson build the UserAccount. The empty UserAccount
     * made first is replaced by the parsed result. Gson returns null for null JSON, which would
     * leave userAccount null.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        com.google.gson.Gson converterGson = new com.google.gson.Gson();
        String userAccountJson = sessionStore.getUserAccountJson(context);
        userAccount = converterGson.fromJson(userAccountJson, UserAccount.class);
    }

    /**
     * Needs rootView already inflated and userAccount already loaded. It looks up every view once,
     * then applies the heading visibility and heading texts.
     */
    private void bindViews() {

        headingLayout = (LinearLayout) rootView.findViewById(R.id.form1099RHeadingLayout);

        taxYearView = (AnyTextView) rootView.findViewById(R.id.lblTaxYear);
        formDesc1View = (AnyTextView) rootView.findViewById(R.id.lblFormDesc1);
        formDesc2View = (AnyTextView) rootView.findViewById(R.id.lblFormDesc2);

        payerNameView = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        payerAddressView = (AnyTextView) rootView.findViewById(R.id.lblPayerAddress);
        payerCityStateZipView = (AnyTextView) rootView.findViewById(R.id.lblPayerCityStateIdZip);
        payerPhoneView = (AnyTextView) rootView.findViewById(R.id.lblPayerPhone);
        payerEinView = (AnyTextView) rootView.findViewById(R.id.lblPayersEIN);

        recipientNameView = (AnyTextView) rootView.findViewById(R.id.lblRecipientName);
        recipientAddressView = (AnyTextView) rootView.findViewById(R.id.lblRecipientAddress);
        recipientCityStateZipView = (AnyTextView) rootView.findViewById(R.id.lblRecipientCityStateIdZip);
        recipientPhoneView = (AnyTextView) rootView.findViewById(R.id.lblRecipientPhone);
        recipientEinView = (AnyTextView) rootView.findViewById(R.id.lblRecipientEIN);

        accountNumberView = (AnyTextView) rootView.findViewById(R.id.lblAccountNumber);
        fatcaImage = (ImageView) rootView.findViewById(R.id.imgFATCAChecked);

        box1GrossView = (AnyTextView) rootView.findViewById(R.id.lbl1GrossDistribution);
        box2aTaxableView = (AnyTextView) rootView.findViewById(R.id.lbl2aTaxableAmount);
        taxNotDeterminedImage = (ImageView) rootView.findViewById(R.id.imgTaxAmtNotDetermined);
        totalDistributionImage = (ImageView) rootView.findViewById(R.id.imgTotalDistribution);
        box3CapitalGainView = (AnyTextView) rootView.findViewById(R.id.lbl3CapitalGain);
        box4WithheldView = (AnyTextView) rootView.findViewById(R.id.lbl4FederalIncomeTaxWithHeld);
        box5EmployeeContribView = (AnyTextView) rootView.findViewById(R.id.lbl5EmployeeContribution);
        box6NetUnrealizedView = (AnyTextView) rootView.findViewById(R.id.lbl6NetUnRealizedAppreciation);
        box7DistributionCodesView = (AnyTextView) rootView.findViewById(R.id.lbl7DistributionCodes);
        distributionCode7Image = (ImageView) rootView.findViewById(R.id.img7DistributionCode);
        box8OtherView = (AnyTextView) rootView.findViewById(R.id.lbl8Other1);
        box8OtherPercentView = (AnyTextView) rootView.findViewById(R.id.lbl8Other2);
        box9aPercentView = (AnyTextView) rootView.findViewById(R.id.lbl9aTotalDistribution);
        box9bTotalContribView = (AnyTextView) rootView.findViewById(R.id.lbl9bTotalContribution);
        box10AllocableView = (AnyTextView) rootView.findViewById(R.id.lbl10AmountAllocable);
        box11YearView = (AnyTextView) rootView.findViewById(R.id.lbl11FirstYearOfDesig);

        box12StateTaxView = (AnyTextView) rootView.findViewById(R.id.lbl12StateTaxWithHeld);
        box12StateTaxView2 = (AnyTextView) rootView.findViewById(R.id.lbl12StateTaxWithHeld2);
        box13StateView = (AnyTextView) rootView.findViewById(R.id.lbl13StateNameNumber);
        box13StateView2 = (AnyTextView) rootView.findViewById(R.id.lbl13StateNameNumber2);
        box14StateDistView = (AnyTextView) rootView.findViewById(R.id.lbl14StateDistribution);
        box14StateDistView2 = (AnyTextView) rootView.findViewById(R.id.lbl14StateDistribution2);
        box15LocalTaxView = (AnyTextView) rootView.findViewById(R.id.lbl15LocalTaxWithHeld);
        box15LocalTaxView2 = (AnyTextView) rootView.findViewById(R.id.lbl15LocalTaxWithHeld2);
        box16LocalityView = (AnyTextView) rootView.findViewById(R.id.lbl16NameOfLocality);
        box16LocalityView2 = (AnyTextView) rootView.findViewById(R.id.lbl16NameOfLocality2);
        box17LocalDistView = (AnyTextView) rootView.findViewById(R.id.lbl17LocalDistribution);
        box17LocalDistView2 = (AnyTextView) rootView.findViewById(R.id.lbl17LocalDistribution2);
        paymentDateView = (AnyTextView) rootView.findViewById(R.id.lblDateOfPayment);

        headingLayout.setVisibility(this.showHeading ? View.VISIBLE : View.GONE);

        // The heading year comes from the stored account, not from the taxYear given to the
        // constructor, so the two can differ.
        taxYearView.setText(userAccount.getTaxYear());

        // The form description texts are written only on tablets. On phones the description views
        // keep whatever the layout defines.
        if (DeviceUtils.isTablet(context)) {

            // The first description is fully bold, and " File with Form 1096" is appended as plain
            // text.
            formDesc1View.setText(AppUtils.boldText("Copy A\nFor\nInternal Revenue\nService Center"));
            formDesc1View.append(" File with Form 1096");

            formDesc2View.setText("For Privacy Act \nand Paperwork \nReduction Act \nNotice, see the\n");
            // The second description is plain text followed by bold text that embeds the account's
            // tax year.
            formDesc2View.append(AppUtils.boldText(userAccount.getTaxYear() + " General Instructions for \nCertain \nInformation \nReturns."));

        }
    }

    /**
     * Starts the network load. populateForm later writes into the views that bindViews found, so
     * this must run after bindViews.
     */
    private void fetchForm() {

        // Hidden here and reset in the callback, whether it succeeds, gets null or fails.
        loadingIndicator.hide();

        //Call Form1099R Loader
        Form1099RDetailLoader loader = new Form1099RDetailLoader();
        // The tax year from the constructor selects the form. The callback is registered on the
        // next line, after the load request.
        loader.loadForm1099RDetail(context, this.taxYear);
        loader.setCallback(formCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_view_federal_1099_r, container, false);

        // The order matters. bindViews reads userAccount, and the form callback writes into views
        // that bindViews must have assigned first.
        loadUserAccount();
        bindViews();
        fetchForm();

        // The view is returned while the form may still be loading, and its fields are filled when
        // the callback arrives.
        return this.rootView;
    }
}
