/*
 * Collects the amounts, Box 7 distribution codes, checkboxes, account number and payment date of a
 * federal 1099-R for one payer and one recipient, validates them, and sends them through
 * Form1099RSaver. When the screen is built, the account loads first, then the views are bound
 * (which also builds the distribution-code table), then the listeners are attached. If returnId is
 * above zero, a saved form is then requested from Form1099RDetailLoader and its callback pours it
 * into the fields. formModel, payerModel, recipientModel and two dirty flags are shared across
 * methods; the flags decide whether Back asks before leaving. Every server call is bracketed by
 * screenController.hide() and a later reset(), and a successful save moves on to
 * Form1099RStateDetailFragment.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099RFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099RDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099RSaver;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.AnyView.AnyCheckBox;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * All collaborators arrive through the constructor below, not through arguments; every view this
 * class touches is looked up from rootView after the method a inflates it, so no view field is
 * usable before a has run.
 */
public class AddFederalDetail1099RFragment extends androidx.fragment.app.Fragment {

    /**
     * Navigation host shared with the payer and recipient screens: show swaps in another screen,
     * and hide and reset bracket every server request made here.
     */
    private FormView screenController;
    private View rootView;
    private Context context;
    /**
     * These are the payer and recipient chosen on earlier screens. copyModelToPayerAndRecipient
     * may replace them with fresh objects built from a loaded form, and saveForm copies their
     * fields into the model it sends.
     */
    private PayerListModel payerModel;
    private RecipientListModel recipientModel;
    /**
     * Set in loadUserAccount and read for the tax year in the title and for the user id and tax
     * year written into each save.
     */
    private UserAccount userAccount;
    /**
     * Starts as an empty model from the constructor and is replaced by the loaded one in
     * loadFormListener; populateFields shows it, and saveForm fills a new model of its own.
     */
    private Form1099RFederalModel formModel;

    private ImageView editPayerIcon, editRecipientIcon, clearDateIcon;
    private LinearLayout backButton, nextButton;
    private AnyTextView payerLabel, recipientLabel, totalDistributionLabel, distributionCodeCheckBoxLabel, fatcaLabel,
            noTaxableAmountLabel;
    private MaterialEditText grossDistributionField, taxableAmountField, capitalGainField, federalTaxWithheldField,
            employeeContributionField, netUnrealizedAppreciationField, otherAmountField,
            otherPercentageField, totalDistributionPercentageField, totalEmployeeContributionField,
            amountAllocableField, firstYearDesignatedRothField, paymentDateField, accountNumberField;

    private AnyCheckBox totalDistributionCheckBox, iraSimpleCheckBox, fatcaCheckBox, noTaxableAmountCheckBox;
    private MaterialSpinner distributionCode1Spinner, distributionCode2Spinner;
    /**
     * Box 7 table keyed by first code. Each value lists the allowed second codes, starting with
     * the Select sentinel; a null value makes updateSecondCodeOptions fall back to Select and
     * None.
     */
    private HashMap<String, ArrayList<String>> distributionCodeMap;
    /**
     * The map's keys sorted, with Select inserted at index 0, so a position in the first spinner
     * is also an index into this list and into the map through it.
     */
    private ArrayList<String> distributionCodeKeys;

    /**
     * Remembers the last picked date so showDatePicker can reopen on it; until a date is picked it
     * holds the time of construction.
     */
    private Calendar paymentDateCalendar;
    /**
     * Above zero means an existing return: a saved form is loaded on creation, and any edit or
     * toggle then counts as unsaved regardless of its value.
     */
    private int returnId = 0;
    /**
     * Dirty flags read by goBack; populateFields clears both after filling the fields.
     */
    private boolean hasUnsavedInput = false, hasUnsavedCheckboxChange = false;

    public AddFederalDetail1099RFragment(Context context, FormView pScreenController, PayerListModel payer, RecipientListModel recipient, int returnId) {
        this.context = context;
        this.screenController = pScreenController;
        this.payerModel = payer;
        this.recipientModel = recipient;
        this.returnId = returnId;

        // An empty model until a saved form is loaded.
        formModel = new Form1099RFederalModel();
        paymentDateCalendar = Calendar.getInstance();
    }

        Form1099RSaver.Form1099RListener saveFormListener = new Form1099RSaver.Form1099RListener() {
            @Override
            public void onError(int errorCode, String message) {
                // Ends the wait state that saveForm began with hide before the request.
                screenController.reset();
                AppUtils.showAlertDialog(context, "Something went wrong! while Save Form 1099-R");
            }

            @Override
            public void onSuccess(Form1099RFederalModel payer) {
                screenController.reset();
                // The model handed to the next screen is the one passed to onSuccess, together
                // with the current payer and recipient.
                screenController.show(new Form1099RStateDetailFragment(context, screenController, payerModel, recipientModel, payer), true);
            }
        };

        Form1099RDetailLoader.Callback loadFormListener = new Form1099RDetailLoader.Callback() {

            @Override
            public void onError(int errorCode, String message) {
                // Ends the wait state begun in loadSavedForm; the fields stay as bound, without
                // saved values.
                screenController.reset();
                AppUtils.showAlertDialog(context, "somethings went wrong, in Form 1099-R");
            }

            @Override
            public void onSuccess(Form1099RFederalModel pFormModel) {
                // The loaded model is what populateFields pours into the fields.
                formModel = new Form1099RFederalModel();
                formModel = pFormModel;
                populateFields();
            }
        };

    /**
     * Inflates the layout and wires the screen. The order matters: the account must exist before
     * bindViews writes the tax year into the title, and views and the code table must exist before
     * a saved form is loaded and poured into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_federal_detail_1099_r, container, false);
        // Tells the host which screen is now showing.
        screenController.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);

        loadUserAccount();
        bindViews();
        setListeners();

        // A new return (id 0) starts with blank fields; only an existing one is fetched.
        if (returnId > 0) {
            loadSavedForm();
        }
        return rootView;
    }

    /**
     * userAccount is rebuilt from the account JSON that SessionStore returns for this context; the
     * instance created on the line before is replaced right away.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    private void bindViews() {
        editPayerIcon = rootView.findViewById(R.id.btnEditPayer);
        editRecipientIcon = rootView.findViewById(R.id.btnEditRecipient);
        clearDateIcon = rootView.findViewById(R.id.closeDatePickerIcon);

        paymentDateField = rootView.findViewById(R.id.etDateOfPayment);
        backButton = rootView.findViewById(R.id.btnFederalBack);
        nextButton = rootView.findViewById(R.id.btnFederalNext);

        AnyTextView formNameAnyTextView = rootView.findViewById(R.id.lblFormNameAndTaxYear);
        payerLabel = rootView.findViewById(R.id.lblPayer);
        recipientLabel = rootView.findViewById(R.id.lblRecipient);

        grossDistributionField = rootView.findViewById(R.id.et1GrossDistribution);
        taxableAmountField = rootView.findViewById(R.id.et2aTaxableAmount);
        totalDistributionLabel = rootView.findViewById(R.id.lblTotalDistribution);
        totalDistributionCheckBox = rootView.findViewById(R.id.totalDistributionCheckbox);
        capitalGainField = rootView.findViewById(R.id.et3CapitalGain);
        federalTaxWithheldField = rootView.findViewById(R.id.et4FederalIncomeTaxWithHeld);
        employeeContributionField = rootView.findViewById(R.id.et5EmployeeContribution);
        netUnrealizedAppreciationField = rootView.findViewById(R.id.et6NetUnRealizedAppreciation);
        distributionCode1Spinner = rootView.findViewById(R.id.distributionCode1Spinner);
        distributionCode2Spinner = rootView.findViewById(R.id.distributionCode2Spinner);
        // The checkbox under the distribution codes and its label are held as iraSimpleCheckBox
        // and distributionCodeCheckBoxLabel; saveForm stores it through setB7IsIRASimple.
        distributionCodeCheckBoxLabel = rootView.findViewById(R.id.lblDistributionCodeCheckbox);
        noTaxableAmountLabel = rootView.findViewById(R.id.lbl2bNoTaxableAmount);
        iraSimpleCheckBox = rootView.findViewById(R.id.distributionCodeCheckbox);
        noTaxableAmountCheckBox = rootView.findViewById(R.id._2bNoTaxableAmountCheckBox);
        otherAmountField = rootView.findViewById(R.id.et8Other1);
        otherPercentageField = rootView.findViewById(R.id.et8Other2);
        totalDistributionPercentageField = rootView.findViewById(R.id.et9aTotalDistribution);
        totalEmployeeContributionField = rootView.findViewById(R.id.et9bTotalContribution);
        amountAllocableField = rootView.findViewById(R.id.et10AmountAllocable);
        firstYearDesignatedRothField = rootView.findViewById(R.id.et11FirstYearOfDesig);
        accountNumberField = rootView.findViewById(R.id.etAccountNumber);
        fatcaLabel = rootView.findViewById(R.id.lblFATCA);
        fatcaCheckBox = rootView.findViewById(R.id.FATCAcheckBox);

        // Title reads "Form 1099-R - " followed by the account's tax year, so userAccount must
        // already be loaded here.
        formNameAnyTextView.setText("Form 1099-R" + " - " + userAccount.getTaxYear());
        refreshPayerRecipientLabels();
        // Builds the Box 7 table and fills both spinners, which is why it runs after the spinners
        // are found above.
        loadDistributionCodes();
    }

    /**
     * Writes formModel into every view: amounts through AppUtils.formatAmount, percentages as
     * plain text, and year and account number through stripFormatting. An exception is reported
     * and the remaining fields are skipped, but finally always ends the wait state and clears the
     * dirty flags.
     */
    private void populateFields() {
        try {
            if (formModel != null) {
                grossDistributionField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB1GrossDistribution())));
                taxableAmountField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB2aTaxableAmount())));
                noTaxableAmountCheckBox.setChecked(formModel.isB2bIsTaxableAmountNotDetermined());
                capitalGainField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB3CapitalGain())));
                federalTaxWithheldField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB4FITWithheld())));
                employeeContributionField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB5EmployeeContribution())));
                netUnrealizedAppreciationField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB6NetUnrealizedAppreciation())));

                // Maps the stored first code to its spinner position. With the sorted key list, a
                // stored "7" sits at index 7 and "A" at 10. A code not in the list gives -1 and
                // falls back to Select at 0.
                int code1Index = distributionCodeKeys.indexOf(formModel.getB7DistributionCode1());
                distributionCode1Spinner.setSelection(code1Index > 0 ? code1Index : 0);
                // Rebuilds the second spinner's options for this first code before a second code
                // is chosen, because the position set below indexes that new list.
                updateSecondCodeOptions(code1Index > 0 ? code1Index : 0);

                // A second code is restored only when AppUtils.isNumeric accepts it and it is not
                // None. Its position comes from the first code's list; for example, first code 8
                // with second code 4 gives position 4 in Select, None, 1, 2, 4.
                if (AppUtils.isNotEmpty(formModel.getB7DistributionCode2()) && !formModel.getB7DistributionCode2().equalsIgnoreCase("None")) {
                    String code1 = distributionCodeKeys.get(code1Index > 0 ? code1Index : 0);
                    ArrayList<String> code2List = distributionCodeMap.get(code1);

                    if (code2List != null && code2List.size() > 0) {
                        distributionCode2Spinner.setSelection(code2List.indexOf(formModel.getB7DistributionCode2()));
                    }
                } else
                    distributionCode2Spinner.setSelection(1);

                otherAmountField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB8OtherAmount())));
                otherPercentageField.setText(String.valueOf(formModel.getB8OtherPercentage()));
                totalDistributionPercentageField.setText(String.valueOf(formModel.getB9TotalDistributionPercentage()));
                totalEmployeeContributionField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB9TotalEmployeeDistribution())));
                amountAllocableField.setText(AppUtils.formatAmount(String.valueOf(formModel.getB10AmountAllocableToIRR())));
                firstYearDesignatedRothField.setText(AppUtils.nullToEmpty(formModel.getB11YearDesignRoth()));
                accountNumberField.setText(AppUtils.nullToEmpty(formModel.getAccountNumber()));
                paymentDateField.setText(AppUtils.formatDate(context, formModel.getDateOfPayment()));

                totalDistributionCheckBox.setChecked(formModel.isB2bIsTotalDistribution());
                iraSimpleCheckBox.setChecked(formModel.isB7IsIRASimple());
                fatcaCheckBox.setChecked(formModel.isFATCAFiling());

                // Runs after the fields so the header labels show the payer and recipient held by
                // the loaded form.
                copyModelToPayerAndRecipient(formModel);
            }
        } catch (Exception ex) {
            new ErrorReporter(context, ex);
        } finally {
            screenController.reset();

            // Cleared only after every setText and setChecked call above, because those calls fire
            // the watchers and toggle listeners and would otherwise mark a freshly loaded form as
            // edited.
            hasUnsavedInput = false;
            hasUnsavedCheckboxChange = false;
        }
    }

    private void setListeners() {
        paymentDateField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while AppUtils.isNumeric accepts the date text, so
                // emptying the field hides it.
                if (AppUtils.isNotEmpty(paymentDateField.getText().toString())) {
                    clearDateIcon.setVisibility(View.VISIBLE);
                } else {
                    clearDateIcon.setVisibility(View.GONE);
                }
            }
        });

        clearDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher above, which hides this icon again.
                paymentDateField.setText("");
            }
        });

        paymentDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_NULL stops keyboard entry into the date field, so the date comes only from
                // the picker.
                paymentDateField.setInputType(InputType.TYPE_NULL);
                showDatePicker();
            }
        });

        editPayerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payer editor receives the current payer, recipient and returnId so that it
                // can build its way back to this return.
                screenController.show(new AddPayerFragment(context, screenController, true, payerModel, recipientModel, returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);
            }
        });

        editRecipientIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenController.show(new AddRecipientFragment(context, screenController, true, payerModel, recipientModel, returnId, true), false);
            }
        });

        noTaxableAmountLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label taps go through performClick, so the checkbox's change listener runs
                // exactly as if the box itself were tapped.
                noTaxableAmountCheckBox.performClick();
            }
        });

        totalDistributionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalDistributionCheckBox.performClick();
            }
        });

        distributionCode1Spinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View itemView) {
                // Picking a first code rebuilds the second spinner's adapter, so any earlier
                // second-code pick is dropped.
                updateSecondCodeOptions(position);
            }
        });

        distributionCodeCheckBoxLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iraSimpleCheckBox.performClick();
            }
        });

        fatcaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fatcaCheckBox.performClick();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before validation, which may open dialogs.
                AppUtils.hideKeyboard(v, context);
                saveForm();
            }
        });
        noTaxableAmountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle overwrites the flag instead of adding to it. On a new form,
                // unchecking any box sets it false even if another box is still checked; with
                // returnId above zero it is always true.
                hasUnsavedCheckboxChange = isChecked || returnId > 0;
            }
        });
        totalDistributionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasUnsavedCheckboxChange = isChecked || returnId > 0;
            }
        });
        iraSimpleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasUnsavedCheckboxChange = isChecked || returnId > 0;
            }
        });
        fatcaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasUnsavedCheckboxChange = isChecked || returnId > 0;
            }
        });

        // One watcher is shared by all text fields and judges only the field that just changed. On
        // a new form, any non-empty text sets hasUnsavedInput and emptying a field does not clear
        // it; when editing, any change sets it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasUnsavedInput |= (s.length() > 0 || returnId > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        grossDistributionField.addTextChangedListener(textWatcher);
        taxableAmountField.addTextChangedListener(textWatcher);
        capitalGainField.addTextChangedListener(textWatcher);
        federalTaxWithheldField.addTextChangedListener(textWatcher);
        employeeContributionField.addTextChangedListener(textWatcher);
        netUnrealizedAppreciationField.addTextChangedListener(textWatcher);
        otherAmountField.addTextChangedListener(textWatcher);
        otherPercentageField.addTextChangedListener(textWatcher);
        totalDistributionPercentageField.addTextChangedListener(textWatcher);
        totalEmployeeContributionField.addTextChangedListener(textWatcher);
        amountAllocableField.addTextChangedListener(textWatcher);
        firstYearDesignatedRothField.addTextChangedListener(textWatcher);
        accountNumberField.addTextChangedListener(textWatcher);

        // Nine amount fields get DecimalInputFilter(11, 2). The percentage, year and account
        // number fields get no filter, so the checks in saveForm are their only bounds.
        int totalDigits = 11, decimalDigits = 2;
        grossDistributionField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        taxableAmountField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        capitalGainField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        federalTaxWithheldField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});

        employeeContributionField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        netUnrealizedAppreciationField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        otherAmountField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        totalEmployeeContributionField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});
        amountAllocableField.setFilters(new InputFilter[]{new DecimalInputFilter(totalDigits, decimalDigits)});

        // Each amount field clears a zero value when it gains focus and reformats when it loses
        // focus, both through formatAmountField.
        grossDistributionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(grossDistributionField, hasFocus);
            }
        });
        taxableAmountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(taxableAmountField, hasFocus);
            }
        });
        capitalGainField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(capitalGainField, hasFocus);
            }
        });
        federalTaxWithheldField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(federalTaxWithheldField, hasFocus);
            }
        });
        employeeContributionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(employeeContributionField, hasFocus);
            }
        });
        netUnrealizedAppreciationField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(netUnrealizedAppreciationField, hasFocus);
            }
        });
        otherAmountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(otherAmountField, hasFocus);
            }
        });
        totalEmployeeContributionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(totalEmployeeContributionField, hasFocus);
            }
        });
        amountAllocableField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(amountAllocableField, hasFocus);
            }
        });

    }

    /**
     * Runs only when both models exist. Each label becomes the title-cased name, with the second
     * name line joined by a space when present, followed by an " (EIN: …)" or " (SSN: …)" suffix
     * chosen by the EIN flag and tinted with R.color.textColor.
     */
    private void refreshPayerRecipientLabels() {
        if (payerModel != null && recipientModel != null) {
            String payerName, recipientName, payerSSN, recipientSSN;

            if (payerModel.getPayerName2() != null)
                payerName = payerModel.getPayerName() + " " + payerModel.getPayerName2();
            else
                payerName = payerModel.getPayerName();

            payerSSN = payerModel.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
            payerSSN += payerModel.getPayerFINorSSN() + ")";

            if (payerName != null) {
                payerLabel.setText(AppUtils.capitalizeWords(payerName));
            }
            payerLabel.append(AppUtils.colorText(payerSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

            if (recipientModel.getRecipientName2() != null)
                recipientName = recipientModel.getRecipientName() + " " + recipientModel.getRecipientName2();
            else
                recipientName = recipientModel.getRecipientName();

            recipientSSN = recipientModel.getIsRecipientsEIN() ? " (EIN: " : " (SSN: ";
            recipientSSN += recipientModel.getRecipientSSN() + ")";

            if (recipientName != null) {
                recipientLabel.setText(AppUtils.capitalizeWords(recipientName));
            }
            recipientLabel.append(AppUtils.colorText(recipientSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        }
    }

    /**
     * With unsaved edits, it asks through AppUtils.showDialog with the cancel-validation string
     * and navigates in the dialog's start callback; without edits it navigates at once. Either
     * way, the recipient screen opens only while AppUtils.isOnline() holds, and offline nothing
     * happens.
     */
    private void goBack() {
        if (hasUnsavedInput || hasUnsavedCheckboxChange) {
            AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
                @Override
                public void start() {
                    if (AppUtils.isNetworkAvailable()) {
                        screenController.show(new AddRecipientFragment(context, screenController, true, payerModel, recipientModel, returnId, false), false);
                    }
                }

                @Override
                public void stop() {
                }
            });
        } else {
            if (AppUtils.isNetworkAvailable()) {
                screenController.show(new AddRecipientFragment(context, screenController, true, payerModel, recipientModel, returnId, false), false);
            }
        }
    }

    /**
     * Validates in a fixed order, and only the first failing dialog check shows a popup, because
     * each later dialog is guarded by saveForm still being true. The per-field length checks
     * instead mark their field with setError and run regardless. Only when everything passes is
     * the model filled and sent.
     */
    private void saveForm() {
        Form1099RFederalModel saveFormModel = new Form1099RFederalModel();
        boolean saveForm = true;

        // Box 1 must pass isValidAmount, so empty, ".", or zero fails; being the first check, its
        // dialog is always shown when it fails.
        if (isValidAmount(grossDistributionField.getText().toString())
                && AppUtils.isNotEmpty(grossDistributionField.getText().toString())
                && !AppUtils.nullToEmpty(grossDistributionField.getText().toString()).equals("."))
            saveForm &= true;
        else {
            AppUtils.showAlertDialog(true, context, "Enter amount in 1. Gross distributions", "", false, null);
            saveForm &= false;
        }
        // Box 2a passes with a positive amount or with 2b checked; for example, empty 2a with 2b
        // unchecked fails.
        if ((isValidAmount(taxableAmountField.getText().toString())
                && AppUtils.isNotEmpty(taxableAmountField.getText().toString())
                && !AppUtils.nullToEmpty(taxableAmountField.getText().toString()).equals("."))
                || noTaxableAmountCheckBox.isChecked()) {
            saveForm &= true;
        } else {
            if (saveForm) {
                AppUtils.showAlertDialog(true, context, "If box 2a(Taxable amount) is not filled, validate the 2b(Taxable amount not determined) to be checked", "", false, null);
            }
            saveForm &= false;
        }
        // Runs only when capital gain is a positive amount, and fails when gross is not greater
        // than it. Gross 500 with capital gain 500 fails, gross 600 with 500 passes, and a
        // non-numeric gross counts as 0.
        if (isValidAmount(capitalGainField.getText().toString()) &&
                (isValidAmount(grossDistributionField.getText().toString()) ? Float.parseFloat(grossDistributionField.getText().toString()) : 0) <=
                        (AppUtils.isNotEmpty(capitalGainField.getText().toString()) ? Float.parseFloat(capitalGainField.getText().toString()) : 0)) {
            if (saveForm)
                AppUtils.showAlertDialog(true, context, "Gross Distribution should be greater than Capital Gain", "", false, null);
            saveForm &= false;
        }

        // Position 0 is the Select sentinel, so a real first code is required.
        if (distributionCode1Spinner.getSelectedItemPosition() != 0 && !distributionCode1Spinner.getSelectedItem().equalsIgnoreCase("Select"))
            saveForm &= true;
        else {
            if (saveForm)
                AppUtils.showAlertDialog(true, context, "At least one distribution code should be selected in Box 7", "", false, null);

            saveForm &= false;
        }
        // Only Select is refused for the second code; None is an accepted choice.
        if (!distributionCode2Spinner.getSelectedItem().equalsIgnoreCase("Select"))
            saveForm &= true;
        else {
            if (saveForm)
                AppUtils.showAlertDialog(true, context, "Select the distribution code 2", "", false, null);

            saveForm &= false;
        }

        // Length limits apply only to positive amounts: more than 14 characters fails, and so do
        // 11 to 14 characters without a decimal point. "12345678901" (11 characters) is rejected
        // while "12345678.90" passes; the same rule repeats for each amount field below.
        if (isValidAmount(grossDistributionField.getText().toString())) {
            if (grossDistributionField.getText().toString().length() > 14) {
                saveForm &= false;
                grossDistributionField.setError("value must be below or equals of 13 digit");
            } else if (grossDistributionField.getText().toString().length() > 10 &&
                    !grossDistributionField.getText().toString().contains(".")) {
                saveForm &= false;
                grossDistributionField.setError("invalid amount");
            }
        }

        if (isValidAmount(taxableAmountField.getText().toString())) {
            if (taxableAmountField.getText().toString().length() > 14) {
                saveForm &= false;
                taxableAmountField.setError("value must be below or equals of 13 digit");
            } else if (taxableAmountField.getText().toString().length() > 10 &&
                    !taxableAmountField.getText().toString().contains(".")) {
                saveForm &= false;
                taxableAmountField.setError("invalid amount");
            }
        }

        if (isValidAmount(capitalGainField.getText().toString())) {
            if (capitalGainField.getText().toString().length() > 14) {
                saveForm &= false;
                capitalGainField.setError("value must be below or equals of 13 digit");
            } else if (capitalGainField.getText().toString().length() > 10 &&
                    !capitalGainField.getText().toString().contains(".")) {
                saveForm &= false;
                capitalGainField.setError("invalid amount");
            }
        }

        if (isValidAmount(federalTaxWithheldField.getText().toString())) {
            if (federalTaxWithheldField.getText().toString().length() > 14) {
                saveForm &= false;
                federalTaxWithheldField.setError("value must be below or equals of 13 digit");
            } else if (federalTaxWithheldField.getText().toString().length() > 10 &&
                    !federalTaxWithheldField.getText().toString().contains(".")) {
                saveForm &= false;
                federalTaxWithheldField.setError("invalid amount");
            }
        }

        if (isValidAmount(employeeContributionField.getText().toString())) {
            if (employeeContributionField.getText().toString().length() > 14) {
                saveForm &= false;
                employeeContributionField.setError("value must be below or equals of 13 digit");
            } else if (employeeContributionField.getText().toString().length() > 10 &&
                    !employeeContributionField.getText().toString().contains(".")) {
                saveForm &= false;
                employeeContributionField.setError("invalid amount");
            }
        }

        if (isValidAmount(netUnrealizedAppreciationField.getText().toString())) {
            if (netUnrealizedAppreciationField.getText().toString().length() > 14) {
                saveForm &= false;
                netUnrealizedAppreciationField.setError("value must be below or equals of 13 digit");
            } else if (netUnrealizedAppreciationField.getText().toString().length() > 10 &&
                    !netUnrealizedAppreciationField.getText().toString().contains(".")) {
                saveForm &= false;
                netUnrealizedAppreciationField.setError("invalid amount");
            }
        }

        if (isValidAmount(otherAmountField.getText().toString())) {
            if (otherAmountField.getText().toString().length() > 14) {
                saveForm &= false;
                otherAmountField.setError("value must be below or equals of 13 digit");
            } else if (otherAmountField.getText().toString().length() > 10 &&
                    !otherAmountField.getText().toString().contains(".")) {
                saveForm &= false;
                otherAmountField.setError("invalid amount");
            }
        }

        // The percentage is parsed as a number and rejected above 100; 100 itself passes.
        if (AppUtils.isNotEmpty(otherPercentageField.getText().toString()) && !otherPercentageField.getText().toString().equals(".") && Float.parseFloat(otherPercentageField.getText().toString()) > 100) {
            saveForm &= false;
            otherPercentageField.setError("value must be below or equals of 100");
        }

        if (isValidAmount(totalEmployeeContributionField.getText().toString())) {
            if (totalEmployeeContributionField.getText().toString().length() > 14) {
                saveForm &= false;
                totalEmployeeContributionField.setError("value must be below or equals of 13 digit");
            } else if (totalEmployeeContributionField.getText().toString().length() > 10 &&
                    !totalEmployeeContributionField.getText().toString().contains(".")) {
                saveForm &= false;
                totalEmployeeContributionField.setError("invalid amount");
            }
        }

        if (isValidAmount(amountAllocableField.getText().toString())) {
            if (amountAllocableField.getText().toString().length() > 14) {
                saveForm &= false;
                amountAllocableField.setError("value must be below or equals of 13 digit");
            } else if (amountAllocableField.getText().toString().length() > 10 &&
                    !amountAllocableField.getText().toString().contains(".")) {
                saveForm &= false;
                amountAllocableField.setError("invalid amount");
            }
        }

        if (saveForm) {
            // Fills the new model made above, so a cleared field or blank amount box is saved cleared;
            // the text fields (percentages, box 11, account number, date) are copied even when blank.
            // Text is copied as it stands in the field, including any formatting applied on blur;
            // blank amount fields skip their setter and stay unset.
            if (grossDistributionField.getText().toString() != null && grossDistributionField.getText().toString().trim().length() > 0)
                saveFormModel.setB1GrossDistribution(grossDistributionField.getText().toString());

            if (taxableAmountField.getText().toString() != null && taxableAmountField.getText().toString().trim().length() > 0)
                saveFormModel.setB2aTaxableAmount(taxableAmountField.getText().toString());

            saveFormModel.setB2bIsTaxableAmountNotDetermined(noTaxableAmountCheckBox.isChecked());
            saveFormModel.setB2bIsTotalDistribution(totalDistributionCheckBox.isChecked());

            if (capitalGainField.getText().toString() != null && capitalGainField.getText().toString().trim().length() > 0)
                saveFormModel.setB3CapitalGain(capitalGainField.getText().toString());

            if (federalTaxWithheldField.getText().toString() != null && federalTaxWithheldField.getText().toString().trim().length() > 0)
                saveFormModel.setB4FITWithheld(federalTaxWithheldField.getText().toString());

            if (employeeContributionField.getText().toString() != null && employeeContributionField.getText().toString().trim().length() > 0)
                saveFormModel.setB5EmployeeContribution(employeeContributionField.getText().toString());

            if (netUnrealizedAppreciationField.getText().toString() != null && netUnrealizedAppreciationField.getText().toString().trim().length() > 0)
                saveFormModel.setB6NetUnrealizedAppreciation(netUnrealizedAppreciationField.getText().toString());

            if (distributionCode1Spinner.getSelectedItem() != null && distributionCode1Spinner.toString().trim().length() > 0)
                saveFormModel.setB7DistributionCode1(distributionCode1Spinner.getSelectedItem());

            // The second code comes from the first code's own list; a first code without one
            // (such as 5) or a None pick is stored as an empty string.
            ArrayList<String> code2List = distributionCodeMap.get(distributionCodeKeys.get(distributionCode1Spinner.getSelectedItemPosition()));
            String code2 = "";
            if (code2List != null && code2List.size() > 0 && !distributionCode2Spinner.getSelectedItem().equalsIgnoreCase("None"))
                code2 = distributionCode2Spinner.getSelectedItem();
            saveFormModel.setB7DistributionCode2(code2);

            saveFormModel.setB7IsIRASimple(iraSimpleCheckBox.isChecked());

            if (otherAmountField.getText().toString() != null && otherAmountField.getText().toString().trim().length() > 0)
                saveFormModel.setB8OtherAmount(otherAmountField.getText().toString());

            saveFormModel.setB8OtherPercentage(otherPercentageField.getText().toString());

            saveFormModel.setB9TotalDistributionPercentage(totalDistributionPercentageField.getText().toString());

            if (totalEmployeeContributionField.getText().toString() != null && totalEmployeeContributionField.getText().toString().trim().length() > 0)
                saveFormModel.setB9TotalEmployeeDistribution(totalEmployeeContributionField.getText().toString());

            if (amountAllocableField.getText().toString() != null && amountAllocableField.getText().toString().trim().length() > 0)
                saveFormModel.setB10AmountAllocableToIRR(amountAllocableField.getText().toString());

            saveFormModel.setB11YearDesignRoth(firstYearDesignatedRothField.getText().toString());

            saveFormModel.setAccountNumber(accountNumberField.getText().toString());

            saveFormModel.setFATCAFiling(fatcaCheckBox.isChecked());

            // Payer values are copied only when non-blank, or above zero for the state and country
            // ids, and stay unset otherwise.
            if (payerModel.getPayerId() != null && payerModel.getPayerId().trim().length() > 0)
                saveFormModel.setPayerId(payerModel.getPayerId());


            saveFormModel.setPayerEIN(payerModel.getIsPayersEIN());

            if (payerModel.getPayerFINorSSN() != null && payerModel.getPayerFINorSSN().trim().length() > 0)
                saveFormModel.setPayerFINorSSN(payerModel.getPayerFINorSSN());

            if (payerModel.getPayerName() != null && payerModel.getPayerName().trim().length() > 0)
                saveFormModel.setPayerName(payerModel.getPayerName());

            if (payerModel.getPayerName2() != null && payerModel.getPayerName2().trim().length() > 0)
                saveFormModel.setPayerName2(payerModel.getPayerName2());

            if (payerModel.getPayerEmailAddress() != null && payerModel.getPayerEmailAddress().trim().length() > 0)
                saveFormModel.setPayerEmailAddress(payerModel.getPayerEmailAddress());

            if (payerModel.getPayerAddress1() != null && payerModel.getPayerAddress1().trim().length() > 0)
                saveFormModel.setPayerAddress1(payerModel.getPayerAddress1());

            if (payerModel.getPayerAddress2() != null && payerModel.getPayerAddress2().trim().length() > 0)
                saveFormModel.setPayerAddress2(payerModel.getPayerAddress2());

            if (payerModel.getPayerStateId() > 0)
                saveFormModel.setPayerStateId(payerModel.getPayerStateId());

            if (payerModel.getPayerPhone() != null && payerModel.getPayerPhone().trim().length() > 0)
                saveFormModel.setPayerPhone(payerModel.getPayerPhone());

            if (payerModel.getPayerCountryId() > 0)
                saveFormModel.setPayerCountryId(payerModel.getPayerCountryId());

            saveFormModel.setPayerForeignAddress(payerModel.isForeignAddress());
            // The domestic city and zip are used when set; the foreign city and postal code are
            // used only when the domestic value is null.
            saveFormModel.setPayerCity(payerModel.getPayerCity() != null ? payerModel.getPayerCity() : payerModel.getForeignPayerCity());
            saveFormModel.setPayerZipCode(payerModel.getPayerZipCode() != null ? payerModel.getPayerZipCode() : payerModel.getForeignPayerPostalCode());

            // The recipient id is copied only when positive; the remaining recipient fields follow
            // the same non-blank rule as the payer's.
            if (recipientModel.getRecipientId() > 0)
                saveFormModel.setRecipientId(recipientModel.getRecipientId());

            saveFormModel.setRecipientEIN(recipientModel.getIsRecipientsEIN());

            if (recipientModel.getRecipientSSN() != null && recipientModel.getRecipientSSN().trim().length() > 0)
                saveFormModel.setRecipientSSN(recipientModel.getRecipientSSN());

            if (recipientModel.getRecipientName() != null && recipientModel.getRecipientName().trim().length() > 0)
                saveFormModel.setRecipientName(recipientModel.getRecipientName());

            if (recipientModel.getRecipientName2() != null && recipientModel.getRecipientName2().trim().length() > 0)
                saveFormModel.setRecipientName2(recipientModel.getRecipientName2());

            if (recipientModel.getRecipientAddress1() != null && recipientModel.getRecipientAddress1().trim().length() > 0)
                saveFormModel.setRecipientAddress1(recipientModel.getRecipientAddress1());

            if (recipientModel.getRecipientAddress2() != null && recipientModel.getRecipientAddress2().trim().length() > 0)
                saveFormModel.setRecipientAddress2(recipientModel.getRecipientAddress2());

            if (recipientModel.getRecipientCity() != null && recipientModel.getRecipientCity().trim().length() > 0)
                saveFormModel.setRecipientCity(recipientModel.getRecipientCity());

            if (recipientModel.getRecipientStateId() > 0)
                saveFormModel.setRecipientStateId(recipientModel.getRecipientStateId());

            if (recipientModel.getRecipientCountryId() > 0)
                saveFormModel.setRecipientCountryId(recipientModel.getRecipientCountryId());


            if (recipientModel.getRecipientZipCode() != null && recipientModel.getRecipientZipCode().trim().length() > 0)
                saveFormModel.setRecipientZipCode(recipientModel.getRecipientZipCode());

            saveFormModel.setForeignAddress(recipientModel.getIsForeignAddress());

            saveFormModel.setDateOfPayment(paymentDateField.getText().toString());

            saveFormModel.setUserId(userAccount.getUserId());
            // Sending returnId only when above zero leaves a new form's model without one.
            if (returnId > 0) saveFormModel.setReturnId(returnId);
            saveFormModel.setTaxYear(userAccount.getTaxYear());
            // Return type and form id come from AppConstants, the form id for the 1099-R form
            // type.
            saveFormModel.setReturnType(Integer.parseInt(AppConstants.getReturnTypeCode()));
            saveFormModel.setFormId(AppConstants.getFormId(AppConstants.FormType._1099_R));

            // Offline, nothing is sent and no message is shown. Online, the screen waits after
            // hide until saveFormListener calls reset on either outcome.
            if (AppUtils.isNetworkAvailable()) {
                screenController.hide();

                Form1099RSaver saver = new Form1099RSaver();
                saver.saveForm1099RFederal(context, saveFormModel);
                saver.setListener(saveFormListener);
            }

        }
    }

    /**
     * Puts the screen into its wait state and requests the saved form for returnId.
     * loadFormListener either resets on error or calls populateFields, whose finally block resets.
     */
    private void loadSavedForm() {
        screenController.hide();
        Form1099RDetailLoader loader = new Form1099RDetailLoader();
        loader.loadForm1099RDetail(context, returnId);
        loader.setCallback(loadFormListener);
    }

    /**
     * True only for a non-empty numeric string other than a lone dot whose float value is above
     * zero. "0" and "0.00" are therefore not valid amounts, so a zero Box 1 fails and zero fields
     * skip the length checks.
     */
    private boolean isValidAmount(String amount) {
        return !amount.isEmpty() && !amount.matches("^\\.$") && AppUtils.isNotEmpty(amount) && Float.parseFloat(amount) > 0;
    }

    /**
     * Looks up the list for the key at code1Position. A null entry, including the Select key at 0,
     * gets the pair Select and None. Position 0 then disables the spinner, so it stays locked
     * until a real first code is chosen; with an empty map the adapter is left unchanged.
     */
    private void updateSecondCodeOptions(int code1Position) {
        if (distributionCodeMap != null && distributionCodeMap.size() > 0) {
            distributionCode2Spinner.setEnabled(true);
            ArrayList<String> code2OptionList = distributionCodeMap.get(distributionCodeKeys.get(code1Position));
            if (code2OptionList == null || code2OptionList.size() <= 0) {
                code2OptionList = new ArrayList<String>();
                code2OptionList.add("Select");
                code2OptionList.add("None");
            }
            distributionCode2Spinner.setAdapter(code2OptionList);
        }
        if (code1Position == 0) {
            distributionCode2Spinner.setEnabled(false);
        }
    }

    // Box 7: allowed second distribution codes for each first code (null means only "None")
    private void loadDistributionCodes() {
        // Each explicit list begins with Select, so position 0 of the second spinner always means
        // nothing chosen, which saveForm refuses.
        distributionCodeMap = new HashMap<>();

        ArrayList<String> codeArrayList1 = new ArrayList<>();
        codeArrayList1.add("Select");
        codeArrayList1.add("None");
        codeArrayList1.add("8");
        codeArrayList1.add("B");
        codeArrayList1.add("D");
        codeArrayList1.add("K");
        codeArrayList1.add("L");
        codeArrayList1.add("M");
        codeArrayList1.add("P");
        distributionCodeMap.put("1", codeArrayList1);

        ArrayList<String> codeArrayList2 = new ArrayList<>();
        codeArrayList2.add("Select");
        codeArrayList2.add("None");
        codeArrayList2.add("8");
        codeArrayList2.add("B");
        codeArrayList2.add("D");
        codeArrayList2.add("K");
        codeArrayList2.add("L");
        codeArrayList2.add("M");
        codeArrayList2.add("P");
        distributionCodeMap.put("2", codeArrayList2);

        ArrayList<String> codeArrayList3 = new ArrayList<>();
        codeArrayList3.add("Select");
        codeArrayList3.add("None");
        codeArrayList3.add("D");
        distributionCodeMap.put("3", codeArrayList3);

        ArrayList<String> codeArrayList4 = new ArrayList<>();
        codeArrayList4.add("Select");
        codeArrayList4.add("None");
        codeArrayList4.add("8");
        codeArrayList4.add("A");
        codeArrayList4.add("B");
        codeArrayList4.add("D");
        codeArrayList4.add("G");
        codeArrayList4.add("H");
        codeArrayList4.add("K");
        codeArrayList4.add("L");
        codeArrayList4.add("M");
        codeArrayList4.add("P");
        distributionCodeMap.put("4", codeArrayList4);

        distributionCodeMap.put("5", null);

        ArrayList<String> codeArrayList6 = new ArrayList<>();
        codeArrayList6.add("Select");
        codeArrayList6.add("None");
        codeArrayList6.add("W");
        distributionCodeMap.put("6", codeArrayList6);

        ArrayList<String> codeArrayList7 = new ArrayList<>();
        codeArrayList7.add("Select");
        codeArrayList7.add("None");
        codeArrayList7.add("A");
        codeArrayList7.add("B");
        codeArrayList7.add("D");
        codeArrayList7.add("K");
        codeArrayList7.add("L");
        codeArrayList7.add("M");
        distributionCodeMap.put("7", codeArrayList7);

        ArrayList<String> codeArrayList8 = new ArrayList<>();
        codeArrayList8.add("Select");
        codeArrayList8.add("None");
        codeArrayList8.add("1");
        codeArrayList8.add("2");
        codeArrayList8.add("4");
        codeArrayList8.add("B");
        codeArrayList8.add("J");
        codeArrayList8.add("K");
        distributionCodeMap.put("8", codeArrayList8);

        distributionCodeMap.put("9", null);

        ArrayList<String> codeArrayListA = new ArrayList<>();
        codeArrayListA.add("Select");
        codeArrayListA.add("4");
        codeArrayListA.add("7");
        distributionCodeMap.put("A", codeArrayListA);

        ArrayList<String> codeArrayListB = new ArrayList<>();
        codeArrayListB.add("Select");
        codeArrayListB.add("None");
        codeArrayListB.add("1");
        codeArrayListB.add("2");
        codeArrayListB.add("4");
        codeArrayListB.add("7");
        codeArrayListB.add("8");
        codeArrayListB.add("G");
        codeArrayListB.add("L");
        codeArrayListB.add("M");
        codeArrayListB.add("P");
        codeArrayListB.add("U");
        distributionCodeMap.put("B", codeArrayListB);

        ArrayList<String> codeArrayListC = new ArrayList<>();
        codeArrayListC.add("Select");
        codeArrayListC.add("None");
        codeArrayListC.add("D");
        distributionCodeMap.put("C", codeArrayListC);

        ArrayList<String> codeArrayListD = new ArrayList<>();
        codeArrayListD.add("Select");
        codeArrayListD.add("1");
        codeArrayListD.add("2");
        codeArrayListD.add("3");
        codeArrayListD.add("4");
        codeArrayListD.add("7");
        distributionCodeMap.put("D", codeArrayListD);

        distributionCodeMap.put("E", null);
        distributionCodeMap.put("F", null);

        ArrayList<String> codeArrayListG = new ArrayList<>();
        codeArrayListG.add("Select");
        codeArrayListG.add("None");
        codeArrayListG.add("4");
        codeArrayListG.add("B");
        codeArrayListG.add("K");
        distributionCodeMap.put("G", codeArrayListG);

        ArrayList<String> codeArrayListH = new ArrayList<>();
        codeArrayListH.add("Select");
        codeArrayListH.add("None");
        codeArrayListH.add("4");
        distributionCodeMap.put("H", codeArrayListH);

        ArrayList<String> codeArrayListJ = new ArrayList<>();
        codeArrayListJ.add("Select");
        codeArrayListJ.add("None");
        codeArrayListJ.add("8");
        codeArrayListJ.add("P");
        distributionCodeMap.put("J", codeArrayListJ);

        ArrayList<String> codeArrayListK = new ArrayList<>();
        codeArrayListK.add("Select");
        codeArrayListK.add("1");
        codeArrayListK.add("2");
        codeArrayListK.add("4");
        codeArrayListK.add("7");
        codeArrayListK.add("8");
        codeArrayListK.add("G");
        distributionCodeMap.put("K", codeArrayListK);

        ArrayList<String> codeArrayListL = new ArrayList<>();
        codeArrayListL.add("Select");
        codeArrayListL.add("None");
        codeArrayListL.add("1");
        codeArrayListL.add("2");
        codeArrayListL.add("4");
        codeArrayListL.add("7");
        codeArrayListL.add("B");
        distributionCodeMap.put("L", codeArrayListL);

        ArrayList<String> codeArrayListM = new ArrayList<>();
        codeArrayListM.add("Select");
        codeArrayListM.add("None");
        codeArrayListM.add("1");
        codeArrayListM.add("2");
        codeArrayListM.add("4");
        codeArrayListM.add("7");
        codeArrayListM.add("B");
        distributionCodeMap.put("M", codeArrayListM);

        distributionCodeMap.put("N", null);

        ArrayList<String> codeArrayListP = new ArrayList<>();
        codeArrayListP.add("Select");
        codeArrayListP.add("None");
        codeArrayListP.add("1");
        codeArrayListP.add("2");
        codeArrayListP.add("4");
        codeArrayListP.add("B");
        codeArrayListP.add("J");
        distributionCodeMap.put("P", codeArrayListP);

        distributionCodeMap.put("Q", null);
        distributionCodeMap.put("R", null);
        distributionCodeMap.put("S", null);
        distributionCodeMap.put("T", null);

        ArrayList<String> codeArrayListU = new ArrayList<>();
        codeArrayListU.add("Select");
        codeArrayListU.add("None");
        codeArrayListU.add("B");
        distributionCodeMap.put("U", codeArrayListU);

        ArrayList<String> codeArrayListW = new ArrayList<>();
        codeArrayListW.add("Select");
        codeArrayListW.add("None");
        codeArrayListW.add("6");
        distributionCodeMap.put("W", codeArrayListW);

        try {
            if (distributionCodeMap != null && distributionCodeMap.size() > 0) {
                distributionCodeKeys = new ArrayList<>();
                for (Map.Entry<String, ArrayList<String>> it : distributionCodeMap.entrySet()) {
                    distributionCodeKeys.add(String.valueOf(it.getKey()));
                }
                // Natural String order puts digits before letters, so the keys run 1 through 9 and
                // then A through W. Select is inserted after sorting so that it always stays at
                // index 0.
                Collections.sort(distributionCodeKeys);
                distributionCodeKeys.add(0, "Select");

                distributionCode1Spinner.setAdapter(distributionCodeKeys);

                // The screen starts on Select with the second spinner disabled.
                updateSecondCodeOptions(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the picker at the last picked date when AppUtils.isNumeric accepts the field text,
     * otherwise at today. A pick updates paymentDateCalendar and writes the text as month/day/year
     * with no zero padding.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog;
        Calendar currentDate = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener paymentDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so it is raised by one: month 2 and day 5 give "3/5/"
                // followed by the year.
                String date = String.valueOf((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

                paymentDateCalendar.set(Calendar.YEAR, year);
                paymentDateCalendar.set(Calendar.MONTH, monthOfYear);
                paymentDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                paymentDateField.setText(date);
            }
        };
        datePickerDialog = null;
        if (AppUtils.isNotEmpty(paymentDateField.getText().toString()) && paymentDateField.getText().toString() != null) {
            try {
                datePickerDialog = DatePickerDialog.newInstance(paymentDateListener, paymentDateCalendar.get(Calendar.YEAR), paymentDateCalendar.get(Calendar.MONTH), paymentDateCalendar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception ex) {
                new ErrorReporter(context, ex);
            }
        } else {
            datePickerDialog = DatePickerDialog.newInstance(
                    paymentDateListener,
                    currentDate.get(Calendar.YEAR),
                    currentDate.get(Calendar.MONTH),
                    currentDate.get(Calendar.DAY_OF_MONTH));
        }

        // Shown through the Activity's fragment manager, so context must be an Activity or the
        // cast fails.
        if (datePickerDialog != null)
            datePickerDialog.show(((Activity) context).getFragmentManager(), "Date of closing");
    }

    /**
     * On focus, a field holding 0, a lone dot or 0.00 after stripFormatting is emptied so typing
     * starts fresh. On blur, anything except a lone dot is passed through AppUtils.formatAmount.
     */
    private void formatAmountField(MaterialEditText field, boolean hasFocus) {
        String amount = field.getText().toString();

        if (hasFocus) {
            if (AppUtils.nullToEmpty(amount).equals("0") || AppUtils.nullToEmpty(amount).equals(".") || AppUtils.nullToEmpty(amount).equals("0.00"))
                field.setText("");
        } else {
            if (!amount.matches("^\\.$"))
                field.setText(AppUtils.formatAmount(amount));
        }
    }

    /**
     * Rebuilds payerModel from the form's payer fields when no payer was passed in or the id
     * comparison on this line holds. Rebuilds recipientModel when none was passed or its id is 0.
     * Each rebuild creates a new object, so models handed over by earlier screens are not altered;
     * the labels are then redrawn.
     */
    private void copyModelToPayerAndRecipient(Form1099RFederalModel model) {
        if (payerModel == null || payerModel.getPayerId() == model.getPayerId()) {
            payerModel = new PayerListModel();

            payerModel.setPayerId(model.getPayerId());
            payerModel.setIsPayersEIN(model.isPayerEIN());
            payerModel.setPayerFINorSSN(model.getPayerFINorSSN());
            payerModel.setPayerName(model.getPayerName());
            payerModel.setPayerName2(model.getPayerName2());
            payerModel.setPayerEmailAddress(model.getPayerEmailAddress());
            payerModel.setPayerAddress1(model.getPayerAddress1());
            payerModel.setPayerAddress2(model.getPayerAddress2());
            payerModel.setPayerStateId(model.getPayerStateId());
            payerModel.setPayerPhone(model.getPayerPhone());
            payerModel.setPayerCountryId(model.getPayerCountryId());

            // A foreign payer's stored city goes to the foreign city field, the field saveForm
            // falls back to; the zip lands in the domestic zip field in both branches.
            if (model.isPayerForeignAddress()) {
                payerModel.setPayerForeignAddress(true);
                payerModel.setForeignPayerCity(model.getPayerCity());
                payerModel.setPayerZipCode(model.getPayerZipCode());
            } else {
                payerModel.setPayerCity(model.getPayerCity());
                payerModel.setPayerZipCode(model.getPayerZipCode());
                payerModel.setPayerForeignAddress(false);
            }
        }

        if (recipientModel == null || recipientModel.getRecipientId() == 0) {
            recipientModel = new RecipientListModel();

            recipientModel.setRecipientId(model.getRecipientId());
            recipientModel.setRecipientSSN(model.getRecipientSSN());
            recipientModel.setRecipientName(model.getRecipientName());
            recipientModel.setRecipientName2(model.getRecipientName2());
            recipientModel.setRecipientAddress1(model.getRecipientAddress1());
            recipientModel.setRecipientAddress2(model.getRecipientAddress2());
            recipientModel.setRecipientCity(model.getRecipientCity());
            recipientModel.setRecipientStateId(model.getRecipientStateId());
            recipientModel.setRecipientCountryId(model.getRecipientCountryId());
            recipientModel.setRecipientZipCode(model.getRecipientZipCode());
            recipientModel.setIsRecipientsEIN(model.isRecipientEIN());
            recipientModel.setForeignAddress(model.isForeignAddress());
        }

        // Redraws the header so it shows whichever payer and recipient objects now remain.
        refreshPayerRecipientLabels();
    }
}
