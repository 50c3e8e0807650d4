/*
 * Collects the state part of a Form 1099-INT: up to two states, each with a state identification
 * number and a state tax withheld amount. It validates the entries, writes them into the shared
 * Form1099INTFederalModel, saves that model and then opens a summary screen. onCreateView loads
 * the user account from the session, binds the views, attaches listeners and fills both state
 * spinners from StateListRepository. When the model has a positive return id, it also loads the
 * saved return, and loadCallback copies the values into the text fields. The Next button runs
 * validateAndSave, then saveForm, then saveCallback, then proceedToNext. The Back button returns
 * to Form1099IntFederalFragment, asking for confirmation first when the dirty flags are set.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099IntDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099IntStateSaver;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;
import com.pelmerex.expresstaxfilings.controller.controller.SummaryFragment;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

public class Form1099IntStateDetailFragment extends Fragment {

    View rootView;
    StateListRepository stateListLoader;
    private Context context;
    private UserAccount userAccount;
    private PayerListModel payerList;
    private RecipientListModel recipientList;
    private Form1099INTFederalModel federalModel;
    /**
     * Holds the states in the same order as the spinner items, shifted by one because spinner
     * position 0 is the "Select State" placeholder; spinner position 3, for example, maps to
     * stateList.get(2).
     */
    private Vector<eif_StateList> stateList;
    private MaterialEditText etStateTaxWithheld;
    private MaterialEditText etStateIdentificationNumber;
    private MaterialEditText etAdditionalStateTaxWithheld;
    private MaterialEditText etAdditionalStateIdentificationNumber;
    /**
     * These four flags are reset at the start of every validateAndSave and record which
     * identification-number and amount entries hold a value, so each state's pair can be checked
     * as both-or-neither.
     */
    boolean hasStateTaxEntry = false;
    boolean hasStateIdentificationEntry = false;
    boolean hasAdditionalStateTaxEntry = false;
    boolean hasAdditionalStateIdentificationEntry = false;
    private FormView navigator;
    private LinearLayout btnNext;
    private MaterialSpinner stateSpinner;
    private MaterialSpinner additionalStateSpinner;
    /**
     * Set by the text watcher shared by all four edit fields, so it reflects whether the field
     * changed most recently is non-empty; together with stateSelected it decides whether goBack
     * asks for confirmation.
     */
    private boolean taxFieldHasText = false;
    /**
     * Written by both spinner update methods, so it reflects whichever spinner was handled last;
     * populateFields clears it.
     */
    private boolean stateSelected = false;
    private LinearLayout btnBack;
    private AnyTextView lblStateSpinnerHelp;
    private AnyTextView lblAdditionalStateSpinnerHelp;
    private AnyTextView lblFormNameAndTaxYear;
    /**
     * Both outcomes call navigator.reset() to follow the navigator.hide() in saveForm; the screen
     * moves on only when the success result carries a non-null model.
     */
    Form1099IntStateSaver.Callback saveCallback = new Form1099IntStateSaver.Callback() {
        @Override
        public void onSuccess(Form1099INTFederalModel federalModel) {
            navigator.reset();
            if (federalModel != null) {
                proceedToNext();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            navigator.reset();
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };
    /**
     * On success the loaded model replaces the field, and populateFields copies its amounts and
     * identification numbers into the edit fields.
     */
    Form1099IntDetailLoader.Callback loadCallback = new Form1099IntDetailLoader.Callback() {
        @Override
        public void onSuccess(Form1099INTFederalModel federalModel) {
            Form1099IntStateDetailFragment.this.federalModel = new Form1099INTFederalModel();
            Form1099IntStateDetailFragment.this.federalModel = federalModel;
            populateFields();
        }

        @Override
        public void onError(int errorCode, String message) {
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };

    /**
     * federalModel must not be null, because onCreateView, goBack and validateAndSave all read it;
     * its return id decides whether saved data is loaded.
     */
    public Form1099IntStateDetailFragment(Context context, FormView navigator, PayerListModel payerList, RecipientListModel recipientList, Form1099INTFederalModel form1099INTFederalModel) {
        this.context = context;
        this.navigator = navigator;
        this.payerList = payerList;
        this.recipientList = recipientList;
        this.federalModel = form1099INTFederalModel;
    }

    /**
     * On gaining focus, a placeholder value of "0", "." or "0.00" is cleared so typing starts on
     * an empty field; on losing focus the text is rewritten through AppUtils.formatAmount, except
     * a lone "." which is left unchanged.
     */
    private void formatAmountField(MaterialEditText currencyField, boolean hasFocus) {
        String oldValue = currencyField.getText().toString();
        if (hasFocus) {
            if (AppUtils.nullToEmpty(oldValue).equals("0") || AppUtils.nullToEmpty(oldValue).equals(".") || AppUtils.nullToEmpty(oldValue).equals("0.00")) {
                currencyField.setText("");
            }
        } else {
            if (Pattern.matches("^\\.$", oldValue)) {
                return;
            }
            String amount = AppUtils.formatAmount(oldValue);
            currencyField.setText(amount);
        }
    }

    /**
     * Any change of selection first resets the additional identification number to "" and the
     * amount to "0.00", so switching states discards values typed for the previous state.
     */
    private void updateAdditionalStateFields(int position) {
        etAdditionalStateIdentificationNumber.setText("");
        etAdditionalStateTaxWithheld.setText("0.00");
        if (position != 0) {
            stateSelected = true;
            lblAdditionalStateSpinnerHelp.setVisibility(View.VISIBLE);
            // The hint index comes from the spinner's current selection rather than from the
            // position argument, so callers must set the selection before calling this method, as
            // setupStateSpinners does.
            String hintText = stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            // When the state's example equals the generic instruction sentence (ignoring case), it
            // is shown as is; any other example value X is shown as "Eg: X".
            lblAdditionalStateSpinnerHelp.setText(hintText.equalsIgnoreCase("Enter State's withholding Tax Identification number") ? hintText : "Eg: " + hintText);
            etAdditionalStateIdentificationNumber.setEnabled(true);
            etAdditionalStateTaxWithheld.setEnabled(true);
        } else {
            stateSelected = false;
            lblAdditionalStateSpinnerHelp.setVisibility(View.GONE);
            etAdditionalStateIdentificationNumber.setEnabled(false);
            etAdditionalStateTaxWithheld.setEnabled(false);
            etAdditionalStateTaxWithheld.setText("0.00");
            etAdditionalStateIdentificationNumber.setText("");
        }
    }

    /**
     * Works like updateAdditionalStateFields, but for the primary state spinner and its two
     * fields.
     */
    private void updateStateFields(int position) {
        etStateIdentificationNumber.setText("");
        etStateTaxWithheld.setText("0.00");
        if (position != 0) {
            stateSelected = true;
            lblStateSpinnerHelp.setVisibility(View.VISIBLE);
            String hintText = stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            lblStateSpinnerHelp.setText(hintText.equalsIgnoreCase("Enter State's withholding Tax Identification number") ? hintText : "Eg: " + hintText);
            etStateIdentificationNumber.setEnabled(true);
            etStateTaxWithheld.setEnabled(true);
        } else {
            stateSelected = false;
            lblStateSpinnerHelp.setVisibility(View.GONE);
            etStateIdentificationNumber.setEnabled(false);
            etStateTaxWithheld.setEnabled(false);
            etStateTaxWithheld.setText("0.00");
            etStateIdentificationNumber.setText("");
        }

    }

    /**
     * With no pending edits, it goes straight back to the federal screen for the same return id;
     * when no network is available, nothing happens.
     */
    private void goBack() {
        if (taxFieldHasText || stateSelected) {
            confirmCancel();
        } else {
            if (AppUtils.isNetworkAvailable()) {
                navigator.show(new Form1099IntFederalFragment(context, navigator, payerList, recipientList, federalModel.getReturnId()), false);
            }
        }
    }

    /**
     * Both spinners share one item list that starts with the "Select State" placeholder; with an
     * empty state list no adapter is set and the fields are left untouched.
     */
    private void setupStateSpinners() {
        if (stateListLoader == null) {
            stateListLoader = new StateListRepository(context);
        }

        stateList = new Vector<>();
        stateList = stateListLoader.getStates();
        if (stateList.size() > 0) {
            ArrayList<String> states = new ArrayList<String>();
            states.add("Select State");
            for (eif_StateList state : stateList) {
                states.add(state.getStateName());
            }
            stateSpinner.setAdapter(states);
            updateStateFields(0);
            additionalStateSpinner.setAdapter(states);
            updateAdditionalStateFields(0);
            // A stored state code is matched by looking for "(" + code + ")" in the item text, so
            // code XY selects an item whose name contains "(XY)"; the loop does not stop at the
            // first match, so the last matching item wins.
            if (AppUtils.isNotEmpty(federalModel.getB11State())) {
                for (int i = 0; i < states.size(); i++) {
                    String stateName = states.get(i);
                    if (stateName.contains("(" + federalModel.getB11State() + ")")) {
                        stateSpinner.setSelection(i);
                        // updateStateFields clears the two text fields again here; their saved
                        // values arrive later through populateFields when the loader reports
                        // success.
                        updateStateFields(i);
                    }
                }
            }

            if (AppUtils.isNotEmpty(federalModel.getB11State1())) {
                for (int i = 0; i < states.size(); i++) {
                    String stateName = states.get(i);
                    if (stateName.contains("(" + federalModel.getB11State1() + ")")) {
                        additionalStateSpinner.setSelection(i);
                        updateAdditionalStateFields(i);
                    }
                }
            }


            // If no stored state matched, the spinner is still on the placeholder, and its fields
            // stay disabled and hold the empty defaults.
            if (stateSpinner.getSelectedItemPosition() == 0) {
                etStateIdentificationNumber.setEnabled(false);
                etStateTaxWithheld.setEnabled(false);
                etStateIdentificationNumber.setText("");
                etStateTaxWithheld.setText("0.00");
            }
            if (additionalStateSpinner.getSelectedItemPosition() == 0) {
                etAdditionalStateIdentificationNumber.setEnabled(false);
                etAdditionalStateTaxWithheld.setEnabled(false);
                etAdditionalStateIdentificationNumber.setText("");
                etAdditionalStateTaxWithheld.setText("0.00");
            }


        }
    }

    /**
     * Deserializes the session's user account JSON with Gson; bindViews reads the tax year from
     * the result, so this must run first.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        Gson gson = new Gson();
        userAccount = gson.fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    /**
     * Also builds the payer and recipient headers: the name, followed by name2 when it is
     * non-null, then an id suffix such as " (EIN: <number>)" appended in the textColor color.
     */
    private void bindViews() {
        AnyTextView lblPayerName = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        AnyTextView lblRecipientName = (AnyTextView) rootView.findViewById(R.id.lblRecipientName);
        lblStateSpinnerHelp = (AnyTextView) rootView.findViewById(R.id.lblStateSpinnerHelp);
        lblAdditionalStateSpinnerHelp = (AnyTextView) rootView.findViewById(R.id.lblAdditionalStateSpinnerHelp);
        lblFormNameAndTaxYear = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
        btnBack = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsBack);
        btnNext = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsNext);

        stateSpinner = (MaterialSpinner) rootView.findViewById(R.id.stateDetailsSpinner);
        additionalStateSpinner = (MaterialSpinner) rootView.findViewById(R.id.additionalStateSpinner);
        etStateTaxWithheld = (MaterialEditText) rootView.findViewById(R.id.etPayerStateTaxWithheld);
        etStateIdentificationNumber = (MaterialEditText) rootView.findViewById(R.id.etPayerStateIdentificationNumber);
        etAdditionalStateTaxWithheld = (MaterialEditText) rootView.findViewById(R.id.etAdditionalPayerStateTaxWithheld);
        etAdditionalStateIdentificationNumber = (MaterialEditText) rootView.findViewById(R.id.etAdditionalPayerStateIdentificationNumber);

        lblFormNameAndTaxYear.setText("Form 1099-INT - " + userAccount.getTaxYear());

        String payerName = payerList.getPayerName2() != null ? payerList.getPayerName() + " " + payerList.getPayerName2() : payerList.getPayerName();
        String payerIdType = payerList.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
        String payerIdNumber = payerIdType + payerList.getPayerFINorSSN() + ")";
        lblPayerName.setText(AppUtils.capitalizeWords(payerName));
        lblPayerName.append(AppUtils.colorText(payerIdNumber,
                ContextCompat.getColor(context,R.color.textColor)));


        String recipientName = recipientList.getRecipientName2() != null ? recipientList.getRecipientName() + " " + recipientList.getRecipientName2() : recipientList.getRecipientName();
        // Uses a negated test but gives the same mapping as the payer line, so a true EIN flag
        // yields "EIN:"; the number comes from getRecipientSSN in both cases.
        String recipientIdType = !recipientList.getIsRecipientsEIN() ? " (SSN: " : " (EIN: ";
        String recipientIdNumber = recipientIdType + recipientList.getRecipientSSN() + ")";
        lblRecipientName.setText(AppUtils.capitalizeWords(recipientName));
        lblRecipientName.append(AppUtils.colorText(recipientIdNumber,
                ContextCompat.getColor(context,R.color.textColor)));

    }

    /**
     * Each setText fires the shared text watcher, so the dirty flags are cleared afterwards to
     * keep freshly loaded data from triggering the cancel confirmation; the spinners are not
     * changed here.
     */
    private void populateFields() {
        etStateTaxWithheld.setText(AppUtils.formatAmount(federalModel.getB13StateTaxWithheld()));
        etAdditionalStateTaxWithheld.setText(AppUtils.formatAmount(federalModel.getB13StateTaxWithheld1()));
        etStateIdentificationNumber.setText(federalModel.getB12StateIdentificationNo());
        etAdditionalStateIdentificationNumber.setText(federalModel.getB12StateIdentificationNo1());
        taxFieldHasText = false;
        stateSelected = false;
    }

    /**
     * Hides the navigator while the request runs; the result comes back through saveCallback,
     * which resets the navigator and, on success, moves on.
     */
    private void saveForm() {
        navigator.hide();
        Form1099IntStateSaver form1099IntStateSaver = new Form1099IntStateSaver();
        form1099IntStateSaver.saveForm1099IntState(context, federalModel);
        form1099IntStateSaver.setCallback(saveCallback);

    }

    private void setupListeners() {
        // One watcher instance is shared by all four fields, so each field overwrites
        // taxFieldHasText with its own emptiness.
        TextWatcher amountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                taxFieldHasText = s.length() > 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        etStateTaxWithheld.addTextChangedListener(amountTextWatcher);
        etStateIdentificationNumber.addTextChangedListener(amountTextWatcher);
        etAdditionalStateTaxWithheld.addTextChangedListener(amountTextWatcher);
        etAdditionalStateIdentificationNumber.addTextChangedListener(amountTextWatcher);

        // setFilters replaces any filters already on the view; only the two amount fields get
        // DecimalInputFilter, while the identification fields stay unfiltered.
        etStateTaxWithheld.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        etAdditionalStateTaxWithheld.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});

        etStateTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                formatAmountField(etStateTaxWithheld, hasFocus);
            }
        });
        etAdditionalStateTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                formatAmountField(etAdditionalStateTaxWithheld, hasFocus);
            }
        });
        // Picking an item in either spinner goes through the update method, which clears that
        // state's two fields before enabling or disabling them.
        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                updateStateFields(position);
            }
        });
        additionalStateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                updateAdditionalStateFields(position);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSave();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Shows the cancel confirmation message; start() is the path that returns to the federal
     * screen, again only when a network is available, while stop() does nothing.
     */
    private void confirmCancel() {
        AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
            @Override
            public void start() {
                if (AppUtils.isNetworkAvailable()) {
                    navigator.show(new Form1099IntFederalFragment(context, navigator, payerList, recipientList, federalModel.getReturnId()), false);
                }
            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * Tablets get the SummaryFragment from this package and other devices get the one from the
     * fragment package; both receive the same navigator, payer and recipient.
     */
    private void proceedToNext() {
        navigator.hide();
        Fragment fragment;
        if (DeviceUtils.isTablet(context)) {
            fragment = new SummaryFragment(context, navigator, payerList, recipientList);
        } else {
            fragment = new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, navigator, payerList, recipientList);
        }
        navigator.show(fragment, true);
    }

    /**
     * Writes the spinner and field values into federalModel while validating; an invalid
     * identification number stops the save but leaves the model partly updated.
     */
    private void validateAndSave() {
        AppUtils appUtils = new AppUtils();
        boolean isValid = true;
        hasStateTaxEntry = false;
        hasStateIdentificationEntry = false;
        hasAdditionalStateTaxEntry = false;
        hasAdditionalStateIdentificationEntry = false;

        int selectedStatePosition = stateSpinner.getSelectedItemPosition();
        int selectedAdditionalStatePosition = additionalStateSpinner.getSelectedItemPosition();
        // Two spinners on the same non-placeholder item, for example both at position 4, raise the
        // "States should not be identical." alert and write nothing; both on the placeholder is
        // allowed.
        if ((selectedStatePosition > 0 && selectedAdditionalStatePosition > 0) && (selectedStatePosition == selectedAdditionalStatePosition)) {
            AppUtils.showAlertDialog(true, context, "States should not be identical.", "", false, null);
            isValid = false;
        } else {
            if (stateSpinner.getSelectedItemPosition() > 0) {
                federalModel.setB11State(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateCode());
                // The identification number is cleared first, so an empty or rejected entry never
                // keeps an older stored value.
                federalModel.setB12StateIdentificationNo("");
                // The pattern check is skipped when the state's regex is null or the literal text
                // "null"; an empty identification number is never checked and does not count as an
                // entry.
                if (stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null && !stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {
                    if (AppUtils.isNotEmpty(etStateIdentificationNumber.getText().toString()) && !appUtils.matchesPattern(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), etStateIdentificationNumber.getText().toString())) {
                        AppUtils.showFieldError(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), etStateIdentificationNumber);
                        requestFocusOn(etStateIdentificationNumber);
                        isValid = false;
                    } else if (AppUtils.isNotEmpty(etStateIdentificationNumber.getText().toString())) {
                        hasStateIdentificationEntry = true;
                        federalModel.setB12StateIdentificationNo(etStateIdentificationNumber.getText().toString());
                    }
                } else {
                    if (AppUtils.isNotEmpty(etStateIdentificationNumber.getText().toString())) {
                        hasStateIdentificationEntry = true;
                        federalModel.setB12StateIdentificationNo(etStateIdentificationNumber.getText().toString());
                    }
                }

                // The amount counts as an entry only when it is non-empty and
                // AppUtils.isValidAmount accepts it; otherwise "0.00" is stored.
                if (etStateTaxWithheld.getText() != null && etStateTaxWithheld.getText().toString().length() > 0 && AppUtils.isValidAmount(etStateTaxWithheld.getText().toString())) {
                    hasStateTaxEntry = true;
                    federalModel.setB13StateTaxWithheld(etStateTaxWithheld.getText().toString());
                } else {
                    federalModel.setB13StateTaxWithheld("0.00");
                }


            } else {
                // With the placeholder selected, the state code, identification number and amount
                // are all cleared to their empty defaults.
                federalModel.setB11State("");
                federalModel.setB12StateIdentificationNo("");
                federalModel.setB13StateTaxWithheld("0.00");
                hasStateIdentificationEntry = false;
                hasStateTaxEntry = false;

            }
            // Repeats the primary-state logic for the additional state, writing to the fields of
            // the model that end in 1.
            if (additionalStateSpinner.getSelectedItemPosition() > 0) {
                federalModel.setB11State1(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateCode());
                federalModel.setB12StateIdentificationNo1("");
                if (stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null && !stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {
                    if (AppUtils.isNotEmpty(etAdditionalStateIdentificationNumber.getText().toString()) && !appUtils.matchesPattern(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), etAdditionalStateIdentificationNumber.getText().toString())) {
                        AppUtils.showFieldError(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), etAdditionalStateIdentificationNumber);
                        requestFocusOn(etAdditionalStateIdentificationNumber);
                        isValid = false;
                    } else if (AppUtils.isNotEmpty(etAdditionalStateIdentificationNumber.getText().toString())) {
                        hasAdditionalStateIdentificationEntry = true;
                        federalModel.setB12StateIdentificationNo1(etAdditionalStateIdentificationNumber.getText().toString());
                    }
                } else {
                    if (AppUtils.isNotEmpty(etAdditionalStateIdentificationNumber.getText().toString())) {
                        hasAdditionalStateIdentificationEntry = true;
                        federalModel.setB12StateIdentificationNo1(etAdditionalStateIdentificationNumber.getText().toString());
                    }
                }
                if (etAdditionalStateTaxWithheld.getText() != null && etAdditionalStateTaxWithheld.getText().toString().length() > 0 && AppUtils.isValidAmount(etAdditionalStateTaxWithheld.getText().toString())) {
                    hasAdditionalStateTaxEntry = true;
                    federalModel.setB13StateTaxWithheld1(etAdditionalStateTaxWithheld.getText().toString());
                } else {
                    federalModel.setB13StateTaxWithheld1("0.00");
                }

            } else {
                federalModel.setB11State1("");
                federalModel.setB12StateIdentificationNo1("");
                federalModel.setB13StateTaxWithheld1("0.00");
                hasAdditionalStateIdentificationEntry = false;
                hasAdditionalStateTaxEntry = false;
            }
        }

        // After the pairing checks pass, the form is saved only when a network is available;
        // without one, nothing happens and no message is shown.
        if (isValid) {
            // For each state, the identification number and the tax withheld must be given together or not at all
            if ((hasStateIdentificationEntry && hasStateTaxEntry) || (!hasStateIdentificationEntry && !hasStateTaxEntry)) {
                if ((hasAdditionalStateIdentificationEntry && hasAdditionalStateTaxEntry) || (!hasAdditionalStateIdentificationEntry && !hasAdditionalStateTaxEntry)) {
                    if (AppUtils.isNetworkAvailable()) {
                        saveForm();
                    }
                } else {
                    // A mismatched pair does not block saving outright; the dialog explains the
                    // problem, and its OK button still saves.
                    showValidationDialog(hasStateIdentificationEntry, hasStateTaxEntry, hasAdditionalStateIdentificationEntry, hasAdditionalStateTaxEntry);
                }
            } else {
                showValidationDialog(hasStateIdentificationEntry, hasStateTaxEntry, hasAdditionalStateIdentificationEntry, hasAdditionalStateTaxEntry);
            }
        }
    }

    /**
     * The order matters: the account has to be loaded before bindViews reads the tax year, the
     * views have to be bound before listeners and spinners use them, and the spinner setup, which
     * resets the fields, runs before loading so that it does not overwrite loaded values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_state_detail_1099_int, container, false);
        navigator.setResultCallback(AppConstants.ScreenId.STATE_DETAIL);
        loadUserAccount();
        bindViews();
        setupListeners();
        setupStateSpinners();
        // Saved detail is requested only for a positive return id; otherwise the fields keep the
        // defaults set by the spinner setup.
        if (federalModel.getReturnId() > 0) {
            Form1099IntDetailLoader loader = new Form1099IntDetailLoader();
            loader.loadForm1099IntDetail(context, federalModel.getReturnId());
            loader.setCallback(loadCallback);
        }

        return rootView;
    }

    /**
     * The argument must be an EditText, or the cast throws ClassCastException; MaterialEditText
     * fields are what this class passes.
     */
    public void requestFocusOn(Object element) {
        ((EditText) element).requestFocus();
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside or going back; the flags select
     * which of two string resources is shown.
     */
    public void showValidationDialog(boolean hasStateIdentificationEntry, boolean hasStateTaxEntry, boolean hasAdditionalStateIdentificationEntry, boolean hasAdditionalStateTaxEntry) {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.withholding_number_validation);
        AnyTextView save = (AnyTextView) dialog.findViewById(R.id.btnOk);
        AnyTextView cancel = (AnyTextView) dialog.findViewById(R.id.btnCancel);
        AnyTextView warningMessage = (AnyTextView) dialog.findViewById(R.id.warningMessage);

        String message;
        // Traced cases: ID1 and tax1 set with no ID2 gives state_Number_validation; ID1 and tax1
        // set with ID2 but no tax2 gives withHeldOrPayerIncome; ID1 without tax1 gives
        // withHeldOrPayerIncome.
        if (hasStateIdentificationEntry) {
            if (hasStateTaxEntry) {
                if (!hasAdditionalStateIdentificationEntry) {
                    message = context.getResources().getString(R.string.state_Number_validation);
                    warningMessage.setText(message);

                } else if (!hasAdditionalStateTaxEntry) {
                    message = context.getResources().getString(R.string.withHeldOrPayerIncome);
                    warningMessage.setText(message);

                }
            } else {
                message = context.getResources().getString(R.string.withHeldOrPayerIncome);
                warningMessage.setText(message);
            }
        } else if (!hasStateTaxEntry && hasAdditionalStateIdentificationEntry) {
            message = context.getResources().getString(R.string.withHeldOrPayerIncome);
            warningMessage.setText(message);
        } else {
            message = context.getResources().getString(R.string.state_Number_validation);
            warningMessage.setText(message);

        }


        // OK saves the model exactly as validateAndSave wrote it, mismatch included, and closes
        // the dialog; Cancel only closes it, leaving the user on this screen.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
