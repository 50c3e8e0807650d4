/*
 * Shows and edits the two state and local sections of a Form 1099-R return and saves them.
 * onCreateView loads the user account from the session, binds the views, attaches listeners and
 * fills both state spinners from StateListRepository. If the model carries a return id above zero,
 * it then loads the saved form asynchronously and copies its values into the fields. Spinner
 * position 0 is a "Select State" placeholder, so spinner position p maps to stateList index p - 1
 * everywhere in this class. Next validates the state numbers, may ask for confirmation, writes the
 * fields into the model and saves it. Back returns to the federal detail screen.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099RFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;
import com.pelmerex.expresstaxfilings.api.Form1099RDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099RStateSaver;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A fragment for the state and local boxes of one Form 1099-R. Its views exist only after
 * onCreateView runs, so every method that touches a field must run after bindViews.
 */
public class Form1099RStateDetailFragment extends androidx.fragment.app.Fragment {
    /* Initialize variables */
    private View rootView;
    /**
     * Context passed in by the constructor. It is used for dialogs, toasts, the loader and saver,
     * the repository, and as the first argument to the fragments this screen opens.
     */
    private Context context;
    /**
     * Parsed from the session JSON in loadUserAccount. Only its tax year is read here, for the
     * header label, so it must be loaded before bindViews runs.
     */
    private UserAccount userAccount;
    /**
     * Host that swaps fragments with show() and brackets each network request with hide() before
     * it and reset() in every completion path.
     */
    private FormView fragmentHost;
    /**
     * Created on first use in populateStateSpinners and kept for later calls.
     */
    private StateListRepository stateListLoader;
    private PayerListModel payerModel;
    private RecipientListModel recipientModel;
    /**
     * States from the repository, in spinner order: stateList.get(i) backs spinner position i + 1.
     * Its regex, error message, code and number example are read by position.
     */
    private Vector<eif_StateList> stateList;
    /**
     * The form being edited. Its return id decides whether saved data is fetched. A successful
     * fetch replaces it, and saveStateDetails writes the field values into it before sending.
     */
    private Form1099RFederalModel form1099RModel;
    /**
     * One watcher instance shared by all twelve detail fields. Any text change in any of them
     * recomputes hasEnteredText.
     */
    private TextWatcher amountTextWatcher;

    /* Field Validation - set when any field changes */
    private boolean hasEnteredText = false, hasPendingEdits = false;

    /* Views */
    private LinearLayout backButton;
    private LinearLayout nextButton;
    private AnyTextView formNameAndYearLabel;
    private AnyTextView payerLabel;
    private AnyTextView recipientLabel;
    /**
     * Hint labels under each state-number field. They show the selected state's example number and
     * are hidden while the section's spinner is on the placeholder.
     */
    private AnyTextView stateNumberHint, stateNumberHint2;

    /* State spinners */
    private MaterialSpinner stateSpinner, stateSpinner2;

    /**
     * Spinner labels: "Select State" at index 0, then one state name per stateList entry. Saved
     * states are found again by looking for "(" + code + ")" inside these names.
     */
    private ArrayList<String> stateNames;
    /**
     * Codes parallel to stateNames, with "0" at the placeholder index so both lists keep the same
     * offset.
     */
    private ArrayList<String> stateCodes;

    /* Detail for State 1 */
    private MaterialEditText stateTaxWithheldField;        //12a
    /**
     * Checked on Next against the selected state's regex, and only when it is not empty.
     */
    private MaterialEditText stateNumberField;        //13a
    private MaterialEditText stateDistributionField;        //14a
    private MaterialEditText localTaxWithheldField;        //15a
    private MaterialEditText localityNameField;        //16a
    private MaterialEditText localDistributionField;        //17a

    /* Detail for State 2 */
    private MaterialEditText stateTaxWithheldField2;        //12b
    private MaterialEditText stateNumberField2;        //13b
    private MaterialEditText stateDistributionField2;        //14b
    private MaterialEditText localTaxWithheldField2;        //15b
    private MaterialEditText localityNameField2;        //16b
    private MaterialEditText localDistributionField2;        //17b

    /* Format Amount Fields on OnFocusChanged */
    private void formatAmountField(MaterialEditText field, boolean b){
        // Called from the focus listeners of the eight amount fields. b is true when the field
        // gains focus and false when it loses focus.
        String value = field.getText().toString();
        // On gaining focus, placeholder-like values "0", "." and "0.00" are cleared so the user
        // types into an empty box. Any other value, such as "12.50", is left as it is.
        if(b){
            if(AppUtils.nullToEmpty(value).equals("0") ||
                    AppUtils.nullToEmpty(value).equals(".") ||
                    AppUtils.nullToEmpty(value).equals("0.00")){
                field.setText("");
            }
        }else {
            // On losing focus, the value is passed through AppUtils.formatAmount unless it is a
            // lone "." For example, a typed "12.5" is replaced by whatever formatAmount returns
            // for it.
            if(!value.matches("^\\.$")) {
                field.setText(AppUtils.formatAmount(value));
            }
        }
    }

    /* Check if the the value of specified field is greater than 0.00 */
    private boolean isPositiveAmount(String value){
        // The checks run in order and short-circuit, so null, empty and a lone "." return false
        // before Float.parseFloat is reached. For example, "0.00" parses to 0.0 and gives false,
        // while "15.25" gives true.
        return value != null && !value.isEmpty() && !value.matches("^\\.$") &&
                AppUtils.isNotEmpty(value) && Float.parseFloat(value) > 0.00f;
    }

    /**
     * Only stores its collaborators. Views, listeners and the state list are set up later in
     * onCreateView.
     */
    public Form1099RStateDetailFragment(Context context, FormView fragmentHost, PayerListModel payerModel, RecipientListModel recipientModel, Form1099RFederalModel form1099RModel) {
        this.context = context;
        this.fragmentHost = fragmentHost;
        this.payerModel = payerModel;
        this.recipientModel = recipientModel;
        this.form1099RModel = form1099RModel;
    }

    /* Retrieve saved Form 1099-R data for the given return */
    private void fetchReturnData(int id){
        // The matching reset() happens in onError, or in the finally block of populateFormFields
        // after a success.
        fragmentHost.hide();
        Form1099RDetailLoader lf = new Form1099RDetailLoader();
        // The result comes back through fetchListener rather than as a return value.
        lf.loadForm1099RDetail(context, id);
        lf.setCallback(fetchListener);
    }

    /* Form Data retrieving callback | Successful retrieval of Form 1099-R data */
    Form1099RDetailLoader.Callback fetchListener = new Form1099RDetailLoader.Callback() {
        @Override
        public void onError(int i, String s) {
            fragmentHost.reset();
            AppUtils.showToast(context, "somethings went wrong, in Form 1099-R");
        }

        @Override
        public void onSuccess(Form1099RFederalModel detail) {
            form1099RModel = new Form1099RFederalModel();
            // From here on, saves and the return id used by Back refer to the fetched detail
            // rather than the model passed to the constructor.
            form1099RModel = detail;
            // Relies on stateNames already being filled, which populateStateSpinners does in
            // onCreateView before the fetch starts.
            populateFormFields();
        }
    };

    /* Reset and enable/disable State 2 fields for the selected position */
    private void updateStateSection2(int sectionPosition){
        /* Clear 1099-r State Section 2 Fields upon change */
        stateTaxWithheldField2.setText("0.00");
        // Every call first resets section 2: amounts to "0.00" and text fields to empty. Changing
        // the spinner therefore discards whatever was typed for the previous state.
        stateNumberField2.setText("");
        stateDistributionField2.setText("0.00");
        localTaxWithheldField2.setText("0.00");
        localityNameField2.setText("");
        localDistributionField2.setText("0.00");

        // Position 0 is the placeholder. All six fields are disabled and blanked, overwriting the
        // "0.00" just set, and the hint is emptied and hidden. Saving then stores nulls for this
        // section.
        if (sectionPosition == 0) {
            stateTaxWithheldField2.setEnabled(false);
            stateNumberField2.setEnabled(false);
            stateDistributionField2.setEnabled(false);
            localTaxWithheldField2.setEnabled(false);
            localityNameField2.setEnabled(false);
            localDistributionField2.setEnabled(false);

            stateTaxWithheldField2.setText("");
            stateNumberField2.setText("");
            stateDistributionField2.setText("");
            localTaxWithheldField2.setText("");
            localityNameField2.setText("");
            localDistributionField2.setText("");

            stateNumberHint2.setText("");
            stateNumberHint2.setVisibility(View.GONE);
        } else {
            // Any real state enables the six fields and shows the hint, leaving the "0.00"
            // defaults in the amount boxes.
            stateTaxWithheldField2.setEnabled(true);
            stateNumberField2.setEnabled(true);
            stateDistributionField2.setEnabled(true);
            localTaxWithheldField2.setEnabled(true);
            localityNameField2.setEnabled(true);
            localDistributionField2.setEnabled(true);
            stateNumberHint2.setVisibility(View.VISIBLE);

            // The hint comes from the spinner's current selection minus the placeholder offset,
            // not from sectionPosition. A negative result is clamped to index 0. For example,
            // selection 4 reads stateList.get(3).
            int position = stateSpinner2.getSelectedItemPosition() - 1;
            // Skips the hint when the state list did not load or is too short for the position.
            if (stateList != null && stateList.size() > position) {
                String txt = stateList.get(position < 0 ? 0 : position).getStateNumberExample();
                // This generic instruction text is shown as it is. Any other example gets an "Eg:
                // " prefix, for example "Eg: " followed by the state's sample number.
                if(txt.equalsIgnoreCase("Enter State's withholding Tax Identification number")){
                    stateNumberHint2.setText(txt);
                }else {
                    stateNumberHint2.setText("Eg: " + txt);
                }
            }
        }
    }

    /* Reset and enable/disable State 1 fields for the selected position */
    private void updateStateSection1(int sectionPosition){
        /* Clear 1099-r State Section 1 Fields upon change */
        stateTaxWithheldField.setText("0.00");
        // Same reset as section 2: amounts go to "0.00" and text fields to empty before the
        // enabled state is decided.
        stateNumberField.setText("");
        stateDistributionField.setText("0.00");
        localTaxWithheldField.setText("0.00");
        localityNameField.setText("");
        localDistributionField.setText("0.00");

        // Placeholder position: the section is disabled and blanked and its hint hidden, so a save
        // writes nulls for every 'a' field.
        if (sectionPosition == 0) {
            stateTaxWithheldField.setEnabled(false);
            stateNumberField.setEnabled(false);
            stateDistributionField.setEnabled(false);
            localTaxWithheldField.setEnabled(false);
            localityNameField.setEnabled(false);
            localDistributionField.setEnabled(false);

            stateTaxWithheldField.setText("");
            stateNumberField.setText("");
            stateDistributionField.setText("");
            localTaxWithheldField.setText("");
            localityNameField.setText("");
            localDistributionField.setText("");

            stateNumberHint.setText("");
            stateNumberHint.setVisibility(View.GONE);
        } else {
            // A real state enables the section and shows the hint for the selected state.
            stateTaxWithheldField.setEnabled(true);
            stateNumberField.setEnabled(true);
            stateDistributionField.setEnabled(true);
            localTaxWithheldField.setEnabled(true);
            localityNameField.setEnabled(true);
            localDistributionField.setEnabled(true);
            stateNumberHint.setVisibility(View.VISIBLE);

            // Hint lookup uses spinner position minus one, clamped to 0, guarded by the null and
            // size check below.
            int position = stateSpinner.getSelectedItemPosition() - 1;
            if (stateList != null && stateList.size() > position) {
                String txt = stateList.get(position < 0 ? 0 : position).getStateNumberExample();
                if(txt.equalsIgnoreCase("Enter State's withholding Tax Identification number")){
                    stateNumberHint.setText(txt);
                }else {
                    stateNumberHint.setText("Eg: " + txt);
                }
            }
        }
    }

    /* Back navigation */
    private void onBackClicked() {
        // If any field holds text, the user must confirm through a dialog before leaving.
        // Navigation then happens in the dialog's start() callback, and stop() does nothing.
        if (hasEnteredText || hasPendingEdits) {
            AppUtils.showAlertDialog(false, this.context, this.context.getResources().getString(R.string.strCancelValidationMessage), "",
                    true, new Lifecycle() {
                        @Override
                        public void start() {
                            // Navigation only proceeds when AppUtils.isClickAllowed() returns
                            // true.
                            if(AppUtils.isClickAllowed()) {
                                // Returns to the federal detail screen with the same payer,
                                // recipient and return id, so that screen can reload the same
                                // return.
                                fragmentHost.show(new AddFederalDetail1099RFragment(context, fragmentHost,
                                        payerModel, recipientModel, form1099RModel.getReturnId()), false);
                            }
                        }

                        @Override
                        public void stop() {
                        }
                    });
        } else {
            // With no text in any field, Back navigates at once, still gated by isClickAllowed().
            if(AppUtils.isClickAllowed()) {
                this.fragmentHost.show(new AddFederalDetail1099RFragment(context, fragmentHost,
                        payerModel, recipientModel, form1099RModel.getReturnId()), false);
            }
        }
    }

    /* Next Navigation */
    private void onNextClicked() {
        // Both positions include the placeholder, so 0 means no state is selected for that
        // section.
        int state_1_position = this.stateSpinner.getSelectedItemPosition();
        int state_2_position = this.stateSpinner2.getSelectedItemPosition();

        boolean valid = true;

        /* Check if States choice are identical */
        if (state_1_position > 0 && state_2_position > 0 && state_1_position == state_2_position) {
            // Two real selections at the same position are rejected with an alert and nothing is
            // saved. For example, both spinners at 5 stop here, while both at 0 are allowed.
            valid = false;
            AppUtils.showAlertDialog( true, context, "States should not be identical.", "", false,null);
        } else {
            /* Validate State no. */
            if (state_1_position > 0
                    && AppUtils.isNotEmpty(this.stateNumberField.getText().toString())) {
                // Regex and error message come from stateList at position - 1. For example,
                // spinner position 3 uses stateList.get(2). An empty state number skips this
                // check.
                if (!new AppUtils().matchesPattern(stateList.get(state_1_position - 1).getStateNumberRegex(), stateNumberField.getText().toString())) {
                    valid = false;
                    AppUtils.showFieldError(stateList.get(state_1_position - 1).getStateNumberErrorMessage(), stateNumberField);
                    if(AppUtils.isClickAllowed()) {
                        // Focus moves to the failing field only when isClickAllowed() permits it.
                        // The field error is shown either way.
                        this.stateNumberField.requestFocus();
                    }
                }
            }
            // Same check for section 2. Both sections are checked even if section 1 failed, so
            // both errors can show at once.
            if (state_2_position > 0
                    && AppUtils.isNotEmpty(this.stateNumberField2.getText().toString())) {
                if (!new AppUtils().matchesPattern(stateList.get(state_2_position - 1).getStateNumberRegex(), stateNumberField2.getText().toString())) {
                    valid = false;
                    AppUtils.showFieldError(stateList.get(state_2_position - 1).getStateNumberErrorMessage(), stateNumberField2);
                    if(AppUtils.isClickAllowed()) {
                        this.stateNumberField2.requestFocus();
                    }
                }
            }
            /* PROMPT - If user entered State income and/or State income withholding */
            if (valid && ((!AppUtils.isNotEmpty(this.stateNumberField.getText().toString())
                    && isPositiveAmount(this.stateTaxWithheldField.getText().toString())) ||
                    (!AppUtils.isNotEmpty(this.stateNumberField2.getText().toString())
                            && isPositiveAmount(this.stateTaxWithheldField2.getText().toString())))) {
                /* Saving waits for the user's confirmation */
                valid = false;
                // Fires when either section has an empty state number but a positive state tax
                // withheld, for example number "" with withheld "120.00". Saving then happens only
                // from the dialog's start() callback.
                AppUtils.showAlertDialog(false, this.context,
                        "You have entered the State income and/or State Income Tax " +
                                "withheld but have not entered State withholding number, Are you sure you " +
                                "want to continue?", "", true, new Lifecycle() {
                            @Override
                            public void start() {
                                saveStateDetails();
                            }

                            @Override
                            public void stop() {

                            }

                        });
            } else {
                /* PROMPT - If user did not input State Income details */
                if (valid && ((AppUtils.isNotEmpty(this.stateNumberField.getText().toString())
                        && !isPositiveAmount(this.stateTaxWithheldField.getText().toString())) ||
                        (AppUtils.isNotEmpty(this.stateNumberField2.getText().toString())
                                && !isPositiveAmount(this.stateTaxWithheldField2.getText().toString())))) {
                    /* Saving waits for the user's confirmation */
                    valid = false;
                    // Only reached when the first prompt did not fire, so at most one dialog
                    // appears. It fires when a state number is present but withheld is not
                    // positive, for example "0.00" or empty.
                    AppUtils.showAlertDialog(false, this.context,
                            "You have entered the State withholding number but have not entered " +
                                    "State income and/or State Income Tax withheld, Are you sure you want to continue?",
                            "", true, new Lifecycle() {
                                @Override
                                public void start() {
                                    saveStateDetails();
                                }

                                @Override
                                public void stop() {

                                }

                            });
                }
            }
        }
        /* Save details if valid */
        if (valid) {
            // Reached only when no alert or confirmation dialog was raised. Each dialog path sets
            // valid to false, so a save runs at most once per click from here.
            saveStateDetails();
        }
    }

    /* Fetch user state list */
    private void populateStateSpinners() {
        // Created lazily and reused when this method runs again.
        if (stateListLoader == null) {
            stateListLoader = new StateListRepository(context);
        }

        stateList = new Vector<>();
        // A null or empty result leaves only the placeholder entry in the spinners.
        stateList = stateListLoader.getStates();
        stateNames = new ArrayList<>();
        stateCodes = new ArrayList<>();

        // The placeholder sits at index 0 in both lists, which creates the offset of one used for
        // every stateList lookup.
        stateNames.add("Select State");
        stateCodes.add("0");

        if (stateList != null && stateList.size() > 0) {
            for (eif_StateList state : stateList) {
                stateNames.add(state.getStateName());
                stateCodes.add(state.getStateCode());
            }
        }

        /* State Section 1 Spinner */
        this.stateSpinner.setAdapter(stateNames);
        // Both sections start disabled and blank before any saved state is applied.
        this.updateStateSection1(0);

        /* State Section 2 Spinner */
        this.stateSpinner2.setAdapter(stateNames);
        this.updateStateSection2(0);

        /* User State Selection for State 1 */
        if(AppUtils.isNotEmpty(this.form1099RModel.getB13aState())){
            // Restores a state already on the model by matching "(" + code + ")" inside the names,
            // for example code "XY" matches a name containing "(XY)". The loop does not stop at a
            // match, so the last matching index wins.
            for(int i = 0; i < stateNames.size(); i++){
                if(stateNames.get(i).contains("(" + this.form1099RModel.getB13aState() + ")")){
                    stateSpinner.setSelection(i);
                    updateStateSection1(i);
                }
            }

        }

        /* User State Selection for State 2 */
        if(AppUtils.isNotEmpty(this.form1099RModel.getB13bState())){
            // Same restoration for section 2 using the 'b' state code.
            for(int i = 0; i < stateNames.size(); i++){
                if(stateNames.get(i).contains("(" + this.form1099RModel.getB13bState() + ")")){
                    stateSpinner2.setSelection(i);
                    updateStateSection2(i);
                }
            }
        }
    }

    /* Load from session */
    private void loadUserAccount(){
        // Reads the stored account JSON from the session and converts it with Gson into a
        // UserAccount.
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    /* Initialize Views reference */
    private void bindViews() {
        // Requires rootView, so this must run after the layout is inflated in onCreateView.
        backButton = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsBack);
        nextButton = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsNext);

        formNameAndYearLabel = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
        payerLabel = (AnyTextView) rootView.findViewById(R.id.lblPayer);
        recipientLabel = (AnyTextView) rootView.findViewById(R.id.lblRecipient);
        stateNumberHint = (AnyTextView) rootView.findViewById(R.id.lbl13StateNumberHint);
        stateNumberHint2 = (AnyTextView) rootView.findViewById(R.id.lbl13StateNumberHint2);

        this.stateSpinner = (MaterialSpinner) rootView.findViewById(R.id.stateDetailsSpinner);
        this.stateSpinner2 = (MaterialSpinner) rootView.findViewById(R.id.stateDetailsSpinner2);

        this.stateTaxWithheldField = (MaterialEditText) rootView.findViewById(R.id.et12StateTaxWithHeld);
        this.stateNumberField = (MaterialEditText) rootView.findViewById(R.id.et13StateNumber);
        this.stateDistributionField = (MaterialEditText) rootView.findViewById(R.id.et14StateDistribution);
        this.localTaxWithheldField = (MaterialEditText) rootView.findViewById(R.id.et15LocalTaxWithHeld);
        this.localityNameField = (MaterialEditText) rootView.findViewById(R.id.et16NameOfLocality);
        this.localDistributionField = (MaterialEditText) rootView.findViewById(R.id.et17LocalDistribution);

        this.stateTaxWithheldField2 = (MaterialEditText) rootView.findViewById(R.id.et12StateTaxWithHeld2);
        this.stateNumberField2 = (MaterialEditText) rootView.findViewById(R.id.et13StateNumber2);
        this.stateDistributionField2 = (MaterialEditText) rootView.findViewById(R.id.et14StateDistribution2);
        this.localTaxWithheldField2 = (MaterialEditText) rootView.findViewById(R.id.et15LocalTaxWithHeld2);
        this.localityNameField2 = (MaterialEditText) rootView.findViewById(R.id.et16NameOfLocality2);
        this.localDistributionField2 = (MaterialEditText) rootView.findViewById(R.id.et17LocalDistribution2);

        // Needs userAccount, which is why loadUserAccount runs before this method.
        this.formNameAndYearLabel.setText("Form 1099-R - " + userAccount.getTaxYear());

        // Payer and recipient labels are filled here because their views were just bound.
        showPayerAndRecipient();
    }

    /* Populate the fields from the retrieved form data */
    private void populateFormFields(){
        // Wrapped so that any exception thrown while filling the fields is reported instead of
        // propagating. The finally block always resets the host after the fetch's hide().
        try{
            /* State Section 1 Details */
            if(AppUtils.isNotEmpty(this.form1099RModel.getB13aState())){
                /* Set State Section 1 Spinner selection */
                for(int i = 0; i < stateNames.size(); i++){
                    // Selecting the state calls updateStateSection1, which clears and re-enables
                    // the fields. That is why the saved values are written only after this loop.
                    if(stateNames.get(i).contains("(" + this.form1099RModel.getB13aState() + ")")){
                        stateSpinner.setSelection(i);
                        updateStateSection1(i);
                    }
                }

                /* Set State Section 1 Data */
                if(isPositiveAmount(form1099RModel.getB12aStateTaxWithheld())){
                    // Positive amounts are shown formatted, and anything else becomes "0.00". For
                    // example, a null or "0" withheld value displays as "0.00".
                    this.stateTaxWithheldField.setText(AppUtils.formatAmount(form1099RModel.getB12aStateTaxWithheld()));
                }else {
                    this.stateTaxWithheldField.setText("0.00");
                }
                // The state number is copied as it is, or left empty when the model has none.
                this.stateNumberField.setText(AppUtils.isNotEmpty(this.form1099RModel.getB13aStateIdentificationNo()) ? this.form1099RModel.getB13aStateIdentificationNo(): "");
                if(isPositiveAmount(form1099RModel.getB14aStateDistribution())){
                    this.stateDistributionField.setText(AppUtils.formatAmount(form1099RModel.getB14aStateDistribution()));
                }else {
                    this.stateDistributionField.setText("0.00");
                }
                if(isPositiveAmount(form1099RModel.getB15aLocalTaxWithheld())){
                    this.localTaxWithheldField.setText(AppUtils.formatAmount(form1099RModel.getB15aLocalTaxWithheld()));
                }else {
                    this.localTaxWithheldField.setText("0.00");
                }
                // Locality name is text, so it is copied as is or cleared, with no amount
                // formatting.
                if(AppUtils.isNotEmpty(this.form1099RModel.getB16aNameOfLocality())){
                    this.localityNameField.setText(form1099RModel.getB16aNameOfLocality());
                }else {
                    this.localityNameField.setText("");
                }
                if(isPositiveAmount(form1099RModel.getB17aLocalDistribution())){
                    this.localDistributionField.setText(AppUtils.formatAmount(form1099RModel.getB17aLocalDistribution()));
                }else {
                    this.localDistributionField.setText("0.00");
                }
            }

            /* State Section 2 Details */
            if(AppUtils.isNotEmpty(this.form1099RModel.getB13bState())){
                /* Set State Section 2 Spinner selection */
                for(int i = 0; i < stateNames.size(); i++){
                    // Same order as section 1: select the state first, which clears section 2,
                    // then write the saved 'b' values.
                    if(stateNames.get(i).contains("(" + this.form1099RModel.getB13bState() + ")")){
                        stateSpinner2.setSelection(i);
                        updateStateSection2(i);
                    }
                }
                /* Set State Section 2 Data */
                if(isPositiveAmount(form1099RModel.getB12bStateTaxWithheld())){
                    // The same positive-or-"0.00" rule applies to every amount in section 2.
                    this.stateTaxWithheldField2.setText(AppUtils.formatAmount(form1099RModel.getB12bStateTaxWithheld()));
                }else {
                    this.stateTaxWithheldField2.setText("0.00");
                }
                this.stateNumberField2.setText(AppUtils.isNotEmpty(this.form1099RModel.getB13bStateIdentificationNo()) ? this.form1099RModel.getB13bStateIdentificationNo(): "");
                if(isPositiveAmount(form1099RModel.getB14bStateDistribution())){
                    this.stateDistributionField2.setText(AppUtils.formatAmount(form1099RModel.getB14bStateDistribution()));
                }else {
                    this.stateDistributionField2.setText("0.00");
                }
                if(isPositiveAmount(form1099RModel.getB15bLocalTaxWithheld())){
                    this.localTaxWithheldField2.setText(AppUtils.formatAmount(form1099RModel.getB15bLocalTaxWithheld()));
                }else {
                    this.localTaxWithheldField2.setText("0.00");
                }
                if(AppUtils.isNotEmpty(this.form1099RModel.getB16bNameOfLocality())){
                    this.localityNameField2.setText(form1099RModel.getB16bNameOfLocality());
                }else {
                    this.localityNameField2.setText("");
                }
                if(isPositiveAmount(form1099RModel.getB17bLocalDistribution())){
                    this.localDistributionField2.setText(AppUtils.formatAmount(form1099RModel.getB17bLocalDistribution()));
                }else {
                    this.localDistributionField2.setText("0.00");
                }
            }
        }catch (Exception e){
            new ErrorReporter(this.context, e);
        }finally {
            // Runs whether filling succeeded or failed, so the host is always released after the
            // fetch.
            fragmentHost.reset();
        }
    }

    /* Save state details */
    private void saveStateDetails(){
        // Positions are read at save time, which may be after a confirmation dialog closes rather
        // than when Next was pressed.
        int position1 = this.stateSpinner.getSelectedItemPosition();
        int position2 = this.stateSpinner2.getSelectedItemPosition();
        Form1099RFederalModel form1099RBuffer = new Form1099RFederalModel();
        // After this assignment, form1099RBuffer is the same object as form1099RModel, so every
        // setter below also changes the fragment's model.
        form1099RBuffer = form1099RModel;
        /* STATE Section 1*/
        if(position1 == 0){
            // No state selected in section 1: all seven 'a' values are set to null.
            form1099RBuffer.setB13aState(null);
            form1099RBuffer.setB12aStateTaxWithheld(null);
            form1099RBuffer.setB13aStateIdentificationNo(null);
            form1099RBuffer.setB14aStateDistribution(null);
            form1099RBuffer.setB15aLocalTaxWithheld(null);
            form1099RBuffer.setB16aNameOfLocality(null);
            form1099RBuffer.setB17aLocalDistribution(null);
        }else {
            int stateListLocation = position1 - 1;
            // Stores the state code from stateList at position - 1, clamped to index 0.
            form1099RBuffer.setB13aState(stateList.get(stateListLocation < 0 ? 0 : stateListLocation).getStateCode());
            // Blank or whitespace-only text is stored as null. Otherwise the raw field text is
            // stored, for example "  " becomes null and "45.00" stays "45.00".
            if(this.stateTaxWithheldField.getText().toString() != null && this.stateTaxWithheldField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB12aStateTaxWithheld(this.stateTaxWithheldField.getText().toString());
            }else {
                form1099RBuffer.setB12aStateTaxWithheld(null);
            }
            if(this.stateNumberField.getText().toString() != null && this.stateNumberField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB13aStateIdentificationNo(this.stateNumberField.getText().toString());
            }else {
                form1099RBuffer.setB13aStateIdentificationNo(null);
            }
            if(this.stateDistributionField.getText().toString() != null && this.stateDistributionField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB14aStateDistribution(this.stateDistributionField.getText().toString());
            }else {
                form1099RBuffer.setB14aStateDistribution(null);
            }
            if(this.localTaxWithheldField.getText().toString() != null && this.localTaxWithheldField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB15aLocalTaxWithheld(this.localTaxWithheldField.getText().toString());
            }else {
                form1099RBuffer.setB15aLocalTaxWithheld(null);
            }
            if(this.localityNameField.getText().toString() != null && this.localityNameField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB16aNameOfLocality(this.localityNameField.getText().toString());
            }else {
                form1099RBuffer.setB16aNameOfLocality(null);
            }
            if(this.localDistributionField.getText().toString() != null && this.localDistributionField.getText().toString().trim().length() > 0){
                form1099RBuffer.setB17aLocalDistribution(this.localDistributionField.getText().toString());
            }else {
                form1099RBuffer.setB17aLocalDistribution(null);
            }
        }

        /* STATE Section 2 */
        if(position2 == 0){
            // No state selected in section 2: all seven 'b' values are set to null.
            form1099RBuffer.setB13bState(null);
            form1099RBuffer.setB12bStateTaxWithheld(null);
            form1099RBuffer.setB13bStateIdentificationNo(null);
            form1099RBuffer.setB14bStateDistribution(null);
            form1099RBuffer.setB15bLocalTaxWithheld(null);
            form1099RBuffer.setB16bNameOfLocality(null);
            form1099RBuffer.setB17bLocalDistribution(null);
        }else {
            int stateListLocation2 = position2 - 1;
            // Section 2's state code uses the same offset and clamp as section 1.
            form1099RBuffer.setB13bState(stateList.get(stateListLocation2 < 0 ? 0 : stateListLocation2).getStateCode());
            // Same blank-to-null rule as section 1, applied to each 'b' field.
            if(this.stateTaxWithheldField2.getText().toString() != null && this.stateTaxWithheldField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB12bStateTaxWithheld(AppUtils.nullToEmpty(this.stateTaxWithheldField2.getText().toString()));
            }else {
                form1099RBuffer.setB12bStateTaxWithheld(null);
            }
            if(this.stateNumberField2.getText().toString() != null && this.stateNumberField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB13bStateIdentificationNo(this.stateNumberField2.getText().toString());
            }else {
                form1099RBuffer.setB13bStateIdentificationNo(null);
            }
            if(this.stateDistributionField2.getText().toString() != null && this.stateDistributionField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB14bStateDistribution(this.stateDistributionField2.getText().toString());
            }else {
                form1099RBuffer.setB14bStateDistribution(null);
            }
            if(this.localTaxWithheldField2.getText().toString() != null && this.localTaxWithheldField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB15bLocalTaxWithheld(this.localTaxWithheldField2.getText().toString());
            }else {
                form1099RBuffer.setB15bLocalTaxWithheld(null);
            }
            if(this.localityNameField2.getText().toString() != null && this.localityNameField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB16bNameOfLocality(this.localityNameField2.getText().toString());
            }else {
                form1099RBuffer.setB16bNameOfLocality(null);
            }
            if(this.localDistributionField2.getText().toString() != null && this.localDistributionField2.getText().toString().trim().length() > 0){
                form1099RBuffer.setB17bLocalDistribution(this.localDistributionField2.getText().toString());
            }else {
                form1099RBuffer.setB17bLocalDistribution(null);
            }
        }

        /* Save Form data */
        if(AppUtils.isClickAllowed()){
            // Paired with reset() in both saver callbacks.
            this.fragmentHost.hide();
            Form1099RStateSaver saver = new Form1099RStateSaver();
            // The outcome arrives through the listener below.
            saver.saveForm1099RState(context, form1099RBuffer);
            saver.setListener(new Form1099RStateSaver.Form1099RStateListener() {
                @Override
                public void onError(int i, String s) {
                    // On failure the user stays on this screen with the values still in the
                    // fields.
                    fragmentHost.reset();
                    AppUtils.showToast(context, "Something went wrong in Form 1099-R");
                }

                @Override
                public void onSuccess(Form1099RFederalModel detail) {
                    fragmentHost.reset();
                    // Tablets and phones open different SummaryFragment classes. Both receive the
                    // same payer and recipient and the flag true.
                    if(DeviceUtils.isTablet(context)){
                        fragmentHost.show(new SummaryFragment(context, fragmentHost, payerModel, recipientModel), true);
                    }else {
                        fragmentHost.show(new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, fragmentHost, payerModel, recipientModel), true);
                    }

                }
            });
        }
    }

    /* Check name space of Payer/Recipient and display; && Display SSN/EIN with label */
    private void showPayerAndRecipient() {
        // Both models are required. If either is null, the two labels are left as the layout
        // defines them.
        if(payerModel != null && recipientModel != null){
            /* Show Payer Details */
            String payerName = payerModel.getPayerName2() != null ?
                    payerModel.getPayerName() + " " +
                            payerModel.getPayerName2() : payerModel.getPayerName();
            // The suffix reads EIN or SSN depending on the flag, then the number, for example "
            // (EIN: " + number + ")". It is appended in the text color after the capitalized name.
            String payerSSNEINLabel = payerModel.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
            payerSSNEINLabel += payerModel.getPayerFINorSSN() + ")";

            payerLabel.setText(AppUtils.capitalizeWords(payerName));
            payerLabel.append(AppUtils.colorText(payerSSNEINLabel, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

            /* Show Recipient Details */
            String recipientTitle = recipientModel.getRecipientName2() != null ?
                    recipientModel.getRecipientName() + " " +
                            recipientModel.getRecipientName2() : recipientModel.getRecipientName();
            String recipientSSNEINLabel = recipientModel.getIsRecipientsEIN() ? " (EIN: " : " (SSN: ";
            recipientSSNEINLabel += recipientModel.getRecipientSSN() + ")";

            recipientLabel.setText(AppUtils.capitalizeWords(recipientTitle));
            recipientLabel.append(AppUtils.colorText(recipientSSNEINLabel, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        }

    }

    /* Check if any detail field holds text */
    private boolean anyFieldHasText(){
        // Checks all twelve detail fields and returns at the first one with any text. The "0.00"
        // defaults set when a state is chosen count as text too.
        MaterialEditText[] fields = {stateTaxWithheldField, stateNumberField, stateDistributionField,
                localTaxWithheldField, localityNameField, localDistributionField,
                stateTaxWithheldField2, stateNumberField2, stateDistributionField2,
                localTaxWithheldField2, localityNameField2, localDistributionField2};
        for (MaterialEditText field : fields) {
            if (field.getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /* Set up listeners */
    private void setupListeners(){
        /* Field Validation - Listen to changes that occurred on fields */
        amountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including programmatic setText calls from
                // updateStateSection1, updateStateSection2 and populateFormFields. Choosing a
                // state or loading saved data therefore also sets hasEnteredText.
                hasEnteredText = anyFieldHasText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The same watcher is added to all twelve fields, so a change in any of them updates the
        // shared flag.
        this.stateTaxWithheldField.addTextChangedListener(amountTextWatcher);
        this.stateNumberField.addTextChangedListener(amountTextWatcher);
        this.stateDistributionField.addTextChangedListener(amountTextWatcher);
        this.localTaxWithheldField.addTextChangedListener(amountTextWatcher);
        this.localityNameField.addTextChangedListener(amountTextWatcher);
        this.localDistributionField.addTextChangedListener(amountTextWatcher);

        this.stateTaxWithheldField2.addTextChangedListener(amountTextWatcher);
        this.stateNumberField2.addTextChangedListener(amountTextWatcher);
        this.stateDistributionField2.addTextChangedListener(amountTextWatcher);
        this.localTaxWithheldField2.addTextChangedListener(amountTextWatcher);
        this.localityNameField2.addTextChangedListener(amountTextWatcher);
        this.localDistributionField2.addTextChangedListener(amountTextWatcher);

        // Focus formatting is attached only to the eight amount fields. State numbers and locality
        // names are never reformatted.
        this.stateTaxWithheldField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(stateTaxWithheldField, b);
            }
        });
        this.stateTaxWithheldField2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(stateTaxWithheldField2, b);
            }
        });

        this.stateDistributionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(stateDistributionField, b);
            }
        });
        this.stateDistributionField2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(stateDistributionField2, b);
            }
        });

        this.localTaxWithheldField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(localTaxWithheldField, b);
            }
        });
        this.localTaxWithheldField2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(localTaxWithheldField2, b);
            }
        });

        this.localDistributionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(localDistributionField, b);
            }
        });
        this.localDistributionField2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                formatAmountField(localDistributionField2, b);
            }
        });

        // Every selection, even the same state again, calls updateStateSection1, which clears the
        // section's typed values.
        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int i, View view) {
                updateStateSection1(i);
            }
        });

        // Spinner 2 resets section 2 on every selection in the same way.
        stateSpinner2.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int i, View view) {
                updateStateSection2(i);
            }
        });

        // Back may show a confirmation dialog before leaving.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        });

        // Next runs validation and saving.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClicked();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_add_state_detail_1099_r, container, false);
        // Tells the host which screen is now showing, using the state-detail screen id.
        fragmentHost.setResultCallback( AppConstants.ScreenId.STATE_DETAIL);

        /* Initialize variables */
        loadUserAccount();
        // Order matters: the account must be loaded before bindViews reads the tax year, views
        // must be bound before listeners and spinners, and spinners must be filled before the
        // fetch so populateFormFields can match saved states.
        bindViews();
        setupListeners();
        populateStateSpinners();
        // Only an existing return, with an id above zero, is fetched. Otherwise the fields keep
        // what populateStateSpinners set from the passed model, which is only the state
        // selections.
        if(form1099RModel.getReturnId() > 0) {
            fetchReturnData(form1099RModel.getReturnId());
        }

        return rootView;
    }
}
