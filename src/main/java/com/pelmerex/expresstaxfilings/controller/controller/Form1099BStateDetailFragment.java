/*
 * Collects up to two state entries for a 1099-B form, each a state chosen from a spinner, a state
 * identification number and a withheld tax amount, and sends them to the server. On first
 * creation, onCreateView does the following in order: reads the user account from the session
 * JSON, binds the views, and attaches watchers and listeners. When the form already has a return
 * id, it also requests the saved form detail. The loader callback then replaces formModel and
 * calls populateViews, which fills the payer and recipient labels, builds both spinners from the
 * state repository and restores saved selections. The Next button runs validateStateFields to copy
 * the inputs into formModel. It then either warns about half-filled entries or saves through
 * Form1099BStateSaver, whose callback opens the summary screen. Back returns to the federal detail
 * screen, asking for confirmation first when the dirty flags hasTextEntered or stateSelectionMade
 * are set.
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

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099BDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099BStateSaver;
import com.pelmerex.expresstaxfilings.core.Form1099BFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;
import com.pelmerex.expresstaxfilings.controller.controller.SummaryFragment;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;

public class Form1099BStateDetailFragment extends androidx.fragment.app.Fragment {

    /**
     * Created lazily in populateViews the first time the state list is needed.
     */
    StateListRepository stateListLoader;
    /**
     * The four provided flags are written by validateStateFields and read by the Next click
     * handler right after it, which passes them to showValidationDialog.
     */
    boolean stateTaxProvided = false;
    boolean stateIdProvided = false;
    boolean additionalStateTaxProvided = false;
    boolean additionalStateIdProvided = false;
    View rootView;
    private FormView fragmentHost;
    private AnyTextView payerNameLabel;
    private AnyTextView recipientNameLabel;
    private AnyTextView formNameLabel;
    private MaterialSpinner stateSpinner;
    private MaterialSpinner additionalStateSpinner;
    private MaterialEditText stateTaxField;
    private MaterialEditText stateIdField;
    private MaterialEditText additionalStateTaxField;
    private MaterialEditText additionalStateIdField;
    private LinearLayout backButton;
    private LinearLayout nextButton;
    private AnyTextView stateSpinnerHelp;
    private AnyTextView additionalStateSpinnerHelp;
    private RecipientListModel recipientModel;
    private PayerListModel payerModel;
    private Form1099BFederalModel formModel;
    private UserAccount userAccount;
    private Vector<eif_StateList> stateList;
    private Context context;
    /**
     * Dirty flags that make goBack ask for confirmation; populateViews clears both after restoring
     * saved data so that restored values do not count as user edits.
     */
    private boolean hasTextEntered = false;
    private boolean stateSelectionMade = false;
    /**
     * Receives the save result; the host is reset on both outcomes, and the summary screen opens
     * only when the returned form is non-null.
     */
    Form1099BStateSaver.Callback saveListener = new Form1099BStateSaver.Callback() {
        @Override
        public void onSuccess(Form1099BFederalModel form1099B) {
            fragmentHost.reset();
            if (form1099B != null) {
                openNextScreen();
            }
        }

        @Override
        public void onError(int status, String message) {
            fragmentHost.reset();
            new AppUtils().showToast(context, "Something went wrong!!");
        }
    };
    /**
     * Receives the saved form detail requested in onCreateView; populateViews runs only from here,
     * so the spinners and stateList are filled only after this succeeds.
     */
    Form1099BDetailLoader.Callback loadListener = new Form1099BDetailLoader.Callback() {

        @Override
        public void onSuccess(Form1099BFederalModel form1099b) {
            formModel = new Form1099BFederalModel();
            formModel = form1099b;

            // The payer EIN flag on the loaded form is overwritten with the one from the payer
            // list model passed to the constructor.
            formModel.getPayerDetails().setPayerEIN(payerModel.isPayersEIN());
            populateViews();
        }

        @Override
        public void onError(int status, String msg) {
            new AppUtils().showToast(context, "Something went wrong!!");
        }
    };

    /**
     * All collaborators come in through the constructor; formModel must be non-null because
     * onCreateView reads its return id before anything is loaded.
     */
    public Form1099BStateDetailFragment(Context con, FormView clhost, PayerListModel payerModel, RecipientListModel recipientModel, Form1099BFederalModel formModel) {
        context = con;
        fragmentHost = clhost;
        this.payerModel = payerModel;
        this.recipientModel = recipientModel;
        this.formModel = formModel;
    }

    /**
     * Position 0 is the "Select State" placeholder, so list position p maps to stateList index p -
     * 1, for example position 3 reads stateList.get(2). Every call first clears the ID and resets
     * the tax to "0.00", so switching states discards what was typed for the previous one.
     */
    private void updateAdditionalStateFields(int position) {
        additionalStateIdField.setText("");
        additionalStateTaxField.setText("0.00");

        if (position != 0) {
            stateSelectionMade = true;
            additionalStateSpinnerHelp.setVisibility(View.VISIBLE);
            // Reads the spinner's current selection rather than the position argument;
            // populateViews calls setSelection(i) before this method so that the two agree.
            String numberLabel = stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            // A state whose example is the generic instruction sentence shows it as is; any other
            // example is shown with an "Eg: " prefix.
            if (numberLabel.equalsIgnoreCase("Enter State's withholding Tax Identification number"))
                additionalStateSpinnerHelp.setText(numberLabel);
            else
                additionalStateSpinnerHelp.setText("Eg: " + numberLabel);
            additionalStateIdField.setEnabled(true);
            additionalStateTaxField.setEnabled(true);
        } else {
            // With the placeholder chosen here, the screen still counts as changed when the first
            // spinner holds a state.
            stateSelectionMade = stateSpinner.getSelectedItemPosition() > 0;
            additionalStateSpinnerHelp.setVisibility(View.GONE);
            additionalStateIdField.setEnabled(false);
            additionalStateTaxField.setEnabled(false);
            additionalStateTaxField.setText("0.00");
            additionalStateIdField.setText("");
        }
    }

    /**
     * Mirrors updateAdditionalStateFields for the first state slot, with the same placeholder
     * offset and the same reset of ID and tax on each selection.
     */
    private void updateStateFields(int position) {
        stateIdField.setText("");
        stateTaxField.setText("0.00");

        if (position != 0) {
            stateSelectionMade = true;
            stateSpinnerHelp.setVisibility(View.VISIBLE);
            String numberLabel = stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            if (numberLabel.equalsIgnoreCase("Enter State's withholding Tax Identification number"))
                stateSpinnerHelp.setText(numberLabel);
            else
                stateSpinnerHelp.setText("Eg: " + numberLabel);
            stateIdField.setEnabled(true);
            stateTaxField.setEnabled(true);
        } else {
            // With the placeholder chosen here, the screen still counts as changed when the
            // additional spinner holds a state.
            stateSelectionMade = additionalStateSpinner.getSelectedItemPosition() > 0;
            stateSpinnerHelp.setVisibility(View.GONE);
            stateIdField.setEnabled(false);
            stateTaxField.setEnabled(false);
            stateTaxField.setText("0.00");
            stateIdField.setText("");
        }
    }

    /**
     * Leaves the screen without confirmation only when nothing was typed and no state was picked
     * since the last populateViews.
     */
    private void goBack() {
        if ((hasTextEntered) || (stateSelectionMade == true))
            confirmCancel();
        else {
            if (AppUtils.isClickAllowed()) {
                fragmentHost.show(new FederalDetail1099BFragment(context, fragmentHost, payerModel, recipientModel, formModel.getReturnId()), false);
            }
        }
    }

    /**
     * Both tax fields clear a bare "0" or "0.00" on focus so the user types into an empty field.
     * On focus loss they reformat the text through AppUtils.formatAmount, using the text read
     * before any change in this callback.
     */
    private void setupFocusListeners() {
        stateTaxField.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String stateStatetax = stateTaxField.getText().toString();
                if (hasFocus) {
                    if ((AppUtils.nullToEmpty(stateStatetax).equals("0")) || (AppUtils.nullToEmpty(stateStatetax).equals("0.00"))) {
                        stateTaxField.setText("");
                    }
                } else {
                    // Reinstalls the same decimal filter as setupTextWatchers, 11 digits before
                    // and 2 after the point, before the formatted text is written back.
                    stateTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
                    stateTaxField.setText(AppUtils.formatAmount(stateStatetax));

                }

            }
        });


        additionalStateTaxField.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String additionalstateStatetax = additionalStateTaxField.getText().toString();
                if (hasFocus) {
                    if ((AppUtils.nullToEmpty(additionalstateStatetax).equals("0")) || (AppUtils.nullToEmpty(additionalstateStatetax).equals("0.00"))) {
                        additionalStateTaxField.setText("");
                    }
                } else {
                    additionalStateTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
                    additionalStateTaxField.setText(AppUtils.formatAmount(additionalstateStatetax));

                }
            }
        });

    }

    // Copies the selected states into the form model; returns false when the states are
    // identical or a state number fails its pattern.
    private boolean validateStateFields() {
        // The state ID is checked against the state's pattern only when the pattern is neither
        // null nor the literal text "null" and the ID is non-empty. A mismatch shows the state's
        // error message and focuses the field, but processing continues: the tax and the other
        // slot are still copied.
        AppUtils appUtils = new AppUtils();
        boolean valueCopied = true;
        // The flags are cleared on each call so that results from an earlier Next press never
        // carry over.
        stateTaxProvided = false;
        stateIdProvided = false;
        additionalStateTaxProvided = false;
        additionalStateIdProvided = false;

        int fstSpin = stateSpinner.getSelectedItemPosition();
        int addSpin = additionalStateSpinner.getSelectedItemPosition();

        formModel.setForm1099BId(formModel.getForm1099BId());

        // Both spinners share one item list, so equal positions mean the same state, for example 5
        // and 5; nothing is copied to the model in that case.
        if ((fstSpin > 0) && (addSpin > 0) && (fstSpin == addSpin)) {
            AppUtils.showAlertDialog(true, context, "States should not be identical.", "", false, null);
            valueCopied = false;
        } else {

            if (stateSpinner.getSelectedItemPosition() > 0) {
                formModel.setB14aStateCode((stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateCode()));

                if ((stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null)
                        && !stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {

                    // An ID that fails the pattern leaves B15a untouched in the model, so it keeps
                    // whatever value it held before.
                    if (AppUtils.isNotEmpty(stateIdField.getText().toString()) && !appUtils.matchesPattern(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), stateIdField.getText().toString())) {
                        AppUtils.showFieldError(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), stateIdField);
                        focusView(stateIdField);
                        valueCopied = false;

                    } else {
                        if (AppUtils.isNotEmpty(stateIdField.getText().toString())) {
                            stateIdProvided = true;
                            formModel.setB15aStateIdNunber(stateIdField.getText().toString());
                        } else {
                            formModel.setB15aStateIdNunber((""));
                        }
                    }

                } else {
                    if (AppUtils.isNotEmpty(stateIdField.getText().toString())) {
                        stateIdProvided = true;
                        formModel.setB15aStateIdNunber(stateIdField.getText().toString());
                    } else {
                        formModel.setB15aStateIdNunber((""));
                    }
                }
                // The tax is copied only when non-empty and accepted by AppUtils.isValidAmount;
                // anything else is stored as "0.00" and leaves stateTaxProvided false.
                if (AppUtils.isNotEmpty(stateTaxField.getText().toString()) && AppUtils.isValidAmount(stateTaxField.getText().toString())) {
                    stateTaxProvided = true;
                    formModel.setB16aStateTax(stateTaxField.getText().toString());
                } else {
                    formModel.setB16aStateTax(("0.00"));
                }
            } else {
                // With no state chosen, the whole first slot in the model is blanked, regardless
                // of what the fields hold.
                formModel.setB14aStateCode((""));
                formModel.setB15aStateIdNunber((""));
                formModel.setB16aStateTax(("0.00"));
                stateIdProvided = false;
                stateTaxProvided = false;
            }

            if (additionalStateSpinner.getSelectedItemPosition() > 0) {
                formModel.setB14bStateCode((stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateCode()));

                if ((stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null)
                        && !stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {

                    // Same pattern rule as the first slot, applied to the additional state's own
                    // pattern and error message.
                    if (AppUtils.isNotEmpty(additionalStateIdField.getText().toString()) && !appUtils.matchesPattern(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), additionalStateIdField.getText().toString())) {
                        AppUtils.showFieldError(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage(), additionalStateIdField);
                        focusView(additionalStateIdField);
                        valueCopied = false;

                    } else {

                        if (AppUtils.isNotEmpty(additionalStateIdField.getText().toString())) {
                            additionalStateIdProvided = true;
                            formModel.setB15bStateIdNunber(additionalStateIdField.getText().toString());
                        } else {
                            formModel.setB15bStateIdNunber((""));
                        }
                    }

                } else {
                    if (AppUtils.isNotEmpty(additionalStateIdField.getText().toString())) {
                        additionalStateIdProvided = true;
                        formModel.setB15bStateIdNunber(additionalStateIdField.getText().toString());
                    } else {
                        formModel.setB15bStateIdNunber((""));
                    }
                }
                if (AppUtils.isNotEmpty(additionalStateTaxField.getText().toString()) && AppUtils.isValidAmount(additionalStateTaxField.getText().toString())) {
                    additionalStateTaxProvided = true;
                    formModel.setB16bStateTax(additionalStateTaxField.getText().toString());
                } else {
                    formModel.setB16bStateTax(("0.00"));
                }
            } else {
                // With no additional state chosen, the second slot in the model is blanked.
                formModel.setB14bStateCode((""));
                formModel.setB15bStateIdNunber((""));
                formModel.setB16bStateTax(("0.00"));
                additionalStateIdProvided = false;
                additionalStateTaxProvided = false;
            }
        }
        return valueCopied;
    }

    /**
     * Builds each label as the capitalized name, plus the second name when present, followed by
     * the id number in the text color. For example, the payer gets " (EIN: n)" when getIsPayersEIN
     * is true and " (SSN: n)" otherwise.
     */
    private void populateViews() {


        if (formModel != null) {
            String payerNameString = payerModel.getPayerName();
            if (payerModel.getPayerName2() != null)
                payerNameString = payerNameString + " " + payerModel.getPayerName2();

            String EINorSSNstring = ((payerModel.getIsPayersEIN() == true) ? " (EIN: " : " (SSN: ") + payerModel.getPayerFINorSSN() + ")";

            payerNameLabel.setText(AppUtils.capitalizeWords(payerNameString));
            payerNameLabel.append(AppUtils.colorText(EINorSSNstring, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));


            String recipientNameString = recipientModel.getRecipientName();
            if (recipientModel.getRecipientName2() != null)
                recipientNameString = recipientNameString + " " + recipientModel.getRecipientName2();

            // For the recipient the test is inverted: a false EIN flag gives the SSN suffix.
            String recipientSSNstring = ((recipientModel.getIsRecipientsEIN() == false) ? " (SSN: " : " (EIN: ") + recipientModel.getRecipientSSN() + ")";

            recipientNameLabel.setText(AppUtils.capitalizeWords(recipientNameString));
            recipientNameLabel.append(AppUtils.colorText(recipientSSNstring, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

            if (stateListLoader == null) stateListLoader = new StateListRepository(context);
            stateList = new Vector<>();
            stateList = stateListLoader.getStates();

            if (stateList.size() > 0) {
                ArrayList<String> stateSpinnerItems = new ArrayList<>();
                // The placeholder at index 0 is what shifts every spinner position one above its
                // stateList index.
                stateSpinnerItems.add("Select State");

                for (eif_StateList stateItem : stateList)
                    stateSpinnerItems.add(stateItem.getStateName());

                stateSpinner.setAdapter(stateSpinnerItems);
                // Starting both spinners at the placeholder disables the four input fields until a
                // state is picked or restored.
                updateStateFields(0);

                additionalStateSpinner.setAdapter(stateSpinnerItems);
                updateAdditionalStateFields(0);


                // A saved state code is matched to the item whose text contains the code in
                // parentheses, so an item such as "Texas (TX)" matches code TX. The loop does not
                // stop at a match, so the last matching item wins.
                if (AppUtils.isNotEmpty(formModel.getB14aStateCode())) {
                    for (int i = 0; i < stateSpinnerItems.size(); i++) {
                        if (stateSpinnerItems.get(i).contains("(" + formModel.getB14aStateCode() + ")")) {
                            stateSpinner.setSelection(i);
                            updateStateFields(i);

                            // The saved ID and tax are restored after updateStateFields, because
                            // that call clears both fields.
                            stateIdField.setText(AppUtils.nullToEmpty(formModel.getB15aStateIdNunber()));

                            stateTaxField.setText(AppUtils.formatAmount(formModel.getB16aStateTax()));
                        }
                    }
                }

                // Restores the additional state the same way, using the second spinner and the
                // B14b, B15b and B16b values.
                if (AppUtils.isNotEmpty(formModel.getB14bStateCode())) {
                    for (int i = 0; i < stateSpinnerItems.size(); i++) {
                        if (stateSpinnerItems.get(i).contains("(" + formModel.getB14bStateCode() + ")")) {
                            additionalStateSpinner.setSelection(i);
                            updateAdditionalStateFields(i);

                            additionalStateTaxField.setText(AppUtils.formatAmount(formModel.getB16bStateTax()));
                            additionalStateIdField.setText(AppUtils.nullToEmpty(formModel.getB15bStateIdNunber()));
                        }
                    }
                }
            }
        }
        // The restoring setText calls fire the text watchers, and updateStateFields sets
        // stateSelectionMade, so both flags are cleared here to mark the screen as unchanged.
        hasTextEntered = false;
        stateSelectionMade = false;

    }

    /**
     * Parses the stored session JSON with Gson; findViews needs the result for the tax year, so
     * onCreateView calls this first.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    private void findViews() {
        payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        recipientNameLabel = (AnyTextView) rootView.findViewById(R.id.lblRecipientName);
        stateSpinnerHelp = (AnyTextView) rootView.findViewById(R.id.lblStateSpinnerHelp);
        formNameLabel = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
        additionalStateSpinnerHelp = (AnyTextView) rootView.findViewById(R.id.lblAdditionalStateSpinnerHelp);

        backButton = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsBack);
        nextButton = (LinearLayout) rootView.findViewById(R.id.btnStateDetailsNext);

        stateSpinner = (MaterialSpinner) rootView.findViewById(R.id.stateDetailsSpinner);
        additionalStateSpinner = (MaterialSpinner) rootView.findViewById(R.id.additionalStateSpinner);
        stateTaxField = (MaterialEditText) rootView.findViewById(R.id.etPayerStateTaxWithheld);
        stateIdField = (MaterialEditText) rootView.findViewById(R.id.etPayerStateIdentificationNumber);
        additionalStateTaxField = (MaterialEditText) rootView.findViewById(R.id.etAdditionalPayerStateTaxWithheld);
        additionalStateIdField = (MaterialEditText) rootView.findViewById(R.id.etAdditionalPayerStateIdentificationNumber);
        // The form title shows the tax year from the account loaded by loadUserAccount.
        formNameLabel.setText("Form 1099-B - " + userAccount.getTaxYear());
    }

    /**
     * Hides the host and then starts the save; the result comes back through saveListener.
     */
    private void saveForm() {
        fragmentHost.hide();
        final Form1099BStateSaver stateSaver = new Form1099BStateSaver();
        stateSaver.saveForm1099BState(context, formModel);
        stateSaver.setCallback(saveListener);
    }

    /**
     * Spinner picks go through the update methods, and Next validates before anything is saved.
     */
    private void setupListeners() {
        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int listPosition, View itemView) {
                updateStateFields(listPosition);

            }
        });

        additionalStateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int listPosition, View itemView) {
                updateAdditionalStateFields(listPosition);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (validateStateFields()) {

                    // Warn when a state has only one of identification number and withheld tax.
                    if ((!stateIdProvided || !stateTaxProvided) && (stateIdProvided || stateTaxProvided) || ((!additionalStateIdProvided || !additionalStateTaxProvided) && (additionalStateIdProvided || additionalStateTaxProvided))) {
                        // The dialog lets the user either save anyway or go back and complete the
                        // entry.
                        showValidationDialog(stateIdProvided, stateTaxProvided, additionalStateIdProvided, additionalStateTaxProvided);
                    } else {
                        // A complete or fully empty pair on both slots saves directly, but only
                        // when AppUtils.isClickAllowed returns true.
                        if (AppUtils.isClickAllowed()) {
                            saveForm();
                        }
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Shows the cancel-confirmation text; start navigates back to the federal detail screen for
     * the same return, and stop does nothing, so the user stays here.
     */
    private void confirmCancel() {

        AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
            @Override
            public void start() {
                if (AppUtils.isClickAllowed()) {
                    fragmentHost.show(new FederalDetail1099BFragment(context, fragmentHost, payerModel, recipientModel, formModel.getReturnId()), false);
                }
            }

            @Override
            public void stop() {

            }
        });
    }


    /**
     * Tablets get the SummaryFragment from this package, while other devices get the one from the
     * fragment package; both receive the same host and models.
     */
    private void openNextScreen() {
        fragmentHost.hide();
        androidx.fragment.app.Fragment fragment;
        if (DeviceUtils.isTablet(context))
            fragment = new SummaryFragment(context, fragmentHost, payerModel, recipientModel);
        else
            fragment = new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, fragmentHost, payerModel, recipientModel);

        fragmentHost.show(fragment, true);
    }

    /**
     * One watcher is shared by all four fields, so hasTextEntered reflects only the field that
     * changed last: emptying any field sets it to false even if another still holds text.
     */
    private void setupTextWatchers() {

        final TextWatcher txwatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                hasTextEntered = (0 < s.length());
            }

            public void afterTextChanged(Editable s) {
            }
        };
        this.stateTaxField.addTextChangedListener(txwatcher);
        this.stateIdField.addTextChangedListener(txwatcher);
        this.additionalStateTaxField.addTextChangedListener(txwatcher);
        this.additionalStateIdField.addTextChangedListener(txwatcher);

        // Amounts may have at most 11 digits before the decimal point and 2 after, by the filter's
        // arguments.
        final Integer maxDigitsBeforeDecimalPoint = 11;
        final Integer maxDigitsAfterDecimalPoint = 2;
        this.stateTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(maxDigitsBeforeDecimalPoint, maxDigitsAfterDecimalPoint)});
        this.additionalStateTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(maxDigitsBeforeDecimalPoint, maxDigitsAfterDecimalPoint)});
    }

    /**
     * rootView is cached, so inflation, listener setup and the detail request run only the first
     * time; later calls return the same view with its current state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_state_detail_1099_b, container, false);
            // Registers this screen's STATE_DETAIL id with the host before the views are set up.
            fragmentHost.setResultCallback(AppConstants.ScreenId.STATE_DETAIL);
            loadUserAccount();
            findViews();
            setupTextWatchers();
            setupFocusListeners();
            setupListeners();

            // Only forms with a positive return id load saved detail; populateViews, and with it
            // the state list, depends on that load succeeding.
            if (formModel.getReturnId() > 0) {
                Form1099BDetailLoader detailLoader = new Form1099BDetailLoader();
                detailLoader.loadForm1099BDetail(context, formModel.getReturnId());
                detailLoader.setCallback(this.loadListener);
            }

        }
        return rootView;
    }

    /**
     * Callers pass the MaterialEditText fields, which is why the cast to EditText works; focus
     * moves only when AppUtils.isClickAllowed returns true.
     */
    public void focusView(Object v) {
        if (AppUtils.isClickAllowed())
            ((EditText) v).requestFocus();
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by the back button, so the user
     * must choose OK or Cancel. The first slot is checked before the additional one. For example,
     * an ID without tax in the first slot selects withHeldOrPayerIncome. A complete first slot
     * with tax but no ID in the additional slot selects state_Number_validation.
     */
    public void showValidationDialog(final boolean stateNumberIdProvided, final boolean stateNumberTaxProvided, final boolean additionalStateNumberIdProvided, final boolean additionalStateNumberTaxProvided) {

        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.withholding_number_validation);
        AnyTextView btnOk = (AnyTextView) dialog.findViewById(R.id.btnOk);
        AnyTextView btnCancel = (AnyTextView) dialog.findViewById(R.id.btnCancel);
        AnyTextView warningMsg = (AnyTextView) dialog.findViewById(R.id.warningMessage);

        String warningMsgStr = null;
        if (!stateNumberIdProvided && stateNumberTaxProvided)
            warningMsgStr = context.getResources().getString(R.string.state_Number_validation);
        else {
            if (stateNumberIdProvided && !stateNumberTaxProvided)
                warningMsgStr = context.getResources().getString(R.string.withHeldOrPayerIncome);
            else if (!additionalStateNumberIdProvided)
                warningMsgStr = context.getResources().getString(R.string.state_Number_validation);
            else if (!additionalStateNumberTaxProvided)
                warningMsgStr = context.getResources().getString(R.string.withHeldOrPayerIncome);
        }
        // With every value provided the layout's own message stays.
        if (warningMsgStr != null)
            warningMsg.setText(warningMsgStr);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // OK saves the form with its partial entry as it is and then closes the dialog.
                saveForm();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, leaving the entered values in place for editing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
