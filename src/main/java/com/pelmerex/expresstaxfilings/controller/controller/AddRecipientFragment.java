/*
 * Shows a screen for picking, viewing, adding or editing one payer's 1099 recipient, saving it to
 * the server, then moving to a form screen or back to the recipient list. onCreateView binds
 * views, loads the country and state spinners from Realm, attaches listeners and requests the
 * payer's recipients. The list callback then shows either the dropdown with a read-only summary or
 * the entry form. Saving runs validateForm to copy fields into recipientModel, may check a
 * domestic address with the USPS call, and then posts the model. The shared flags
 * hasUnsavedChanges and ignoreAddressErrors decide whether leaving asks first and whether an
 * address check ends in a save.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.ValidateUSPSAddressModel;
import com.pelmerex.expresstaxfilings.core.eif_CountryList;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.api.RecipientListRequest;
import com.pelmerex.expresstaxfilings.api.RecipientSaveRequest;
import com.pelmerex.expresstaxfilings.api.ValidateUspsAddressApi;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

public class AddRecipientFragment extends Fragment {
    private AnyTextView recipientNameValue;
    private AnyTextView recipientAddressValue;
    private AnyTextView contactPhoneValue;
    private AnyTextView faxValue;
    private AnyTextView emailValue;
    private RelativeLayout rootLayout;
    ScrollView scrollView;
    /**
     * Holds the address sent to the USPS validation call. prepareAddressValidation rebuilds it
     * before each check, and startUspsValidation reads it.
     */
    private ValidateUSPSAddressModel addressModel;
    /**
     * Unmanaged copies of the Realm countries, sorted by name. Index i here is spinner position i
     * + 1, because position 0 of the country spinner is the "Select" entry.
     */
    private Vector<eif_CountryList> countryList;
    /**
     * Unmanaged copies of the Realm states in stored order. Index i here is spinner position i + 1
     * of the state spinner, whose position 0 is "Select".
     */
    private Vector<eif_StateList> stateList;
    private Context context;

    private FormView flowController;
    private boolean isFormWorkflow;
    private PayerListModel payer;
    RecipientListModel selectedRecipient;
    /**
     * Recipients of the current payer, replaced on each successful fetch. The dropdown labels are
     * built in the same order, so a dropdown position is also an index into this vector.
     */
    private Vector<RecipientListModel> recipientList;
    private ImageView editButton;
    private View rootView;
    private AnyTextView saveOrUpdateButton;
    private RelativeLayout viewDetailLayout;
    private AnyTextView payerLabel;
    private ImageView editPayerButton;
    AnyTextView verifyAddressLink;
    private AnyTextView foreignAddressText;
    UserAccount userAccount;
    MaterialSpinner existingRecipientSpinner;
    MaterialSpinner stateSpinner;
    RelativeLayout nextAndBackLayout;
    RelativeLayout saveAndCancelLayout;
    private RelativeLayout orButtonLayout;

    MaterialEditText einField;
    MaterialEditText confirmEinField;

    MaterialEditText ssnField;
    MaterialEditText confirmSsnField;
    MaterialEditText recipientNameField;
    MaterialEditText recipientNameContField;
    MaterialEditText addressField;
    MaterialEditText addressContField;
    MaterialEditText cityField;
    MaterialEditText foreignCityField;
    MaterialEditText zipCodeField;
    MaterialEditText postalCodeField;
    MaterialEditText contactPhoneField;

    MaterialEditText faxNumberField;
    RadioButton einRadio;
    RadioButton ssnRadio;
    CheckBox foreignAddressCheckBox;

    LinearLayout einDetailsLayout;
    LinearLayout ssnDetailsLayout;
    LinearLayout confirmEinDetailsLayout;
    LinearLayout confirmSsnDetailsLayout;
    MaterialEditText emailField;
    LinearLayout cityDetailsLayout;
    LinearLayout foreignCityDetailsLayout;
    LinearLayout stateDetailsLayout;
    LinearLayout countryDetailsLayout;
    LinearLayout zipCodeDetailsLayout;
    LinearLayout postalCodeDetailsLayout;
    MaterialSpinner countrySpinner;
    private LinearLayout saveLayout;
    private LinearLayout cancelButton;
    private LinearLayout backButton;
    private LinearLayout nextButton;
    private LinearLayout callLayout;
    private LinearLayout mailLayout;
    private LinearLayout faxLayout;

    private LinearLayout inverseOrButtonLayout;

    private RelativeLayout optionalDetailLayout;
    private AnyTextView clearButton;
    CheckBox updateUnsubmittedCheckBox;
    LinearLayout existingRecipientDropdownLayout;
    LinearLayout addNewRecipientLayout;

    private TextWatcher fieldWatcher;

    /*****************Variables********************/
    private int filingId = 0;
    /**
     * Set once in the constructor from a positive selectedRecipient id. It picks the screen id
     * sent to the flow controller and makes the update-unsubmitted checkbox visible and checked.
     */
    private boolean isEditMode = false;
    /**
     * Request body for the save call. validateForm overwrites it field by field, and
     * submitRecipient sends it as last written. The save callback also reads its id to word the
     * success toast.
     */
    RecipientListModel recipientModel = new RecipientListModel();
    /**
     * Set by the text watchers, radio buttons, spinners and foreign-address toggle. clearForm,
     * fillFormFromRecipient and the clear button reset it. When true, Back and switching
     * recipients ask for confirmation before discarding input.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * True only on the Next path, which has already passed validateForm. In that case a matching
     * address, or the user's choice in the address dialogs, ends in a save. The verify link sets
     * it false, so a check started there only reports its result.
     */
    private boolean ignoreAddressErrors = false;
    /**
     * Makes the fetch callback click the edit button once after the list loads. It is then cleared
     * so later fetches do not repeat the click.
     */
    private boolean openEditOnStart;

    /***************Request Callbacks****************/
    RecipientListRequest.RecipientListCallback fetchCallback = new RecipientListRequest.RecipientListCallback() {
        // A failed list request still sets the view state for the current recipient and shows the
        // root layout. It then calls reset to pair with the hide in fetchRecipients and shows a
        // generic error toast.
        @Override
        public void onError(int i, String s) {
            updateViewState();
            rootLayout.setVisibility(View.VISIBLE);
            flowController.reset();
            new AppUtils().showToast(context, getResources().getString(R.string.somethingWentWrong));
        }

        @Override
        public void onSuccess(RecipientListModel recipientListModel) {
            // An empty or missing list skips all dropdown work and only sets the view state. A
            // null response falls into that branch too.
            if (recipientListModel != null && recipientListModel.getRecipientList() != null && recipientListModel.getRecipientList().size() > 0) {
                recipientList = new Vector<>();
                recipientList = recipientListModel.getRecipientList();
                // In the form workflow, or when no recipient is preselected, the dropdown is
                // filled for picking. Otherwise, on the manage screen with an existing recipient,
                // loadExistingRecipient puts that recipient straight into the edit form.
                if (isFormWorkflow || selectedRecipient.getRecipientId() <= 0) {
                    updateViewState();
                    // Each label reads name, optional second name, then TIN type and number. For
                    // example, name "A", second name "B" and EIN "X" give "A B (EIN: X)". Labels
                    // are added in list order, so a dropdown position equals a recipientList
                    // index.
                    ArrayList<String> recipientName = new ArrayList<>();
                    for (RecipientListModel model : recipientList) {
                        String tinType;
                        if (model.getIsRecipientsEIN()) {
                            tinType = "EIN: ";
                        } else {
                            tinType = "SSN: ";
                        }
                        if (AppUtils.isNotEmpty(model.getRecipientName2())) {
                            recipientName.add(AppUtils.nullToEmpty(model.getRecipientName() + " " + model.getRecipientName2() + " (" + tinType + model.getRecipientSSN() + ")"));
                        } else {
                            recipientName.add(AppUtils.nullToEmpty(model.getRecipientName()) + " (" + tinType + model.getRecipientSSN() + ")");
                        }
                    }
                    existingRecipientSpinner.setAdapter(recipientName);
                    // Resets the dropdown text and clears the form first, so that no earlier
                    // selection remains before a preselected recipient is applied below.
                    onRecipientSelected(-1);

                    if (selectedRecipient.getRecipientId() > 0) {
                        // Starts at 0, so if the preselected id is missing from the list, the
                        // first recipient is selected and selectedRecipient is replaced by it.
                        int position = 0;
                        for (int i = 0; i < recipientList.size(); i++) {
                            if (recipientList.get(i).getRecipientId() == selectedRecipient.getRecipientId()) {
                                position = i;
                                break;
                            }
                        }
                        existingRecipientSpinner.setSelection(position);
                        selectedRecipient = recipientList.get(position);
                        // Runs again after selectedRecipient is replaced, so the layout branch
                        // sees the chosen recipient's positive id and shows the summary card.
                        updateViewState();
                        onRecipientSelected(position);
                    }
                } else {
                    loadExistingRecipient();
                }
            } else {
                updateViewState();
            }
            // Whichever branch ran, the root becomes visible and reset pairs with the hide in
            // fetchRecipients.
            rootLayout.setVisibility(View.VISIBLE);
            flowController.reset();
            // The edit click is posted instead of run inline, so it runs after this callback
            // returns and after the layout and selection set above.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (openEditOnStart) {
                        openEditOnStart = false;
                        editButton.performClick();
                    }
                }
            });
        }
    };


    ValidateUspsAddressApi.ValidateUspsAddressListener addressValidationCallback = new ValidateUspsAddressApi.ValidateUspsAddressListener() {
        @Override
        public void onError(int i, String s) {
            flowController.reset();
            new AppUtils().showToast(context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(ValidateUSPSAddressModel validateUSPSAddressModel) {
            // reset runs before the result is handled. handleAddressValidation itself may start a
            // save, whose submitRecipient hides the flow controller again.
            flowController.reset();
            handleAddressValidation(validateUSPSAddressModel);
        }
    };


    /**
     * A reply counts as saved only when it carries a positive recipient id. Any other reply, or an
     * error, re-enables Next and shows a toast.
     */
    RecipientSaveRequest.RecipientSaveCallback saveCallback = new RecipientSaveRequest.RecipientSaveCallback() {
        @Override
        public void onError(int i, String s) {
            flowController.reset();
            nextButton.setEnabled(true);
            new AppUtils().showToast(context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(RecipientListModel recipientListModel) {
            flowController.reset();
            if (recipientListModel != null && recipientListModel.getRecipientId() > 0) {
                // In the form workflow, the recipient returned by the server goes to the form
                // fragment that matches the flow controller's form type. A type matching none of
                // the six branches leaves this screen in place, although the success toast below
                // still shows.
                if (isFormWorkflow) {
                    if (flowController.getProgressCallback() == AppConstants.FormType._1099_MISC) {
                        flowController.show(new Form1099MISCFragment(context, flowController, payer, recipientListModel, filingId), true);
                    } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_INT) {
                        flowController.show(new Form1099IntFederalFragment(context, flowController, payer, recipientListModel, filingId), true);
                    } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_DIV) {
                        flowController.show(new Form1099DivFederalFragment(context, flowController, payer, recipientListModel, filingId), true);
                    } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_R) {
                        flowController.show(new AddFederalDetail1099RFragment(context, flowController, payer, recipientListModel, filingId), true);
                    } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_B) {
                        flowController.show(new FederalDetail1099BFragment(context, flowController, payer, recipientListModel, filingId), true);
                    } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_S) {
                        flowController.show(new Federal1099SDetailFragment(context, flowController, payer, recipientListModel, filingId), true);
                    }
                } else {
                    // Outside the form workflow, a save always returns to the recipient list of
                    // the same payer.
                    flowController.show(new ManageRecipientFragment(context, flowController, payer), true);
                }
                // The wording comes from the id that validateForm copied from selectedRecipient,
                // so it shows whether the request was an edit, not what the server returned.
                new AppUtils().showToast(context,
                        recipientModel.getRecipientId() > 0 ? "Recipient updated successfully" : "Recipient added successfully");
            } else {
                nextButton.setEnabled(true);
                new AppUtils().showToast(context, "Something went wrong!!");
            }
        }
    };

    /***********Constructor***************/
    public AddRecipientFragment(Context context, FormView flowController, boolean isFormWorkflow, PayerListModel payer, RecipientListModel selectedRecipient,
                                int filingId,boolean openEditOnStart) {
        // selectedRecipient must be non-null because its id is read below. A new recipient is
        // passed with id 0, and any positive id opens the screen in edit mode.
        this.context = context;
        this.flowController = flowController;
        this.isFormWorkflow = isFormWorkflow;
        this.payer = payer;
        this.selectedRecipient = selectedRecipient;
        this.filingId = filingId;
        this.openEditOnStart=openEditOnStart;
        isEditMode = (selectedRecipient.getRecipientId() > 0) ? true : false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Before the layout is built, the flow controller is told which of four screens this is,
        // based on workflow and edit mode: form add, form edit, manage add or manage edit.
        rootView = inflater.inflate(R.layout.fragment_add_recipient, null);
        if (isFormWorkflow) {
            flowController.setResultCallback(isEditMode ? AppConstants.ScreenId.EDIT_RECIPIENTS :
                    AppConstants.ScreenId.ADD_RECIPIENTS);
        } else {
            flowController.setResultCallback(isEditMode ? AppConstants.ScreenId.MANAGE_EDIT_RECIPIENT :
                    AppConstants.ScreenId.MANAGE_ADD_RECIPIENT);
        }
        // Order matters. userAccount must exist before validateForm reads the user id, and
        // bindViews must run before the spinners are filled. Listeners are attached before the
        // fetch, so the fetch callback's form filling fires the watchers; fillFormFromRecipient
        // then resets hasUnsavedChanges.
        loadUserAccount();

        bindViews();
        loadCountryAndStateLists();
        setupListeners();
        fetchRecipients();
        return rootView;
    }

    private void fetchRecipients() {
        // Every hide is paired with a reset in the matching fetch callback, whether the call
        // succeeds or fails.
        flowController.hide();
        RecipientListRequest recipientListRequest = new RecipientListRequest();
        recipientListRequest.getRecipientList(context, payer.getPayerId());
        recipientListRequest.setListener(fetchCallback);
    }


    private void loadCountryAndStateLists() {
        // Both lists are rebuilt from scratch each time the view is created, so their positions
        // always match the spinner adapters set below.
        countryList = new Vector<>();
        stateList = new Vector<>();
        // Uses the default Realm instance and closes it at the end of this method.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        if (realm.where(eif_CountryList.class).findAll().size() > 0) {
            io.realm.RealmResults countryQuery = realm.where(eif_CountryList.class).
                    findAllSorted("CountryName", io.realm.Sort.ASCENDING);
            if (countryQuery.size() > 0) {
                // copyFromRealm makes detached copies, so the list entries stay usable after
                // realm.close() below.
                countryList.addAll(realm.copyFromRealm(countryQuery));
            }
        }

        if (countryList.size() > 0) {
            ArrayList<String> countryNames = new ArrayList<String>();
            // "Select" takes position 0, which shifts every real entry by one. Spinner position 3,
            // for example, is countryList index 2.
            countryNames.add("Select");
            for (eif_CountryList model : countryList) {
                countryNames.add(model.getCountryName());
            }

            countrySpinner.setAdapter(countryNames);
        }


        if (realm.where(eif_StateList.class).findAll().size() > 0) {
            // States are not sorted here, so the spinner follows the stored order, and stateList
            // must keep that same order for the position-minus-one lookups.
            io.realm.RealmResults stateQuery = realm.where(eif_StateList.class).findAll();
            if (stateQuery.size() > 0) {
                stateList.addAll(realm.copyFromRealm(stateQuery));
            }
        }

        if (stateList.size() > 0) {
            ArrayList<String> stateNames = new ArrayList<String>();
            stateNames.add("Select");
            for (eif_StateList model : stateList) {
                stateNames.add(model.getStateName());
            }

            // If no states are stored, no adapter is set and the state spinner stays empty.
            stateSpinner.setAdapter(stateNames);
        }

        realm.close();
    }

    private void loadUserAccount() {
        // Reads the signed-in account from the JSON stored in the session and parses it with Gson.
        // validateForm later copies its user id into every saved recipient.
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        userAccount = new Gson().fromJson(
            sessionStore.getUserAccountJson(this.context), UserAccount.class);
    }

    private void showNewRecipientFields() {
        // Hides the "Or" row and shows its inverse row, which switches the screen from pick-or-add
        // to the entry form.
        orButtonLayout.setVisibility(View.GONE);
        inverseOrButtonLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        addressModel = new ValidateUSPSAddressModel();
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.addRecipientRootLayout);
        einRadio = (RadioButton) rootView.findViewById(R.id.radioButtonEIN);
        ssnRadio = (RadioButton) rootView.findViewById(R.id.radioButtonSSN);

        recipientNameField = rootView.findViewById(R.id.etRecipientName);
        recipientNameContField = rootView.findViewById(R.id.etRecipientNameCont);

        einField = rootView.findViewById(R.id.etEIN);
        confirmEinField = rootView.findViewById(R.id.etConfirmEIN);
        ssnField = rootView.findViewById(R.id.etSSN);
        confirmSsnField = rootView.findViewById(R.id.etConfirmSSN);
        addressField = rootView.findViewById(R.id.etRecipientAddress);
        addressContField = rootView.findViewById(R.id.etRecipientAddressCont);
        cityField = rootView.findViewById(R.id.etRecipientCity);
        foreignCityField = rootView.findViewById(R.id.etForeignCity);

        zipCodeField = rootView.findViewById(R.id.etRecipientZipCode);
        postalCodeField = rootView.findViewById(R.id.etRecipientPostalCode);
        // Plain text input so that foreign postal codes may contain letters.
        postalCodeField.setInputType(InputType.TYPE_CLASS_TEXT);

        contactPhoneField = rootView.findViewById(R.id.etContactPhone);
        faxNumberField = rootView.findViewById(R.id.etFaxNumber);
        emailField = rootView.findViewById(R.id.etEmailAddress);

        backButton = (LinearLayout) rootView.findViewById(R.id.btnRecipientBack);
        nextButton = (LinearLayout) rootView.findViewById(R.id.btnRecipientNext);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.btnRecipientCancel);
        saveOrUpdateButton = rootView.findViewById(R.id.btnRecipientSaveOrUpdate);
        saveLayout = (LinearLayout) rootView.findViewById(R.id.saveLayout);

        AnyTextView Orbutton = (AnyTextView) rootView.findViewById(R.id.Or_button);
        final AnyTextView tintype = (AnyTextView) rootView.findViewById(R.id.lblTinType);
        final AnyTextView lblRecipientState = (AnyTextView) rootView.findViewById(R.id.lblRecipientState);
        final AnyTextView lblRecipientCountry = (AnyTextView) rootView.findViewById(R.id.lblRecipientCountry);

        verifyAddressLink = (AnyTextView) rootView.findViewById(R.id.verifyAddressUSPS);
        // The bitwise OR adds the underline and keeps the link's other paint flags.
        verifyAddressLink.setPaintFlags(verifyAddressLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        verifyAddressLink.setTextColor(ContextCompat.getColor(context, R.color.primaryBlueColor));

        final LinearLayout nameLayout = (LinearLayout) rootView.findViewById(R.id.recipientNameLayout);
        final LinearLayout nameAndTinTitle = (LinearLayout) rootView.findViewById(R.id.nameAndTinTitle);
        final LinearLayout nameLayoutDetails = (LinearLayout) rootView.findViewById(R.id.nameLayoutDetails);
        final LinearLayout recipientNameDetails = (LinearLayout) rootView.findViewById(R.id.recipientNameDetails);
        final LinearLayout tinTypeDetails = (LinearLayout) rootView.findViewById(R.id.tinTypeDetails);
        final LinearLayout recipientAddressDetails = (LinearLayout) rootView.findViewById(R.id.recipientAddressDetails);
        final LinearLayout recipientAddress = (LinearLayout) rootView.findViewById(R.id.recipientAddress);
        final LinearLayout recipientAddressCont = (LinearLayout) rootView.findViewById(R.id.recipientAddressCont);

        cityDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientCityDetails);
        foreignCityDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientForeignCityDetails);
        stateDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientStateDetails);
        countryDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientCountryDetails);
        final LinearLayout recipientContactLayout = (LinearLayout) rootView.findViewById(R.id.recipientContactLayout);

        einDetailsLayout = (LinearLayout) rootView.findViewById(R.id.einDetails);
        ssnDetailsLayout = (LinearLayout) rootView.findViewById(R.id.ssnDetails);
        confirmEinDetailsLayout = (LinearLayout) rootView.findViewById(R.id.confirmEinDetails);
        confirmSsnDetailsLayout = (LinearLayout) rootView.findViewById(R.id.confirmSsnDetails);
        zipCodeDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientZipCodeDetails);
        postalCodeDetailsLayout = (LinearLayout) rootView.findViewById(R.id.recipientPostalCodeDetails);

        stateSpinner = (MaterialSpinner) rootView.findViewById(R.id.recipientStateSpinner);
        countrySpinner = (MaterialSpinner) rootView.findViewById(R.id.recipientCountrySpinner);
        foreignAddressCheckBox = (CheckBox) rootView.findViewById(R.id.foreignAddressCheckbox);
        foreignAddressText = (AnyTextView) rootView.findViewById(R.id.foreignAddressText);

        RadioGroup tinType = (RadioGroup) rootView.findViewById(R.id.tinTypeRadiogroup);


        final LinearLayout addExistingRecipient = (LinearLayout) rootView.findViewById(R.id.addExistingRecipientLayout);

        existingRecipientDropdownLayout = (LinearLayout) rootView.findViewById(R.id.existingRecipientDropdownLayout);
        orButtonLayout = (RelativeLayout) rootView.findViewById(R.id.OrButtonLayout);
        addNewRecipientLayout = (LinearLayout) rootView.findViewById(R.id.addNewRecipientLayout);
        viewDetailLayout = (RelativeLayout) rootView.findViewById(R.id.addRecipientViewDetailLayout);

        clearButton = rootView.findViewById(R.id.clearButton);

        editButton = (ImageView) rootView.findViewById(R.id.editButton);
        recipientNameValue = (AnyTextView) rootView.findViewById(R.id.recipientNameValue);
        recipientAddressValue = (AnyTextView) rootView.findViewById(R.id.recipientAddressValue);
        contactPhoneValue = (AnyTextView) rootView.findViewById(R.id.recipientContactPhoneValue);
        faxValue = (AnyTextView) rootView.findViewById(R.id.recipientContactFaxValue);
        emailValue = (AnyTextView) rootView.findViewById(R.id.recipientContactEmailValue);

        existingRecipientSpinner = (MaterialSpinner) rootView.findViewById(R.id.existingRecipientSpinner);

        nextAndBackLayout = (RelativeLayout) rootView.findViewById(R.id.nextAndBackBtnLayout);
        saveAndCancelLayout = (RelativeLayout) rootView.findViewById(R.id.saveAndCancelBtnLayout);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollViewRecipient);

        callLayout = (LinearLayout) rootView.findViewById(R.id._callLayout);
        mailLayout = (LinearLayout) rootView.findViewById(R.id._mailLayout);
        faxLayout = (LinearLayout) rootView.findViewById(R.id.faxLayout);

        inverseOrButtonLayout = (LinearLayout) rootView.findViewById(R.id.inverseOrButtonLayout);
        optionalDetailLayout = (RelativeLayout) rootView.findViewById(R.id.optionalDetailLayout);
        updateUnsubmittedCheckBox = (CheckBox) rootView.findViewById(R.id.updateUnSubmittedForms);

        payerLabel = (AnyTextView) rootView.findViewById(R.id.lblPayer);
        editPayerButton = (ImageView) rootView.findViewById(R.id.btnEditPayer);

        // The payer label is filled only when both payer and selectedRecipient are present. The
        // second payer name is appended whenever it is non-null, so an empty second name still
        // adds a space.
        if (payer != null && selectedRecipient != null) {
            String payerName;
            if (payer.getPayerName2() != null) {
                payerName = payer.getPayerName() + " " + payer.getPayerName2();
            } else {
                payerName = payer.getPayerName();
            }

            // Builds " (EIN: n)" or " (SSN: n)" from the payer's EIN flag and TIN. It is shown in
            // the text color after the bold payer name.
            String tinString = (payer.getIsPayersEIN() ? " (EIN: " : " (SSN: ") + payer.getPayerFINorSSN() + ")";
            payerLabel.setText(AppUtils.boldText(payerName));
            payerLabel.append(AppUtils.colorText(tinString, ContextCompat.getColor(context, R.color.textColor)));

        }

        // In edit mode the update-unsubmitted option starts visible and checked. validateForm
        // needs both states to set the recipient-changes flag.
        if (this.isEditMode) {
            updateUnsubmittedCheckBox.setVisibility(View.VISIBLE);
            updateUnsubmittedCheckBox.setChecked(true);
        }

        attachFieldWatchers();

    }


    private void attachFieldWatchers() {

        // One watcher is shared by the seven plain text fields. Typing any character marks the
        // form changed. Emptying a field marks it changed only when editing an existing recipient,
        // and uses |= so it never clears an existing flag. For example, on a new recipient, typing
        // "A" and deleting it leaves the flag true.
        fieldWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0;
                }
            }
        };


        recipientNameField.addTextChangedListener(fieldWatcher);
        recipientNameContField.addTextChangedListener(fieldWatcher);
        addressField.addTextChangedListener(fieldWatcher);
        addressContField.addTextChangedListener(fieldWatcher);
        cityField.addTextChangedListener(fieldWatcher);
        foreignCityField.addTextChangedListener(fieldWatcher);
        emailField.addTextChangedListener(fieldWatcher);
    }


    private void submitRecipient() {
        // Sends recipientModel exactly as validateForm last filled it. Every path that reaches
        // here, either directly or through ignoreAddressErrors, has already run validateForm.
        flowController.hide();
        RecipientSaveRequest saveRequest = new RecipientSaveRequest();
        saveRequest.setListener(saveCallback);
        saveRequest.saveRecipient(context, recipientModel);
    }

    private void prepareAddressValidation() {
        // At least one of the address lines, city, a chosen state or ZIP must be filled. When all
        // are empty, the user gets an "Enter an Address" alert and no request is made.
        if (AppUtils.isNotEmpty(addressField.getText().toString())
            || AppUtils.isNotEmpty(addressContField.getText().toString())
            || AppUtils.isNotEmpty(cityField.getText().toString())
            || stateSpinner.getSelectedItemPosition() != 0
            || AppUtils.isNotEmpty(zipCodeField.getText().toString())) {
            // The model is rebuilt from the current fields on every check, so edits made after an
            // earlier check are always sent.
            if (selectedRecipient != null) {
                addressModel = new ValidateUSPSAddressModel();
                addressModel.setAddress1(AppUtils.nullToEmpty(addressField.getText().toString()));
                addressModel.setAddress2(AppUtils.nullToEmpty(addressContField.getText().toString()));
                addressModel.setCity(AppUtils.nullToEmpty(cityField.getText().toString()));
                // The state name comes from the spinner position through AppUtils, and StateId
                // stores that spinner position itself rather than a stateList entry's id.
                addressModel.setState(AppUtils.nullToEmpty(AppUtils.getStateName(stateSpinner.getSelectedItemPosition())));
                addressModel.setStateId(stateSpinner.getSelectedItemPosition());
                addressModel.setZip(AppUtils.nullToEmpty(zipCodeField.getText().toString()));
                startUspsValidation();
            }
        } else {
            AppUtils.showAlertDialog(true, this.context, "Enter an Address", "",
                                  false, null);
        }
    }


    private void confirmDiscardChanges() {
        // Asks before leaving with unsaved input. The start callback goes to the payer screen in
        // dashboard mode when the network is available, and the stop callback leaves this screen
        // as it is.
        AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage),
            "", true, new Lifecycle() {
                @Override
                public void start() {
                    if (AppUtils.isNetworkAvailable()) {
                        flowController.show(new AddPayerFragment(context, flowController,
                            true, payer, selectedRecipient, filingId,
                            AppConstants.ScreenId.DASHBOARD,false), false);
                    }
                }

                @Override
                public void stop() {

                }
            });
    }

/************************************LogicMethods*****************************************/

    private boolean validateForm() {
        // Checks every field, with no early return. Each failure sets an error and calls
        // focusInvalidField, and each valid value is copied into recipientModel, so the model can
        // be partly updated when this returns false. The result is true only if no check failed.
        boolean isValid = true;

        if (!AppUtils.isNotEmpty(recipientNameField.getText().toString())) {
            recipientNameField.setError("Name is required");
            focusInvalidField(recipientNameField);
            isValid = false;
        } else {
            recipientModel.setRecipientName1099(AppUtils.nullToEmpty(recipientNameField.getText().toString()));
        }

        // The recipient type is always written as 1 for every save from this screen.
        recipientModel.setRecipientType(1);

        // An empty second name is saved as "" rather than left from an earlier validation.
        if (AppUtils.isNotEmpty(recipientNameContField.getText().toString())) {
            recipientModel.setRecipientName21099(AppUtils.nullToEmpty(recipientNameContField.getText().toString()));
        } else {
            recipientModel.setRecipientName21099("");
        }

        // The SSN branch runs when the SSN radio is checked. Otherwise the EIN branch below runs,
        // and recipientModel's EIN flag records which branch was used.
        if (ssnRadio.isChecked()) {
            if (!AppUtils.isNotEmpty(ssnField.getText().toString())) {
                ssnField.setError("TIN is required");
                focusInvalidField(ssnField);
                isValid = false;
            } else if (AppUtils.isValidSsn(ssnField.getText().toString())) {
                // A duplicate is a listed recipient whose stored TIN text equals the entered text
                // but whose id differs. For example, when editing id 7, matching only id 7 is not
                // a duplicate, while matching id 9 is.
                if(recipientList != null && recipientList.size() > 0) {
                    boolean isRecipientExists = false;
                    for(RecipientListModel model : recipientList) {
                        if(model.getRecipientSSN().equals(ssnField.getText().toString())) {
                            if (selectedRecipient.getRecipientId() != model.getRecipientId())
                                isRecipientExists = true;
                        }
                    }
                    if(isRecipientExists) {
                        if(isFormWorkflow)
                            new AppUtils().showToast(context, "Another Recipient already exist with same EIN/SSN. Pick from the payer list above to pull up the information.");
                        else
                            new AppUtils().showToast(context, "Another Recipient already exist with same EIN/SSN.");
                        // A duplicate blocks the save with a toast only. The SSN field gets no
                        // error text, and the toast wording depends on the workflow.
                        isValid = false;
                    } else {
                        recipientModel.setRecipientSSN(ssnField.getText().toString());
                    }
                }
            } else {
                ssnField.setError("Enter valid Payer TIN");
                focusInvalidField(ssnField);
                isValid = false;
            }

            if (!AppUtils.isNotEmpty(confirmSsnField.getText().toString())) {
                confirmSsnField.setError("Confirm TIN is required");
                focusInvalidField(confirmSsnField);
                isValid = false;
            } else if (confirmSsnField.getText().toString().length() >= 10 || AppUtils.isValidSsn(confirmSsnField.getText().toString())) {
                String ssnText = AppUtils.nullToEmpty(ssnField.getText().toString());
                String confirmSsnText = confirmSsnField.getText().toString();
                if (ssnText.equals(confirmSsnText)) {
                    confirmSsnField.setError(null);
                    // Writes the TIN from the confirm field. It is equal to the main field here,
                    // and this is where the TIN reaches the model when recipientList is empty.
                    recipientModel.setRecipientSSN(confirmSsnField.getText().toString());
                } else {
                    confirmSsnField.setError("Confirm TIN must be same as actual TIN");
                    focusInvalidField(confirmSsnField);
                    isValid = false;
                }
            } else {
                confirmSsnField.setError("Enter valid Payer TIN");
                focusInvalidField(confirmSsnField);
                isValid = false;
            }

            recipientModel.setIsRecipientsEIN(false);
        } else {
            // The EIN branch mirrors the SSN branch, using the EIN check and the same duplicate
            // rule against the stored TIN strings.
            if (!AppUtils.isNotEmpty(einField.getText().toString())) {
                einField.setError("TIN is required");
                focusInvalidField(einField);
                isValid = false;
            } else if (AppUtils.isValidEin(einField.getText().toString())) {
                if(recipientList != null && recipientList.size() > 0) {
                    boolean isRecipientExists = false;
                    for(RecipientListModel model : recipientList) {
                        if(model.getRecipientSSN().equals(einField.getText().toString())) {
                            if (selectedRecipient.getRecipientId() != model.getRecipientId())
                                isRecipientExists = true;
                        }
                    }
                    if(isRecipientExists) {
                        if(isFormWorkflow)
                            new AppUtils().showToast(context, "Another Recipient already exist with same EIN/SSN. Pick from the payer list above to pull up the information.");
                        else
                            new AppUtils().showToast(context, "Another Recipient already exist with same EIN/SSN.");
                        isValid = false;
                    } else {
                        recipientModel.setRecipientSSN(einField.getText().toString());
                    }
                }
            } else {
                einField.setError("Enter valid Payer TIN");
                focusInvalidField(einField);
                isValid = false;
            }

            if(!AppUtils.isNotEmpty(confirmEinField.getText().toString())) {
                confirmEinField.setError("Confirm TIN is required");
                focusInvalidField(confirmEinField);
                isValid = false;
            } else if (confirmEinField.getText().toString().length() >= 10 || AppUtils.isValidEin(confirmEinField.getText().toString())) {
                String einText = AppUtils.nullToEmpty(einField.getText().toString());
                String confirmEinText = confirmEinField.getText().toString();
                if(einText.equals(confirmEinText)) {
                    confirmEinField.setError(null);
                    recipientModel.setRecipientSSN(confirmEinField.getText().toString());
                }else {
                    confirmEinField.setError("Confirm TIN must be same as actual TIN");
                    focusInvalidField(confirmEinField);
                    isValid = false;
                }
            } else {
                confirmEinField.setError("Enter valid Payer TIN");
                focusInvalidField(confirmEinField);
                isValid = false;
            }

            recipientModel.setIsRecipientsEIN(true);
        }

        // The first address line is required for both domestic and foreign addresses.
        if(!AppUtils.isNotEmpty(addressField.getText().toString()))
        {
            addressField.setError("Address is required");
            focusInvalidField(addressField);
            isValid = false;
        }else{
            recipientModel.setRecipientAddress1(AppUtils.nullToEmpty(addressField.getText().toString()));
        }

        // A domestic address needs city, state and ZIP. A foreign address needs country,
        // city-or-state and postal code. Each side sets the foreign flag accordingly.
        if(!foreignAddressCheckBox.isChecked()) {
            if(!AppUtils.isNotEmpty(cityField.getText().toString())) {
                cityField.setError("City is required");
                focusInvalidField(cityField);
                isValid = false;
            } else {
                recipientModel.setRecipientCity(AppUtils.nullToEmpty(cityField.getText().toString()));
            }

            // Position 0 is the "Select" entry, so only a real state passes.
            if(AppUtils.isNotEmpty(String.valueOf(stateSpinner.getSelectedItemPosition())) && stateSpinner.getSelectedItemPosition() == 0){
                stateSpinner.setError("State is required");
                focusInvalidField(stateSpinner);

                isValid = false;
            } else {
                // Spinner position p maps to stateList index p - 1. For example, position 3 stores
                // the id of stateList entry 2. Domestic recipients always get country id 1.
                recipientModel.setRecipientStateId(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateId());
                recipientModel.setRecipientCountryId(1);
            }

            if(!AppUtils.isNotEmpty(zipCodeField.getText().toString())) {
                zipCodeField.setError("Zip Code is required");
                focusInvalidField(zipCodeField);
                isValid = false;
            } else if(zipCodeField.getText().length() >= 5 && AppUtils.isValidZipCode(zipCodeField.getText().toString())) {
                recipientModel.setRecipientZipCode(AppUtils.nullToEmpty(zipCodeField.getText().toString()));
            } else {
                zipCodeField.setError("Enter valid Zip code or Zip Code with 4 digit extension");
                focusInvalidField(zipCodeField);
                isValid = false;
            }

            recipientModel.setIsForeignAddress(false);
        } else {
            // Position 0 of the country spinner is "Select" and fails. Any other position p stores
            // countryList entry p - 1.
            if(AppUtils.isNotEmpty(String.valueOf(countrySpinner.getSelectedItemPosition())) && countrySpinner.getSelectedItemPosition() == 0) {
                countrySpinner.setError("Select Country");
                focusInvalidField(countrySpinner);

                isValid = false;
            } else {
                recipientModel.setRecipientCountryId(countryList.get(countrySpinner.getSelectedItemPosition() - 1).getCountryId());
            }

            if(!AppUtils.isNotEmpty(foreignCityField.getText().toString())) {
                foreignCityField.setError("Enter City or State");
                focusInvalidField(foreignCityField);

                isValid = false;
            } else {
                recipientModel.setRecipientCity(AppUtils.nullToEmpty(foreignCityField.getText().toString()));
            }

            if(!AppUtils.isNotEmpty(postalCodeField.getText().toString())) {
                postalCodeField.setError("Enter postal code");
                focusInvalidField(postalCodeField);

                isValid = false;
            } else {
                recipientModel.setRecipientZipCode(AppUtils.nullToEmpty(postalCodeField.getText().toString()));
            }

            recipientModel.setIsForeignAddress(true);
        }

        // An empty second address line is saved as "" so that an earlier value is cleared.
        if(AppUtils.isNotEmpty(addressContField.getText().toString())) {
            recipientModel.setRecipientAddress2(AppUtils.nullToEmpty(addressContField.getText().toString()));
        } else {
            recipientModel.setRecipientAddress2("");
        }

        // Each save carries the signed-in user's id and the current payer's id.
        recipientModel.setUserId(userAccount.getUserId());
        recipientModel.setPayerId(payer.getPayerId());

        // The phone number is optional. A non-empty value must pass the phone check, and its
        // second character must not be '0'. With the "(xxx)" display format, that character is the
        // first digit, so "(012) 345-6789" is rejected.
        if(AppUtils.isNotEmpty(contactPhoneField.getText().toString())) {
            if(AppUtils.isValidPhoneNumber(contactPhoneField.getText().toString())) {
                if(contactPhoneField.getText().toString().length() > 1 && contactPhoneField.getText().charAt(1) == '0') {
                    contactPhoneField.setError("Don't enter Zero at 1st character");
                    focusInvalidField(contactPhoneField);

                    isValid = false;
                } else
                    recipientModel.setRecipientTelephoneNumber(AppUtils.nullToEmpty(contactPhoneField.getText().toString()));
            } else {
                contactPhoneField.setError("Enter valid Phone Number");
                focusInvalidField(contactPhoneField);

                isValid = false;
            }
        } else {
            recipientModel.setRecipientTelephoneNumber("");
        }

        // The fax number is optional and never fails validation: an empty or invalid value is
        // saved as "".
        if(AppUtils.isNotEmpty(faxNumberField.getText().toString()) && AppUtils.isValidPhoneNumber(faxNumberField.getText().toString())) {
            recipientModel.setFaxNumber(AppUtils.nullToEmpty(faxNumberField.getText().toString()));
        } else {
            recipientModel.setFaxNumber("");
        }

        if(AppUtils.isNotEmpty(emailField.getText().toString())) {
            // The email is lowercased before it is checked and saved. An empty email is saved as
            // "".
            if(AppUtils.isValidEmail(emailField.getText().toString().toLowerCase())) {
                recipientModel.setRecipientEmailAddress(AppUtils.nullToEmpty(emailField.getText().toString().toLowerCase()));
            } else {
                AppUtils.showFieldError(getString(R.string.validEmailAddressIsRequired), emailField);
                focusInvalidField(emailField);
                isValid = false;
            }
        } else {
            recipientModel.setRecipientEmailAddress("");
        }

        recipientModel.setIsW2(false);
        recipientModel.setIs1099(true);
        // The recipient-changes flag is sent only when the update-unsubmitted option is both
        // visible and checked.
        if(updateUnsubmittedCheckBox.getVisibility() == View.VISIBLE && updateUnsubmittedCheckBox.isChecked()) {
            recipientModel.setRecipientChanges(true);
        } else {
            recipientModel.setRecipientChanges(false);
        }
        // Copies the id of the recipient being edited, or 0 for a new one. The save callback reads
        // this id to choose its toast text.
        recipientModel.setRecipientId(selectedRecipient.getRecipientId());


        return isValid;
    }

    private void handleAddressValidation(ValidateUSPSAddressModel addressModel) {
        // Acts on the USPS match code, ignoring case: "Match", "NRF" or "SUGSTN". A null model or
        // any other code does nothing further.
        if (addressModel != null) {
            if (addressModel.getMatchaddr().equalsIgnoreCase("Match")) {
                // validate and save
                if(ignoreAddressErrors) {
                    submitRecipient();
                } else {
                    flowController.reset();
                    AppUtils.showAlertDialog(true, context,
                            "You have entered valid address \n " +
                                    AppUtils.formatAddress(addressModel.getAddress1(),addressModel.getAddress2(),
                                            addressModel.getCity(),addressModel.getState(),
                                            addressModel.getZip()), "VALID ADDRESS",
                            false, null);
                }
            } else if (addressModel.getMatchaddr().equalsIgnoreCase("NRF")) {
                // Address not found
                flowController.reset();
                showInvalidAddressDialog(addressModel);
            } else if (addressModel.getMatchaddr().equalsIgnoreCase("SUGSTN")) {
                //Dialog for suggestion
                flowController.reset();
                showAddressSuggestionDialog(addressModel);

            }
        }
    }

    /***********UI Methods*****************/
    private void showInvalidAddressDialog(final ValidateUSPSAddressModel validateUSPSAddressModel) {
        // A full-size, non-cancelable dialog with a transparent background. Only its own buttons
        // dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invalid_address);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        final ImageView closeBtn = (ImageView) dialog.findViewById(R.id.imgCloseDialogInvalid);
        final TextView invalidAddLbl = (AnyTextView) dialog.findViewById(R.id.lblInValidAddress);
        final TextView fixAnyWayBtn = (AnyTextView) dialog.findViewById(R.id.btnFixItanyWay);
        final TextView fixItBtn = (AnyTextView) dialog.findViewById(R.id.btnFixIt);

        if(validateUSPSAddressModel != null) {
            // Shows the address the service returned, but takes the ZIP from the user's field.
            invalidAddLbl.setText(AppUtils.formatAddress(validateUSPSAddressModel.getAddress1(),
                    AppUtils.nullToEmpty(validateUSPSAddressModel.getAddress2()),validateUSPSAddressModel.getCity(),
                    validateUSPSAddressModel.getState(),AppUtils.nullToEmpty(zipCodeField.getText().toString())));
        }
        // On the Next path the main button becomes "Ignore and Continue" and a second dismiss
        // button appears. From the verify link only "Fix It" shows, and it just closes the dialog.
        if(ignoreAddressErrors) {
            fixAnyWayBtn.setVisibility(View.VISIBLE);
            fixItBtn.setText("Ignore and Continue");
        } else {
            fixAnyWayBtn.setVisibility(View.GONE);
            fixItBtn.setText("Fix It");
        }

        fixItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the address as entered, despite the not-found result, and hides the flow
                // controller while the save runs.
                if (ignoreAddressErrors) {
                    flowController.hide();
                    dialog.dismiss();
                    submitRecipient();
                } else {
                    dialog.dismiss();
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        fixAnyWayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.halfScreenDialogAnim;
        dialog.show();
    }

    private void showAddressSuggestionDialog(final ValidateUSPSAddressModel validateUSPSAddressModel) {
        // Shows the address as entered next to the USPS suggestion and lets the user pick one with
        // two radio buttons.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_suggestion_usps_address);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        final TextView cancelBtn = (AnyTextView)dialog.findViewById(R.id.etCancelBtn);
        final TextView okBtn = (AnyTextView) dialog.findViewById(R.id.etOkBtn);
        final TextView lblYouEnterAddress =(AnyTextView)dialog.findViewById(R.id.lblAddressYouEntered);
        final TextView lblVerifiedAddress =(AnyTextView)dialog.findViewById(R.id.lblAddressVerified);
        final RadioButton rbEnteredAddress = (RadioButton)dialog.findViewById(R.id.rbAddressYouEnter);
        final RadioButton rbVerifiedAddress =(RadioButton)dialog.findViewById(R.id.rbVerifiedAddress);

        // The entered address takes its state name from the spinner position through AppUtils, the
        // same way prepareAddressValidation does.
        String yourEnteredAddress = AppUtils.formatAddress(AppUtils.nullToEmpty(addressField.getText().toString()),
                AppUtils.nullToEmpty(addressContField.getText().toString()), AppUtils.nullToEmpty(cityField.getText().toString()),
                AppUtils.getStateName(stateSpinner.getSelectedItemPosition()), AppUtils.nullToEmpty(zipCodeField.getText().toString()));
        String refinedSuggestedAddress = AppUtils.formatAddress(validateUSPSAddressModel.getAddress1(), validateUSPSAddressModel.getAddress2(),
                validateUSPSAddressModel.getCity(), validateUSPSAddressModel.getState(),
                validateUSPSAddressModel.getZip());

        lblYouEnterAddress.setText(yourEnteredAddress);
        lblVerifiedAddress.setText(refinedSuggestedAddress);

        // The two buttons are kept opposite by hand. Checking one unchecks the other, and
        // unchecking one checks the other, so after any change exactly one is checked.
        rbEnteredAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbEnteredAddress.setChecked(true);
                    rbVerifiedAddress.setChecked(false);
                } else {
                    rbEnteredAddress.setChecked(false);
                    rbVerifiedAddress.setChecked(true);
                }
            }
        });
        rbVerifiedAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbEnteredAddress.setChecked(false);
                    rbVerifiedAddress.setChecked(true);
                } else {
                    rbEnteredAddress.setChecked(true);
                    rbVerifiedAddress.setChecked(false);
                }
            }
        });

        // Tapping either address label selects its radio button.
        lblYouEnterAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbEnteredAddress.setChecked(true);
            }
        });

        lblVerifiedAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbVerifiedAddress.setChecked(true);
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unless "entered" is checked, the suggestion is copied into the form and Next is
                // clicked again. That runs validation and a new USPS check on the corrected
                // address, and from the verify link it also turns ignoreAddressErrors on.
                if (!rbEnteredAddress.isChecked()) {
                    addressField.setText(AppUtils.nullToEmpty(validateUSPSAddressModel.getAddress1()));
                    addressContField.setText(AppUtils.nullToEmpty(validateUSPSAddressModel.getAddress2()));
                    cityField.setText(AppUtils.nullToEmpty(validateUSPSAddressModel.getCity()));

                    // Only the first space-separated word of the returned state is looked up. A
                    // position of 0 or less falls back to "Select".
                    String[] State = validateUSPSAddressModel.getState().split(" ");
                    stateSpinner.setSelection((AppUtils.getStatePosition(State[0])) > 0 ? AppUtils.getStatePosition(State[0]) : 0);

                    // ZIP and ZIP+4 are joined with a hyphen when the +4 part is present. For
                    // example, "12345" and "6789" give "12345-6789". Otherwise the 5-digit ZIP is
                    // used alone.
                    String zipCode = AppUtils.isNotEmpty(validateUSPSAddressModel.getZipPlus4()) ? (validateUSPSAddressModel.getZip() + "-" + validateUSPSAddressModel.getZipPlus4()) : validateUSPSAddressModel.getZip();
                    zipCodeField.setText(zipCode);
                    nextButton.performClick();
                } else if (ignoreAddressErrors) {
                    submitRecipient();
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.halfScreenDialogAnim;
        dialog.show();
    }

    private void setupListeners() {
        // Opens the payer editor in edit-payer mode and passes along the current recipient and
        // filing id.
        editPayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowController.show(new AddPayerFragment(context, flowController, true,
                        payer, selectedRecipient, filingId, AppConstants.ScreenId.EDIT_PAYER,true), false);
            }
        });

        verifyAddressLink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable()) {

                    // Resets the flag, so that a check started from this link never ends in a
                    // save.
                    ignoreAddressErrors = false;
                    prepareAddressValidation();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onNextClicked, so any USPS result or dialog choice on this path can
                // go on to save.
                ignoreAddressErrors=true;
                onNextClicked();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selected recipient for editing with update-unsubmitted checked. The
                // spinner position is used directly as the recipientList index.
                updateUnsubmittedCheckBox.setVisibility(View.VISIBLE);
                updateUnsubmittedCheckBox.setChecked(true);
                if(existingRecipientSpinner.getSelectedItemPosition() >= 0) {
                    fillFormFromRecipient(recipientList.get(existingRecipientSpinner.getSelectedItemPosition()), existingRecipientSpinner.getSelectedItemPosition());
                }
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Used by the save/cancel row on the manage screen. It saves after validation
                // without the USPS check.
                if(validateForm()) {
                    if(AppUtils.isNetworkAvailable()) {
                        submitRecipient();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to the recipient list without asking, even with unsaved input.
                flowController.show(new ManageRecipientFragment(context, flowController, payer), false);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        foreignAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox fires its own listener, which sets the flag and switches
                // layouts. The lines after it then override the flag by this rule: on an existing
                // recipient only a checked state counts as a change, and on a new one any toggle
                // does.
                foreignAddressCheckBox.setChecked(!foreignAddressCheckBox.isChecked());
                if(selectedRecipient.getRecipientId() > 0) {
                    hasUnsavedChanges = foreignAddressCheckBox.isChecked() ? true : false;
                } else {
                    hasUnsavedChanges = true;
                }
            }
        });

        this.ssnRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switching to SSN counts as a change only for an existing recipient. Switching
                // away from SSN always counts.
                if(b) {
                    hasUnsavedChanges = selectedRecipient.getRecipientId() > 0 ? true : false;
                } else {
                    hasUnsavedChanges = true;
                }

                if (ssnRadio.isChecked()) {
                    einDetailsLayout.setVisibility(View.GONE);
                    ssnDetailsLayout.setVisibility(View.VISIBLE);
                    confirmEinDetailsLayout.setVisibility(View.GONE);
                    confirmSsnDetailsLayout.setVisibility(View.VISIBLE);
                    if(AppUtils.isNotEmpty(einField.getText().toString())) {
                        // Moves any EIN digits into the SSN fields with separators removed, so
                        // "12-34" becomes "1234", and puts the cursor at the end. The SSN watcher
                        // then applies its own mask.
                        ssnField.setText(einField.getText().toString().replaceAll("[^0-9]+", ""));
                        ssnField.setSelection(ssnField.getText().length());
                    }
                    if(AppUtils.isNotEmpty(confirmEinField.getText().toString())) {
                        confirmSsnField.setText(confirmEinField.getText().toString().replaceAll("[^0-9]+", ""));
                        confirmSsnField.setSelection(confirmSsnField.getText().length());
                    }
                }
            }
        });

        einRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any EIN radio change marks the form changed. When EIN is checked, SSN digits are
                // copied over with separators removed, mirroring the SSN listener.
                hasUnsavedChanges = true;
                if (einRadio.isChecked()) {
                    einDetailsLayout.setVisibility(View.VISIBLE);
                    ssnDetailsLayout.setVisibility(View.GONE);
                    confirmEinDetailsLayout.setVisibility(View.VISIBLE);
                    confirmSsnDetailsLayout.setVisibility(View.GONE);
                    if(AppUtils.isNotEmpty(ssnField.getText().toString())) {
                        einField.setText(ssnField.getText().toString().replaceAll("[^0-9]+", ""));
                        einField.setSelection(einField.getText().length());
                    }
                    if(AppUtils.isNotEmpty(confirmSsnField.getText().toString())) {
                        confirmEinField.setText(confirmSsnField.getText().toString().replaceAll("[^0-9]+", ""));
                        confirmEinField.setSelection(confirmEinField.getText().length());
                    }
                }
            }
        });

        this.foreignAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking foreign always counts as a change. Unchecking counts only for an
                // existing recipient. The layouts then swap between the domestic fields (city,
                // state, ZIP) and the foreign fields (city, country, postal code).
                if(b) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges = selectedRecipient.getRecipientId() > 0 ? true : false;
                }

                if(foreignAddressCheckBox.isChecked()) {
                    cityDetailsLayout.setVisibility(View.GONE);
                    foreignCityDetailsLayout.setVisibility(View.VISIBLE);
                    stateDetailsLayout.setVisibility(View.GONE);
                    countryDetailsLayout.setVisibility(View.VISIBLE);
                    postalCodeDetailsLayout.setVisibility(View.VISIBLE);
                    zipCodeDetailsLayout.setVisibility(View.GONE);
                } else if (!foreignAddressCheckBox.isChecked()) {
                    cityDetailsLayout.setVisibility(View.VISIBLE);
                    foreignCityDetailsLayout.setVisibility(View.GONE);
                    stateDetailsLayout.setVisibility(View.VISIBLE);
                    countryDetailsLayout.setVisibility(View.GONE);
                    postalCodeDetailsLayout.setVisibility(View.GONE);
                    zipCodeDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        this.contactPhoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same flag rule as the shared field watcher, then reformats the
                // number as digits are typed.
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
                formatPhoneDisplay(contactPhoneField);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        this.faxNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fax field uses the same flag rule and is formatted by formatPhoneInput,
                // which shares the phoneFormatReady flag with the phone field's formatter.
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
                formatPhoneInput(faxNumberField);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        this.einField.addTextChangedListener(new TextWatcher() {
            // These two values carry state from beforeTextChanged to afterTextChanged for one
            // edit. They decide whether the EIN mask is reapplied and where the cursor goes
            // afterwards.
            boolean shouldFormat = true;
            int selectionPosition = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
                // The mask is reapplied for pure typing (count 0) or for deleting one character at
                // index 3 or lower. For example, deleting the character at index 6 skips
                // reformatting so the deletion stands.
                shouldFormat = (count == 0 || (count == 1 && start <= 3)) ? true : false;
                // Deleting the single character at index 3 of text longer than 4 places the cursor
                // at 4 once the mask is reapplied.
                selectionPosition = (start == 3 && count == 1 && s.length() > 4) ? 4 : 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(shouldFormat) {
                    AppUtils.applyEinMask(einField, s, this);
                }

                if(selectionPosition == 4) {
                    einField.setSelection(4);
                }
            }
        });

        this.confirmEinField.addTextChangedListener(new TextWatcher() {
            boolean shouldFormat = true;
            int selectionPosition = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 // Same rule as the EIN field: reformat on typing or on a one-character deletion
                 // at index 3 or lower, and place the cursor at 4 after such a deletion at index
                 // 3.
                 shouldFormat = (count == 0 || (count == 1 && start <= 3)) ? true : false;
                selectionPosition = (start == 3 && count == 1 && s.length() > 4) ? 4 : 0;

                if (s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldFormat) {
                    AppUtils.applyEinMask(confirmEinField, s, this);
                }

                if (selectionPosition == 4) {
                    confirmEinField.setSelection(4);
                }
            }
        });

        this.ssnField.addTextChangedListener(new TextWatcher() {
            boolean shouldFormat = true;
            int selectionPosition = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The SSN variant reformats on typing or on a one-character deletion at index 4 or
                // lower. It keeps the cursor at 5 or 8 after a deletion at index 4 or 7
                // respectively, when the text is long enough.
                shouldFormat = (count == 0 || (count == 1 && start <= 4)) ? true : false;
                selectionPosition = (start == 4 && count == 1 && s.length() > 5) ? 5 :
                                    (start == 7 && count == 1 && s.length() > 8) ? 8 : 0;
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(shouldFormat) {
                    AppUtils.applySsnMask(ssnField, s, this);
                }

                if(selectionPosition == 5) {
                    ssnField.setSelection(5);
                } else if(selectionPosition == 8) {
                    ssnField.setSelection(8);
                }
            }
        });

        this.confirmSsnField.addTextChangedListener(new TextWatcher() {
            boolean shouldFormat = true;
            int selectionPosition = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same rule as the SSN field: reformat on typing or on a one-character deletion at
                // index 4 or lower, with the cursor kept at 5 or 8.
                shouldFormat = (count == 0 || (count == 1 && start <= 4)) ? true : false;
                selectionPosition = (start == 4 && count == 1 && s.length() > 5) ? 5 :
                                    (start == 7 && count == 1 && s.length() > 8) ? 8 : 0;

                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(shouldFormat) {
                    AppUtils.applySsnMask(confirmSsnField, s, this);
                }

                if(selectionPosition == 5) {
                    confirmSsnField.setSelection(5);
                } else if(selectionPosition == 8) {
                    confirmSsnField.setSelection(8);
                }
            }
        });

        this.zipCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
                // Formatting is left to AppUtils, which gets the field and the start index of the
                // change.
                AppUtils.formatZipCode(zipCodeField, start);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.postalCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    hasUnsavedChanges = true;
                } else {
                    hasUnsavedChanges |= selectedRecipient.getRecipientId() > 0 ? true : false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        this.existingRecipientSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(final int position, View view) {
                // With unsaved input, switching recipients first asks for confirmation. The start
                // callback applies the pick and shows its summary, and the stop callback resets
                // the dropdown to "Select Recipient".
                if(hasUnsavedChanges) {
                    AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage),
                            "", true, new Lifecycle() {
                                @Override
                                public void start() {
                                    selectedRecipient = recipientList.get(position);
                                    updateLayoutVisibility(position, false);
                                    onRecipientSelected(position);
                                }

                                @Override
                                public void stop() {
                                    existingRecipientSpinner.setSelection(0);
                                    existingRecipientSpinner.setText("Select Recipient");
                                }
                            });
                } else {
                    // Without unsaved input the pick applies at once, and the position is used as
                    // the recipientList index.
                    selectedRecipient = recipientList.get(position);
                    updateLayoutVisibility(position, false);
                    onRecipientSelected(position);
                }

            }
        });

        this.stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                // Picking "Select" on a new recipient is not a change. Any real state, or any pick
                // while editing an existing recipient, is.
                if(position != 0 || selectedRecipient.getRecipientId() != 0) {
                    hasUnsavedChanges = true;
                }
            }
        });

        this.countrySpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                if(position != 0 || selectedRecipient.getRecipientId() != 0) {
                    hasUnsavedChanges = true;
                }
            }
        });

        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new recipient: id 0, flag cleared, dropdown text reset and fields
                // emptied. onRecipientSelected(-1) then clears the form once more.
                hasUnsavedChanges = false;
                selectedRecipient = new RecipientListModel();
                selectedRecipient.setRecipientId(0);
                existingRecipientSpinner.setText("Select Recipient");
                updateLayoutVisibility(0, true);
                clearForm();
                onRecipientSelected(-1);
            }
        });
    }

    private void onNextClicked() {
        // When the summary card is showing, Next skips validation and saving and opens the form
        // fragment for the current form type with the already-saved selectedRecipient.
        if(viewDetailLayout.isShown()) {
            if (flowController.getProgressCallback() == AppConstants.FormType._1099_MISC) {
                flowController.show(new Form1099MISCFragment(context, flowController, payer, selectedRecipient, filingId), true);
            } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_INT) {
                flowController.show(new Form1099IntFederalFragment(context, flowController, payer, selectedRecipient, filingId), true);
            } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_DIV) {
                flowController.show(new Form1099DivFederalFragment(context, flowController, payer, selectedRecipient, filingId), true);
            } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_R) {
                flowController.show(new AddFederalDetail1099RFragment(context, flowController, payer, selectedRecipient, filingId), true);
            } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_B) {
                flowController.show(new FederalDetail1099BFragment(context, flowController, payer, selectedRecipient, filingId), true);
            } else if (flowController.getProgressCallback() == AppConstants.FormType._1099_S) {
                flowController.show(new Federal1099SDetailFragment(context, flowController, payer, selectedRecipient, filingId), true);
            }
        } else {
            if (validateForm()) {
                if (AppUtils.isNetworkAvailable()) {
                    // A foreign address skips the USPS check and saves at once. A domestic one
                    // goes through prepareAddressValidation, where ignoreAddressErrors lets a
                    // match or a dialog choice save.
                    if(foreignAddressCheckBox.isChecked()) {
                        flowController.hide();
                        submitRecipient();
                    } else {
                        prepareAddressValidation();
                    }
                }
            } else {
                // On a validation failure Next is explicitly enabled so that the user can retry.
                nextButton.setEnabled(true);
            }
        }
    }

    private void startUspsValidation() {
        // Sends the addressModel built by prepareAddressValidation. The result arrives in
        // addressValidationCallback, whose reset pairs with this hide.
        flowController.hide();
        ValidateUspsAddressApi validateUspsAddressApi = new ValidateUspsAddressApi();
        validateUspsAddressApi.validateUspsAddress(context, addressModel);
        validateUspsAddressApi.setListener(addressValidationCallback);
    }

    private void updateLayoutVisibility(int position, boolean clearForm) {
        // With clearForm on the manage screen, only the entry form with save/cancel is shown. With
        // clearForm in the form workflow, the method falls through to the pick-or-add state at the
        // bottom.
        if(clearForm) {
            if(!isFormWorkflow) {
                existingRecipientDropdownLayout.setVisibility(View.GONE);
                orButtonLayout.setVisibility(View.GONE);
                inverseOrButtonLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                addNewRecipientLayout.setVisibility(View.VISIBLE);
                viewDetailLayout.setVisibility(View.GONE);
                nextAndBackLayout.setVisibility(View.GONE);
                saveAndCancelLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // A position of 0 or higher shows the summary state with next/back. Any other value
            // below -1 returns with nothing changed. Only -1 clears the form and shows the
            // pick-or-add state.
            if(position != -1) {
                if(position >= 0) {
                    existingRecipientDropdownLayout.setVisibility(View.VISIBLE);
                    orButtonLayout.setVisibility(View.GONE);
                    inverseOrButtonLayout.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    addNewRecipientLayout.setVisibility(View.GONE);
                    viewDetailLayout.setVisibility(View.VISIBLE);
                    nextAndBackLayout.setVisibility(View.VISIBLE);
                    saveAndCancelLayout.setVisibility(View.GONE);
                }
                return;
            }
            clearForm();
        }

        // The pick-or-add state shows the dropdown, the "Or" row and the entry form, with
        // next/back buttons.
        existingRecipientDropdownLayout.setVisibility(View.VISIBLE);
        orButtonLayout.setVisibility(View.VISIBLE);
        inverseOrButtonLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        addNewRecipientLayout.setVisibility(View.VISIBLE);
        viewDetailLayout.setVisibility(View.GONE);
        nextAndBackLayout.setVisibility(View.VISIBLE);
        saveAndCancelLayout.setVisibility(View.GONE);
    }

    private void updateViewState() {
        // The form workflow has three states: an existing recipient shows the summary, a new
        // recipient with a non-empty list shows pick-or-add, and a new recipient with no list
        // shows only the form. The manage screen always shows the form with save/cancel.
        if(isFormWorkflow && selectedRecipient.getRecipientId() > 0) {
            existingRecipientDropdownLayout.setVisibility(View.VISIBLE);
            orButtonLayout.setVisibility(View.GONE);
            inverseOrButtonLayout.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            addNewRecipientLayout.setVisibility(View.GONE);
            viewDetailLayout.setVisibility(View.VISIBLE);
        } else if(isFormWorkflow && selectedRecipient.getRecipientId() == 0 && recipientList != null && recipientList.size() > 0) {
            existingRecipientDropdownLayout.setVisibility(View.VISIBLE);
            orButtonLayout.setVisibility(View.VISIBLE);
            inverseOrButtonLayout.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            addNewRecipientLayout.setVisibility(View.VISIBLE);
            viewDetailLayout.setVisibility(View.GONE);
        } else if(isFormWorkflow && selectedRecipient.getRecipientId() == 0) {
            existingRecipientDropdownLayout.setVisibility(View.GONE);
            orButtonLayout.setVisibility(View.GONE);
            inverseOrButtonLayout.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            addNewRecipientLayout.setVisibility(View.VISIBLE);
            viewDetailLayout.setVisibility(View.GONE);
        } else {
            existingRecipientDropdownLayout.setVisibility(View.GONE);
            orButtonLayout.setVisibility(View.GONE);
            inverseOrButtonLayout.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            addNewRecipientLayout.setVisibility(View.VISIBLE);
            viewDetailLayout.setVisibility(View.GONE);
            nextAndBackLayout.setVisibility(View.GONE);
            saveAndCancelLayout.setVisibility(View.VISIBLE);
            // On the manage screen the button reads "Save" for a new recipient and "Update" for an
            // existing one.
            if(!isFormWorkflow && selectedRecipient.getRecipientId() == 0) {
                this.saveOrUpdateButton.setText("Save");
            } else if(!isFormWorkflow && selectedRecipient.getRecipientId() > 0) {
                this.saveOrUpdateButton.setText("Update");
            }
            return;
        }

        // All three form-workflow states use next/back rather than save/cancel.
        nextAndBackLayout.setVisibility(View.VISIBLE);
        saveAndCancelLayout.setVisibility(View.GONE);
    }

    private void onRecipientSelected(int position) {
        // Any position of 0 or higher fills the summary from recipientList. Anything lower resets
        // to the empty pick-or-add state.
        if(position > -1) {
            showRecipientSummary(position);
        } else {
            updateLayoutVisibility(0, true);
            existingRecipientSpinner.setText("Select Recipient");
            clearForm();
        }
    }

    // Fills the read-only summary card for the chosen recipient
    private void showRecipientSummary(int position) {
        RecipientListModel recipient = recipientList.get(position);
        String tinLabel = recipient.getIsRecipientsEIN() ? " (EIN: " : " (SSN: ";
        String name;
        if(AppUtils.isNotEmpty(recipient.getRecipientName2())) {
            name = AppUtils.nullToEmpty(recipient.getRecipientName()) + " " + AppUtils.nullToEmpty(recipient.getRecipientName2());
        } else {
            name = AppUtils.nullToEmpty(recipient.getRecipientName());
        }
        recipientNameValue.setText(AppUtils.boldText(name));
        // The name is bold, and the TIN type and number follow in plain text.
        recipientNameValue.append(tinLabel + recipient.getRecipientSSN() + ")");

        // The address is written only when the first line is non-empty. The region is the country
        // name for a foreign address and the state name for a domestic one.
        if(AppUtils.isNotEmpty(recipient.getRecipientAddress1())) {
            String region;
            if(recipient.isForeignAddress()) {
                region = AppUtils.getCountryName(recipient.getRecipientCountryId());
            } else {
                region = AppUtils.getStateName(recipient.getRecipientStateId());
            }
            recipientAddressValue.setText(AppUtils.formatAddress(recipient.getRecipientAddress1(), recipient.getRecipientAddress2(),
                    recipient.getRecipientCity(), region, recipient.getRecipientZipCode()));
        }

        if(AppUtils.isNotEmpty(recipient.getRecipientTelephoneNumber())) {
            contactPhoneValue.setText(recipient.getRecipientTelephoneNumber());
            callLayout.setVisibility(View.VISIBLE);
        } else {
            callLayout.setVisibility(View.GONE);
        }

        if(AppUtils.isNotEmpty(recipient.getFaxNumber())) {
            faxValue.setText(recipient.getFaxNumber());
            faxLayout.setVisibility(View.VISIBLE);
        } else {
            faxLayout.setVisibility(View.GONE);
        }

        if(AppUtils.isNotEmpty(recipient.getRecipientEmailAddress())) {
            emailValue.setText(recipient.getRecipientEmailAddress());
            mailLayout.setVisibility(View.VISIBLE);
        } else {
            mailLayout.setVisibility(View.GONE);
        }

        // The optional-details block is hidden only when phone, fax and email are all null. Empty
        // strings keep it visible, with each row hidden by the checks above.
        if(recipient.getRecipientEmailAddress() == null && recipient.getFaxNumber() == null
                && recipient.getRecipientTelephoneNumber() == null) {
            optionalDetailLayout.setVisibility(View.GONE);
        } else {
            optionalDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void clearForm() {
        // Each setText("") and check change fires the watchers and listeners, which may set
        // hasUnsavedChanges. That is why the flag is reset at the very end.
        updateUnsubmittedCheckBox.setVisibility(View.GONE);
        recipientNameField.setText("");
        recipientNameContField.setText("");
        addressField.setText("");
        addressContField.setText("");
        postalCodeField.setText("");
        zipCodeField.setText("");
        confirmEinField.setText("");
        einField.setText("");
        ssnField.setText("");
        confirmSsnField.setText("");
        emailField.setText("");
        faxNumberField.setText("");
        contactPhoneField.setText("");
        foreignCityField.setText("");
        cityField.setText("");

        // The form always goes back to SSN and a domestic address, and both spinners go back to
        // "Select".
        ssnRadio.setChecked(true);
        einRadio.setChecked(false);
        foreignAddressCheckBox.setChecked(false);

        stateSpinner.setSelection(0);
        countrySpinner.setSelection(0);

        hasUnsavedChanges = false;
    }

    private void goBack() {
        // Unsaved input leads to the confirmation dialog. Otherwise the screen goes straight to
        // the payer screen in dashboard mode, but only when the network is available.
        if (hasUnsavedChanges) {
            confirmDiscardChanges();
            return;
        }

        if (AppUtils.isNetworkAvailable()) {
            flowController.show(new AddPayerFragment(context, flowController, true, payer,
                            selectedRecipient, filingId, AppConstants.ScreenId.DASHBOARD,false),
                    false);
        }
    }

    /**
     * The cast to EditText happens inside the network check. When a MaterialSpinner is passed, the
     * cast throws and the catch scrolls the scroll view to that spinner.
     */
    public void focusInvalidField(Object view) {
        try {
            if(AppUtils.isNetworkAvailable()) {
                ((EditText) view).requestFocus();
            }
        } catch(Exception ex) {
            AppUtils.scrollToField(scrollView, null, (MaterialSpinner) view);
        }
    }

    private void loadExistingRecipient() {
        // Finds the preselected recipient by id. If no id matches, an empty new model at position
        // 0 is used, and it fills the form with blank values.
        updateViewState();
        RecipientListModel selected = new RecipientListModel();
        int position = 0;
        for(int i = 0; i < recipientList.size(); i++) {
            if(recipientList.get(i).getRecipientId() == selectedRecipient.getRecipientId()) {
                selected = recipientList.get(i);
                position = i;
                break;
            }
        }
        fillFormFromRecipient(selected, position);
    }

    private void fillFormFromRecipient(RecipientListModel selected, int position) {
        // Because clearForm is true, the position is not used for the layout: the manage screen
        // shows the plain form, and the form workflow shows pick-or-add. showNewRecipientFields
        // below then swaps the "Or" row.
        updateLayoutVisibility(position, true);
        /*Name Field*/
        recipientNameField.setText(selected.getRecipientName());
        recipientNameContField.setText(selected.getRecipientName2());

        /*EIN/SSN Radio Selection*/
        if(selected.getIsRecipientsEIN()) {
            einRadio.setChecked(true);
            ssnRadio.setChecked(false);

            einField.setText(selected.getRecipientSSN());
            confirmEinField.setText(selected.getRecipientSSN());
        } else {
            einRadio.setChecked(false);
            ssnRadio.setChecked(true);

            ssnField.setText(selected.getRecipientSSN());
            confirmSsnField.setText(selected.getRecipientSSN());
        }
        showNewRecipientFields();

        if(selected.getIsForeignAddress()) {
            foreignAddressCheckBox.setChecked(true);
            foreignCityField.setText(selected.getRecipientCity());
            int position1 = 0;
            for(int i = 0; i < countryList.size(); i++) {
                // The loop keeps the last matching index. If no country id matches, the index
                // stays 0, so the first real country (spinner position 1) is selected.
                if(countryList.get(i).getCountryId() == selected.getRecipientCountryId()) {
                    position1 = i;
                }
            }
            countrySpinner.setSelection(position1 + 1);
            postalCodeField.setText(selected.getRecipientZipCode());
        } else {
            foreignAddressCheckBox.setChecked(false);
            cityField.setText(selected.getRecipientCity());
            int position1 = 0;
            for(int i = 0; i < stateList.size(); i++) {
                // Same lookup for states: the last match wins, and no match selects the first real
                // state at spinner position 1.
                if(stateList.get(i).getStateId() == selected.getRecipientStateId()) {
                    position1 = i;
                }
            }
            stateSpinner.setSelection(position1 + 1);
            zipCodeField.setText(selected.getRecipientZipCode());
        }

        addressField.setText(selected.getRecipientAddress1());
        addressContField.setText(selected.getRecipientAddress2());
        contactPhoneField.setText(selected.getRecipientTelephoneNumber());
        faxNumberField.setText(selected.getFaxNumber());
        emailField.setText(selected.getRecipientEmailAddress());
        // The setText calls above fired the watchers, so the flag is cleared to treat the loaded
        // recipient as unchanged.
        hasUnsavedChanges = false;
    }

    /**
     * Shared by both phone formatters. It is set when the raw text length is 3, 6 or 10, and
     * cleared after each reformat, so the setText inside a formatter does not reformat again.
     */
    private boolean phoneFormatReady = true;
    private void formatPhoneDisplay(MaterialEditText materialEditText) {
        // Example: typing "555" gives "(555)". Typing on to "(555)123" gives "(555) 123". Typing
        // on to "(555) 1234567" gives "(555) 123-4567". \W strips the brackets, spaces and hyphen
        // before the digits are counted.
        String text = materialEditText.getText().toString();
        String phone = text.replaceAll("\\W", "");
        if(text.length() == 3 || text.length() == 6 || text.length() == 10)
            phoneFormatReady = true;

        if(phone.length() == 3 && phoneFormatReady) {
            phoneFormatReady = false;
            phone = String.format("(%s)", phone.substring(0, 3));
            materialEditText.setText(phone);
            materialEditText.setSelection(materialEditText.getText().length());
        } else if(phone.length() == 6 && phoneFormatReady) {
            phoneFormatReady = false;
            phone = String.format("(%s) %s", phone.substring(0, 3), phone.substring(3, 6));
            materialEditText.setText(phone);
            materialEditText.setSelection(materialEditText.getText().length());
        } else if(phone.length() == 10 && phoneFormatReady) {
            phoneFormatReady = false;
            phone = String.format("(%s) %s-%s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6, 10));
            materialEditText.setText(phone);
            materialEditText.setSelection(materialEditText.getText().length());
        }
    }

    /**
     * Same rules as formatPhoneDisplay, used for the fax field. It writes the formatted text
     * directly instead of through a local variable.
     */
    private void formatPhoneInput(MaterialEditText materialEditText) {
        String text = materialEditText.getText().toString();
        String phone = text.replaceAll("\\W", "");
        if(text.length() == 3 || text.length() == 6 || text.length() == 10)
            phoneFormatReady = true;

        if(phone.length() == 3 && phoneFormatReady) {
            phoneFormatReady = false;
            materialEditText.setText(String.format("(%s)", phone.substring(0, 3)));
            materialEditText.setSelection(materialEditText.getText().length());
        } else if(phone.length() == 6 && phoneFormatReady) {
            phoneFormatReady = false;
            materialEditText.setText(String.format("(%s) %s", phone.substring(0, 3), phone.substring(3, 6)));
            materialEditText.setSelection(materialEditText.getText().length());
        } else if(phone.length() == 10 && phoneFormatReady) {
            phoneFormatReady = false;
            materialEditText.setText(String.format("(%s) %s-%s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6, 10)));
            materialEditText.setSelection(materialEditText.getText().length());
        }
    }
}
