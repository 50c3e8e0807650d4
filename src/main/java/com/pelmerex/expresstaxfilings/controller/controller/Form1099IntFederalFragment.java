/*
 * Drives the federal part of a 1099-INT entry screen: it inflates the layout, binds the box
 * fields, and either starts blank (returnId 0) or fetches an existing return and fills the fields
 * from it. Edits to amount fields and the two checkboxes set the dataChanged and checkBoxChanged
 * flags, which decide whether Back asks for confirmation before returning to the recipient screen.
 * Next runs cross-box checks, copies positive amounts and the payer and recipient details into a
 * new Form1099INTFederalModel, and sends it through Form1099IntSaver. A successful save moves on
 * to the state detail screen with the saved model. The user account must be loaded before views
 * are bound, and listeners are installed before any fetch, so loading clears both flags
 * afterwards.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.Form1099INTFederalModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.Form1099IntDetailLoader;
import com.pelmerex.expresstaxfilings.api.Form1099IntSaver;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DecimalInputFilter;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

/**
 * Takes its payer, recipient and returnId from the constructor; the views are only created later
 * in a(...), so no method touching views may run before it.
 */
public class Form1099IntFederalFragment extends Fragment
{
	/*Front end controls*/
	private View rootView;
	private ImageView editPayerButton, editRecipientButton;
	private AnyTextView formTitleLabel, recipientLabel, payerLabel,fatcaLabel,tinLabel;
	private LinearLayout nextButton, backButton;
	private CheckBox tinCheckBox,fatcaCheckBox;
	/**
	 * Box fields; all but the account number and foreign country share amountTextWatcher, and all
	 * but the RTN, foreign country, CUSIP and account number get the same DecimalInputFilter(11,
	 * 2).
	 */
	private MaterialEditText payerRtnText,interestIncomeText,earlyWithdrawalPenaltyText,savingsBondsText,federalTaxWithheldText;
	private MaterialEditText investmentExpenseText,foreignTaxPaidText,foreignCountryText,taxExemptInterestText,privateActivityBondInterestText;
	private MaterialEditText marketDiscountText,bondPremiumText,bondPremiumTreasuryText,bondPremiumTaxExemptText;
	private MaterialEditText cusipText,accountNumberText;


	/*Model objects for data transfer*/
	private PayerListModel payer;
	/**
	 * Rebuilt from the loaded form when null or when its id is 0; otherwise the passed-in
	 * recipient is kept.
	 */
	private RecipientListModel recipient;
	
	/*Global variables for data handling*/
	private int returnId=0;
	/**
	 * Set by amountTextWatcher and read by handleBack; each edit overwrites it from that field's
	 * new length alone, so it is not accumulated across fields.
	 */
	private boolean dataChanged=false;
	/**
	 * Set by the checkbox and label listeners and read by handleBack alongside dataChanged.
	 */
	private boolean checkBoxChanged=false;

	private Context context;
	private FormView fragmentHost;
	private TextWatcher amountTextWatcher;
    /**
     * Filled by loadUserAccount; bindViews reads its tax year and saveForm its user id and tax
     * year, so it must be loaded first.
     */
    UserAccount userAccount;

	/**
	 * Only stores its arguments; nothing is bound or fetched until a(...) runs.
	 */
	public Form1099IntFederalFragment(Context context,FormView fragmentHost,PayerListModel payer,RecipientListModel recipient, int returnId)
	{
		this.context=context;
		this.fragmentHost=fragmentHost;
		this.payer=payer;
		this.recipient=recipient;
		this.returnId=returnId;
	}

	/**
	 * On focus gain, clears a placeholder zero so the user can type fresh, e.g. "0.00" becomes ""
	 * while "12.5" is left alone. On focus loss, reformats the text through AppUtils.formatAmount
	 * unless it is a lone ".".
	 */
	private void formatAmountOnFocus(MaterialEditText editText, boolean amountHasFocus)
	{
		String amount = editText.getText().toString();
		if (amountHasFocus)
		{
			if (AppUtils.nullToEmpty(amount).equals("0") || AppUtils.nullToEmpty(amount).equals(".") || AppUtils.nullToEmpty(amount).equals("0.00"))
				amount = "";
			else
				return;
		}
		else
		{
			if (!amount.matches("^\\.$"))
			    amount= AppUtils.formatAmount(amount);
			else
				return;
		}
		// setText fires amountTextWatcher where one is attached, so reformatting a filled field on
		// blur sets dataChanged to true, and clearing a zero on focus sets it to returnId > 0.
		editText.setText(amount);
	}

	/**
	 * Rebuilds the payer and recipient models from a loaded form so the header and later saves use
	 * the loaded details, then refreshes the header labels.
	 */
	private void populateFromModel(Form1099INTFederalModel federalModel)
	{
		// The payer is rebuilt when none was passed in or when its id compares equal with == to
		// the loaded one; any other payer passed in is kept as is.
		if(payer == null || payer.getPayerId()==federalModel.getPayerId())
		{
			payer=new PayerListModel();
			payer.setPayerId(federalModel.getPayerId());
			payer.setIsPayersEIN(federalModel.isPayerEIN());
			payer.setPayerFINorSSN(federalModel.getPayerFINorSSN());
            payer.setPayerName(federalModel.getPayerName());
            payer.setPayerName2(federalModel.getPayerName2());
            payer.setPayerEmailAddress(federalModel.getPayerEmailAddress());
            payer.setPayerAddress1(federalModel.getPayerAddress1());
            payer.setPayerAddress2(federalModel.getPayerAddress2());
            payer.setPayerStateId(federalModel.getPayerStateId());
            payer.setPayerPhone(federalModel.getPayerPhone());
            payer.setPayerCountryId(federalModel.getPayerCountryId());
			// For a foreign address the city goes into the foreign city slot, which saveForm reads
			// back only when getPayerCity() is null; the zip is stored the same way in both
			// branches.
			if (federalModel.isPayerForeignAddress()) {
				payer.setPayerForeignAddress(true);
				payer.setForeignPayerCity(federalModel.getPayerCity());
				payer.setPayerZipCode(federalModel.getPayerZipCode());
			} else {
				payer.setPayerCity(federalModel.getPayerCity());
				payer.setPayerZipCode(federalModel.getPayerZipCode());
				payer.setPayerForeignAddress(false);
			}
        }
		// A recipient whose id is 0 is treated as absent and rebuilt from the loaded form.
		if(recipient == null || recipient.getRecipientId()==0)
		{
			recipient=new RecipientListModel();
			recipient.setRecipientId(federalModel.getRecipientId());
			recipient.setRecipientSSN(federalModel.getRecipientSSN());
			recipient.setRecipientName(federalModel.getRecipientName());
			recipient.setRecipientName2(federalModel.getRecipientName2());
			recipient.setRecipientAddress1(federalModel.getRecipientAddress1());
			recipient.setRecipientAddress2(federalModel.getRecipientAddress2());
			recipient.setRecipientStateId(federalModel.getRecipientStateId());
			recipient.setIsRecipientsEIN(federalModel.isRecipientsEIN());
			recipient.setForeignAddress(federalModel.isForeignAddress());
			recipient.setRecipientCity(federalModel.getRecipientCity());
			recipient.setRecipientZipCode(federalModel.getRecipientZipCode());
        }
		// Needs bound label views; this path runs only from fillFormFields, after bindViews.
		updateHeaders();
	}
	/**
	 * Decides which boxes saveForm copies into the model: empty text and a lone "." are rejected
	 * before Float.parseFloat, so "", ".", "0" and "0.00" give false and "12.50" gives true.
	 */
	private boolean isPositiveAmount(String value)
	{
		return !value.isEmpty() && !value.matches("^\\.$") && AppUtils.isNotEmpty(value) && Float.parseFloat(value) > 0;
	}

	/**
	 * Compares text only, so "0" and "0.00" are excluded but "0.0" passes; used to leave box 7 and
	 * the CUSIP field empty when the stored value is zero.
	 */
	private boolean isNonZeroAmount(String value)
	{
		return AppUtils.isNotEmpty(value) && !value.equals("0.00") && !value.equals("0");
	}

	/**
	 * Used by the cross-box checks in saveForm; the text must pass AppUtils.hasValue before it is
	 * parsed, and only a value above zero counts.
	 */
	private boolean isPositiveNumber(String value)
	{
		return AppUtils.isNotEmpty(value) && !value.matches("^\\.$") && Float.parseFloat(value) > 0.0F;
	}

	/**
	 * Leaves for the recipient screen directly when nothing changed, otherwise asks first through
	 * confirmCancel; both paths open the same AddRecipientFragment with the current payer,
	 * recipient and returnId.
	 */
	private void handleBack()
	{
	    if (dataChanged || checkBoxChanged)
		    confirmCancel();
	    else
	    {
		    // Navigation happens only when AppUtils.canClick() returns true; otherwise the tap
		    // does nothing.
		    if (AppUtils.isClickAllowed())
		    {
			    fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payer, recipient, returnId, false), false);
		    }
	    }
	}

	/**
	 * The hide() here is paired with reset() in fillFormFields or in fetchCallback.onError,
	 * whichever the loader reaches.
	 */
	private void fetchForm()
	{
		fragmentHost.hide();
	    Form1099IntDetailLoader taxSaver=new Form1099IntDetailLoader();
	    taxSaver.loadForm1099IntDetail(context,returnId);
	    // The loaded form arrives in fetchCallback, which stores it in formModel and fills the
	    // fields.
	    taxSaver.setCallback(fetchCallback);
	}

	/**
	 * Reads the stored account string from SessionStore and replaces the fresh UserAccount with
	 * the result of jsonParser.a on it; a(...) calls this before bindViews because the title needs
	 * the tax year.
	 */
	private void loadUserAccount()
	{
		SessionStore sessionStore= new SessionStore();
		userAccount= new UserAccount();
		com.google.gson.Gson jsonParser= new com.google.gson.Gson();
		String json=sessionStore.getUserAccountJson(context);
		userAccount=jsonParser.fromJson(json, UserAccount.class);
	}

	/**
	 * Looks up every view in rootView, so it must follow inflation; both checkboxes are unchecked
	 * before any listener exists, so this initial state never touches checkBoxChanged.
	 */
	private void bindViews()
	{
		editPayerButton = (ImageView) rootView.findViewById(R.id.btnEditPayer);
		editRecipientButton = (ImageView) rootView.findViewById(R.id.btnEditRecipient);
		formTitleLabel = (AnyTextView) rootView.findViewById(R.id.lblFormNameAndTaxYear);
		nextButton = (LinearLayout) rootView.findViewById(R.id.btnFederalNext);
		tinLabel= (AnyTextView) rootView.findViewById(R.id.lblTINcheckBox);
		fatcaLabel= (AnyTextView) rootView.findViewById(R.id.lblFATCAcheckBox);
		backButton = (LinearLayout) rootView.findViewById(R.id.btnFederalBack);
		recipientLabel = (AnyTextView) rootView.findViewById(R.id.lblRecipient);
		payerLabel = (AnyTextView) rootView.findViewById(R.id.lblPayer);
		fatcaCheckBox=(CheckBox)rootView.findViewById(R.id.FATCAcheckBox);
		fatcaCheckBox.setChecked(false);
		tinCheckBox=(CheckBox)rootView.findViewById(R.id.TINcheckBox);
		tinCheckBox.setChecked(false);
		payerRtnText = (MaterialEditText)rootView.findViewById(R.id.etPayersRTN);
		interestIncomeText = (MaterialEditText)rootView.findViewById(R.id.etB1InterestIncome);
		earlyWithdrawalPenaltyText = (MaterialEditText)rootView.findViewById(R.id.etB2WithdrawalPenalty);
		savingsBondsText = (MaterialEditText)rootView.findViewById(R.id.etB3SavingsBondsAndTrees);
		federalTaxWithheldText = (MaterialEditText)rootView.findViewById(R.id.etB4FederalTaxWithHeld);
		investmentExpenseText = (MaterialEditText)rootView.findViewById(R.id.etB5InvestmentExpenses);
		foreignTaxPaidText = (MaterialEditText)rootView.findViewById(R.id.etB6ForeignTaxPaid);
		foreignCountryText=(MaterialEditText)rootView.findViewById(R.id.etB7ForeignCountryOrUSPossession);
		taxExemptInterestText=(MaterialEditText)rootView.findViewById(R.id.etB8TaxExemptInterest);
		privateActivityBondInterestText=(MaterialEditText)rootView.findViewById(R.id.etB9BondInterest);
		marketDiscountText=(MaterialEditText)rootView.findViewById(R.id.etB10MarketDiscount);
		bondPremiumText=(MaterialEditText)rootView.findViewById(R.id.etB11BondPremium);
		bondPremiumTreasuryText=(MaterialEditText)rootView.findViewById(R.id.etB12BondPremiumOnTreasury);
		bondPremiumTaxExemptText=(MaterialEditText)rootView.findViewById(R.id.etB13BondPremiumTaxExemptBond);
		cusipText=(MaterialEditText)rootView.findViewById(R.id.et14TaxExemptAndCreditBondCUSIPNo);
		accountNumberText=(MaterialEditText)rootView.findViewById(R.id.etAccountNumber);
		// The title is "Form 1099-INT - " followed by the account's tax year passed through
		// AppUtils.safeString.
		formTitleLabel.setText("Form 1099-INT - " + AppUtils.nullToEmpty(userAccount.getTaxYear()));
		// Shows the payer and recipient given to the constructor; after a fetch, populateFromModel
		// refreshes them again.
		updateHeaders();
	}

	/**
	 * Wires navigation, change tracking, input filters and focus formatting; it runs before any
	 * fetch, so fillFormFields must clear the change flags after filling the views.
	 */
	private void setupListeners()
	{
		// The edit buttons open the payer or recipient editing screen with the current models and
		// returnId, so those screens have what they need to come back to this form.
		editPayerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fragmentHost.show(new AddPayerFragment(context, fragmentHost, true, payer, recipient, returnId, AppConstants.ScreenId.EDIT_PAYER, true), false);
			}
		});

		editRecipientButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payer, recipient, returnId, true), false);
			}
		});

		// One watcher instance is shared by every amount field plus the RTN and CUSIP fields; the
		// account number and box 7 fields have none, so edits there never set dataChanged.
		amountTextWatcher= new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Typed text marks the form changed; emptying a field counts as a change only for
				// an existing return, e.g. clearing box 1 on a new form sets dataChanged back to
				// false.
				if (charSequence.length() > 0)
					dataChanged = true;
				else
					dataChanged = returnId > 0;
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		};

		payerRtnText.addTextChangedListener(amountTextWatcher);
		interestIncomeText.addTextChangedListener(amountTextWatcher);
		earlyWithdrawalPenaltyText.addTextChangedListener(amountTextWatcher);
		savingsBondsText.addTextChangedListener(amountTextWatcher);
		federalTaxWithheldText.addTextChangedListener(amountTextWatcher);
		investmentExpenseText.addTextChangedListener(amountTextWatcher);
		foreignTaxPaidText.addTextChangedListener(amountTextWatcher);
		taxExemptInterestText.addTextChangedListener(amountTextWatcher);
		privateActivityBondInterestText.addTextChangedListener(amountTextWatcher);
		marketDiscountText.addTextChangedListener(amountTextWatcher);
		bondPremiumText.addTextChangedListener(amountTextWatcher);
		bondPremiumTreasuryText.addTextChangedListener(amountTextWatcher);
		bondPremiumTaxExemptText.addTextChangedListener(amountTextWatcher);
		cusipText.addTextChangedListener(amountTextWatcher);

		// Each amount box gets its own DecimalInputFilter with the same (11, 2) arguments,
		// replacing any filters set before; the RTN, box 7, CUSIP and account number fields get
		// none.
		interestIncomeText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		earlyWithdrawalPenaltyText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		savingsBondsText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		federalTaxWithheldText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		investmentExpenseText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		foreignTaxPaidText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		taxExemptInterestText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		privateActivityBondInterestText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		marketDiscountText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		bondPremiumText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		bondPremiumTreasuryText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });
		bondPremiumTaxExemptText.setFilters(new InputFilter[] { new DecimalInputFilter(11,2) });


		// Each focus listener hands its own field to formatAmountOnFocus.
		interestIncomeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(interestIncomeText, amountHasFocus);
			}
		});

		earlyWithdrawalPenaltyText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(earlyWithdrawalPenaltyText, amountHasFocus);
			}
		});

		savingsBondsText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(savingsBondsText, amountHasFocus);
			}
		});

		federalTaxWithheldText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(federalTaxWithheldText, amountHasFocus);
			}
		});

		investmentExpenseText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(investmentExpenseText, amountHasFocus);
			}
		});

		foreignTaxPaidText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(foreignTaxPaidText, amountHasFocus);
			}
		});

		taxExemptInterestText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(taxExemptInterestText, amountHasFocus);
			}
		});

		privateActivityBondInterestText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(privateActivityBondInterestText, amountHasFocus);
			}
		});

		marketDiscountText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(marketDiscountText, amountHasFocus);
			}
		});

		bondPremiumText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(bondPremiumText, amountHasFocus);
			}
		});

		bondPremiumTreasuryText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(bondPremiumTreasuryText, amountHasFocus);
			}
		});

		bondPremiumTaxExemptText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean amountHasFocus) {
				formatAmountOnFocus(bondPremiumTaxExemptText, amountHasFocus);
			}
		});

		// A checked box always counts as a change; unchecking counts only for an existing return,
		// e.g. with returnId 0 unchecking sets the flag to false.
		fatcaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				checkBoxChanged=b || returnId>0;
			}
		});

		tinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				checkBoxChanged=b || returnId>0;
			}
		});

		// Next only runs saveForm; its validation and the save callback decide whether the screen
		// moves on.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveForm();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleBack();
			}
		});

        // Tapping the label toggles the box, which first fires the box's own listener, then
        // overwrites the flag with a different rule: on a new form it is always true, on an
        // existing return it is true only when the box ends checked.
        tinLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tinCheckBox.setChecked(!tinCheckBox.isChecked());
                checkBoxChanged=returnId<=0 || tinCheckBox.isChecked();
            }
        });

		fatcaLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fatcaCheckBox.setChecked(!fatcaCheckBox.isChecked());
				checkBoxChanged=returnId<=0 || fatcaCheckBox.isChecked();
			}
		});
	}

	/**
	 * Copies the fetched formModel into the views, rebuilds payer and recipient from it, then
	 * clears both change flags, because the setText and setChecked calls fire the watcher and
	 * checkbox listeners as if the user had edited.
	 */
	private void fillFormFields()
	{
		try
		{
			if(formModel != null)
			{
				payerRtnText.setText(AppUtils.nullToEmpty(formModel.getPayerRTN()));
				payerRtnText.setText(AppUtils.nullToEmpty(formModel.getPayerRTN()));
				// Amount boxes are shown through AppUtils.formatAmount, while the RTN and account
				// number go through AppUtils.safeString only.
				interestIncomeText.setText(AppUtils.formatAmount(formModel.getB1InterestIncome()));
				earlyWithdrawalPenaltyText.setText(AppUtils.formatAmount(formModel.getB2EarlyWithdrawalPenalty()));
				savingsBondsText.setText(AppUtils.formatAmount(formModel.getB3InterestOnUS()));
				federalTaxWithheldText.setText(AppUtils.formatAmount(formModel.getB4FITWithheld()));
				investmentExpenseText.setText(AppUtils.formatAmount(formModel.getB5InvestmentExpense()));
				foreignTaxPaidText.setText(AppUtils.formatAmount(formModel.getB6ForeignTaxpaid()));
				// Box 7 and the CUSIP field stay empty when the stored value is "0" or "0.00" or
				// fails AppUtils.hasValue.
				if (isNonZeroAmount(formModel.getB7ForeignORUS())) foreignCountryText.setText(AppUtils.nullToEmpty(formModel.getB7ForeignORUS()));
				taxExemptInterestText.setText(AppUtils.formatAmount(formModel.getB8TaxExemptInterest()));
				privateActivityBondInterestText.setText(AppUtils.formatAmount(formModel.getB9BondInterest()));
				marketDiscountText.setText(AppUtils.formatAmount(formModel.getB10MarketDiscount()));
				bondPremiumText.setText(AppUtils.formatAmount(formModel.getB11BondPremium()));
				bondPremiumTreasuryText.setText(AppUtils.formatAmount(formModel.getB12BondPremiumTreasuryObligations()));
				bondPremiumTaxExemptText.setText(AppUtils.formatAmount(formModel.getB13BondPremiumOnTaxExempt()));
				if (isNonZeroAmount(formModel.getB10TaxExemptCUSIPNo())) cusipText.setText(formModel.getB10TaxExemptCUSIPNo());
				accountNumberText.setText(AppUtils.nullToEmpty(formModel.getAccountNumber()));
				tinCheckBox.setChecked(formModel.isSecondTIN());
				fatcaCheckBox.setChecked(formModel.isFATCAFiled());
				// Called after the views are filled, so the header refresh inside it sees bound
				// labels.
				populateFromModel(formModel);
				dataChanged = false;
				checkBoxChanged = false;
			}
		}
		catch (Exception ex)
		{
			// Any failure while filling is handed to ErrorReporter and the fields stay as far as
			// they got; the finally block still restores the host and clears the flags.
			new ErrorReporter(context,ex);
		}
		finally
		{
			// Undoes the fragmentHost.hide() from fetchForm on both success and failure.
			fragmentHost.reset();
			dataChanged = false;
			checkBoxChanged = false;
		}
	}

	/**
	 * Builds each header from the name, the second name when present, and a TIN suffix; e.g. payer
	 * name "A", name2 "B", EIN flag true and TIN "123" give "A B" followed by " (EIN: 123)".
	 * Nothing is shown when either model is null.
	 */
	private void updateHeaders()
	{
		if(payer != null && recipient != null)
		{
			String payerNameID=null;
			String recipientID=null;

			if(payer.getPayerName2() != null)
		    {
				payerNameID=payer.getPayerName() + " " + payer.getPayerName2();
		    }
		    else
		    {
			    payerNameID=payer.getPayerName();
		    }

		    String einSSNText=payer.getIsPayersEIN()?" (EIN: ":" (SSN: ";

		    String payerTinText = einSSNText+ payer.getPayerFINorSSN() + ")" ;


				if (payerNameID != null) {
					payerLabel.setText(AppUtils.boldText(payerNameID));
				}
					// The suffix goes through AppUtils.colorText and is appended to the text set
					// just above.
					payerLabel.append(AppUtils.colorText(payerTinText, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

			if(recipient.getRecipientName2() != null )
			{
		    recipientID=recipient.getRecipientName() + " "+ recipient.getRecipientName2();
	        }
	    else
	    {
	    	recipientID=recipient.getRecipientName();
	    }

		String recipientTinText;
		// The recipient's number always comes from getRecipientSSN; only the label switches
		// between "SSN: " and "EIN: " on the EIN flag.
		if (!recipient.getIsRecipientsEIN())
			recipientTinText = " (" + "SSN: " + recipient.getRecipientSSN() + ")";
		else
			recipientTinText = " (" + "EIN: " + recipient.getRecipientSSN() + ")";

			if (recipientID != null) {
				recipientLabel.setText(AppUtils.boldText(recipientID));
			}
				recipientLabel.append(AppUtils.colorText(recipientTinText, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
	    }
	}

	/**
	 * Shows the cancel-validation message; only the Lifecycle start() path navigates back to the
	 * recipient screen, and stop() does nothing, so the user stays on this form there.
	 */
	private void confirmCancel()
	{
		AppUtils.showAlertDialog(false, context, context.getResources().getString(R.string.strCancelValidationMessage),
				"", true, new Lifecycle() {
			@Override
			public void start() {
				if(AppUtils.isClickAllowed())
				{
					fragmentHost.show(new AddRecipientFragment(context, fragmentHost, true, payer, recipient, returnId, false),false);
				}
			}

			@Override
			public void stop() {

			}
		});
	}

	/**
	 * Validates cross-box rules, builds a Form1099INTFederalModel from the views and the payer and
	 * recipient models, and sends it only if at least one box holds a positive amount.
	 */
	private void saveForm()
	{
		// Cross-box validation before the form is built
		boolean validateForm=true;
		// The checks form an else-if chain, so only the first failing rule is shown; e.g. box 6
		// "25.00" with box 7 empty fails here, and box 7 "Canada" with box 6 empty fails the next
		// rule.
		if(isPositiveNumber(foreignTaxPaidText.getText().toString()) && !isAlphabeticStart(foreignCountryText.getText().toString()) ){
			validateForm=false;
					AppUtils.showAlertDialog(true, context,
					"Enter the name of the foreign country or U.S. possession [Box 7] " +
							"for which the foreign tax was paid and reported in Box 6."
					, "", false, null);
		}
		else if(!isPositiveNumber(foreignTaxPaidText.getText().toString()) && isAlphabeticStart(foreignCountryText.getText().toString()) ){
			validateForm=false;
			AppUtils.showAlertDialog(true, context,
					"Enter any foreign tax paid on interest in [Box 6] for the country that was reported " +
							"in [Box 7]. Report this amount in U.S. dollars."
					, "", false, null);
		}
		else if(!isPositiveNumber(taxExemptInterestText.getText().toString()) && isPositiveNumber(privateActivityBondInterestText.getText().toString())){
			validateForm=false;
			AppUtils.showAlertDialog(true, context,
					"The Tax-Exempt Interest (Box 8) must be equal to or greater than Specified Private Activity Bond Interest (Box 9)."
					, "", false, null);
		}
		else if(isPositiveNumber(taxExemptInterestText.getText().toString()) && isPositiveNumber(privateActivityBondInterestText.getText().toString())){
			if(Float.parseFloat(taxExemptInterestText.getText().toString()) < Float.parseFloat(privateActivityBondInterestText.getText().toString()) ){
				validateForm=false;
				AppUtils.showAlertDialog(true, context,
						"The Tax-Exempt Interest (Box 8) must be equal to or greater than Specified Private Activity Bond Interest (Box 9)."
						, "", false, null);
			}
		}
		else if(isPositiveNumber(bondPremiumTreasuryText.getText().toString()) && !isPositiveNumber(interestIncomeText.getText().toString())
				&& !isPositiveNumber(earlyWithdrawalPenaltyText.getText().toString()) && !isPositiveNumber(savingsBondsText.getText().toString())
				&& !isPositiveNumber(taxExemptInterestText.getText().toString()) ){
			validateForm=false;
			AppUtils.showAlertDialog(true, context,"If the amount entered in 'Bond premium on Treasury obligations' (Box 12), " +
					"then at least in any one of the boxes 1, 2, 3 or 8 should not be empty"
					, "", false, null);
		}
		// Any failed rule stops here, before the model is built or the host is hidden.
		if(!validateForm){
			return;
		}


	    Form1099INTFederalModel federalModel = new Form1099INTFederalModel();
	    // Turns true once any box passes isPositiveAmount; zero or empty boxes are left unset in
	    // the model rather than sent as zero.
	    boolean hasAmount=false;
		// The RTN, box 7 and account number are copied as text even when empty, through
		// AppUtils.safeString.
		federalModel.setPayerRTN(AppUtils.nullToEmpty(String.valueOf(payerRtnText.getText().toString())));
	    if(isPositiveAmount(interestIncomeText.getText().toString())) {federalModel.setB1InterestIncome(interestIncomeText.getText().toString()); hasAmount=true;}
	    if(isPositiveAmount(earlyWithdrawalPenaltyText.getText().toString())) {federalModel.setB2EarlyWithdrawalPenalty(earlyWithdrawalPenaltyText.getText().toString()); hasAmount=true;}
	    if(isPositiveAmount(savingsBondsText.getText().toString())) {federalModel.setB3InterestOnUS(savingsBondsText.getText().toString()); hasAmount=true;}
	    if(isPositiveAmount(federalTaxWithheldText.getText().toString())) {federalModel.setB4FITWithheld(federalTaxWithheldText.getText().toString()); hasAmount=true;}
	    if(isPositiveAmount(investmentExpenseText.getText().toString())) {federalModel.setB5InvestmentExpense(investmentExpenseText.getText().toString()); hasAmount=true;}
	    if(isPositiveAmount(foreignTaxPaidText.getText().toString())) {federalModel.setB6ForeignTaxpaid(foreignTaxPaidText.getText().toString());hasAmount=true;}
	    federalModel.setB7ForeignORUS(AppUtils.nullToEmpty(foreignCountryText.getText().toString()));
	    if(isPositiveAmount(taxExemptInterestText.getText().toString())) {federalModel.setB8TaxExemptInterest(taxExemptInterestText.getText().toString());hasAmount=true;}
	    if(isPositiveAmount(privateActivityBondInterestText.getText().toString())) {federalModel.setB9BondInterest(privateActivityBondInterestText.getText().toString());hasAmount=true;}
	    if(isPositiveAmount(marketDiscountText.getText().toString())) {federalModel.setB10MarketDiscount(marketDiscountText.getText().toString());hasAmount=true;}
	    if(isPositiveAmount(bondPremiumText.getText().toString())) {federalModel.setB11BondPremium(bondPremiumText.getText().toString());hasAmount=true;}
	    if(isPositiveAmount(bondPremiumTreasuryText.getText().toString())) {federalModel.setB12BondPremiumTreasuryObligations(bondPremiumTreasuryText.getText().toString());hasAmount=true;}
	    if(isPositiveAmount(bondPremiumTaxExemptText.getText().toString())) {federalModel.setB13BondPremiumOnTaxExempt(bondPremiumTaxExemptText.getText().toString());hasAmount=true;}
	    // The CUSIP number is text: copied when not empty, and no amount.
	    if(AppUtils.isNotEmpty(cusipText.getText().toString())) federalModel.setB10TaxExemptCUSIPNo(cusipText.getText().toString());
	    federalModel.setAccountNumber(AppUtils.nullToEmpty(accountNumberText.getText().toString()));

	    // Blank payer ids and recipient ids of 0 are not copied, leaving the model's own defaults
	    // in place.
	    if(payer.getPayerId() != null && payer.getPayerId().trim().length() > 0)
	    	federalModel.setPayerId(payer.getPayerId());

	    if(recipient.getRecipientId() > 0)
	        federalModel.setRecipientId(recipient.getRecipientId());

		federalModel.setPayerEIN(payer.getIsPayersEIN());

	    if(payer.getPayerFINorSSN() != null && payer.getPayerFINorSSN().trim().length() > 0)
		    federalModel.setPayerFINorSSN(payer.getPayerFINorSSN());

	    federalModel.setPayerName(AppUtils.nullToEmpty(payer.getPayerName()));
	    federalModel.setPayerName2(AppUtils.nullToEmpty(payer.getPayerName2()));
	    federalModel.setPayerEmailAddress(AppUtils.nullToEmpty(payer.getPayerEmailAddress()));
	    federalModel.setPayerAddress1(AppUtils.nullToEmpty(payer.getPayerAddress1()));
	    federalModel.setPayerAddress2(AppUtils.nullToEmpty(payer.getPayerAddress2()));
	    // State and country ids pass through String.valueOf and Integer.parseInt on their way into
	    // the model.
	    federalModel.setPayerStateId(Integer.parseInt(AppUtils.nullToEmpty(String.valueOf(payer.getPayerStateId()))));
	    federalModel.setPayerPhone(AppUtils.nullToEmpty(payer.getPayerPhone()));
		federalModel.setPayerForeignAddress(payer.isForeignAddress());
		// City and zip fall back to the foreign city and foreign postal code when the domestic
		// value is null, matching how populateFromModel stores a foreign payer city.
		federalModel.setPayerCity(payer.getPayerCity() != null ? payer.getPayerCity() :payer.getForeignPayerCity());
		federalModel.setPayerZipCode(payer.getPayerZipCode() != null ? payer.getPayerZipCode() : payer.getForeignPayerPostalCode());
	    federalModel.setPayerCountryId(Integer.parseInt(AppUtils.nullToEmpty(String.valueOf(payer.getPayerCountryId()))));

		federalModel.setRecipientSSN(AppUtils.nullToEmpty(recipient.getRecipientSSN()));

	    // Optional recipient text fields are copied only when non-blank after trimming.
	    if(recipient.getRecipientName() != null && recipient.getRecipientName().trim().length() > 0)
    		federalModel.setRecipientName(recipient.getRecipientName());
	    if(recipient.getRecipientName2() != null && recipient.getRecipientName2().trim().length() > 0)
	        federalModel.setRecipientName2(recipient.getRecipientName2());

	    if(recipient.getRecipientAddress1() != null && recipient.getRecipientAddress1().trim().length() > 0)
	        federalModel.setRecipientAddress1(recipient.getRecipientAddress1());
	    if(recipient.getRecipientAddress2() != null && recipient.getRecipientAddress2().trim().length() > 0)
	        federalModel.setRecipientAddress2(recipient.getRecipientAddress2());
	    if(recipient.getRecipientCity() != null && recipient.getRecipientCity().trim().length() > 0)
	        federalModel.setRecipientCity(recipient.getRecipientCity());

	    federalModel.setRecipientStateId(recipient.getRecipientStateId());
	    federalModel.setRecipientCountryId(recipient.getRecipientCountryId());
	    federalModel.setForeignAddress(recipient.getIsForeignAddress());
	    if (recipient.getRecipientZipCode() != null && recipient.getRecipientZipCode().trim().length() > 0) {
		    federalModel.setRecipientZipCode(recipient.getRecipientZipCode());
	    }

	    federalModel.setOutIsRecipientEIN(recipient.getIsRecipientsEIN());
	    federalModel.setRecipientEIN(recipient.getIsRecipientsEIN());
	    federalModel.setPayerEIN(payer.getIsPayersEIN());
	    federalModel.setUserId(userAccount.getUserId());

	    // Sending returnId is what ties this save to an existing return; for a new form it is left
	    // unset.
	    if(returnId > 0)
	        federalModel.setReturnId(returnId);

	    federalModel.setSecondTIN(tinCheckBox.isChecked());
		federalModel.setFATCAFiled(fatcaCheckBox.isChecked());
	    federalModel.setTaxYear(userAccount.getTaxYear());
	    // Return type and form id come from AppConstants, the form id being looked up for the
	    // 1099-INT type.
	    federalModel.setReturnType(Integer.parseInt(AppConstants.getReturnTypeCode()));
	    federalModel.setFormId(AppConstants.getFormId(AppConstants.FormType._1099_INT));

	    // State values are carried over from the loaded formModel and copied only when non-blank;
	    // on a new form formModel is the empty instance from its field initializer.
	    if(formModel.getB11State() != null && formModel.getB11State().trim().length() > 0)
	    	federalModel.setB11State(formModel.getB11State());

	    if(formModel.getB11State1() != null && formModel.getB11State1().trim().length() > 0)
	    	federalModel.setB11State1(formModel.getB11State1());

	    if(formModel.getB12StateIdentificationNo() != null && formModel.getB12StateIdentificationNo().trim().length() > 0)
	    	federalModel.setB12StateIdentificationNo(formModel.getB12StateIdentificationNo());

	    if(formModel.getB12StateIdentificationNo1() != null && formModel.getB12StateIdentificationNo1().trim().length() > 0)
	    	federalModel.setB12StateIdentificationNo1(formModel.getB12StateIdentificationNo1());

	    if(formModel.getB13StateTaxWithheld() != null && formModel.getB13StateTaxWithheld().trim().length() > 0)
	    	federalModel.setB13StateTaxWithheld(formModel.getB13StateTaxWithheld());

	    if(formModel.getB13StateTaxWithheld1() != null && formModel.getB13StateTaxWithheld1().trim().length() > 0)
	    	federalModel.setB13StateTaxWithheld1(formModel.getB13StateTaxWithheld1());

		// Saving needs at least one positive box; e.g. all boxes blank or "0.00" gives the alert
		// below instead of a request.
		if(hasAmount)
		{
			if(AppUtils.isClickAllowed())
			{
				// The host is hidden while the request runs and restored in saveCallback.
				fragmentHost.hide();
			    Form1099IntSaver taxSaver=new Form1099IntSaver();
			    taxSaver.saveForm1099IntFederal(context,federalModel);
			    taxSaver.setListener(saveCallback);
			}
		}
		else
		{
			AppUtils.showAlertDialog(true, context, "At least one of the BOX in the form should have an amount greater than zero!", "Alert!", false, null);
		}
	}

	/**
	 * Inflates the layout and registers the screen with the host, then runs setup in a fixed
	 * order: the account before bindViews for the title, bindViews before setupListeners because
	 * listeners need the views, and fetchForm last so loaded values reach fully wired fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_add_federal_detail_1099_int, container, false);
		fragmentHost.setResultCallback(AppConstants.ScreenId.FEDERAL_DETAIL);
		loadUserAccount();
		bindViews();
		setupListeners();
		// Only an existing return is fetched; a new form stays blank and keeps the empty
		// formModel.
		if (returnId > 0) fetchForm();
		return rootView;
	}

	/**
	 * Receives the loaded form; an error re-enables Next and restores the host without showing a
	 * message.
	 */
	Form1099IntDetailLoader.Callback fetchCallback= new Form1099IntDetailLoader.Callback() {
		@Override
		public void onError(int errorCode, String errorMsg)
		{
			nextButton.setEnabled(true);
			fragmentHost.reset();
		}

		@Override
		public void onSuccess(Form1099INTFederalModel PaymentList) {
			// The loaded model replaces formModel, which saveForm later reads for the state
			// values.
			formModel = new Form1099INTFederalModel();
			formModel=PaymentList;
			fillFormFields();
		}
	};

	/**
	 * Every path restores the host; a failure or a null result also re-enables Next and shows a
	 * generic message.
	 */
	Form1099IntSaver.Form1099IntListener saveCallback= new Form1099IntSaver.Form1099IntListener() {
		@Override
		public void onError(int reasonCode, String source) {
			fragmentHost.reset();
			nextButton.setEnabled(true);
			AppUtils info=new AppUtils();
			info.showToast(context, "Something went wrong!!");
		}

		@Override
		public void onSuccess(Form1099INTFederalModel federalModel) {
			fragmentHost.reset();
			if(federalModel != null)
			{
				// A non-null result opens the state detail screen with the model returned by the
				// save, not the one built locally.
				fragmentHost.show(new Form1099IntStateDetailFragment(context,fragmentHost,payer,recipient,federalModel),true);
			}
			else
		    {
				fragmentHost.reset();
			    nextButton.setEnabled(true);
			    AppUtils info=new AppUtils();
				info.showToast(context, "Something went wrong!!");
		    }

		}
	};

	/**
	 * Starts as an empty model so saveForm can read its state getters on a new form; fetchCallback
	 * replaces it when an existing return loads.
	 */
	Form1099INTFederalModel formModel= new Form1099INTFederalModel();

	/**
	 * Used to check box 7: true only when the first character is a letter, so "Canada" passes
	 * while "", " Canada" and "1Canada" do not.
	 */
	public boolean isAlphabeticStart(String value) {
		if (AppUtils.isNotEmpty(value) && value.length() > 0)
			return Character.isLetter(value.charAt(0));
		else
			return false;
	}


}
