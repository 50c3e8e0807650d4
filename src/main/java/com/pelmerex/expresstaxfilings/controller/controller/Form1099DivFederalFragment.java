/*
 * Drives the federal-detail screen of a 1099-DIV filing: it binds the amount boxes, checks them
 * against each other, and builds a Form1099DIVFederalModel that is posted through
 * Form1099DivSaver. A returnId above zero means an existing return, so Form1099DivDetailLoader is
 * asked for its data first, and populateFields fills the boxes and rebuilds the payer and
 * recipient models. On a successful save the screen moves on to Form1099DivStateDetailFragment
 * with the saved form. Two dirty flags are shared by the text watcher, the checkbox listeners and
 * populateFields, and they decide whether Back asks for confirmation. fragmentHost.hide() before
 * each network call is paired with fragmentHost.reset() in every callback path.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099DivDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099DivSaver;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Holds the payer and recipient the form is filed for, the loaded and pending form models, and the
 * widgets; every field is set from the constructor or from the inflate method, so the listeners
 * assume that method has run.
 */
public class Form1099DivFederalFragment extends androidx.fragment.app.Fragment {
    private Context context;
    private FormView fragmentHost;
    private PayerListModel payerModel;
    private RecipientListModel recipientModel;
    private View rootView;
    private LinearLayout nextButton, backButton;
    /**
     * Zero marks a new form; any positive value is the id of an existing return to load, and it
     * also forces the dirty flags to true while editing.
     */
    private int returnId = 0;

    private ImageView editPayerButton, editRecipientButton;
    private AnyTextView lblRecipient, lblPayer, lblSecondTIN, lblFATCA;
    private MaterialEditText etOrdinaryDividens, etQualifiedDividends, etTotalCapitalGain, etUnrecapSec1250Gain, etSection1202Gain, etCollectiblesGain, etNonDividendDistribution,
            etFederalTaxWithheld, etSection199ADividends, etInvestmentexpenses, etForeigntaxPaid, etForeignCountryUS, etCashLiquidationDistr, etNonCashLiquidationDistr, etExemptInterestDividents, etSpecifiedPrivateActivity,
            etAccountNumber;

    private CheckBox fatcheckbox, tinCheckbox;
    /**
     * Dirty flags read only by onBackClicked to decide between a confirmation dialog and going
     * straight back; populateFields clears them after filling the boxes.
     */
    private boolean isAmountDataEntered = false, IsCheckBoxDataEntered = false;
    UserAccount userAccount;

    /**
     * Answers fetchFederalForm; both branches call fragmentHost.reset() to undo the hide() done
     * before the request.
     */
    Form1099DivDetailLoader.Callback formLoadCallback = new Form1099DivDetailLoader.Callback() {

        @Override
        public void onError(int errorCode, String errorMessage) {
            nextButton.setEnabled(false);
            fragmentHost.reset();
            AppUtils.showAlertDialog(context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(Form1099DIVFederalModel federalForm) {
            // The loaded model replaces the default one, so later saves copy its state boxes (12
            // to 14) instead of empty values.
            loadedForm = new Form1099DIVFederalModel();
            loadedForm = federalForm;
            populateFields();

        }
    };

    /**
     * Starts as an empty model so validateAndSave can copy state boxes from it even when nothing
     * was loaded for a new form.
     */
    Form1099DIVFederalModel loadedForm = new Form1099DIVFederalModel();

    /**
     * Answers saveForm; every branch resets the host, and only a non-null saved form lets the flow
     * continue.
     */
    Form1099DivSaver.Form1099DivListener formSaveCallback = new Form1099DivSaver.Form1099DivListener() {

        @Override
        public void onError(int errorCode, String errorMessage) {
            fragmentHost.reset();
            nextButton.setEnabled(true);
            AppUtils.showAlertDialog(context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(Form1099DIVFederalModel federalForm) {
            fragmentHost.reset();
            if(federalForm!=null) {
                // The saved form, not pendingForm, is handed on, so the state screen works with
                // whatever the server returned.
                fragmentHost.show(new Form1099DivStateDetailFragment(context, fragmentHost, payerModel, recipientModel, federalForm), true);
            }else{
                fragmentHost.reset();
                nextButton.setEnabled(true);
                AppUtils.showAlertDialog(context, "Something went wrong!!");
            }

        }
    };

    /**
     * Built by validateAndSave and read by saveForm; it is replaced on every Next press, even when
     * validation fails.
     */
    Form1099DIVFederalModel pendingForm;

    /**
     * All screen inputs come through this constructor; payerModel and recipientModel may later be
     * replaced by copyFormToModels.
     */
    @SuppressLint("ValidFragment")
    public Form1099DivFederalFragment(Context context, FormView fragmentHost, PayerListModel payerModel, RecipientListModel recipientModel, int returnId) {
        this.context = context;
        this.fragmentHost = fragmentHost;
        this.payerModel = payerModel;
        this.recipientModel = recipientModel;
        this.returnId = returnId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_federal_detail_1099_div, container, false);
        fragmentHost.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);
        loadUserAccount();
        bindViews();
        setListeners();
        if (returnId > 0) {
            fetchFederalForm();
        }
        return rootView;
    }

    private void fetchFederalForm() {
        // Hidden here and restored by reset() in either formLoadCallback branch or in
        // populateFields' finally block.
        fragmentHost.hide();
        Form1099DivDetailLoader loader = new Form1099DivDetailLoader();
        loader.loadForm1099DivDetail(context, returnId);
        // The callback is attached after the load call; the loader must deliver results
        // asynchronously for formLoadCallback to see them.
        loader.setCallback(formLoadCallback);
    }

    private void loadUserAccount() {
        // userAccount comes from the session string that SessionStore.load returns for this
        // context; bindViews and validateAndSave read its tax year and user id.
        SessionStore store = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new com.google.gson.Gson().fromJson(store.getUserAccountJson(context), UserAccount.class);
    }

    private void bindViews() {
        TextView lblFormNameAndTaxYear = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
        editPayerButton = (ImageView) rootView.findViewById(R.id.btnEditPayer);
        editRecipientButton = (ImageView) rootView.findViewById(R.id.btnEditRecipient);
        nextButton = (LinearLayout) rootView.findViewById(R.id.btnFederalNext);
        lblSecondTIN = (AnyTextView) rootView.findViewById(R.id.lblTINcheckBox);
        lblFATCA = (AnyTextView) rootView.findViewById(R.id.lblFATCAcheckBox);
        backButton = (LinearLayout) rootView.findViewById(R.id.btnFederalBack);
        lblRecipient = (AnyTextView) rootView.findViewById(R.id.lblRecipient);
        lblPayer = (AnyTextView) rootView.findViewById(R.id.lblPayer);
        fatcheckbox = (CheckBox) rootView.findViewById(R.id.FATCAcheckBox);
        // Both checkboxes start unchecked so a new form sends false for second TIN and FATCA
        // unless the user ticks them.
        fatcheckbox.setChecked(false);
        tinCheckbox = (CheckBox) rootView.findViewById(R.id.TINcheckBox);
        tinCheckbox.setChecked(false);
        etOrdinaryDividens = (MaterialEditText) rootView.findViewById(R.id.et1aTotalOrdinaryDividends);
        etQualifiedDividends = (MaterialEditText) rootView.findViewById(R.id.et1bQualifiedDividents);
        etTotalCapitalGain = (MaterialEditText) rootView.findViewById(R.id.etB2aTotalCapitalGain);
        etUnrecapSec1250Gain = (MaterialEditText) rootView.findViewById(R.id.etB2bUnrecapSec);
        etSection1202Gain = (MaterialEditText) rootView.findViewById(R.id.etB2CSection1202Gain);
        etCollectiblesGain = (MaterialEditText) rootView.findViewById(R.id.etB2dCollectiblesGain);
        etNonDividendDistribution = (MaterialEditText) rootView.findViewById(R.id.etB3NonDividentDistribution);
        etFederalTaxWithheld = (MaterialEditText) rootView.findViewById(R.id.etB4FederalTaxWithHeld);
        etSection199ADividends = (MaterialEditText) rootView.findViewById(R.id.etB5Section199ADividends);
        etInvestmentexpenses = (MaterialEditText) rootView.findViewById(R.id.etB6InvestmentIncome);
        etForeigntaxPaid = (MaterialEditText) rootView.findViewById(R.id.etB7ForeignTaxPaid);
        etForeignCountryUS = (MaterialEditText) rootView.findViewById(R.id.etB8ForeignCountryOrUSPossession);
        etCashLiquidationDistr = (MaterialEditText) rootView.findViewById(R.id.etB9CashLiquidation);
        etNonCashLiquidationDistr = (MaterialEditText) rootView.findViewById(R.id.etB10NonCashLiquidation);
        etExemptInterestDividents = (MaterialEditText) rootView.findViewById(R.id.et11ExemptInterestDividents);
        etSpecifiedPrivateActivity = (MaterialEditText) rootView.findViewById(R.id.et12SpecifiedPrivateActivity);
        etAccountNumber = (MaterialEditText) rootView.findViewById(R.id.etAccountNumber);

        // Shows the form title with the session's tax year, for example "Form 1099-DIV - "
        // followed by the value of getTaxYear().
        lblFormNameAndTaxYear.setText("Form 1099-DIV" + " - " + userAccount.getTaxYear());
        // Fills the payer and recipient labels from the models passed to the constructor;
        // copyFormToModels repeats this after a load.
        updatePayerRecipientLabels();
    }

    private void setListeners() {

        editPayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payer editor with the current payer, recipient and returnId so that
                // screen can come back to this form.
                fragmentHost.show(new AddPayerFragment(context, fragmentHost, true, payerModel, recipientModel, returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);
            }
        });

        editRecipientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payerModel, recipientModel, returnId, true), false);
            }
        });

        // One watcher is shared by all sixteen amount boxes, so isAmountDataEntered reflects only
        // the latest edit. For a new form, clearing any box sets it false even if others still
        // hold text; when returnId is above zero, any change keeps it true.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 || returnId > 0) {
                    isAmountDataEntered = true;
                } else {
                    isAmountDataEntered = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Box 8 (country) and the account number get no watcher, so typing in them alone does not
        // count as unsaved data for Back.
        etOrdinaryDividens.addTextChangedListener(textWatcher);
        etQualifiedDividends.addTextChangedListener(textWatcher);
        etTotalCapitalGain.addTextChangedListener(textWatcher);
        etUnrecapSec1250Gain.addTextChangedListener(textWatcher);
        etSection1202Gain.addTextChangedListener(textWatcher);
        etCollectiblesGain.addTextChangedListener(textWatcher);
        etNonDividendDistribution.addTextChangedListener(textWatcher);
        etFederalTaxWithheld.addTextChangedListener(textWatcher);
        etSection199ADividends.addTextChangedListener(textWatcher);
        etInvestmentexpenses.addTextChangedListener(textWatcher);
        etForeigntaxPaid.addTextChangedListener(textWatcher);
        etForeignCountryUS.addTextChangedListener(textWatcher);
        etCashLiquidationDistr.addTextChangedListener(textWatcher);
        etNonCashLiquidationDistr.addTextChangedListener(textWatcher);
        etExemptInterestDividents.addTextChangedListener(textWatcher);
        etSpecifiedPrivateActivity.addTextChangedListener(textWatcher);

        // The same DecimalInputFilter(11, 2) is used on every amount box; the country box and
        // account number are left unfiltered because they hold text.
        etOrdinaryDividens.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etQualifiedDividends.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etTotalCapitalGain.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etUnrecapSec1250Gain.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etSection1202Gain.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etCollectiblesGain.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etNonDividendDistribution.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etFederalTaxWithheld.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etSection199ADividends.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etInvestmentexpenses.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etForeigntaxPaid.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etCashLiquidationDistr.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etNonCashLiquidationDistr.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etExemptInterestDividents.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etSpecifiedPrivateActivity.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});

        // Each amount box reformats itself through formatAmountField when focus enters or leaves;
        // the setText done there also fires the shared watcher above.
        etOrdinaryDividens.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etOrdinaryDividens,hasFocus);
            }
        });

        etQualifiedDividends.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etQualifiedDividends,hasFocus);
            }
        });

        etTotalCapitalGain.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etTotalCapitalGain,hasFocus);
            }
        });
        etUnrecapSec1250Gain.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etUnrecapSec1250Gain, hasFocus);
            }
        });
        etFederalTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etFederalTaxWithheld, hasFocus);
            }
        });

        etSection1202Gain.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etSection1202Gain, hasFocus);
            }
        });
        etCollectiblesGain.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etCollectiblesGain, hasFocus);
            }
        });

        etNonDividendDistribution.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etNonDividendDistribution, hasFocus);
            }
        });
        etFederalTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etFederalTaxWithheld, hasFocus);
            }
        });

        etSection199ADividends.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etSection199ADividends, hasFocus);
            }
        });
        etInvestmentexpenses.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etInvestmentexpenses, hasFocus);
            }
        });
        etForeigntaxPaid.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etForeigntaxPaid, hasFocus);
            }
        });

        etCashLiquidationDistr.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etCashLiquidationDistr, hasFocus);
            }
        });
        etNonCashLiquidationDistr.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etNonCashLiquidationDistr, hasFocus);
            }
        });

        etExemptInterestDividents.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etExemptInterestDividents, hasFocus);
            }
        });
        etSpecifiedPrivateActivity.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(etSpecifiedPrivateActivity, hasFocus);
            }
        });

        // Any check change on a loaded return marks the form dirty; for a new form the flag
        // follows only the latest box toggled, so unchecking one clears it even if the other is
        // still checked.
        fatcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked || returnId > 0) {
                    IsCheckBoxDataEntered = true;
                } else {
                    IsCheckBoxDataEntered = false;
                }
            }
        });

        tinCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked || returnId > 0) {
                    IsCheckBoxDataEntered = true;
                } else {
                    IsCheckBoxDataEntered = false;
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and saving are one step; saving starts only if every check passes and
                // at least one box holds an amount.
                validateAndSave();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        lblSecondTIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggling through setChecked fires the checkbox listener first, and the next line
                // then overrides the flag it set.
                tinCheckbox.setChecked(!tinCheckbox.isChecked());
                // Any label tap counts as entered data, even one that unchecks the box.
                IsCheckBoxDataEntered = true;

            }
        });

        lblFATCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fatcheckbox.setChecked(!fatcheckbox.isChecked());
                // Same rule as the TIN label: any tap makes the form dirty.
                IsCheckBoxDataEntered = true;
            }
        });


    }

    // Asks for confirmation before leaving when anything was entered; otherwise goes straight back to the recipient screen.
    private void onBackClicked() {
        if (isAmountDataEntered || IsCheckBoxDataEntered) {
            confirmCancel();

        } else {
            // When offline nothing happens, so the user stays on this screen.
            if (AppUtils.isNetworkAvailable()) {
                fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payerModel, recipientModel, returnId, false), false);
            }
        }
    }

    private void validateAndSave() {
        // A fresh model on each press, so boxes cleared since the last try are not carried over.
        pendingForm = new Form1099DIVFederalModel();
        boolean isValid = true;
        boolean hasAmountData = false;
        String strTotalOrdinaryDividens = etOrdinaryDividens.getText().toString();
        String strToalQualifiedDividents = etQualifiedDividends.getText().toString();
        String strTotalCapitalGain = etTotalCapitalGain.getText().toString();
        String strUnRecapSec1250 = etUnrecapSec1250Gain.getText().toString();
        String strSection1202Gain = etSection1202Gain.getText().toString();
        String strCollectiblesGain = etCollectiblesGain.getText().toString();


        // Boxes that AppUtils.isNumeric rejects, including empty ones, count as 0.00 in the
        // cross-box checks below.
        double orginaryDividend = parseAmount(strTotalOrdinaryDividens);
        double qualifedDividend = parseAmount(strToalQualifiedDividents);
        double totalCapitalGain = parseAmount(strTotalCapitalGain);
        double unRecapSec1250 = parseAmount(strUnRecapSec1250);
        double Section1202Gain = parseAmount(strSection1202Gain);
        double CollectiblesGain = parseAmount(strCollectiblesGain);

        // Boxes 2b, 2c and 2d are summed and then rounded through DecimalFormat "##.##" to drop
        // floating-point noise; for example 0.1 + 0.2 gives 0.30000000000000004 and becomes 0.3
        // before it is compared with Box 2a.
        double sumOfcapitalGains = unRecapSec1250 + Section1202Gain + CollectiblesGain;
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        sumOfcapitalGains = Double.parseDouble(df.format(sumOfcapitalGains));

        // The checks are chained with else-if, so only the first failing rule shows a dialog. Box
        // 8 counts as filled only when startsWithLetter accepts it, and Box 7 only when it parses
        // above zero; each box needs the other.
        if (startsWithLetter(etForeignCountryUS.getText().toString()) && !isPositiveAmount(etForeigntaxPaid.getText().toString())) {
            isValid = false;
            AppUtils.showAlertDialog(true, context, "Enter any foreign tax paid on interest in [Box 7] for the country that was reported in [Box 8]. Report this amount in U.S. dollars.", "", false, null);
        } else if (isPositiveAmount(etForeigntaxPaid.getText().toString())
                && !startsWithLetter(etForeignCountryUS.getText().toString())) {
            isValid = false;
            AppUtils.showAlertDialog(true, context, "Enter the name of the foreign country or U.S. possession [Box 8] for which the foreign tax was paid and reported in Box 7.", "", false, null);
        } else if (qualifedDividend > orginaryDividend) {
            isValid = false;
            AppUtils.showAlertDialog(true, context, "The Amount of Qualified Dividends [BOX 1b] cannot be more than the amount of Total Ordinary Dividends [BOX 1a].", "", false, null);
        } else if (totalCapitalGain < sumOfcapitalGains) {
            isValid = false;
            AppUtils.showAlertDialog(true, context, "The Total Capital Gain Distributions [BOX 2a] cannot be less than the sum of the various gains in boxes [BOX 2b], [BOX 2c], [BOX 2d].", "", false, null);
        }
        // The Box 5 check sits outside the else-if chain, so it can show a second dialog after one
        // of the checks above.
        String strDividentSection199A = etSection199ADividends.getText().toString();
        if (isPositiveAmount(strDividentSection199A)) {
            // isPositiveAmount already proved the text numeric, so this parse cannot throw.
            if (Double.parseDouble(strDividentSection199A) > orginaryDividend) {
                isValid = false;
                AppUtils.showAlertDialog(true, context, "Box 5 (Section 199A Dividends) amount should not be greater than Box 1a (Total ordinary dividends)", "", false, null);
            }
        }

        // Each box is copied only when it holds a positive number whose cleaned form is not a lone
        // dot; zero or empty boxes stay unset on pendingForm, and any box copied sets
        // hasAmountData.
        if (isValid) {

            if (isPositiveAmount(etOrdinaryDividens.getText().toString()) && !AppUtils.nullToEmpty(etOrdinaryDividens.getText().toString()).equals(".")) {
                pendingForm.setB1aTotalOrdinaryDividends(AppUtils.nullToEmpty(etOrdinaryDividens.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etQualifiedDividends.getText().toString()) && !AppUtils.nullToEmpty(etQualifiedDividends.getText().toString()).equals(".")) {
                pendingForm.setB1bQualifiedDividends(AppUtils.nullToEmpty(etQualifiedDividends.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etTotalCapitalGain.getText().toString()) && !AppUtils.nullToEmpty(etTotalCapitalGain.getText().toString()).equals(".")) {
                pendingForm.setB2aTotalCapitalGain(AppUtils.nullToEmpty(etTotalCapitalGain.getText().toString()));
                hasAmountData = true;
            }


            if (isPositiveAmount(etUnrecapSec1250Gain.getText().toString()) && !AppUtils.nullToEmpty(etUnrecapSec1250Gain.getText().toString()).equals(".")) {
                pendingForm.setB2bUnrecapSec1250Gain(AppUtils.nullToEmpty(etUnrecapSec1250Gain.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etSection1202Gain.getText().toString()) && !AppUtils.nullToEmpty(etSection1202Gain.getText().toString()).equals(".")) {
                pendingForm.setB2cSection1202Gain(AppUtils.nullToEmpty(etSection1202Gain.getText().toString()));
                hasAmountData = true;
            }


            if (isPositiveAmount(etCollectiblesGain.getText().toString()) && !AppUtils.nullToEmpty(etCollectiblesGain.getText().toString()).equals(".")) {
                pendingForm.setB2dCollectiblesGain(AppUtils.nullToEmpty(etCollectiblesGain.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etNonDividendDistribution.getText().toString()) && !AppUtils.nullToEmpty(etNonDividendDistribution.getText().toString()).equals(".")) {
                pendingForm.setB3NondividendDistributions(AppUtils.nullToEmpty(etNonDividendDistribution.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etFederalTaxWithheld.getText().toString()) && !AppUtils.nullToEmpty(etFederalTaxWithheld.getText().toString()).equals(".")) {
                pendingForm.setB4FederalTaxWithheld(AppUtils.nullToEmpty(etFederalTaxWithheld.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etSection199ADividends.getText().toString()) && !AppUtils.nullToEmpty(etSection199ADividends.getText().toString()).equals(".")) {
                pendingForm.setSection199ADividends(AppUtils.nullToEmpty(etSection199ADividends.getText().toString()));
                hasAmountData = true;
            }
            if (isPositiveAmount(etInvestmentexpenses.getText().toString()) && !AppUtils.nullToEmpty(etInvestmentexpenses.getText().toString()).equals(".")) {
                pendingForm.setB5InvestmentExpenses(AppUtils.nullToEmpty(etInvestmentexpenses.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etForeigntaxPaid.getText().toString()) && !AppUtils.nullToEmpty(etForeigntaxPaid.getText().toString()).equals(".")) {
                // Unlike the other boxes this one does not set hasAmountData, but validation
                // already requires a filled Box 8 whenever Box 7 is positive, and Box 8 sets it.
                pendingForm.setB6ForeignTaxPaid(AppUtils.nullToEmpty(etForeigntaxPaid.getText().toString()));
            }
            if (startsWithLetter(etForeignCountryUS.getText().toString()) && !AppUtils.nullToEmpty(etForeignCountryUS.getText().toString()).equals(".")) {
                pendingForm.setB7ForeigncountryorUS(AppUtils.nullToEmpty(etForeignCountryUS.getText().toString()));
                hasAmountData = true;
            }

            if (isPositiveAmount(etCashLiquidationDistr.getText().toString()) && !AppUtils.nullToEmpty(etCashLiquidationDistr.getText().toString()).equals(".")) {
                // From here on the amounts are stored as the raw box text, not through
                // cleanAmount.
                pendingForm.setB8CashLiquidationDistr(etCashLiquidationDistr.getText().toString());
                hasAmountData = true;
            }
            if (isPositiveAmount(etNonCashLiquidationDistr.getText().toString()) && !AppUtils.nullToEmpty(etNonCashLiquidationDistr.getText().toString()).equals(".")) {
                pendingForm.setB9NoncashLiquidationDistr(etNonCashLiquidationDistr.getText().toString());
                hasAmountData = true;
            }

            if (isPositiveAmount(etExemptInterestDividents.getText().toString()) && !AppUtils.nullToEmpty(etExemptInterestDividents.getText().toString()).equals(".")) {
                pendingForm.setB10ExemptInterestDiv(etExemptInterestDividents.getText().toString());
                hasAmountData = true;
            }
            if (isPositiveAmount(etSpecifiedPrivateActivity.getText().toString()) && !AppUtils.nullToEmpty(etSpecifiedPrivateActivity.getText().toString()).equals(".")) {
                pendingForm.setB11SpecifiedprivateIntDiv(etSpecifiedPrivateActivity.getText().toString());
                hasAmountData = true;
            }


            if (isNonZeroAmount(etAccountNumber.getText().toString())) {
                pendingForm.setAccountNumber(etAccountNumber.getText().toString());
            }

            // The payer and recipient details are copied in full from the current models, which
            // copyFormToModels may have replaced with the loaded form's data.
            pendingForm.setPayerId(payerModel.getPayerId());
            pendingForm.setRecipientId(recipientModel.getRecipientId());
            pendingForm.setPayerEIN(payerModel.getIsPayersEIN());
            pendingForm.setPayerFINorSSN(payerModel.getPayerFINorSSN());
            pendingForm.setPayerName(payerModel.getPayerName());
            pendingForm.setPayerName2(payerModel.getPayerName2());
            pendingForm.setPayerEmailAddress(payerModel.getPayerEmailAddress());
            pendingForm.setPayerAddress1(payerModel.getPayerAddress1());
            pendingForm.setPayerAddress2(payerModel.getPayerAddress2());
            pendingForm.setPayerStateId(String.valueOf(payerModel.getPayerStateId()));
            pendingForm.setPayerPhone(payerModel.getPayerPhone());
            pendingForm.setPayerCountryId(payerModel.getPayerCountryId());
            pendingForm.setPayerForeignAddress(payerModel.isForeignAddress());

            // A null domestic city or zip falls back to the foreign city or postal code, so
            // foreign payers still send a value in the same fields.
            if (payerModel.getPayerCity() != null)
                pendingForm.setPayerCity(payerModel.getPayerCity());
            else
                pendingForm.setPayerCity(payerModel.getForeignPayerCity());

            if (payerModel.getPayerZipCode() != null)
                pendingForm.setPayerZipCode(payerModel.getPayerZipCode());
            else
                pendingForm.setPayerZipCode(payerModel.getForeignPayerPostalCode());

            pendingForm.setRecipientSSN(recipientModel.getRecipientSSN());
            pendingForm.setRecipientName(recipientModel.getRecipientName());
            pendingForm.setRecipientName2(recipientModel.getRecipientName2());
            pendingForm.setRecipientAddress1(recipientModel.getRecipientAddress1());
            pendingForm.setRecipientAddress2(recipientModel.getRecipientAddress2());
            pendingForm.setRecipientCity(recipientModel.getRecipientCity());
            pendingForm.setRecipientStateId(recipientModel.getRecipientStateId());
            pendingForm.setRecipientCountryId(recipientModel.getRecipientCountryId());
            pendingForm.setRecipientZipCode(recipientModel.getRecipientZipCode());
            pendingForm.setForeignAddress(recipientModel.getIsForeignAddress());
            pendingForm.setRecipientEIN(recipientModel.getIsRecipientsEIN());
            pendingForm.setPayerEIN(payerModel.getIsPayersEIN());
            pendingForm.setUserId(userAccount.getUserId());
            pendingForm.setReturnId(returnId);
            pendingForm.setSecondTIN(tinCheckbox.isChecked());
            pendingForm.setFATCAFiling(fatcheckbox.isChecked());
            pendingForm.setTaxYear(userAccount.getTaxYear());
            pendingForm.setTypeOfReturn(AppConstants.getReturnTypeCode());
            // The return-type code is sent both as text and as an int; Integer.parseInt throws
            // NumberFormatException if the code is not a whole number.
            pendingForm.setReturnType(Integer.parseInt(AppConstants.getReturnTypeCode()));
            pendingForm.setFormId(AppConstants.getFormId(AppConstants.FormType._1099_DIV));
            // State boxes 12 to 14 belong to the next screen and are carried over unchanged from
            // loadedForm, so a federal save does not wipe state data already on the return.
            pendingForm.setB12State(loadedForm.getB12State());
            pendingForm.setB12State1(loadedForm.getB12State1());
            pendingForm.setB13StateIdentification(loadedForm.getB13StateIdentification());
            pendingForm.setB13StateIdentification1(loadedForm.getB13StateIdentification1());
            pendingForm.setB14StateTaxWithheld(loadedForm.getB14StateTaxWithheld());
            pendingForm.setB14StateTaxWithheld1(loadedForm.getB14StateTaxWithheld1());

            // Passing validation is not enough: with every amount box empty or zero the dialog
            // below shows and nothing is saved.
            if (hasAmountData) {
                if (AppUtils.isNetworkAvailable()) {
                    // Offline, nothing is sent and no message is shown from here.
                    saveForm();
                }
            } else {
                AppUtils.showAlertDialog(true, context, "At least one of the BOX in the form should have an amount greater than zero!", "Alert!", false, null);
            }
        }
    }


    private void saveForm() {
        // Hidden until formSaveCallback resets the host.
        fragmentHost.hide();
        Form1099DivSaver saver = new Form1099DivSaver();
        saver.saveForm1099DivFederal(context, pendingForm);
        saver.setListener(formSaveCallback);
    }

    private void populateFields() {
        try {
            // Every setText below fires the shared watcher, which sets isAmountDataEntered on a
            // loaded return; that is why both flags are cleared again at the end and in finally.
            if (loadedForm != null) {
                etOrdinaryDividens.setText(AppUtils.formatAmount(loadedForm.getB1aTotalOrdinaryDividends()));
                etQualifiedDividends.setText(AppUtils.formatAmount(loadedForm.getB1bQualifiedDividends()));
                etTotalCapitalGain.setText(AppUtils.formatAmount(loadedForm.getB2aTotalCapitalGain()));
                etUnrecapSec1250Gain.setText(AppUtils.formatAmount(loadedForm.getB2bUnrecapSec1250Gain()));
                etSection1202Gain.setText(AppUtils.formatAmount(loadedForm.getB2cSection1202Gain()));
                etCollectiblesGain.setText(AppUtils.formatAmount(loadedForm.getB2dCollectiblesGain()));
                etNonDividendDistribution.setText(AppUtils.formatAmount(loadedForm.getB3NondividendDistributions()));
                etFederalTaxWithheld.setText(AppUtils.formatAmount(loadedForm.getB4FederalTaxWithheld()));

                etSection199ADividends.setText(AppUtils.formatAmount(loadedForm.getSection199ADividends()));
                etInvestmentexpenses.setText(AppUtils.formatAmount(loadedForm.getB5InvestmentExpenses()));
                etForeigntaxPaid.setText(AppUtils.formatAmount(loadedForm.getB6ForeignTaxPaid()));
                // The country is filled only when isNonZeroAmount accepts the stored text;
                // otherwise the box keeps what it had.
                if(isNonZeroAmount(loadedForm.getB7ForeigncountryorUS()))
                etForeignCountryUS.setText(AppUtils.nullToEmpty(loadedForm.getB7ForeigncountryorUS()));
                etCashLiquidationDistr.setText(AppUtils.formatAmount(loadedForm.getB8CashLiquidationDistr()));
                etNonCashLiquidationDistr.setText(AppUtils.formatAmount(loadedForm.getB9NoncashLiquidationDistr()));

                etExemptInterestDividents.setText(AppUtils.formatAmount(loadedForm.getB10ExemptInterestDiv()));
                etSpecifiedPrivateActivity.setText(AppUtils.formatAmount(loadedForm.getB11SpecifiedprivateIntDiv()));
                etAccountNumber.setText(AppUtils.nullToEmpty(loadedForm.getAccountNumber()));
                // setChecked fires the checkbox listeners too, which set IsCheckBoxDataEntered on
                // a loaded return before it is cleared below.
                tinCheckbox.setChecked(loadedForm.isSecondTIN());
                fatcheckbox.setChecked(loadedForm.isFATCAFiling());
                copyFormToModels(loadedForm);
                isAmountDataEntered = false;
                IsCheckBoxDataEntered = false;

            }

        } catch (Exception e) {
            // Any exception while filling is passed to ErrorReporter, and the boxes filled so far
            // stay as they are.
            new ErrorReporter(context, e);
        } finally {
            // Runs on success and failure alike, so the host hidden by fetchFederalForm is always
            // restored and the freshly loaded screen never counts as dirty.
            fragmentHost.reset();
            isAmountDataEntered = false;
            IsCheckBoxDataEntered = false;
        }
    }

    // Rebuilds the payer and recipient models from a loaded form so the labels and the next save use its data.
    private void copyFormToModels(Form1099DIVFederalModel form) {

        // The payer model is rebuilt when it is null or has the same id as the loaded form; a
        // model with a different id, for example one just picked in the payer editor, is kept as
        // passed in.
        if (payerModel == null || payerModel.getPayerId() == form.getPayerId()) {
            payerModel = new PayerListModel();
            payerModel.setPayerId(form.getPayerId());
            payerModel.setIsPayersEIN(form.isPayerEIN());
            payerModel.setPayerFINorSSN(form.getPayerFINorSSN());
            payerModel.setPayerName(form.getPayerName());
            payerModel.setPayerName2(form.getPayerName2());
            payerModel.setPayerEmailAddress(form.getPayerEmailAddress());
            payerModel.setPayerAddress1(form.getPayerAddress1());
            payerModel.setPayerAddress2(form.getPayerAddress2());
            payerModel.setPayerCity(form.getPayerCity());
            // The form holds the payer state id as text (validateAndSave writes it with
            // String.valueOf), so it is parsed back to int here; a non-numeric value throws
            // NumberFormatException.
            payerModel.setPayerStateId(Integer.parseInt(form.getPayerStateId()));
            payerModel.setPayerPhone(form.getPayerPhone());
            payerModel.setPayerZipCode(form.getPayerZipCode());
            payerModel.setPayerCountryId(form.getPayerCountryId());
            // For a foreign payer the form's city and zip also fill the foreign city, so
            // validateAndSave's null fallbacks find them on the next save.
            if (form.isPayerForeignAddress()) {
                payerModel.setPayerForeignAddress(true);
                payerModel.setForeignPayerCity(form.getPayerCity());
                payerModel.setPayerZipCode(form.getPayerZipCode());
            } else {
                payerModel.setPayerCity(form.getPayerCity());
                payerModel.setPayerZipCode(form.getPayerZipCode());
                payerModel.setPayerForeignAddress(false);

            }
        }

        // The recipient is rebuilt only when no model was given or its id is 0; a recipient
        // already chosen is kept as passed in.
        if (recipientModel == null || recipientModel.getRecipientId() == 0) {
            recipientModel = new RecipientListModel();
            recipientModel.setRecipientId(form.getRecipientId());
            recipientModel.setRecipientSSN(form.getRecipientSSN());
            recipientModel.setRecipientName(form.getRecipientName());
            recipientModel.setRecipientName2(form.getRecipientName2());
            recipientModel.setRecipientAddress1(form.getRecipientAddress1());
            recipientModel.setRecipientAddress2(form.getRecipientAddress2());
            recipientModel.setRecipientCity(form.getRecipientCity());
            recipientModel.setRecipientStateId(form.getRecipientStateId());
            recipientModel.setRecipientCountryId(form.getRecipientCountryId());
            recipientModel.setRecipientZipCode(form.getRecipientZipCode());
            recipientModel.setIsRecipientsEIN(form.isRecipientsEIN());
            recipientModel.setForeignAddress(form.isForeignAddress());
            }
        // Relabels with whichever models survived the checks above.
        updatePayerRecipientLabels();
    }

    private void updatePayerRecipientLabels() {
        // Nothing is written unless both models exist, so the labels keep their layout text before
        // a load fills them.
        if (payerModel != null && recipientModel != null) {
            String payerFullName = "";
            String isEINorSSN = "";
            String sRecipientfullName = "";

            // A null second name is left out. Example: name "alpha", name2 "beta", isPayersEIN
            // false and number N give the title-cased name followed by " (SSN: N)".
            if (payerModel.getPayerName2() != null)
                payerFullName = payerModel.getPayerName() + " " + payerModel.getPayerName2();
            else
                payerFullName = payerModel.getPayerName();


            // The suffix text depends only on the EIN flag; the stored number is shown as given,
            // whichever kind it is.
            isEINorSSN = (payerModel.getIsPayersEIN() == true) ? " (EIN: " : " (SSN: ";
            isEINorSSN += payerModel.getPayerFINorSSN() + ")";

            if (payerFullName != null) {
                lblPayer.setText(AppUtils.capitalizeWords(payerFullName));
            }
            // The id suffix is appended after setText, so it follows the name in a separate style
            // from AppUtils.styledText.
            lblPayer.append(AppUtils.colorText(isEINorSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

            if (recipientModel.getRecipientName2() != null)
                sRecipientfullName = recipientModel.getRecipientName() + " " + recipientModel.getRecipientName2();
            else
                sRecipientfullName = recipientModel.getRecipientName();

            // Same layout as the payer label, reusing isEINorSSN for the recipient's suffix.
            isEINorSSN = (recipientModel.getIsRecipientsEIN() == true) ? " (EIN: " : " (SSN: ";
            isEINorSSN += recipientModel.getRecipientSSN() + ")";

            if (sRecipientfullName != null)
                lblRecipient.setText(AppUtils.capitalizeWords(sRecipientfullName));

            lblRecipient.append(
                    AppUtils.colorText(isEINorSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        }

    }
    // Clears zero placeholders when the field gains focus and formats the amount when it loses focus.
    private void formatAmountField(MaterialEditText editText,boolean hasFocus){
        String value=editText.getText().toString();
        if(hasFocus){
            // On focus, a box holding only a zero or a lone dot, such as "0", "0.00" or ".", is
            // emptied so the user can type straight away; any other value is left as it is.
            if(AppUtils.nullToEmpty(value).equals("0") || AppUtils.nullToEmpty(value).equals(".") || AppUtils.nullToEmpty(value).equals("0.00")){
                value="";
            }else{
                return;
            }
        }else{
            // On leaving, a lone "." is left unformatted; anything else, including empty text,
            // goes through AppUtils.formatAmount.
            if(value.matches("^\\.$"))
                return;
            else
                value=AppUtils.formatAmount(value);
        }
        // setText here fires the shared watcher, so simply moving focus through a box can change
        // isAmountDataEntered.
        editText.setText(value);
    }

    private boolean isPositiveAmount(String value) {
        // True only for text that AppUtils.isNumeric accepts and that parses above zero; for
        // example "12.50" is true, while "0" and "-3" are false.
        if (AppUtils.isNotEmpty(value) && parseAmount(value) > 0)
            return true;

        return false;
    }

    private double parseAmount(String value) {
        try {
            return AppUtils.isNotEmpty(value) ? Double.parseDouble(value) : 0.00;
        } catch (NumberFormatException e) {
            return 0.00;
        }
    }

    private boolean isNonZeroAmount(String value) {
        // Rejects only the exact strings "0" and "0.00"; "0.0" or "00" pass if AppUtils.isNumeric
        // accepts them.
        if (AppUtils.isNotEmpty(value) && !(value.equals("0.00") || value.equals("0")))
            return true;

        return false;
    }

    private void confirmCancel() {

        // Passed as the dialog's first argument; the Lifecycle callback below handles the confirm
        // path.
        boolean isPositive = false;
        Lifecycle callback = new Lifecycle() {
            @Override
            public void start() {
                // Confirming goes back to the recipient screen only when online; offline, the
                // dialog closes and the user stays here.
                if (AppUtils.isNetworkAvailable()) {
                    fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payerModel, recipientModel, returnId, false), false);
                }
            }

            @Override
            public void stop() {

            }
        };
        AppUtils.showAlertDialog(isPositive, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, callback);

    }
    /**
     * Decides whether Box 8 counts as filled in validation, in saving and, for loaded forms, in
     * filling; it returns true only when AppUtils.isNumeric accepts the text and its first
     * character is a letter.
     */
    public boolean startsWithLetter(String value){
        if(AppUtils.isNotEmpty(value) && value.length()>0){
            value = value.substring(0, 1);
            return Character.isLetter(value.charAt(0));
        }
        return false;
    }

}
