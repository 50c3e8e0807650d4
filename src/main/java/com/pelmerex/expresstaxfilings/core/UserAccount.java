/*
 * Holds account details for one signed-in user: token, contact data, device id, deadline and tax
 * year strings, and four session flags.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * This Class is used to store user account details.
 * 
 */
public class UserAccount{

	/**
	 * Default access lets code in the same package change these fields directly without the
	 * setters. ReturnDeadLine and TaxYear are plain strings, never parsed here.
	 */
	String AccessToken,ContactName,ContactPhone,EmailAddress,MobileDeviceId,
	ReturnDeadLine,TaxYear,UserId;
	/**
	 * Field capitalization is mixed: isSingInComplete and isRememberMe start lowercase, the other
	 * two uppercase. The field isRememberMe and the method isRememberMe() share a name, which Java
	 * allows because fields and methods are looked up separately.
	 */
	boolean isSingInComplete,isRememberMe,IsFirstSignUp,IsPasswordReset;

	public String getAccessToken() {
		return AccessToken;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public String getMobileDeviceId() {
		return MobileDeviceId;
	}

	public String getReturnDeadLine() {
		return ReturnDeadLine;
	}

	public String getTaxYear() {
		return TaxYear;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean isFirstSignUp() {
		return IsFirstSignUp;
	}

	public boolean isPasswordReset() {
		return IsPasswordReset;
	}

	public boolean isRememberMe() {
		return isRememberMe;
	}

	public boolean isSingInComplete() {
		return isSingInComplete;
	}
	
	public void setAccessToken(String AccessToken) {
		this.AccessToken = AccessToken;
	}

	public void setContactName(String ContactName) {
		this.ContactName = ContactName;
	}

	public void setContactPhone(String ContactPhone) {
		this.ContactPhone = ContactPhone;
	}

	public void setEmailAddress(String EmailAddress) {
		this.EmailAddress = EmailAddress;
	}

	public void setFirstSignUp(boolean firstSignUp) {
		IsFirstSignUp = firstSignUp;
	}

	public void setMobileDeviceId(String mobileDeviceId) {
		MobileDeviceId = mobileDeviceId;
	}

	public void setPasswordReset(boolean passwordReset) {
		IsPasswordReset = passwordReset;
	}

	/**
	 * The parameter shares the field's name, so this. is what makes the assignment reach the
	 * field.
	 */
	public void setRememberMe(boolean isRememberMe) {
		this.isRememberMe = isRememberMe;
	}

	public void setReturnDeadLine(String ReturnDeadLine) {
		this.ReturnDeadLine = ReturnDeadLine;
	}

	public void setSingInComplete(boolean isSingInComplete) {
		this.isSingInComplete = isSingInComplete;
	}

	public void setTaxYear(String TaxYear) {
		this.TaxYear = TaxYear;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}	
}
