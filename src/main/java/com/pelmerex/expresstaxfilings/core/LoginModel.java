/*
 * Carries account and session values in one mutable object: contact details, credentials, codes,
 * an error message, flags and a nested MobileDeviceDetail. Getters and setters read and write the
 * fields directly, with no validation or transformation. The only non-default starting value is
 * the nested device object, which is created with the outer one.
 */
package com.pelmerex.expresstaxfilings.core;

public class LoginModel {

	private String AccessToken;
	private String ContactName;
	private String EmailAddress;
	private String Error;
	/**
	 * Error and ErrorCodeORErrorMessage are two independent strings, and setting one does not
	 * clear the other.
	 */
	private String ErrorCodeORErrorMessage;
	private String UserId;
	/**
	 * The password is kept in a plain String field and returned unchanged by getPassword.
	 */
	private String Password;
	private String MobileDeviceId;
	private String VerificationCode;
	private String LanguagePreference;

	/**
	 * IsPasswordReset is package-private, unlike its neighbours, so code in the same package can
	 * change it without calling setPasswordReset.
	 */
	boolean IsPasswordReset;
	private String PhoneNumber;
	private String ReturnDeadLine;
	/**
	 * Status is a String here, so its default is null rather than 0.
	 */
	private String Status;

	private String TaxYear;
	private boolean IsEnableMFA;
	/**
	 * Created empty alongside the outer object, so getMobileDeviceDetail() returns a non-null
	 * object until setMobileDeviceDetail(null) replaces it; the getter hands back the same
	 * instance, so changes made through it change this object.
	 */
	MobileDeviceDetail mobileDeviceDetail = new MobileDeviceDetail();

	public String getAccessToken() {
		return AccessToken;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public String getError() {
		return Error;
	}

	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}

	public String getLanguagePreference() {
		return LanguagePreference;
	}

	public MobileDeviceDetail getMobileDeviceDetail() {
		return mobileDeviceDetail;
	}

	public String getMobileDeviceId() {
		return MobileDeviceId;
	}

	public String getPassword() {
		return Password;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public String getReturnDeadLine() {
		return ReturnDeadLine;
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

	public String getVerificationCode() {
		return VerificationCode;
	}

	public boolean isEnableMFA() {
		return IsEnableMFA;
	}

	public boolean isPasswordReset() {
		return IsPasswordReset;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}

	public void setEnableMFA(boolean isEnableMFA) {
		IsEnableMFA = isEnableMFA;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}

	public void setLanguagePreference(String languagePreference) {
		LanguagePreference = languagePreference;
	}

	/**
	 * Replaces the nested object by reference without copying it, so the caller and this object
	 * then share one instance.
	 */
	public void setMobileDeviceDetail(MobileDeviceDetail mobileDeviceDetail) {
		this.mobileDeviceDetail = mobileDeviceDetail;
	}

	public void setMobileDeviceId(String mobileDeviceId) {
		MobileDeviceId = mobileDeviceId;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setPasswordReset(boolean isPasswordReset) {
		IsPasswordReset = isPasswordReset;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public void setReturnDeadLine(String returnDeadLine) {
		ReturnDeadLine = returnDeadLine;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}
}
