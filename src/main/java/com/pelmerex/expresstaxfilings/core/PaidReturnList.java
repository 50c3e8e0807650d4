/*
 * Holds the values of one entry as strings and two flags, with direct getters and setters and no
 * collection of its own.
 */
package com.pelmerex.expresstaxfilings.core;

public class PaidReturnList {

	private String FormName;
	/**
	 * The field IsRecipientsEIN is read by isRecipientsEIN() and written by setRecipientsEIN(),
	 * with the "Is" dropped from the setter's name.
	 */
	private boolean IsRecipientsEIN;
	/**
	 * The recipient and return ids are Strings here, unlike int ids elsewhere in the package, so
	 * moving values between those classes needs a conversion.
	 */
	private String RecipientId;
	private String RecipientName;
	private String RecipientName2;
	private String RecipientSSN;
	private String ReturnId;
	/**
	 * isChecked is lower-case and defaults to false; its setter assigns through this. because the
	 * parameter has the same name as the field.
	 */
	private boolean isChecked;

	public String getFormName() {
		return FormName;
	}

	public String getRecipientId() {
		return RecipientId;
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

	public String getReturnId() {
		return ReturnId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isRecipientsEIN() {
		return IsRecipientsEIN;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setFormName(String formName) {
		FormName = formName;
	}

	public void setRecipientId(String recipientId) {
		RecipientId = recipientId;
	}

	public void setRecipientName(String recipientName) {
		RecipientName = recipientName;
	}

	public void setRecipientName2(String recipientName2) {
		RecipientName2 = recipientName2;
	}

	public void setRecipientSSN(String recipientSSN) {
		RecipientSSN = recipientSSN;
	}

	public void setRecipientsEIN(boolean isRecipientsEIN) {
		IsRecipientsEIN = isRecipientsEIN;
	}

	public void setReturnId(String returnId) {
		ReturnId = returnId;
	}

}
