/*
 * Collects the Form 1099-S detail boxes for one payer and recipient pair, checks them and sends
 * them to the server, inside an Android fragment page driven by the FormView navigator.
 * onCreateView reads the signed-in account, binds the widgets and wires the listeners. When a
 * positive return id was given, it also loads the stored form asynchronously, fills the fields and
 * rebuilds the payer and recipient models from it. Two flags, hasDateEntry and
 * hasCheckboxSelected, track whether the page was touched, so that going back asks for
 * confirmation first. Saving merges the entered boxes with the payer, recipient and account data
 * into a fresh model, posts it through Form1099SApi and, on success, opens a summary page chosen
 * by device type.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.DialogFragment;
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
import com.pelmerex.expresstaxfilings.core.Form1099SFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.controller.controller.SummaryFragment;
import com.pelmerex.expresstaxfilings.api.Form1099SApi;
import com.pelmerex.expresstaxfilings.api.Form1099SDetailLoader;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.AnyView.AnyCheckBox;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class Federal1099SDetailFragment extends androidx.fragment.app.Fragment {

	private View rootView;
	private AnyTextView formTitleLabel;
	private Context context;
	/**
	 * Parsed from the session JSON in loadUserAccount; it supplies the tax year for the title, and
	 * the user id and tax year sent on save.
	 */
	private UserAccount userAccount;
	/**
	 * Holds the last date picked in the dialog. It starts at the moment loadUserAccount runs and
	 * is used to reopen the picker when the date field already has text.
	 */
	private Calendar dateCalendar;
	/** Textview for Payer Layout */
	private AnyTextView payerNameLabel;
	/** EditText for date of closing */
	private MaterialEditText dateOfClosingEdit;
	/** EditText for gross proceeds */
	private MaterialEditText grossProceedsEdit;
	/** EditText for address or legal description */
	private MaterialEditText addressEdit;
	/** TextView for check transferor received */
	private AnyTextView transferorReceivedLabel;
	/** TextView for check whether foreign person */
	private AnyTextView foreignPersonLabel;
	/** CheckBox for transferor received */
	private AnyCheckBox transferorReceivedCheckBox;
	/** CheckBox for foreign person */
	private AnyCheckBox foreignPersonCheckBox;
	/** EditText for buyers part */
	private MaterialEditText buyersPartEdit;
	/** EditText for account no */
	private MaterialEditText accountNumberEdit;
	/** Edit button for payer */
	private ImageView editPayerButton;
	/** TextView for Recipient Layout */
	private AnyTextView recipientNameLabel;
	/** Edit button for recipient */
	private ImageView editRecipientButton;
	private LinearLayout backButton;
	private LinearLayout nextButton;
	private RecipientListModel recipientModel;
	private PayerListModel payerModel;
	/**
	 * Host page controller: hide and reset bracket each server call, and show swaps in the next
	 * fragment.
	 */
	private FormView pageNavigator;
	/**
	 * Replaced by the loaded model on a successful fetch; saveForm builds its own local model and
	 * leaves this field as it was.
	 */
	private Form1099SFederalModel form1099Model;
	/**
	 * Zero for a new form. A positive value triggers the fetch in onCreateView and makes the
	 * checkbox listeners and the shared text watcher set their flags true whenever they fire.
	 */
	private int returnId = 0;
	private ImageView clearDateIcon;
	/**
	 * Set by the shared text watcher once the date, Box 2, address or Box 5 field changes, not
	 * only the date; cleared only at the end of populateFields.
	 */
	private boolean hasDateEntry = false;
	/**
	 * Recomputed by both checkbox listeners; cleared at the end of populateFields.
	 */
	private boolean hasCheckboxSelected = false;

	/**
	 * Stores the collaborators and starts with an empty form model; a returnId of 0 marks a new
	 * form.
	 */
	public Federal1099SDetailFragment(Context context, FormView pageNavigator,
			PayerListModel payerListModel,
			RecipientListModel recipientListModel, int returnId) {
		this.context = context;
		this.pageNavigator = pageNavigator;
		this.payerModel = payerListModel;
		this.recipientModel = recipientListModel;
		this.returnId = returnId;
		this.form1099Model = new Form1099SFederalModel();

	}

	@Override
	public View onCreateView(LayoutInflater infltr, ViewGroup vg, Bundle sIs) {
		rootView = infltr.inflate(R.layout.fragment_add_federal_details1099_s,
				vg, false);
		pageNavigator.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);
		// Must run before bindViews, which reads the tax year from userAccount for the title.
		loadUserAccount();
		bindViews();

		// Listeners are attached before the fetch, so text set by populateFields passes through
		// the watchers; populateFields then clears the flags they raise.
		setListeners();
		if (returnId > 0) {
			fetchFormData();
		}
		return rootView;
	}

	/**
	 * On gaining focus, clears a placeholder of "0", "." or "0.00" so typing starts fresh, and
	 * leaves any other value untouched by returning early. On losing focus, reformats the text
	 * with AppUtils.formatAmount, e.g. "0.00" becomes "" on focus, and the typed value is
	 * formatted again on blur.
	 */
	private void formatAmountField(MaterialEditText editText, boolean hasFocus) {
		String amountStr = editText.getText().toString();
		if (hasFocus) {
			if ((AppUtils.nullToEmpty(amountStr).equals("0"))
					|| (AppUtils.nullToEmpty(amountStr).equals("."))
					|| (AppUtils.nullToEmpty(amountStr).equals("0.00"))) {
				amountStr = "";
			} else
				return;
		} else {
			// A lone decimal point is left as typed rather than passed to formatAmount.
			if (amountStr.matches("^\\.$")) {
				return;
			} else {
				amountStr = AppUtils.formatAmount(amountStr);
			}
		}
		editText.setText(amountStr);
	}

	/**
	 * onSuccess swaps in the server model and fills the page. onError only restores the navigator
	 * and shows a generic toast, leaving the fields empty.
	 */
	Form1099SDetailLoader.Callback loadListener = new Form1099SDetailLoader.Callback() {

		@Override
		public void onSuccess(Form1099SFederalModel model) {
			form1099Model = new Form1099SFederalModel();
			form1099Model = model;
			populateFields();
		}

		@Override
		public void onError(int responseCode, String responseMessage) {
			pageNavigator.reset();
			AppUtils.showToast(context, context.getString(R.string.somethingWentWrong));
		}
	};

	private void fetchFormData() {
		// Hides the navigator while the request runs; loadListener resets it on both outcomes.
		pageNavigator.hide();
		final Form1099SDetailLoader loader = new Form1099SDetailLoader();
		loader.loadForm1099SDetail(context, returnId);
		loader.setCallback(loadListener);
	}

	private void populateFields() {
		try {
			if (form1099Model != null) {
				dateOfClosingEdit.setText(AppUtils.nullToEmpty(form1099Model
						.getDateOfClosingStr()));
				// Amounts are turned into text with String.valueOf and then AppUtils.formatAmount,
				// the same formatting applied when an amount field loses focus.
				grossProceedsEdit.setText(AppUtils.formatAmount(String
						.valueOf(form1099Model.getGrossProceeds())));
				addressEdit.setText(AppUtils.nullToEmpty(form1099Model
						.getLegalDescription()));
				transferorReceivedCheckBox.setChecked(form1099Model
						.isTransferorReceived());
				foreignPersonCheckBox.setChecked(form1099Model
						.isForeignTransferor());
				buyersPartEdit.setText(AppUtils.formatAmount(String
						.valueOf(form1099Model.getRealEstateTax())));
				accountNumberEdit.setText(AppUtils.nullToEmpty(form1099Model
						.getAccountNumber()));
			}
		} catch (Exception e) {
			// Any exception is handed to ErrorReporter instead of escaping the loader callback.
			new ErrorReporter(context, e);
		} finally {
			// Runs even on failure. It restores the navigator and clears both flags, because the
			// setText and setChecked calls above fire the watchers and, with a positive returnId,
			// would mark an untouched page as edited.
			pageNavigator.reset();
			hasDateEntry = false;
			hasCheckboxSelected = false;
		}
		// Runs outside the try, so the payer and recipient models are rebuilt even if filling a
		// field threw.
		applyLoadedModel(form1099Model);
	}

	/**
	 * The payer is rebuilt from the form when none was passed in or when its id matches the form's
	 * payer, so a different payer passed in is kept. The recipient is rebuilt only when none was
	 * passed in or its id is 0.
	 */
	private void applyLoadedModel(Form1099SFederalModel form1099Model) {
		if (payerModel == null
				|| payerModel.getPayerId() == form1099Model.getPayerId()) {
			payerModel = new PayerListModel();
			payerModel.setPayerId(form1099Model.getPayerId());
			payerModel.setIsPayersEIN(form1099Model.isPayerEIN());
			payerModel.setPayerFINorSSN(form1099Model.getPayerTIN());
			payerModel.setPayerName(form1099Model.getPayerName());
			payerModel.setPayerName2(form1099Model.getPayerName2());
			payerModel.setPayerAddress1(form1099Model.getPayerAddress1());
			payerModel.setPayerAddress2(form1099Model.getPayerAddress2());
			payerModel.setPayerStateId(form1099Model.getPayerStateId());
			payerModel.setPayerPhone(form1099Model.getPayerPhoneNumber());
			payerModel.setPayerCountryId(form1099Model.getPayerCountryId());
			// For a foreign address the city goes into the foreign-city field, while the zip code
			// goes into the plain zip field in both branches.
			if (form1099Model.isPayerForeignAddress()) {
				payerModel.setPayerForeignAddress(true);
				payerModel.setForeignPayerCity(form1099Model.getPayerCity());
				payerModel.setPayerZipCode(form1099Model.getPayerZipCode());
			} else {
				payerModel.setPayerCity(form1099Model.getPayerCity());
				payerModel.setPayerZipCode(form1099Model.getPayerZipCode());
				payerModel.setPayerForeignAddress(false);
			}
		}
		if (recipientModel == null
				|| recipientModel.getRecipientId() == 0) {
			recipientModel = new RecipientListModel();
			recipientModel.setRecipientId(form1099Model.getRecipientId());
			recipientModel.setRecipientSSN(form1099Model.getRecipientTIN());
			recipientModel.setRecipientName(form1099Model.getRecipientName());
			recipientModel.setRecipientName2(form1099Model.getRecipientName2());
			recipientModel.setRecipientAddress1(form1099Model
					.getRecipientAddress1());
			recipientModel.setRecipientAddress2(form1099Model
					.getRecipientAddress2());
			// The form carries the recipient state id as text; parseInt throws
			// NumberFormatException on a null or non-numeric value.
			recipientModel.setRecipientStateId(Integer.parseInt(form1099Model
					.getRecipientStateId()));
			recipientModel.setRecipientCountryId(form1099Model
					.getRecipientCountryId());
			recipientModel.setIsRecipientsEIN(form1099Model.isRecipientEIN());
			recipientModel.setForeignAddress(form1099Model
					.isRecipientForeignAddress());
			recipientModel.setRecipientCity(form1099Model.getRecipientCity());
			recipientModel.setRecipientZipCode(form1099Model
					.getRecipientZipCode());
		}
		// Refreshes the header labels from the rebuilt models.
		updateNameLabels();
	}

	private void loadUserAccount() {
		// Also resets dateCalendar to the current moment.
		dateCalendar = Calendar.getInstance();
		SessionStore sessionStore = new SessionStore();
		userAccount = new UserAccount();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The account comes from the JSON kept by SessionStore, parsed with Gson; the UserAccount
		// created just above is replaced by the parsed one.
		userAccount = gson.fromJson(sessionStore.getUserAccountJson(context),
				UserAccount.class);
	}

	/**
	 * Looks up every widget in rootView, so it must run after inflation and before setListeners.
	 */
	private void bindViews() {
		editPayerButton = (ImageView) rootView.findViewById(R.id.btnEditPayer);
		editRecipientButton = (ImageView) rootView
				.findViewById(R.id.btnEditRecipient);
		backButton = (LinearLayout) rootView.findViewById(R.id.btnFederalBack);
		nextButton = (LinearLayout) rootView.findViewById(R.id.btnFederalNext);
		formTitleLabel = (AnyTextView) rootView
				.findViewById(R.id.lblFormNameAndTaxYear);
		payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayer);
		recipientNameLabel = (AnyTextView) rootView
				.findViewById(R.id.lblRecipient);
		dateOfClosingEdit = (MaterialEditText) rootView
				.findViewById(R.id.et1DateOfClosing);
		grossProceedsEdit = (MaterialEditText) rootView
				.findViewById(R.id.et2GrossProceeds);
		addressEdit = (MaterialEditText) rootView
				.findViewById(R.id.etB3AddressOrLegalDescription);
		transferorReceivedLabel = (AnyTextView) rootView
				.findViewById(R.id.lblCheckTransferorReceived);
		foreignPersonLabel = (AnyTextView) rootView
				.findViewById(R.id.lblckIsaForeignPerson);
		transferorReceivedCheckBox = (AnyCheckBox) rootView
				.findViewById(R.id.cbTransferorReceived);
		foreignPersonCheckBox = (AnyCheckBox) rootView
				.findViewById(R.id.cbForiegnPerson);
		buyersPartEdit = (MaterialEditText) rootView
				.findViewById(R.id.etB5BuyersPart);
		accountNumberEdit = (MaterialEditText) rootView
				.findViewById(R.id.etAccountOrEscrowNo);
		formTitleLabel
				.setText("Form 1099-S - " + userAccount.getTaxYear());
		clearDateIcon = (ImageView) rootView
				.findViewById(R.id.closeDatePickerIcon);

		// Fills the payer and recipient labels from the models passed to the constructor; the
		// labels stay blank when either model is null.
		updateNameLabels();
	}

	/**
	 * Relies on bindViews having filled every view field.
	 */
	private void setListeners() {
		editPayerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageNavigator.show(new AddPayerFragment(context,
						pageNavigator, true, payerModel, recipientModel,
						returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);

			}
		});
		editRecipientButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageNavigator.show(new AddRecipientFragment(context,
						pageNavigator, true, payerModel, recipientModel,
						returnId, true), false);
			}
		});
		// Tapping a label toggles its checkbox through performClick, which also fires the change
		// listener below.
		foreignPersonLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				foreignPersonCheckBox.performClick();
			}
		});
		transferorReceivedLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transferorReceivedCheckBox.performClick();
			}
		});
		foreignPersonCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// True when either box is checked, and always true when editing an
						// existing return; e.g. on a new form, unchecking the only checked box
						// sets it back to false.
						hasCheckboxSelected = isChecked
								|| transferorReceivedCheckBox.isChecked()
								|| returnId > 0;
					}
				});
		transferorReceivedCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						hasCheckboxSelected = isChecked
								|| foreignPersonCheckBox.isChecked()
								|| returnId > 0;
					}
				});
		dateOfClosingEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TYPE_NULL stops the soft keyboard from opening, so the date is entered through
				// the picker.
				dateOfClosingEdit.setInputType(InputType.TYPE_NULL);
				showDatePicker();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveForm();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		// Shared by four fields. The |= keeps the flag set once raised, so clearing a field after
		// typing doesn't reset it. The account number field isn't watched, so typing only there
		// never marks the page as edited.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				hasDateEntry |= s.length() > 0 || returnId > 0;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		// Shows the clear icon only while the date field has text; tapping the icon empties the
		// field, which hides the icon again.
		dateOfClosingEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (AppUtils.isNotEmpty(dateOfClosingEdit.getText().toString())) {
					clearDateIcon.setVisibility(View.VISIBLE);
				} else {
					clearDateIcon.setVisibility(View.GONE);
				}
			}
		});
		clearDateIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dateOfClosingEdit.setText("");

			}
		});
		dateOfClosingEdit.addTextChangedListener(textWatcher);
		grossProceedsEdit.addTextChangedListener(textWatcher);
		addressEdit.addTextChangedListener(textWatcher);
		buyersPartEdit.addTextChangedListener(textWatcher);

		// setFilters replaces any filters already on the field with this single
		// DecimalInputFilter.
		grossProceedsEdit.setFilters(new InputFilter[] { new DecimalInputFilter(
				11, 2) });
		buyersPartEdit.setFilters(new InputFilter[] { new DecimalInputFilter(
				11, 2) });

		// Focus changes route through formatAmountField: gaining focus clears a zero placeholder,
		// and losing it formats the value.
		grossProceedsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				formatAmountField(grossProceedsEdit, hasFocus);
			}
		});
		buyersPartEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				formatAmountField(buyersPartEdit, hasFocus);

			}
		});

	}

	/**
	 * Opens the dialog on dateCalendar when the field already holds text, otherwise on today. The
	 * chosen date is written back as month/day/year with no zero padding, and dateCalendar moves
	 * to it, so the next opening starts there.
	 */
	private void showDatePicker() {
		final Calendar calendar = Calendar.getInstance();
		DialogFragment dpd = null;
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based as in Calendar, hence the + 1: month 0 and day 7 give
				// "1/7/" followed by the year.
				String date = String.valueOf(monthOfYear + 1
						+ "/" + dayOfMonth
						+ "/" + year);

				dateCalendar.set(Calendar.YEAR, year);
				dateCalendar.set(Calendar.MONTH, monthOfYear);
				dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				dateOfClosingEdit.setText(date);
			}
		};
		if (AppUtils.isNotEmpty(dateOfClosingEdit.getText().toString())
				&& dateOfClosingEdit.getText().toString() != null) {
			try {
				dpd = DatePickerDialog.newInstance(onDateSetListener,
						dateCalendar.get(Calendar.YEAR),
						dateCalendar.get(Calendar.MONTH),
						dateCalendar.get(Calendar.DAY_OF_MONTH));
			} catch (Exception e) {
				new ErrorReporter(context, e);
				dpd = null;
			}
		} else {
			dpd = DatePickerDialog.newInstance(onDateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		// The dialog is shown only when it was built; a failure while building it is reported and
		// leaves nothing on screen.
		if (dpd != null) {
			// context must be an Activity here, or the cast throws ClassCastException. The
			// platform fragment manager is used because dpd is an android.app.DialogFragment.
			dpd.show(((Activity) context).getFragmentManager(),
					"Date of closing");
		}

	}

	/**
	 * When either flag is set, shows a confirmation dialog and moves to the recipient page from
	 * its start callback; otherwise it moves at once. In both paths nothing happens without a
	 * network connection.
	 */
	private void goBack() {
		if (hasDateEntry || hasCheckboxSelected) {
			AppUtils.showAlertDialog(false, context, context.getResources()
					.getString(R.string.strCancelValidationMessage),
					"", true, new Lifecycle() {

						@Override
						public void start() {
							if (AppUtils.isNetworkAvailable()) {
								pageNavigator.show(new AddRecipientFragment(
										context, pageNavigator, true,
										payerModel, recipientModel, returnId,
										false), false);
							}
						}

						@Override
						public void stop() {

						}
					});
		} else {
			if (AppUtils.isNetworkAvailable()) {
				pageNavigator.show(new AddRecipientFragment(context,
						pageNavigator, true, payerModel, recipientModel,
						returnId, false), false);
			}
		}
	}

	/**
	 * Checks in a fixed order and reports only the first problem: at least one amount present,
	 * then the address present, then not both amounts zero, then a valid amount in the box
	 * opposite a zero. Trace: Box 2 "0", Box 5 empty and an address set pass the first three
	 * checks, because empty text isn't counted as zero, and then reach the Box 5 check.
	 */
	private void saveForm() {
		AppUtils.hideKeyboard(rootView, this.context);
		String errorString = "";
		new Form1099SFederalModel();
		boolean isDataValid = false;
		if (AppUtils.isNotEmpty(grossProceedsEdit.getText().toString())
				|| AppUtils.isNotEmpty(buyersPartEdit.getText().toString())) {
			if (AppUtils.isNotEmpty(addressEdit.getText().toString())) {
				if (!isZeroAmount(grossProceedsEdit.getText().toString())
						|| !isZeroAmount(buyersPartEdit.getText().toString())) {
					if (isZeroAmount(grossProceedsEdit.getText().toString())
							&& !AppUtils.isValidAmount(buyersPartEdit.getText()
									.toString())) {
						isDataValid = false;
						AppUtils.showFieldError("Enter an amount in Box 5",
								buyersPartEdit);
					} else if (isZeroAmount(buyersPartEdit.getText()
							.toString())
							&& !AppUtils.isValidAmount(grossProceedsEdit
									.getText().toString())) {
						isDataValid = false;
						AppUtils.showFieldError("Enter an amount in Box 2",
								grossProceedsEdit);
					} else {
						isDataValid = true;
					}
				} else {
					isDataValid = false;
					AppUtils.showAlertDialog(true, context,
							"Either Box 2 or 5 should be greater than 0",
							"", false, null);
				}
			} else {
				isDataValid = false;
				errorString = "Address or Legal Description should not be empty";
				AppUtils.showFieldError(errorString, addressEdit);
			}
		} else {
			isDataValid = false;
			AppUtils.showAlertDialog(true, context,
					"Enter amount in at least one Box 2 or 6",
					"", false, null);
		}

		// Only fields with content are copied, and isDataChanged records whether any was. A lone
		// "." is skipped for both amounts and for the address.
		if (isDataValid) {
			boolean isDataChanged = false;
			// This local model shadows the field of the same name.
			Form1099SFederalModel form1099Model = new Form1099SFederalModel();
			if (AppUtils.isNotEmpty(dateOfClosingEdit.getText().toString())) {
				isDataChanged = true;
				form1099Model.setDateOfClosing(String.valueOf(dateOfClosingEdit
						.getText().toString()));

			}
			if (AppUtils.isValidAmount(grossProceedsEdit.getText().toString())
					&& !AppUtils.nullToEmpty(
							grossProceedsEdit.getText().toString()).equals(".")) {
				isDataChanged = true;
				// parseDouble receives the raw text, e.g. "1500.5" becomes 1500.5.
				form1099Model.setGrossProceeds(Double.parseDouble(grossProceedsEdit
						.getText().toString()));
			}
			if (AppUtils.isNotEmpty(addressEdit.getText().toString()) && !AppUtils.nullToEmpty(
					addressEdit.getText().toString()).equals(".")) {
				isDataChanged = true;
				form1099Model.setLegalDescription(addressEdit.getText()
						.toString());
			}
			if (AppUtils.isValidAmount(buyersPartEdit.getText().toString()) && !AppUtils.nullToEmpty(buyersPartEdit
					.getText().toString()).equals(".")) {
				isDataChanged = true;
				form1099Model.setRealEstateTax(Double.parseDouble(buyersPartEdit
						.getText().toString()));
			}
			if (AppUtils.isNotEmpty(accountNumberEdit.getText().toString())) {
				isDataChanged = true;
				form1099Model.setAccountNumber(accountNumberEdit.getText()
						.toString());
			}
			// Checkbox states are always copied, checked or not, and don't count towards
			// isDataChanged.
			form1099Model.setForeignTransferor(foreignPersonCheckBox
					.isChecked());
			form1099Model.setTransferorReceived(transferorReceivedCheckBox
					.isChecked());
			// payer model
			form1099Model.setPayerId(payerModel.getPayerId());
			form1099Model.setPayerEIN(payerModel.getIsPayersEIN());
			form1099Model.setPayerTIN(payerModel.getPayerFINorSSN());
			form1099Model.setPayerName(payerModel.getPayerName());
			form1099Model.setPayerName2(payerModel.getPayerName2());
			form1099Model.setPayerAddress1(payerModel.getPayerAddress1());
			form1099Model.setPayerAddress2(payerModel.getPayerAddress2());
			form1099Model.setPayerStateId(payerModel.getPayerStateId());
			form1099Model.setPayerPhoneNumber(payerModel.getPayerPhone());
			form1099Model.setPayerCountryId(payerModel.getPayerCountryId());
			form1099Model.setPayerForeignAddress(payerModel
					.isForeignAddress());
			// Uses the plain city when it is set and falls back to the foreign city; the zip code
			// likewise falls back to the foreign postal code.
			form1099Model.setPayerCity(payerModel.getPayerCity() != null ? payerModel
					.getPayerCity() : payerModel.getForeignPayerCity());
			form1099Model
					.setPayerZipCode(payerModel.getPayerZipCode() != null ? payerModel
							.getPayerZipCode() : payerModel
							.getForeignPayerPostalCode());

			// recipient model
			form1099Model.setRecipientId(recipientModel.getRecipientId());
			form1099Model.setRecipientTIN(recipientModel.getRecipientSSN());
			form1099Model.setRecipientName(recipientModel.getRecipientName());
			form1099Model.setRecipientName2(recipientModel.getRecipientName2());
			form1099Model.setRecipientAddress1(recipientModel
					.getRecipientAddress1());
			form1099Model.setRecipientAddress2(recipientModel
					.getRecipientAddress2());
			form1099Model.setRecipientCity(recipientModel.getRecipientCity());
			// The recipient model keeps the state id as an int, while the form takes text;
			// applyLoadedModel parses it back.
			form1099Model.setRecipientStateId(String.valueOf(recipientModel
					.getRecipientStateId()));
			form1099Model.setRecipientCountryId(recipientModel
					.getRecipientCountryId());
			form1099Model.setRecipientZipCode(recipientModel
					.getRecipientZipCode());
			form1099Model
					.setRecipientForeignAddress(recipientModel.getIsForeignAddress());
			form1099Model.setRecipientEIN(recipientModel.getIsRecipientsEIN());
			// User id and tax year come from the session account; the return type and form id come
			// from AppConstants.
			form1099Model.setUserId(userAccount.getUserId());
			form1099Model.setReturnId(returnId);
			form1099Model.setTaxYear(userAccount.getTaxYear());
			form1099Model.setReturnType(Integer.parseInt(AppConstants
					.getReturnTypeCode()));
			form1099Model.setFormId(AppConstants
					.getFormId(AppConstants.FormType._1099_S));
			// Without a network, or with nothing copied, the method ends with no message. The hide
			// here is paired with the reset in saveListener.
			if (isDataChanged && AppUtils.isNetworkAvailable()) {
				pageNavigator.hide();
				Form1099SApi form1099SApi = new Form1099SApi();
				form1099SApi.saveForm1099S(context, form1099Model);
				form1099SApi.setListener(saveListener);
			}
		}
	}

	/**
	 * Treats exactly "0", or any text starting with "0.00", as zero: "0" and "0.00" count, while
	 * "0.50", "0.0" and the empty string don't.
	 */
	private boolean isZeroAmount(String amountStr) {
		return (amountStr.equals("0") || amountStr.startsWith("0.00"));
	}

	/**
	 * Restores the navigator first in both outcomes. On success the summary page gets the current
	 * payer and recipient models: tablets get the SummaryFragment imported from this package, and
	 * phones get the one from the fragment package.
	 */
	Form1099SApi.Form1099SListener saveListener = new Form1099SApi.Form1099SListener() {

		@Override
		public void onSuccess(Form1099SFederalModel returnList) {
			pageNavigator.reset();
			if (DeviceUtils.isTablet(context)) {
				pageNavigator
						.show(new SummaryFragment(context, pageNavigator,
								payerModel, recipientModel), true);
			} else {
				pageNavigator.show(new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(
						context, pageNavigator, payerModel, recipientModel),
						true);
			}
		}

		@Override
		public void onError(int responseCode, String responseMessage) {
			pageNavigator.reset();
			AppUtils.showToast(context,
					"Something went wrong! while Save Form 1099-R");
		}
	};

	/**
	 * Does nothing unless both models exist. Each label shows the name in bold, joined with the
	 * second name when present, followed by the TIN in text colour. For example, name "A", no
	 * second name, the EIN flag set and TIN "12" give bold "A" then " (EIN: 12)". When the name is
	 * null, setText is skipped and the id is appended to whatever the label already shows.
	 */
	private void updateNameLabels() {
		if (payerModel != null && recipientModel != null) {
			String payerName = payerModel.getPayerName2() != null ? payerModel
					.getPayerName() + " " + payerModel.getPayerName2()
					: payerModel.getPayerName();
			String payerIdentification = payerModel.getIsPayersEIN() ? " (EIN: "
					: " (SSN: ";
			payerIdentification += payerModel.getPayerFINorSSN();
			payerIdentification += ")";
			if (payerName != null)
				payerNameLabel.setText(AppUtils.boldText(payerName));
			payerNameLabel
					.append(AppUtils
							.colorText(payerIdentification, androidx.core.content.ContextCompat.getColor(
									context, R.color.textColor)));

			String recipientName = recipientModel.getRecipientName2() != null ? recipientModel
					.getRecipientName() + " " + recipientModel.getRecipientName2()
					: recipientModel.getRecipientName();
			String recipientIdentification = recipientModel.getIsRecipientsEIN() ? " (EIN: "
					: " (SSN: ";
			recipientIdentification += recipientModel.getRecipientSSN();
			recipientIdentification += ")";
			if (recipientName != null)
				recipientNameLabel.setText(AppUtils.boldText(recipientName));
			recipientNameLabel
					.append(AppUtils.colorText(recipientIdentification,
							androidx.core.content.ContextCompat.getColor(context,
									R.color.textColor)));
		}
	}
}
