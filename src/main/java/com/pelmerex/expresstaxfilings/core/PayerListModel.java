/*
 * Holds one payer's identity, address, contact and filing flags together with response fields such
 * as user id, status, error and access token, all as plain mutable fields with no validation or
 * derived values. The same type also works as a container: PayerList carries further
 * PayerListModel entries, so one instance can carry a status and error while its list carries the
 * payers. Each accessor reads or writes exactly one field. Some fields can be reached through more
 * than one accessor name, and some similarly named fields are separate from each other. Unset
 * fields keep Java defaults: null strings, zero numbers and false flags.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class PayerListModel {

	private	String UserId;
	/**
	 * Status is an int with no constants defined here, and zero is also what an instance holds
	 * before setStatus runs, so a zero status cannot be told apart from one never set.
	 */
	private	int Status;
	/**
	 * Kept apart from Error: setting one leaves the other as it was, null on a fresh instance.
	 */
	private	String ErrorCodeORErrorMessage;
	private	String Error;
	private	String AccessToken;
	private	int ImportType;
	private	int ReturnsCount;
	private	int RecipientCount;
	/**
	 * Is1099 and IsW2 are independent flags; both may be true or both false, since nothing here
	 * ties one to the other.
	 */
	private	boolean Is1099;
	private	boolean IsW2;
	private	String PayerId;
	private	String PayerName;
	private	String PayerName2;
	private	String PayerTIN;
	private	String PayerFINorSSN;
	/**
	 * IsForeignAddress and IsPayerForeignAddress are two separate fields: setForeignAddress writes
	 * only this one, setPayerForeignAddress only the other.
	 */
	private	boolean IsForeignAddress;
	private	String PayerAddress1;
	private	String PayerAddress2;
	private	String PayerCity;
	private	String PayerStateName;
	/**
	 * The foreign city and postal code sit beside PayerCity and PayerZipCode; nothing here chooses
	 * between the two pairs by either foreign-address flag, so both pairs can hold values at once.
	 */
	private	String ForeignPayerCity;
	private	String PayerZipCode;
	private	String ForeignPayerPostalCode;
	/**
	 * Numeric ids default to 0 and are not kept in step with PayerStateName, PayerStateCode or
	 * PayerCountryName.
	 */
	private	int PayerStateId;
	private	int PayerCountryId;
	private	String PayerStateCode;
	/**
	 * Read by both getIsPayersEIN and isPayersEIN, and written by both setIsPayersEIN and
	 * setPayersEIN; it is a different field from IsPayerEIN, so setPayerEIN never changes it.
	 */
	private	boolean IsPayersEIN;
	private	String PayerNameControl;
	private	String KindofPayer;
	private	String KindofEmployer;
	/**
	 * PayerPhoneNumber and PayerPhone are separate strings, each with its own accessors.
	 */
	private	String PayerPhoneNumber;
	private	String FaxNumber;
	private	String PayerPhone;
	/**
	 * Reached through two getters (getIsLastTaxYear, isLastTaxYear) and two setters
	 * (setIsLastTaxYear, setLastTaxYear), all on this one field, so the last setter called decides
	 * what both getters return.
	 */
	private	boolean IsLastTaxYear;
	private	String PayerEmailAddress;
	private	boolean IsPayerChanges;
	private	boolean IsPayerForeignAddress;
	private	String PayerCorrectionType;
	private	String ReportedTIN;
	private	String ReportedName;
	private	boolean IsPayerEIN;
	private	String PayerCountryName;
	private	boolean IsPayerHavingW2UnsubmittedForms;
	private	boolean IsPayerHaving1099UnsubmittedForms;
	private	String ContactName;
	private	String PhoneExtension;
	/**
	 * Package-private and created empty for every instance, so getPayerList returns a usable
	 * vector unless setPayerList stored null; each nested entry gets its own empty vector as well.
	 */
	Vector<PayerListModel> PayerList = new Vector<PayerListModel>();

	public String getAccessToken() {
		return AccessToken;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getError() {
		return Error;
	}

	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}

	public String getFaxNumber() {
		return FaxNumber;
	}

	public String getForeignPayerCity() {
		return ForeignPayerCity;
	}

	public String getForeignPayerPostalCode() {
		return ForeignPayerPostalCode;
	}

	public int getImportType() {
		return ImportType;
	}

	/**
	 * Returns the same field as isLastTaxYear.
	 */
	public boolean getIsLastTaxYear() {
		return IsLastTaxYear;
	}

	public boolean getIsPayersEIN() {
		return IsPayersEIN;
	}

	public String getKindofEmployer() {
		return KindofEmployer;
	}

	public String getKindofPayer() {
		return KindofPayer;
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

	public String getPayerCorrectionType() {
		return PayerCorrectionType;
	}

	public int getPayerCountryId() {
		return PayerCountryId;
	}

	public String getPayerCountryName() {
		return PayerCountryName;
	}

	public String getPayerEmailAddress() {
		return PayerEmailAddress;
	}

	public String getPayerFINorSSN() {
		return PayerFINorSSN;
	}

	public String getPayerId() {
		return PayerId;
	}

	/**
	 * Returns the stored vector itself, not a copy, so adding to or removing from the result
	 * changes this instance's list. Vector locks each single call, but a multi-step action such as
	 * iterating needs the caller to lock on the vector.
	 */
	public Vector<PayerListModel> getPayerList() {
		return PayerList;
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

	public String getPhoneExtension() {
		return PhoneExtension;
	}

	public int getRecipientCount() {
		return RecipientCount;
	}

	public String getReportedName() {
		return ReportedName;
	}

	public String getReportedTIN() {
		return ReportedTIN;
	}

	public int getReturnsCount() {
		return ReturnsCount;
	}

	public int getStatus() {
		return Status;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean is1099() {
		return Is1099;
	}

	public boolean isForeignAddress() {
		return IsForeignAddress;
	}

	public boolean isLastTaxYear() {
		return IsLastTaxYear;
	}

	public boolean isPayerChanges() {
		return IsPayerChanges;
	}

	public boolean isPayerEIN() {
		return IsPayerEIN;
	}

	public boolean isPayerForeignAddress() {
		return IsPayerForeignAddress;
	}

	public boolean isPayerHaving1099UnsubmittedForms() {
		return IsPayerHaving1099UnsubmittedForms;
	}

	public boolean isPayerHavingW2UnsubmittedForms() {
		return IsPayerHavingW2UnsubmittedForms;
	}

	public boolean isPayersEIN() {
		return IsPayersEIN;
	}

	public boolean isW2() {
		return IsW2;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}

	public void setFaxNumber(String faxNumber) {
		FaxNumber = faxNumber;
	}

	/**
	 * Writes IsForeignAddress only; isPayerForeignAddress keeps its own value.
	 */
	public void setForeignAddress(boolean foreignAddress) {
		IsForeignAddress = foreignAddress;
	}

	public void setForeignPayerCity(String foreignPayerCity) {
		ForeignPayerCity = foreignPayerCity;
	}

	public void setForeignPayerPostalCode(String foreignPayerPostalCode) {
		ForeignPayerPostalCode = foreignPayerPostalCode;
	}

	public void setImportType(int importType) {
		ImportType = importType;
	}

	public void setIs1099(boolean is1099) {
		Is1099 = is1099;
	}

	/**
	 * Same field as setLastTaxYear; calling setIsLastTaxYear(true) and then setLastTaxYear(false)
	 * leaves both getters returning false.
	 */
	public void setIsLastTaxYear(boolean isLastTaxYear) {
		IsLastTaxYear = isLastTaxYear;
	}

	/**
	 * Same field as setPayersEIN.
	 */
	public void setIsPayersEIN(boolean isPayersEIN) {
		IsPayersEIN = isPayersEIN;
	}

	public void setKindofEmployer(String kindofEmployer) {
		KindofEmployer = kindofEmployer;
	}

	public void setKindofPayer(String kindofPayer) {
		KindofPayer = kindofPayer;
	}

	public void setLastTaxYear(boolean lastTaxYear) {
		IsLastTaxYear = lastTaxYear;
	}

	public void setPayerAddress1(String payerAddress1) {
		PayerAddress1 = payerAddress1;
	}

	public void setPayerAddress2(String payerAddress2) {
		PayerAddress2 = payerAddress2;
	}

	public void setPayerChanges(boolean payerChanges) {
		IsPayerChanges = payerChanges;
	}

	public void setPayerCity(String payerCity) {
		PayerCity = payerCity;
	}

	public void setPayerCorrectionType(String payerCorrectionType) {
		PayerCorrectionType = payerCorrectionType;
	}

	public void setPayerCountryId(int payerCountryId) {
		PayerCountryId = payerCountryId;
	}

	public void setPayerCountryName(String payerCountryName) {
		PayerCountryName = payerCountryName;
	}

	/**
	 * Writes IsPayerEIN, so isPayerEIN changes while isPayersEIN and getIsPayersEIN keep their
	 * earlier value.
	 */
	public void setPayerEIN(boolean payerEIN) {
		IsPayerEIN = payerEIN;
	}

	public void setPayerEmailAddress(String payerEmailAddress) {
		PayerEmailAddress = payerEmailAddress;
	}

	public void setPayerFINorSSN(String payerFINorSSN) {
		PayerFINorSSN = payerFINorSSN;
	}

	public void setPayerForeignAddress(boolean payerForeignAddress) {
		IsPayerForeignAddress = payerForeignAddress;
	}

	public void setPayerHaving1099UnsubmittedForms(
			boolean payerHaving1099UnsubmittedForms) {
		IsPayerHaving1099UnsubmittedForms = payerHaving1099UnsubmittedForms;
	}

	public void setPayerHavingW2UnsubmittedForms(
			boolean payerHavingW2UnsubmittedForms) {
		IsPayerHavingW2UnsubmittedForms = payerHavingW2UnsubmittedForms;
	}

	public void setPayerId(String payerId) {
		PayerId = payerId;
	}

	/**
	 * Stores the given vector reference itself, replacing the initial empty one; a null argument
	 * is accepted and makes getPayerList return null.
	 */
	public void setPayerList(Vector<PayerListModel> payerList) {
		PayerList = payerList;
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

	public void setPayersEIN(boolean payersEIN) {
		IsPayersEIN = payersEIN;
	}

	public void setPhoneExtension(String phoneExtension) {
		PhoneExtension = phoneExtension;
	}

	public void setRecipientCount(int recipientCount) {
		RecipientCount = recipientCount;
	}

	public void setReportedName(String reportedName) {
		ReportedName = reportedName;
	}

	public void setReportedTIN(String reportedTIN) {
		ReportedTIN = reportedTIN;
	}

	public void setReturnsCount(int returnsCount) {
		ReturnsCount = returnsCount;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setW2(boolean w2) {
		IsW2 = w2;
	}

}
