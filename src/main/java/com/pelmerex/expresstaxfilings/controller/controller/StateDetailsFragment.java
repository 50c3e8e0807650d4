/*
 * Shows and validates the state section of a 1099-MISC entry. It handles up to two states, each
 * with a payer state number, state tax withheld and state income, and writes them into a shared
 * Form1099MISCFederalModel. onCreateView reads the session account, fills the header, wires the
 * listeners and loads both state spinners from StateListRepository; for a saved return it also
 * reloads the model through Form1099MiscDetailLoader to fill the text fields. On Next,
 * onNextClicked copies the inputs into the model and checks each state number against its pattern
 * and the all-or-none rule. It then saves through Form1099MiscStateSaver and opens a summary
 * screen. The hasTextInput and stateSelected flags decide whether Back asks before leaving.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099MiscDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099MiscStateSaver;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099MISCFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.database.StateListRepository;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StateDetailsFragment extends Fragment
{
    private MaterialSpinner stateSpinner;
    private AnyTextView stateSpinnerHelp,formTitle;
    private MaterialEditText stateIncome, stateTaxWithheld, statePayerNumber;
    private LinearLayout backButton, nextButton;
    private FormView navigator;
    /**
     * States in spinner order. Spinner position p maps to stateList.get(p - 1), because position 0
     * is the "Select State" placeholder.
     */
    private Vector<eif_StateList> stateList;
    private Context context;
    private Form1099MISCFederalModel federalModel;
    private PayerListModel payerList;
    private RecipientListModel recipientList;
    View fragmentView;
    StateListRepository stateListLoader;
    /**
     * Per-field entered flags. onNextClicked resets and recomputes them on every call, then hands
     * them to showValidationDialog.
     */
    boolean stateTaxEntered = false, statePayerNumberEntered = false, stateIncomeEntered = false;
    boolean additionalStateTaxEntered = false, additionalStatePayerNumberEntered = false, additionalStateIncomeEntered = false;
    private MaterialSpinner additionalStateSpinner;
    private AnyTextView additionalStateSpinnerHelp;
    private MaterialEditText additionalStateIncome, additionalStateTaxWithheld, additionalStatePayerNumber;
    /**
     * hasTextInput follows the last text change in any of the six fields. stateSelected follows
     * whichever spinner handler ran last, for either spinner. Either one being true makes Back ask
     * for confirmation.
     */
    private boolean hasTextInput =false, stateSelected= false;
    private UserAccount userAccount;

    /**
     * Stores the collaborators used throughout. federalModel here supplies the return id and the
     * states preselected in populateStateSpinners, and the loaded model may replace it later.
     */
    public StateDetailsFragment(Context context, FormView navigator, PayerListModel payerList,RecipientListModel recipientList, Form1099MISCFederalModel model)
    {
        this.context = context;
        this.navigator = navigator;
        this.payerList = payerList;
        this.recipientList = recipientList;
        this.federalModel = model;
    }

    /**
     * Focus listener body for the four amount fields. Gaining focus blanks a placeholder amount so
     * typing starts fresh, e.g. "0.00" becomes ""; other values are kept. Losing focus reformats
     * the value through AppUtils.formatAmount, except a lone "." which is left as typed. Each
     * setText here fires the shared TextWatcher and so updates hasTextInput.
     */
    private void formatAmountField(MaterialEditText editText, boolean hasFocus)
    {
        String value = editText.getText().toString();

        if (hasFocus)
        {
            // Clear a zero amount when the field gains focus
            if (AppUtils.nullToEmpty(value).equals("0") || AppUtils.nullToEmpty(value).equals(".") || AppUtils.nullToEmpty(value).equals("0.00"))
            {
                value = "";
                editText.setText(value);
            }
        }
        else
        {
            // Format the amount when the field loses focus, unless it is a lone dot
            if (!value.matches("^\\.$"))
            {
                value = AppUtils.formatAmount(value);
                editText.setText(value);
            }
        }
    }

    /**
     * Used only to decide whether an amount is above zero. Any text Float.parseFloat rejects, such
     * as "" or "1,200.00", counts as 0 and therefore as not entered.
     */
    private float parseAmount(String value)
    {
        try
        {
            return Float.parseFloat(value);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Mirrors onStateSelected for the second state. Fields are zeroed first on every selection, so
     * switching states discards amounts typed for the earlier one.
     */
    private void onAdditionalStateSelected(int position)
    {
        additionalStateTaxWithheld.setText("0.00");
        additionalStatePayerNumber.setText("");
        additionalStateIncome.setText("0.00");
        if (position != 0)
        {
            stateSelected = true;
            additionalStateSpinnerHelp.setVisibility(View.VISIBLE);
            String value = stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            if(value.equalsIgnoreCase("Enter State's withholding Tax Identification number")){
                additionalStateSpinnerHelp.setText(value);
            }else {
                additionalStateSpinnerHelp.setText("Eg: " + value);
            }
            additionalStateTaxWithheld.setEnabled(true);
            additionalStatePayerNumber.setEnabled(true);
            additionalStateIncome.setEnabled(true);
        }
        else
        {
            stateSelected = false;
            additionalStateSpinnerHelp.setVisibility(View.GONE);
            additionalStateTaxWithheld.setEnabled(false);
            additionalStatePayerNumber.setEnabled(false);
            additionalStateIncome.setEnabled(false);
            additionalStateTaxWithheld.setText("0.00");
            additionalStatePayerNumber.setText("");
            additionalStateIncome.setText("0.00");

        }

    }

    /**
     * Called with the spinner position, 0 being the placeholder. Any pick first resets the three
     * fields to "0.00", "" and "0.00". A real state then shows its number example as help text,
     * prefixed "Eg: " unless the example is the generic instruction sentence, and enables the
     * fields; the placeholder hides the help and disables them. Example: position 3 reads its
     * example from stateList.get(2).
     */
    private void onStateSelected(int position)
    {
        stateTaxWithheld.setText("0.00");
        statePayerNumber.setText("");
        stateIncome.setText("0.00");
        if (position != 0)
        {
            stateSelected = true;
            stateSpinnerHelp.setVisibility(View.VISIBLE);
            // The index comes from the spinner's current selection, not the position argument.
            // Callers must therefore set the selection first, as populateStateSpinners does.
            String value = stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberExample();
            if (value.equalsIgnoreCase("Enter State's withholding Tax Identification number")) {
                stateSpinnerHelp.setText(value);
            } else {
                stateSpinnerHelp.setText("Eg: " + value);
            }
            stateTaxWithheld.setEnabled(true);
            statePayerNumber.setEnabled(true);
            stateIncome.setEnabled(true);
        }
        else
        {
            stateSelected = false;
            stateSpinnerHelp.setVisibility(View.GONE);
            stateTaxWithheld.setEnabled(false);
            statePayerNumber.setEnabled(false);
            stateIncome.setEnabled(false);
            stateTaxWithheld.setText("0.00");
            statePayerNumber.setText("");
            stateIncome.setText("0.00");
        }
    }

    /**
     * Returns to Form1099MISCFragment with the same payer, recipient and return id. Pending input
     * goes through confirmDiscard; otherwise it navigates at once. With no network, nothing
     * happens.
     */
    private void onBackClicked()
    {

        if (hasTextInput || stateSelected)
        {
            confirmDiscard();
        }
        else
        {
            if (AppUtils.isNetworkAvailable())
                navigator.show(new Form1099MISCFragment(context, navigator, payerList, recipientList, federalModel.getReturnId()), false);
        }
    }

    /**
     * Builds one item list with the placeholder first and shares it between both spinners. Their
     * positions therefore line up for the identical-state check in onNextClicked. An empty state
     * list leaves both spinners without items.
     */
    private void populateStateSpinners()
    {
        if (stateListLoader == null) {
            stateListLoader = new StateListRepository(context);
        }
        stateList = new Vector<eif_StateList>();
        stateList= stateListLoader.getStates();

        if (stateList.size()>0) {
            ArrayList<String> spinnerItems1 = new ArrayList<String>();
            spinnerItems1.add("Select State");

            for (eif_StateList state : stateList) {
                spinnerItems1.add(state.getStateName());
            }

            stateSpinner.setAdapter(spinnerItems1);
            onStateSelected(0);

            additionalStateSpinner.setAdapter(spinnerItems1);
            onAdditionalStateSelected(0);

            // A saved state code is found by the substring "(" + code + ")" in a display name,
            // e.g. code "CA" matches a name containing "(CA)". The loop does not stop early, so
            // the last match wins.
            if (AppUtils.isNotEmpty(federalModel.getB17State())) {
                for (int i = 0; i < spinnerItems1.size(); i++) {
                    if (spinnerItems1.get(i).toString().contains("("+federalModel.getB17State()+")")) {
                        stateSpinner.setSelection(i);
                        onStateSelected(i);
                    }
                }
            }

            if (AppUtils.isNotEmpty(federalModel.getB17State1())) {
                for (int i = 0; i < spinnerItems1.size(); i++) {
                    if (spinnerItems1.get(i).toString().contains("("+federalModel.getB17State1()+")")) {
                        additionalStateSpinner.setSelection(i);
                        onAdditionalStateSelected(i);
                    }
                }
            }

            // Whichever spinner stayed on the placeholder keeps its fields disabled and set to
            // default values.
            if (stateSpinner.getSelectedItemPosition()==0)
            {
                stateTaxWithheld.setEnabled(false);
                statePayerNumber.setEnabled(false);
                stateIncome.setEnabled(false);
                stateTaxWithheld.setText("0.00");
                statePayerNumber.setText("");
                stateIncome.setText("0.00");
            }

            if (additionalStateSpinner.getSelectedItemPosition()==0)
            {
                additionalStateTaxWithheld.setEnabled(false);
                additionalStatePayerNumber.setEnabled(false);
                additionalStateIncome.setEnabled(false);
                additionalStateTaxWithheld.setText("0.00");
                additionalStatePayerNumber.setText("");
                additionalStateIncome.setText("0.00");
            }

        }
    }

    /**
     * Restores the signed-in account from the JSON held by SessionStore. bindViews reads its tax
     * year, so this must run first.
     */
    private void loadUserAccount()
    {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    /**
     * Looks up every view in fragmentView and fills the header. Each name is the first name plus
     * the second when that is non-null, passed through capitalizeWords. A coloured suffix follows:
     * IsPayersEIN true gives " (EIN: " + number + ")", false gives " (SSN: " + number + ")". The
     * recipient line is built the same way from recipientList.
     */
    private void bindViews()
    {
        TextView payerName = (AnyTextView)fragmentView.findViewById(R.id.lblPayerName);
        TextView  recipientName = (AnyTextView)fragmentView.findViewById(R.id.lblRecipientName);
        stateSpinnerHelp = (AnyTextView)fragmentView.findViewById(R.id.lblStateSpinnerHelp);
        formTitle = (AnyTextView)fragmentView.findViewById(R.id.lblFormNameAndTaxYear);
        additionalStateSpinnerHelp = (AnyTextView)fragmentView.findViewById(R.id.lblAdditionalStateSpinnerHelp);

        backButton = (LinearLayout)fragmentView.findViewById(R.id.btnStateDetailsBack);
        nextButton = (LinearLayout)fragmentView.findViewById(R.id.btnStateDetailsNext);

        stateSpinner=(MaterialSpinner)fragmentView.findViewById(R.id.stateDetailsSpinner);
        additionalStateSpinner = (MaterialSpinner)fragmentView.findViewById(R.id.additionalStateSpinner);
        stateTaxWithheld = (MaterialEditText)fragmentView.findViewById(R.id.etStatedetailsPayerStatetaxWithheld);
        statePayerNumber = (MaterialEditText)fragmentView.findViewById(R.id.etStatedetailsPayerStatenumber);
        stateIncome  = (MaterialEditText)fragmentView.findViewById(R.id.etStatedetailsPayerIncome);

        additionalStateTaxWithheld = (MaterialEditText)fragmentView.findViewById(R.id.etAddtionalStatedetailsStatetaxWithheld);
        additionalStatePayerNumber = (MaterialEditText)fragmentView.findViewById(R.id.etAddtionalStatedetailsPayerStatenumber);
        additionalStateIncome  = (MaterialEditText)fragmentView.findViewById(R.id.etAdditionalStatedetailsPayerincome);

        String payerNameVal = "";
        String payerEinSsn = "";

        if (payerList.getPayerName2() != null)
            payerNameVal = payerList.getPayerName() + " " + payerList.getPayerName2();
        else
            payerNameVal = payerList.getPayerName();

        if (payerList.getIsPayersEIN())
            payerEinSsn = " (EIN: ";
        else
            payerEinSsn = " (SSN: ";

        payerEinSsn = payerEinSsn + payerList.getPayerFINorSSN() + ")";



        payerName.setText(AppUtils.capitalizeWords(payerNameVal));
        payerName.append(AppUtils.colorText(payerEinSsn, ContextCompat.getColor(context, R.color.textColor)));

        String recipientNameVal = "";
        String recipientEinSsn="";

        if (recipientList.getRecipientName2() != null)
            recipientNameVal = recipientList.getRecipientName() + " " + recipientList.getRecipientName2();
        else
            recipientNameVal = recipientList.getRecipientName();
        if (recipientList.getIsRecipientsEIN())
            recipientEinSsn = " (EIN: ";
        else
            recipientEinSsn = " (SSN: ";
        recipientEinSsn = recipientEinSsn + recipientList.getRecipientSSN() + ")";



        recipientName.setText(AppUtils.capitalizeWords(recipientNameVal));

        recipientName.append(AppUtils.colorText(recipientEinSsn, ContextCompat.getColor(context, R.color.textColor)));

        // The title reads "Form 1099-MISC - " followed by the account's tax year.
        formTitle.setText("Form 1099-MISC" + " - " + userAccount.getTaxYear());

    }


    /**
     * Copies the loaded model's box 16 to 18 values into the six text fields. Amounts default to
     * "0.00" and numbers to "". The spinners are not changed here.
     */
    private void populateFields()
    {
        if (AppUtils.isNotEmpty(federalModel.getB16StateTaxWithheld()))
            stateTaxWithheld.setText(federalModel.getB16StateTaxWithheld());
        else
            stateTaxWithheld.setText("0.00");

        if (AppUtils.isNotEmpty(federalModel.getB16StateTaxWithheld1()))
            additionalStateTaxWithheld.setText(federalModel.getB16StateTaxWithheld1());
        else
            additionalStateTaxWithheld.setText("0.00");

        if (AppUtils.isNotEmpty(federalModel.getB17PayerStateNo()))
            statePayerNumber.setText(federalModel.getB17PayerStateNo());
        else
            statePayerNumber.setText("");

        if (AppUtils.isNotEmpty(federalModel.getB17PayerStateNo1()))
            additionalStatePayerNumber.setText(federalModel.getB17PayerStateNo1());
        else
            additionalStatePayerNumber.setText("");

        if (AppUtils.isNotEmpty(federalModel.getB18StateIncome()))
            stateIncome.setText(federalModel.getB18StateIncome());
        else
            stateIncome.setText("0.00");

        if (AppUtils.isNotEmpty(federalModel.getB18StateIncome1()))
            additionalStateIncome.setText(federalModel.getB18StateIncome1());
        else
            additionalStateIncome.setText("0.00");

        // The setText calls above fire the TextWatcher, so both flags are cleared afterwards.
        // Otherwise freshly loaded values would count as user input and Back would ask to discard
        // them.
        hasTextInput = false;
        stateSelected =false;
    }

    /**
     * navigator.hide() is called before the request, and the error path of saveCallback calls
     * navigator.reset().
     */
    private void saveState()
    {
        navigator.hide();
        saveForm1099MiscState();
    }

    private void attachListeners()
    {

        // One watcher serves all six fields. hasTextInput reflects only the latest edit, so
        // clearing one field sets it false even if another field still holds text.
        TextWatcher watch = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasTextInput = s.length()>0;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        stateTaxWithheld.addTextChangedListener(watch);
        statePayerNumber.addTextChangedListener(watch);
        stateIncome.addTextChangedListener(watch);
        additionalStateTaxWithheld.addTextChangedListener(watch);
        additionalStatePayerNumber.addTextChangedListener(watch);
        additionalStateIncome.addTextChangedListener(watch);

        // Focus formatting applies to the four amount fields only; the payer number fields keep
        // their raw text.
        stateTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                formatAmountField(stateTaxWithheld, hasFocus);
            }
        });

        stateIncome.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                formatAmountField(stateIncome, hasFocus);
            }
        });

        additionalStateTaxWithheld.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                formatAmountField(additionalStateTaxWithheld, hasFocus);
            }
        });

        additionalStateIncome.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                formatAmountField(additionalStateIncome, hasFocus);
            }
        });

        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener()
        {
            @Override
            public void onItemSelected(int position, View itemAtPosition)
            {
                onStateSelected(position);
            }
        });

        additionalStateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener()
        {
            @Override
            public void onItemSelected(int position, View itemAtPosition)
            {
                onAdditionalStateSelected(position);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                onNextClicked();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackClicked();
            }
        });
    }

    /**
     * Shows the cancel-confirmation alert. When its Lifecycle.start callback runs and the network
     * is available, it returns to Form1099MISCFragment. stop does nothing, so the user stays on
     * this screen.
     */
    private void confirmDiscard()
    {
        AppUtils.showAlertDialog(false, context,context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle()
        {
            @Override
            public void start()
            {
                if (AppUtils.isNetworkAvailable())
                    navigator.show(new Form1099MISCFragment(context, navigator, payerList, recipientList, federalModel.getReturnId()), false);
            }

            @Override
            public void stop()
            {

            }
        });
    }

    /**
     * Receives the outcome of the save started by saveForm1099MiscState. A null result on success
     * does nothing. An error calls navigator.reset() and shows the returned message, or a fallback
     * toast when the message is empty.
     */
    Form1099MiscStateSaver.Callback saveCallback = new Form1099MiscStateSaver.Callback()
    {
        @Override
        public void onSuccess(Form1099MISCFederalModel returnData)
        {
            if (returnData != null)
            {
                navigateAfterSave();
            }
        }

        @Override
        public void onError(int type, String message)
        {
            navigator.reset();
            AppUtils.showToast(context, AppUtils.isNotEmpty(message) ? message : "Something went wrong!!");
        }
    };

    /**
     * Sends the whole federalModel, already updated by onNextClicked, and attaches saveCallback
     * for the result.
     */
    private void saveForm1099MiscState()
    {
        Form1099MiscStateSaver saver = new Form1099MiscStateSaver();
        saver.saveForm1099MiscState(context, federalModel);
        saver.setCallback(saveCallback);
    }

    /**
     * Picks the tablet SummaryFragment from this package or the phone one from the fragment
     * package. Both get the same payer and recipient.
     */
    private void navigateAfterSave()
    {
        Fragment fragment;

        if (DeviceUtils.isTablet(context))
            fragment = new SummaryFragment(context, navigator, payerList, recipientList);
        else
            fragment = new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, navigator, payerList, recipientList);

        navigator.show(fragment, true);
    }

    /**
     * Writes both states into federalModel, then either saves or explains the problem. The model
     * is updated even when a check fails, so a later save sends whatever was last written. An
     * amount counts as entered only when it parses above zero, so "0.00" counts as empty; a number
     * counts as entered when it is non-empty.
     */
    private void onNextClicked()
    {
        AppUtils utils = new AppUtils();
        boolean proceed = true;
        stateTaxEntered = false;
        statePayerNumberEntered = false;
        stateIncomeEntered = false;
        additionalStateTaxEntered = false;
        additionalStatePayerNumberEntered = false;
        additionalStateIncomeEntered = false;
        int selectedPosition = stateSpinner.getSelectedItemPosition();
        int selectedPosition1 = additionalStateSpinner.getSelectedItemPosition();
        // Both spinners share one item list, so equal positions mean the same state. Nothing is
        // written to the model in that case.
        if ((selectedPosition>0 && selectedPosition1>0) && (selectedPosition == selectedPosition1)){
            proceed = false;
            AppUtils.showAlertDialog(true, context, "States should not be identical.", "", false, null);
        }
        else {
            if (stateSpinner.getSelectedItemPosition() > 0) {
                federalModel.setB17State(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateCode());
                // A state with no pattern, meaning null or the text "null", accepts any number.
                // With a pattern, a non-empty number that fails it stops the save, shows the
                // state's error message and focuses the field. An empty number is allowed.
                if (stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null && !stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {
                    if (AppUtils.isNotEmpty(statePayerNumber.getText().toString()) && !utils.matchesPattern(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), statePayerNumber.getText().toString())) {
                        proceed = false;
                        AppUtils.showFieldError(AppUtils.nullToEmpty(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage()), statePayerNumber);
                        focusEditText(statePayerNumber);
                    } else {
                        if (AppUtils.isNotEmpty(statePayerNumber.getText().toString())) {
                            statePayerNumberEntered = true;
                        }
                    }
                    federalModel.setB17PayerStateNo(statePayerNumber.getText().toString());
                } else {
                    if (AppUtils.isNotEmpty(statePayerNumber.getText().toString())) {
                        statePayerNumberEntered = true;
                    }
                    federalModel.setB17PayerStateNo(statePayerNumber.getText().toString());
                }

                // parseAmount keeps leftover text such as "." from throwing here.
                if (stateTaxWithheld.getText() != null && stateTaxWithheld.getText().toString().length()>0 && parseAmount(stateTaxWithheld.getText().toString()) > 0) {
                    stateTaxEntered = true;
                }
                federalModel.setB16StateTaxWithheld(stateTaxWithheld.getText().toString());

                if (stateIncome.getText() != null && stateIncome.getText().toString().length()>0 && parseAmount(stateIncome.getText().toString()) > 0) {
                    stateIncomeEntered = true;
                }
                federalModel.setB18StateIncome(stateIncome.getText().toString());

            } else {
                // No state chosen, so the model's primary-state values are cleared to "" and
                // "0.00".
                federalModel.setB17State("");
                federalModel.setB17PayerStateNo("");
                federalModel.setB16StateTaxWithheld("0.00");
                federalModel.setB18StateIncome("0.00");
                statePayerNumberEntered = false;
                stateTaxEntered = false;
                stateIncomeEntered = false;
            }


            // The second state goes through the same steps, using the setters whose names end in
            // 1.
            if (additionalStateSpinner.getSelectedItemPosition() > 0) {
                federalModel.setB17State1(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateCode());
                if (stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex() != null && !stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex().equalsIgnoreCase("null")) {

                    if (AppUtils.isNotEmpty(additionalStatePayerNumber.getText().toString()) && !utils.matchesPattern(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberRegex(), additionalStatePayerNumber.getText().toString())) {
                        proceed = false;
                        AppUtils.showFieldError(AppUtils.nullToEmpty(stateList.get(additionalStateSpinner.getSelectedItemPosition() - 1).getStateNumberErrorMessage()), additionalStatePayerNumber);
                        focusEditText(additionalStatePayerNumber);
                    } else {
                        if (AppUtils.isNotEmpty(additionalStatePayerNumber.getText().toString())) {
                            additionalStatePayerNumberEntered = true;
                        }
                    }
                    federalModel.setB17PayerStateNo1(additionalStatePayerNumber.getText().toString());
                } else {
                    if (AppUtils.isNotEmpty(additionalStatePayerNumber.getText().toString())) {
                        additionalStatePayerNumberEntered = true;
                    }
                    federalModel.setB17PayerStateNo1(additionalStatePayerNumber.getText().toString());
                }
                if (additionalStateTaxWithheld.getText() != null && additionalStateTaxWithheld.getText().toString().length()>0 && parseAmount(additionalStateTaxWithheld.getText().toString()) > 0) {
                    additionalStateTaxEntered = true;
                }
                federalModel.setB16StateTaxWithheld1(additionalStateTaxWithheld.getText().toString());

                if (additionalStateIncome.getText() != null && additionalStateIncome.getText().toString().length()>0 && parseAmount(additionalStateIncome.getText().toString()) > 0) {
                    additionalStateIncomeEntered = true;
                }
                federalModel.setB18StateIncome1(additionalStateIncome.getText().toString());

            } else {
                federalModel.setB17State1("");
                federalModel.setB17PayerStateNo1("");
                federalModel.setB16StateTaxWithheld1("0.00");
                federalModel.setB18StateIncome1("0.00");
                additionalStatePayerNumberEntered = false;
                additionalStateTaxEntered = false;
                additionalStateIncomeEntered = false;
            }

        }
        // Example: number "123", tax "50.00" and income "0.00" give true, true, false, which fails
        // the rule and opens showValidationDialog. With all three filled and the second state
        // empty, saving starts when the network is available.
        if (proceed) {
            // Each state's number, withholding and income must be either all filled or all empty
            if (
                    ((statePayerNumberEntered && stateTaxEntered && stateIncomeEntered)
                            || (!statePayerNumberEntered && !stateTaxEntered && !stateIncomeEntered)) &&
                            (

                                    (additionalStatePayerNumberEntered
                                            && additionalStateTaxEntered && additionalStateIncomeEntered)
                                            || (!additionalStatePayerNumberEntered
                                            && !additionalStateTaxEntered && !additionalStateIncomeEntered)
                            )

                    ) {
                if (AppUtils.isNetworkAvailable()) {
                    saveState();
                }
            } else {
                showValidationDialog(statePayerNumberEntered, stateTaxEntered, stateIncomeEntered, additionalStatePayerNumberEntered, additionalStateTaxEntered, additionalStateIncomeEntered);
            }
        }
    }

    /**
     * fragmentView is kept after the first inflate, so returning to this fragment reuses the same
     * views without rebinding or reloading. Order matters here. The account loads before
     * bindViews, and the listeners exist before populateStateSpinners so its resets reach the
     * TextWatcher. The detail load for a saved return (id above 0) runs last and overwrites the
     * text fields when it completes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_add_state_detail_1099_misc, container, false);

            navigator.setResultCallback(AppConstants.ScreenId.STATE_DETAIL);
            loadUserAccount();
            bindViews();

            attachListeners();

            populateStateSpinners();


            if (federalModel.getReturnId() > 0)
            {
                Form1099MiscDetailLoader loader = new Form1099MiscDetailLoader();
                loader.loadForm1099MiscDetail(context, federalModel.getReturnId());
                loader.setCallback(loadCallback);
            }


        }
        return fragmentView;

    }

    /**
     * On success the loaded model replaces federalModel, so later saves write into it, and
     * populateFields shows its values. An error only shows a toast and keeps the constructor's
     * model.
     */
    Form1099MiscDetailLoader.Callback loadCallback = new Form1099MiscDetailLoader.Callback()
    {
        @Override
        public void onSuccess(Form1099MISCFederalModel model)
        {
            federalModel = new Form1099MISCFederalModel();
            federalModel = model;
            populateFields();
        }

        @Override
        public void onError(int type, String message)
        {
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };




    /**
     * Casts the argument to EditText, so any other view type throws ClassCastException. Focus is
     * requested only when AppUtils.isNetworkAvailable() is true.
     */
    public void focusEditText(Object view) {
        if (AppUtils.isNetworkAvailable()) {
            ((EditText) view).requestFocus();
        }
    }

    /**
     * Shown when the all-or-none rule fails. OK saves anyway through saveState, and Cancel just
     * closes the dialog. Back presses and outside touches cannot dismiss it.
     */
    public void showValidationDialog(boolean statePayerNumberEntered, boolean stateTaxEntered, boolean stateIncomeEntered, boolean additionalStatePayerNumberEntered, boolean additionalStateTaxEntered, boolean additionalStateIncomeEntered) {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.withholding_number_validation);

        TextView txtOk = (AnyTextView) dialog.findViewById(R.id.btnOk);
        TextView txtCancel = (AnyTextView) dialog.findViewById(R.id.btnCancel);
        TextView txtMessage = (AnyTextView) dialog.findViewById(R.id.warningMessage);

        // An incomplete set that has a number gives withHeldOrPayerIncome; amounts without a
        // number give state_Number_validation. Example: a complete primary state plus a second
        // state with tax but no number reaches the inner else and shows state_Number_validation.
        // An empty primary with a second number entered shows withHeldOrPayerIncome. When every
        // flag in the first branch is true, the layout's own text stays.
        if (statePayerNumberEntered) {
            if (stateTaxEntered && stateIncomeEntered) {
                if (additionalStatePayerNumberEntered) {
                    if (additionalStateTaxEntered && additionalStateIncomeEntered) {
                        // No warning text to set
                    } else {
                        txtMessage.setText(context.getResources().getString(R.string.withHeldOrPayerIncome));
                    }
                } else {
                    txtMessage.setText(context.getResources().getString(R.string.state_Number_validation));
                }
            } else {
                txtMessage.setText(context.getResources().getString(R.string.withHeldOrPayerIncome));
            }
        } else if (!stateTaxEntered && !stateIncomeEntered && additionalStatePayerNumberEntered) {
            txtMessage.setText(context.getResources().getString(R.string.withHeldOrPayerIncome));
        } else {
            txtMessage.setText(context.getResources().getString(R.string.state_Number_validation));
        }

        // saveState runs before dismiss, so the values onNextClicked wrote into federalModel are
        // sent even though a set is incomplete.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
