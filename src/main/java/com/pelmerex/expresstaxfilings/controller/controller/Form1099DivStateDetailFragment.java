/*
 * Shows the state-withholding step of a 1099-DIV entry flow, where up to two states can be chosen,
 * each with a state identification number and a state tax withheld amount. onCreateView runs the
 * setup once: it loads the session account, binds views, attaches listeners, fills both state
 * spinners from the local repository and, for an existing return, fetches the saved form to refill
 * the inputs. Next validates the inputs and copies them into the shared Form1099DIVFederalModel.
 * It then sends the model to the saver, whose callback opens the summary screen. Back returns to
 * the federal screen, first asking for confirmation when the dirty flags show unsaved edits.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099DIVFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;
import com.pelmerex.expresstaxfilings.api.Form1099DivDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099DivStateSaver;
import com.pelmerex.expresstaxfilings.controller.controller.SummaryListFragment;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class will contain views for State Details in 1099 forms
 */

@SuppressLint("ValidFragment")
public class Form1099DivStateDetailFragment extends androidx.fragment.app.Fragment {

    /**
     * Inflated layout, kept across onCreateView calls so the setup runs only once for this
     * fragment instance.
     */
    View rootView;
    /**
     * Signed-in account read from the session JSON; bindViews uses it for the tax year in the
     * title.
     */
    UserAccount userAccount;
    // Form Model
    private Form1099DIVFederalModel formModel;
    /**
     * Payer, recipient and controller are handed in by the constructor and passed on unchanged to
     * the federal and summary fragments this screen opens.
     */
    private PayerListModel payerListModel;
    private RecipientListModel recipientListModel;
    private FormView fragmentController;
    private Context context;
    /**
     * Created lazily in loadStates the first time states are needed.
     */
    StateListRepository stateListRepository;
    // View Logics
    // State Details
    private Vector<eif_StateList> stateList;
    /**
     * Set only by validateStateDetails and read right after by the Next handler, which requires
     * each state to have both its identification number and its tax amount, or neither.
     */
    boolean stateTaxProvided = false, stateIdentificationProvided = false, additionalStateTaxProvided = false, additionalStateIdentificationProvided = false;
    /**
     * Dirty flags that decide whether goBack asks before leaving; any non-empty text change in the
     * four inputs sets hasEnteredText.
     */
    private boolean hasEnteredText = false;
    /**
     * True while at least one of the two spinners holds a real state rather than the placeholder.
     */
    private boolean hasStateSelected = false;
    // UI Bindings
    private MaterialSpinner stateSpinner, additionalStateSpinner;
    private MaterialEditText stateIdentificationInput, stateTaxInput, additionalStateIdentificationInput, additionalStateTaxInput;
    private AnyTextView formNameLabel, stateHelpLabel, additionalStateHelpLabel;
    private LinearLayout backButton, nextButton;
    /**
     * API Listeners
     */
    Form1099DivStateSaver.Callback saveListener = new Form1099DivStateSaver.Callback() {
        // The controller's reset is called on both outcomes of the save, pairing with the hide
        // issued in submitStateDetails.
        @Override
        public void onError(int errorCode, String message) {
            fragmentController.reset();
            new AppUtils().showToast(context, "Something went wrong!!");
        }

        // Moves on only when the saver returns a model; a null model leaves the user on this
        // screen with no message.
        @Override
        public void onSuccess(Form1099DIVFederalModel formModel) {
            fragmentController.reset();
            if (formModel != null) {
                navigateToNextScreen();
            }
        }
    };
    /**
     * Load failures only show a toast, so the inputs keep whatever loadStates put there.
     */
    Form1099DivDetailLoader.Callback loadListener = new Form1099DivDetailLoader.Callback() {
        @Override
        public void onError(int errorCode, String message) {
            new AppUtils().showToast(context, "Something went wrong!!");
        }

        // Replaces the fragment's model with the server copy, so later validation and saves write
        // into that object.
        @Override
        public void onSuccess(Form1099DIVFederalModel formModel) {
            Form1099DivStateDetailFragment.this.formModel = new Form1099DIVFederalModel();
            Form1099DivStateDetailFragment.this.formModel = formModel;
            populateFields();
        }
    };

    /**
     * Takes every dependency directly instead of through a Bundle, which is why the class carries
     * the ValidFragment lint suppression.
     */
    public Form1099DivStateDetailFragment(Context context, FormView fragmentController, PayerListModel payerListModel,
                                          RecipientListModel recipientListModel, Form1099DIVFederalModel formModel) {
        this.context = context;
        this.fragmentController = fragmentController;
        this.payerListModel = payerListModel;
        this.recipientListModel = recipientListModel;
        this.formModel = formModel;
    }

    /**
     * One shared watcher marks the form as edited for all four inputs; it only ever sets the flag,
     * and populateFields is the only place that clears it.
     */
    private void setupTextWatchers() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change leaving text behind counts, including programmatic setText calls such
                // as the "0.00" defaults.
                if (charSequence.length() > 0) {
                    hasEnteredText = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        stateTaxInput.addTextChangedListener(textWatcher);
        stateIdentificationInput.addTextChangedListener(textWatcher);
        additionalStateTaxInput.addTextChangedListener(textWatcher);
        additionalStateIdentificationInput.addTextChangedListener(textWatcher);
    }

    /**
     * Must run after loadUserAccount, because the title reads the tax year from userAccount.
     */
    private void bindViews() {
        TextView payerTextView = rootView.findViewById(R.id.lblPayerName);
        TextView recipientTextView = rootView.findViewById(R.id.lblRecipientName);
        stateHelpLabel = rootView.findViewById(R.id.lblStateSpinnerHelp);
        additionalStateHelpLabel = rootView.findViewById(R.id.lblAdditionalStateSpinnerHelp);
        backButton = rootView.findViewById(R.id.btnStateDetailsBack);
        nextButton = rootView.findViewById(R.id.btnStateDetailsNext);
        stateSpinner = rootView.findViewById(R.id.stateDetailsSpinner);
        additionalStateSpinner = rootView.findViewById(R.id.additionalStateSpinner);
        stateTaxInput = rootView.findViewById(R.id.etPayerStateTaxWithheld);
        stateIdentificationInput = rootView.findViewById(R.id.etPayerStateIdentificationNumber);
        additionalStateTaxInput = rootView.findViewById(R.id.etAdditionalPayerStateTaxWithheld);
        additionalStateIdentificationInput = rootView.findViewById(R.id.etAdditionalPayerStateIdentificationNumber);

        formNameLabel = rootView.findViewById(R.id.lblFormNameAndTaxYear);
        formNameLabel.setText("Form 1099-DIV - " + userAccount.getTaxYear());
        // The second name line is appended with a space only when it is non-null; for example
        // "Acme" and "Holdings" give "Acme Holdings".
        String primaryPayerName = payerListModel.getPayerName2() != null ? payerListModel.getPayerName() + " " + payerListModel.getPayerName2() : payerListModel.getPayerName();
        // The TIN label follows the payer's EIN flag, so the same number is shown as "(EIN: …)" or
        // "(SSN: …)".
        String primaryPayerTIN = payerListModel.getIsPayersEIN() ? " (EIN: " + payerListModel.getPayerFINorSSN() + ")" : " (SSN: " + payerListModel.getPayerFINorSSN() + ")";
        payerTextView.setText(AppUtils.boldText(primaryPayerName));
        payerTextView.append(AppUtils.colorText(primaryPayerTIN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

        // The recipient header follows the same rules as the payer's: the optional second name,
        // then the TIN labelled by the EIN flag, drawn in the text colour.
        String recipientPriPhaseName = recipientListModel.getRecipientName2() != null ? recipientListModel.getRecipientName() + " " + recipientListModel.getRecipientName2() : recipientListModel.getRecipientName();
        String recipientPrimaryPhaseSSN = recipientListModel.getIsRecipientsEIN() ? " (EIN: " + recipientListModel.getRecipientSSN() + ")" : " (SSN: " + recipientListModel.getRecipientSSN() + ")";
        recipientTextView.setText(AppUtils.boldText(recipientPriPhaseName));
        recipientTextView.append(AppUtils.colorText(recipientPrimaryPhaseSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
    }

    /**
     * Both tax inputs behave alike: focusing clears a zero value so the user can type straight
     * away, and leaving the field reformats the text through formatAmount.
     */
    private void setupFocusListeners() {
        stateTaxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View paramView, boolean hasFocus) {
                String value = stateTaxInput.getText().toString();

                if (hasFocus) {
                    // Only the exact strings "0" and "0.00" are cleared; a value such as "0.0" or
                    // "12.00" is kept on focus.
                    if (AppUtils.nullToEmpty(value).equals("0") || AppUtils.nullToEmpty(value).equals("0.00")) {
                        stateTaxInput.setText("");
                    }
                } else {
                    // The 15-character length filter is applied only on the first loss of focus,
                    // so it limits edits made after that point.
                    stateTaxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    value = AppUtils.formatAmount(value);
                    stateTaxInput.setText(value);
                }

            }
        });
        additionalStateTaxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View paramView, boolean hasFocus) {
                String value = additionalStateTaxInput.getText().toString();

                if (hasFocus) {
                    if (AppUtils.nullToEmpty(value).equals("0") || AppUtils.nullToEmpty(value).equals("0.00")) {
                        additionalStateTaxInput.setText("");
                    }
                } else {
                    // Same focus handling as the first tax input, applied to the additional
                    // state's amount.
                    additionalStateTaxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    value = AppUtils.formatAmount(value);
                    additionalStateTaxInput.setText(value);
                }

            }
        });
    }

    /**
     * Besides the two spinners, this also wires the Next and Back buttons, since all four drive
     * the validation and navigation steps.
     */
    private void setupSpinnerListeners() {
        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View v) {
                onStateSelected(position);
            }
        });

        additionalStateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View v) {
                onAdditionalStateSelected(position);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validations
                if (validateStateDetails()) {
                    // For example, an ID with no tax amount gives true and false, so the check
                    // fails and the warning dialog opens instead of saving.
                    if (stateIdentificationProvided && stateTaxProvided || (!stateIdentificationProvided && !stateTaxProvided)) {
                        if (additionalStateIdentificationProvided && additionalStateTaxProvided || (!additionalStateIdentificationProvided && !additionalStateTaxProvided)) {
                            // isClickAllowed guards against repeated taps starting more than one
                            // save.
                            if (AppUtils.isClickAllowed()) {
                                submitStateDetails();
                            }
                        } else {
                            // Reached when the first state is complete or empty but the additional
                            // state has only one of its two values.
                            showValidationDialog(stateIdentificationProvided, stateTaxProvided, additionalStateIdentificationProvided, additionalStateTaxProvided);
                        }
                    } else {
                        showValidationDialog(stateIdentificationProvided, stateTaxProvided, additionalStateIdentificationProvided, additionalStateTaxProvided);
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * The account is parsed from the JSON string kept by SessionStore; the UserAccount built first
     * is replaced by the Gson result.
     */
    private void loadUserAccount() {
        // User account
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    /**
     * Refills the four inputs from the loaded model, with amounts passed through formatAmount and
     * missing IDs shown as empty text.
     */
    private void populateFields() {

        stateTaxInput.setText(AppUtils.formatAmount(formModel.getB14StateTaxWithheld()));
        additionalStateTaxInput.setText(AppUtils.formatAmount(formModel.getB14StateTaxWithheld1()));
        stateIdentificationInput.setText(AppUtils.nullToEmpty(formModel.getB13StateIdentification()));
        additionalStateIdentificationInput.setText(AppUtils.nullToEmpty(formModel.getB13StateIdentification1()));

        // These setText calls fire the text watcher, so both dirty flags are cleared afterwards;
        // otherwise data loaded from the server would count as user edits and goBack would always
        // ask.
        hasEnteredText = false;
        hasStateSelected = false;
    }

    /**
     * Builds the spinner list as a "Select State" placeholder followed by each repository state,
     * then restores any state codes already in formModel.
     */
    private void loadStates() {
        if (stateListRepository == null)
            stateListRepository = new StateListRepository(context);
        stateList = new Vector<>();
        stateList = stateListRepository.getStates();
        // With an empty repository list neither spinner gets an adapter and the inputs keep their
        // layout defaults.
        if (stateList.size() > 0) {
            ArrayList<String> states = new ArrayList<String>();
            states.add("Select State");
            for (eif_StateList state : stateList) {
                states.add(state.getStateName());
            }

            stateSpinner.setAdapter(states);
            // Resetting both sides to the placeholder first disables the inputs and hides the help
            // labels before any saved selection is applied.
            onStateSelected(0);
            additionalStateSpinner.setAdapter(states);
            onAdditionalStateSelected(0);

            // Set state if it has been selected already
            if (AppUtils.isNotEmpty(formModel.getB12State())) {
                for (int i = 0; i < states.size(); i++) {
                    if (states.get(i).contains("(" + formModel.getB12State() + ")")) {
                        stateSpinner.setSelection(i);
                        // onStateSelected clears the ID and resets the tax to "0.00", so saved
                        // values come back only through populateFields after the server load.
                        onStateSelected(i);
                    }
                }
            }
            if (AppUtils.isNotEmpty(formModel.getB12State1())) {
                for (int i = 0; i < states.size(); i++) {
                    if (states.get(i).contains("(" + formModel.getB12State1() + ")")) {
                        additionalStateSpinner.setSelection(i);
                        onAdditionalStateSelected(i);
                    }
                }
            }

            // When no saved state matched, the inputs are left disabled with the defaults used for
            // an unselected state.
            if (stateSpinner.getSelectedItemPosition() == 0) {
                stateIdentificationInput.setEnabled(false);
                stateTaxInput.setEnabled(false);
                stateIdentificationInput.setText("");
                stateTaxInput.setText("0.00");
            }

            if (additionalStateSpinner.getSelectedItemPosition() == 0) {
                additionalStateIdentificationInput.setEnabled(false);
                additionalStateTaxInput.setEnabled(false);
                additionalStateIdentificationInput.setText("");
                additionalStateTaxInput.setText("0.00");
            }
        }

    }

    /**
     * Writes the spinner selections and inputs into formModel and sets the four provided flags; it
     * returns false only for identical states or an ID that breaks the state's pattern.
     */
    private boolean validateStateDetails() {
        AppUtils appUtils = new AppUtils();
        // The flags are cleared on every call so results of an earlier Next press cannot carry
        // over.
        stateTaxProvided = stateIdentificationProvided = additionalStateTaxProvided = additionalStateIdentificationProvided = false;
        boolean valid = true;
        int stateSpinnerPosition = stateSpinner.getSelectedItemPosition(),
                additionalStateSpinnerPosition = additionalStateSpinner.getSelectedItemPosition();

        // For example, positions 5 and 5 mean the same state twice, which is rejected before
        // anything is written to the model; two placeholders (0 and 0) pass.
        if (stateSpinnerPosition > 0 && additionalStateSpinnerPosition > 0 && (stateSpinnerPosition == additionalStateSpinnerPosition)) {
            AppUtils.showAlertDialog(true, context, "States should not be identical.", "", false, null);
            return false;
        }
        // State Fields
        if (stateSpinner.getSelectedItemPosition() > 0) {
            // Spinner position minus one gives the stateList index; position 5 maps to
            // stateList.get(4).
            formModel.setB12State(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateCode());
            // The ID and tax are reset to defaults before the checks, so a missing or invalid
            // input is sent as empty text and "0.00".
            formModel.setB13StateIdentification("");
            formModel.setB14StateTaxWithheld("0.00");
            // Check is validation for state is available or not
            if (stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null &&
                    !stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {
                // There is validation for the state, need to check if the value matches
                if (!AppUtils.isNotEmpty(stateIdentificationInput.getText().toString()) ||
                        appUtils.matchesPattern(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(),
                                stateIdentificationInput.getText().toString())) {
                    // Identification number matches the criteria
                    if (AppUtils.isNotEmpty(stateIdentificationInput.getText().toString())) {
                        // An empty ID passes the pattern check but is not counted as provided.
                        stateIdentificationProvided = true;
                        formModel.setB13StateIdentification(stateIdentificationInput.getText().toString());
                    }
                } else {
                    // Identification number does not matches the criteria
                    AppUtils.showFieldError(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), stateIdentificationInput);
                    // The field error message comes from the selected state's record in the
                    // repository.
                    requestFocusOn(stateIdentificationInput);
                    // Validation continues after a failure, so the additional state is still
                    // checked and written to the model.
                    valid = false;
                }
            } else {
                // A regex that is null, or the literal text "null", means the state has no format
                // rule, so any non-empty ID is accepted.
                if (AppUtils.isNotEmpty(stateIdentificationInput.getText().toString())) {
                    stateIdentificationProvided = true;
                    formModel.setB13StateIdentification(stateIdentificationInput.getText().toString());
                }
            }

            // The tax counts as provided only when non-empty and accepted by isValidAmount;
            // otherwise the model keeps "0.00".
            if (AppUtils.isNotEmpty(stateTaxInput.getText().toString()) && AppUtils.isValidAmount(stateTaxInput.getText().toString())) {
                stateTaxProvided = true;
                formModel.setB14StateTaxWithheld(stateTaxInput.getText().toString());
            }

        } else {
            // With no state chosen, the model's first-state fields are blanked so stale values are
            // not saved.
            formModel.setB12State("");
            formModel.setB13StateIdentification("");
            formModel.setB14StateTaxWithheld("0.00");
        }

        // Additional State fields
        if (additionalStateSpinner.getSelectedItemPosition() > 0) {
            // Same rules as the first state, written to the model fields with the suffix 1.
            formModel.setB12State1(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateCode());
            formModel.setB13StateIdentification1("");
            formModel.setB14StateTaxWithheld1("0.00");
            // Check is validation for state is available or not
            if (stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null &&
                    !stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {
                // There is validation for the state, need to check if the value matches
                if (!AppUtils.isNotEmpty(additionalStateIdentificationInput.getText().toString()) ||
                        appUtils.matchesPattern(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(),
                                additionalStateIdentificationInput.getText().toString())) {
                    // Identification number matches the criteria
                    if (AppUtils.isNotEmpty(additionalStateIdentificationInput.getText().toString())) {
                        // As with the first state, an empty ID passes the pattern check but is not
                        // counted as provided.
                        additionalStateIdentificationProvided = true;
                        formModel.setB13StateIdentification1(additionalStateIdentificationInput.getText().toString());
                    }
                } else {
                    // Identification number does not matches the criteria
                    AppUtils.showFieldError(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), additionalStateIdentificationInput);
                    requestFocusOn(additionalStateIdentificationInput);
                    // Marks the result invalid while still writing the remaining additional-state
                    // values to the model.
                    valid = false;
                }
            } else {
                if (AppUtils.isNotEmpty(additionalStateIdentificationInput.getText().toString())) {
                    additionalStateIdentificationProvided = true;
                    formModel.setB13StateIdentification1(additionalStateIdentificationInput.getText().toString());
                }
            }

            // An amount that is empty or rejected by isValidAmount leaves the model at the "0.00"
            // default.
            if (AppUtils.isNotEmpty(additionalStateTaxInput.getText().toString()) && AppUtils.isValidAmount(additionalStateTaxInput.getText().toString())) {
                additionalStateTaxProvided = true;
                formModel.setB14StateTaxWithheld1(additionalStateTaxInput.getText().toString());
            }

        } else {
            // Clears the additional state's model fields when its spinner is on the placeholder.
            formModel.setB12State1("");
            formModel.setB13StateIdentification1("");
            formModel.setB14StateTaxWithheld1("0.00");
        }
        // Returning valid status which completely depends on state's validation for identification number
        return valid;
    }

    /**
     * Returns to the federal fragment for this return ID, showing it with false where the summary
     * uses true.
     */
    private void goBack() {
        // Either dirty flag sends the user through the confirmation dialog instead of leaving at
        // once.
        if (hasEnteredText || hasStateSelected) {
            // Show dialog asking to you are losing data or not.
            showCancelConfirmation();
        } else {
            if (AppUtils.isClickAllowed()) {
                // Go back to federal screen
                fragmentController.show(new Form1099DivFederalFragment(context, fragmentController, payerListModel,
                        recipientListModel, formModel.getReturnId()), false);
            }
        }
    }

    /**
     * Resets the first state's ID and tax whenever the selection changes, so values typed for one
     * state never carry over to another.
     */
    private void onStateSelected(int i) {
        stateIdentificationInput.setText("");
        stateTaxInput.setText("0.00");
        // The help text is taken from the spinner's current position rather than from i; both
        // agree when called from the item listener or after setSelection.
        if (i != 0) {
            hasStateSelected = true;
            // A state has been selected, activate the field
            stateHelpLabel.setVisibility(View.VISIBLE);
            // First showing the state number example
            String tmpValue = stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            // The example text is shown as is when it is the generic prompt, and otherwise gets an
            // "Eg: " prefix, giving for example "Eg: 12-3456789".
            if (tmpValue.equalsIgnoreCase("Enter State's withholding Tax Identification number")) {
                stateHelpLabel.setText(tmpValue);
            } else {
                stateHelpLabel.setText("Eg: " + tmpValue);
            }
            // Enable the input boxes
            stateIdentificationInput.setEnabled(true);
            // Both inputs are enabled only while a real state is selected.
            stateTaxInput.setEnabled(true);
        } else {
            // Clear data and disable the fields
            hasStateSelected = additionalStateSpinner.getSelectedItemPosition() > 0;
            stateHelpLabel.setVisibility(View.GONE);
            stateIdentificationInput.setEnabled(false);
            stateTaxInput.setEnabled(false);
            stateTaxInput.setText("0.00");
            stateIdentificationInput.setText("");

        }
    }

    /**
     * Mirror of onStateSelected for the additional state's spinner, label and inputs.
     */
    private void onAdditionalStateSelected(int i) {
        additionalStateIdentificationInput.setText("");
        additionalStateTaxInput.setText("0.00");
        if (i != 0) {
            hasStateSelected = true;
            // A state has been selected, activate the field
            additionalStateHelpLabel.setVisibility(View.VISIBLE);
            // First showing the state number example
            String tmpValue = stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            // Uses the same rule for the example text: the generic prompt as is, anything else
            // prefixed with "Eg: ".
            if (tmpValue.equalsIgnoreCase("Enter State's withholding Tax Identification number")) {
                additionalStateHelpLabel.setText(tmpValue);
            } else {
                additionalStateHelpLabel.setText("Eg: " + tmpValue);
            }
            // Enable the input boxes
            additionalStateIdentificationInput.setEnabled(true);
            // Turns on the additional state's ID and tax inputs once a real state is chosen.
            additionalStateTaxInput.setEnabled(true);
        } else {
            // Clear data and disable the fields
            hasStateSelected = stateSpinner.getSelectedItemPosition() > 0;
            additionalStateHelpLabel.setVisibility(View.GONE);
            additionalStateIdentificationInput.setEnabled(false);
            additionalStateTaxInput.setEnabled(false);
            additionalStateTaxInput.setText("0.00");
            additionalStateIdentificationInput.setText("");
        }
    }

    /**
     * Sends the whole formModel to the saver; saveListener then resets the controller and moves on
     * when a model comes back.
     */
    private void submitStateDetails() {
        // Do an state save network call
        fragmentController.hide();
        // A new saver is created for each submission and given saveListener after the save call
        // starts.
        Form1099DivStateSaver stateSaver = new Form1099DivStateSaver();
        stateSaver.saveForm1099DivState(context, formModel);
        stateSaver.setCallback(saveListener);
    }

    /**
     * Moves on to the next screen once the state details are saved
     */
    private void navigateToNextScreen() {
        // The next screen depends on the device: tablets get the SummaryFragment from this
        // package, and phones get the one in the fragment package.
        fragmentController.hide();
        if (DeviceUtils.isTablet(context)) {
            fragmentController.show(new SummaryFragment(context, fragmentController, payerListModel, recipientListModel), true);
        } else {
            fragmentController.show(new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, fragmentController, payerListModel, recipientListModel), true);

        }

    }

    /**
     * The dialog's start callback is the confirm path; it goes back to the federal screen without
     * saving, while stop does nothing, so the user stays here.
     */
    private void showCancelConfirmation() {
        AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
            @Override
            public void start() {
                // The same click guard and federal-screen target as goBack's direct path.
                if (AppUtils.isClickAllowed()) {
                    // Go back to federal screen
                    fragmentController.show(new Form1099DivFederalFragment(context, fragmentController, payerListModel,
                            recipientListModel, formModel.getReturnId()), false);
                }
            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * All setup runs only on the first call; later calls return the cached view as is.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_state_detail_1099_div, container, false);
            // Registers this screen's ID with the controller before any of the views are bound.
            fragmentController.setResultCallback(AppConstants.ScreenId.STATE_DETAIL);
            // Load the signed in user's account from the session
            loadUserAccount();
            // Load UI elements as instance variables
            bindViews();
            // Setup UI Callbacks like textWatchers, onClicks etc.
            setupTextWatchers();
            setupFocusListeners();
            // Spinner listeners are attached before loadStates, so the spinners already have them
            // when loadStates restores the saved selections.
            setupSpinnerListeners();
            // Fetch data of the state and populates the spinner
            loadStates();
            // Only an existing return, with a positive ID, is fetched from the server; a new
            // return keeps the defaults from loadStates.
            if (formModel.getReturnId() > 0) {
                Form1099DivDetailLoader loader = new Form1099DivDetailLoader();
                loader.loadForm1099DivDetail(context, formModel.getReturnId());
                // The callback is attached after the request starts; loadListener then runs
                // populateFields with the server data.
                loader.setCallback(loadListener);
            }
        }
        return rootView;
    }

    /**
     * The argument is cast to EditText without a check, so callers pass one of the input fields;
     * focus moves only when a click is allowed.
     */
    public void requestFocusOn(Object object) {
        if (AppUtils.isClickAllowed())
            ((EditText) object).requestFocus();
    }

    /**
     * Warns that a state entry is partly filled and lets the user save anyway with OK or go back
     * with Cancel.
     */
    public void showValidationDialog(boolean stateNumberProvided, boolean stateTaxProvided, boolean secondStateNumberProvided, boolean secondStateTaxProvided) {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by back or outside touches, so one of the two buttons
        // must close it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.withholding_number_validation);

        TextView okButton = dialog.findViewById(R.id.btnOk);
        TextView cancelButton = dialog.findViewById(R.id.btnCancel);
        TextView warningMessage = (TextView) dialog.findViewById(R.id.warningMessage);
        String message;
        // The message depends on the four flags; for example, first ID and tax given with no
        // second ID shows the state-number warning, and a first ID with no tax shows the
        // withheld-or-income warning.
        if (stateNumberProvided) {
            if (stateTaxProvided) {
                if (!secondStateNumberProvided) {
                    message = context.getResources().getString(R.string.state_Number_validation);
                    warningMessage.setText(message);
                } else if (!secondStateTaxProvided) {
                    message = context.getResources().getString(R.string.withHeldOrPayerIncome);
                    warningMessage.setText(message);

                }
            } else {
                message = this.context.getResources().getString(R.string.withHeldOrPayerIncome);
                warningMessage.setText(message);
            }
        } else if (!stateTaxProvided && secondStateNumberProvided) {
            message = this.context.getResources().getString(R.string.withHeldOrPayerIncome);
            warningMessage.setText(message);
        } else {
            message = this.context.getResources().getString(R.string.state_Number_validation);
            warningMessage.setText(message);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK submits without validating again, using the values validateStateDetails
                // already wrote to formModel.
                submitStateDetails();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The warning dialog only appears when a state entry is partly filled; a fully valid form
        // is saved without it.
        dialog.show();

    }
}
