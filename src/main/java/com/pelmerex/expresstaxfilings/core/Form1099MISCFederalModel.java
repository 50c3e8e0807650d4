/*
 * Holds one record's payer, recipient, filing and per-box amount values as a mutable bean with no
 * behaviour of its own. Every value lives in its own field, and callers read and write it through
 * a getter and a setter. Nothing is derived, validated or kept in step between fields, so whoever
 * fills an instance decides what is consistent. Most text and flag values are Strings, a few
 * identifiers and flags are int or boolean, and no field is set at construction.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * Declares no constructor, so the default one leaves every String field null, every int 0 and
 * every boolean false until a setter runs. It does not override equals, hashCode or toString, so
 * two instances with the same values are still unequal and hash apart.
 */
public class Form1099MISCFederalModel {

	/**
	 * Private int identifiers such as this one read as 0 until set, so a caller cannot tell an
	 * unset id from a real id of 0.
	 */
	private int Form1099MISCId;
	private int ReturnId;
	private int FormId;
	/**
	 * Fields without a modifier are package-private, so other classes in this package can read or
	 * assign them directly and skip the setters.
	 */
	String FilingStatusId;
	String TypeOfReturn;
	String CorrectionTypeNew;
	private String PayerId;
	String PayerFINorSSN;
	String PayerNameControl;
	private int PayerCountryId;
	private int RecipientId;
	/**
	 * Box 9 is the only box held as a boolean; every other box field is a String. An instance that
	 * never calls its setter reports false.
	 */
	private boolean B9PayerMadeDirectSales;
	String SequenceNumber;
	String Correction;
	/**
	 * This field is private and its accessors are isFatcaFilling and setFatcaFilling, so the "Is"
	 * prefix does not appear in the accessor names.
	 */
	private boolean IsFatcaFilling;

	String PayerName2;
	String PayerPhone;
	String PayerAddress1;
	String PayerAddress2;
	String PayerCity;
	String PayerStateName;
	String PayerStateCode;
	/**
	 * The numeric state id is stored apart from PayerStateCode and PayerStateName, and setting one
	 * leaves the others unchanged.
	 */
	private int PayerStateId;
	String PayerZipCode;
	String CountryCode;
	String PayerName;
	/**
	 * The full-address text is its own field. It is not built from the address, city, state and
	 * zip fields, so it can differ from them unless the caller sets all of them together.
	 */
	String RecipientFullAddress;
	String RecipientAddress1;
	String RecipientAddress2;
	String RecipientCity;
	String RecipientCountryName;
	String RecipientCountryCode;
	/**
	 * The recipient country id is kept as text, unlike PayerCountryId, so any string, including an
	 * empty one, is accepted as given.
	 */
	String RecipientCountryId;
	/**
	 * The recipient state id is an int, while RecipientStateCode beside it is a String. Neither is
	 * looked up from the other.
	 */
	private int RecipientStateId;
	String RecipientStateCode;
	String RecipientZipCode;
	String RecipientPhone;
	String RecipientFaxNumber;
	String RecipientName;
	String RecipientName2;
	String RecipientSSN;
	String RecipientTelephoneNumber;
	String RecipientNameControl;
	/**
	 * The payer's full-address text, like the recipient's, is stored as given and is not
	 * recomputed when the separate payer address fields change.
	 */
	String PayerFullAddress;
	/**
	 * StateCode and StateCode1 form a pair of separate slots in the same style as the "1"-suffixed
	 * box 16 to 18 fields. Each has its own accessors and nothing links their contents.
	 */
	String StateCode;
	String StateCode1;
	String UserId;
	String BatchNumber;
	String AccountNumber;
	String ReturnHeaderId;
	/**
	 * These two boolean flags are package-private. Their accessors are isPayerEIN/setPayerEIN and
	 * isRecipientsEIN/setRecipientsEIN, so tools that follow JavaBeans naming see them as
	 * properties "payerEIN" and "recipientsEIN".
	 */
	boolean IsPayerEIN;
	boolean IsRecipientsEIN;
	private boolean IsSecondTIN;
	String TypeOfTin;
	/**
	 * Flag-like values such as IsPaid are Strings, so any text is stored, not only "true" or
	 * "false". Readers must agree on the spelling, and an unset flag reads as null rather than
	 * false.
	 */
	String IsPaid;
	String PayerEmailAddress;
	String IsFromSummary;
	String FormGroup;
	String FormName;
	String PrintFormatName;
	/**
	 * Box amounts are Strings and are neither parsed nor checked. For example,
	 * setB1Rents("1,200.00") stores exactly that text and getB1Rents returns it unchanged. Any sum
	 * or comparison has to parse the text, and a never-set box yields null, not "0".
	 */
	String B1Rents;
	String B2Royalties;
	String B3OtherIncome;
	String B4FITWithheld;
	String B5FishingBoat;
	String B6MedicalAndHealth;
	String B7NonEmployeeCompensation;
	String B8SubstitutePayments;
	String B10CropInsuranceProceeds;
	String B11ForeignTaxPaid;
	String B12ForeignCountryUSPosession;
	String B13ExcessGoldenParachute;
	String B14GrossProceedsPaid;
	/**
	 * Box 15 is split into two independent String fields, 15a and 15b, each with its own
	 * accessors.
	 */
	String B15aSection409ADeferrals;
	String B15bSection409AIncome;
	/**
	 * Boxes 16 to 18 each come in two slots, a plain one and one with a "1" suffix, for two state
	 * entries. The slots are independent, so clearing one does not clear the other.
	 */
	String B16StateTaxWithheld;
	String B16StateTaxWithheld1;
	String B17State;
	String B17State1;
	String B17PayerStateNo;
	String B17PayerStateNo1;
	String B18StateIncome;
	String B18StateIncome1;
	/**
	 * The count is held as text, so it is not incremented or checked here.
	 */
	String MiscCount;
	String TaxYear;
	String ExpressExcelUploadId;
	String Misc_Upload_Error_Id;
	String ErrorCodeORErrorMessage;
	/**
	 * The three alert selections are separate String flags with no link between them, and each
	 * reads as null until set.
	 */
	String IsFaxAlertSelected;
	String IsTextAlertSelected;
	String IsMailAlertSelected;
	String IsOutSideFiler;
	String ReturnType;
	String OrderNumber;
	String IsRecipientEIN;
	String OriginalReturnId;
	String IsPayerHavingUnsubmittedMisc;
	/**
	 * Both foreign-address flags are package-private booleans whose accessors keep the "Is" prefix
	 * (getIsForeignAddress, setIsForeignAddress). Tools that follow JavaBeans naming therefore
	 * expose them as "isForeignAddress" and "isPayerForeignAddress", unlike the isX-style
	 * booleans.
	 */
	boolean IsForeignAddress;
	boolean IsPayerForeignAddress;
	
	
	/**
	 * Each String getter returns the stored reference as it is, or null if nothing was ever set.
	 * It does no trimming or formatting.
	 */
	public String getAccountNumber() {
		return AccountNumber;
	}
	public String getB10CropInsuranceProceeds() {
		return B10CropInsuranceProceeds;
	}
	public String getB11ForeignTaxPaid() {
		return B11ForeignTaxPaid;
	}
	public String getB12ForeignCountryUSPosession() {
		return B12ForeignCountryUSPosession;
	}
	public String getB13ExcessGoldenParachute() {
		return B13ExcessGoldenParachute;
	}
	public String getB14GrossProceedsPaid() {
		return B14GrossProceedsPaid;
	}
	public String getB15aSection409ADeferrals() {
		return B15aSection409ADeferrals;
	}
	public String getB15bSection409AIncome() {
		return B15bSection409AIncome;
	}
	public String getB16StateTaxWithheld() {
		return B16StateTaxWithheld;
	}
	public String getB16StateTaxWithheld1() {
		return B16StateTaxWithheld1;
	}
	public String getB17PayerStateNo() {
		return B17PayerStateNo;
	}
	public String getB17PayerStateNo1() {
		return B17PayerStateNo1;
	}
	public String getB17State() {
		return B17State;
	}
	public String getB17State1() {
		return B17State1;
	}
	public String getB18StateIncome() {
		return B18StateIncome;
	}
	public String getB18StateIncome1() {
		return B18StateIncome1;
	}
	public String getB1Rents() {
		return B1Rents;
	}
	public String getB2Royalties() {
		return B2Royalties;
	}
	public String getB3OtherIncome() {
		return B3OtherIncome;
	}
	public String getB4FITWithheld() {
		return B4FITWithheld;
	}
	public String getB5FishingBoat() {
		return B5FishingBoat;
	}
	public String getB6MedicalAndHealth() {
		return B6MedicalAndHealth;
	}
	public String getB7NonEmployeeCompensation() {
		return B7NonEmployeeCompensation;
	}
	public String getB8SubstitutePayments() {
		return B8SubstitutePayments;
	}
	public String getBatchNumber() {
		return BatchNumber;
	}
	public String getCorrection() {
		return Correction;
	}
	public String getCorrectionTypeNew() {
		return CorrectionTypeNew;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	/**
	 * Returns whatever error code or message text was last stored. The class never fills it on its
	 * own.
	 */
	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}
	public String getExpressExcelUploadId() {
		return ExpressExcelUploadId;
	}
	public String getFilingStatusId() {
		return FilingStatusId;
	}
	/**
	 * The int getters return 0 for any id that was never set.
	 */
	public int getForm1099MISCId() {
		return Form1099MISCId;
	}
	public String getFormGroup() {
		return FormGroup;
	}
	public int getFormId() {
		return FormId;
	}
	public String getFormName() {
		return FormName;
	}
	public String getIsFaxAlertSelected() {
		return IsFaxAlertSelected;
	}
	public boolean getIsForeignAddress() {
		return IsForeignAddress;
	}
	public String getIsFromSummary() {
		return IsFromSummary;
	}
	public String getIsMailAlertSelected() {
		return IsMailAlertSelected;
	}
	public String getIsOutSideFiler() {
		return IsOutSideFiler;
	}
	public String getIsPaid() {
		return IsPaid;
	}
	public boolean getIsPayerForeignAddress() {
		return IsPayerForeignAddress;
	}
	public String getIsPayerHavingUnsubmittedMisc() {
		return IsPayerHavingUnsubmittedMisc;
	}
	public String getIsRecipientEIN() {
		return IsRecipientEIN;
	}
	public String getIsTextAlertSelected() {
		return IsTextAlertSelected;
	}
	public String getMiscCount() {
		return MiscCount;
	}
	public String getMisc_Upload_Error_Id() {
		return Misc_Upload_Error_Id;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public String getOriginalReturnId() {
		return OriginalReturnId;
	}
	public String getPayerAddress1() {
		return PayerAddress1;
	}
	public String getPayerAddress2() {
		return PayerAddress2;
	}
	public String getPayerCity() {
		return PayerCity;
	}
	public int getPayerCountryId() {
		return PayerCountryId;
	}
	public String getPayerEmailAddress() {
		return PayerEmailAddress;
	}
	public String getPayerFINorSSN() {
		return PayerFINorSSN;
	}
	public String getPayerFullAddress() {
		return PayerFullAddress;
	}
	public String getPayerId() {
		return PayerId;
	}
	public String getPayerName() {
		return PayerName;
	}
	public String getPayerName2() {
		return PayerName2;
	}
	public String getPayerNameControl() {
		return PayerNameControl;
	}
	public String getPayerPhone() {
		return PayerPhone;
	}
	public String getPayerStateCode() {
		return PayerStateCode;
	}
	public int getPayerStateId() {
		return PayerStateId;
	}
	public String getPayerStateName() {
		return PayerStateName;
	}
	public String getPayerZipCode() {
		return PayerZipCode;
	}
	public String getPrintFormatName() {
		return PrintFormatName;
	}
	public String getRecipientAddress1() {
		return RecipientAddress1;
	}
	public String getRecipientAddress2() {
		return RecipientAddress2;
	}
	public String getRecipientCity() {
		return RecipientCity;
	}
	public String getRecipientCountryCode() {
		return RecipientCountryCode;
	}
	public String getRecipientCountryId() {
		return RecipientCountryId;
	}
	public String getRecipientCountryName() {
		return RecipientCountryName;
	}
	public String getRecipientFaxNumber() {
		return RecipientFaxNumber;
	}
	public String getRecipientFullAddress() {
		return RecipientFullAddress;
	}
	public int getRecipientId() {
		return RecipientId;
	}
	public String getRecipientName() {
		return RecipientName;
	}
	public String getRecipientName2() {
		return RecipientName2;
	}
	public String getRecipientNameControl() {
		return RecipientNameControl;
	}
	public String getRecipientPhone() {
		return RecipientPhone;
	}
	public String getRecipientSSN() {
		return RecipientSSN;
	}
	public String getRecipientStateCode() {
		return RecipientStateCode;
	}
	public int getRecipientStateId() {
		return RecipientStateId;
	}
	public String getRecipientTelephoneNumber() {
		return RecipientTelephoneNumber;
	}
	public String getRecipientZipCode() {
		return RecipientZipCode;
	}
	public String getReturnHeaderId() {
		return ReturnHeaderId;
	}
	public int getReturnId() {
		return ReturnId;
	}
	public String getReturnType() {
		return ReturnType;
	}
	public String getSequenceNumber() {
		return SequenceNumber;
	}
	public String getStateCode() {
		return StateCode;
	}
	public String getStateCode1() {
		return StateCode1;
	}
	public String getTaxYear() {
		return TaxYear;
	}
	public String getTypeOfReturn() {
		return TypeOfReturn;
	}
	public String getTypeOfTin() {
		return TypeOfTin;
	}
	public String getUserId() {
		return UserId;
	}
	/**
	 * The isX-style getters on the remaining booleans return false until their setter is called.
	 * Each pairs with a setter that drops the "Is" prefix, such as setB9PayerMadeDirectSales and
	 * setPayerEIN.
	 */
	public boolean isB9PayerMadeDirectSales() {
		return B9PayerMadeDirectSales;
	}
	public boolean isFatcaFilling() {
		return IsFatcaFilling;
	}
	public boolean isPayerEIN() {
		return IsPayerEIN;
	}
	public boolean isRecipientsEIN() {
		return IsRecipientsEIN;
	}
	public boolean isSecondTIN() {
		return IsSecondTIN;
	}
	/**
	 * Each setter overwrites the field with its argument, including null or an empty string. It
	 * does no checks, so the latest call always wins.
	 */
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public void setB10CropInsuranceProceeds(String b10CropInsuranceProceeds) {
		B10CropInsuranceProceeds = b10CropInsuranceProceeds;
	}
	public void setB11ForeignTaxPaid(String b11ForeignTaxPaid) {
		B11ForeignTaxPaid = b11ForeignTaxPaid;
	}
	public void setB12ForeignCountryUSPosession(
			String b12ForeignCountryUSPosession) {
		B12ForeignCountryUSPosession = b12ForeignCountryUSPosession;
	}
	public void setB13ExcessGoldenParachute(String b13ExcessGoldenParachute) {
		B13ExcessGoldenParachute = b13ExcessGoldenParachute;
	}
	public void setB14GrossProceedsPaid(String b14GrossProceedsPaid) {
		B14GrossProceedsPaid = b14GrossProceedsPaid;
	}
	public void setB15aSection409ADeferrals(String b15aSection409ADeferrals) {
		B15aSection409ADeferrals = b15aSection409ADeferrals;
	}
	public void setB15bSection409AIncome(String b15bSection409AIncome) {
		B15bSection409AIncome = b15bSection409AIncome;
	}
	public void setB16StateTaxWithheld(String b16StateTaxWithheld) {
		B16StateTaxWithheld = b16StateTaxWithheld;
	}
	public void setB16StateTaxWithheld1(String b16StateTaxWithheld1) {
		B16StateTaxWithheld1 = b16StateTaxWithheld1;
	}
	public void setB17PayerStateNo(String b17PayerStateNo) {
		B17PayerStateNo = b17PayerStateNo;
	}
	public void setB17PayerStateNo1(String b17PayerStateNo1) {
		B17PayerStateNo1 = b17PayerStateNo1;
	}
	public void setB17State(String b17State) {
		B17State = b17State;
	}
	public void setB17State1(String b17State1) {
		B17State1 = b17State1;
	}
	public void setB18StateIncome(String b18StateIncome) {
		B18StateIncome = b18StateIncome;
	}
	public void setB18StateIncome1(String b18StateIncome1) {
		B18StateIncome1 = b18StateIncome1;
	}
	public void setB1Rents(String b1Rents) {
		B1Rents = b1Rents;
	}
	public void setB2Royalties(String b2Royalties) {
		B2Royalties = b2Royalties;
	}
	public void setB3OtherIncome(String b3OtherIncome) {
		B3OtherIncome = b3OtherIncome;
	}
	public void setB4FITWithheld(String b4fitWithheld) {
		B4FITWithheld = b4fitWithheld;
	}
	public void setB5FishingBoat(String b5FishingBoat) {
		B5FishingBoat = b5FishingBoat;
	}
	public void setB6MedicalAndHealth(String b6MedicalAndHealth) {
		B6MedicalAndHealth = b6MedicalAndHealth;
	}
	public void setB7NonEmployeeCompensation(String b7NonEmployeeCompensation) {
		B7NonEmployeeCompensation = b7NonEmployeeCompensation;
	}
	public void setB8SubstitutePayments(String b8SubstitutePayments) {
		B8SubstitutePayments = b8SubstitutePayments;
	}
	/**
	 * Takes a primitive boolean, so this box cannot be left null the way the String boxes can.
	 */
	public void setB9PayerMadeDirectSales(boolean b9PayerMadeDirectSales) {
		B9PayerMadeDirectSales = b9PayerMadeDirectSales;
	}
	public void setBatchNumber(String batchNumber) {
		BatchNumber = batchNumber;
	}
	public void setCorrection(String correction) {
		Correction = correction;
	}
	public void setCorrectionTypeNew(String correctionTypeNew) {
		CorrectionTypeNew = correctionTypeNew;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}
	public void setExpressExcelUploadId(String expressExcelUploadId) {
		ExpressExcelUploadId = expressExcelUploadId;
	}
	public void setFatcaFilling(boolean isFatcaFilling) {
		IsFatcaFilling = isFatcaFilling;
	}
	public void setFilingStatusId(String filingStatusId) {
		FilingStatusId = filingStatusId;
	}
	public void setForm1099MISCId(int form1099miscId) {
		Form1099MISCId = form1099miscId;
	}
	public void setFormGroup(String formGroup) {
		FormGroup = formGroup;
	}
	public void setFormId(int formId) {
		FormId = formId;
	}
	public void setFormName(String formName) {
		FormName = formName;
	}
	public void setIsFaxAlertSelected(String isFaxAlertSelected) {
		IsFaxAlertSelected = isFaxAlertSelected;
	}
	/**
	 * The name keeps the "Is" prefix, unlike setPayerEIN, and pairs with getIsForeignAddress.
	 */
	public void setIsForeignAddress(boolean isForeignAddress) {
		IsForeignAddress = isForeignAddress;
	}
	public void setIsFromSummary(String isFromSummary) {
		IsFromSummary = isFromSummary;
	}
	public void setIsMailAlertSelected(String isMailAlertSelected) {
		IsMailAlertSelected = isMailAlertSelected;
	}
	public void setIsOutSideFiler(String isOutSideFiler) {
		IsOutSideFiler = isOutSideFiler;
	}
	public void setIsPaid(String isPaid) {
		IsPaid = isPaid;
	}
	public void setIsPayerForeignAddress(boolean isPayerForeignAddress) {
		IsPayerForeignAddress = isPayerForeignAddress;
	}
	public void setIsPayerHavingUnsubmittedMisc(String isPayerHavingUnsubmittedMisc) {
		IsPayerHavingUnsubmittedMisc = isPayerHavingUnsubmittedMisc;
	}
	/**
	 * Sets only the String flag IsRecipientEIN and leaves the boolean behind isRecipientsEIN
	 * untouched.
	 */
	public void setIsRecipientEIN(String isRecipientEIN) {
		IsRecipientEIN = isRecipientEIN;
	}
	public void setIsTextAlertSelected(String isTextAlertSelected) {
		IsTextAlertSelected = isTextAlertSelected;
	}
	public void setMiscCount(String miscCount) {
		MiscCount = miscCount;
	}
	public void setMisc_Upload_Error_Id(String misc_Upload_Error_Id) {
		Misc_Upload_Error_Id = misc_Upload_Error_Id;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public void setOriginalReturnId(String originalReturnId) {
		OriginalReturnId = originalReturnId;
	}
	public void setPayerAddress1(String payerAddress1) {
		PayerAddress1 = payerAddress1;
	}
	public void setPayerAddress2(String payerAddress2) {
		PayerAddress2 = payerAddress2;
	}
	public void setPayerCity(String payerCity) {
		PayerCity = payerCity;
	}
	public void setPayerCountryId(int payerCountryId) {
		PayerCountryId = payerCountryId;
	}
	public void setPayerEIN(boolean isPayerEIN) {
		IsPayerEIN = isPayerEIN;
	}
	public void setPayerEmailAddress(String payerEmailAddress) {
		PayerEmailAddress = payerEmailAddress;
	}
	public void setPayerFINorSSN(String payerFINorSSN) {
		PayerFINorSSN = payerFINorSSN;
	}
	public void setPayerFullAddress(String payerFullAddress) {
		PayerFullAddress = payerFullAddress;
	}
	public void setPayerId(String payerId) {
		PayerId = payerId;
	}
	public void setPayerName(String payerName) {
		PayerName = payerName;
	}
	public void setPayerName2(String payerName2) {
		PayerName2 = payerName2;
	}
	public void setPayerNameControl(String payerNameControl) {
		PayerNameControl = payerNameControl;
	}
	public void setPayerPhone(String payerPhone) {
		PayerPhone = payerPhone;
	}
	public void setPayerStateCode(String payerStateCode) {
		PayerStateCode = payerStateCode;
	}
	public void setPayerStateId(int payerStateId) {
		PayerStateId = payerStateId;
	}
	public void setPayerStateName(String payerStateName) {
		PayerStateName = payerStateName;
	}
	public void setPayerZipCode(String payerZipCode) {
		PayerZipCode = payerZipCode;
	}
	public void setPrintFormatName(String printFormatName) {
		PrintFormatName = printFormatName;
	}
	public void setRecipientAddress1(String recipientAddress1) {
		RecipientAddress1 = recipientAddress1;
	}
	public void setRecipientAddress2(String recipientAddress2) {
		RecipientAddress2 = recipientAddress2;
	}
	public void setRecipientCity(String recipientCity) {
		RecipientCity = recipientCity;
	}
	public void setRecipientCountryCode(String recipientCountryCode) {
		RecipientCountryCode = recipientCountryCode;
	}
	public void setRecipientCountryId(String recipientCountryId) {
		RecipientCountryId = recipientCountryId;
	}
	public void setRecipientCountryName(String recipientCountryName) {
		RecipientCountryName = recipientCountryName;
	}
	public void setRecipientFaxNumber(String recipientFaxNumber) {
		RecipientFaxNumber = recipientFaxNumber;
	}
	public void setRecipientFullAddress(String recipientFullAddress) {
		RecipientFullAddress = recipientFullAddress;
	}
	public void setRecipientId(int recipientId) {
		RecipientId = recipientId;
	}
	public void setRecipientName(String recipientName) {
		RecipientName = recipientName;
	}
	public void setRecipientName2(String recipientName2) {
		RecipientName2 = recipientName2;
	}
	public void setRecipientNameControl(String recipientNameControl) {
		RecipientNameControl = recipientNameControl;
	}
	public void setRecipientPhone(String recipientPhone) {
		RecipientPhone = recipientPhone;
	}
	public void setRecipientSSN(String recipientSSN) {
		RecipientSSN = recipientSSN;
	}
	public void setRecipientStateCode(String recipientStateCode) {
		RecipientStateCode = recipientStateCode;
	}
	public void setRecipientStateId(int recipientStateId) {
		RecipientStateId = recipientStateId;
	}
	public void setRecipientTelephoneNumber(String recipientTelephoneNumber) {
		RecipientTelephoneNumber = recipientTelephoneNumber;
	}
	public void setRecipientZipCode(String recipientZipCode) {
		RecipientZipCode = recipientZipCode;
	}
	/**
	 * Sets only the boolean behind isRecipientsEIN. The String flag set by setIsRecipientEIN keeps
	 * its own value.
	 */
	public void setRecipientsEIN(boolean isRecipientsEIN) {
		IsRecipientsEIN = isRecipientsEIN;
	}
	public void setReturnHeaderId(String returnHeaderId) {
		ReturnHeaderId = returnHeaderId;
	}
	public void setReturnId(int returnId) {
		ReturnId = returnId;
	}
	public void setReturnType(String returnType) {
		ReturnType = returnType;
	}
	public void setSecondTIN(boolean isSecondTIN) {
		IsSecondTIN = isSecondTIN;
	}
	public void setSequenceNumber(String sequenceNumber) {
		SequenceNumber = sequenceNumber;
	}
	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}
	/**
	 * Sets the second state-code slot only. StateCode keeps its own value.
	 */
	public void setStateCode1(String stateCode1) {
		StateCode1 = stateCode1;
	}
	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}
	public void setTypeOfReturn(String typeOfReturn) {
		TypeOfReturn = typeOfReturn;
	}
	public void setTypeOfTin(String typeOfTin) {
		TypeOfTin = typeOfTin;
	}
	/**
	 * The user id is stored as text exactly as given, like the other identifiers held as Strings.
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
}
