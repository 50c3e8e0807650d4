/*
 * Edits the federal boxes of one 1099-B entry for a selected payer and recipient, then hands the
 * saved form to the state-detail screen. onCreateView binds views, reads the signed-in account
 * from the session store and wires listeners. When returnId is positive, it also loads the stored
 * form through Form1099BDetailLoader so populateFields can copy it into the inputs. The shared
 * model field carries the loaded data, the Form 8949 code chosen in the dialog and the state
 * details. saveForm validates the inputs, builds a separate model from them and posts it with
 * Form1099BFederalSaver, while hasInput and hasCheckboxInput track edits so Back can ask before
 * leaving.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099BFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.AnyView.AnyCheckBox;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.api.Form1099BDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099BFederalSaver;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Screen changes go through navigator.show(). The detail load and the save are both bracketed by
 * navigator.hide() before the request and navigator.reset() when its result or error arrives; for
 * the load, that reset happens in the finally block of populateFields. The payer and recipient
 * objects passed in are shared with the payer, recipient and state screens that this fragment
 * opens.
 */
public class FederalDetail1099BFragment extends androidx.fragment.app.Fragment {

    private View rootView;
    private LinearLayout nextButton, backButton;
    private RelativeLayout footerLayout;
    private AnyTextView selectButton, changeButton;
    private ImageView editPayerButton, editRecipientButton;
    private AnyTextView payerLabel, recipientLabel;
    private ImageView selectedTypeIcon;
    private AnyTextView formTitleLabel;
    /**
     * Used for resources, toasts, dialogs and network calls. showDatePicker casts it to Activity
     * to reach a fragment manager, so it must be an Activity.
     */
    private Context context;
    /**
     * Switches screens with show() and brackets the load and save requests with hide() and
     * reset().
     */
    private FormView navigator;
    /**
     * Starts as the caller's payer. applyModelParties may swap in the loaded form's payer, and
     * saveForm rewrites its TIN, phone, city, zip and EIN fields before the object is sent and
     * passed on.
     */
    private PayerListModel payer;
    /**
     * Handled like payer: it is replaced by the loaded recipient when null or when its id is 0,
     * and saveForm normalizes it in place.
     */
    private RecipientListModel recipient;
    /**
     * Read from the session JSON in loadUserAccount. saveForm needs it non-null for the user id
     * and the tax year.
     */
    UserAccount userAccount;
    private AnyCheckBox factaCheckBox;
    private AnyCheckBox tinCheckBox;
    private AnyCheckBox shortTermCheckBox;
    private AnyCheckBox longTermCheckBox;
    private AnyCheckBox ordinaryCheckBox;
    private AnyCheckBox basisReportedCheckBox;
    private AnyCheckBox noncoveredCheckBox;
    private AnyCheckBox grossProceedsCheckBox;
    private AnyCheckBox netProceedsCheckBox;
    private AnyCheckBox lossNotAllowedCheckBox;
    private AnyCheckBox collectiblesCheckBox;
    private AnyTextView fatcaLabel;
    private AnyTextView tinLabel;
    private AnyTextView shortTermGainLabel;
    private AnyTextView longTermGainLabel;
    private AnyTextView ordinaryGainLabel;
    private AnyTextView basisReportedLabel;
    private AnyTextView noncoveredLabel;
    private AnyTextView grossProceedsLabel;
    private AnyTextView netProceedsLabel;
    private AnyTextView lossNotAllowedLabel;
    private AnyTextView collectiblesLabel;
    /**
     * closeDatePickerButton clears the acquired date and closeDatePicker1Button clears the sold
     * date. Each is made visible when the picker or the loaded form fills its field, and hidden
     * when it clears that field.
     */
    private ImageView closeDatePickerButton, closeDatePicker1Button;
    private MaterialEditText accountNumberField, cusipField, propertyDescriptionField, dateAcquiredField, dateSoldField, proceedsField, costBasisField, accruedDiscountField, washSaleLossField, federalTaxField;
    private MaterialEditText closedContractsField, openContracts2015Field, openContracts2016Field, aggregateProfitField, barteringField;
    /**
     * Scratch date for the picker. The date-field click handlers set it from the field text, or
     * from today, right before showDatePicker reads year, month and day from it. It is created in
     * onCreateView before any listener can fire.
     */
    private Calendar calendar;
    /**
     * 0 for a new entry. A positive id makes onCreateView load the stored form, and it makes text
     * changes in watched fields and checkbox toggles count as user input.
     */
    private int returnId = 0;
    /**
     * Sticky dirty flag set by the TextWatcher on the box fields; populateFields is the only place
     * that sets it back to false. confirmBack reads it.
     */
    private boolean hasInput = false;
    /**
     * Dirty flag for the checkboxes. Unlike hasInput, every toggle overwrites it, so it reflects
     * the latest toggle. populateFields clears it and confirmBack reads it.
     */
    private boolean hasCheckboxInput = false;
    /**
     * Form 8949 codes by radio position: index 0 is A, 1 is B, 2 is D, 3 is E and 4 is X. The
     * dialog writes these into model and compares stored codes against them case-insensitively.
     */
    final String[] form8949Codes = {"A", "B", "D", "E", "X"};
    /**
     * Rebuilt from its layout on every showCheckboxDialog call, so no radio state carries over
     * between openings except what model holds.
     */
    private Dialog checkboxDialog;

    /**
     * Holds the loaded form (or an empty one), the Form 8949 code written by the dialog and the
     * state details that saveForm copies into the outgoing model. Field inputs are not written
     * back into it.
     */
    Form1099BFederalModel model;

    /**
     * Starts with an empty model so the dialog and saveForm can read the Form 8949 code and state
     * details before a load, or when no load happens.
     */
    public FederalDetail1099BFragment(Context context, FormView navigator, PayerListModel payer, RecipientListModel recipient, int returnId) {
        model = new Form1099BFederalModel();
        this.context = context;
        this.navigator = navigator;
        this.payer = payer;
        this.recipient = recipient;
        this.returnId = returnId;
    }

    /**
     * Normalizes an input on focus change. Numeric fields are passed through AppUtils.formatAmount
     * when focus leaves, and are emptied when focus arrives if they hold "0", "." or "0.00" (so
     * "0.00" becomes "" on focus). Text fields are re-set to their own text on blur and emptied on
     * focus when blank or a single space. Each setText fires the input watcher, which marks the
     * form as edited when returnId is positive.
     */
    private void formatAmountField(MaterialEditText field, boolean hasFocus, boolean isNumeric) {
        String text = field.getText().toString();

        if (isNumeric) {
            if (!hasFocus) {
                // The pattern matches only a text that is exactly one dot, so a lone "." is left
                // as typed instead of being formatted.
                if (!text.matches("^\\.$"))
                    field.setText(AppUtils.formatAmount(text));
            } else if (AppUtils.nullToEmpty(text).equals("0") || AppUtils.nullToEmpty(text).equals(".") || AppUtils.nullToEmpty(text).equals("0.00")) {
                field.setText("");
            }
        } else {
            if (!hasFocus) field.setText(text);
            else if (AppUtils.nullToEmpty(text).equals("") || AppUtils.nullToEmpty(text).equals(" "))
                field.setText("");
        }
    }

    /**
     * Merges the parties stored with a loaded form into this screen. The payer is replaced when
     * none was passed in or when its id equals the form's payer id. The recipient is replaced when
     * none was passed in or when its id is 0; otherwise the caller's objects are kept. Labels are
     * then redrawn, which draws nothing unless both parties are set.
     */
    private void applyModelParties(Form1099BFederalModel form) {
        if (this.payer == null || this.payer.getPayerId() == form.getPayerId()) {
            this.payer = form.getPayerDetails();
        }
        if (this.recipient == null || this.recipient.getRecipientId() == 0) {
            this.recipient = form.getRecipientDetails();
        }
        updatePartyLabels();
    }

    /**
     * Receives the result of fetchFormDetails. On success the loaded form replaces model, and
     * populateFields copies it into the inputs and calls navigator.reset().
     */
    Form1099BDetailLoader.Callback payerLookupCallback = new Form1099BDetailLoader.Callback() {
        @Override
        public void onSuccess(Form1099BFederalModel form) {
            model = new Form1099BFederalModel();
            model = form;
            populateFields();
        }

        @Override
        public void onError(int type, String errorMessage) {
            // On a load error the inputs stay in their blank state from bindViews, and only a
            // generic toast is shown.
            navigator.reset();
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };

    /**
     * Receives the save result. A non-null form opens the state-detail screen with the same payer
     * and recipient and the form returned by the saver. A null form keeps the user here,
     * re-enables Next and shows a toast.
     */
    Form1099BFederalSaver.Callback federalSaveCallback = new Form1099BFederalSaver.Callback() {
        @Override
        public void onSuccess(Form1099BFederalModel form) {
            navigator.reset();
            if (form != null)
                navigator.show(new Form1099BStateDetailFragment(context, navigator, payer, recipient, form), true);
            else {
                navigator.reset();
                nextButton.setEnabled(true);
                AppUtils.showToast(context, "Something went wrong!!");
            }
        }

        @Override
        public void onError(int type, String errorMessage) {
            // Save errors reset the navigator and show the same generic toast; the user stays on
            // this screen.
            navigator.reset();
            AppUtils.showToast(context, "Something went wrong!!");
        }
    };

    /**
     * Leaves for the recipient screen. When any edit is recorded, AppUtils.showAlertDialog shows
     * the cancel-validation message, and the navigation runs from the Lifecycle.start() callback
     * passed to it. Without recorded edits it navigates at once. In both paths nothing happens
     * when AppUtils.isNetworkAvailable() is false.
     */
    private void confirmBack() {
        if (hasInput || hasCheckboxInput) {
            AppUtils.showAlertDialog(
                    false,
                    context,
                    context.getResources().getString(R.string.strCancelValidationMessage),
                    "",
                    true,
                    new Lifecycle() {
                        @Override
                        public void start() {
                            if (AppUtils.isNetworkAvailable())
                                navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, false), false);
                        }

                        @Override
                        public void stop() {

                        }
                    });
        } else {
            if (AppUtils.isNetworkAvailable())
                navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, false), false);
        }
    }

    /**
     * Opens the Form 8949 box picker. An option click writes its code into model straight away and
     * marks the radio as selected (View.setSelected, separate from the checked state). Clear
     * empties the code. Continue and the close icon both dismiss the dialog, and Continue also
     * syncs the main screen's Select/Change buttons and icon with the code. Because codes are
     * committed on click, closing without Continue keeps a newly clicked code in model while the
     * main screen still shows the previous one.
     */
    private void showCheckboxDialog() {
        checkboxDialog = new Dialog(context);
        checkboxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkboxDialog.setContentView(R.layout.dialog_select_applicable_checkbox);
        // Tablets size the dialog to its content; phones get a full-screen dialog that resizes for
        // the soft keyboard.
        if (DeviceUtils.isTablet(context))
            checkboxDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else {
            checkboxDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            checkboxDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        checkboxDialog.setCancelable(true);
        ImageView closeDialog = checkboxDialog.findViewById(R.id.closeDialogMenu);
        RadioGroup form8949RadioGroup = checkboxDialog.findViewById(R.id.form8949RadioGroup);
        final RadioButton optionA = checkboxDialog.findViewById(R.id.radioButtonA);
        // Each label is a bold letter prefix followed by the plain description. setText replaces
        // the layout text before append adds the rest. Every radio starts unchecked, and the block
        // further down checks the one matching the stored code.
        optionA.setText(AppUtils.boldText("(A)  "));
        optionA.append("Short-term transactions reported on Form(s) 1099-B showing basis was reported to the IRS ");
        optionA.setChecked(false);
        final RadioButton optionB = checkboxDialog.findViewById(R.id.radioButtonB);
        optionB.setText(AppUtils.boldText("(B)  "));
        optionB.append("Short-term transactions reported on Form(s) 1099-B showing basis ");
        optionB.append(AppUtils.boldText("wasn't "));
        optionB.append("reported to the IRS ");
        optionB.setChecked(false);
        final RadioButton optionD = checkboxDialog.findViewById(R.id.radioButtonD);
        optionD.setText(AppUtils.boldText("(D)  "));
        optionD.append("Long-term transactions reported on Form(s) 1099-B showing basis was reported to the IRS ");
        optionD.setChecked(false);
        final RadioButton optionE = checkboxDialog.findViewById(R.id.radioButtonE);
        optionE.setText(AppUtils.boldText("(E)  "));
        optionE.append("Long-term transactions reported on Form(s) 1099-B showing basis ");
        optionE.append(AppUtils.boldText("wasn't "));
        optionE.append("reported to the IRS ");
        optionE.setChecked(false);
        final RadioButton optionX = checkboxDialog.findViewById(R.id.radioButtonX);
        optionX.setText(AppUtils.boldText("(X)  "));
        optionX.append("Cannot determine whether the recipient should check Box B or Box E on Form 8949 because the holding period is unknown ");
        optionX.setChecked(false);

        TextView clearBtn = (AnyTextView) checkboxDialog.findViewById(R.id.ClearSelectedRadioBtn);
        TextView continueBtn = (AnyTextView) checkboxDialog.findViewById(R.id.btnContinueWithSelected);

        // Each click handler raises the selected flag on the tapped radio and stores the code at
        // the same index of form8949Codes. Nothing in this dialog lowers a selected flag, so after
        // taps on two options both report isSelected().
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionA.setSelected(true);
                model.setForm8949Code(form8949Codes[0]);
            }
        });
        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionB.setSelected(true);
                model.setForm8949Code(form8949Codes[1]);
            }
        });
        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionD.setSelected(true);
                model.setForm8949Code(form8949Codes[2]);
            }
        });
        optionE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionE.setSelected(true);
                model.setForm8949Code(form8949Codes[3]);
            }
        });
        optionX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionX.setSelected(true);
                model.setForm8949Code(form8949Codes[4]);
            }
        });
        // Pre-checks the radio for the stored code, so reopening the dialog shows the current
        // choice. An unrecognized non-empty code clears the group, and an empty code leaves all
        // radios unchecked.
        if (AppUtils.isNotEmpty(model.getForm8949Code())) {
            if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[0]))
                optionA.setChecked(true);
            else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[1]))
                optionB.setChecked(true);
            else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[2]))
                optionD.setChecked(true);
            else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[3]))
                optionE.setChecked(true);
            else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[4]))
                optionX.setChecked(true);
            else
                form8949RadioGroup.clearCheck();
        }
        // Clears both the stored code and the radios. Selected flags raised by earlier taps stay
        // raised, which affects the Continue branch below.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setForm8949Code("");
                form8949RadioGroup.clearCheck();
            }
        });
        // Continue picks its path by whether any radio was tapped in this dialog instance (its
        // selected flag), not by which radio is checked.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing was tapped. An empty code restores the Select button and hides the icon,
                // while a stored code shows the icon for that code together with Change.
                if (!optionA.isSelected() && !optionB.isSelected() && !optionD.isSelected() && !optionE.isSelected() && !optionX.isSelected()) {
                    if (!AppUtils.isNotEmpty(model.getForm8949Code())) {
                        checkboxDialog.dismiss();
                        selectedTypeIcon.setVisibility(View.GONE);
                        selectButton.setVisibility(View.VISIBLE);
                        changeButton.setVisibility(View.GONE);
                        return;
                    } else {
                        checkboxDialog.dismiss();
                        selectButton.setVisibility(View.GONE);
                        selectedTypeIcon.setVisibility(View.VISIBLE);
                        changeButton.setVisibility(View.VISIBLE);
                        selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, model.getForm8949Code()));
                    }
                } else {
                    // Something was tapped, so the main screen switches to icon plus Change before
                    // the code is examined. If Clear emptied the code after the tap, the method
                    // returns here and the icon keeps whatever drawable it already had. Otherwise
                    // the matching radio is checked and its icon drawn, and an unrecognized code
                    // only clears the group.
                    checkboxDialog.dismiss();
                    selectButton.setVisibility(View.GONE);
                    selectedTypeIcon.setVisibility(View.VISIBLE);
                    changeButton.setVisibility(View.VISIBLE);
                    if (!AppUtils.isNotEmpty(model.getForm8949Code())) {
                        return;
                    } else {
                        if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[0])) {
                            optionA.setChecked(true);
                            selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, form8949Codes[0]));
                        } else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[1])) {
                            optionB.setChecked(true);
                            selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, form8949Codes[1]));
                        } else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[2])) {
                            optionD.setChecked(true);
                            selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, form8949Codes[2]));
                        } else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[3])) {
                            optionE.setChecked(true);
                            selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, form8949Codes[3]));
                        } else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[4])) {
                            optionX.setChecked(true);
                            selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, form8949Codes[4]));
                        } else {
                            form8949RadioGroup.clearCheck();
                        }
                    }
                }
            }
        });
        // Closing dismisses without touching the main screen. The re-check below affects only this
        // dialog instance, and the next opening replaces that instance.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxDialog.dismiss();
                if (AppUtils.isNotEmpty(model.getForm8949Code())) {
                    if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[0]))
                        optionA.setChecked(true);
                    else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[1]))
                        optionB.setChecked(true);
                    else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[2]))
                        optionD.setChecked(true);
                    else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[3]))
                        optionE.setChecked(true);
                    else if (model.getForm8949Code().equalsIgnoreCase(form8949Codes[4]))
                        optionX.setChecked(true);
                    else
                        form8949RadioGroup.clearCheck();
                }
            }
        });
        // The animation style is set on the window attributes before show() so it applies to this
        // showing.
        checkboxDialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        checkboxDialog.show();
    }

    /**
     * Opens the date picker at the date held in calendar. The chosen day is written back as
     * month/day/year into the sold or acquired field, and that field's clear button is then shown.
     */
    private void showDatePicker(final boolean isDateSold) {
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int y, int m, int d) {
                        // The picker's month is zero-based, hence m + 1. Parts are not
                        // zero-padded, so month 0 and day 5 yield "1/5/" followed by the year.
                        String datePart = String.valueOf(((m + 1) + "/" + d + "/" + y));
                        if (isDateSold) {
                            dateSoldField.setText(datePart);
                            closeDatePicker1Button.setVisibility(View.VISIBLE);
                        } else {
                            dateAcquiredField.setText(datePart);
                            closeDatePickerButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Uses the Activity's framework FragmentManager, which is why context must be an Activity.
        // Both fields use the same tag.
        datePickerDialog.show(((Activity) context).getFragmentManager(), "Date Acquired");
    }

    /**
     * Starts loading the stored form for returnId; payerLookupCallback handles the result and ends
     * the hidden state.
     */
    private void fetchFormDetails() {
        navigator.hide();
        Form1099BDetailLoader loader = new Form1099BDetailLoader();
        loader.loadForm1099BDetail(context, returnId);
        loader.setCallback(payerLookupCallback);
    }

    /**
     * Restores the signed-in account from the session JSON and shows its tax year in the title.
     * formTitleLabel must already be bound.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        // Gson returns null for null JSON. If the store yields none, userAccount becomes null and
        // the title line below throws.
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
        formTitleLabel.setText("Form 1099-B" + " - " + userAccount.getTaxYear());
    }

    /**
     * Looks up the screen's views from rootView and puts the screen in its blank state: icon and
     * Change hidden, Select shown, all checkboxes unchecked. The unchecking runs before
     * setListeners attaches the checkbox listeners, so it does not touch hasCheckboxInput. The
     * method ends by drawing the party labels, which needs payerLabel and recipientLabel bound
     * first.
     */
    private void bindViews() {
        editPayerButton = rootView.findViewById(R.id.btnEditPayer);
        editRecipientButton = rootView.findViewById(R.id.btnEditRecipient);
        formTitleLabel = rootView.findViewById(R.id.lblFormNameAndTaxYear);

        nextButton = rootView.findViewById(R.id.btnFederalNext);
        tinLabel = rootView.findViewById(R.id.lblTINcheckBox);
        fatcaLabel = rootView.findViewById(R.id.lblFATCAcheckBox);
        backButton = rootView.findViewById(R.id.btnFederalBack);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        recipientLabel = rootView.findViewById(R.id.lblRecipient);
        payerLabel = rootView.findViewById(R.id.lblPayer);
        selectedTypeIcon = rootView.findViewById(R.id.selectedType);
        selectedTypeIcon.setVisibility(View.GONE);
        selectButton = rootView.findViewById(R.id.btnSelect);
        selectButton.setVisibility(View.VISIBLE);
        changeButton = rootView.findViewById(R.id.btnChange);
        changeButton.setVisibility(View.GONE);
        factaCheckBox = (AnyCheckBox) rootView.findViewById(R.id.FATCAcheckBox);
        factaCheckBox.setChecked(false);
        tinCheckBox = (AnyCheckBox) rootView.findViewById(R.id.TINcheckBox);
        tinCheckBox.setChecked(false);
        accountNumberField = rootView.findViewById(R.id.etAccountNumber);
        cusipField = rootView.findViewById(R.id.etCUSIPNumber);
        shortTermGainLabel = rootView.findViewById(R.id.lblShortTermGain);
        longTermGainLabel = rootView.findViewById(R.id.lblLongTermGain);
        ordinaryGainLabel = rootView.findViewById(R.id.lblOrdinaryGain);
        basisReportedLabel = rootView.findViewById(R.id.lblBasisReportedtoIRS);
        noncoveredLabel = rootView.findViewById(R.id.lblNoncoveredSecurity);
        grossProceedsLabel = rootView.findViewById(R.id.lblGrossProceeds);
        netProceedsLabel = rootView.findViewById(R.id.lblNetProceeds);
        lossNotAllowedLabel = rootView.findViewById(R.id.lblLossNotAllowed);
        collectiblesLabel = rootView.findViewById(R.id.lblCollectibleProceeds);
        shortTermCheckBox = (AnyCheckBox) rootView.findViewById(R.id.stortTermGainCheckbox);
        shortTermCheckBox.setChecked(false);
        longTermCheckBox = (AnyCheckBox) rootView.findViewById(R.id.longTermGainCheckbox);
        longTermCheckBox.setChecked(false);
        ordinaryCheckBox = (AnyCheckBox) rootView.findViewById(R.id.ordinaryGainCheckbox);
        ordinaryCheckBox.setChecked(false);
        basisReportedCheckBox = (AnyCheckBox) rootView.findViewById(R.id.checkIfBasisReportedCheckbox);
        basisReportedCheckBox.setChecked(false);
        noncoveredCheckBox = (AnyCheckBox) rootView.findViewById(R.id.checkIfNoncoveredSecurityCheckbox);
        noncoveredCheckBox.setChecked(false);
        grossProceedsCheckBox = (AnyCheckBox) rootView.findViewById(R.id.grossProceedsCheckbox);
        grossProceedsCheckBox.setChecked(false);
        netProceedsCheckBox = (AnyCheckBox) rootView.findViewById(R.id.netProceedsCheckbox);
        netProceedsCheckBox.setChecked(false);
        lossNotAllowedCheckBox = (AnyCheckBox) rootView.findViewById(R.id.checkIfLossNotAllowedCheckbox);
        lossNotAllowedCheckBox.setChecked(false);
        collectiblesCheckBox = rootView.findViewById(R.id.checkIfProceedsCollectibleCheckbox);
        collectiblesCheckBox.setChecked(false);
        propertyDescriptionField = rootView.findViewById(R.id.et1APropertyDescription);
        dateAcquiredField = rootView.findViewById(R.id.et1BDateAcquired);
        dateSoldField = rootView.findViewById(R.id.et1CDateSoldOrDisposed);
        proceedsField = rootView.findViewById(R.id.et1DProceeds);
        costBasisField = rootView.findViewById(R.id.et1ECostOrOtherBasis);
        accruedDiscountField = rootView.findViewById(R.id.et1FAccuredMarketDiscount);
        washSaleLossField = rootView.findViewById(R.id.et1GWashSaleLossDisallowed);
        federalTaxField = rootView.findViewById(R.id.etB4FederalTaxWithHeld);
        closedContractsField = rootView.findViewById(R.id.etB8ProfitOrLossOnClosedContracts);
        openContracts2015Field = rootView.findViewById(R.id.etB9UnrealizedProfitOnOpenContracts2015);
        openContracts2016Field = rootView.findViewById(R.id.etB10UnrealizedProfitOnOpenContracts2016);
        aggregateProfitField = rootView.findViewById(R.id.etB11AggregateProfitOrLossOnContracts);
        barteringField = rootView.findViewById(R.id.etB13Bartering);
        closeDatePickerButton = rootView.findViewById(R.id.closeDatePicker);
        closeDatePicker1Button = rootView.findViewById(R.id.closeDatePicker1);
        updatePartyLabels();
    }

    /**
     * Wires the screen: labels that toggle their checkbox, the Form 8949 dialog, the
     * dirty-tracking watchers, amount filters and focus formatting, Next and Back, the date
     * pickers and their clear buttons. It runs before fetchFormDetails, so the writes in
     * populateFields reach these listeners and are then cancelled by that method's flag reset.
     */
    private void setListeners() {
        editPayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current payer, recipient and returnId to the payer form with
                // AppConstants.ScreenId.EDIT_PAYER as its screen id.
                navigator.show(new AddPayerFragment(context, navigator, true, payer, recipient, returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);
            }
        });
        editRecipientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient, returnId, true), false);
            }
        });
        shortTermGainLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and fires its OnCheckedChangeListener, so
                // tapping a label updates hasCheckboxInput just like tapping the box.
                shortTermCheckBox.performClick();
            }
        });
        longTermGainLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longTermCheckBox.performClick();
            }
        });
        ordinaryGainLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordinaryCheckBox.performClick();
            }
        });
        basisReportedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basisReportedCheckBox.performClick();
            }
        });
        noncoveredLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noncoveredCheckBox.performClick();
            }
        });
        grossProceedsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grossProceedsCheckBox.performClick();
            }
        });
        netProceedsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netProceedsCheckBox.performClick();
            }
        });
        lossNotAllowedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lossNotAllowedCheckBox.performClick();
            }
        });
        netProceedsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netProceedsCheckBox.performClick();
            }
        });
        collectiblesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectiblesCheckBox.performClick();
            }
        });

        tinLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tinCheckBox.performClick();
            }
        });
        fatcaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factaCheckBox.performClick();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select and Change open the same dialog. Which of the two is visible depends on
                // whether a Form 8949 code is stored.
                showCheckboxDialog();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckboxDialog();
            }
        });
        //show data entry check
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // OR-assigns, so the flag stays true once set. For a new entry only non-empty text
                // counts. With a positive returnId any change, even clearing a field, marks the
                // form as edited.
                hasInput |= s.length() > 0 || returnId > 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Only the box fields are watched. Edits to the account number or CUSIP fields alone do
        // not set hasInput.
        propertyDescriptionField.addTextChangedListener(inputWatcher);
        dateAcquiredField.addTextChangedListener(inputWatcher);
        dateSoldField.addTextChangedListener(inputWatcher);
        proceedsField.addTextChangedListener(inputWatcher);
        costBasisField.addTextChangedListener(inputWatcher);
        accruedDiscountField.addTextChangedListener(inputWatcher);
        washSaleLossField.addTextChangedListener(inputWatcher);
        federalTaxField.addTextChangedListener(inputWatcher);
        closedContractsField.addTextChangedListener(inputWatcher);
        openContracts2015Field.addTextChangedListener(inputWatcher);
        openContracts2016Field.addTextChangedListener(inputWatcher);
        aggregateProfitField.addTextChangedListener(inputWatcher);
        barteringField.addTextChangedListener(inputWatcher);
        //set decimal number digits
        proceedsField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        // Each amount field gets DecimalInputFilter(11, 2). setFilters replaces any filters
        // declared in the layout instead of adding to them.
        costBasisField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        accruedDiscountField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        washSaleLossField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        federalTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        federalTaxField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        closedContractsField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        openContracts2015Field.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        openContracts2016Field.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        aggregateProfitField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        barteringField.setFilters(new InputFilter[]{new DecimalInputFilter(11, 2)});
        //set focus listeners
        propertyDescriptionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The description and the two date fields use the text branch of
                // formatAmountField; the amount fields below use the numeric branch.
                formatAmountField(propertyDescriptionField, hasFocus, false);
            }
        });
        dateAcquiredField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(dateAcquiredField, hasFocus, false);
            }
        });
        dateSoldField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(dateSoldField, hasFocus, false);
            }
        });
        proceedsField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(proceedsField, hasFocus, true);
            }
        });
        costBasisField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(costBasisField, hasFocus, true);
            }
        });
        accruedDiscountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(accruedDiscountField, hasFocus, true);
            }
        });
        washSaleLossField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(washSaleLossField, hasFocus, true);
            }
        });
        federalTaxField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(federalTaxField, hasFocus, true);
            }
        });
        closedContractsField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(closedContractsField, hasFocus, true);
            }
        });
        openContracts2015Field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(openContracts2015Field, hasFocus, true);
            }
        });
        openContracts2016Field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(openContracts2016Field, hasFocus, true);
            }
        });
        aggregateProfitField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(aggregateProfitField, hasFocus, true);
            }
        });
        barteringField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                formatAmountField(barteringField, hasFocus, true);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The keyboard is closed before saveForm, which may set a field error or show an
                // alert.
                AppUtils.hideKeyboard(view, context);
                saveForm();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for confirmation only when an edit was recorded.
                confirmBack();
            }
        });

        dateAcquiredField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_NULL keeps the soft keyboard from opening on the date field, so the date
                // comes from the picker.
                dateAcquiredField.setInputType(InputType.TYPE_NULL);
                if (AppUtils.isNotEmpty(dateAcquiredField.getText().toString())) {
                    // Seeds the picker from the current text. parseDateParts must return month,
                    // day and year at indices 0, 1 and 2, and the month is lowered by one for
                    // Calendar. For example, parts {"3", "14", year} give MONTH 2 and DAY_OF_MONTH
                    // 14. A non-numeric part makes Integer.parseInt throw.
                    calendar.set(Calendar.YEAR, Integer.parseInt(AppUtils.parseDateParts(context, dateAcquiredField.getText().toString())[2]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(AppUtils.parseDateParts(context, dateAcquiredField.getText().toString())[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(AppUtils.parseDateParts(context, dateAcquiredField.getText().toString())[1]));
                } else {
                    // An empty field opens the picker at today's date.
                    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
                showDatePicker(false);
            }
        });
        // Same seeding as the acquired date, applied to the sold date. showDatePicker(true) routes
        // the result to dateSoldField.
        dateSoldField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSoldField.setInputType(InputType.TYPE_NULL);
                if (AppUtils.isNotEmpty(dateSoldField.getText().toString())) {
                    calendar.set(Calendar.YEAR, Integer.parseInt(AppUtils.parseDateParts(context, dateSoldField.getText().toString())[2]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(AppUtils.parseDateParts(context, dateSoldField.getText().toString())[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(AppUtils.parseDateParts(context, dateSoldField.getText().toString())[1]));
                } else {
                    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
                showDatePicker(true);
            }
        });
        closeDatePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the acquired date and hides the button. Tapped while the field is empty,
                // the button is set visible instead.
                if (AppUtils.isNotEmpty(dateAcquiredField.getText().toString())) {
                    dateAcquiredField.setText("");
                    closeDatePickerButton.setVisibility(View.GONE);
                } else {
                    closeDatePickerButton.setVisibility(View.VISIBLE);
                }
            }
        });
        closeDatePicker1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behavior for the sold date and its own clear button.
                if (AppUtils.isNotEmpty(dateSoldField.getText().toString())) {
                    dateSoldField.setText("");
                    closeDatePicker1Button.setVisibility(View.GONE);
                } else {
                    closeDatePicker1Button.setVisibility(View.VISIBLE);
                }
            }
        });
        factaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Unlike the text watcher, this is a plain assignment. On a new entry, checking
                // one box and then unchecking another leaves the flag false even though a box is
                // still checked. With a positive returnId any toggle sets it true.
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        tinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        shortTermCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        longTermCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        ordinaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        basisReportedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        noncoveredCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        grossProceedsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        netProceedsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        lossNotAllowedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        collectiblesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasCheckboxInput = checked || returnId > 0;
            }
        });
        //.......End check data entry.......
    }

    /**
     * Copies model into the inputs, then merges its payer and recipient. Exceptions are reported
     * through ErrorReporter instead of propagating. The finally block resets the navigator and
     * both dirty flags, because the setText and setChecked calls here fire the watchers and would
     * otherwise mark a freshly loaded form as edited.
     */
    private void populateFields() {
        try {
            if (model != null) {
                propertyDescriptionField.setText(AppUtils.nullToEmpty(String.valueOf(model.getB1aPropertyDescription())));

                if (AppUtils.isNotEmpty(String.valueOf(model.getB1bAcquiredDateStr())))
                    dateAcquiredField.setText(model.getB1bAcquiredDateStr());
                else
                    dateAcquiredField.setText("");

                // Each date's clear button follows whether the stored date string is non-empty.
                if (AppUtils.isNotEmpty(String.valueOf(model.getB1bAcquiredDateStr())))
                    closeDatePickerButton.setVisibility(View.VISIBLE);
                else
                    closeDatePickerButton.setVisibility(View.GONE);

                if (AppUtils.isNotEmpty(String.valueOf(model.getB1cSoldDateStr())))
                    dateSoldField.setText(model.getB1cSoldDateStr());
                else
                    dateSoldField.setText("");

                if (AppUtils.isNotEmpty(String.valueOf(model.getB1cSoldDateStr())))
                    closeDatePicker1Button.setVisibility(View.VISIBLE);
                else
                    closeDatePicker1Button.setVisibility(View.GONE);

                // Stored amounts may mark negatives with accounting parentheses. These are
                // converted to a leading minus without formatAmount, so "(250.00)" becomes
                // "-250.00", while any other value goes through AppUtils.formatAmount.
                if (model.getB1dProceedsStr().contains("(") || model.getB1dProceedsStr().contains(")")) {
                    String proceeds = model.getB1dProceedsStr().replace("(", "").replace(")", "");
                    proceeds = "-" + proceeds;
                    proceedsField.setText(proceeds);
                } else
                    proceedsField.setText(AppUtils.formatAmount(String.valueOf(model.getB1dProceedsStr())));


                if (model.getB1eOtherBasisCostStr().contains("(") || model.getB1eOtherBasisCostStr().contains(")")) {
                    String basisCost = model.getB1eOtherBasisCostStr().replace("(", "").replace(")", "");
                    basisCost = "-" + basisCost;
                    costBasisField.setText(basisCost);
                } else
                    costBasisField.setText(AppUtils.formatAmount(String.valueOf(model.getB1eOtherBasisCostStr())));


                if (model.getB1fAccruedMarketDiscountStr().contains("(") || model.getB1fAccruedMarketDiscountStr().contains(")")) {
                    String marketDiscount = model.getB1fAccruedMarketDiscountStr().replace("(", "").replace(")", "");
                    marketDiscount = "-" + marketDiscount;
                    accruedDiscountField.setText(marketDiscount);
                } else
                    accruedDiscountField.setText(AppUtils.formatAmount(String.valueOf(model.getB1fAccruedMarketDiscountStr())));


                if (model.getB1gWashSaleLossStr().contains("(") || model.getB1gWashSaleLossStr().contains(")")) {
                    String washSaleLoss = model.getB1gWashSaleLossStr().replace("(", "").replace(")", "");
                    washSaleLoss = "-" + washSaleLoss;
                    washSaleLossField.setText(washSaleLoss);
                } else
                    washSaleLossField.setText(AppUtils.formatAmount(String.valueOf(model.getB1gWashSaleLossStr())));


                if (model.getB4FederalIncomeTaxStr().contains("(") || model.getB4FederalIncomeTaxStr().contains(")")) {
                    String b4FederalTax = model.getB4FederalIncomeTaxStr().replace("(", "").replace(")", "");
                    b4FederalTax = "-" + b4FederalTax;
                    federalTaxField.setText(b4FederalTax);
                } else
                    federalTaxField.setText(AppUtils.formatAmount(String.valueOf(model.getB4FederalIncomeTaxStr())));

                if (model.getB8ClosedRealizedPLStr().contains("(") || model.getB8ClosedRealizedPLStr().contains(")")) {
                    String b8ClosedContract = model.getB8ClosedRealizedPLStr().replace("(", "").replace(")", "");
                    b8ClosedContract = "-" + b8ClosedContract;
                    closedContractsField.setText(b8ClosedContract);
                } else
                    closedContractsField.setText(AppUtils.formatAmount(String.valueOf(model.getB8ClosedRealizedPLStr())));

                // The box 9 value fills openContracts2015Field and the box 10 value fills
                // openContracts2016Field, the same fields saveForm reads them back from.
                if (model.getB9OpenUnrealizedPL2016Str().contains("(") || model.getB9OpenUnrealizedPL2016Str().contains(")")) {
                    String b9OpenContract2015 = model.getB9OpenUnrealizedPL2016Str().replace("(", "").replace(")", "");
                    b9OpenContract2015 = "-" + b9OpenContract2015;
                    openContracts2015Field.setText(b9OpenContract2015);
                } else
                    openContracts2015Field.setText(AppUtils.formatAmount(String.valueOf(model.getB9OpenUnrealizedPL2016Str())));

                if (model.getB10OpenUnrealizedPL2017Str().contains("(") || model.getB10OpenUnrealizedPL2017Str().contains(")")) {
                    String b10OpenContract2015 = model.getB10OpenUnrealizedPL2017Str().replace("(", "").replace(")", "");
                    b10OpenContract2015 = "-" + b10OpenContract2015;
                    openContracts2016Field.setText(b10OpenContract2015);
                } else
                    openContracts2016Field.setText(AppUtils.formatAmount(String.valueOf(model.getB10OpenUnrealizedPL2017Str())));

                if (model.getB11AggregatePLStr().contains("(") || model.getB11AggregatePLStr().contains(")")) {
                    String aggregateContracts = model.getB11AggregatePLStr().replace("(", "").replace(")", "");
                    aggregateContracts = "-" + aggregateContracts;
                    aggregateProfitField.setText(aggregateContracts);
                } else
                    aggregateProfitField.setText(AppUtils.formatAmount(String.valueOf(model.getB11AggregatePLStr())));

                // Bartering has no parenthesis handling here and is passed straight to
                // formatAmount.
                barteringField.setText(AppUtils.formatAmount(String.valueOf(model.getB13Bartering())));

                shortTermCheckBox.setChecked(model.isB2IsShortTerm());
                longTermCheckBox.setChecked(model.isB2IsLongTerm());
                ordinaryCheckBox.setChecked(model.isB2IsOrdinary());
                basisReportedCheckBox.setChecked(model.isB3IsBasisReported());
                noncoveredCheckBox.setChecked(model.isB5IsNoncoveredSecurity());
                grossProceedsCheckBox.setChecked(model.isB6IsGrossProceeds());
                netProceedsCheckBox.setChecked(model.isB6IsNetProceeds());
                lossNotAllowedCheckBox.setChecked(model.isB7IsLossNotAllowed());
                collectiblesCheckBox.setChecked(model.isB12IsCollectiblesProceeds());
                accountNumberField.setText(AppUtils.nullToEmpty(String.valueOf(model.getAccountNumber())));
                cusipField.setText(AppUtils.nullToEmpty(String.valueOf(model.getCUSIPNumber())));
                tinCheckBox.setChecked(model.isSecondTINNot());
                factaCheckBox.setChecked(model.isFACTAFiling());
                // Mirrors the dialog's Continue result: a stored code shows its icon with Change,
                // and an empty code shows Select.
                if (AppUtils.isNotEmpty(model.getForm8949Code())) {
                    selectedTypeIcon.setImageDrawable(AppUtils.getFormIcon(context, model.getForm8949Code()));
                    selectedTypeIcon.setVisibility(View.VISIBLE);
                    selectButton.setVisibility(View.GONE);
                    changeButton.setVisibility(View.VISIBLE);
                } else {
                    selectButton.setVisibility(View.VISIBLE);
                    changeButton.setVisibility(View.GONE);
                    selectedTypeIcon.setVisibility(View.GONE);
                }
                applyModelParties(model);
            }
        } catch (Exception exc) {
            // A failure part-way leaves the fields filled so far and skips applyModelParties,
            // while the finally block still runs.
            new ErrorReporter(context, exc);
        } finally {
            navigator.reset();
            hasInput = false;
            hasCheckboxInput = false;
        }
    }

    /**
     * Draws "name (EIN: number)" or "name (SSN: number)" for payer and recipient, with the name in
     * bold and the TIN part in textColor. It returns without drawing anything unless both parties
     * are present.
     */
    private void updatePartyLabels() {
        if (this.payer == null || this.recipient == null) {
            return;
        }
        // When a second name is present it is joined with one space, so "Name1" and "Name2" give
        // "Name1 Name2".
        String payerName = this.payer.getPayerName2() != null ? this.payer.getPayerName() + " " + this.payer.getPayerName2() : this.payer.getPayerName();
        // The EIN flag picks the label text. The number comes from getPayerFINorSSN for the payer
        // and from getRecipientSSN for the recipient, whichever kind is shown.
        String payerTin = this.payer.getIsPayersEIN() ? " (EIN: " : " (SSN: ";
        payerTin = payerTin + this.payer.getPayerFINorSSN() + ")";
        // With a null name the label is not reset, so the TIN part is appended to whatever text it
        // already had.
        if (payerName != null)
            payerLabel.setText(AppUtils.boldText(payerName));
        payerLabel.append(AppUtils.colorText(payerTin, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

        String recipientName = this.recipient.getRecipientName2() != null ? this.recipient.getRecipientName() + " " + this.recipient.getRecipientName2() : this.recipient.getRecipientName();
        String recipientTin = this.recipient.getIsRecipientsEIN() ? " (EIN: " : " (SSN: ";
        recipientTin = recipientTin + this.recipient.getRecipientSSN() + ")";
        if (recipientName != null)
            recipientLabel.setText(AppUtils.boldText(recipientName));
        recipientLabel.append(AppUtils.colorText(recipientTin, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
    }


    /**
     * Validates the inputs, builds a fresh Form1099BFederalModel from them and, when the checks
     * pass and the network is available, submits it through Form1099BFederalSaver. Format problems
     * on an amount set an error on that field and stop at the first one found. Required-content
     * problems show an alert afterwards. model itself is only read here, for the Form 8949 code
     * and the state details.
     */
    private void saveForm() {
        // Becomes true only through the passing branches of the required-content checks below.
        boolean canSave = false;
        //for saving user selected raw data
        Form1099BFederalModel tempForm1099BFederalModelObj = new Form1099BFederalModel();
        if (AppUtils.isNotEmpty(propertyDescriptionField.getText().toString()))
            tempForm1099BFederalModelObj.setB1aPropertyDescription(propertyDescriptionField.getText().toString());
        //set amount field
        if (AppUtils.isValidAmount(proceedsField.getText().toString()) || proceedsField.getText().toString().contains("-")) {
            // An amount is accepted when isValidAmount passes or it contains a minus sign.
            // Accepted text longer than 14 characters is rejected, and text longer than 10
            // characters without a decimal point is invalid. "12345678901" (11 characters, no dot)
            // is rejected, while "12345678901.25" (14 characters) passes. Accepted text is stored
            // through formatAmount.
            if (proceedsField.getText().toString().length() > 14) {
                proceedsField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (proceedsField.getText().toString().length() > 10 && !proceedsField.getText().toString().contains(".")) {
                proceedsField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB1dProceedsStr(AppUtils.formatAmount(String.valueOf(proceedsField.getText().toString())));

        } else {
            // A blank or unaccepted amount is sent as "0.00" instead of stopping the save.
            tempForm1099BFederalModelObj.setB1dProceedsStr("0.00");
        }

        if (AppUtils.isValidAmount(costBasisField.getText().toString()) || costBasisField.getText().toString().contains("-")) {
            if (costBasisField.getText().toString().length() > 14) {
                costBasisField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (costBasisField.getText().toString().length() > 10 && !costBasisField.getText().toString().contains(".")) {
                costBasisField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB1eOtherBasisCostStr(AppUtils.formatAmount(String.valueOf(costBasisField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB1eOtherBasisCostStr("0.00");
        }

        if (AppUtils.isValidAmount(accruedDiscountField.getText().toString()) || accruedDiscountField.getText().toString().contains("-")) {
            if (accruedDiscountField.getText().toString().length() > 14) {
                accruedDiscountField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (accruedDiscountField.getText().toString().length() > 10 && !accruedDiscountField.getText().toString().contains(".")) {
                accruedDiscountField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB1fAccruedMarketDiscountStr(AppUtils.formatAmount(String.valueOf(accruedDiscountField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB1fAccruedMarketDiscountStr("0.00");
        }

        if (AppUtils.isValidAmount(washSaleLossField.getText().toString()) || washSaleLossField.getText().toString().contains("-")) {
            if (washSaleLossField.getText().toString().length() > 14) {
                washSaleLossField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (washSaleLossField.getText().toString().length() > 10 && !washSaleLossField.getText().toString().contains(".")) {
                washSaleLossField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB1gWashSaleLossStr(AppUtils.formatAmount(String.valueOf(washSaleLossField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB1gWashSaleLossStr("0.00");
        }

        if (AppUtils.isValidAmount(federalTaxField.getText().toString()) || federalTaxField.getText().toString().contains("-")) {
            if (federalTaxField.getText().toString().length() > 14) {
                federalTaxField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (federalTaxField.getText().toString().length() > 10 && !federalTaxField.getText().toString().contains(".")) {
                federalTaxField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB4FederalIncomeTaxStr(AppUtils.formatAmount(String.valueOf(federalTaxField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB4FederalIncomeTaxStr("0.00");
        }

        if (AppUtils.isValidAmount(closedContractsField.getText().toString()) || closedContractsField.getText().toString().contains("-")) {
            if (closedContractsField.getText().toString().length() > 14) {
                closedContractsField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (closedContractsField.getText().toString().length() > 10 && !closedContractsField.getText().toString().contains(".")) {
                closedContractsField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB8ClosedRealizedPLStr(AppUtils.formatAmount(String.valueOf(closedContractsField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB8ClosedRealizedPLStr("0.00");
        }

        if (AppUtils.isValidAmount(openContracts2015Field.getText().toString()) || openContracts2015Field.getText().toString().contains("-")) {
            if (openContracts2015Field.getText().toString().length() > 14) {
                openContracts2015Field.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (openContracts2015Field.getText().toString().length() > 10 && !openContracts2015Field.getText().toString().contains(".")) {
                openContracts2015Field.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB9OpenUnrealizedPL2016Str(AppUtils.formatAmount(String.valueOf(openContracts2015Field.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB9OpenUnrealizedPL2016Str("0.00");
        }

        if (AppUtils.isValidAmount(openContracts2016Field.getText().toString()) || openContracts2016Field.getText().toString().contains("-")) {
            if (openContracts2016Field.getText().toString().length() > 14) {
                openContracts2016Field.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (openContracts2016Field.getText().toString().length() > 10 && !openContracts2016Field.getText().toString().contains(".")) {
                openContracts2016Field.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB10OpenUnrealizedPL2017Str(AppUtils.formatAmount(String.valueOf(openContracts2016Field.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB10OpenUnrealizedPL2017Str("0.00");
        }

        if (AppUtils.isValidAmount(aggregateProfitField.getText().toString()) || aggregateProfitField.getText().toString().contains("-")) {
            if (aggregateProfitField.getText().toString().length() > 14) {
                aggregateProfitField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (aggregateProfitField.getText().toString().length() > 10 && !aggregateProfitField.getText().toString().contains(".")) {
                aggregateProfitField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB11AggregatePLStr(AppUtils.formatAmount(String.valueOf(aggregateProfitField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB11AggregatePLStr("0.00");
        }
        // Bartering is accepted only when isValidAmount passes. It has no minus-sign branch, so
        // text that isValidAmount rejects is sent as "0.00".
        if (AppUtils.isValidAmount(barteringField.getText().toString())) {
            if (barteringField.getText().toString().length() > 14) {
                barteringField.setError("Value must be less than or equal to 13 digits");
                return;
            } else if (barteringField.getText().toString().length() > 10 && !barteringField.getText().toString().contains(".")) {
                barteringField.setError("Invalid amount");
                return;
            } else
                tempForm1099BFederalModelObj.setB13Bartering(AppUtils.formatAmount(String.valueOf(barteringField.getText().toString())));
        } else {
            tempForm1099BFederalModelObj.setB13Bartering("0.00");
        }

        // Account and CUSIP numbers are copied only when non-empty; otherwise the new model keeps
        // its default.
        if (AppUtils.isNotEmpty(accountNumberField.getText().toString()))
            tempForm1099BFederalModelObj.setAccountNumber(accountNumberField.getText().toString());
        if (AppUtils.isNotEmpty(cusipField.getText().toString()))
            tempForm1099BFederalModelObj.setCUSIPNumber(cusipField.getText().toString());
        //set form models

        tempForm1099BFederalModelObj.setForm8949Code(model.getForm8949Code());
        // The Form 8949 code comes from model, where the dialog wrote it. Description and dates
        // are copied as typed, empty strings included, and dates keep the month/day/year text the
        // picker wrote.
        tempForm1099BFederalModelObj.setB1aPropertyDescription(propertyDescriptionField.getText().toString());
        tempForm1099BFederalModelObj.setB1bAcquiredDate(dateAcquiredField.getText().toString());
        tempForm1099BFederalModelObj.setB1cSoldDate(dateSoldField.getText().toString());
        tempForm1099BFederalModelObj.setB2IsShortTerm(shortTermCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB2IsLongTerm(longTermCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB2IsOrdinary(ordinaryCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB3IsBasisReported(basisReportedCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB5IsNoncoveredSecurity(noncoveredCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB6IsGrossProceeds(grossProceedsCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB6IsNetProceeds(netProceedsCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB7IsLossNotAllowed(lossNotAllowedCheckBox.isChecked());
        tempForm1099BFederalModelObj.setB12IsCollectiblesProceeds(collectiblesCheckBox.isChecked());
        // userAccount must already be loaded; onCreateView does that before any listener exists.
        tempForm1099BFederalModelObj.setUserId(userAccount.getUserId());

        // The payer id is sent only when AppUtils.isValidId accepts it. The payer object is then
        // normalized in place: a non-empty FIN/SSN wins over the TIN, a non-empty phone number
        // over the phone, and a non-null city and zip over the foreign ones. The EIN flag is
        // copied into its setter. These writes change the same object later passed to other
        // screens.
        if (this.payer != null) {
            if (AppUtils.isValidId(this.payer.getPayerId()))
                tempForm1099BFederalModelObj.setPayerId(this.payer.getPayerId());
            this.payer.setPayerTIN(AppUtils.isNotEmpty(this.payer.getPayerFINorSSN()) ? this.payer.getPayerFINorSSN() : this.payer.getPayerTIN());
            this.payer.setPayerPhoneNumber(AppUtils.isNotEmpty(this.payer.getPayerPhoneNumber()) ? this.payer.getPayerPhoneNumber() : this.payer.getPayerPhone());
            this.payer.setPayerCity(this.payer.getPayerCity() != null ? this.payer.getPayerCity() : this.payer.getForeignPayerCity());
            this.payer.setPayerZipCode(this.payer.getPayerZipCode() != null ? this.payer.getPayerZipCode() : this.payer.getForeignPayerPostalCode());
            this.payer.setPayerEIN(this.payer.getIsPayersEIN());
        }
        // The recipient id is sent when non-zero. The recipient is normalized the same way: a
        // non-empty SSN over the TIN, a non-empty phone number over the telephone number, and the
        // EIN flag copied.
        if (this.recipient != null) {
            if (this.recipient.getRecipientId() != 0)
                tempForm1099BFederalModelObj.setRecipientId(this.recipient.getRecipientId());
            this.recipient.setRecipientTIN(AppUtils.isNotEmpty(this.recipient.getRecipientSSN()) ? this.recipient.getRecipientSSN() : this.recipient.getRecipientTIN());
            this.recipient.setRecipientPhoneNumber(AppUtils.isNotEmpty(this.recipient.getRecipientPhoneNumber()) ? this.recipient.getRecipientPhoneNumber() : this.recipient.getRecipientTelephoneNumber());
            this.recipient.setRecipientEIN(this.recipient.getIsRecipientsEIN());
        }

        // The normalized party objects travel inside the model to the saver.
        tempForm1099BFederalModelObj.setPayerDetails(this.payer);
        tempForm1099BFederalModelObj.setRecipientDetails(recipient);
        tempForm1099BFederalModelObj.setReturnId(returnId);
        tempForm1099BFederalModelObj.setTaxYear(userAccount.getTaxYear());
        // getReturnTypeCode() must be a numeric string, or parseInt throws before anything is
        // sent.
        tempForm1099BFederalModelObj.setReturnType(Integer.parseInt(AppConstants.getReturnTypeCode()));
        tempForm1099BFederalModelObj.setFormId(AppConstants.getFormId(AppConstants.FormType._1099_B));
        tempForm1099BFederalModelObj.setSecondTINNot(tinCheckBox.isChecked());
        tempForm1099BFederalModelObj.setFACTAFiling(factaCheckBox.isChecked());
        // Carries over the loaded form's state details so the next screen keeps them. For a new
        // entry they come from the empty model built in the constructor.
        tempForm1099BFederalModelObj.setStateDetails(model.getStateDetails());

        // Required-content checks run in order. There must be a description, at least one amount
        // passing isValidAmount, and a Box 1d amount whenever Box 4 has one. When the acquired
        // date is empty, there must also be an amount in 1e, 1f or 1g, or a check in the
        // short-term, long-term, ordinary or noncovered box. Each failure shows an alert and
        // leaves canSave false.
        if (!AppUtils.isNotEmpty(propertyDescriptionField.getText().toString()))
            AppUtils.showAlertDialog(true, context, "Please enter the description of property", "", false, null);
        else if (!AppUtils.isValidAmount(proceedsField.getText().toString()) && !AppUtils.isValidAmount(costBasisField.getText().toString()) && !AppUtils.isValidAmount(accruedDiscountField.getText().toString()) && !AppUtils.isValidAmount(washSaleLossField.getText().toString()) && !AppUtils.isValidAmount(federalTaxField.getText().toString()) && !AppUtils.isValidAmount(closedContractsField.getText().toString()) && !AppUtils.isValidAmount(openContracts2015Field.getText().toString()) && !AppUtils.isValidAmount(openContracts2016Field.getText().toString()) && !AppUtils.isValidAmount(aggregateProfitField.getText().toString()) && !AppUtils.isValidAmount(barteringField.getText().toString())) {
            // Blank fields, and fields that isValidAmount rejects, count as having no amount here.
            AppUtils.showAlertDialog(true, context, "At least any one of the Federal amount should be greater than zero", "Alert!", false, null);
        } else if (AppUtils.isValidAmount(federalTaxField.getText().toString()) && !AppUtils.isValidAmount(proceedsField.getText().toString())) {
            AppUtils.showAlertDialog(true, context, "Enter Box 1d amount to calculate Box 4 amount", "", false, null);
        } else if (!AppUtils.isNotEmpty(dateAcquiredField.getText().toString()) || AppUtils.nullToEmpty(dateAcquiredField.getText().toString()).equals("")) {
            if (!AppUtils.isValidAmount(costBasisField.getText().toString()) && !AppUtils.isValidAmount(accruedDiscountField.getText().toString()) && !AppUtils.isValidAmount(washSaleLossField.getText().toString()) && !shortTermCheckBox.isChecked() && !longTermCheckBox.isChecked() && !ordinaryCheckBox.isChecked() && !noncoveredCheckBox.isChecked()) {
                AppUtils.showAlertDialog(true, context, "At least any one amount should be entered in 1b, 1e, 1f, 1g, and 2 or Box 5 should be checked", "", false, null);
            } else
                canSave = true;
        } else
            canSave = true;

        if (!canSave)
            return;

        // Without a network connection the method returns silently after validation.
        if (AppUtils.isNetworkAvailable()) {
            navigator.hide();
            Form1099BFederalSaver federalSaver = new Form1099BFederalSaver();
            // The navigator stays hidden until federalSaveCallback resets it. The callback is
            // attached right after the save call is made.
            federalSaver.saveForm1099BFederal(context, tempForm1099BFederalModelObj);
            federalSaver.setCallback(federalSaveCallback);
        }
    }

    /**
     * Builds the screen in a fixed order: inflate, register the screen id, create calendar, bind
     * views, load the account (which needs formTitleLabel), attach listeners, and then load the
     * stored form when returnId is positive. With that order, populating the form fires listeners
     * that already exist, and populateFields can reset the flags they set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize the template view
        rootView = inflater.inflate(R.layout.fragment_add_federal_detail_1099_b, container, false);
        navigator.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);
        // Created before setListeners so the date handlers have a calendar to seed.
        calendar = Calendar.getInstance();
        bindViews();
        loadUserAccount();
        setListeners();
        if (returnId > 0)
            fetchFormDetails();
        return rootView;
    }
}
