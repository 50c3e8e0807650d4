/*
 * Holds the data for one form record as a mutable bean: payer and recipient details, box amounts,
 * state entries, flags, counts and identifiers, each in its own private field except Status, with
 * a plain getter and setter. No accessor validates, converts, trims or derives anything, so a
 * value read back is exactly the last value written. When nothing was written, the value is the
 * Java default: null for strings and the array, 0 for ints, 0.0f for the float and false for
 * booleans. No method touches more than one field, so setters may be called in any order and none
 * overrides another. The class declares no constructor, so instances come from the implicit
 * no-argument constructor and are filled in field by field.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * Two instances are equal only when they are the same object, because equals and hashCode are
 * inherited from Object unchanged; a freshly built instance carries only default values until its
 * setters run.
 */
public class Form1099DIVFederalModel {
    /**
     * Kept as plain text and returned as given; nothing in this class reads or uses it beyond its
     * own getter and setter.
     */
    private String AccessToken;
    private String AccountNumber;
    /**
     * The box amounts from here through B9 are strings, not numbers, so blanks, commas, currency
     * signs or non-numeric text pass through untouched, and any parsing or arithmetic falls to
     * whoever reads them.
     */
    private String B10ExemptInterestDiv;
    private String B11SpecifiedprivateIntDiv;
    private String B12State;
    /**
     * Each state box field comes as a plain and a 1-suffixed pair, giving two separate slots; no
     * method copies, compares or syncs one slot into the other.
     */
    private String B12State1;
    private String B13StateIdentification;
    private String B13StateIdentification1;
    private String B14StateTaxWithheld;
    private String B14StateTaxWithheld1;
    private String B1aTotalOrdinaryDividends;
    private String B1bQualifiedDividends;
    private String B2aTotalCapitalGain;
    private String B2bUnrecapSec1250Gain;
    private String B2cSection1202Gain;
    private String B2dCollectiblesGain;
    private String B3NondividendDistributions;
    private String B4FederalTaxWithheld;
    private String B5InvestmentExpenses;
    private String B6ForeignTaxPaid;
    private String B7ForeigncountryorUS;
    private String B8CashLiquidationDistr;
    private String B9NoncashLiquidationDistr;
    private String BatchNumber;
    /**
     * ChkCorrected and Correction are independent flags with their own accessors; setting one
     * leaves the other at its current value, false by default.
     */
    private boolean ChkCorrected;
    private boolean Correction;
    private String CountryCode;
    /**
     * An int that defaults to 0, so a count that was never set reads the same as an explicit zero.
     */
    private int DivCount;
    private int DivUploadErrorId;
    private String Error;
    private int ExpressExcelUploadId;
    private int FilingStatusId;
    private int Form1099DIVId;
    private int FormId;
    private String FormIds;
    private String FormName;
    /**
     * The Is-prefixed boolean fields have accessors that drop the prefix, such as isPaid and
     * setPaid, so under JavaBean naming the property is Paid, not IsPaid; the same holds for
     * FATCAFiling, ForeignAddress and the rest.
     */
    private boolean IsFATCAFiling;
    private boolean IsForeignAddress;
    private boolean IsFromSummary;
    private boolean IsOutSideFiler;
    private boolean IsPaid;
    private boolean IsPayerEIN;
    private boolean IsPayerForeignAddress;
    private boolean IsPayerHavingUnsubmittedDiv;
    /**
     * IsRecipientEIN and IsRecipientsEIN are two distinct flags with separate accessor pairs;
     * writing one through its setter never changes the other.
     */
    private boolean IsRecipientEIN;
    private boolean IsRecipientsEIN;
    private boolean IsSecondTIN;
    private int MobileDeviceId;
    private int OriginalReturnId;
    /**
     * Both the getter and the setter pass this array reference through without copying, so the
     * model and its callers share one array object.
     */
    private int[] OriginalReturnIdList;
    /**
     * These Out fields form a second set of state values beside the B12 to B14 fields; no method
     * here fills them from the B fields or the other way round.
     */
    private String OutB12State;
    private String OutB12State1;
    private String OutB13StateIdentification;
    private String OutB13StateIdentification1;
    /**
     * The only float among the state amounts, so it defaults to 0.0f rather than null and an unset
     * value looks like zero; float keeps about seven significant digits, so 1234567.89 is held as
     * 1234567.875, the nearest float.
     */
    private float OutB14StateTaxWithheld;
    private String OutB14StateTaxWithheld1;
    private int OutSideFilersCount;
    private String PayerAddress1;
    private String PayerAddress2;
    private String PayerCity;
    private int PayerCountryId;
    private String PayerEmailAddress;
    /**
     * Held as a string, so leading zeros, dashes and spacing survive exactly as entered.
     */
    private String PayerFINorSSN;
    private String PayerFullAddress;
    private String PayerId;
    private String PayerName;
    private String PayerName2;
    private String PayerNameControl;
    private String PayerPhone;
    /**
     * PayerStateCode and PayerStateId are strings while RecipientStateId, StateCode and StateCode1
     * are ints, so moving a value between them needs an explicit conversion.
     */
    private String PayerStateCode;
    private String PayerStateId;
    private String PayerStateName;
    /**
     * A string keeps leading zeros, so "02134" stays five characters where an int would read back
     * as 2134.
     */
    private String PayerZipCode;
    private String PrintFormatName;
    private String RecipientAddress1;
    private String RecipientAddress2;
    private String RecipientCity;
    private String RecipientCountryCode;
    /**
     * Defaults to 0 like every int id here, so a caller cannot tell a missing country id from an
     * explicit 0.
     */
    private int RecipientCountryId;
    private String RecipientCountryName;
    private String RecipientFaxNumber;
    private String RecipientFullAddress;
    private int RecipientId;
    private String RecipientName;
    private String RecipientName2;
    private String RecipientNameControl;
    private String RecipientPhone;
    /**
     * Stored as plain text with no masking or format check applied by this class.
     */
    private String RecipientSSN;
    private int RecipientStateId;
    private String RecipientTelephoneNumber;
    private String RecipientZipCode;
    private int ReturnId;
    private int ReturnType;
    private String Section199ADividends;
    private String SequenceNumber;
    private int StateCode;
    private int StateCode1;
    /**
     * Has no access modifier, so besides getStatus and setStatus, any class in this package can
     * read or assign the field directly.
     */
    int Status;
    private String TaxYear;
    private String TypeOfReturn;
    private String TypeOfTin;
    private String UserId;
    /**
     * The only field starting in lower case; its accessors isChkVoid and setChkVoid still give the
     * bean property ChkVoid, matching ChkCorrected.
     */
    private boolean chkVoid;

    /**
     * Every getter below returns its field as is, with no null check or default substitution, so
     * an unset string comes back as null.
     */
    public String getAccessToken() {
        return this.AccessToken;
    }

    public String getAccountNumber() {
        return this.AccountNumber;
    }

    public String getB10ExemptInterestDiv() {
        return this.B10ExemptInterestDiv;
    }

    public String getB11SpecifiedprivateIntDiv() {
        return this.B11SpecifiedprivateIntDiv;
    }

    public String getB12State() {
        return this.B12State;
    }

    public String getB12State1() {
        return this.B12State1;
    }

    public String getB13StateIdentification() {
        return this.B13StateIdentification;
    }

    public String getB13StateIdentification1() {
        return this.B13StateIdentification1;
    }

    public String getB14StateTaxWithheld() {
        return this.B14StateTaxWithheld;
    }

    public String getB14StateTaxWithheld1() {
        return this.B14StateTaxWithheld1;
    }

    public String getB1aTotalOrdinaryDividends() {
        return this.B1aTotalOrdinaryDividends;
    }

    public String getB1bQualifiedDividends() {
        return this.B1bQualifiedDividends;
    }

    public String getB2aTotalCapitalGain() {
        return this.B2aTotalCapitalGain;
    }

    public String getB2bUnrecapSec1250Gain() {
        return this.B2bUnrecapSec1250Gain;
    }

    public String getB2cSection1202Gain() {
        return this.B2cSection1202Gain;
    }

    public String getB2dCollectiblesGain() {
        return this.B2dCollectiblesGain;
    }

    public String getB3NondividendDistributions() {
        return this.B3NondividendDistributions;
    }

    public String getB4FederalTaxWithheld() {
        return this.B4FederalTaxWithheld;
    }

    public String getB5InvestmentExpenses() {
        return this.B5InvestmentExpenses;
    }

    public String getB6ForeignTaxPaid() {
        return this.B6ForeignTaxPaid;
    }

    public String getB7ForeigncountryorUS() {
        return this.B7ForeigncountryorUS;
    }

    public String getB8CashLiquidationDistr() {
        return this.B8CashLiquidationDistr;
    }

    public String getB9NoncashLiquidationDistr() {
        return this.B9NoncashLiquidationDistr;
    }

    public String getBatchNumber() {
        return this.BatchNumber;
    }

    /**
     * Reads only ChkCorrected; Correction is reported separately by isCorrection.
     */
    public boolean isChkCorrected() {
        return this.ChkCorrected;
    }

    public boolean isChkVoid() {
        return this.chkVoid;
    }

    public boolean isCorrection() {
        return this.Correction;
    }

    public String getCountryCode() {
        return this.CountryCode;
    }

    public int getDivCount() {
        return this.DivCount;
    }

    public int getDivUploadErrorId() {
        return this.DivUploadErrorId;
    }

    public String getError() {
        return this.Error;
    }

    public int getExpressExcelUploadId() {
        return this.ExpressExcelUploadId;
    }

    /**
     * Reads IsFATCAFiling and pairs with setFATCAFiling, so the bean property is FATCAFiling.
     */
    public boolean isFATCAFiling() {
        return this.IsFATCAFiling;
    }

    public int getFilingStatusId() {
        return this.FilingStatusId;
    }

    public boolean isForeignAddress() {
        return this.IsForeignAddress;
    }

    public int getForm1099DIVId() {
        return this.Form1099DIVId;
    }

    public int getFormId() {
        return this.FormId;
    }

    public String getFormIds() {
        return this.FormIds;
    }

    public String getFormName() {
        return this.FormName;
    }

    public boolean isFromSummary() {
        return this.IsFromSummary;
    }

    public boolean isOutSideFiler() {
        return this.IsOutSideFiler;
    }

    public boolean isPaid() {
        return this.IsPaid;
    }

    public boolean isPayerEIN() {
        return this.IsPayerEIN;
    }

    public boolean isPayerForeignAddress() {
        return this.IsPayerForeignAddress;
    }

    public boolean isPayerHavingUnsubmittedDiv() {
        return this.IsPayerHavingUnsubmittedDiv;
    }

    /**
     * Reads IsRecipientEIN only; the similarly named isRecipientsEIN reads the other flag.
     */
    public boolean isRecipientEIN() {
        return this.IsRecipientEIN;
    }

    public boolean isRecipientsEIN() {
        return this.IsRecipientsEIN;
    }

    public boolean isSecondTIN() {
        return this.IsSecondTIN;
    }

    public int getMobileDeviceId() {
        return this.MobileDeviceId;
    }

    public int getOriginalReturnId() {
        return this.OriginalReturnId;
    }

    /**
     * Returns the stored array itself, or null if none was set; writing into the returned array
     * changes this model's contents.
     */
    public int[] getOriginalReturnIdList() {
        return this.OriginalReturnIdList;
    }

    public String getOutB12State() {
        return this.OutB12State;
    }

    public String getOutB12State1() {
        return this.OutB12State1;
    }

    public String getOutB13StateIdentification() {
        return this.OutB13StateIdentification;
    }

    public String getOutB13StateIdentification1() {
        return this.OutB13StateIdentification1;
    }

    /**
     * Returns a primitive, so callers get 0.0f, never null, when nothing was set.
     */
    public float getOutB14StateTaxWithheld() {
        return this.OutB14StateTaxWithheld;
    }

    /**
     * Unlike its float sibling, this one is a string and returns null when unset.
     */
    public String getOutB14StateTaxWithheld1() {
        return this.OutB14StateTaxWithheld1;
    }

    public int getOutSideFilersCount() {
        return this.OutSideFilersCount;
    }

    public String getPayerAddress1() {
        return this.PayerAddress1;
    }

    public String getPayerAddress2() {
        return this.PayerAddress2;
    }

    public String getPayerCity() {
        return this.PayerCity;
    }

    public int getPayerCountryId() {
        return this.PayerCountryId;
    }

    public String getPayerEmailAddress() {
        return this.PayerEmailAddress;
    }

    public String getPayerFINorSSN() {
        return this.PayerFINorSSN;
    }

    public String getPayerFullAddress() {
        return this.PayerFullAddress;
    }

    public String getPayerId() {
        return this.PayerId;
    }

    public String getPayerName() {
        return this.PayerName;
    }

    public String getPayerName2() {
        return this.PayerName2;
    }

    public String getPayerNameControl() {
        return this.PayerNameControl;
    }

    public String getPayerPhone() {
        return this.PayerPhone;
    }

    public String getPayerStateCode() {
        return this.PayerStateCode;
    }

    public String getPayerStateId() {
        return this.PayerStateId;
    }

    public String getPayerStateName() {
        return this.PayerStateName;
    }

    public String getPayerZipCode() {
        return this.PayerZipCode;
    }

    public String getPrintFormatName() {
        return this.PrintFormatName;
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

    public String getRecipientCountryCode() {
        return this.RecipientCountryCode;
    }

    public int getRecipientCountryId() {
        return this.RecipientCountryId;
    }

    public String getRecipientCountryName() {
        return this.RecipientCountryName;
    }

    public String getRecipientFaxNumber() {
        return this.RecipientFaxNumber;
    }

    public String getRecipientFullAddress() {
        return this.RecipientFullAddress;
    }

    public int getRecipientId() {
        return this.RecipientId;
    }

    public String getRecipientName() {
        return this.RecipientName;
    }

    public String getRecipientName2() {
        return this.RecipientName2;
    }

    public String getRecipientNameControl() {
        return this.RecipientNameControl;
    }

    public String getRecipientPhone() {
        return this.RecipientPhone;
    }

    public String getRecipientSSN() {
        return this.RecipientSSN;
    }

    public int getRecipientStateId() {
        return this.RecipientStateId;
    }

    public String getRecipientTelephoneNumber() {
        return this.RecipientTelephoneNumber;
    }

    public String getRecipientZipCode() {
        return this.RecipientZipCode;
    }

    public int getReturnId() {
        return this.ReturnId;
    }

    public int getReturnType() {
        return this.ReturnType;
    }

    public String getSection199ADividends() {
        return this.Section199ADividends;
    }

    public String getSequenceNumber() {
        return this.SequenceNumber;
    }

    public int getStateCode() {
        return this.StateCode;
    }

    public int getStateCode1() {
        return this.StateCode1;
    }

    /**
     * Returns the package-visible field, so a direct assignment made elsewhere in the package
     * shows up here as well.
     */
    public int getStatus() {
        return this.Status;
    }

    public String getTaxYear() {
        return this.TaxYear;
    }

    public String getTypeOfReturn() {
        return this.TypeOfReturn;
    }

    public String getTypeOfTin() {
        return this.TypeOfTin;
    }

    public String getUserId() {
        return this.UserId;
    }

    /**
     * Accepts null, empty or any other string without complaint, as every String setter in this
     * class does.
     */
    public void setAccessToken(String value) {
        this.AccessToken = value;
    }

    public void setAccountNumber(String value) {
        this.AccountNumber = value;
    }

    public void setB10ExemptInterestDiv(String value) {
        this.B10ExemptInterestDiv = value;
    }

    public void setB11SpecifiedprivateIntDiv(String value) {
        this.B11SpecifiedprivateIntDiv = value;
    }

    public void setB12State(String value) {
        this.B12State = value;
    }

    public void setB12State1(String value) {
        this.B12State1 = value;
    }

    public void setB13StateIdentification(String value) {
        this.B13StateIdentification = value;
    }

    public void setB13StateIdentification1(String value) {
        this.B13StateIdentification1 = value;
    }

    public void setB14StateTaxWithheld(String value) {
        this.B14StateTaxWithheld = value;
    }

    public void setB14StateTaxWithheld1(String value) {
        this.B14StateTaxWithheld1 = value;
    }

    public void setB1aTotalOrdinaryDividends(String value) {
        this.B1aTotalOrdinaryDividends = value;
    }

    public void setB1bQualifiedDividends(String value) {
        this.B1bQualifiedDividends = value;
    }

    public void setB2aTotalCapitalGain(String value) {
        this.B2aTotalCapitalGain = value;
    }

    public void setB2bUnrecapSec1250Gain(String value) {
        this.B2bUnrecapSec1250Gain = value;
    }

    public void setB2cSection1202Gain(String value) {
        this.B2cSection1202Gain = value;
    }

    public void setB2dCollectiblesGain(String value) {
        this.B2dCollectiblesGain = value;
    }

    public void setB3NondividendDistributions(String value) {
        this.B3NondividendDistributions = value;
    }

    public void setB4FederalTaxWithheld(String value) {
        this.B4FederalTaxWithheld = value;
    }

    public void setB5InvestmentExpenses(String value) {
        this.B5InvestmentExpenses = value;
    }

    public void setB6ForeignTaxPaid(String value) {
        this.B6ForeignTaxPaid = value;
    }

    public void setB7ForeigncountryorUS(String value) {
        this.B7ForeigncountryorUS = value;
    }

    public void setB8CashLiquidationDistr(String value) {
        this.B8CashLiquidationDistr = value;
    }

    public void setB9NoncashLiquidationDistr(String value) {
        this.B9NoncashLiquidationDistr = value;
    }

    public void setBatchNumber(String value) {
        this.BatchNumber = value;
    }

    /**
     * Writes only ChkCorrected; Correction and chkVoid keep their own values.
     */
    public void setChkCorrected(boolean value) {
        this.ChkCorrected = value;
    }

    public void setChkVoid(boolean value) {
        this.chkVoid = value;
    }

    public void setCorrection(boolean value) {
        this.Correction = value;
    }

    public void setCountryCode(String value) {
        this.CountryCode = value;
    }

    public void setDivCount(int value) {
        this.DivCount = value;
    }

    public void setDivUploadErrorId(int value) {
        this.DivUploadErrorId = value;
    }

    public void setError(String value) {
        this.Error = value;
    }

    public void setExpressExcelUploadId(int value) {
        this.ExpressExcelUploadId = value;
    }

    /**
     * Writes IsFATCAFiling; with isFATCAFiling it forms the FATCAFiling property.
     */
    public void setFATCAFiling(boolean value) {
        this.IsFATCAFiling = value;
    }

    public void setFilingStatusId(int value) {
        this.FilingStatusId = value;
    }

    /**
     * Sets the general foreign-address flag only; IsPayerForeignAddress is set separately through
     * setPayerForeignAddress.
     */
    public void setForeignAddress(boolean value) {
        this.IsForeignAddress = value;
    }

    public void setForm1099DIVId(int value) {
        this.Form1099DIVId = value;
    }

    public void setFormId(int value) {
        this.FormId = value;
    }

    public void setFormIds(String value) {
        this.FormIds = value;
    }

    public void setFormName(String value) {
        this.FormName = value;
    }

    public void setFromSummary(boolean value) {
        this.IsFromSummary = value;
    }

    public void setMobileDeviceId(int value) {
        this.MobileDeviceId = value;
    }

    public void setOriginalReturnId(int value) {
        this.OriginalReturnId = value;
    }

    /**
     * Stores the caller's array reference itself; later writes by the caller into that array
     * change what getOriginalReturnIdList returns, and passing null clears it.
     */
    public void setOriginalReturnIdList(int[] value) {
        this.OriginalReturnIdList = value;
    }

    public void setOutB12State(String value) {
        this.OutB12State = value;
    }

    public void setOutB12State1(String value) {
        this.OutB12State1 = value;
    }

    public void setOutB13StateIdentification(String value) {
        this.OutB13StateIdentification = value;
    }

    public void setOutB13StateIdentification1(String value) {
        this.OutB13StateIdentification1 = value;
    }

    /**
     * Takes a primitive float, so a caller holding a decimal string must parse it first;
     * 1234567.89 passed here is stored as 1234567.875.
     */
    public void setOutB14StateTaxWithheld(float value) {
        this.OutB14StateTaxWithheld = value;
    }

    public void setOutB14StateTaxWithheld1(String value) {
        this.OutB14StateTaxWithheld1 = value;
    }

    public void setOutSideFiler(boolean value) {
        this.IsOutSideFiler = value;
    }

    public void setOutSideFilersCount(int value) {
        this.OutSideFilersCount = value;
    }

    public void setPaid(boolean value) {
        this.IsPaid = value;
    }

    public void setPayerAddress1(String value) {
        this.PayerAddress1 = value;
    }

    public void setPayerAddress2(String value) {
        this.PayerAddress2 = value;
    }

    public void setPayerCity(String value) {
        this.PayerCity = value;
    }

    public void setPayerCountryId(int value) {
        this.PayerCountryId = value;
    }

    /**
     * Writes IsPayerEIN only; the separate PayerFINorSSN text is not checked against this flag.
     */
    public void setPayerEIN(boolean value) {
        this.IsPayerEIN = value;
    }

    public void setPayerEmailAddress(String value) {
        this.PayerEmailAddress = value;
    }

    public void setPayerFINorSSN(String value) {
        this.PayerFINorSSN = value;
    }

    public void setPayerForeignAddress(boolean value) {
        this.IsPayerForeignAddress = value;
    }

    public void setPayerFullAddress(String value) {
        this.PayerFullAddress = value;
    }

    public void setPayerHavingUnsubmittedDiv(boolean value) {
        this.IsPayerHavingUnsubmittedDiv = value;
    }

    public void setPayerId(String value) {
        this.PayerId = value;
    }

    public void setPayerName(String value) {
        this.PayerName = value;
    }

    public void setPayerName2(String value) {
        this.PayerName2 = value;
    }

    public void setPayerNameControl(String value) {
        this.PayerNameControl = value;
    }

    public void setPayerPhone(String value) {
        this.PayerPhone = value;
    }

    public void setPayerStateCode(String value) {
        this.PayerStateCode = value;
    }

    public void setPayerStateId(String value) {
        this.PayerStateId = value;
    }

    public void setPayerStateName(String value) {
        this.PayerStateName = value;
    }

    public void setPayerZipCode(String value) {
        this.PayerZipCode = value;
    }

    public void setPrintFormatName(String value) {
        this.PrintFormatName = value;
    }

    public void setRecipientAddress1(String value) {
        this.RecipientAddress1 = value;
    }

    public void setRecipientAddress2(String value) {
        this.RecipientAddress2 = value;
    }

    public void setRecipientCity(String value) {
        this.RecipientCity = value;
    }

    public void setRecipientCountryCode(String value) {
        this.RecipientCountryCode = value;
    }

    public void setRecipientCountryId(int value) {
        this.RecipientCountryId = value;
    }

    public void setRecipientCountryName(String value) {
        this.RecipientCountryName = value;
    }

    /**
     * Writes IsRecipientEIN; the similarly named setRecipientsEIN writes the other flag.
     */
    public void setRecipientEIN(boolean value) {
        this.IsRecipientEIN = value;
    }

    public void setRecipientFaxNumber(String value) {
        this.RecipientFaxNumber = value;
    }

    public void setRecipientFullAddress(String value) {
        this.RecipientFullAddress = value;
    }

    public void setRecipientId(int value) {
        this.RecipientId = value;
    }

    public void setRecipientName(String value) {
        this.RecipientName = value;
    }

    public void setRecipientName2(String value) {
        this.RecipientName2 = value;
    }

    public void setRecipientNameControl(String value) {
        this.RecipientNameControl = value;
    }

    public void setRecipientPhone(String value) {
        this.RecipientPhone = value;
    }

    /**
     * Stores the text as given, keeping leading zeros and any separators.
     */
    public void setRecipientSSN(String value) {
        this.RecipientSSN = value;
    }

    public void setRecipientStateId(int value) {
        this.RecipientStateId = value;
    }

    public void setRecipientTelephoneNumber(String value) {
        this.RecipientTelephoneNumber = value;
    }

    public void setRecipientZipCode(String value) {
        this.RecipientZipCode = value;
    }

    /**
     * Writes IsRecipientsEIN, which is separate from IsRecipientEIN.
     */
    public void setRecipientsEIN(boolean value) {
        this.IsRecipientsEIN = value;
    }

    public void setReturnId(int value) {
        this.ReturnId = value;
    }

    public void setReturnType(int value) {
        this.ReturnType = value;
    }

    public void setSecondTIN(boolean value) {
        this.IsSecondTIN = value;
    }

    public void setSection199ADividends(String value) {
        this.Section199ADividends = value;
    }

    public void setSequenceNumber(String value) {
        this.SequenceNumber = value;
    }

    /**
     * Takes an int, unlike the string PayerStateCode, so a text code must be converted before it
     * is passed here.
     */
    public void setStateCode(int value) {
        this.StateCode = value;
    }

    public void setStateCode1(int value) {
        this.StateCode1 = value;
    }

    /**
     * Any int is accepted, including negatives; the field can also be assigned directly from
     * within the package.
     */
    public void setStatus(int value) {
        this.Status = value;
    }

    /**
     * Stored as text, so values are kept exactly as written, including any surrounding spaces.
     */
    public void setTaxYear(String value) {
        this.TaxYear = value;
    }

    public void setTypeOfReturn(String value) {
        this.TypeOfReturn = value;
    }

    public void setTypeOfTin(String value) {
        this.TypeOfTin = value;
    }

    /**
     * The last setter; like the others it replaces the field outright and returns nothing, so
     * calls cannot be chained.
     */
    public void setUserId(String value) {
        this.UserId = value;
    }
}
