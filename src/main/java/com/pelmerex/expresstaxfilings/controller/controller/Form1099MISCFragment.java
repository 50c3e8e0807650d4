/*
 * Drives one data-entry screen for a single payer and recipient. On creation it reads the session
 * account, binds views, wires listeners, and then either fetches an existing return by id or just
 * shows the payer and recipient labels. Loaded data flows through loadListener into savedModel and
 * then populateFields, which fills the inputs and may rebuild payer and recipient from the loaded
 * form. On Next, onNextClicked copies positive amounts, checkbox states, party details and
 * savedModel's state fields into a fresh returnModel and sends it through saveForm. saveListener
 * then moves on to StateDetailsFragment, while two dirty flags decide whether Back asks for
 * confirmation.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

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

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099MiscDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099MiscSaver;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

public class Form1099MISCFragment extends androidx.fragment.app.Fragment {

    private LinearLayout nextButton, backButton;
    private ImageView editPayerButton, editRecipientButton;
    private MaterialEditText rentsInput, royaltiesInput, otherIncomeInput, fitWithheldInput, fishingBoatInput, medicalPaymentsInput, nonEmployeeCompensationInput, substitutePaymentsInput, cropInsuranceInput, goldenParachuteInput, grossProceedsInput, sectionDeferralsInput, sectionIncomeInput, accountNumberInput;
    private AnyTextView box9Label, tinLabel, fatcaLabel, recipientLabel, payerLabel;
    private CheckBox box9CheckBox, tinCheckBox, fatcaCheckBox;
    private View rootView;
    /**
     * returnModel is rebuilt on every Next press and is the object sent to the saver. savedModel
     * starts as an empty model, so onNextClicked can read its state fields even for a new return;
     * it is replaced by the response when an existing return loads.
     */
    Form1099MISCFederalModel returnModel, savedModel;
    /**
     * Filled from the session JSON in loadUserAccount; bindViews reads its tax year, and
     * onNextClicked reads its user id and tax year, so a session must exist before this screen is
     * shown.
     */
    UserAccount userAccount;
    private Context context;
    private FormView navigator;
    private PayerListModel payer;
    private RecipientListModel recipient;
    /**
     * Zero means a new return. A positive value triggers loadFormModel and also changes how the
     * text, checkbox and label listeners set the dirty flags.
     */
    private int returnId = 0;
    /**
     * Dirty flags read only by navigateBack: if either is true, Back shows a confirmation dialog
     * instead of leaving at once.
     */
    private boolean textAmountEntered = false, checkboxChanged = false;

    /**
     * Only stores collaborators and creates an empty savedModel; no views exist until the
     * view-creation override below inflates the layout.
     */
    public Form1099MISCFragment(Context context, FormView navigator, PayerListModel payer, RecipientListModel recipient, int returnId) {
        this.context = context;
        this.navigator = navigator;
        this.payer = payer;
        this.recipient = recipient;
        this.returnId = returnId;
        this.savedModel = new Form1099MISCFederalModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. loadUserAccount must run before bindViews, which reads the tax year.
        // bindViews must run before setupListeners, which attaches to the bound fields. Loading
        // comes last, so populateFields can find every view.
        this.rootView = inflater.inflate(R.layout.fragment_add_federal_detail_1099_misc, container, false);
        navigator.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);
        loadUserAccount();
        bindViews();
        setupListeners();
        // An existing return is filled in asynchronously through loadListener; for a new return
        // only the party labels are drawn from the payer and recipient passed in.
        if (returnId > 0) {
            loadFormModel();
        } else {
            showPartyNames();
        }
        return rootView;
    }

    /**
     * On gaining focus, clears a value that is just "0", "." or "0.00" once formatting is removed,
     * so the user starts typing into an empty field; any other value is left alone. On losing
     * focus, rewrites the text through AppUtils.formatAmount unless it is a lone ".". Example: a
     * field showing "0.00" becomes "" when tapped. Each setText here also fires the shared
     * TextWatcher, so on a new return clearing a field sets textAmountEntered to false.
     */
    private void formatOnFocus(MaterialEditText view, boolean hasFocus) {
        String amount = view.getText().toString();
        String formattedText;
        if (hasFocus) {
            if (AppUtils.nullToEmpty(amount).equals("0") || AppUtils.nullToEmpty(amount).equals(".") || AppUtils.nullToEmpty(amount).equals("0.00")) {
                formattedText = "";
            } else {
                return;
            }
        } else {
            if (amount.matches("^\\.$")) {
                return;
            }
            formattedText = AppUtils.formatAmount(amount);
        }
        view.setText(formattedText);
    }

    /**
     * Rebuilds payer and recipient from a loaded form so the labels and the next save use the
     * stored party data, and then redraws the labels.
     */
    private void fillPartiesFrom(Form1099MISCFederalModel form) {
        // if payer is missing or is the form's payer.
        if (payer == null || payer.getPayerId().equalsIgnoreCase(form.getPayerId())) {
            // initialize payer with the loaded form's data
            payer = new PayerListModel();
            payer.setPayerId(form.getPayerId());
            payer.setIsPayersEIN(form.isPayerEIN());
            payer.setPayerFINorSSN(form.getPayerFINorSSN());
            payer.setPayerName(form.getPayerName());
            payer.setPayerName2(form.getPayerName2());
            payer.setPayerEmailAddress(form.getPayerEmailAddress());
            payer.setPayerAddress1(form.getPayerAddress1());
            payer.setPayerAddress2(form.getPayerAddress2());
            payer.setPayerStateId(form.getPayerStateId());
            payer.setPayerPhone(form.getPayerPhone());
            payer.setPayerCountryId(form.getPayerCountryId());
            // For a foreign address the city goes into the foreign-city field, while the zip is
            // stored with setPayerZipCode in both branches. onNextClicked later reads the city
            // back with a fallback from the domestic to the foreign field.
            if (form.getIsPayerForeignAddress()) {
                payer.setForeignAddress(true);
                payer.setForeignPayerCity(form.getPayerCity());
                payer.setPayerZipCode(form.getPayerZipCode());
            } else {
                payer.setPayerCity(form.getPayerCity());
                payer.setPayerZipCode(form.getPayerZipCode());
                payer.setForeignAddress(false);
            }
        }

        // if recipient is not initialized before.
        if (recipient == null || recipient.getRecipientId() == 0) {
            // initialize recipient with the loaded form's data
            recipient = new RecipientListModel();
            recipient.setRecipientId(form.getRecipientId());
            recipient.setRecipientSSN(form.getRecipientSSN());
            recipient.setRecipientName(form.getRecipientName());
            recipient.setRecipientName2(form.getRecipientName2());
            recipient.setRecipientAddress1(form.getRecipientAddress1());
            recipient.setRecipientAddress2(form.getRecipientAddress2());
            recipient.setRecipientCity(form.getRecipientCity());
            recipient.setRecipientStateId(form.getRecipientStateId());
            // The form carries the country id as a string, while the recipient model takes an int.
            // A non-numeric value throws NumberFormatException, which is caught and reported by
            // populateFields.
            recipient.setRecipientCountryId(Integer.parseInt(form.getRecipientCountryId()));
            recipient.setRecipientZipCode(form.getRecipientZipCode());
            recipient.setIsRecipientsEIN(form.isRecipientsEIN());
            recipient.setForeignAddress(form.getIsForeignAddress());
        }
        // fill parties names on textView
        showPartyNames();
    }

    /**
     * Short-circuit order matters: Float.parseFloat runs only after the empty and lone "." checks
     * and AppUtils.isValidAmount have passed. Example: "0.00" fails isValidAmount, so it returns
     * false; "12.5" returns true.
     */
    private boolean isPositiveAmount(String amount) {
        return !amount.isEmpty() && !amount.matches("^\\.$") && AppUtils.isValidAmount(amount) && Float.parseFloat(amount) > 0;
    }

    /**
     * Used only for the account number. The value is kept only when AppUtils.isNumeric accepts it
     * and it is not literally "0" or "0.00".
     */
    private boolean isNonZeroAmount(String amount) {
        return AppUtils.isNotEmpty(amount) && !amount.equals("0.00") && !amount.equals("0");
    }

    private void navigateBack() {

        // With unsaved edits, the move back to AddRecipientFragment happens only in the dialog's
        // start() callback. In both branches nothing happens when AppUtils.isNetworkAvailable() is
        // false.
        if (textAmountEntered || checkboxChanged) {
            AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
                @Override
                public void start() {
                    if (AppUtils.isNetworkAvailable()) {
                        navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, false), false);
                    }
                }

                @Override
                public void stop() {
                }
            });
        } else {
            if (AppUtils.isNetworkAvailable()) {
                navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, false), false);
            }
        }
    }

    private void loadFormModel() {
        // Hides the navigator's content until the load finishes; navigator.reset() in
        // populateFields' finally block, or in loadListener.onError, undoes this.
        navigator.hide();
        Form1099MiscDetailLoader model = new Form1099MiscDetailLoader();
        model.loadForm1099MiscDetail(context, returnId);
        model.setCallback(loadListener);
    }

    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        // The stored session is JSON, deserialized with Gson; the UserAccount created on the line
        // before is replaced by the fromJson result.
        String json = sessionStore.getUserAccountJson(context);
        userAccount = new UserAccount();
        Gson gson = new Gson();
        userAccount = gson.fromJson(json, UserAccount.class);
    }

    private void bindViews() {
        // bind views
        // labels and buttons
        TextView accountField = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
        editPayerButton = (ImageView) rootView.findViewById(R.id.btnEditPayer);
        editRecipientButton = (ImageView) rootView.findViewById(R.id.btnEditRecipient);
        nextButton = (LinearLayout) rootView.findViewById(R.id.btnFederalNext);
        box9Label = (AnyTextView) rootView.findViewById(R.id.lblBox9);
        tinLabel = (AnyTextView) rootView.findViewById(R.id.lblTINcheckBox);
        fatcaLabel = (AnyTextView) rootView.findViewById(R.id.lblFATCAcheckBox);
        backButton = (LinearLayout) rootView.findViewById(R.id.btnFederalBack);
        recipientLabel = (AnyTextView) rootView.findViewById(R.id.lblRecipient);
        payerLabel = (AnyTextView) rootView.findViewById(R.id.lblPayer);
        //checkboxes
        box9CheckBox = (CheckBox) rootView.findViewById(R.id.box9CheckBox);
        // The checkboxes are cleared here, before setupListeners attaches their change listeners,
        // so these resets never touch checkboxChanged.
        box9CheckBox.setChecked(false);
        fatcaCheckBox = (CheckBox) rootView.findViewById(R.id.FATCAcheckBox);
        fatcaCheckBox.setChecked(false);
        tinCheckBox = (CheckBox) rootView.findViewById(R.id.TINcheckBox);
        tinCheckBox.setChecked(false);
        //edit texts
        accountNumberInput = (MaterialEditText) rootView.findViewById(R.id.etAccountNumber);
        rentsInput = (MaterialEditText) rootView.findViewById(R.id.etRents);
        royaltiesInput = (MaterialEditText) rootView.findViewById(R.id.etRoyalties);
        otherIncomeInput = (MaterialEditText) rootView.findViewById(R.id.etOtherIncome);
        fitWithheldInput = (MaterialEditText) rootView.findViewById(R.id.etFederalItWithl);
        fishingBoatInput = (MaterialEditText) rootView.findViewById(R.id.etFishingBoat);
        medicalPaymentsInput = (MaterialEditText) rootView.findViewById(R.id.etMedicalPayments);
        nonEmployeeCompensationInput = (MaterialEditText) rootView.findViewById(R.id.etNonEmployeeCompensation);
        substitutePaymentsInput = (MaterialEditText) rootView.findViewById(R.id.etSubstitutePays);
        cropInsuranceInput = (MaterialEditText) rootView.findViewById(R.id.etCropInsurance);
        goldenParachuteInput = (MaterialEditText) rootView.findViewById(R.id.etExcessGold);
        grossProceedsInput = (MaterialEditText) rootView.findViewById(R.id.etAttorneyGross);
        sectionDeferralsInput = (MaterialEditText) rootView.findViewById(R.id.etSectionDefferals);
        sectionIncomeInput = (MaterialEditText) rootView.findViewById(R.id.etSectionIncome);
        // The title shows the session's tax year, which is why loadUserAccount has to run first.
        accountField.setText("Form 1099-MISC - " + userAccount.getTaxYear());
    }

    private void setupListeners() {

        // button click listeners
        editPayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both edit buttons hand the current payer, recipient and returnId to the next
                // fragment, so the edit screens receive whatever fillPartiesFrom last set.
                navigator.show(new AddPayerFragment(context, navigator, true, payer, recipient, returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);
            }
        });

        editRecipientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, true), false);
            }
        });

        // amount field listeners
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On an existing return, any change (even clearing a field) marks the screen
                // dirty. On a new return any typed text marks it, and emptying a field does not
                // clear it.
                textAmountEntered |= s.length() > 0 || returnId > 0;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        rentsInput.addTextChangedListener(textWatcher);
        royaltiesInput.addTextChangedListener(textWatcher);
        otherIncomeInput.addTextChangedListener(textWatcher);
        fitWithheldInput.addTextChangedListener(textWatcher);
        fishingBoatInput.addTextChangedListener(textWatcher);
        medicalPaymentsInput.addTextChangedListener(textWatcher);
        nonEmployeeCompensationInput.addTextChangedListener(textWatcher);
        substitutePaymentsInput.addTextChangedListener(textWatcher);
        cropInsuranceInput.addTextChangedListener(textWatcher);
        goldenParachuteInput.addTextChangedListener(textWatcher);
        grossProceedsInput.addTextChangedListener(textWatcher);
        sectionDeferralsInput.addTextChangedListener(textWatcher);
        sectionIncomeInput.addTextChangedListener(textWatcher);
        // Each amount field gets its own DecimalInputFilter instance with the same arguments;
        // setFilters replaces any filters the layout declared.
        rentsInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        royaltiesInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        otherIncomeInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        fitWithheldInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        fishingBoatInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        medicalPaymentsInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        nonEmployeeCompensationInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        substitutePaymentsInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        cropInsuranceInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        goldenParachuteInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        grossProceedsInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        sectionDeferralsInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        sectionIncomeInput.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});

        // Every amount field gets its own focus listener that passes that same field to
        // formatOnFocus; the View argument is not used.
        rentsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(rentsInput, b);
            }
        });
        royaltiesInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(royaltiesInput, b);
            }
        });
        otherIncomeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(otherIncomeInput, b);
            }
        });
        fitWithheldInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(fitWithheldInput, b);
            }
        });
        fishingBoatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(fishingBoatInput, b);
            }
        });
        medicalPaymentsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(medicalPaymentsInput, b);
            }
        });
        nonEmployeeCompensationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(nonEmployeeCompensationInput, b);
            }
        });
        substitutePaymentsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(substitutePaymentsInput, b);
            }
        });
        cropInsuranceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(cropInsuranceInput, b);
            }
        });
        goldenParachuteInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(goldenParachuteInput, b);
            }
        });
        grossProceedsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(grossProceedsInput, b);
            }
        });
        sectionDeferralsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(sectionDeferralsInput, b);
            }
        });
        sectionIncomeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatOnFocus(sectionIncomeInput, b);
            }
        });

        // checkbox listeners
        box9CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a box always marks the screen dirty. Unchecking marks it dirty only on
                // an existing return; on a new return it clears the flag.
                checkboxChanged = b || returnId > 0;
            }
        });

        fatcaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkboxChanged = b || returnId > 0;
            }
        });

        tinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkboxChanged = b || returnId > 0;
            }
        });

        // next and back button listeners
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation, model building and saving all happen in onNextClicked.
                onNextClicked();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack();
            }
        });

        // label listeners toggle their checkboxes
        box9Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setChecked fires the checkbox's own change listener first, and the next line
                // then overwrites checkboxChanged, so the rule on that line is the one that stays
                // in effect after a label tap.
                box9CheckBox.setChecked(!box9CheckBox.isChecked());
                checkboxChanged = box9CheckBox.isChecked() || returnId > 0;
            }
        });

        tinLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with box 9, the change listener runs inside setChecked and its result is
                // overwritten on the following line.
                tinCheckBox.setChecked(!tinCheckBox.isChecked());
                checkboxChanged = tinCheckBox.isChecked() || returnId > 0;
            }
        });

        fatcaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with box 9, the change listener runs inside setChecked and its result is
                // overwritten on the following line.
                fatcaCheckBox.setChecked(!fatcaCheckBox.isChecked());
                checkboxChanged = fatcaCheckBox.isChecked() || returnId > 0;
            }
        });

    }

    private void populateFields() {
        try {
            // savedModel is whatever the loader returned, so a null response skips the filling,
            // while the finally block still resets the navigator.
            if (savedModel != null) {
                // amounts
                rentsInput.setText(AppUtils.formatAmount(savedModel.getB1Rents()));
                royaltiesInput.setText(AppUtils.formatAmount(savedModel.getB2Royalties()));
                otherIncomeInput.setText(AppUtils.formatAmount(savedModel.getB3OtherIncome()));
                fitWithheldInput.setText(AppUtils.formatAmount(savedModel.getB4FITWithheld()));
                fishingBoatInput.setText(AppUtils.formatAmount(savedModel.getB5FishingBoat()));
                medicalPaymentsInput.setText(AppUtils.formatAmount(savedModel.getB6MedicalAndHealth()));
                nonEmployeeCompensationInput.setText(AppUtils.formatAmount(savedModel.getB7NonEmployeeCompensation()));
                substitutePaymentsInput.setText(AppUtils.formatAmount(savedModel.getB8SubstitutePayments()));
                box9CheckBox.setChecked(savedModel.isB9PayerMadeDirectSales());
                cropInsuranceInput.setText(AppUtils.formatAmount(savedModel.getB10CropInsuranceProceeds()));
                goldenParachuteInput.setText(AppUtils.formatAmount(savedModel.getB13ExcessGoldenParachute()));
                grossProceedsInput.setText(AppUtils.formatAmount(savedModel.getB14GrossProceedsPaid()));
                sectionDeferralsInput.setText(AppUtils.formatAmount(savedModel.getB15aSection409ADeferrals()));
                sectionIncomeInput.setText(AppUtils.formatAmount(savedModel.getB15bSection409AIncome()));
                // account number
                accountNumberInput.setText(AppUtils.nullToEmpty(savedModel.getAccountNumber()));
                // tin and fatca
                tinCheckBox.setChecked(savedModel.isSecondTIN());
                fatcaCheckBox.setChecked(savedModel.isFatcaFilling());
                // Runs after the inputs are filled and redraws the party labels, which may now
                // come from the loaded form rather than from the constructor arguments.
                fillPartiesFrom(savedModel);
                // Each setText and setChecked above fired a listener that, with returnId > 0, set
                // a dirty flag, so the flags are cleared to treat freshly loaded data as unedited.
                textAmountEntered = false;
                checkboxChanged = false;
            }
        } catch (Exception e) {
            // Any failure while filling, for example a non-numeric recipient country id, is handed
            // to ErrorReporter, and the screen keeps whatever was already filled.
            new ErrorReporter(context, e);
        } finally {
            // Always undoes navigator.hide() from loadFormModel and clears the flags again, so a
            // failed fill does not leave the screen hidden or marked dirty.
            navigator.reset();
            textAmountEntered = false;
            checkboxChanged = false;
        }
    }

    private void saveForm() {
        // Must be called only after onNextClicked has built returnModel. The navigator stays
        // hidden until saveListener calls reset in either of its outcomes.
        navigator.hide();
        Form1099MiscSaver model = new Form1099MiscSaver();
        model.saveForm1099MiscFederal(context, returnModel);
        model.setListener(saveListener);
    }

    private void showPartyNames() {
        // Does nothing unless both parties are set. This covers a new return created without them,
        // until fillPartiesFrom supplies them.
        if (payer != null && recipient != null) {
            // payer names and tin
            String payerName = payer.getPayerName2() != null ? payer.getPayerName() + " " + payer.getPayerName2() : payer.getPayerName();
            // The suffix label follows the EIN flag, and the number comes from getPayerFINorSSN in
            // either case, giving " (EIN: n)" or " (SSN: n)".
            String payerTin = payer.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
            payerTin = payerTin.concat(payer.getPayerFINorSSN() + ")");
            // recipient names and tin
            String recipientName = recipient.getRecipientName2() != null ? recipient.getRecipientName() + " " + recipient.getRecipientName2() : recipient.getRecipientName();
            String recipientTin = recipient.getIsRecipientsEIN() ? " (EIN: " : " (SSN: ";
            recipientTin = recipientTin.concat(recipient.getRecipientSSN() + ")");

            // The name is written only when it is not blank, but the TIN suffix is always
            // appended. A repeat call with a blank name therefore appends a second suffix to the
            // old text.
            if (payerName != null && payerName.trim().length() > 0) {
                payerLabel.setText(AppUtils.capitalizeWords(payerName));
            }
            payerLabel.append(AppUtils.colorText(payerTin, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
            if (recipientName != null && recipientName.trim().length() > 0) {
                recipientLabel.setText(AppUtils.capitalizeWords(recipientName));
            }
            recipientLabel.append(AppUtils.colorText(recipientTin, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        }
    }

    private void onNextClicked() {
        // A new model is built on every press, so nothing from an earlier press carries over;
        // validation and building happen together in one pass.
        returnModel = new Form1099MISCFederalModel();
        boolean valid = false;
        String rents = rentsInput.getText().toString();
        String royalties = royaltiesInput.getText().toString();
        String otherIncome = otherIncomeInput.getText().toString();
        String fitWithheld = fitWithheldInput.getText().toString();
        String fishingBoat = fishingBoatInput.getText().toString();
        String medicalPayments = medicalPaymentsInput.getText().toString();
        String nonEmployeePayments = nonEmployeeCompensationInput.getText().toString();
        String substitutePayments = substitutePaymentsInput.getText().toString();
        String cropInsurance = cropInsuranceInput.getText().toString();
        String goldenChute = goldenParachuteInput.getText().toString();
        String grossProceeds = grossProceedsInput.getText().toString();
        String sectionDeferrals = sectionDeferralsInput.getText().toString();
        String sectionIncome = sectionIncomeInput.getText().toString();
        String accountNumber = accountNumberInput.getText().toString();
        // check if amounts are numeric and greater than zero
        if (isPositiveAmount(rents)) {
            returnModel.setB1Rents(AppUtils.nullToEmpty(rents));
            valid = true;
        }
        if (isPositiveAmount(royalties)) {
            returnModel.setB2Royalties(AppUtils.nullToEmpty(royalties));
            valid = true;
        }
        if (isPositiveAmount(otherIncome)) {
            returnModel.setB3OtherIncome(AppUtils.nullToEmpty(otherIncome));
            valid = true;
        }
        if (isPositiveAmount(fitWithheld)) {
            returnModel.setB4FITWithheld(AppUtils.nullToEmpty(fitWithheld));
            valid = true;
        }
        if (isPositiveAmount(fishingBoat)) {
            returnModel.setB5FishingBoat(AppUtils.nullToEmpty(fishingBoat));
            valid = true;
        }
        if (isPositiveAmount(medicalPayments)) {
            returnModel.setB6MedicalAndHealth(AppUtils.nullToEmpty(medicalPayments));
            valid = true;
        }
        if (isPositiveAmount(nonEmployeePayments)) {
            returnModel.setB7NonEmployeeCompensation(AppUtils.nullToEmpty(nonEmployeePayments));
            valid = true;
        }
        if (isPositiveAmount(substitutePayments)) {
            returnModel.setB8SubstitutePayments(AppUtils.nullToEmpty(substitutePayments));
            valid = true;
        }
        if (isPositiveAmount(cropInsurance)) {
            returnModel.setB10CropInsuranceProceeds(AppUtils.nullToEmpty(cropInsurance));
            valid = true;
        }

        if (isPositiveAmount(goldenChute)) {
            returnModel.setB13ExcessGoldenParachute(AppUtils.nullToEmpty(goldenChute));
            valid = true;
        }

        if (isPositiveAmount(grossProceeds)) {
            returnModel.setB14GrossProceedsPaid(AppUtils.nullToEmpty(grossProceeds));
            valid = true;
        }

        if (isPositiveAmount(sectionDeferrals)) {
            returnModel.setB15aSection409ADeferrals(AppUtils.nullToEmpty(sectionDeferrals));
            valid = true;
        }

        if (isPositiveAmount(sectionIncome)) {
            returnModel.setB15bSection409AIncome(AppUtils.nullToEmpty(sectionIncome));
            valid = true;
        }

        // The account number is optional and is left unset unless isNonZeroAmount accepts it.
        if (isNonZeroAmount(accountNumber)) {
            returnModel.setAccountNumber(AppUtils.nullToEmpty(accountNumber));
        }

        returnModel.setB9PayerMadeDirectSales(box9CheckBox.isChecked());
        // Party data is copied from the in-memory payer and recipient, which the edit screens or
        // fillPartiesFrom may have replaced, rather than from savedModel.
        returnModel.setPayerId(payer.getPayerId());
        returnModel.setRecipientId(recipient.getRecipientId());
        returnModel.setPayerEIN(payer.getIsPayersEIN());
        returnModel.setPayerFINorSSN(payer.getPayerFINorSSN());
        returnModel.setPayerName(payer.getPayerName());
        returnModel.setPayerName2(payer.getPayerName2());
        returnModel.setPayerEmailAddress(payer.getPayerEmailAddress());
        returnModel.setPayerAddress1(payer.getPayerAddress1());
        returnModel.setPayerAddress2(payer.getPayerAddress2());
        returnModel.setIsPayerForeignAddress(payer.isForeignAddress());
        // A domestic address fills the payer city and zip, while a foreign one may fill only the
        // foreign fields. The domestic value is preferred, and the foreign one is used only when
        // it is null.
        returnModel.setPayerCity(payer.getPayerCity() != null ? payer.getPayerCity() : payer.getForeignPayerCity());
        returnModel.setPayerZipCode(payer.getPayerZipCode() != null ? payer.getPayerZipCode() : payer.getForeignPayerPostalCode());
        returnModel.setPayerStateId(payer.getPayerStateId());
        returnModel.setPayerPhone(payer.getPayerPhone());
        returnModel.setPayerCountryId(payer.getPayerCountryId());
        returnModel.setRecipientSSN(recipient.getRecipientSSN());
        returnModel.setRecipientName(recipient.getRecipientName());
        returnModel.setRecipientName2(recipient.getRecipientName2());
        returnModel.setRecipientAddress1(recipient.getRecipientAddress1());
        returnModel.setRecipientAddress2(recipient.getRecipientAddress2());
        returnModel.setRecipientCity(recipient.getRecipientCity());
        returnModel.setRecipientStateId(recipient.getRecipientStateId());
        returnModel.setIsForeignAddress(recipient.getIsForeignAddress());
        // The recipient model holds the country id as an int and the EIN flag as a boolean, while
        // this model takes both as strings, the reverse of the parsing in fillPartiesFrom.
        returnModel.setRecipientCountryId(String.valueOf(recipient.getRecipientCountryId()));
        returnModel.setRecipientZipCode(recipient.getRecipientZipCode());
        returnModel.setIsRecipientEIN(String.valueOf(recipient.getIsRecipientsEIN()));
        returnModel.setPayerEIN(payer.getIsPayersEIN());
        returnModel.setUserId(userAccount.getUserId());
        returnModel.setFormId(AppConstants.getFormId(AppConstants.FormType._1099_MISC));
        returnModel.setSecondTIN(tinCheckBox.isChecked());
        returnModel.setFatcaFilling(fatcaCheckBox.isChecked());
        returnModel.setTaxYear(userAccount.getTaxYear());
        returnModel.setReturnType(AppConstants.getReturnTypeCode());
        returnModel.setReturnId(returnId);
        // keep state details from the saved model
        returnModel.setB17PayerStateNo(savedModel.getB17PayerStateNo());
        returnModel.setB17PayerStateNo1(savedModel.getB17PayerStateNo1());
        returnModel.setB16StateTaxWithheld(savedModel.getB16StateTaxWithheld());
        returnModel.setB16StateTaxWithheld1(savedModel.getB16StateTaxWithheld1());
        returnModel.setB18StateIncome(savedModel.getB18StateIncome());
        returnModel.setB18StateIncome1(savedModel.getB18StateIncome1());
        returnModel.setB17State(savedModel.getB17State());
        returnModel.setB17State1(savedModel.getB17State1());

        // With no positive amount the save is refused with an alert. With one, the save starts
        // only if AppUtils.isNetworkAvailable() is true; otherwise the press does nothing visible.
        if (valid) {
            if (AppUtils.isNetworkAvailable())
                saveForm();
        } else {
            AppUtils.showAlertDialog(true, context, "At least one of the BOX in the form should have an amount greater than zero!", "Alert!", false, null);
        }

    }

    /**
     * Replies to the request started in loadFormModel; the response becomes savedModel, which
     * populateFields then pushes into the views.
     */
    Form1099MiscDetailLoader.Callback loadListener = new Form1099MiscDetailLoader.Callback() {
        @Override
        public void onSuccess(Form1099MISCFederalModel response) {
            savedModel = new Form1099MISCFederalModel();
            savedModel = response;
            populateFields();
        }

        @Override
        public void onError(int statusCode, String response) {
            // On failure the fields stay as bindViews left them, and the navigator is shown again
            // so the user can still enter data.
            nextButton.setEnabled(true);
            navigator.reset();
        }
    };

    /**
     * Replies to the request started in saveForm; both outcomes first call navigator.reset() to
     * undo its hide.
     */
    Form1099MiscSaver.Form1099MiscListener saveListener = new Form1099MiscSaver.Form1099MiscListener() {
        @Override
        public void onSuccess(Form1099MISCFederalModel form) {
            navigator.reset();
            if (form != null) {
                // Only the return id from the response is copied, and it goes onto returnModel, the
                // object handed to StateDetailsFragment.
                returnModel.setReturnId(form.getReturnId());
                navigator.show(new StateDetailsFragment(context, navigator, payer, recipient, returnModel), true);
            } else {
                // A null response is treated like an error: Next is enabled again and a toast is
                // shown, so the user stays on this screen and can retry.
                nextButton.setEnabled(true);
                AppUtils.showToast(context, "Something went wrong!!");
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Failures stay on this screen with Next enabled; errorCode and errorMsg are not
            // shown, and the user sees only a generic toast.
            navigator.reset();
            nextButton.setEnabled(true);
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };
}
