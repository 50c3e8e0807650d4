/*
 * Holds one recipient row for a filing review, and can also hold a whole list of such rows, since
 * RecipientList nests further instances of the same class. Every scalar value is kept as a String
 * with a plain getter and setter. Nothing here parses, validates or links fields, so callers
 * decide what text a flag such as IsFederal carries and convert it themselves.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class RecipientListForReviewModel {
	/**
	 * Scalar fields have no access modifier, so other classes in this package can read or write
	 * them directly without the setters. Either way a getter returns whatever was last stored, and
	 * null until something stores a value.
	 */
	String AccessToken;
	String Error;
	String FilingStatusId;
	String FormGroup;
	String FormId;
	String FormName;
	/**
	 * The Is... flags are Strings, not booleans, so an unset flag is null rather than false. Any
	 * test on them must handle null and whatever text the source supplies.
	 */
	String Is1099RequiredState1;
	String Is1099RequiredState2;
	String IsFaxAlertSelected;
	String IsFederal;
	String IsFireSupportedState1;
	String IsFireSupportedState2;
	String IsMailAlertSelected;
	String IsPayerEIN;
	String IsRecipientsEIN;
	String IsTextAlertSelected;
	String IsThirdPartySick;
	String KindOfEmployer;
	String OrderId;
	String OrderNumber;
	String OriginalReturnId;
	String PayerEIN;
	String PayerId;
	String PayerName;
	String RecipientId;
	String RecipientName;
	String RecipientName2;
	String RecipientSSN;
	String ReturnHeaderId;
	String ReturnId;
	String ReturnType;
	/**
	 * StateCode and StateCode1 are two independent fields; setting one never changes the other.
	 */
	String StateCode;
	String StateCode1;
	String Status;
	String TaxYear;
	String UserId;
	/**
	 * Starts as an empty Vector, so a freshly built model reports an empty list rather than null;
	 * only setRecipientList(null) makes the getter return null. Each element is itself a full
	 * RecipientListForReviewModel, and nothing stops an element from carrying its own nested list.
	 */
	private Vector<RecipientListForReviewModel> RecipientList = new Vector<>();

	public String getAccessToken() {
		return AccessToken;
	}

	public String getError() {
		return Error;
	}

	public String getFilingStatusId() {
		return FilingStatusId;
	}

	public String getFormGroup() {
		return FormGroup;
	}

	public String getFormId() {
		return FormId;
	}

	public String getFormName() {
		return FormName;
	}

	public String getIs1099RequiredState1() {
		return Is1099RequiredState1;
	}

	public String getIs1099RequiredState2() {
		return Is1099RequiredState2;
	}

	public String getIsFaxAlertSelected() {
		return IsFaxAlertSelected;
	}

	public String getIsFederal() {
		return IsFederal;
	}

	public String getIsFireSupportedState1() {
		return IsFireSupportedState1;
	}

	public String getIsFireSupportedState2() {
		return IsFireSupportedState2;
	}

	public String getIsMailAlertSelected() {
		return IsMailAlertSelected;
	}

	public String getIsPayerEIN() {
		return IsPayerEIN;
	}

	public String getIsRecipientsEIN() {
		return IsRecipientsEIN;
	}

	public String getIsTextAlertSelected() {
		return IsTextAlertSelected;
	}

	public String getIsThirdPartySick() {
		return IsThirdPartySick;
	}

	public String getKindOfEmployer() {
		return KindOfEmployer;
	}

	public String getOrderId() {
		return OrderId;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public String getOriginalReturnId() {
		return OriginalReturnId;
	}

	public String getPayerEIN() {
		return PayerEIN;
	}

	public String getPayerId() {
		return PayerId;
	}

	public String getPayerName() {
		return PayerName;
	}

	public String getRecipientId() {
		return RecipientId;
	}

	/**
	 * Returns the stored Vector itself, not a copy, so adding or removing elements through the
	 * result changes this model's list. Vector synchronizes each single call, but iterating while
	 * another thread edits it still needs external locking on the Vector.
	 */
	public Vector<RecipientListForReviewModel> getRecipientList() {
		return RecipientList;
	}

	public String getRecipientName() {
		return RecipientName;
	}

	public String getRecipientName2() {
		return RecipientName2;
	}

	public String getRecipientSSN() {
		return RecipientSSN;
	}

	public String getReturnHeaderId() {
		return ReturnHeaderId;
	}

	public String getReturnId() {
		return ReturnId;
	}

	public String getReturnType() {
		return ReturnType;
	}

	public String getStateCode() {
		return StateCode;
	}

	public String getStateCode1() {
		return StateCode1;
	}

	public String getStatus() {
		return Status;
	}

	public String getTaxYear() {
		return TaxYear;
	}

	public String getUserId() {
		return UserId;
	}

	public void setAccessToken(String AccessToken) {
		this.AccessToken = AccessToken;
	}

	public void setError(String Error) {
		this.Error = Error;
	}

	public void setFilingStatusId(String FilingStatusId) {
		this.FilingStatusId = FilingStatusId;
	}

	public void setFormGroup(String FormGroup) {
		this.FormGroup = FormGroup;
	}

	public void setFormId(String FormId) {
		this.FormId = FormId;
	}

	public void setFormName(String FormName) {
		this.FormName = FormName;
	}

	public void setIs1099RequiredState1(String Is1099RequiredState1) {
		this.Is1099RequiredState1 = Is1099RequiredState1;
	}

	public void setIs1099RequiredState2(String Is1099RequiredState2) {
		this.Is1099RequiredState2 = Is1099RequiredState2;
	}

	public void setIsFaxAlertSelected(String IsFaxAlertSelected) {
		this.IsFaxAlertSelected = IsFaxAlertSelected;
	}

	public void setIsFederal(String IsFederal) {
		this.IsFederal = IsFederal;
	}

	public void setIsFireSupportedState1(String IsFireSupportedState1) {
		this.IsFireSupportedState1 = IsFireSupportedState1;
	}

	public void setIsFireSupportedState2(String IsFireSupportedState2) {
		this.IsFireSupportedState2 = IsFireSupportedState2;
	}

	public void setIsMailAlertSelected(String IsMailAlertSelected) {
		this.IsMailAlertSelected = IsMailAlertSelected;
	}

	public void setIsPayerEIN(String IsPayerEIN) {
		this.IsPayerEIN = IsPayerEIN;
	}

	public void setIsRecipientsEIN(String IsRecipientsEIN) {
		this.IsRecipientsEIN = IsRecipientsEIN;
	}

	public void setIsTextAlertSelected(String IsTextAlertSelected) {
		this.IsTextAlertSelected = IsTextAlertSelected;
	}

	public void setIsThirdPartySick(String IsThirdPartySick) {
		this.IsThirdPartySick = IsThirdPartySick;
	}

	public void setKindOfEmployer(String KindOfEmployer) {
		this.KindOfEmployer = KindOfEmployer;
	}

	public void setOrderId(String OrderId) {
		this.OrderId = OrderId;
	}

	public void setOrderNumber(String OrderNumber) {
		this.OrderNumber = OrderNumber;
	}

	public void setOriginalReturnId(String OriginalReturnId) {
		this.OriginalReturnId = OriginalReturnId;
	}

	public void setPayerEIN(String PayerEIN) {
		this.PayerEIN = PayerEIN;
	}

	public void setPayerId(String PayerId) {
		this.PayerId = PayerId;
	}

	public void setPayerName(String PayerName) {
		this.PayerName = PayerName;
	}

	public void setRecipientId(String RecipientId) {
		this.RecipientId = RecipientId;
	}

	/**
	 * Replaces the reference outright and drops the old list. The caller's Vector is now shared
	 * with this model, so later changes the caller makes to it show up here too. Passing null
	 * leaves getRecipientList returning null.
	 */
	public void setRecipientList(Vector<RecipientListForReviewModel> RecipientList) {
		this.RecipientList = RecipientList;
	}

	public void setRecipientName(String RecipientName) {
		this.RecipientName = RecipientName;
	}

	public void setRecipientName2(String RecipientName2) {
		this.RecipientName2 = RecipientName2;
	}

	/**
	 * Stores the SSN text exactly as given; no formatting or masking happens here.
	 */
	public void setRecipientSSN(String RecipientSSN) {
		this.RecipientSSN = RecipientSSN;
	}

	public void setReturnHeaderId(String ReturnHeaderId) {
		this.ReturnHeaderId = ReturnHeaderId;
	}

	public void setReturnId(String ReturnId) {
		this.ReturnId = ReturnId;
	}

	public void setReturnType(String ReturnType) {
		this.ReturnType = ReturnType;
	}

	public void setStateCode(String StateCode) {
		this.StateCode = StateCode;
	}

	public void setStateCode1(String StateCode1) {
		this.StateCode1 = StateCode1;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	/**
	 * TaxYear is text, so comparing two years as Strings is lexical. That matches numeric order
	 * only while both values have the same number of digits; arithmetic needs parsing by the
	 * caller.
	 */
	public void setTaxYear(String TaxYear) {
		this.TaxYear = TaxYear;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
}
