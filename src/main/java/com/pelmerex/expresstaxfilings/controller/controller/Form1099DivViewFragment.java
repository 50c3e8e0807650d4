/*
 * Shows one stored 1099-DIV federal record as a read-only form. onCreateView inflates the layout,
 * reads the user account from the session JSON, binds the views and fills the fixed notice labels.
 * When the record index is positive it then starts an asynchronous load. The loader's callback
 * keeps the returned model and calls populateViews, which writes the payer, recipient, box
 * amounts, checkmarks and state fields into the bound views. loadUserAccount must run before
 * setNoticeTexts and populateViews, and findViews before both, because they read the fields those
 * steps set.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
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
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099DivDetailLoader;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Form1099DivViewFragment extends Fragment {

    private LinearLayout federalViewLayout;
    private LinearLayout miscHeadingLayout;
    private ImageView tinCheckedImage;
    private ImageView fatcaCheckedImage;
    /**
     * Decides in findViews whether miscHeadingLayout is VISIBLE or GONE.
     */
    boolean showMiscHeading;

    private AnyTextView state1NameText;
    private AnyTextView state2NameText;
    private AnyTextView state1IdText;
    private AnyTextView state2IdText;
    private AnyTextView state1TaxText;
    private AnyTextView state2TaxText;
    private AnyTextView privacyNoticeLabel;
    private AnyTextView copyANoticeLabel;
    private AnyTextView payerNameText;
    private AnyTextView payerAddressText;
    private AnyTextView payerCityStateZipText;
    private AnyTextView payerPhoneText;
    private AnyTextView payerTinText;
    private AnyTextView recipientNameText;
    private AnyTextView recipientAddressText;
    private AnyTextView recipientTinText;
    private AnyTextView taxYearText;
    private AnyTextView accountNumberText;
    private AnyTextView box1aText;
    private AnyTextView box1bText;
    private AnyTextView box2aText;
    private AnyTextView box2bText;
    private AnyTextView box2cText;
    private AnyTextView box2dText;
    private AnyTextView box3Text;
    private AnyTextView box4Text;
    private AnyTextView section199AText;
    private AnyTextView box5Text;
    private AnyTextView box6Text;
    private AnyTextView box7Text;
    private AnyTextView box8Text;
    private AnyTextView box9Text;
    private AnyTextView box10Text;
    private AnyTextView box11Text;

    private View rootView;
    UserAccount userAccount;
    private Form1099DIVFederalModel federalModel;

    /**
     * Identifies the record to fetch. Zero or below skips the load entirely.
     */
    private int recordIndex;
    private Context context;
    private FormView host;

    /**
     * All arguments are stored in fields for use in onCreateView and the loader callbacks.
     */
    @SuppressLint("ValidFragment")
    public Form1099DivViewFragment(Context context, FormView host, int recordIndex, boolean showMiscHeading) {
        this.context = context;
        this.host = host;
        this.recordIndex = recordIndex;
        this.showMiscHeading = showMiscHeading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_federal_1099_div, container, false);
        loadUserAccount();
        findViews();
        // host.reset is called here and again in both loader callbacks.
        host.reset();
        setNoticeTexts();
        // Only positive indexes are fetched; with recordIndex 0 the view keeps just the notice
        // texts and the layout's default contents.
        if (recordIndex > 0) {
            loadFederalForm();
        }

        return rootView;
    }

    /**
     * Builds a new loader on each call, starts the request for recordIndex and attaches
     * loadListener to receive the result.
     */
    private void loadFederalForm() {
        Form1099DivDetailLoader loader = new Form1099DivDetailLoader();
        loader.loadForm1099DivDetail(context, recordIndex);
        loader.setCallback(loadListener);
    }

    /**
     * On success it shows federalViewLayout and fills the form. On error it only resets the host
     * and shows a generic toast, and the views stay as they were.
     */
    Form1099DivDetailLoader.Callback loadListener = new Form1099DivDetailLoader.Callback() {

        @Override
        public void onSuccess(Form1099DIVFederalModel form1099DIVFederalModel) {
            host.reset();
            federalViewLayout.setVisibility(View.VISIBLE);
            federalModel = new Form1099DIVFederalModel();
            // The loaded model replaces the one constructed on the line above; populateViews reads
            // federalModel, so this assignment must come before the call.
            federalModel = form1099DIVFederalModel;

            populateViews();
        }

        @Override
        public void onError(int errCode, String errDesc) {
            host.reset();
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };

    /**
     * Deserializes the account JSON kept in SessionStore with Gson. If the stored string is null
     * or empty, Gson returns null, and the later getTaxYear calls would then throw.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }


    /**
     * Binds every view the other methods write to, so it must run before setNoticeTexts and before
     * any load result arrives. The casts assume the layout declares these ids with matching widget
     * types.
     */
    private void findViews() {
        miscHeadingLayout = (LinearLayout) rootView.findViewById(R.id.miscHeadingLayout);
        if (showMiscHeading) {
            miscHeadingLayout.setVisibility(View.VISIBLE);
        } else {
            miscHeadingLayout.setVisibility(View.GONE);
        }
        federalViewLayout = (LinearLayout) rootView.findViewById(R.id.federalViewLayout);
        tinCheckedImage = (ImageView) rootView.findViewById(R.id.TINCheckedImg);
        fatcaCheckedImage = (ImageView) rootView.findViewById(R.id.FATCACheckedImg);

        state1NameText = (AnyTextView) rootView.findViewById(R.id.lblViewStateName);
        state2NameText = (AnyTextView) rootView.findViewById(R.id.lblViewStateName1);
        state1IdText = (AnyTextView) rootView.findViewById(R.id.lblViewStateIdentificationNo);
        state2IdText = (AnyTextView) rootView.findViewById(R.id.lblViewStateIdentificationNo1);
        state1TaxText = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithheld);
        state2TaxText = (AnyTextView) rootView.findViewById(R.id.lblViewStateTaxWithheld1);
        privacyNoticeLabel = (AnyTextView) rootView.findViewById(R.id.lblForPrivacy);
        copyANoticeLabel = (AnyTextView) rootView.findViewById(R.id.lblCopyAForm);
        payerNameText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersName);
        payerAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewPayerAddress);
        payerCityStateZipText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersCityStateIdZip);
        payerPhoneText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersPhone);
        payerTinText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersEIN);
        recipientNameText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientName);
        recipientAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientAddress);
        // Kept as a local only: populateViews puts the recipient's city, state and zip into
        // recipientAddressText through formatAddress instead.
        AnyTextView recipientCityStateText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientCityStateIdZip);
        recipientTinText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientEIN);
        taxYearText = (AnyTextView) rootView.findViewById(R.id.lblViewTaxYear);
        accountNumberText = (AnyTextView) rootView.findViewById(R.id.lblAccountNumber);
        box1aText = (AnyTextView) rootView.findViewById(R.id.lblView1ATotalOrdinaryDividends);
        box1bText = (AnyTextView) rootView.findViewById(R.id.lblView1BQualifiedDividends);
        box2aText = (AnyTextView) rootView.findViewById(R.id.lblView2ATotalCapitalGainDist);
        box2bText = (AnyTextView) rootView.findViewById(R.id.lblView2BUnrecap1250gain);
        box2cText = (AnyTextView) rootView.findViewById(R.id.lblView2CSection1202Gain);
        box2dText = (AnyTextView) rootView.findViewById(R.id.lblView2DCollectiblesGain);
        box3Text = (AnyTextView) rootView.findViewById(R.id.lblViewB3NondividendDist);
        box4Text = (AnyTextView) rootView.findViewById(R.id.lblViewB4FederalIncomeWithHeld);
        // From here on each field is bound to the label whose id carries the next box number. For
        // example, box5Text is bound to lblViewB6InvestmentExpenses and box11Text to
        // lblViewB12SpecPrivateDividends.
        section199AText = (AnyTextView) rootView.findViewById(R.id.lblViewB5Section199ADividends);
        box5Text = (AnyTextView) rootView.findViewById(R.id.lblViewB6InvestmentExpenses);
        box6Text = (AnyTextView) rootView.findViewById(R.id.lblViewB7ForeignTaxPaid);
        box7Text = (AnyTextView) rootView.findViewById(R.id.lblViewB8ForeignOrUSpossession);
        box8Text = (AnyTextView) rootView.findViewById(R.id.lblViewB9CashLiquidation);
        box9Text = (AnyTextView) rootView.findViewById(R.id.lblViewB10NonCashLiquidation);
        box10Text = (AnyTextView) rootView.findViewById(R.id.lblViewB11ExemptInterestDividends);
        box11Text = (AnyTextView) rootView.findViewById(R.id.lblViewB12SpecPrivateDividends);
    }

    /**
     * Each label is built in two steps: setText lays down the first part and append adds the rest,
     * with the bold parts coming from AppUtils.boldText. The privacy label embeds the account's
     * tax year, so loadUserAccount must already have run.
     */
    @SuppressLint("SetTextI18n")
    private void setNoticeTexts() {
        copyANoticeLabel.setText(AppUtils.boldText("Copy A\nFor\nInternal Revenue\nService Center"));
        copyANoticeLabel.append(" File with Form 1096");
        privacyNoticeLabel.setText("For Privacy Act\nand Paperwork\nReduction Act\nNotice, see the " + userAccount.getTaxYear());
        privacyNoticeLabel.append(AppUtils.boldText(" General\nInstructions for\nCertain\nInformation\nReturns."));
    }

    /**
     * Copies the loaded model into the bound views. Text fields go through nullToEmpty, so null
     * values show as blanks rather than "null", and amounts go through formatAmount.
     */
    private void populateViews() {

        String payersSuffix = " (SSN)";

        String recipientsSuffix = " (SSN)";

        // The suffix follows the model's EIN flag. For example, a payer number "12-3456789" with
        // isPayerEIN true displays as "12-3456789 (EIN)", and with false as "12-3456789 (SSN)".
        payersSuffix = federalModel.isPayerEIN() ? " (EIN)" : " (SSN)";
        recipientsSuffix = federalModel.isRecipientsEIN() ? " (EIN)" : " (SSN)";
        payerNameText.setText(AppUtils.nullToEmpty(federalModel.getPayerName()));
        // The two address lines are joined with one space, so a null second line leaves a trailing
        // space, e.g. "12 Main St ".
        payerAddressText.setText(AppUtils.nullToEmpty(federalModel.getPayerAddress1()) + " " + AppUtils.nullToEmpty(federalModel.getPayerAddress2()));
        // Produces e.g. "Austin, TX 78701". If all three parts are null the label still shows ",
        // ".
        payerCityStateZipText.setText(AppUtils.nullToEmpty(federalModel.getPayerCity()) + ", " + AppUtils.nullToEmpty(federalModel.getPayerStateCode()) + " " + AppUtils.nullToEmpty(federalModel.getPayerZipCode()));
        payerPhoneText.setText(AppUtils.nullToEmpty(AppUtils.nullToEmpty(federalModel.getPayerPhone())));
        payerTinText.setText(AppUtils.nullToEmpty(federalModel.getPayerFINorSSN()) + payersSuffix);
        recipientNameText.setText(AppUtils.nullToEmpty(federalModel.getRecipientName()) + " " + AppUtils.nullToEmpty(federalModel.getRecipientName2()));

        // The fourth argument to formatAddress is the country name for foreign addresses and the
        // state name otherwise, each looked up from its numeric id.
        if (federalModel.isForeignAddress())
            recipientAddressText.setText(AppUtils.formatAddress(federalModel.getRecipientAddress1(), federalModel.getRecipientAddress2(), federalModel.getRecipientCity(),
                    AppUtils.getCountryName(federalModel.getRecipientCountryId()), federalModel.getRecipientZipCode()));
        else
            recipientAddressText.setText(AppUtils.formatAddress(federalModel.getRecipientAddress1(), federalModel.getRecipientAddress2(), federalModel.getRecipientCity(),
                    AppUtils.getStateName(federalModel.getRecipientStateId()), federalModel.getRecipientZipCode()));

        recipientTinText.setText(AppUtils.nullToEmpty(federalModel.getRecipientSSN()) + recipientsSuffix);
        box1aText.setText(AppUtils.formatAmount(federalModel.getB1aTotalOrdinaryDividends()));
        box1bText.setText(AppUtils.formatAmount(federalModel.getB1bQualifiedDividends()));
        box2aText.setText(AppUtils.formatAmount(federalModel.getB2aTotalCapitalGain()));
        box2bText.setText(AppUtils.formatAmount(federalModel.getB2bUnrecapSec1250Gain()));
        box2cText.setText(AppUtils.formatAmount(federalModel.getB2cSection1202Gain()));
        box2dText.setText(AppUtils.formatAmount(federalModel.getB2dCollectiblesGain()));
        box3Text.setText(AppUtils.formatAmount(federalModel.getB3NondividendDistributions()));
        box4Text.setText(AppUtils.formatAmount(federalModel.getB4FederalTaxWithheld()));
        section199AText.setText(AppUtils.formatAmount(federalModel.getSection199ADividends()));
        box5Text.setText(AppUtils.formatAmount(federalModel.getB5InvestmentExpenses()));
        box6Text.setText(AppUtils.formatAmount(federalModel.getB6ForeignTaxPaid()));
        // Box 7 is not set here because it holds text rather than an amount; it is filled further
        // down with a "-" fallback.
        box8Text.setText(AppUtils.formatAmount(federalModel.getB8CashLiquidationDistr()));
        box9Text.setText(AppUtils.formatAmount(federalModel.getB9NoncashLiquidationDistr()));
        box10Text.setText(AppUtils.formatAmount(federalModel.getB10ExemptInterestDiv()));
        box11Text.setText(AppUtils.formatAmount(federalModel.getB11SpecifiedprivateIntDiv()));

        // The FATCA and second-TIN checkmarks are images shown or hidden from the model's boolean
        // flags, not text.
        if (federalModel.isFATCAFiling())
            fatcaCheckedImage.setVisibility(View.VISIBLE);
        else
            fatcaCheckedImage.setVisibility(View.GONE);

        if (federalModel.isSecondTIN())
            tinCheckedImage.setVisibility(View.VISIBLE);
        else
            tinCheckedImage.setVisibility(View.GONE);

        // The tax year comes from the session account rather than from the loaded record.
        taxYearText.setText(userAccount.getTaxYear());
        // An empty or null country value displays "-". For example, a null getB7ForeigncountryorUS
        // shows "-" instead of a blank.
        box7Text.setText(AppUtils.isNotEmpty(federalModel.getB7ForeigncountryorUS()) ? AppUtils.nullToEmpty(federalModel.getB7ForeigncountryorUS()) : "-");

        // These account and state fields are written only when non-empty, so empty values leave
        // whatever text the layout or an earlier fill already placed in the label.
        if (AppUtils.isNotEmpty(federalModel.getAccountNumber()))
            accountNumberText.setText(String.valueOf(federalModel.getAccountNumber()));
        if (AppUtils.isNotEmpty(federalModel.getB12State()))
            state1NameText.setText(String.valueOf(federalModel.getB12State()));
        if (AppUtils.isNotEmpty(federalModel.getB12State1()))
            state2NameText.setText(String.valueOf(federalModel.getB12State1()));
        if (AppUtils.isNotEmpty(federalModel.getB13StateIdentification()))
            state1IdText.setText(String.valueOf(federalModel.getB13StateIdentification()));
        if (AppUtils.isNotEmpty(federalModel.getB13StateIdentification1()))
            state2IdText.setText(String.valueOf(federalModel.getB13StateIdentification1()));
        if (AppUtils.isNotEmpty(federalModel.getB14StateTaxWithheld()))
            state1TaxText.setText(String.valueOf(federalModel.getB14StateTaxWithheld()));
        if (AppUtils.isNotEmpty(federalModel.getB14StateTaxWithheld1()))
            state2TaxText.setText(String.valueOf(federalModel.getB14StateTaxWithheld1()));
    }

}
