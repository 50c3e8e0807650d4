/*
 * Groups flags, return-id strings and payer and recipient identity into one mutable object, with
 * direct getters and setters and no logic of their own. Each boolean flag is independent of the
 * ReturnsId string that sits near it in the field list; nothing in the class checks that a set
 * flag has a matching id. Fields never set keep the Java defaults of null, 0 or false.
 */
package com.pelmerex.expresstaxfilings.core;

public class Form1099SummaryModel {

	private String AccessToken;
	private String Error;
	/**
	 * FormCopyName is an int despite its name, so it defaults to 0 and cannot hold text.
	 */
	private int FormCopyName;
	private int FormWT7StateWIID;
	/**
	 * The Is1099...State flags break the accessor naming used for the other flags: the getter is
	 * is1099DivState(), but the setter keeps the prefix as setIs1099DivState().
	 */
	private boolean Is1099DivState;
	private boolean Is1099IntState;
	private boolean Is1099MiscState;
	private boolean Is1099RState;
	/**
	 * These flags follow the usual pattern, with field IsDiv read by isDiv() and written by
	 * setDiv(); the getters and setters of the short-named flags follow the same pattern.
	 */
	private boolean IsB;
	private boolean IsCorrection;
	private boolean IsDiv;
	private boolean IsInt;
	private boolean IsMisc;
	private boolean IsR;
	private boolean IsS;
	private boolean IsW2;
	private boolean IsW2c;
	private boolean IsWT7Available;
	private String PayerId;
	private String PayerName;
	private int RecipientId;
	private String RecipientName;
	/**
	 * Each ReturnsId string is stored as given; the class does not parse any list or format that
	 * may be inside it.
	 */
	private String ReturnsId;
	private String ReturnsIdDiv;
	private String ReturnsIdInt;
	private String ReturnsIdMisc;
	private String ReturnsIdR;
	private String ReturnsIdW2;
	private String ReturnsIdW2c;
	/**
	 * ShowCorrection has no "Is" prefix, so its accessors are isShowCorrection() and
	 * setShowCorrection(), while IsCorrection uses isCorrection() and setCorrection().
	 */
	private boolean ShowCorrection;
	/**
	 * Status is an int here, defaulting to 0.
	 */
	private int Status;
	private String TaxYear;
	private String UserId;

	public String getAccessToken() {
		return AccessToken;
	}

	public String getError() {
		return Error;
	}

	public int getFormCopyName() {
		return FormCopyName;
	}

	public int getFormWT7StateWIID() {
		return FormWT7StateWIID;
	}

	public String getPayerId() {
		return PayerId;
	}

	public String getPayerName() {
		return PayerName;
	}

	public int getRecipientId() {
		return RecipientId;
	}

	public String getRecipientName() {
		return RecipientName;
	}

	public String getReturnsId() {
		return ReturnsId;
	}

	public String getReturnsIdDiv() {
		return ReturnsIdDiv;
	}

	public String getReturnsIdInt() {
		return ReturnsIdInt;
	}

	public String getReturnsIdMisc() {
		return ReturnsIdMisc;
	}

	public String getReturnsIdR() {
		return ReturnsIdR;
	}

	public String getReturnsIdW2() {
		return ReturnsIdW2;
	}

	public String getReturnsIdW2c() {
		return ReturnsIdW2c;
	}

	public int getStatus() {
		return Status;
	}

	public String getTaxYear() {
		return TaxYear;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean is1099DivState() {
		return Is1099DivState;
	}

	public boolean is1099IntState() {
		return Is1099IntState;
	}

	public boolean is1099MiscState() {
		return Is1099MiscState;
	}

	public boolean is1099RState() {
		return Is1099RState;
	}

	public boolean isB() {
		return IsB;
	}

	public boolean isCorrection() {
		return IsCorrection;
	}

	public boolean isDiv() {
		return IsDiv;
	}

	public boolean isInt() {
		return IsInt;
	}

	public boolean isMisc() {
		return IsMisc;
	}

	public boolean isR() {
		return IsR;
	}

	public boolean isS() {
		return IsS;
	}

	public boolean isShowCorrection() {
		return ShowCorrection;
	}

	public boolean isW2() {
		return IsW2;
	}

	public boolean isW2c() {
		return IsW2c;
	}

	public boolean isWT7Available() {
		return IsWT7Available;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setB(boolean isB) {
		IsB = isB;
	}

	public void setCorrection(boolean isCorrection) {
		IsCorrection = isCorrection;
	}

	public void setDiv(boolean isDiv) {
		IsDiv = isDiv;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setFormCopyName(int formCopyName) {
		FormCopyName = formCopyName;
	}

	public void setFormWT7StateWIID(int formWT7StateWIID) {
		FormWT7StateWIID = formWT7StateWIID;
	}

	public void setInt(boolean isInt) {
		IsInt = isInt;
	}

	public void setIs1099DivState(boolean is1099DivState) {
		Is1099DivState = is1099DivState;
	}

	public void setIs1099IntState(boolean is1099IntState) {
		Is1099IntState = is1099IntState;
	}

	public void setIs1099MiscState(boolean is1099MiscState) {
		Is1099MiscState = is1099MiscState;
	}

	public void setIs1099RState(boolean is1099RState) {
		Is1099RState = is1099RState;
	}

	public void setMisc(boolean isMisc) {
		IsMisc = isMisc;
	}

	public void setPayerId(String payerId) {
		PayerId = payerId;
	}

	public void setPayerName(String payerName) {
		PayerName = payerName;
	}

	public void setR(boolean isR) {
		IsR = isR;
	}

	public void setRecipientId(int recipientId) {
		RecipientId = recipientId;
	}

	public void setRecipientName(String recipientName) {
		RecipientName = recipientName;
	}

	public void setReturnsId(String returnsId) {
		ReturnsId = returnsId;
	}

	public void setReturnsIdDiv(String returnsIdDiv) {
		ReturnsIdDiv = returnsIdDiv;
	}

	public void setReturnsIdInt(String returnsIdInt) {
		ReturnsIdInt = returnsIdInt;
	}

	public void setReturnsIdMisc(String returnsIdMisc) {
		ReturnsIdMisc = returnsIdMisc;
	}

	public void setReturnsIdR(String returnsIdR) {
		ReturnsIdR = returnsIdR;
	}

	public void setReturnsIdW2(String returnsIdW2) {
		ReturnsIdW2 = returnsIdW2;
	}

	public void setReturnsIdW2c(String returnsIdW2c) {
		ReturnsIdW2c = returnsIdW2c;
	}

	public void setS(boolean isS) {
		IsS = isS;
	}

	/**
	 * Sets only ShowCorrection; IsCorrection is unaffected and must be set separately through
	 * setCorrection.
	 */
	public void setShowCorrection(boolean showCorrection) {
		ShowCorrection = showCorrection;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setW2(boolean isW2) {
		IsW2 = isW2;
	}

	public void setW2c(boolean isW2c) {
		IsW2c = isW2c;
	}

	public void setWT7Available(boolean isWT7Available) {
		IsWT7Available = isWT7Available;
	}
}
