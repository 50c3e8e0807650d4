/*
 * Shows a read-only 1099-S federal form for one tax year. It fills text views and check images
 * from a Form1099SFederalModel that it requests from the server. onCreateView drives the sequence:
 * loadUserAccount reads the session's account JSON, then bindViews looks up the views and writes
 * static labels that need that account. Then fetchForm calls controller.hide() and starts the
 * detail request. The loader's callback calls controller.reset() on both outcomes, and on success
 * it passes the model to populateForm, which formats names, addresses and TINs into the views
 * bound earlier.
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
import com.pelmerex.expresstaxfilings.core.Form1099SFederalModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099SDetailLoader;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Form1099SViewFragment extends Fragment {

    private Context context;
    private FormView controller;
    private View rootView;
    private LinearLayout headingLayout;
    /**
     * Tax year sent with the detail request. The text in taxYearText comes first from the user
     * account and is then replaced by the loaded model's own year.
     */
    private int taxYear = 0;
    /**
     * Read in bindViews to make the heading block VISIBLE or GONE; GONE also removes the block's
     * space from the layout.
     */
    private boolean showHeading;

    //UI
    private AnyTextView taxYearText, payerNameText, payerAddressText, payerCityText, payerPhoneText, payerTinText;
    private AnyTextView recipientNameText, recipientAddressText, recipientCityText, recipientTinText, accountNumberText, closingDateText;
    private AnyTextView grossProceedsText, legalDescriptionText, realEstateTaxText, copyAText, privacyNoticeText;
    private ImageView foreignTransferorImg, transferorReceivedImg;

    private UserAccount userAccount;

    /**
     * Only stores collaborators. Views are bound later in onCreateView, so the view fields are
     * still null when this runs.
     */
    public Form1099SViewFragment(Context context, FormView controller, int taxYear, boolean showHeading){
        this.context = context;
        this.controller = controller;
        this.taxYear = taxYear;
        this.showHeading = showHeading;
    }

    /*Callback for the form detail request*/
    Form1099SDetailLoader.Callback formCallback	= new Form1099SDetailLoader.Callback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            Form1099SViewFragment.this.controller.reset();
            AppUtils.showToast(Form1099SViewFragment.this.context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(Form1099SFederalModel responseObject) {
            Form1099SViewFragment.this.controller.reset();
            if(responseObject != null) { populateForm(responseObject); }
        }
    };

    /**
     * An exception while formatting or writing a view goes to ErrorReporter, and the fields after
     * the failing one keep their earlier text. The reset() in finally runs either way, after the
     * one onSuccess already made.
     */
    private void populateForm(Form1099SFederalModel formModel){

        try {

            // A second name line is joined with a single space only when it is non-empty. For
            // example, "A" and "B" give "A B", while "A" and an empty second line give "A".
            String payerName = (AppUtils.isNotEmpty(formModel.getPayerName2())) ? (formModel.getPayerName() + " " + formModel.getPayerName2()) : formModel.getPayerName();
            String recipientName = (AppUtils.isNotEmpty(formModel.getRecipientName2())) ? (formModel.getRecipientName() + " " + formModel.getRecipientName2()) : formModel.getRecipientName();
            String payerAddress = (AppUtils.isNotEmpty(formModel.getPayerAddress2())) ? (formModel.getPayerAddress1() + " " + formModel.getPayerAddress2()) : formModel.getPayerAddress1();
            String payerCityStateZip = "", recipientAddress = "", recipientCityStateZip = "";

            // A foreign payer gets the country name and a domestic payer gets the state name, each
            // looked up from its id. The name goes into the same argument of formatAddress,
            // between the city and the zip.
            if (formModel.isPayerForeignAddress()) {
                payerCityStateZip = AppUtils.formatAddress(null, null, formModel.getPayerCity(), AppUtils.getCountryName(formModel.getPayerCountryId()),formModel.getPayerZipCode());
            } else {
                payerCityStateZip = AppUtils.formatAddress(null, null, formModel.getPayerCity(), AppUtils.getStateName(formModel.getPayerStateId()),formModel.getPayerZipCode());
            }

            recipientAddress = (AppUtils.isNotEmpty(formModel.getRecipientAddress2())) ? (formModel.getRecipientAddress1() + " " + formModel.getRecipientAddress2()) : formModel.getRecipientAddress1();

            if (formModel.isRecipientForeignAddress()) {
                recipientCityStateZip = AppUtils.formatAddress(null, null, formModel.getRecipientCity(), AppUtils.getCountryName(formModel.getRecipientCountryId()),formModel.getRecipientZipCode());
            } else {
                // The recipient state id is parsed from a String here. Text that is not an integer
                // throws NumberFormatException, which the catch below reports, and the fields
                // after this line are then left unset.
                recipientCityStateZip = AppUtils.formatAddress(null, null, formModel.getRecipientCity(), AppUtils.getStateName(Integer.parseInt(formModel.getRecipientStateId())),formModel.getRecipientZipCode());
            }

            // The suffix depends only on the EIN flag, so every non-EIN TIN is labelled SSN. For
            // example, isPayerEIN() true gives " (EIN)".
            String payerTinSuffix = formModel.isPayerEIN() ? " (EIN)" : " (SSN)" ;
            String recipientTinSuffix = formModel.isRecipientEIN() ? " (EIN)" : " (SSN)" ;

            // Overwrites the tax year that setStaticLabels took from the user account with the
            // form's own year.
            this.taxYearText.setText(AppUtils.nullToEmpty(formModel.getTaxYear()));
            this.payerNameText.setText(payerName);
            this.payerAddressText.setText(payerAddress);
            this.payerCityText.setText(payerCityStateZip);
            this.payerPhoneText.setText(AppUtils.nullToEmpty(formModel.getPayerPhoneNumber()));
            this.payerTinText.setText(formModel.getPayerTIN() + " " + payerTinSuffix);

            this.recipientNameText.setText(recipientName);
            this.recipientAddressText.setText(recipientAddress);
            this.recipientCityText.setText(recipientCityStateZip);
            this.recipientTinText.setText(formModel.getRecipientTIN() + " " + recipientTinSuffix);

            this.accountNumberText.setText(AppUtils.nullToEmpty(formModel.getAccountNumber()));
            this.closingDateText.setText(AppUtils.nullToEmpty(formModel.getDateOfClosingStr()));
            this.grossProceedsText.setText(AppUtils.formatAmount(String.valueOf(formModel.getGrossProceeds())));
            this.legalDescriptionText.setText(AppUtils.nullToEmpty(formModel.getLegalDescription()));
            this.realEstateTaxText.setText(AppUtils.formatAmount(String.valueOf(formModel.getRealEstateTax())));
            // INVISIBLE rather than GONE keeps each image's space, so the surrounding layout does
            // not shift when a flag is false.
            this.foreignTransferorImg.setVisibility(formModel.isForeignTransferor() ? View.VISIBLE : View.INVISIBLE);
            this.transferorReceivedImg.setVisibility(formModel.isTransferorReceived() ? View.VISIBLE : View.INVISIBLE);

        } catch (Exception e) { new ErrorReporter(this.context , e);
        } finally { this.controller.reset(); }

    }

    /**
     * Needs rootView inflated and userAccount loaded, because it ends by calling setStaticLabels,
     * which reads the account.
     */
    private void bindViews(){
        this.transferorReceivedImg = (ImageView) rootView.findViewById(R.id.checkedImg);
        this.foreignTransferorImg = (ImageView) rootView.findViewById(R.id.isForeigncheckedImg);

        LinearLayout federalViewLayout = (LinearLayout) rootView.findViewById(R.id.federalViewLayout);
        this.headingLayout = (LinearLayout) rootView.findViewById(R.id.sHeadingLayout);

        this.taxYearText = (AnyTextView) rootView.findViewById(R.id.lblViewTaxYear);
        this.payerNameText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersName);
        this.payerAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewPayerAddress);
        this.payerCityText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersCityStateIdZip);
        this.payerPhoneText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersPhone);
        this.payerTinText = (AnyTextView) rootView.findViewById(R.id.lblViewPayersEIN);

        this.recipientNameText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientName);
        this.recipientAddressText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientAddress);
        this.recipientCityText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientCityStateIdZip);
        this.recipientTinText = (AnyTextView) rootView.findViewById(R.id.lblViewRecipientEIN);

        this.accountNumberText = (AnyTextView) rootView.findViewById(R.id.lblAccountNumber);
        this.closingDateText = (AnyTextView) rootView.findViewById(R.id.lblDateOfClosing);
        this.grossProceedsText = (AnyTextView) rootView.findViewById(R.id.lblGrossProceeds);
        this.legalDescriptionText = (AnyTextView) rootView.findViewById(R.id.lblAddressOrLegalDescription);
        this.realEstateTaxText = (AnyTextView) rootView.findViewById(R.id.lblRealEstateTax);

        this.copyAText = (AnyTextView) rootView.findViewById(R.id.lblCopyAForm);
        this.privacyNoticeText = (AnyTextView) rootView.findViewById(R.id.lblForPrivacy);

        this.headingLayout.setVisibility((showHeading) ? View.VISIBLE : View.GONE);
        setStaticLabels();
    }

    /**
     * Each call hides through the controller, and every path of formCallback calls reset() to undo
     * it.
     */
    private void fetchForm(){
        this.controller.hide();
        Form1099SDetailLoader request = new Form1099SDetailLoader();
        request.loadForm1099SDetail(this.context, this.taxYear);
        request.setCallback(formCallback);
    }

    /**
     * Needs a non-null userAccount. It holds whatever Gson parsed from the session JSON in
     * loadUserAccount.
     */
    private void setStaticLabels(){
        this.taxYearText.setText(this.userAccount.getTaxYear());

        this.copyAText.setText(AppUtils.nullToEmpty("Copy A\nFor\nInternal Revenue\nService Center"));
        this.copyAText.append(" File with Form 1096");

        this.privacyNoticeText.setText("For Privacy Act \nand Paperwork \nReduction Act \nNotice, see the\n");
        // The privacy notice embeds the account's tax year in its reference to the general
        // instructions.
        this.privacyNoticeText.append(AppUtils.nullToEmpty(userAccount.getTaxYear() + " General Instructions for \nCertain \nInformation \nReturns."));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        this.rootView = inflater.inflate(R.layout.fragment_view_federal1099_s, container, false);

        //Load the user account infomration from Session Store
        loadUserAccount();

        //Bind UI with layout
        bindViews();

        //Fetch the detail information from the server for the current form
        fetchForm();

        return rootView;
    }

    /**
     * Must run before bindViews, whose static labels read the account that Gson parses here from
     * the session store's JSON.
     */
    public void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        this.userAccount = new UserAccount();
        Gson gson = new Gson();
        this.userAccount = gson.fromJson(sessionStore.getUserAccountJson(this.context), UserAccount.class);
    }

}
