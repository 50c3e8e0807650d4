/*
 * Gathers what an order-summary save carries: payer card details, payment choices, an order header
 * and user credits. It also holds the response fields Error, ErrorCodeORErrorMessage, Status and
 * an array of error messages. Every field is private, and each getter and setter stores and
 * returns the value as is, with no checks or defaults beyond Java's null, 0 and false. Boolean
 * flags use is... getters and setters without the Is prefix, except setIs8809.
 */
package com.pelmerex.expresstaxfilings.core;

public class SaveOrderSummaryModel {
	private String AccessToken;
	private String CreditcardAddress1;
	private String CreditcardAddress2;
	private String CreditcardCity;
	private String CreditcardCountry;
	/**
	 * Expiry month and year are Strings, so their padding and width are whatever the caller
	 * supplies. Nothing here checks the range or compares them against the current date.
	 */
	private String CreditcardExpiryMonth;
	private String CreditcardExpiryYear;
	private String CreditcardFirstName;
	/**
	 * The card number and security code are held as plain Strings for as long as this object
	 * lives, and their getters return them unchanged.
	 */
	private String CreditcardNumber;
	private String CreditcardSecurityCode;
	private String CreditcardStateName;
	private String CreditcardType;
	private String CreditcardZip;
	/**
	 * CreditcardprofileId and CustomizedPricingOrderId are ints, so an instance that never had
	 * them set reports 0.
	 */
	private int CreditcardprofileId;
	private int CustomizedPricingOrderId;
	private String Error;
	private String ErrorCodeORErrorMessage;
	/**
	 * A fresh instance has no array here, only null, until setErrorMessages is called. Code that
	 * loops over getErrorMessages must check for null first.
	 */
	private SaveOrderSummaryModelErrorMessages[] ErrorMessages;
	private boolean Is8809;
	private boolean IsAfterFiling;
	private boolean IsAuthoriseAvailable;
	private boolean IsPostal;
	private boolean IsStateChecked;
	private boolean IsUseStripePayment;
	private String NameOnCard;
	/**
	 * OrderHeader and UserCredits are references to separate model objects; this class only stores
	 * them, and both start as null.
	 */
	private SaveOrderSummaryModelOrderHeader OrderHeader;
	private int Status;
	private String TypeofPayment;
	private SaveOrderSummaryModelUserCredits UserCredits;
	private String UserId;

	public String getAccessToken() {
		return this.AccessToken;
	}

	public String getCreditcardAddress1() {
		return this.CreditcardAddress1;
	}

	public String getCreditcardAddress2() {
		return this.CreditcardAddress2;
	}

	public String getCreditcardCity() {
		return this.CreditcardCity;
	}

	public String getCreditcardCountry() {
		return this.CreditcardCountry;
	}

	public String getCreditcardExpiryMonth() {
		return this.CreditcardExpiryMonth;
	}

	public String getCreditcardExpiryYear() {
		return this.CreditcardExpiryYear;
	}

	public String getCreditcardFirstName() {
		return this.CreditcardFirstName;
	}

	public String getCreditcardNumber() {
		return this.CreditcardNumber;
	}

	public String getCreditcardSecurityCode() {
		return this.CreditcardSecurityCode;
	}

	public String getCreditcardStateName() {
		return this.CreditcardStateName;
	}

	public String getCreditcardType() {
		return this.CreditcardType;
	}

	public String getCreditcardZip() {
		return this.CreditcardZip;
	}

	public int getCreditcardprofileId() {
		return this.CreditcardprofileId;
	}

	public int getCustomizedPricingOrderId() {
		return this.CustomizedPricingOrderId;
	}

	public String getError() {
		return this.Error;
	}

	public String getErrorCodeORErrorMessage() {
		return this.ErrorCodeORErrorMessage;
	}

	/**
	 * Returns the stored array itself, so writing into an element slot of the result changes what
	 * this model holds.
	 */
	public SaveOrderSummaryModelErrorMessages[] getErrorMessages() {
		return this.ErrorMessages;
	}

	public String getNameOnCard() {
		return this.NameOnCard;
	}

	public SaveOrderSummaryModelOrderHeader getOrderHeader() {
		return this.OrderHeader;
	}

	public int getStatus() {
		return this.Status;
	}

	public String getTypeofPayment() {
		return this.TypeofPayment;
	}

	public SaveOrderSummaryModelUserCredits getUserCredits() {
		return this.UserCredits;
	}

	public String getUserId() {
		return this.UserId;
	}

	/**
	 * Read through is8809 but written through setIs8809, unlike the other flags, whose setters
	 * drop the Is prefix.
	 */
	public boolean is8809() {
		return this.Is8809;
	}

	public boolean isAfterFiling() {
		return this.IsAfterFiling;
	}

	public boolean isAuthoriseAvailable() {
		return this.IsAuthoriseAvailable;
	}

	public boolean isPostal() {
		return this.IsPostal;
	}

	public boolean isStateChecked() {
		return this.IsStateChecked;
	}

	public boolean isUseStripePayment() {
		return this.IsUseStripePayment;
	}

	public void setAccessToken(String AccessToken) {
		this.AccessToken = AccessToken;
	}

	public void setAfterFiling(boolean IsAfterFiling) {
		this.IsAfterFiling = IsAfterFiling;
	}

	public void setAuthoriseAvailable(boolean IsAuthoriseAvailable) {
		this.IsAuthoriseAvailable = IsAuthoriseAvailable;
	}

	public void setCreditcardAddress1(String CreditcardAddress1) {
		this.CreditcardAddress1 = CreditcardAddress1;
	}

	public void setCreditcardAddress2(String CreditcardAddress2) {
		this.CreditcardAddress2 = CreditcardAddress2;
	}

	public void setCreditcardCity(String CreditcardCity) {
		this.CreditcardCity = CreditcardCity;
	}

	public void setCreditcardCountry(String CreditcardCountry) {
		this.CreditcardCountry = CreditcardCountry;
	}

	public void setCreditcardExpiryMonth(String CreditcardExpiryMonth) {
		this.CreditcardExpiryMonth = CreditcardExpiryMonth;
	}

	public void setCreditcardExpiryYear(String CreditcardExpiryYear) {
		this.CreditcardExpiryYear = CreditcardExpiryYear;
	}

	public void setCreditcardFirstName(String CreditcardFirstName) {
		this.CreditcardFirstName = CreditcardFirstName;
	}

	public void setCreditcardNumber(String CreditcardNumber) {
		this.CreditcardNumber = CreditcardNumber;
	}

	public void setCreditcardSecurityCode(String CreditcardSecurityCode) {
		this.CreditcardSecurityCode = CreditcardSecurityCode;
	}

	public void setCreditcardStateName(String CreditcardStateName) {
		this.CreditcardStateName = CreditcardStateName;
	}

	public void setCreditcardType(String CreditcardType) {
		this.CreditcardType = CreditcardType;
	}

	public void setCreditcardZip(String CreditcardZip) {
		this.CreditcardZip = CreditcardZip;
	}

	public void setCreditcardprofileId(int CreditcardprofileId) {
		this.CreditcardprofileId = CreditcardprofileId;
	}

	public void setCustomizedPricingOrderId(int CustomizedPricingOrderId) {
		this.CustomizedPricingOrderId = CustomizedPricingOrderId;
	}

	public void setError(String Error) {
		this.Error = Error;
	}

	public void setErrorCodeORErrorMessage(String ErrorCodeORErrorMessage) {
		this.ErrorCodeORErrorMessage = ErrorCodeORErrorMessage;
	}

	/**
	 * Keeps the caller's array reference, so later edits the caller makes to that array are
	 * visible here.
	 */
	public void setErrorMessages(SaveOrderSummaryModelErrorMessages[] ErrorMessages) {
		this.ErrorMessages = ErrorMessages;
	}

	public void setIs8809(boolean Is8809) {
		this.Is8809 = Is8809;
	}

	public void setNameOnCard(String NameOnCard) {
		this.NameOnCard = NameOnCard;
	}

	/**
	 * Stores the reference, so the caller's header object and this model's header are the same
	 * instance afterwards.
	 */
	public void setOrderHeader(SaveOrderSummaryModelOrderHeader OrderHeader) {
		this.OrderHeader = OrderHeader;
	}

	public void setPostal(boolean IsPostal) {
		this.IsPostal = IsPostal;
	}

	public void setStateChecked(boolean IsStateChecked) {
		this.IsStateChecked = IsStateChecked;
	}

	/**
	 * Accepts any int. The class defines no status constants, so the meaning comes from the code
	 * that sets it.
	 */
	public void setStatus(int Status) {
		this.Status = Status;
	}

	public void setTypeofPayment(String TypeofPayment) {
		this.TypeofPayment = TypeofPayment;
	}

	/**
	 * Only records the choice; nothing in this class branches on it.
	 */
	public void setUseStripePayment(boolean IsUseStripePayment) {
		this.IsUseStripePayment = IsUseStripePayment;
	}

	public void setUserCredits(SaveOrderSummaryModelUserCredits UserCredits) {
		this.UserCredits = UserCredits;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
}
