/*
 * Carries one recipient's identity, contact, address and tax-identifier details, plus response
 * values such as Error and Status. RecipientList can hold further recipients of the same type.
 * Fields are private and typed: ids and counts are ints, flags are booleans and NonSection457 is a
 * double, so an unset value reads as 0, false or 0.0 rather than null. Several flags are reached
 * through two getters or two setters that touch the same field, so code using either spelling sees
 * the same state.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class RecipientListModel
{
	private String AccessToken;
	private String EmployeeMiddleIntial;
	private String EmployeeSuffix;
	private String Error;
	private String ErrorCodeORErrorMessage;
	private String FaxNumber;
	/**
	 * ImportType, RecipientType and Status are bare ints, and this class defines no constants for
	 * them. The meaning of each number is set by the code that fills them, and 0 is also what an
	 * untouched instance reports.
	 */
	private int ImportType;
	private boolean Is1099;
	private boolean IsForeignAddress;
	private boolean IsRecipientChanges;
	/**
	 * IsRecipientEIN and IsRecipientsEIN are separate fields despite the near-identical names.
	 * setRecipientEIN changes only the first, while setIsRecipientsEIN and setRecipientsEIN both
	 * change only the second.
	 */
	private boolean IsRecipientEIN;
	private boolean IsRecipientsEIN;
	private boolean IsW2;
	private boolean IsW9Verified;
	/**
	 * Primitive double, so an unset amount reads as 0.0 and cannot be told apart from an explicit
	 * zero. Binary floating point also stores a value such as 0.1 only approximately.
	 */
	private double NonSection457;
	private String PayerId;
	private int QuickBooksContactId;
	private String QuickBooksRealmId;
	private String RecipientAddress1;
	private String RecipientAddress2;
	private String RecipientCity;
	private int RecipientCountryId;
	private String RecipientCountryName;
	private String RecipientEmailAddress;
	private String RecipientFaxNumber;
	/**
	 * Typed int here, while RecipientListForReviewModel keeps RecipientId as a String. Moving an
	 * id between the two needs a conversion, and Integer.parseInt throws NumberFormatException on
	 * non-numeric text.
	 */
	private int RecipientId;
	private String RecipientName;
	private String RecipientName1099;
	private String RecipientName2;
	private String RecipientName21099;
	private String RecipientNameControl;
	private String RecipientPhoneNumber;
	private String RecipientSSN;
	private String RecipientStateCode;
	private int RecipientStateId;
	private String RecipientStateName;
	private String RecipientTIN;
	private String RecipientTelephoneNumber;
	private int RecipientType;
	private String RecipientZipCode;
	private int ReturnsCount;
	private int Status;
	private String TypeOfTin;
	private String UserId;
	private String XeroContactId;

	/**
	 * Unlike the other fields this one has no access modifier, so classes in the same package can
	 * reach it directly. It starts as an empty Vector, so getRecipientList returns an empty list,
	 * not null, until setRecipientList replaces it.
	 */
	Vector<RecipientListModel> RecipientList = new Vector<>();

	public String getAccessToken()
	{
		return this.AccessToken;
	}

	public String getEmployeeMiddleIntial() {
		return this.EmployeeMiddleIntial;
	}

	public String getEmployeeSuffix() {
		return this.EmployeeSuffix;
	}

	public String getError() {
		return this.Error;
	}

	public String getErrorCodeORErrorMessage() {
		return this.ErrorCodeORErrorMessage;
	}

	public String getFaxNumber() {
		return this.FaxNumber;
	}

	public int getImportType() {
		return this.ImportType;
	}

	/**
	 * getIs1099 and is1099 return the same field, so either name may be used and both give
	 * identical values.
	 */
	public boolean getIs1099() {
		return this.Is1099;
	}

	public boolean getIsForeignAddress() {
		return this.IsForeignAddress;
	}

	public boolean getIsRecipientsEIN() {
		return this.IsRecipientsEIN;
	}

	public boolean getIsW2() {
		return this.IsW2;
	}

	public boolean getIsW9Verified() {
		return this.IsW9Verified;
	}

	public double getNonSection457() {
		return this.NonSection457;
	}

	public String getPayerId() {
		return this.PayerId;
	}

	public int getQuickBooksContactId() {
		return this.QuickBooksContactId;
	}

	public String getQuickBooksRealmId() {
		return this.QuickBooksRealmId;
	}

	public String getRecipientAddress1() {
		return this.RecipientAddress1;
	}

	public String getRecipientAddress2() {
		return this.RecipientAddress2;
	}

	public String getRecipientCity() {
		return this.RecipientCity;
	}

	public int getRecipientCountryId() {
		return this.RecipientCountryId;
	}

	public String getRecipientCountryName() {
		return this.RecipientCountryName;
	}

	public String getRecipientEmailAddress() {
		return this.RecipientEmailAddress;
	}

	public String getRecipientFaxNumber() {
		return this.RecipientFaxNumber;
	}

	public int getRecipientId() {
		return this.RecipientId;
	}

	/**
	 * Hands back the live Vector, not a copy, so elements added through the result become part of
	 * this model.
	 */
	public Vector<RecipientListModel> getRecipientList() {
		return this.RecipientList;
	}

	public String getRecipientName() {
		return this.RecipientName;
	}

	public String getRecipientName1099() {
		return this.RecipientName1099;
	}

	public String getRecipientName2() {
		return this.RecipientName2;
	}

	public String getRecipientName21099() {
		return this.RecipientName21099;
	}

	public String getRecipientNameControl() {
		return this.RecipientNameControl;
	}

	public String getRecipientPhoneNumber() {
		return this.RecipientPhoneNumber;
	}

	public String getRecipientSSN() {
		return this.RecipientSSN;
	}

	public String getRecipientStateCode() {
		return this.RecipientStateCode;
	}

	public int getRecipientStateId() {
		return this.RecipientStateId;
	}

	public String getRecipientStateName() {
		return this.RecipientStateName;
	}

	public String getRecipientTIN() {
		return this.RecipientTIN;
	}

	public String getRecipientTelephoneNumber() {
		return this.RecipientTelephoneNumber;
	}

	public int getRecipientType() {
		return this.RecipientType;
	}

	public String getRecipientZipCode() {
		return this.RecipientZipCode;
	}

	public int getReturnsCount() {
		return this.ReturnsCount;
	}

	public int getStatus() {
		return this.Status;
	}

	public String getTypeOfTin() {
		return this.TypeOfTin;
	}

	public String getUserId() {
		return this.UserId;
	}

	public String getXeroContactId() {
		return this.XeroContactId;
	}

	/**
	 * Second accessor for Is1099; setIs1099 is the only setter for that field.
	 */
	public boolean is1099() {
		return this.Is1099;
	}

	public boolean isForeignAddress() {
		return this.IsForeignAddress;
	}

	/**
	 * IsRecipientChanges has only this accessor and setRecipientChanges, with no getIs... form,
	 * unlike most other flags here.
	 */
	public boolean isRecipientChanges() {
		return this.IsRecipientChanges;
	}
	public boolean isRecipientEIN() {
		return this.IsRecipientEIN;
	}

	public boolean isRecipientsEIN() {
		return this.IsRecipientsEIN;
	}

	public boolean isW2() {
		return this.IsW2;
	}

	public boolean isW9Verified() {
		return this.IsW9Verified;
	}

	public void setAccessToken(String AccessToken) {
		this.AccessToken = AccessToken;
	}

	public void setEmployeeMiddleIntial(String EmployeeMiddleIntial) {
		this.EmployeeMiddleIntial = EmployeeMiddleIntial;
	}

	public void setEmployeeSuffix(String EmployeeSuffix) {
		this.EmployeeSuffix = EmployeeSuffix;
	}

	public void setError(String Error) {
		this.Error = Error;
	}

	public void setErrorCodeORErrorMessage(String ErrorCodeORErrorMessage) {
		this.ErrorCodeORErrorMessage = ErrorCodeORErrorMessage;
	}

	public void setFaxNumber(String FaxNumber) {
		this.FaxNumber = FaxNumber;
	}

	/**
	 * setForeignAddress and setIsForeignAddress write the same field, so whichever runs last wins.
	 */
	public void setForeignAddress(boolean IsForeignAddress) {
		this.IsForeignAddress = IsForeignAddress;
	}

	public void setImportType(int ImportType) {
		this.ImportType = ImportType;
	}

	public void setIs1099(boolean Is1099) {
		this.Is1099 = Is1099;
	}

	public void setIsForeignAddress(boolean IsForeignAddress) {
		this.IsForeignAddress = IsForeignAddress;
	}

	public void setIsRecipientsEIN(boolean IsRecipientsEIN) {
		this.IsRecipientsEIN = IsRecipientsEIN;
	}

	public void setIsW2(boolean IsW2) {
		this.IsW2 = IsW2;
	}

	public void setIsW9Verified(boolean IsW9Verified) {
		this.IsW9Verified = IsW9Verified;
	}

	public void setNonSection457(double NonSection457) {
		this.NonSection457 = NonSection457;
	}

	public void setPayerId(String PayerId) {
		this.PayerId = PayerId;
	}

	public void setQuickBooksContactId(int QuickBooksContactId) {
		this.QuickBooksContactId = QuickBooksContactId;
	}

	public void setQuickBooksRealmId(String QuickBooksRealmId) {
		this.QuickBooksRealmId = QuickBooksRealmId;
	}

	public void setRecipientAddress1(String RecipientAddress1) {
		this.RecipientAddress1 = RecipientAddress1;
	}

	public void setRecipientAddress2(String RecipientAddress2) {
		this.RecipientAddress2 = RecipientAddress2;
	}

	public void setRecipientChanges(boolean IsRecipientChanges) {
		this.IsRecipientChanges = IsRecipientChanges;
	}

	public void setRecipientCity(String RecipientCity) {
		this.RecipientCity = RecipientCity;
	}

	public void setRecipientCountryId(int RecipientCountryId) {
		this.RecipientCountryId = RecipientCountryId;
	}

	public void setRecipientCountryName(String RecipientCountryName) {
		this.RecipientCountryName = RecipientCountryName;
	}

	/**
	 * Writes IsRecipientEIN only, which isRecipientEIN reads; it does not touch IsRecipientsEIN.
	 */
	public void setRecipientEIN(boolean IsRecipientEIN) {
		this.IsRecipientEIN = IsRecipientEIN;
	}



	public void setRecipientsEIN(boolean IsRecipientsEIN) {
		this.IsRecipientsEIN = IsRecipientsEIN;
	}

	public void setRecipientEmailAddress(String RecipientEmailAddress) {
		this.RecipientEmailAddress = RecipientEmailAddress;
	}

	public void setRecipientFaxNumber(String RecipientFaxNumber) {
		this.RecipientFaxNumber = RecipientFaxNumber;
	}

	public void setRecipientId(int RecipientId) {
		this.RecipientId = RecipientId;
	}

	/**
	 * Stores the given Vector by reference, so the caller and this model share one list
	 * afterwards. Null is accepted and is then returned by getRecipientList.
	 */
	public void setRecipientList(Vector<RecipientListModel> RecipientList) {
		this.RecipientList = RecipientList;
	}

	public void setRecipientName(String RecipientName) {
		this.RecipientName = RecipientName;
	}

	public void setRecipientName1099(String RecipientName1099) {
		this.RecipientName1099 = RecipientName1099;
	}

	public void setRecipientName2(String RecipientName2) {
		this.RecipientName2 = RecipientName2;
	}

	public void setRecipientName21099(String RecipientName21099) {
		this.RecipientName21099 = RecipientName21099;
	}

	public void setRecipientNameControl(String RecipientNameControl) {
		this.RecipientNameControl = RecipientNameControl;
	}

	public void setRecipientPhoneNumber(String RecipientPhoneNumber) {
		this.RecipientPhoneNumber = RecipientPhoneNumber;
	}

	public void setRecipientSSN(String RecipientSSN) {
		this.RecipientSSN = RecipientSSN;
	}

	public void setRecipientStateCode(String RecipientStateCode) {
		this.RecipientStateCode = RecipientStateCode;
	}

	public void setRecipientStateId(int RecipientStateId) {
		this.RecipientStateId = RecipientStateId;
	}

	public void setRecipientStateName(String RecipientStateName) {
		this.RecipientStateName = RecipientStateName;
	}

	public void setRecipientTIN(String RecipientTIN) {
		this.RecipientTIN = RecipientTIN;
	}

	public void setRecipientTelephoneNumber(String RecipientTelephoneNumber) {
		this.RecipientTelephoneNumber = RecipientTelephoneNumber;
	}

	public void setRecipientType(int RecipientType) {
		this.RecipientType = RecipientType;
	}

	public void setRecipientZipCode(String RecipientZipCode) {
		this.RecipientZipCode = RecipientZipCode;
	}

	public void setReturnsCount(int ReturnsCount) {
		this.ReturnsCount = ReturnsCount;
	}

	/**
	 * Overwrites Status with any int; no range check is made.
	 */
	public void setStatus(int Status) {
		this.Status = Status;
	}

	public void setTypeOfTin(String TypeOfTin) {
		this.TypeOfTin = TypeOfTin;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	/**
	 * Writes the same field as setIsW2; setW9Verified below likewise matches setIsW9Verified.
	 */
	public void setW2(boolean IsW2) {
		this.IsW2 = IsW2;
	}

	public void setW9Verified(boolean IsW9Verified) {
		this.IsW9Verified = IsW9Verified;
	}

	/**
	 * XeroContactId is text while QuickBooksContactId is an int, so an unset QuickBooks id reads
	 * as 0 but an unset Xero id reads as null.
	 */
	public void setXeroContactId(String XeroContactId) {
		this.XeroContactId = XeroContactId;
	}

}
