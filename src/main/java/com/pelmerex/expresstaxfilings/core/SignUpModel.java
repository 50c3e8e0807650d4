/*
 * Holds a flat set of Strings, two booleans and one nested MobileDeviceDetail as a serializable
 * bean. Each getter and setter stores and returns its value unchanged. The nested object is
 * created eagerly, so getMobileDeviceDetail returns a usable instance on a fresh model and hands
 * back that same reference rather than a copy. When serialized, an instance is written with all
 * its non-transient fields, the nested device object included.
 */
package com.pelmerex.expresstaxfilings.core;

import java.io.Serializable;

/**
 * Java serialization writes every non-static, non-transient field, so whatever object
 * mobileDeviceDetail holds must itself be serializable or writeObject throws
 * NotSerializableException.
 */
public class SignUpModel implements Serializable {

    private String APIStatusType;
    private String AccessToken;
    private String ContactName;
    private String EmailAddress;
    private String ErrorCodeORErrorMessage;
    private String FacebookId;
    private String GoogleId;
    private String HowYouFindUsId;
    private String IPAddress;
    private String LanguagePreference;
    /**
     * Package-private and built at construction, so it is non-null unless
     * setMobileDeviceDetail(null) is called; classes in the same package can also replace it
     * directly, bypassing the setter.
     */
    MobileDeviceDetail mobileDeviceDetail = new MobileDeviceDetail();
    /**
     * Also package-private, so same-package code may read or write it directly; it stays null
     * until set.
     */
    String MobileDeviceId;
    private String Password;
    private String PhoneNumber;
    private String Platform;
    private String ReferralCode;
    private String RegisterType;
    private String ReturnDeadLine;
    private String Status;
    private String TaxYear;
    private String UserId;
    private String UserType;

    public String getIPTimeZone() {
        return IPTimeZone;
    }

    /**
     * this. is needed because the parameter has the field's exact name; without it the field would
     * keep its old value.
     */
    public void setIPTimeZone(String IPTimeZone) {
        this.IPTimeZone = IPTimeZone;
    }

    private String IPTimeZone;

    public String getAPIStatusType() {
        return APIStatusType;
    }

    public void setAPIStatusType(String APIStatusType) {
        this.APIStatusType = APIStatusType;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.AccessToken = accessToken;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        this.ContactName = contactName;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.EmailAddress = emailAddress;
    }

    public String getErrorCodeORErrorMessage() {
        return ErrorCodeORErrorMessage;
    }

    public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
        this.ErrorCodeORErrorMessage = errorCodeORErrorMessage;
    }

    public String getFacebookId() {
        return FacebookId;
    }

    public void setFacebookId(String facebookId) {
        this.FacebookId = facebookId;
    }

    /**
     * IsFacebookUser is not derived from FacebookId; setting FacebookId leaves this flag false
     * until setFacebookUser(true) is called.
     */
    public boolean isFacebookUser() {
        return IsFacebookUser;
    }

    public void setFacebookUser(boolean facebookUser) {
        IsFacebookUser = facebookUser;
    }

    /**
     * Works the same way for IsGoogleUser, independent of GoogleId.
     */
    public boolean isGoogleUser() {
        return IsGoogleUser;
    }

    public void setGoogleUser(boolean googleUser) {
        IsGoogleUser = googleUser;
    }

    private boolean IsFacebookUser;
    private boolean IsGoogleUser;

    public String getGoogleId() {
        return GoogleId;
    }

    public void setGoogleId(String googleId) {
        this.GoogleId = googleId;
    }

    public String getHowYouFindUsId() {
        return HowYouFindUsId;
    }

    public void setHowYouFindUsId(String howYouFindUsId) {
        this.HowYouFindUsId = howYouFindUsId;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getLanguagePreference() {
        return LanguagePreference;
    }

    public void setLanguagePreference(String languagePreference) {
        this.LanguagePreference = languagePreference;
    }

    /**
     * Returns the held instance itself, so changes a caller makes to it show up in this model.
     */
    public MobileDeviceDetail getMobileDeviceDetail() {
        return mobileDeviceDetail;
    }

    /**
     * Replaces the eagerly created instance; passing null makes later getMobileDeviceDetail calls
     * return null.
     */
    public void setMobileDeviceDetail(MobileDeviceDetail mobileDeviceDetail) {
        this.mobileDeviceDetail = mobileDeviceDetail;
    }

    public String getMobileDeviceId() {
        return MobileDeviceId;
    }

    public void setMobileDeviceId(String mobileDeviceId) {
        this.MobileDeviceId = mobileDeviceId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getPlatform() {
        return this.Platform;
    }

    public void setPlatform(String platform) {
        this.Platform = platform;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        this.ReferralCode = referralCode;
    }

    public String getRegisterType() {
        return RegisterType;
    }

    /**
     * The capitalised parameter matches the field name, so this. is what directs the assignment to
     * the field.
     */
    public void setRegisterType(String RegisterType) {
        this.RegisterType = RegisterType;
    }

    public String getReturnDeadLine() {
        return ReturnDeadLine;
    }

    public void setReturnDeadLine(String ReturnDeadLine) {
        this.ReturnDeadLine = ReturnDeadLine;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTaxYear() {
        return TaxYear;
    }

    public void setTaxYear(String TaxYear) {
        this.TaxYear = TaxYear;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }
}
