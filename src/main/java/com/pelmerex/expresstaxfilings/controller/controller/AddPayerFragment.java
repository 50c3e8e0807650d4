/*
 * Lets the user pick, enter, edit and save one payer: a name, an EIN or SSN, a domestic or foreign
 * address, a phone, a fax and an email. Setup loads the signed-in account, fills the state and
 * country pickers, attaches formatters and listeners, then fetches the account's payers for the
 * tax year. The fetch callback decides whether the editable form or a read-only summary of a
 * chosen payer is shown. Next and Save run validateInputs, which copies form values into
 * payerToSave, then either submit it directly or first send the address to the USPS lookup, whose
 * answer may submit, suggest a corrected address or report it invalid. Flags such as hasChanges,
 * ignoreAddressIssues and formatPending carry state between the listeners.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.ValidateUSPSAddressModel;
import com.pelmerex.expresstaxfilings.core.eif_CountryList;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.api.PayerListApi;
import com.pelmerex.expresstaxfilings.api.SavePayerApi;
import com.pelmerex.expresstaxfilings.api.ValidateUspsAddressApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One instance serves two flows. The add flow, when isAddMode is true, offers Next and Back and
 * continues to a recipient. The manage flow offers Save and Cancel and returns to the payer list.
 * Views are looked up once in findViews and reused by every method.
 */
public class AddPayerFragment extends androidx.fragment.app.DialogFragment
{
	private View rootView;
	private FormView host;
	private Context context;
	/**
	 * Chooses the flow. It selects the payer-name field or the employer-name field, Next/Back or
	 * Save/Cancel, and the screen to go to after a save.
	 */
	private boolean isAddMode;
	private LinearLayout nextButton;
	private LinearLayout backButton;
	private LinearLayout cancelButton;
	private AnyTextView saveButton;
	private LinearLayout addPayerLayout;
	private LinearLayout saveLayout;
	private LinearLayout payerNameDetailsLayout;
	private LinearLayout employerNameDetailsLayout;
	private LinearLayout existingPayerLayout;
	private RelativeLayout nextBackLayout;
	private RelativeLayout saveCancelLayout;
	private MaterialSpinner existingPayerSpinner;
	private RelativeLayout orButtonLayout;
	private AnyTextView verifyAddressLink;
	/**
	 * Tracks the foreign-address label's toggling, taken from the checkbox's checked state after
	 * each label tap.
	 */
	private boolean foreignAddressToggled = false;

	private MaterialSpinner countrySpinner;

	private LinearLayout cityDetailsLayout;
	private LinearLayout foreignCityDetailsLayout;
	private LinearLayout stateDetailsLayout;
	private LinearLayout countryDetailsLayout;
	private LinearLayout zipCodeDetailsLayout;
	private LinearLayout postalCodeDetailsLayout;

	private LinearLayout einDetailsLayout;
	private LinearLayout ssnDetailsLayout;
	private LinearLayout confirmEinDetailsLayout;
	private LinearLayout confirmSsnDetailsLayout;
	private AnyTextView foreignAddressText;
	private TextWatcher changeWatcher;
	private TextWatcher phoneWatcher;
	private TextWatcher emailWatcher;
	private CheckBox updateUnsubmittedCheckBox;

	private LinearLayout faxLayout;

	private MaterialEditText payerNameEditText;
	private MaterialEditText employerNameEditText;
	private MaterialEditText addressEditText;
	private MaterialEditText address2EditText;
	private MaterialEditText cityEditText;
	private MaterialEditText foreignCityEditText;
	private MaterialEditText zipEditText;
	private MaterialEditText postalCodeEditText;
	private MaterialEditText phoneEditText;
	private MaterialEditText faxEditText;
	private MaterialEditText emailEditText;
	private MaterialEditText einEditText;
	private MaterialEditText ssnEditText;
	private MaterialEditText confirmEinEditText;
	private MaterialEditText confirmSsnEditText;
	private RadioButton einRadio;
	private RadioButton ssnRadio;
	private CheckBox foreignAddressCheckBox;
	private MaterialSpinner stateSpinner;
	private AnyTextView clearButton;

	private RelativeLayout viewDetailLayout;
	private AnyTextView payerNameLabel;
	private AnyTextView addressValue;
	private AnyTextView phoneValue;
	private AnyTextView faxValue;
	private AnyTextView emailValue;
	private View separatorView;
	private ImageView editButton;

	/**
	 * Payers returned by the fetch. The existing-payer spinner indexes it directly, with no
	 * placeholder entry. It stays null until a non-empty list arrives.
	 */
	private Vector<PayerListModel> payerList;

	AppConstants.ScreenId pageMode;

	/**
	 * The model that validateInputs fills and submitPayer sends. Choosing a payer in
	 * showPayerDetails replaces it with that list entry.
	 */
	PayerListModel payerToSave = new PayerListModel();
	/**
	 * The payer currently chosen or being edited. Watchers, the Next handler and validateInputs
	 * read its id, so it must never be null.
	 */
	private PayerListModel selectedPayer;
	private RecipientListModel recipient;
	private RelativeLayout rootLayout;
	private Vector<eif_CountryList> countryList;
	private Vector<eif_StateList> stateList;
	UserAccount userAccount;
	/**
	 * True when the screen opened with a non-empty payer id. It selects the edit screen ids, shows
	 * the update checkbox and picks the success toast.
	 */
	private boolean isEditPayer = false;

	/**
	 * Dirty flag used by back and cancel to decide whether to ask before leaving. Watchers,
	 * radios, the checkbox and the spinners set it, and programmatic fills reset it.
	 */
	private boolean hasChanges = false;

	/**
	 * True when the address check was reached through Next. A "Match" result then saves at once,
	 * and the invalid-address dialog offers to continue anyway. The Verify link clears it.
	 */
	private boolean ignoreAddressIssues = false;

	private ValidateUSPSAddressModel addressToValidate;
	/**
	 * Set by loadSelectedPayerIntoForm to the list entry whose id matches selectedPayer, or to an
	 * empty model when none does.
	 */
	PayerListModel matchedPayer;
	/**
	 * When true, the fetch callback presses Edit once after the list is shown, then clears the
	 * flag.
	 */
	boolean openInEditMode = false;

	private int recipientPosition = 0;
	/**
	 * The payer id the screen opened with. Next and the save callback compare it with the chosen
	 * payer to decide whether the incoming recipient is kept.
	 */
	private String originalPayerId = "";

	/**
	 * payerListModel must be non-null, because its id is read here. The recipient and position are
	 * passed through unchanged to the recipient screen.
	 */
	public AddPayerFragment(Context context, FormView host, boolean isAddMode, PayerListModel payerListModel,
		RecipientListModel recipientListModel, int currentPosition, AppConstants.ScreenId pageMode, boolean openInEditMode)
	{
		this.context = context;
		this.host = host;
		this.isAddMode = isAddMode;
		this.pageMode = pageMode;
		this.selectedPayer = payerListModel;
		this.recipient = recipientListModel;
		this.recipientPosition = currentPosition;
		this.openInEditMode = openInEditMode;
		this.originalPayerId = payerListModel.getPayerId();
		// For example, an id of "" makes this a new-payer screen, and any non-empty id makes it an
		// edit.
		this.isEditPayer = (AppUtils.isNotEmpty(payerListModel.getPayerId()));
	}

	// Inflates the payer form, then loads the account, spinners, watchers, listeners and existing payers.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_add_payer, null);

		// Four screen ids come from the flow and whether a payer is being edited: add flow gives
		// EDIT_PAYER or ADD_PAYER, manage flow gives MANAGE_EDIT_PAYER or MANAGE_ADD_PAYER.
		if (isAddMode)
			host.setResultCallback((isEditPayer) ? AppConstants.ScreenId.EDIT_PAYER : AppConstants.ScreenId.ADD_PAYER);
		else
			host.setResultCallback((isEditPayer) ? AppConstants.ScreenId.MANAGE_EDIT_PAYER : AppConstants.ScreenId.MANAGE_ADD_PAYER);

		// The order matters. findViews reads userAccount, so loadUserAccount runs first. Spinner
		// data and listeners need the views. initTextWatchers must precede bindClickListeners and
		// the fetch, whose code attaches changeWatcher. The fetch runs last, since its callback
		// fills spinners and may press Edit.
		loadUserAccount();
		findViews();
		loadSpinnerData();
		initTextWatchers();
		bindClickListeners();
		loadExistingPayers();

		return rootView;
	}


	/**
	 * When isAdd is true, shows the editable form: without the existing-payer picker in the manage
	 * flow, or with the picker and "or" divider in the add flow. When isAdd is false, the position
	 * decides: -1 clears and shows the empty form, 0 or more shows the summary with Clear, and any
	 * other negative value changes nothing.
	 */
	private void setLayoutVisibility(int selectedPosition, boolean isAdd)
	{
		if (isAdd)
		{
			if (!isAddMode)
			{
				existingPayerLayout.setVisibility(RelativeLayout.GONE);
				orButtonLayout.setVisibility(RelativeLayout.GONE);
				clearButton.setVisibility(RelativeLayout.GONE);
				addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				viewDetailLayout.setVisibility(RelativeLayout.GONE);
				separatorView.setVisibility(RelativeLayout.GONE);
				nextBackLayout.setVisibility(RelativeLayout.GONE);
				saveCancelLayout.setVisibility(RelativeLayout.VISIBLE);
				employerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
				payerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			}
			else
			{
				existingPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				orButtonLayout.setVisibility(RelativeLayout.VISIBLE);
				clearButton.setVisibility(RelativeLayout.GONE);
				addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				viewDetailLayout.setVisibility(RelativeLayout.GONE);
				separatorView.setVisibility(RelativeLayout.GONE);
				nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
				saveCancelLayout.setVisibility(RelativeLayout.GONE);
				employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
				payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
		else
		{
			// Clearing runs before the layout switch, so the empty form is what becomes visible.
			if (selectedPosition == -1)
				clearFormFields();

			if (selectedPosition >= 0)
			{
				existingPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				orButtonLayout.setVisibility(RelativeLayout.GONE);
				clearButton.setVisibility(RelativeLayout.VISIBLE);
				addPayerLayout.setVisibility(RelativeLayout.GONE);
				viewDetailLayout.setVisibility(RelativeLayout.VISIBLE);
				separatorView.setVisibility(RelativeLayout.VISIBLE);
				nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
				saveCancelLayout.setVisibility(RelativeLayout.GONE);
				employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
				payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);

			}
			else if (selectedPosition == -1)
			{
				existingPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				orButtonLayout.setVisibility(RelativeLayout.VISIBLE);
				clearButton.setVisibility(RelativeLayout.GONE);
				addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
				viewDetailLayout.setVisibility(RelativeLayout.GONE);
				separatorView.setVisibility(RelativeLayout.GONE);
				nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
				saveCancelLayout.setVisibility(RelativeLayout.GONE);
				employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
				payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}

	// Shared by the phone and fax formatters; re-armed whenever the raw text reaches a group boundary.
	boolean formatPending = true;

	/**
	 * Groups the fax digits as "(xxx) xxx-xxxx" while typing, and is called from the fax field's
	 * watcher on every change.
	 */
	private void formatFaxNumber(final MaterialEditText fax)
	{
		String phone = fax.getText().toString();
		// \W removes every non-word character, so "(555) 12" becomes "55512" and only the digits
		// are counted.
		String digitsOnly = phone.replaceAll("\\W", "");

		// Re-arming depends on the raw length, punctuation included. Typing alone passes through
		// raw lengths 3, 6 and 10 exactly once per group, which is how each group gets formatted a
		// single time.
		if ((phone.length() == 3) || (phone.length() == 6)
			|| (phone.length() == 10))
		{
			formatPending = true;
		}

		// Trace: typing "555" re-arms at raw length 3 and gives "(555)". Typing "1" reaches raw
		// length 6 and re-arms, and after "123" there are six digits, so the text becomes "(555)
		// 123". Typing "4" reaches raw length 10 and re-arms, and after "4567" there are ten
		// digits, giving "(555) 123-4567".
		if (digitsOnly.length() == 3 && formatPending)
		{
			formatPending = false;
			fax.setText(String.format("(%s)", digitsOnly.substring(0, 3)));
			// setText re-enters this method through the watcher. The flag cleared just above turns
			// that nested call into a no-op. Moving the cursor to the end keeps further typing
			// after the inserted punctuation.
			fax.setSelection(fax.getText().length());

		}
		else if (digitsOnly.length() == 6 && formatPending)
		{
			formatPending = false;
			fax.setText(String.format("(%s) %s", digitsOnly.substring(0, 3), digitsOnly.substring(3, 6)));
			fax.setSelection(fax.getText().length());

		}
		else if (digitsOnly.length() == 10 && formatPending)
		{
			formatPending = false;
			fax.setText(String.format("(%s) %s-%s",
				digitsOnly.substring(0, 3), digitsOnly.substring(3, 6),
				digitsOnly.substring(6, 10)));
			fax.setSelection(fax.getText().length());

		}
	}

	/**
	 * Loads a payer into the editable form. Each field is set with its dirty-tracking watcher
	 * detached, so filling the form does not count as a user edit. The EIN or SSN pair is chosen,
	 * and so are the foreign or domestic address rows. hasChanges is reset at the end, because the
	 * radio, checkbox and spinner listeners fired during the fill may have set it.
	 */
	private void fillFormFromPayer(final PayerListModel payer, int selectedPosition)
	{
		setLayoutVisibility(selectedPosition, true);

		payerNameEditText.removeTextChangedListener(changeWatcher);
		payerNameEditText.setText(payer.getPayerName());
		payerNameEditText.addTextChangedListener(changeWatcher);

		employerNameEditText.removeTextChangedListener(changeWatcher);
		// Both name fields get the same name, so whichever one the current flow shows is filled.
		employerNameEditText.setText(payer.getPayerName());
		employerNameEditText.addTextChangedListener(changeWatcher);

		// The TIN and its confirmation both receive the stored value, so validateInputs' equality
		// check passes when the user changes nothing.
		if (payer.getIsPayersEIN())
		{
			einRadio.setChecked(true);
			ssnRadio.setChecked(false);

			einEditText.removeTextChangedListener(changeWatcher);
			einEditText.setText(payer.getPayerFINorSSN());
			einEditText.addTextChangedListener(changeWatcher);

			confirmEinEditText.removeTextChangedListener(changeWatcher);
			confirmEinEditText.setText(payer.getPayerFINorSSN());
			confirmEinEditText.addTextChangedListener(changeWatcher);

		}
		else
		{
			einRadio.setChecked(false);
			ssnRadio.setChecked(true);

			ssnEditText.removeTextChangedListener(changeWatcher);
			ssnEditText.setText(payer.getPayerFINorSSN());
			ssnEditText.addTextChangedListener(changeWatcher);

			confirmSsnEditText.removeTextChangedListener(changeWatcher);
			confirmSsnEditText.setText(payer.getPayerFINorSSN());
			confirmSsnEditText.addTextChangedListener(changeWatcher);
		}

		// The "or" divider is hidden and the separator shown once a payer is loaded for editing.
		hideOrButtonLayout();

		if (payer.isForeignAddress())
		{
			foreignAddressCheckBox.setChecked(true);

			foreignCityEditText.removeTextChangedListener(changeWatcher);
			foreignCityEditText.setText(payer.getForeignPayerCity());
			foreignCityEditText.addTextChangedListener(changeWatcher);

			// Spinner position 0 is the "Select" placeholder from loadSpinnerData, so list index i
			// appears at position i + 1. When no country id matches, countryPos stays 0 and
			// position 1 is selected.
			int countryPos = 0;
			for (int i = 0; i < countryList.size(); i++)
			{
				if (countryList.get(i).getCountryId() == payer.getPayerCountryId())
					countryPos = i;
			}

			countrySpinner.setSelection(countryPos + 1);

			postalCodeEditText.removeTextChangedListener(changeWatcher);
			postalCodeEditText.setText(payer.getForeignPayerPostalCode());
			postalCodeEditText.addTextChangedListener(changeWatcher);

		}
		else
		{
			foreignAddressCheckBox.setChecked(false);

			cityEditText.removeTextChangedListener(changeWatcher);
			cityEditText.setText(payer.getPayerCity());
			cityEditText.addTextChangedListener(changeWatcher);

			// Same placeholder offset as the country lookup. A payer whose state id is not in
			// stateList lands on position 1.
			int statePos = 0;
			for (int i = 0; i < stateList.size(); i++)
			{
				if (stateList.get(i).getStateId() == payer.getPayerStateId())
					statePos = i;
			}

			stateSpinner.setSelection(statePos + 1);


			zipEditText.removeTextChangedListener(changeWatcher);
			zipEditText.setText(payer.getPayerZipCode());
			zipEditText.addTextChangedListener(changeWatcher);
		}

		addressEditText.removeTextChangedListener(changeWatcher);
		addressEditText.setText(payer.getPayerAddress1());
		addressEditText.addTextChangedListener(changeWatcher);

		address2EditText.removeTextChangedListener(changeWatcher);
		address2EditText.setText(payer.getPayerAddress2());
		address2EditText.addTextChangedListener(changeWatcher);

		// Only phoneWatcher is detached. The formatting watcher added in bindClickListeners still
		// runs on this text.
		phoneEditText.removeTextChangedListener(phoneWatcher);
		phoneEditText.setText(payer.getPayerPhone());
		phoneEditText.addTextChangedListener(phoneWatcher);

		faxEditText.removeTextChangedListener(changeWatcher);
		faxEditText.setText(payer.getFaxNumber());
		faxEditText.addTextChangedListener(changeWatcher);

		emailEditText.removeTextChangedListener(emailWatcher);
		emailEditText.setText(payer.getPayerEmailAddress());
		emailEditText.addTextChangedListener(emailWatcher);

		// Done last so that checkbox and radio listeners fired above cannot leave the form marked
		// dirty.
		hasChanges = false;
	}

	/**
	 * Acts on the lookup's match code. "Match" either submits, when reached through Next, or only
	 * confirms the address in an alert, when reached through the Verify link. "NRF" opens the
	 * invalid-address dialog, and "SUGSTN" offers the corrected address. A null result or any
	 * other code does nothing beyond the hidden progress.
	 */
	private void handleAddressValidation(ValidateUSPSAddressModel uspsAddressObject)
	{
		if (uspsAddressObject != null)
		{
			if (uspsAddressObject.getMatchaddr().equalsIgnoreCase("Match"))
			{
				if (ignoreAddressIssues)
				{
					// Progress goes back on because the lookup listener has already hidden it, and
					// the save listener hides it again when the save ends.
					host.hide();
					submitPayer();
				}
				else
				{
					host.reset();
					// For example, a zip of 12345 with a plus-4 of 6789 gives "12345-6789". An
					// empty plus-4 leaves "12345".
					String Zip = (AppUtils.isNotEmpty(uspsAddressObject.getZipPlus4())) ? uspsAddressObject.getZip() + "-" + uspsAddressObject.getZipPlus4() : uspsAddressObject.getZip();
					String message = "You have entered valid address \n " + AppUtils.formatAddress(
						uspsAddressObject.getAddress1(),
						uspsAddressObject.getAddress2(), uspsAddressObject
							.getCity(), uspsAddressObject.getState(), Zip);

					AppUtils.showAlertDialog(true, context, message, "VALID ADDRESS", false, null);
				}
			}
			else if (uspsAddressObject.getMatchaddr().equalsIgnoreCase("NRF"))
			{
				host.reset();
				showInvalidAddressDialog(uspsAddressObject);
			}
			else if (uspsAddressObject.getMatchaddr().equalsIgnoreCase("SUGSTN"))
			{
				host.reset();
				showSuggestionDialog(uspsAddressObject);
			}
		}
	}

	/**
	 * Same grouping and re-arming as formatFaxNumber, applied to the phone field. The
	 * formatPending flag is the same one.
	 */
	private void formatPhoneNumber(final MaterialEditText phone)
	{
		String phoneNum = phone.getText().toString();
		String digitsOnly = phoneNum.replaceAll("\\W", "");

		if ((phoneNum.length() == 3) || (phoneNum.length() == 6)
			|| (phoneNum.length() == 10))
		{
			formatPending = true;
		}

		if (digitsOnly.length() == 3 && formatPending)
		{
			formatPending = false;
			phone.setText(String.format("(%s)", digitsOnly.substring(0, 3)));
			phone.setSelection(phone.getText().length());

		}
		else if (digitsOnly.length() == 6 && formatPending)
		{
			formatPending = false;
			phone.setText(String.format("(%s) %s", digitsOnly.substring(0, 3), digitsOnly.substring(3, 6)));
			phone.setSelection(phone.getText().length());

		}
		else if (digitsOnly.length() == 10 && formatPending)
		{
			formatPending = false;
			phone.setText(String.format("(%s) %s-%s",
				digitsOnly.substring(0, 3), digitsOnly.substring(3, 6),
				digitsOnly.substring(6, 10)));
			phone.setSelection(phone.getText().length());

		}
	}

	/**
	 * Full-screen dialog for an address the lookup could not find, showing the lookup's version of
	 * it. From Next, the main button reads "Ignore and Continue" and saves anyway, while the extra
	 * button only closes. From the Verify link, the main button reads "Fix It" and only closes, so
	 * the user can edit.
	 */
	private void showInvalidAddressDialog(final ValidateUSPSAddressModel uspsAddressObject)
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_invalid_address);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Back press and outside taps are both disabled, so only the dialog's buttons close it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

		ImageView closeButton = (ImageView) dialog.findViewById(R.id.imgCloseDialogInvalid);
		TextView invalidMessage = (AnyTextView) dialog.findViewById(R.id.lblInValidAddress);
		TextView fixAnyway = (AnyTextView) dialog.findViewById(R.id.btnFixItanyWay);
		TextView fixIt = (AnyTextView) dialog.findViewById(R.id.btnFixIt);

		if (uspsAddressObject != null)
		{
			String Zip = (AppUtils.isNotEmpty(uspsAddressObject.getZipPlus4())) ? uspsAddressObject.getZip() + "-" + uspsAddressObject.getZipPlus4() : uspsAddressObject.getZip();
			String message = AppUtils.formatAddress(uspsAddressObject.getAddress1(),
				uspsAddressObject.getAddress2(), uspsAddressObject.getCity(),
				uspsAddressObject.getState(), Zip);

			invalidMessage.setText(message);
		}

		if (ignoreAddressIssues)
		{
			fixAnyway.setVisibility(TextView.VISIBLE);
			fixIt.setText("Ignore and Continue");
		}
		else
		{
			fixAnyway.setVisibility(TextView.GONE);
			fixIt.setText("Fix It");
		}

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		fixIt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (ignoreAddressIssues)
				{
					// Progress is shown before saving because payerSaveListener hides it on both
					// success and error.
					host.hide();
					dialog.dismiss();
					submitPayer();
				}
				else
				{
					dialog.dismiss();
				}
			}
		});

		fixAnyway.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
		dialog.show();
	}

	/**
	 * Lets the user keep the typed address or take the lookup's suggestion. The left text is
	 * rebuilt from the domestic form fields and the right text from the lookup result. Neither
	 * button saves. OK only rewrites the fields, so the user must press Next or Save again.
	 */
	private void showSuggestionDialog(final ValidateUSPSAddressModel uspsAddressObject)
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_suggestion_usps_address);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

		TextView cancelButton = (AnyTextView) dialog.findViewById(R.id.etCancelBtn);
		TextView okButton = (AnyTextView) dialog.findViewById(R.id.etOkBtn);
		TextView addressYouEnter = (AnyTextView) dialog.findViewById(R.id.lblAddressYouEntered);
		TextView verifiedAddress = (AnyTextView) dialog.findViewById(R.id.lblAddressVerified);

		final RadioButton addressYouRadioBtn = (RadioButton) dialog.findViewById(R.id.rbAddressYouEnter);
		final RadioButton verifiedAddressRadioBtn = (RadioButton) dialog.findViewById(R.id.rbVerifiedAddress);

		// The state shown is looked up from the state spinner's position, which includes the
		// placeholder offset.
		String message1 = AppUtils.formatAddress(AppUtils.nullToEmpty(addressEditText.getText().toString()),
			AppUtils.nullToEmpty(address2EditText.getText().toString()),
			AppUtils.nullToEmpty(cityEditText.getText().toString()),
			AppUtils.getStateName(stateSpinner.getSelectedItemPosition()),
			AppUtils.nullToEmpty(zipEditText.getText().toString()));


		String Zip = (AppUtils.isNotEmpty(uspsAddressObject.getZipPlus4())) ? uspsAddressObject.getZip() + "-" + uspsAddressObject.getZipPlus4() : uspsAddressObject.getZip();

		String message2 = AppUtils.formatAddress(uspsAddressObject.getAddress1(),
			uspsAddressObject.getAddress2(), uspsAddressObject.getCity(),
			uspsAddressObject.getState(), Zip);

		addressYouEnter.setText(message1);
		verifiedAddress.setText(message2);

		// The two radios are kept mutually exclusive by hand. Each nested setChecked stops once
		// both already hold the wanted state, because an unchanged state fires no listener.
		addressYouRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					addressYouRadioBtn.setChecked(true);
					verifiedAddressRadioBtn.setChecked(false);
				}
				else
				{
					addressYouRadioBtn.setChecked(false);
					verifiedAddressRadioBtn.setChecked(true);
				}
			}
		});

		verifiedAddressRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					addressYouRadioBtn.setChecked(false);
					verifiedAddressRadioBtn.setChecked(true);
				}
				else
				{
					addressYouRadioBtn.setChecked(true);
					verifiedAddressRadioBtn.setChecked(false);
				}
			}
		});

		// Tapping either address text checks its radio, which then unchecks the other through the
		// listeners above.
		addressYouEnter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				addressYouRadioBtn.setChecked(true);
			}
		});

		verifiedAddress.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				verifiedAddressRadioBtn.setChecked(true);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The suggestion is applied whenever the "you entered" radio is not checked,
				// including when neither radio is checked.
				if (!addressYouRadioBtn.isChecked())
				{
					addressEditText.setText(AppUtils.nullToEmpty(uspsAddressObject.getAddress1()));
					address2EditText.setText(AppUtils.nullToEmpty(uspsAddressObject.getAddress2()));
					cityEditText.setText(AppUtils.nullToEmpty(uspsAddressObject.getCity()));

					// Only the first space-separated token of the returned state is looked up. A
					// position that is not above 0 falls back to the "Select" placeholder.
					String[] states = uspsAddressObject.getState().split(" ");
					stateSpinner.setSelection((AppUtils.getStatePosition(states[0]) > 0) ? AppUtils.getStatePosition(states[0]) : 0);

					String Zip = (AppUtils.isNotEmpty(uspsAddressObject.getZipPlus4())) ? uspsAddressObject.getZip() + "-" + uspsAddressObject.getZipPlus4() : uspsAddressObject.getZip();
					zipEditText.setText(Zip);
				}

				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
		dialog.show();
	}

	/**
	 * -1 means no payer is chosen: the empty form is shown and the spinner hint reset. Any index
	 * of 0 or more shows that payer's summary. Values below -1 do nothing.
	 */
	private void onPayerSelectionChanged(int selectedPosition)
	{
		if (selectedPosition > -1)
			showPayerDetails(selectedPosition);
		else if (selectedPosition == -1)
		{
			setLayoutVisibility(0, true);
			existingPayerSpinner.setText("Select Payer");
			clearFormFields();
		}
	}

	/**
	 * Fills the read-only summary for the payerList entry at index selectedPayer. That parameter
	 * shadows the field, which is reached through this.
	 */
	private void showPayerDetails(int selectedPayer)
	{
		// The chosen entry becomes payerToSave itself, so a later validateInputs writes into that
		// list object; Clear starts a new one.
		payerToSave = payerList.get(selectedPayer);
		// The name comes from the selectedPayer field, with payerName2 appended after a space when
		// non-null. The TIN suffix looks like " (EIN: value)" or " (SSN: value)", in the text
		// colour after the bold name.
		String payerName = this.selectedPayer.getPayerName2() != null ? this.selectedPayer.getPayerName() + " " + this.selectedPayer.getPayerName2() : this.selectedPayer.getPayerName();
		String tinNumber = this.selectedPayer.getIsPayersEIN() ? " (EIN: " : " (SSN: ";

		tinNumber += this.selectedPayer.getPayerFINorSSN() + ")";
		payerNameLabel.setText(AppUtils.boldText(payerName));
		payerNameLabel.append(AppUtils.colorText(tinNumber, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

		// An empty first address line shows "-" for the whole address. Foreign payers use the
		// foreign city, country name and foreign postal code. Others use city, state name and zip.
		if (AppUtils.isNotEmpty(payerList.get(selectedPayer).getPayerAddress1()))
		{
			String address = (payerList.get(selectedPayer).isForeignAddress())
				?
				AppUtils.formatAddress(payerList.get(selectedPayer).getPayerAddress1(),
					payerList.get(selectedPayer).getPayerAddress2(),
					payerList.get(selectedPayer).getForeignPayerCity(),
					AppUtils.getCountryName(payerList.get(selectedPayer).getPayerCountryId()),
					payerList.get(selectedPayer).getForeignPayerPostalCode())
				:
				AppUtils.formatAddress(payerList.get(selectedPayer).getPayerAddress1(),
					payerList.get(selectedPayer).getPayerAddress2(),
					payerList.get(selectedPayer).getPayerCity(),
					AppUtils.getStateName(payerList.get(selectedPayer).getPayerStateId()),
					payerList.get(selectedPayer).getPayerZipCode());

			addressValue.setText(address);
		}
		else
		{
			addressValue.setText("-");
		}

		if (AppUtils.isNotEmpty(payerList.get(selectedPayer).getPayerPhone()))
		{
			phoneValue.setText(payerList.get(selectedPayer).getPayerPhone());
		}
		else
		{
			phoneValue.setText("-");
		}


		if (AppUtils.isNotEmpty(payerList.get(selectedPayer).getFaxNumber()))
		{
			faxValue.setText(payerList.get(selectedPayer).getFaxNumber());
			faxLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// An empty fax also hides the whole fax row.
			faxValue.setText("-");
			faxLayout.setVisibility(View.GONE);
		}

		if (AppUtils.isNotEmpty(payerList.get(selectedPayer).getPayerEmailAddress()))
		{
			emailValue.setText(payerList.get(selectedPayer).getPayerEmailAddress());
		}
		else
		{
			emailValue.setText("-");
		}
	}

	/**
	 * With no unsaved edits, leaves straight for the payer list on the manage-payer page, or for
	 * the tablet or phone dashboard otherwise. Otherwise asks for confirmation first.
	 */
	private void onBackClicked()
	{
		if (!hasChanges)
		{
			if (AppUtils.isClickAllowed())
			{
				if (AppConstants.ScreenId.MANAGE_PAYER.equals(pageMode))
					host.show(new PayerListFragment(context, host), false);
				else if (DeviceUtils.isTablet(context))
					host.show(new DashboardFragment(context, host, null, null, null), false);
				else
					host.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, host, null, null, null), false);
			}
		}
		else
		{
			showCancelConfirmation();
		}
	}

	/**
	 * Attaches every click, check, spinner and formatting listener. It runs once during setup,
	 * after findViews and initTextWatchers, because several handlers use those views and
	 * changeWatcher.
	 */
	private void bindClickListeners()
	{
		clearButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A blank model with a null id makes later id comparisons treat the form as a new
				// payer, and a new payerToSave keeps the chosen list entry as it was.
				selectedPayer = new PayerListModel();
				selectedPayer.setPayerId(null);
				payerToSave = new PayerListModel();

				existingPayerSpinner.setText("Select Payer");
				setLayoutVisibility(0, true);
				clearFormFields();
				onPayerSelectionChanged(-1);
			}
		});

		verifyAddressLink.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (AppUtils.isClickAllowed())
				{
					// Verify only checks the address. Clearing the flag makes a "Match" result
					// show an alert instead of saving.
					ignoreAddressIssues = false;
					validateEnteredAddress();
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Set before anything else, so a matching address, or the invalid dialog's
				// continue button, goes on to save.
				ignoreAddressIssues = true;

				// While an existing payer's summary is showing, nothing is saved: the chosen payer
				// goes straight to the recipient screen.
				if (viewDetailLayout.isShown())
				{
					// If the chosen payer is the one the screen opened with, the incoming
					// recipient is kept. Otherwise a fresh recipient with id 0 is started. A null
					// chosen id compares as different.
					if (originalPayerId.equalsIgnoreCase(selectedPayer.getPayerId()))
						host.show(new AddRecipientFragment(context, host, true, selectedPayer, recipient, recipientPosition, false), true);
					else
					{
						RecipientListModel r = new RecipientListModel();
						r.setRecipientId(0);
						host.show(new AddRecipientFragment(context, host, true, selectedPayer, r, recipientPosition, false), true);
					}
				}
				else
				{
					if (validateInputs() && AppUtils.isClickAllowed())
					{
						// Foreign addresses skip the lookup, which reads only the domestic city,
						// state and zip fields.
						if (foreignAddressCheckBox.isChecked())
						{
							host.hide();
							submitPayer();
						}
						else
						{
							validateEnteredAddress();
						}
					}
				}
			}
		});

		editButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The update checkbox is shown and pre-checked, so the save marks the payer as
				// changed. Editing starts from the spinner's current payer.
				updateUnsubmittedCheckBox.setVisibility(CheckBox.VISIBLE);
				orButtonLayout.setVisibility(RelativeLayout.GONE);
				updateUnsubmittedCheckBox.setChecked(true);
				fillFormFromPayer(payerList.get(existingPayerSpinner.getSelectedItemPosition()), existingPayerSpinner.getSelectedItemPosition());
			}
		});

		saveLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The manage flow's Save submits without the address lookup.
				if (validateInputs() && AppUtils.isClickAllowed())
				{
					submitPayer();
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppLogger.debug("isEditChanges : ", "isEditChanges : " + hasChanges);
				onBackClicked();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackClicked();
			}
		});

		foreignAddressText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The label toggles the box from the box's checked state, and the flag follows the
				// box. Either toggle marks the form changed.
				foreignAddressCheckBox.setChecked(!foreignAddressCheckBox.isChecked());
				foreignAddressToggled = foreignAddressCheckBox.isChecked();
				hasChanges = true;
			}
		});

		ssnRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Shows the SSN pair and carries over any EIN digits with non-digits stripped. For
				// example, "12-3456789" becomes "123456789". Only changeWatcher is detached, so
				// the SSN mask watcher still runs on the copied text.
				if (ssnRadio.isChecked())
				{
					hasChanges = true;
					confirmEinDetailsLayout.setVisibility(LinearLayout.GONE);
					confirmSsnDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					einDetailsLayout.setVisibility(LinearLayout.GONE);
					ssnDetailsLayout.setVisibility(LinearLayout.VISIBLE);

					if (AppUtils.isNotEmpty(einEditText.getText().toString()))
					{
						ssnEditText.removeTextChangedListener(changeWatcher);
						ssnEditText.setText(einEditText.getText().toString().replaceAll("[^0-9]+", ""));
						ssnEditText.setSelection(ssnEditText.getText().length());
						ssnEditText.addTextChangedListener(changeWatcher);
					}
					if (AppUtils.isNotEmpty(confirmEinEditText.getText().toString()))
					{
						confirmSsnEditText.removeTextChangedListener(changeWatcher);
						confirmSsnEditText.setText(confirmEinEditText.getText().toString().replaceAll("[^0-9]+", ""));
						confirmSsnEditText.setSelection(confirmSsnEditText.getText().length());
						confirmSsnEditText.addTextChangedListener(changeWatcher);
					}
				}
			}
		});

		einRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Mirror of the SSN switch: SSN digits move into the EIN pair, stripped of
				// non-digits. This branch does not touch hasChanges.
				if (einRadio.isChecked())
				{
					confirmEinDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					confirmSsnDetailsLayout.setVisibility(LinearLayout.GONE);
					einDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					ssnDetailsLayout.setVisibility(LinearLayout.GONE);

					if (AppUtils.isNotEmpty(ssnEditText.getText().toString()))
					{
						einEditText.removeTextChangedListener(changeWatcher);
						einEditText.setText(ssnEditText.getText().toString().replaceAll("[^0-9]+", ""));
						einEditText.setSelection(einEditText.getText().length());
						einEditText.addTextChangedListener(changeWatcher);
					}
					if (AppUtils.isNotEmpty(confirmSsnEditText.getText().toString()))
					{
						confirmEinEditText.removeTextChangedListener(changeWatcher);
						confirmEinEditText.setText(confirmSsnEditText.getText().toString().replaceAll("[^0-9]+", ""));
						confirmEinEditText.setSelection(confirmEinEditText.getText().length());
						confirmEinEditText.addTextChangedListener(changeWatcher);
					}
				}
			}
		});

		foreignAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Checking swaps the domestic city, state and zip rows for the foreign city,
				// country and postal rows, and marks the form changed. Unchecking swaps them back
				// and also marks the form changed.
				if (foreignAddressCheckBox.isChecked())
				{
					hasChanges = true;
					cityDetailsLayout.setVisibility(LinearLayout.GONE);
					foreignCityDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					stateDetailsLayout.setVisibility(LinearLayout.GONE);
					countryDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					postalCodeDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					zipCodeDetailsLayout.setVisibility(LinearLayout.GONE);
				}
				else
				{
					if (!foreignAddressCheckBox.isChecked())
					{
						hasChanges = true;
						cityDetailsLayout.setVisibility(LinearLayout.VISIBLE);
						foreignCityDetailsLayout.setVisibility(LinearLayout.GONE);
						stateDetailsLayout.setVisibility(LinearLayout.VISIBLE);
						countryDetailsLayout.setVisibility(LinearLayout.GONE);
						postalCodeDetailsLayout.setVisibility(LinearLayout.GONE);
						zipCodeDetailsLayout.setVisibility(LinearLayout.VISIBLE);
					}
				}
			}
		});

		phoneEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The formatting watcher runs alongside phoneWatcher. They are separate objects,
				// so one can be detached while the other keeps running.
				formatPhoneNumber(phoneEditText);
			}
		});

		faxEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				formatFaxNumber(faxEditText);
			}
		});

		einEditText.addTextChangedListener(new TextWatcher()
		{
			int masklength;
			boolean useMask = true;

			public void beforeTextChanged(CharSequence s, int start,
				int count, int after)
			{
				// Computed before each change. The mask is reapplied for insertions (count 0), and
				// for single-character removals or replacements at index 3 or below. Longer edits
				// stay as typed.
				useMask = (count == 0 || (count == 1 && start <= 3)) ? true
					: false;

				// Removing the character at index 3 of a text longer than 4 records 4, so the
				// cursor is put back at position 4 after masking. A 10-character value is one
				// example.
				masklength = (start == 3 && count == 1 && s.length() > 4) ? 4
					: 0;
			}

			public void afterTextChanged(Editable s)
			{
				// The watcher passes itself to AppUtils.applyEinMask together with the edited
				// text.
				if (useMask)
					AppUtils.applyEinMask(einEditText, s, this);
				if (masklength == 4)
					einEditText.setSelection(4);
			}

			public void onTextChanged(CharSequence s, int start,
				int before, int count)
			{
			}
		});

		confirmEinEditText.addTextChangedListener(new TextWatcher()
		{
			int masklength;
			boolean useMask = true;

			public void beforeTextChanged(CharSequence s, int start,
				int count, int after)
			{
				useMask = (count == 0 || (count == 1 && start <= 3)) ? true
					: false;

				masklength = (start == 3 && count == 1 && s.length() > 4) ? 4
					: 0;
			}

			public void afterTextChanged(Editable s)
			{
				if (useMask)
					AppUtils.applyEinMask(confirmEinEditText, s, this);
				if (masklength == 4)
					confirmEinEditText.setSelection(4);
			}

			public void onTextChanged(CharSequence s, int start,
				int before, int count)
			{
			}
		});

		ssnEditText.addTextChangedListener(new TextWatcher()
		{
			int masklength;
			boolean useMask = true;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
				int count, int after)
			{
				// Same scheme as the EIN watcher, with index 4 as the last position that still
				// triggers masking on a single-character edit.
				useMask = (count == 0 || (count == 1 && start <= 4)) ? true
					: false;

				// Removing the character at index 4 of a text longer than 5 restores the cursor to
				// 5. Removing index 7 of a text longer than 8 restores it to 8. Any other edit
				// leaves the cursor where masking puts it.
				masklength = (start == 4 && count == 1 && s.length() > 5) ? 5
					: ((start == 7 && count == 1 && s.length() > 8) ? 8
					: 0);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (useMask)
					AppUtils.applySsnMask(ssnEditText, s, this);
				if (masklength == 5)
					ssnEditText.setSelection(5);
				else if (masklength == 8)
					ssnEditText.setSelection(8);
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
				int before, int count)
			{
			}
		});

		confirmSsnEditText.addTextChangedListener(new TextWatcher()
		{
			int masklength;
			boolean useMask = true;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
				int count, int after)
			{
				useMask = (count == 0 || (count == 1 && start <= 4)) ? true
					: false;

				masklength = (start == 4 && count == 1 && s.length() > 5) ? 5
					: ((start == 7 && count == 1 && s.length() > 8) ? 8
					: 0);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (useMask)
					AppUtils.applySsnMask(confirmSsnEditText, s, this);
				if (masklength == 5)
					confirmSsnEditText.setSelection(5);
				else if (masklength == 8)
					confirmSsnEditText.setSelection(8);
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
				int before, int count)
			{
			}
		});

		zipEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The zip field is passed to AppUtils.formatZipCode on every change, together with
				// the start offset of the edit.
				AppUtils.formatZipCode(zipEditText, start);
			}
		});

		existingPayerSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener()
		{
			@Override
			public void onItemSelected(int position, View view)
			{
				// The position indexes payerList directly, since this spinner's labels were built
				// without a placeholder.
				selectedPayer = payerList.get(position);

				setLayoutVisibility(position, false);
				onPayerSelectionChanged(position);
			}
		});

		stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener()
		{
			@Override
			public void onItemSelected(int position, View view)
			{
				// Picking any real state marks the form changed. Picking the "Select" placeholder
				// at 0 leaves hasChanges as it was.
				hasChanges |= (position != 0);
			}
		});

		countrySpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener()
		{
			@Override
			public void onItemSelected(int position, View view)
			{
				// Same rule as the state spinner.
				hasChanges |= (position != 0);
			}
		});
	}

	/**
	 * Sets the starting layout from the flow and whether selectedPayer has a valid id. In the add
	 * flow, a payer shows its summary with Clear, and no payer shows the blank form with
	 * Next/Back. In the manage flow, the employer-name form is shown with Save/Cancel, labelled
	 * "Save" for a new payer and "Update" for an existing one.
	 */
	private void updateLayoutForMode()
	{
		if (isAddMode && AppUtils.isValidId(selectedPayer.getPayerId()))
		{
			existingPayerLayout.setVisibility(RelativeLayout.VISIBLE);
			orButtonLayout.setVisibility(RelativeLayout.GONE);
			clearButton.setVisibility(View.VISIBLE);
			addPayerLayout.setVisibility(RelativeLayout.GONE);
			viewDetailLayout.setVisibility(RelativeLayout.VISIBLE);
			separatorView.setVisibility(RelativeLayout.VISIBLE);
			nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
			saveCancelLayout.setVisibility(RelativeLayout.GONE);
			employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else if (isAddMode && !AppUtils.isValidId(selectedPayer.getPayerId()))
		{
			existingPayerLayout.setVisibility(RelativeLayout.GONE);
			orButtonLayout.setVisibility(RelativeLayout.GONE);
			clearButton.setVisibility(RelativeLayout.GONE);
			addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
			viewDetailLayout.setVisibility(RelativeLayout.GONE);
			separatorView.setVisibility(RelativeLayout.GONE);
			nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
			saveCancelLayout.setVisibility(RelativeLayout.GONE);
			employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else if (!isAddMode && !AppUtils.isValidId(selectedPayer.getPayerId()))
		{
			existingPayerLayout.setVisibility(RelativeLayout.GONE);
			orButtonLayout.setVisibility(RelativeLayout.INVISIBLE);
			clearButton.setVisibility(RelativeLayout.GONE);
			addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
			viewDetailLayout.setVisibility(RelativeLayout.GONE);
			separatorView.setVisibility(RelativeLayout.GONE);
			nextBackLayout.setVisibility(RelativeLayout.GONE);
			saveCancelLayout.setVisibility(RelativeLayout.VISIBLE);
			employerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
			payerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			saveButton.setText("Save");
		}
		else if (!isAddMode && AppUtils.isValidId(selectedPayer.getPayerId()))
		{
			existingPayerLayout.setVisibility(RelativeLayout.GONE);
			orButtonLayout.setVisibility(RelativeLayout.GONE);
			clearButton.setVisibility(RelativeLayout.GONE);
			addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
			viewDetailLayout.setVisibility(RelativeLayout.GONE);
			separatorView.setVisibility(RelativeLayout.GONE);
			nextBackLayout.setVisibility(RelativeLayout.GONE);
			saveCancelLayout.setVisibility(RelativeLayout.VISIBLE);
			employerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
			payerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			saveButton.setText("Update");
		}
		else
		{
			existingPayerLayout.setVisibility(RelativeLayout.GONE);
			orButtonLayout.setVisibility(RelativeLayout.GONE);
			clearButton.setVisibility(RelativeLayout.GONE);
			addPayerLayout.setVisibility(RelativeLayout.VISIBLE);
			viewDetailLayout.setVisibility(RelativeLayout.GONE);
			separatorView.setVisibility(RelativeLayout.GONE);
			nextBackLayout.setVisibility(RelativeLayout.VISIBLE);
			saveCancelLayout.setVisibility(RelativeLayout.GONE);
			employerNameDetailsLayout.setVisibility(LinearLayout.GONE);
			payerNameDetailsLayout.setVisibility(LinearLayout.VISIBLE);
		}
	}

	/**
	 * Empties every input and resets to EIN, a domestic address and the "Select" placeholders.
	 * hasChanges is cleared only after these resets have fired their listeners.
	 */
	private void clearFormFields()
	{
		updateUnsubmittedCheckBox.setVisibility(CheckBox.GONE);
		payerNameEditText.removeTextChangedListener(changeWatcher);
		payerNameEditText.setText("");
		payerNameEditText.addTextChangedListener(changeWatcher);
		employerNameEditText.removeTextChangedListener(changeWatcher);
		employerNameEditText.setText("");
		employerNameEditText.addTextChangedListener(changeWatcher);
		addressEditText.removeTextChangedListener(changeWatcher);
		addressEditText.setText("");
		addressEditText.addTextChangedListener(changeWatcher);
		address2EditText.removeTextChangedListener(changeWatcher);
		address2EditText.setText("");
		address2EditText.addTextChangedListener(changeWatcher);
		postalCodeEditText.removeTextChangedListener(changeWatcher);
		postalCodeEditText.setText("");
		postalCodeEditText.addTextChangedListener(changeWatcher);
		zipEditText.removeTextChangedListener(changeWatcher);
		zipEditText.setText("");
		zipEditText.addTextChangedListener(changeWatcher);

		confirmEinEditText.removeTextChangedListener(changeWatcher);
		confirmEinEditText.setText("");
		confirmEinEditText.addTextChangedListener(changeWatcher);
		einEditText.removeTextChangedListener(changeWatcher);
		einEditText.setText("");
		einEditText.addTextChangedListener(changeWatcher);
		ssnEditText.removeTextChangedListener(changeWatcher);
		ssnEditText.setText("");
		ssnEditText.addTextChangedListener(changeWatcher);
		confirmSsnEditText.removeTextChangedListener(changeWatcher);
		confirmSsnEditText.setText("");
		confirmSsnEditText.addTextChangedListener(changeWatcher);

		emailEditText.removeTextChangedListener(emailWatcher);
		emailEditText.setText("");
		emailEditText.addTextChangedListener(emailWatcher);
		faxEditText.removeTextChangedListener(changeWatcher);
		faxEditText.setText("");
		faxEditText.addTextChangedListener(changeWatcher);
		phoneEditText.removeTextChangedListener(phoneWatcher);
		phoneEditText.setText("");
		phoneEditText.addTextChangedListener(phoneWatcher);

		foreignCityEditText.removeTextChangedListener(changeWatcher);
		foreignCityEditText.setText("");
		foreignCityEditText.addTextChangedListener(changeWatcher);
		cityEditText.removeTextChangedListener(changeWatcher);
		cityEditText.setText("");
		cityEditText.addTextChangedListener(changeWatcher);

		einRadio.setChecked(true);
		ssnRadio.setChecked(false);
		foreignAddressCheckBox.setChecked(false);
		stateSpinner.setSelection(0);
		countrySpinner.setSelection(0);

		hasChanges = false;

		// For a screen opened without a payer id, email and phone are refilled from the account.
		// Their watchers are detached so the prefill does not count as a change.
		if (!AppUtils.isNotEmpty(originalPayerId))
		{
			emailEditText.removeTextChangedListener(emailWatcher);
			emailEditText.setText(AppUtils.nullToEmpty(userAccount.getEmailAddress()));
			emailEditText.addTextChangedListener(emailWatcher);

			phoneEditText.removeTextChangedListener(phoneWatcher);
			phoneEditText.setText(AppUtils.nullToEmpty(userAccount.getContactPhone()));
			phoneEditText.addTextChangedListener(phoneWatcher);
		}
	}

	/**
	 * Finds the payer whose id matches selectedPayer, ignoring case, and loads it into the form.
	 * With no match, an empty model is loaded at position 0.
	 */
	private void loadSelectedPayerIntoForm()
	{
		matchedPayer = new PayerListModel();
		int selectedPos = 0;

		for (int i = 0; i < payerList.size(); i++)
		{
			if (payerList.get(i).getPayerId().equalsIgnoreCase(selectedPayer.getPayerId()))
			{
				matchedPayer = payerList.get(i);
				selectedPos = i;
				break;
			}
		}

		fillFormFromPayer(matchedPayer, selectedPos);
	}

	/**
	 * Handles the payer list requested by loadExistingPayers.
	 */
	PayerListApi.PayerListListener payerLookupListener = new PayerListApi.PayerListListener()
	{
		@Override
		public void onError(int errorCode, String error)
		{
			// On failure the id is cleared, so updateLayoutForMode shows a blank form instead of a
			// summary of a payer that could not be loaded.
			selectedPayer.setPayerId(null);
			updateLayoutForMode();
			rootLayout.setVisibility(RelativeLayout.VISIBLE);
			host.reset();

			AppUtils.showToast(context, getResources().getString(R.string.somethingWentWrong));
		}

		@Override
		public void onSuccess(PayerListModel payerListModel)
		{
			// The base layout is set first. The branches below refine it once the list is known,
			// and a missing or empty list keeps it.
			updateLayoutForMode();

			if (payerListModel != null)
				if (payerListModel.getPayerList() != null)
					if (payerListModel.getPayerList().size() > 0)
					{
						payerList = new Vector<PayerListModel>();
						payerList = payerListModel.getPayerList();

						// In the add flow, or when no valid payer id was passed in, the spinner
						// gets one label per payer: the trimmed name, then "(EIN: tin)" or "(SSN:
						// tin)".
						if (isAddMode || !AppUtils.isValidId(selectedPayer.getPayerId()))
						{
							ArrayList<String> ssnEinPayers = new ArrayList<String>();

							for (PayerListModel payerList : payerList)
							{
								String payerType = (payerList.getIsPayersEIN()) ? "EIN: " : "SSN: ";
								ssnEinPayers.add(AppUtils.nullToEmpty(payerList.getPayerName()) + " (" + payerType + payerList.getPayerFINorSSN() + ")");
							}

							if (ssnEinPayers.size() > 0)
							{
								existingPayerSpinner.setAdapter(ssnEinPayers);
								// The form is reset to the no-selection state before any
								// preselection.
								onPayerSelectionChanged(-1);

								int selectedPosition = -1;

								// If the passed-in payer is in the list, it is selected and its
								// summary shown. Otherwise the empty form stays.
								for (int position = 0; position < payerList.size(); position++)
									if (payerList.get(position).getPayerId().equalsIgnoreCase(selectedPayer.getPayerId()))
									{
										selectedPosition = position;
										break;
									}

								if (selectedPosition >= 0)
								{
									existingPayerSpinner.setSelection(selectedPosition);
									selectedPayer = payerList.get(selectedPosition);
									setLayoutVisibility(selectedPosition, false);
									onPayerSelectionChanged(selectedPosition);
								}
							}
						}
						else
						{
							// Manage flow with a known payer: it goes straight into the editable
							// form.
							loadSelectedPayerIntoForm();
						}
					}

			// On success the root layout is revealed and progress hidden, whether or not the list
			// had entries.
			rootLayout.setVisibility(RelativeLayout.VISIBLE);
			host.reset();

			// Posting runs the edit click after this callback has finished setting up the summary.
			// openInEditMode is cleared first so the click happens only once.
			new Handler()
				.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (openInEditMode)
						{
							openInEditMode = false;
							editButton.performClick();
						}
					}
				});
		}
	};

	private void loadExistingPayers()
	{
		// Progress is shown here and hidden by either callback.
		host.hide();
		PayerListApi api = new PayerListApi();
		api.fetchPayerList(context, userAccount.getUserId(), AppConstants.getFormIds());
		api.setListener(payerLookupListener);
	}

	/**
	 * Builds countryList and stateList from the local database and fills the two spinners. Each
	 * adapter gets "Select" at index 0, so spinner position p maps to list index p - 1 throughout
	 * this class. When a table has no rows, its list stays empty and its spinner gets no adapter.
	 */
	private void loadSpinnerData()
	{
		countryList = new Vector<eif_CountryList>();
		stateList = new Vector<eif_StateList>();

		io.realm.Realm realm = io.realm.Realm.getDefaultInstance();

		if (realm.where(eif_CountryList.class).findAll().size() > 0)
		{
			io.realm.RealmResults countries = realm.where(eif_CountryList.class).findAllSorted("CountryName", io.realm.Sort.ASCENDING);

			if (countries.size() > 0)
				countryList.addAll(realm.copyFromRealm(countries));
		}

		if (countryList.size() > 0)
		{
			ArrayList<String> countries = new ArrayList<String>();
			// The placeholder that makes position 0 mean "nothing chosen" in validateInputs and
			// the listeners.
			countries.add("Select");

			for (eif_CountryList country : countryList)
				countries.add(country.getCountryName());

			countrySpinner.setAdapter(countries);
		}

		if (realm.where(eif_StateList.class).findAll().size() > 0)
		{
			io.realm.RealmResults states = realm.where(eif_StateList.class).findAll();

			if (states.size() > 0)
				stateList.addAll(realm.copyFromRealm(states));
		}

		if (stateList.size() > 0)
		{
			ArrayList<String> states = new ArrayList<String>();
			states.add("Select");

			for (eif_StateList state : stateList)
				states.add(state.getStateName());

			stateSpinner.setAdapter(states);
		}

		// Closed only after the query results have been added to the two vectors and the spinners
		// filled.
		realm.close();
	}

	/**
	 * userAccount comes from the user JSON held by SessionStore. findViews, clearFormFields,
	 * loadExistingPayers and validateInputs all read it, so this must run before them.
	 */
	private void loadUserAccount()
	{
		SessionStore sessionStore = new SessionStore();
		userAccount = new UserAccount();
		userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
	}

	/**
	 * Hides the "or" divider and shows the separator.
	 */
	private void hideOrButtonLayout()
	{
		orButtonLayout.setVisibility(RelativeLayout.GONE);
		separatorView.setVisibility(RelativeLayout.VISIBLE);
	}

	/**
	 * Looks up every view, underlines and colours the Verify link, and sets the starting state of
	 * the update checkbox and contact fields.
	 */
	private void findViews()
	{
		addressToValidate = new ValidateUSPSAddressModel();
		verifyAddressLink = (AnyTextView) rootView.findViewById(R.id.verifyAddressUSPS);
		verifyAddressLink.setPaintFlags(verifyAddressLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		verifyAddressLink.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primaryBlueColor));

		rootLayout = (RelativeLayout) rootView.findViewById(R.id.addPayerRootLayout);
		separatorView = rootView.findViewById(R.id.separatorViewLayout);

		payerNameEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerName);

		employerNameEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerOrEmployerName);
		einEditText = (MaterialEditText) rootView.findViewById(R.id.etEIN);
		ssnEditText = (MaterialEditText) rootView.findViewById(R.id.etSSN);
		confirmEinEditText = (MaterialEditText) rootView.findViewById(R.id.etConfirmEIN);
		confirmSsnEditText = (MaterialEditText) rootView.findViewById(R.id.etConfirmSSN);
		einRadio = (RadioButton) rootView.findViewById(R.id.radioButtonEIN);
		ssnRadio = (RadioButton) rootView.findViewById(R.id.radioButtonSSN);
		foreignAddressCheckBox = (CheckBox) rootView.findViewById(R.id.foreignAddressCheckbox);
		nextBackLayout = (RelativeLayout) rootView.findViewById(R.id.nextAndBackBtnLayout);
		saveCancelLayout = (RelativeLayout) rootView.findViewById(R.id.saveAndCancelBtnLayout);
		existingPayerSpinner = (MaterialSpinner) rootView.findViewById(R.id.existingPayerSpinner);
		stateSpinner = (MaterialSpinner) rootView.findViewById(R.id.payerStateSpinner);
		countrySpinner = (MaterialSpinner) rootView.findViewById(R.id.payerCountrySpinner);

		addressEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerAddress);
		address2EditText = (MaterialEditText) rootView.findViewById(R.id.etPayerAddressCont);
		cityEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerCity);

		foreignCityEditText = (MaterialEditText) rootView.findViewById(R.id.etForeignCity);
		zipEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerZipCode);
		postalCodeEditText = (MaterialEditText) rootView.findViewById(R.id.etPayerPostalCode);
		// Plain text input, so postal codes containing letters can be typed.
		postalCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneEditText = (MaterialEditText) rootView.findViewById(R.id.etContactPhone);
		faxEditText = (MaterialEditText) rootView.findViewById(R.id.etFaxNumber);
		emailEditText = (MaterialEditText) rootView.findViewById(R.id.etEmailAddress);
		nextButton = (LinearLayout) rootView.findViewById(R.id.btnPayerNext);
		backButton = (LinearLayout) rootView.findViewById(R.id.btnPayerBack);
		cancelButton = (LinearLayout) rootView.findViewById(R.id.btnPayerCancel);
		saveLayout = (LinearLayout) rootView.findViewById(R.id.saveLayout);
		saveButton = (AnyTextView) rootView.findViewById(R.id.btnPayerSaveOrUpdate);
		foreignAddressText = (AnyTextView) rootView.findViewById(R.id.foreignAddressText);
		addPayerLayout = (LinearLayout) rootView.findViewById(R.id.addNewPayerLayout);
		payerNameDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerNameDetails);
		employerNameDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerOrEmployerNameDetails);
		cityDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerCityDetails);
		foreignCityDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerForeignCityDetails);
		stateDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerStateDetails);
		countryDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerCountryDetails);
		einDetailsLayout = (LinearLayout) rootView.findViewById(R.id.einDetails);
		ssnDetailsLayout = (LinearLayout) rootView.findViewById(R.id.ssnDetails);
		confirmEinDetailsLayout = (LinearLayout) rootView.findViewById(R.id.confirmEinDetails);
		confirmSsnDetailsLayout = (LinearLayout) rootView.findViewById(R.id.confirmSsnDetails);
		zipCodeDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerZipcodeDetails);
		postalCodeDetailsLayout = (LinearLayout) rootView.findViewById(R.id.payerPostalCodeDetails);
		ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		faxLayout = (LinearLayout) rootView.findViewById(R.id.faxLayout);
		existingPayerLayout = (LinearLayout) rootView.findViewById(R.id.existingPayerDropdownLayout);
		orButtonLayout = (RelativeLayout) rootView.findViewById(R.id.OrButtonLayout);
		clearButton = (AnyTextView) rootView.findViewById(R.id.clearButton);

		editButton = (ImageView) rootView.findViewById(R.id.editButton);
		viewDetailLayout = (RelativeLayout) rootView.findViewById(R.id.addPayerViewDetailLayout);

		payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
		addressValue = (AnyTextView) rootView.findViewById(R.id.payerAddressValue);
		phoneValue = (AnyTextView) rootView.findViewById(R.id.payerContactPhoneValue);
		faxValue = (AnyTextView) rootView.findViewById(R.id.payerContactFaxValue);
		emailValue = (AnyTextView) rootView.findViewById(R.id.payerContactEmailValue);

		updateUnsubmittedCheckBox = (CheckBox) rootView.findViewById(R.id.updateUnSubmittedForms);

		// When editing an existing payer, the update-unsubmitted-forms checkbox starts visible and
		// checked. validateInputs turns that into setPayerChanges(true).
		if (isEditPayer)
		{
			updateUnsubmittedCheckBox.setVisibility(CheckBox.VISIBLE);
			updateUnsubmittedCheckBox.setChecked(true);
		}

		// A new payer starts with the account's email and phone. No watchers are attached yet, so
		// this prefill does not set hasChanges.
		if (!AppUtils.isNotEmpty(originalPayerId))
		{
			emailEditText.setText(AppUtils.nullToEmpty(userAccount.getEmailAddress()));
			phoneEditText.setText(AppUtils.nullToEmpty(userAccount.getContactPhone()));
		}
	}

	/**
	 * Sends payerToSave as last filled by validateInputs. payerSaveListener hides progress however
	 * the save ends.
	 */
	private void submitPayer()
	{
		SavePayerApi api = new SavePayerApi();
		api.setListener(payerSaveListener);
		api.savePayer(context, payerToSave);
	}

	SavePayerApi.SavePayerListener payerSaveListener = new SavePayerApi.SavePayerListener()
	{
		@Override
		public void onError(int errorCode, String error)
		{
			host.reset();
			// A failed save leaves the user on the form with a toast.
			AppUtils.showToast(context, "Something went wrong!!");
		}

		@Override
		public void onSuccess(PayerListModel payerList)
		{
			host.reset();

			// A save counts as successful only when a non-empty payer id comes back. The id is
			// written into payerToSave so the next screen receives it.
			if (payerList != null && AppUtils.isNotEmpty(payerList.getPayerId()))
			{
				payerToSave.setPayerId(payerList.getPayerId());

				if (isAddMode)
				{
					// Same recipient rule as Next: the incoming recipient is kept only when the
					// chosen payer is the one the screen opened with. Otherwise a recipient with
					// id 0 is passed.
					if (originalPayerId.equalsIgnoreCase(selectedPayer.getPayerId()))
					{
						host.show(new AddRecipientFragment(context, host, true, payerToSave, recipient, recipientPosition, false), true);
					}
					else
					{
						RecipientListModel r = new RecipientListModel();
						r.setRecipientId(0);
						host.show(new AddRecipientFragment(context, host, true, payerToSave, r, recipientPosition, false), true);
					}
				}
				else
					host.show(new PayerListFragment(context, host), true);

				// The toast wording depends on whether the screen opened on an existing payer, not
				// on what was just saved.
				AppUtils.showToast(context, (isEditPayer) ? "Payer updated successfully" : "Payer added successfully");
			}
			else
			{
				AppUtils.showToast(context, "Something went wrong!!");
			}
		}
	};

	/**
	 * Builds the lookup request from the domestic address fields and starts it, provided at least
	 * one field has text or a state other than the placeholder is chosen. With nothing entered, it
	 * only shows an alert. No request is made when selectedPayer is null.
	 */
	private void validateEnteredAddress()
	{
		if (AppUtils.isNotEmpty(addressEditText.getText().toString())
			|| AppUtils.isNotEmpty(address2EditText.getText().toString())
			|| AppUtils.isNotEmpty(cityEditText.getText().toString())
			|| stateSpinner.getSelectedItemPosition() != 0
			|| AppUtils.isNotEmpty(zipEditText.getText().toString()))
		{
			if (selectedPayer != null)
			{
				addressToValidate = new ValidateUSPSAddressModel();
				addressToValidate.setAddress1(AppUtils.nullToEmpty(addressEditText.getText().toString()));
				addressToValidate.setAddress2(AppUtils.nullToEmpty(address2EditText.getText().toString()));
				addressToValidate.setCity(AppUtils.nullToEmpty(cityEditText.getText().toString()));
				addressToValidate.setState(AppUtils.nullToEmpty(AppUtils.getStateName(stateSpinner.getSelectedItemPosition())));
				// The raw spinner position is sent as the state id, so it includes the placeholder
				// offset. For example, the first state in the list is sent as 1.
				addressToValidate.setStateId(stateSpinner.getSelectedItemPosition());
				addressToValidate.setZip(AppUtils.nullToEmpty(zipEditText.getText().toString()));

				requestAddressValidation();
			}
		}
		else
		{
			AppUtils.showAlertDialog(true, context, "Enter an Address", "", false, null);
		}
	}

	private void requestAddressValidation()
	{
		// Progress is shown here, and addressValidationListener hides it on either outcome.
		host.hide();
		ValidateUspsAddressApi api = new ValidateUspsAddressApi();
		api.validateUspsAddress(context, addressToValidate);
		api.setListener(addressValidationListener);
	}

	ValidateUspsAddressApi.ValidateUspsAddressListener addressValidationListener = new ValidateUspsAddressApi.ValidateUspsAddressListener()
	{
		@Override
		public void onError(int errorCode, String error)
		{
			// A failed lookup only hides progress. No message is shown and nothing is saved.
			host.reset();
		}

		@Override
		public void onSuccess(ValidateUSPSAddressModel uspsAddressObject)
		{
			host.reset();
			handleAddressValidation(uspsAddressObject);
		}
	};

	/**
	 * Asks before discarding edits. On confirmation, the manage-payer page returns to the payer
	 * list, and every other page goes to the tablet or phone dashboard.
	 */
	private void showCancelConfirmation()
	{
		AppUtils.showAlertDialog(false, context,
			context.getResources().getString(
				R.string.strCancelValidationMessage), "", true, new Lifecycle()
			{
				@Override
				public void start()
				{
					if (AppUtils.isClickAllowed())
					{
						if (pageMode.equals(AppConstants.ScreenId.MANAGE_PAYER))
							host.show(new PayerListFragment(context, host), false);
						else
						{
							if (DeviceUtils.isTablet(context))
								host.show(new DashboardFragment(context, host, null, null, null), false);
							else
								host.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, host, null, null, null), false);
						}
					}
				}

				@Override
				public void stop()
				{
				}
			});
	}

	/**
	 * Creates the three dirty-tracking watchers. They behave the same but are separate objects, so
	 * phone and email can be detached without touching changeWatcher.
	 */
	private void initTextWatchers()
	{
		changeWatcher = new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// A field counts as changed when it now holds text, or whenever the selected payer
				// has a valid id. Emptying a field does not clear hasChanges.
				hasChanges |= (s.length() > 0 || AppUtils.isValidId(selectedPayer.getPayerId())) ? true : false;
			}
		};

		phoneWatcher = new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				hasChanges |= (s.length() > 0 || AppUtils.isValidId(selectedPayer.getPayerId())) ? true : false;
			}
		};

		emailWatcher = new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				hasChanges |= (s.length() > 0 || AppUtils.isValidId(selectedPayer.getPayerId())) ? true : false;
			}
		};
	}

	/**
	 * Checks every field without stopping at the first error, so each invalid field gets its own
	 * message. Each valid value is copied into payerToSave as it is checked. When the result is
	 * false, payerToSave may be partly updated.
	 */
	private boolean validateInputs()
	{
		boolean inputsAreValid = true;

		// The add flow reads the payer-name field and the manage flow the employer-name field.
		// Both set the same payer name.
		if (isAddMode)
		{
			if (!AppUtils.isNotEmpty(payerNameEditText.getText().toString()))
			{
				payerNameEditText.setError("Name is required");
				focusView(payerNameEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerName(AppUtils.nullToEmpty(payerNameEditText.getText().toString()));
			}
		}
		else
		{
			if (!AppUtils.isNotEmpty(employerNameEditText.getText().toString()))
			{
				employerNameEditText.setError("Name is required");
				focusView(employerNameEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerName(AppUtils.nullToEmpty(employerNameEditText.getText().toString()));
			}
		}

		if (einRadio.isChecked())
		{
			if (!AppUtils.isNotEmpty(einEditText.getText().toString()))
			{
				einEditText.setError("TIN is required");
				focusView(einEditText);
				inputsAreValid = false;
			}
			else if (!AppUtils.isValidEin(einEditText.getText().toString()))
			{
				einEditText.setError("Enter valid Payer TIN");
				focusView(einEditText);
				inputsAreValid = false;
			}
			else
			{
				// Duplicate check: the typed EIN is compared, ignoring case, with every loaded
				// payer's TIN. The payer whose id equals selectedPayer's is skipped, so re-saving
				// the same payer passes. Both this check and the copy below run only once a payer
				// list has loaded.
				if (payerList != null && payerList.size() > 0)
				{
					boolean selectPayerFlag = false;

					for (PayerListModel payerListModel : payerList)
					{
						if (payerListModel.getPayerFINorSSN().equalsIgnoreCase(einEditText.getText().toString())
							&& !payerListModel.getPayerId().equalsIgnoreCase(selectedPayer.getPayerId()))
							selectPayerFlag = true;
					}

					if (selectPayerFlag)
					{
						if (isAddMode)
						{
							AppUtils.showToast(context, "Another Payer already exist with same EIN/SSN. Pick from the payer list above to pull up the information.");
						}
						else
						{
							AppUtils.showToast(context, "Another Payer already exist with same EIN/SSN.");
						}
						inputsAreValid = false;
					}
					else
					{
						payerToSave.setPayerFINorSSN(einEditText.getText().toString());
						payerToSave.setIsPayersEIN(true);
					}
				}
			}

			// The confirmation must be present, pass the length and format test, and equal the
			// trimmed EIN exactly. On success it writes the TIN and the EIN flag, so payerToSave
			// gets its TIN here even when no payer list has loaded.
			if (!AppUtils.isNotEmpty(confirmEinEditText.getText().toString()))
			{
				confirmEinEditText.setError("Confirm TIN is required");
				focusView(confirmEinEditText);
				inputsAreValid = false;
			}
			else if (confirmEinEditText.getText().toString().length() < 10
				&& !AppUtils.isValidEin(confirmEinEditText.getText().toString()))
			{
				confirmEinEditText.setError("Enter valid Payer TIN");
				focusView(confirmEinEditText);
				inputsAreValid = false;
			}
			else
			{
				if (!(AppUtils.nullToEmpty(einEditText.getText().toString()).equals(confirmEinEditText.getText().toString())))
				{
					confirmEinEditText.setError("Confirm TIN must be same as actual TIN");
					focusView(confirmEinEditText);
					inputsAreValid = false;
				}
				else
				{
					confirmEinEditText.setError(null);
					payerToSave.setPayerFINorSSN(confirmEinEditText.getText().toString());
					payerToSave.setIsPayersEIN(true);
				}
			}
		}
		else
		{
			// Same sequence for the SSN, with the EIN flag set to false on success.
			if (!AppUtils.isNotEmpty(ssnEditText.getText().toString()))
			{
				ssnEditText.setError("TIN is required");
				focusView(ssnEditText);
				inputsAreValid = false;
			}
			else if (!AppUtils.isValidSsn(ssnEditText.getText().toString()))
			{
				ssnEditText.setError("Enter valid Payer TIN");
				focusView(ssnEditText);
				inputsAreValid = false;
			}
			else
			{
				if (payerList != null && payerList.size() > 0)
				{
					boolean selectPayerFlag = false;

					for (PayerListModel payerListModel : payerList)
					{
						if (payerListModel.getPayerFINorSSN().equalsIgnoreCase(ssnEditText.getText().toString())
							&& !payerListModel.getPayerId().equalsIgnoreCase(selectedPayer.getPayerId()))
							selectPayerFlag = true;
					}

					if (selectPayerFlag)
					{
						if (isAddMode)
						{
							AppUtils.showToast(context, "Another Payer already exist with same EIN/SSN. Pick from the payer list above to pull up the information.");
						}
						else
						{
							AppUtils.showToast(context, "Another Payer already exist with same EIN/SSN.");
						}

						inputsAreValid = false;
					}
					else
					{
						payerToSave.setPayerFINorSSN(ssnEditText.getText().toString());
						payerToSave.setIsPayersEIN(false);
					}
				}
			}

			// As with the EIN, a matching SSN confirmation stores the TIN whether or not the
			// duplicate check ran.
			if (!AppUtils.isNotEmpty(confirmSsnEditText.getText().toString()))
			{
				confirmSsnEditText.setError("Confirm TIN is required");
				focusView(confirmSsnEditText);
				inputsAreValid = false;
			}
			else if (confirmSsnEditText.getText().toString().length() < 10
				&& !AppUtils.isValidSsn(confirmSsnEditText.getText().toString()))
			{
				confirmSsnEditText.setError("Enter valid Payer TIN");
				focusView(confirmSsnEditText);
				inputsAreValid = false;
			}
			else
			{
				if (!(AppUtils.nullToEmpty(ssnEditText.getText().toString()).equals(confirmSsnEditText.getText().toString())))
				{
					confirmSsnEditText.setError("Confirm TIN must be same as actual TIN");
					focusView(confirmSsnEditText);
					inputsAreValid = false;
				}
				else
				{
					confirmSsnEditText.setError(null);
					payerToSave.setPayerFINorSSN(confirmSsnEditText.getText().toString());
					payerToSave.setIsPayersEIN(false);
				}
			}
		}

		if (!AppUtils.isNotEmpty(addressEditText.getText().toString()))
		{
			addressEditText.setError("Address is required");
			focusView(addressEditText);
			inputsAreValid = false;
		}
		else
		{
			payerToSave.setPayerAddress1(AppUtils.nullToEmpty(addressEditText.getText().toString()));
		}

		if (!foreignAddressCheckBox.isChecked())
		{
			if (!AppUtils.isNotEmpty(cityEditText.getText().toString()))
			{
				cityEditText.setError("City is required");
				focusView(cityEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerCity(AppUtils.nullToEmpty(cityEditText.getText().toString()));
			}

			// Position 0 is the placeholder. Otherwise position - 1 indexes stateList, and a
			// domestic payer is always given country id 1.
			if (AppUtils.isNotEmpty(String.valueOf(stateSpinner.getSelectedItemPosition())) && stateSpinner.getSelectedItemPosition() == 0)
			{
				stateSpinner.setError("State is required");
				focusView(stateSpinner);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerStateId(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateId());
				payerToSave.setPayerCountryId(1);
			}

			if (!AppUtils.isNotEmpty(zipEditText.getText().toString()))
			{
				zipEditText.setError("Zip Code is required");
				focusView(zipEditText);
				inputsAreValid = false;
			}
			else
			{
				// A zip needs at least 5 characters and must also pass AppUtils.isValidZipCode.
				if ((zipEditText.getText().length() < 5) || !AppUtils.isValidZipCode(zipEditText.getText().toString()))
				{
					zipEditText.setError("Enter valid Zip code or Zip Code with 4 digit extension");
					focusView(zipEditText);
					inputsAreValid = false;
				}
				else
				{
					payerToSave.setPayerZipCode(AppUtils.nullToEmpty(zipEditText.getText().toString()));
				}
			}

			// Both foreign-address flags are set together, so the two fields always agree.
			payerToSave.setForeignAddress(false);
			payerToSave.setPayerForeignAddress(false);
		}
		else
		{
			// The country spinner uses the same placeholder offset into countryList.
			if ((AppUtils.isNotEmpty(String.valueOf(countrySpinner.getSelectedItemPosition())) && countrySpinner.getSelectedItemPosition() == 0))
			{
				countrySpinner.setError("Select Country");
				focusView(countrySpinner);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerCountryId(countryList.get(countrySpinner.getSelectedItemPosition() - 1).getCountryId());
			}

			if (!AppUtils.isNotEmpty(postalCodeEditText.getText().toString()))
			{
				postalCodeEditText.setError("Enter postal code");
				focusView(postalCodeEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setForeignPayerPostalCode(AppUtils.nullToEmpty(postalCodeEditText.getText().toString()));
			}

			if (!AppUtils.isNotEmpty(foreignCityEditText.getText().toString()))
			{
				foreignCityEditText.setError("Enter City or State");
				focusView(foreignCityEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setForeignPayerCity(AppUtils.nullToEmpty(foreignCityEditText.getText().toString()));
			}

			payerToSave.setForeignAddress(true);
			payerToSave.setPayerForeignAddress(true);
		}

		if (!AppUtils.isNotEmpty(phoneEditText.getText().toString()))
		{
			phoneEditText.setError("Phone Number is required");
			focusView(phoneEditText);
			inputsAreValid = false;
		}
		else if (!AppUtils.isValidPhoneNumber(phoneEditText.getText().toString()))
		{
			phoneEditText.setError("Enter valid Phone Number");
			focusView(phoneEditText);
			inputsAreValid = false;
		}
		else
		{
			// The first digit, formatted or not, must not be 0, so "(012) 345-6789" is rejected.
			if (phoneEditText.getText().toString().replaceAll("\\D", "").startsWith("0"))
			{
				phoneEditText.setError("Don't enter Zero at 1st character");
				focusView(phoneEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setPayerPhone(AppUtils.nullToEmpty(phoneEditText.getText().toString()));
			}
		}

		// Fax is optional. An empty field stores an empty fax, and a filled one must pass the
		// phone-number check.
		if (AppUtils.isNotEmpty(faxEditText.getText().toString()))
		{
			if (!AppUtils.isValidPhoneNumber(faxEditText.getText().toString()))
			{
				faxEditText.setError("Enter valid Fax Number");
				focusView(faxEditText);
				inputsAreValid = false;
			}
			else
			{
				payerToSave.setFaxNumber(AppUtils.nullToEmpty(faxEditText.getText().toString()));
			}
		}
		else
		{
			payerToSave.setFaxNumber("");
		}

		// Email is checked and stored in lowercase, with surrounding spaces trimmed.
		if (!AppUtils.isNotEmpty(emailEditText.getText().toString()))
		{
			emailEditText.setError("Email Address is required");
			focusView(emailEditText);
			inputsAreValid = false;
		}
		else if (!AppUtils.isValidEmail(emailEditText.getText().toString().toLowerCase()))
		{
			emailEditText.setError("Enter valid Email Address");
			focusView(emailEditText);
			inputsAreValid = false;
		}
		else
		{
			payerToSave.setPayerEmailAddress(AppUtils.nullToEmpty(emailEditText.getText().toString().toLowerCase()));
		}

		// The update-forms flag is sent only when its checkbox is both visible and checked.
		if (updateUnsubmittedCheckBox.getVisibility() == CheckBox.VISIBLE && updateUnsubmittedCheckBox.isChecked())
			payerToSave.setPayerChanges(true);
		else
			payerToSave.setPayerChanges(false);

		if (AppUtils.isNotEmpty(address2EditText.getText().toString()))
			payerToSave.setPayerAddress2(AppUtils.nullToEmpty(address2EditText.getText().toString()));
		else
			payerToSave.setPayerAddress2("");

		payerToSave.setUserId(userAccount.getUserId());
		payerToSave.setIs1099(true);

		// A null or blank selectedPayer id sends a null payer id. Otherwise the chosen payer's id
		// is sent with the record.
		if (selectedPayer.getPayerId() != null && (selectedPayer.getPayerId().trim().length() > 0))
			payerToSave.setPayerId(selectedPayer.getPayerId());
		else
			payerToSave.setPayerId(null);

		return inputsAreValid;
	}

	/**
	 * Takes Object so spinners can be passed as well. The cast and focus request sit in a try
	 * block, so any exception, such as a failed cast to EditText, is ignored and focus does not
	 * move.
	 */
	public void focusView(Object view)
	{
		try
		{
			if (AppUtils.isClickAllowed())
			{
				((EditText) view).requestFocus();
			}
		}
		catch (Exception e)
		{

		}
	}
}
