/*
 * Holds one card-payment record as plain mutable state: transaction and response data,
 * authorization results, billing name and address, card details, processor flags and profile ids,
 * each read and written through its own getter and setter. No method validates, converts or links
 * one field to another. A value read back is exactly the last one set, or the Java default (null,
 * 0, 0.0 or false) if it was never set. The model can also hold a Vector of further instances of
 * its own type, so one object can act as a container for a list of card entries.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class CreditcardListModel {
    private String TransactionId;
    private String ResponseXML;
    private String Status;
    private String UserId;
    private String UserName;
    /**
     * Amount is a double, so values built from decimal cents can carry binary rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004. This class stores whatever it is given and does
     * no rounding.
     */
    private double Amount;
    /**
     * Boolean fields keep an Is prefix while their accessors drop it, so IsAuthoriseAvailable is
     * read by isAuthoriseAvailable() and written by setAuthoriseAvailable(). The same pattern
     * holds for every Is field in this class.
     */
    private boolean IsAuthoriseAvailable;
    private String AuthCode;
    private String AuthKey;
    private boolean IsSaveThisCreditCard;
    /**
     * ErrorCodeORErrorMessage and ErrorMessage are independent fields, and setting one leaves the
     * other unchanged, so a caller reading an error must know which of the two was filled.
     */
    private String ErrorCodeORErrorMessage;
    private boolean IsSuccess;
    private String ErrorMessage;
    private String PaidTime;
    private String InvoiceNumber;
    private String ProductCode;
    private String FirstName;
    private String LastName;
    private String Address1;
    private String Address2;
    private String City;
    /**
     * StateId is an int, so an unset state reads as 0 rather than null. StateName, StateName_OUS,
     * StateNameNew and StateCode are four separate strings, and no code here keeps them consistent
     * with StateId or with each other.
     */
    private int StateId;
    private String StateName;
    /**
     * IsForeignAddress and IsOutsideUS are stored separately and neither setter touches the other,
     * so both, one or neither may be true.
     */
    private boolean IsForeignAddress;
    private boolean IsOutsideUS;
    private String StateName_OUS;
    /**
     * CountryId defaults to 0 when never set, like the other int ids in this class.
     */
    private int CountryId;
    private String Zip;
    private String Email;
    private String Phone;
    private boolean IsProcessed;
    private boolean IsVoided;
    private String CardType;
    /**
     * CreditCardProfileDetailId, CreditCardProfileId, CustomerProfileId and PaymentProfileId are
     * distinct ints that each default to 0, so reading the getter cannot tell a stored 0 apart
     * from a value that was never set.
     */
    private int CreditCardProfileDetailId;
    private String CardNumber;
    /**
     * The expiry is held twice, as the ExpiryYear and ExpiryMonth strings here and as the single
     * ExpDate string below. Each setter updates only its own field, so a caller that fills one
     * form must fill the other itself if both are read.
     */
    private String ExpiryYear;
    private String ExpiryMonth;
    private String NameOnCard;
    /**
     * SecurityCode and CVV are likewise two unrelated string fields with separate accessors;
     * setting one does not change the other.
     */
    private String SecurityCode;
    /**
     * OrderAmount is kept apart from Amount, and no method compares them or derives one from the
     * other.
     */
    private double OrderAmount;
    private String StateNameNew;
    private boolean ChargeThroughStripe;
    private int CreditCardProfileId;
    private boolean IsPaymentProcessorActive;
    private String CVV;
    private String ExpDate;
    private int CustomerProfileId;
    private int PaymentProfileId;
    /**
     * userType starts with a lower-case letter, but its accessors still use the usual names
     * getUserType and setUserType.
     */
    private String userType;
    private String StateCode;

     /**
      * This field has package access rather than private, so classes in this package can read or
      * replace it directly as well as through the accessors. Its elements are instances of this
      * same class, so models can nest to any depth.
      */
     Vector<CreditcardListModel> CreditCardDetails;

    public String getTransactionId(){return TransactionId;}
    public String getResponseXML(){return ResponseXML;}
    public String getStatus(){return Status;}
    public String getUserId(){return UserId;}
    public String getUserName(){return UserName;}
    public double getAmount(){return Amount;}
    public boolean isAuthoriseAvailable(){return IsAuthoriseAvailable;}
    public String getAuthCode() {return AuthCode;}
    public String getAuthKey() {return AuthKey;}
    public boolean isSaveThisCreditCard(){ return IsSaveThisCreditCard;}
    public String getErrorCodeORErrorMessage() { return ErrorCodeORErrorMessage;}
    public boolean isSuccess(){return IsSuccess;}
    public String getErrorMessage() { return ErrorMessage;}
    public String getPaidTime(){return PaidTime;}
    public String getInvoiceNumber(){return InvoiceNumber;}
    public String getProductCode(){return ProductCode;}
    public String getFirstName(){return FirstName;}
    public String getLastName(){return LastName;}
    public String getAddress1(){return Address1;}
    public String getAddress2(){return Address2;}
    public String getCity(){return City;}
    public int getStateId(){return StateId;}
    public String getStateName(){return StateName;}
    public boolean isForeignAddress(){return IsForeignAddress;}
    public boolean isOutsideUS(){return IsOutsideUS;}
    public String getStateName_OUS() { return StateName_OUS; }
    public int getCountryId() {return CountryId;}
    public String getZip(){return Zip;}
    public String getEmail(){return Email;}
    public String getPhone(){return Phone;}
    public boolean isProcessed(){return IsProcessed;}
    public boolean isVoided(){return IsVoided;}
    public String getCardType(){return CardType;}
    public int getCreditCardProfileDetailId(){return CreditCardProfileDetailId;}
    public String getCardNumber(){return CardNumber;}
    public String getExpiryYear(){return ExpiryYear;}
    public String getExpiryMonth(){return ExpiryMonth;}
    public String getNameOnCard(){return NameOnCard;}
    public String getSecurityCode(){return SecurityCode;}
    public double getOrderAmount(){return OrderAmount;}
    public String getStateNameNew(){return StateNameNew;}
    public boolean isChargeThroughStripe(){return ChargeThroughStripe;}
    public int getCreditCardProfileId() { return CreditCardProfileId; }
    public boolean isPaymentProcessorActive() { return IsPaymentProcessorActive; }
    public String getCVV() { return CVV; }
    public String getExpDate() { return ExpDate; }
    public int getCustomerProfileId(){ return CustomerProfileId; }
    public int getPaymentProfileId(){return PaymentProfileId;}
    public String getUserType(){return userType;}
    /**
     * Returns the stored Vector itself, not a copy, so adding or removing entries through the
     * result changes the list this model holds. It returns null until setCreditCardDetails has
     * been called with a list.
     */
    public Vector<CreditcardListModel> getCreditCardDetails() { return CreditCardDetails; }
    public String getStateCode() { return StateCode; }

    public void setTransactionId(String TransactionId){this.TransactionId = TransactionId;}
    public void setResponseXML(String ResponseXML){this.ResponseXML = ResponseXML;}
    public void setStatus(String Status){this.Status = Status;}
    public void setUserId(String UserId){this.UserId = UserId;}
    public void setUserName(String UserName){this.UserName = UserName;}
    public void setAmount(double Amount){this.Amount = Amount;}
    public void setAuthoriseAvailable(boolean IsAuthoriseAvailable){this.IsAuthoriseAvailable = IsAuthoriseAvailable;}
    public void setAuthCode(String AuthCode) { this.AuthCode = AuthCode; }
    public void setAuthKey(String AuthKey) { this.AuthKey = AuthKey; }
    public void setSaveThisCreditCard(boolean IsSaveThisCreditCard){ this.IsSaveThisCreditCard = IsSaveThisCreditCard;}
    public void setErrorCodeORErrorMessage(String ErrorCodeORErrorMessage) { this.ErrorCodeORErrorMessage = ErrorCodeORErrorMessage;}
    public void setSuccess(boolean IsSuccess){this.IsSuccess = IsSuccess;}
    public void setErrorMessage(String ErrorMessage) { this.ErrorMessage = ErrorMessage;}
    public void setPaidTime(String PaidTime){this.PaidTime = PaidTime;}
    public void setInvoiceNumber(String InvoiceNumber){this.InvoiceNumber = InvoiceNumber;}
    public void setProductCode(String ProductCode){this.ProductCode = ProductCode;}
    public void setFirstName(String FirstName){this.FirstName = FirstName;}
    public void setLastName(String LastName){this.LastName = LastName;}
    public void setAddress1(String Address1){this.Address1 = Address1;}
    public void setAddress2(String Address2){this.Address2 = Address2;}
    public void setCity(String City){this.City = City;}
    public void setStateId(int StateId){this.StateId = StateId;}
    public void setStateName(String StateName){this.StateName = StateName;}
    public void setForeignAddress(boolean IsForeignAddress){this.IsForeignAddress = IsForeignAddress;}
    public void setOutsideUS(boolean IsOutsideUS){this.IsOutsideUS = IsOutsideUS;}
    public void setStateName_OUS(String StateName_OUS) { this.StateName_OUS = StateName_OUS; }
    public void setCountryId(int CountryId) {this.CountryId = CountryId;}
    public void setZip(String Zip){this.Zip = Zip;}
    public void setEmail(String Email){this.Email = Email;}
    public void setPhone(String Phone){this.Phone = Phone;}
    public void setProcessed(boolean IsProcessed){this.IsProcessed = IsProcessed;}
    public void setVoided(boolean IsVoided){this.IsVoided = IsVoided;}
    public void setCardType(String CardType){this.CardType = CardType;}
    public void setCreditCardProfileDetailId(int CreditCardProfileDetailId){this.CreditCardProfileDetailId = CreditCardProfileDetailId;}
    public void setCardNumber(String CardNumber){this.CardNumber = CardNumber;}
    public void setExpiryYear(String ExpiryYear){this.ExpiryYear = ExpiryYear;}
    public void setExpiryMonth(String ExpiryMonth){this.ExpiryMonth = ExpiryMonth;}
    public void setNameOnCard(String NameOnCard){this.NameOnCard = NameOnCard;}
    public void setSecurityCode(String SecurityCode){this.SecurityCode = SecurityCode;}
    public void setOrderAmount(double OrderAmount){this.OrderAmount = OrderAmount;}
    public void setStateNameNew(String StateNameNew){this.StateNameNew = StateNameNew;}
    public void setChargeThroughStripe(boolean ChargeThroughStripe){this.ChargeThroughStripe = ChargeThroughStripe;}
    public void setCreditCardProfileId(int CreditCardProfileId) { this.CreditCardProfileId = CreditCardProfileId; }
    public void setPaymentProcessorActive(boolean IsPaymentProcessorActive) { this.IsPaymentProcessorActive = IsPaymentProcessorActive; }
    public void setCVV(String CVV) { this.CVV = CVV; }
    public void setExpDate(String ExpDate) { this.ExpDate = ExpDate; }
    public void setCustomerProfileId(int CustomerProfileId){ this.CustomerProfileId = CustomerProfileId; }
    public void setPaymentProfileId(int PaymentProfileId){this.PaymentProfileId = PaymentProfileId;}
    public void setUserType(String userType){this.userType = userType;}
    /**
     * Stores the caller's Vector by reference: passing null clears the list, and later changes the
     * caller makes to that Vector show through getCreditCardDetails.
     */
    public void setCreditCardDetails(Vector<CreditcardListModel> CreditCardDetails) { this.CreditCardDetails = CreditCardDetails; }
    public void setStateCode(String StateCode) { this.StateCode = StateCode; }

}
