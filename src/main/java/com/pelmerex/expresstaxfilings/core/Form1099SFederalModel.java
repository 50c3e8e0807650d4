/*
 * Carries the values of one form record as plain mutable state: payer and recipient identity,
 * address and contact details, two amounts, filing and status codes, boolean flags, and session
 * values such as an access token and user id. The fields are exposed only through getter and
 * setter pairs that read or write them directly, with no validation, conversion or derived values.
 * Nothing links one field to another, so callers must keep related fields in agreement themselves.
 * Any field never set keeps the Java default: null for strings, 0 for ints, 0.0 for doubles and
 * false for booleans.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * No constructor is declared, so objects come only from the implicit no-arg constructor and every
 * value arrives later through setters, in any order.
 */
public class Form1099SFederalModel {

	/**
	 * The access token and user id sit in the same object as the form data, held as plain strings
	 * and returned by reference, so whatever copies or sends this object as a whole carries them
	 * along.
	 */
	private String AccessToken;
	private String AccountNumber;
	private String BatchNumber;
	private String CorrectionType;
	/**
	 * DateOfClosing and DateOfClosingStr are independent strings; setting one leaves the other
	 * untouched, so a reader of one after a write to the other can see null or an older value.
	 */
	private String DateOfClosing;
	private String DateOfClosingStr;
	/**
	 * Only setError writes this field, so null simply means no caller has set it.
	 */
	private String Error;
	/**
	 * Counters and ids are primitive ints that default to 0, so an unset id and an id set to 0
	 * read back the same.
	 */
	private int Form1099SCount;
	private int Form1099SId;
	private int FilingStatusId;
	private int FormId;
	/**
	 * FormIds is a single String while FormId is an int; the class never splits or parses FormIds,
	 * so its inner format is left to whatever code fills and reads it.
	 */
	private String FormIds;
	/**
	 * Amounts are kept as double with no rounding or sign check; for example,
	 * setGrossProceeds(-5.0) is stored and returned as -5.0.
	 */
	private double GrossProceeds;
	private String LegalDescription;
	private int MobileDeviceId;
	private String PayerAddress1;
	private String PayerAddress2;
	private String PayerCity;
	/**
	 * Country and state ids here are ints defaulting to 0, while the matching names and codes are
	 * strings defaulting to null; nothing keeps an id, its code and its name consistent.
	 */
	private int PayerCountryId;
	private String PayerCountryName;
	private String PayerId;
	private String PayerName;
	private String PayerName2;
	private String PayerNameControl;
	private String PayerPhoneNumber;
	private String PayerStateCode;
	private int PayerStateId;
	private String PayerStateName;
	private String PayerTIN;
	private String PayerZipCode;
	private String PrintCopyName;
	private double RealEstateTax;
	private String RecipientAddress1;
	private String RecipientAddress2;
	private String RecipientCity;
	private int RecipientCountryId;
	private String RecipientCountryName;
	private String RecipientEmailAddress;
	private String RecipientFaxNumber;
	private int RecipientId;
	private String RecipientName;
	private String RecipientName2;
	private String RecipientNameControl;
	private String RecipientPhoneNumber;
	private String RecipientStateCode;
	/**
	 * RecipientStateId is a String, unlike the int PayerStateId, so code that copies a state id
	 * from payer to recipient must convert between the two types.
	 */
	private String RecipientStateId;
	private String RecipientStateName;
	private String RecipientTIN;
	private String RecipientZipCode;
	private int ReturnId;
	private int ReturnType;
	/**
	 * The name SequenceNumberl is also spelled this way in its getter and setter, so renaming only
	 * the field does not change the accessor names other code calls.
	 */
	private String SequenceNumberl;
	private int Status;
	private String TaxYear;
	private String TypeOfTin;
	private String UserId;
	/**
	 * Boolean flags default to false. Their getters keep the field name with a lower-case "is",
	 * but their setters drop the "Is" prefix; for example, IsPaid is read by isPaid() and written
	 * by setPaid(true), so bean-style tools see a property named paid.
	 */
	private boolean IsPayerHavingUnsubmitted1099S;
	private boolean IsRecipientForeignAddress;
	private boolean IsPayerForeignAddress;
	private boolean IsTransferorReceived;
	private boolean IsForeignTransferor;
	private boolean IsAppInReview;
	/**
	 * IsPayerEIN and IsRecipientEIN are separate from the TypeOfTin string, and no code in this
	 * class relates them.
	 */
	private boolean IsPayerEIN;
	private boolean IsRecipientEIN;
	private boolean IsPaid;

	public String getAccessToken() {
		return AccessToken;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public String getBatchNumber() {
		return BatchNumber;
	}

	public String getCorrectionType() {
		return CorrectionType;
	}

	public String getDateOfClosing() {
		return DateOfClosing;
	}

	public String getDateOfClosingStr() {
		return DateOfClosingStr;
	}

	public String getError() {
		return Error;
	}

	public int getFilingStatusId() {
		return FilingStatusId;
	}

	public int getForm1099SCount() {
		return Form1099SCount;
	}

	public int getForm1099SId() {
		return Form1099SId;
	}

	public int getFormId() {
		return FormId;
	}

	public String getFormIds() {
		return FormIds;
	}

	/**
	 * Primitive getters such as this one return a copy of the value, so changing the returned
	 * number does not change the object.
	 */
	public double getGrossProceeds() {
		return GrossProceeds;
	}

	public String getLegalDescription() {
		return LegalDescription;
	}

	public int getMobileDeviceId() {
		return MobileDeviceId;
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

	public String getPayerCountryName() {
		return PayerCountryName;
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

	public String getPayerPhoneNumber() {
		return PayerPhoneNumber;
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

	public String getPayerTIN() {
		return PayerTIN;
	}

	public String getPayerZipCode() {
		return PayerZipCode;
	}

	public String getPrintCopyName() {
		return PrintCopyName;
	}

	public double getRealEstateTax() {
		return RealEstateTax;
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

	public int getRecipientCountryId() {
		return RecipientCountryId;
	}

	public String getRecipientCountryName() {
		return RecipientCountryName;
	}

	public String getRecipientEmailAddress() {
		return RecipientEmailAddress;
	}

	public String getRecipientFaxNumber() {
		return RecipientFaxNumber;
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

	public String getRecipientPhoneNumber() {
		return RecipientPhoneNumber;
	}

	public String getRecipientStateCode() {
		return RecipientStateCode;
	}

	/**
	 * Because the type is String, this getter returns null when nothing has been set, whereas
	 * getPayerStateId returns 0.
	 */
	public String getRecipientStateId() {
		return RecipientStateId;
	}

	public String getRecipientStateName() {
		return RecipientStateName;
	}

	public String getRecipientTIN() {
		return RecipientTIN;
	}

	public String getRecipientZipCode() {
		return RecipientZipCode;
	}

	public int getReturnId() {
		return ReturnId;
	}

	public int getReturnType() {
		return ReturnType;
	}

	public String getSequenceNumberl() {
		return SequenceNumberl;
	}

	public int getStatus() {
		return Status;
	}

	public String getTaxYear() {
		return TaxYear;
	}

	public String getTypeOfTin() {
		return TypeOfTin;
	}

	public String getUserId() {
		return UserId;
	}

	/**
	 * Boolean getters are grouped here after the String, int and double getters; each one returns
	 * its flag unchanged.
	 */
	public boolean isAppInReview() {
		return IsAppInReview;
	}

	public boolean isForeignTransferor() {
		return IsForeignTransferor;
	}

	public boolean isPaid() {
		return IsPaid;
	}

	public boolean isPayerEIN() {
		return IsPayerEIN;
	}

	public boolean isPayerForeignAddress() {
		return IsPayerForeignAddress;
	}

	public boolean isPayerHavingUnsubmitted1099S() {
		return IsPayerHavingUnsubmitted1099S;
	}

	public boolean isRecipientEIN() {
		return IsRecipientEIN;
	}

	public boolean isRecipientForeignAddress() {
		return IsRecipientForeignAddress;
	}

	public boolean isTransferorReceived() {
		return IsTransferorReceived;
	}

	/**
	 * Setters store their argument as given, with no null check, trimming or format check; for
	 * example, setPayerTIN(null) makes getPayerTIN() return null.
	 */
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	/**
	 * Writes IsAppInReview, which isAppInReview() reads back; the "Is" prefix is not part of the
	 * setter's name.
	 */
	public void setAppInReview(boolean isAppInReview) {
		IsAppInReview = isAppInReview;
	}

	public void setBatchNumber(String batchNumber) {
		BatchNumber = batchNumber;
	}

	public void setCorrectionType(String correctionType) {
		CorrectionType = correctionType;
	}

	public void setDateOfClosing(String dateOfClosing) {
		DateOfClosing = dateOfClosing;
	}

	public void setDateOfClosingStr(String dateOfClosingStr) {
		DateOfClosingStr = dateOfClosingStr;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setFilingStatusId(int filingStatusId) {
		FilingStatusId = filingStatusId;
	}

	public void setForeignTransferor(boolean isForeignTransferor) {
		IsForeignTransferor = isForeignTransferor;
	}

	public void setForm1099SCount(int form1099SCount) {
		Form1099SCount = form1099SCount;
	}

	public void setForm1099SId(int form1099SId) {
		Form1099SId = form1099SId;
	}

	public void setFormId(int formId) {
		FormId = formId;
	}

	public void setFormIds(String formIds) {
		FormIds = formIds;
	}

	public void setGrossProceeds(double grossProceeds) {
		GrossProceeds = grossProceeds;
	}

	public void setLegalDescription(String legalDescription) {
		LegalDescription = legalDescription;
	}

	public void setMobileDeviceId(int mobileDeviceId) {
		MobileDeviceId = mobileDeviceId;
	}

	public void setPaid(boolean isPaid) {
		IsPaid = isPaid;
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

	public void setPayerCountryName(String payerCountryName) {
		PayerCountryName = payerCountryName;
	}

	public void setPayerEIN(boolean isPayerEIN) {
		IsPayerEIN = isPayerEIN;
	}

	public void setPayerForeignAddress(boolean isPayerForeignAddress) {
		IsPayerForeignAddress = isPayerForeignAddress;
	}

	/**
	 * Writes IsPayerHavingUnsubmitted1099S; the setter name drops the leading "Is", like the other
	 * flag setters.
	 */
	public void setPayerHavingUnsubmitted1099S(boolean isPayerHavingUnsubmitted1099S) {
		IsPayerHavingUnsubmitted1099S = isPayerHavingUnsubmitted1099S;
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

	public void setPayerPhoneNumber(String payerPhoneNumber) {
		PayerPhoneNumber = payerPhoneNumber;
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

	public void setPayerTIN(String payerTIN) {
		PayerTIN = payerTIN;
	}

	public void setPayerZipCode(String payerZipCode) {
		PayerZipCode = payerZipCode;
	}

	public void setPrintCopyName(String printCopyName) {
		PrintCopyName = printCopyName;
	}

	public void setRealEstateTax(double realEstateTax) {
		RealEstateTax = realEstateTax;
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

	public void setRecipientCountryId(int recipientCountryId) {
		RecipientCountryId = recipientCountryId;
	}

	public void setRecipientCountryName(String recipientCountryName) {
		RecipientCountryName = recipientCountryName;
	}

	public void setRecipientEIN(boolean isRecipientEIN) {
		IsRecipientEIN = isRecipientEIN;
	}

	public void setRecipientEmailAddress(String recipientEmailAddress) {
		RecipientEmailAddress = recipientEmailAddress;
	}

	public void setRecipientFaxNumber(String recipientFaxNumber) {
		RecipientFaxNumber = recipientFaxNumber;
	}

	public void setRecipientForeignAddress(boolean isRecipientForeignAddress) {
		IsRecipientForeignAddress = isRecipientForeignAddress;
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

	public void setRecipientPhoneNumber(String recipientPhoneNumber) {
		RecipientPhoneNumber = recipientPhoneNumber;
	}

	public void setRecipientStateCode(String recipientStateCode) {
		RecipientStateCode = recipientStateCode;
	}

	/**
	 * Takes a String, so a numeric state id must be turned into text before it is stored here.
	 */
	public void setRecipientStateId(String recipientStateId) {
		RecipientStateId = recipientStateId;
	}

	public void setRecipientStateName(String recipientStateName) {
		RecipientStateName = recipientStateName;
	}

	public void setRecipientTIN(String recipientTIN) {
		RecipientTIN = recipientTIN;
	}

	public void setRecipientZipCode(String recipientZipCode) {
		RecipientZipCode = recipientZipCode;
	}

	public void setReturnId(int returnId) {
		ReturnId = returnId;
	}

	public void setReturnType(int returnType) {
		ReturnType = returnType;
	}

	public void setSequenceNumberl(String sequenceNumberl) {
		SequenceNumberl = sequenceNumberl;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}

	/**
	 * Writes IsTransferorReceived; it has no link to IsForeignTransferor, so the two flags can be
	 * set in any combination.
	 */
	public void setTransferorReceived(boolean isTransferorReceived) {
		IsTransferorReceived = isTransferorReceived;
	}

	public void setTypeOfTin(String typeOfTin) {
		TypeOfTin = typeOfTin;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
