/*
 * Realm-persisted record of one state's filing settings: ids linking it to a country, its codes
 * and name, W-2 and 1099 support flags, due dates, texts for reconciliation, and a regex, example
 * and error message for a state number. It is a plain holder with getters and setters. Nothing
 * here validates, parses or applies any value, so the due dates stay strings and the regex is
 * never compiled. Unset booleans and ints read as false and 0.
 */
package com.pelmerex.expresstaxfilings.core;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class eif_StateList extends RealmObject {

   /**
    * Like MobCountryId in eif_CountryList, this is a second int id stored beside StateId, and no
    * uniqueness is enforced here.
    */
   private int MobStateId;

    private int StateId;
    /**
     * CountryId has the same name and int type as in eif_CountryList. CountryCode below is an int
     * here but a String there, so comparing codes across the two classes needs a conversion.
     */
    private int CountryId;
    private int CountryCode;
    private int EFW2StateCode;
    private String StateCode;
    private String StateName;
    private boolean IsStateReporting;
    private boolean IsW2Required;
    private int W2StateSupportCode;
    private boolean IsW2EfileAvailable;
    private boolean IsReconciliationReady;
    private String W2TransmittalForm;
    private String PayerId;
    /**
     * Kept as a pattern string and never compiled in this class. A caller that checks a state
     * number must build the pattern itself, and a null value reaches it unchanged.
     */
    private String StateNumberRegex;
    private String StateNumberExample;
    private String StateNumberErrorMessage;
    /**
     * Due dates for W-2 and 1099 filings are raw strings, with no format enforced or parsed here.
     */
    private String W2DueDateEfile;
    private String W2DueDatePaper;
    private String ReconW2NotOptedText;
    private String ReconCommonText;
    private boolean Is1099Required;
    private boolean IsFireSupported;
    private String C1099DueDateEfile;
    private String C1099DueDatePaper;

    public int getMobStateId() {
        return MobStateId;
    }

    public void setMobStateId(int mobStateId) {
        MobStateId = mobStateId;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public int getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(int countryCode) {
        CountryCode = countryCode;
    }

    public int getEFW2StateCode() {
        return EFW2StateCode;
    }

    public void setEFW2StateCode(int efw2StateCode) {
        EFW2StateCode = efw2StateCode;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    /**
     * Getters for the Is-prefixed booleans are named is plus the rest of the field name.
     */
    public boolean isStateReporting() {
        return IsStateReporting;
    }

    /**
     * Boolean setters drop the Is prefix, except setIs1099Required further down, which keeps it.
     * Callers looking for setter names cannot rely on one pattern.
     */
    public void setStateReporting(boolean stateReporting) {
        IsStateReporting = stateReporting;
    }

    public boolean isW2Required() {
        return IsW2Required;
    }

    public void setW2Required(boolean w2Required) {
        IsW2Required = w2Required;
    }

    public int getW2StateSupportCode() {
        return W2StateSupportCode;
    }

    public void setW2StateSupportCode(int w2StateSupportCode) {
        W2StateSupportCode = w2StateSupportCode;
    }

    public boolean isW2EfileAvailable() {
        return IsW2EfileAvailable;
    }

    public void setW2EfileAvailable(boolean w2EfileAvailable) {
        IsW2EfileAvailable = w2EfileAvailable;
    }

    public boolean isReconciliationReady() {
        return IsReconciliationReady;
    }

    public void setReconciliationReady(boolean reconciliationReady) {
        IsReconciliationReady = reconciliationReady;
    }

    public String getW2TransmittalForm() {
        return W2TransmittalForm;
    }

    public void setW2TransmittalForm(String w2TransmittalForm) {
        W2TransmittalForm = w2TransmittalForm;
    }

    public String getPayerId() {
        return PayerId;
    }

    public void setPayerId(String payerId) {
        PayerId = payerId;
    }

    public String getStateNumberRegex() {
        return StateNumberRegex;
    }

    public void setStateNumberRegex(String stateNumberRegex) {
        StateNumberRegex = stateNumberRegex;
    }

    public String getStateNumberExample() {
        return StateNumberExample;
    }

    public void setStateNumberExample(String stateNumberExample) {
        StateNumberExample = stateNumberExample;
    }

    public String getStateNumberErrorMessage() {
        return StateNumberErrorMessage;
    }

    public void setStateNumberErrorMessage(String stateNumberErrorMessage) {
        StateNumberErrorMessage = stateNumberErrorMessage;
    }

    public String getW2DueDateEfile() {
        return W2DueDateEfile;
    }

    public void setW2DueDateEfile(String w2DueDateEfile) {
        W2DueDateEfile = w2DueDateEfile;
    }

    public String getW2DueDatePaper() {
        return W2DueDatePaper;
    }

    public void setW2DueDatePaper(String w2DueDatePaper) {
        W2DueDatePaper = w2DueDatePaper;
    }

    public String getReconW2NotOptedText() {
        return ReconW2NotOptedText;
    }

    public void setReconW2NotOptedText(String reconW2NotOptedText) {
        ReconW2NotOptedText = reconW2NotOptedText;
    }

    public String getReconCommonText() {
        return ReconCommonText;
    }

    public void setReconCommonText(String reconCommonText) {
        ReconCommonText = reconCommonText;
    }

    public boolean is1099Required() {
        return Is1099Required;
    }

    public void setIs1099Required(boolean is1099Required) {
        Is1099Required = is1099Required;
    }

    public boolean isFireSupported() {
        return IsFireSupported;
    }

    public void setFireSupported(boolean fireSupported) {
        IsFireSupported = fireSupported;
    }

    public String getC1099DueDateEfile() {
        return C1099DueDateEfile;
    }

    public void setC1099DueDateEfile(String c1099DueDateEfile) {
        C1099DueDateEfile = c1099DueDateEfile;
    }

    public String getC1099DueDatePaper() {
        return C1099DueDatePaper;
    }

    public void setC1099DueDatePaper(String c1099DueDatePaper) {
        C1099DueDatePaper = c1099DueDatePaper;
    }
}
