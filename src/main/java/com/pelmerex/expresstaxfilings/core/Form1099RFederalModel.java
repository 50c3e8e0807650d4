/*
 * Holds every value of one Form 1099-R record as plain mutable fields: payer and recipient
 * identity and addresses, the numbered box amounts, two parallel groups of state and local
 * entries, and record, return and upload bookkeeping. Each field is reached only through a
 * matching getter and setter that read or write it directly, with no parsing, checking, defaulting
 * or copying. Nothing links one field to another, so setters may be called in any order and any
 * subset may stay unset. Unset references read back as null, unset ints as 0 and unset booleans as
 * false.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * Has no declared constructor, so only the implicit no-argument one exists: a new instance starts
 * fully unset and is filled field by field through setters. There is no equals, hashCode or
 * toString override, so two instances with the same values are still unequal under equals.
 */
public class Form1099RFederalModel {
	
/*Payer Information*/
private String PayerId,PayerName,PayerName2,PayerPhone,PayerFINorSSN;
/**
 * Address, city, ZIP and other payer strings are kept exactly as given; a ZIP code with a leading
 * zero or a dash survives because nothing converts it to a number.
 */
private String PayerAddress1,PayerAddress2,PayerAdditionalAddress2,PayerCity,PayerZipCode,PayerRTN;
/**
 * These identifiers are primitive ints, so "not chosen" and an explicit 0 cannot be told apart: a
 * fresh instance reports 0 from getPayerStateId before any setter runs.
 */
private int PayerCountryId,PayerStateId,RecipientStateId;
private String PayerStateName,PayerStateCode,RecipientStateCode;
private String BatchNumber;
/**
 * Each flag in this block defaults to false, so a record built without calling, for example,
 * setPayerForeignAddress is read back as a domestic payer.
 */
private boolean IsPayerEIN;
private boolean IsForeignAddress;
private boolean IsPayerForeignAddress;

/*Recipient Information*/
private String RecipientSSN,RecipientName,RecipientName2,CountryCode,RecipientFaxNumber;
/**
 * Recipient address parts mirror the payer's, but the recipient also keeps a free-text country
 * name next to the numeric country id and the country code string, and the class never checks that
 * the three agree.
 */
private String RecipientAddress1,RecipientAddress2,RecipientAdditionalAddress2,RecipientCity,RecipientCountryName,RecipientZipCode;
private boolean IsRecipientEIN;
private boolean IsRecipientForeignAddress;
private String  RecipientPhone;
private int RecipientCountryId;
private String RecipientCountryCode;
/**
 * Per-record flag with its own getter and setter; it is set by the caller and never derived from
 * other fields here.
 */
private boolean IsPayerHavingUnsubmitted1099R;
private String DateOfPayment;
private String SequenceNumber;
private String AccountNumber;
private boolean IsFATCAFiling;
/**
 * Array of error messages held by reference; the getter hands out this same array and the setter
 * stores the caller's array, so a change made through either side is seen by both.
 */
private String errorlist[];
/*1099R for Federal*/
private int Form1099RId;
/**
 * The user id is a String while the form, return and count ids below are ints, so callers must
 * convert when moving values between these two kinds of identifier.
 */
private String UserId;
/**
 * Several ints declared on one line; StateCode and StateCode1 are separate fields with separate
 * accessors and nothing here relates them to the String state codes above.
 */
private int FormId,ReturnId,Form1099RCount,StateCode1,StateCode;
/**
 * A single error text, kept apart from errorlist; setting one never touches the other.
 */
private String Error;
private int ExpressExcelUploadId;
private String AccessToken;
private String FormName;
private String TaxYear;
private int Status;
/**
 * Totals stored as int rather than as String like the box amounts, so any fraction has to be
 * dropped or rounded by the caller before setting.
 */
private int TotalAmountWithheldReturns; 
private int TotalDistributions; 


private String PayerNameControl;
private String PayerEmailAddress;
private String RecipientNameControl; 

/**
 * Box amounts are Strings, not numbers, so "1500.00", "1,500" and an empty string are all stored
 * unchanged; any arithmetic or formatting has to happen in the code that reads them.
 */
private String B1GrossDistribution;
private String B2aTaxableAmount;
/**
 * Two independent checkbox flags for box 2b; the class allows both to be true at once, so any rule
 * between them belongs to callers.
 */
private boolean B2bIsTaxableAmountNotDetermined; 
private boolean B2bIsTotalDistribution;
private String B3CapitalGain;
private String B4FITWithheld;
private String B5EmployeeContribution;
private String B6NetUnrealizedAppreciation;
/**
 * Box 7 keeps two separate code slots; the second may stay null when only one code is entered.
 */
private String B7DistributionCode1;
private String B7DistributionCode2;
private boolean B7IsIRASimple; 
private String B8OtherAmount;
/**
 * Box 8 keeps both an amount and a percentage as Strings, side by side, with neither computed from
 * the other.
 */
private String B8OtherPercentage;
private String B9TotalEmployeeDistribution; 
/**
 * Like box 8, box 9 keeps a percentage text next to an amount text, and both are stored exactly as
 * given.
 */
private String B9TotalDistributionPercentage;
private String B10AmountAllocableToIRR;
private String B11YearDesignRoth;
private boolean IsPaid;

private String TypeOfTin;
private boolean IsSecondTIN;

/**
 * Status-like ids such as this one are plain ints with no allowed range enforced, so any int,
 * including a negative one, is accepted.
 */
private int FilingStatusId;
private int  MobileDeviceId;
private boolean IsFromSummary; 
/**
 * Correction is a flag, while CorrectionTypeNew and OriginalReturnId below are ints; nothing here
 * requires them to be set together.
 */
private boolean Correction;
private int CorrectionTypeNew;
private int OriginalReturnId ;
/**
 * Despite holding a "name", this field is an int and its accessors take and return int.
 */
private int PrintFormatName;
private int ReturnType;
/**
 * Several form ids travel in one String; any splitting or joining is done outside this class.
 */
private  String FormIds; 

// State Adjustments
private String B12aStateTaxWithheld;
/**
 * First of two parallel state/local groups (suffix a), each covering boxes 12 to 17; each field
 * has its own accessors, so filling one group leaves the other null.
 */
private String B13aState;
private String B13aStateIdentificationNo; 
private String B14aStateDistribution;
private String B15aLocalTaxWithheld; 
private String B16aNameOfLocality; 
private String B17aLocalDistribution;
/**
 * Second group (suffix b) mirrors the first field for field; a record with only one state simply
 * leaves these at null.
 */
private String B12bStateTaxWithheld;
private String B13bState;
private String B13bStateIdentificationNo; 
private String B14bStateDistribution;
private String B15bLocalTaxWithheld; 
private String B16bNameOfLocality;
private String B17bLocalDistribution;


/**
 * Every getter returns its field as is, so a String read before its setter was called comes back
 * null, not empty.
 */
public String getAccessToken() {
	return AccessToken;
}
public String getAccountNumber() {
	return AccountNumber;
}
public String getB10AmountAllocableToIRR() {
	return B10AmountAllocableToIRR;
}
public String getB11YearDesignRoth() {
	return B11YearDesignRoth;
}
public String getB12aStateTaxWithheld() {
	return B12aStateTaxWithheld;
}
public String getB12bStateTaxWithheld() {
	return B12bStateTaxWithheld;
}
public String getB13aState() {
	return B13aState;
}
public String getB13aStateIdentificationNo() {
	return B13aStateIdentificationNo;
}
public String getB13bState() {
	return B13bState;
}
public String getB13bStateIdentificationNo() {
	return B13bStateIdentificationNo;
}
public String getB14aStateDistribution() {
	return B14aStateDistribution;
}
public String getB14bStateDistribution() {
	return B14bStateDistribution;
}
public String getB15aLocalTaxWithheld() {
	return B15aLocalTaxWithheld;
}
public String getB15bLocalTaxWithheld() {
	return B15bLocalTaxWithheld;
}
public String getB16aNameOfLocality() {
	return B16aNameOfLocality;
}
public String getB16bNameOfLocality() {
	return B16bNameOfLocality;
}
public String getB17aLocalDistribution() {
	return B17aLocalDistribution;
}
public String getB17bLocalDistribution() {
	return B17bLocalDistribution;
}
public String getB1GrossDistribution() {
	return B1GrossDistribution;
}
public String getB2aTaxableAmount() {
	return B2aTaxableAmount;
}
public String getB3CapitalGain() {
	return B3CapitalGain;
}
public String getB4FITWithheld() {
	return B4FITWithheld;
}
public String getB5EmployeeContribution() {
	return B5EmployeeContribution;
}
public String getB6NetUnrealizedAppreciation() {
	return B6NetUnrealizedAppreciation;
}
public String getB7DistributionCode1() {
	return B7DistributionCode1;
}
public String getB7DistributionCode2() {
	return B7DistributionCode2;
}
public String getB8OtherAmount() {
	return B8OtherAmount;
}
public String getB8OtherPercentage() {
	return B8OtherPercentage;
}
public String getB9TotalDistributionPercentage() {
	return B9TotalDistributionPercentage;
}
public String getB9TotalEmployeeDistribution() {
	return B9TotalEmployeeDistribution;
}
public String getBatchNumber() {
	return BatchNumber;
}
public int getCorrectionTypeNew() {
	return CorrectionTypeNew;
}
public String getCountryCode() {
	return CountryCode;
}
public String getDateOfPayment() {
	return DateOfPayment;
}
public String getError() {
	return Error;
}
/**
 * Returns the stored array itself, not a copy, and null if setErrorlist was never called; editing
 * an element of the result changes this object's list.
 */
public String[] getErrorlist() {
	return errorlist;
}
public int getExpressExcelUploadId() {
	return ExpressExcelUploadId;
}
public int getFilingStatusId() {
	return FilingStatusId;
}
public int getForm1099RCount() {
	return Form1099RCount;
}
public int getForm1099RId() {
	return Form1099RId;
}
public int getFormId() {
	return FormId;
}
public String getFormIds() {
	return FormIds;
}
public String getFormName() {
	return FormName;
}
public int getMobileDeviceId() {
	return MobileDeviceId;
}
public int getOriginalReturnId() {
	return OriginalReturnId;
}
public String getPayerAdditionalAddress2() {
	return PayerAdditionalAddress2;
}
public String getPayerAddress1() {
	return PayerAddress1;
}
public String getPayerAddress2() {
	return PayerAddress2;
}
public String getPayerCity() {
	return PayerCity;
}
public int getPayerCountryId() {
	return PayerCountryId;
}
public String getPayerEmailAddress() {
	return PayerEmailAddress;
}
public String getPayerFINorSSN() {
	return PayerFINorSSN;
}
public String getPayerId() {
	return PayerId;
}
public String getPayerName() {
	return PayerName;
}
public String getPayerName2() {
	return PayerName2;
}
public String getPayerNameControl() {
	return PayerNameControl;
}
public String getPayerPhone() {
	return PayerPhone;
}
public String getPayerRTN() {
	return PayerRTN;
}
public String getPayerStateCode() {
	return PayerStateCode;
}
public int getPayerStateId() {
	return PayerStateId;
}
public String getPayerStateName() {
	return PayerStateName;
}
public String getPayerZipCode() {
	return PayerZipCode;
}
public int getPrintFormatName() {
	return PrintFormatName;
}
public String getRecipientAdditionalAddress2() {
	return RecipientAdditionalAddress2;
}
public String getRecipientAddress1() {
	return RecipientAddress1;
}
public String getRecipientAddress2() {
	return RecipientAddress2;
}
public String getRecipientCity() {
	return RecipientCity;
}
public String getRecipientCountryCode() {
	return RecipientCountryCode;
}
public int getRecipientCountryId() {
	return RecipientCountryId;
}
public String getRecipientCountryName() {
	return RecipientCountryName;
}
public String getRecipientFaxNumber() {
	return RecipientFaxNumber;
}
/**
 * Reads RecipientId, which is declared further down the class; Java allows a field to be used by a
 * method whatever its position in the class body.
 */
public int getRecipientId() {
	return RecipientId;
}
public String getRecipientName() {
	return RecipientName;
}
public String getRecipientName2() {
	return RecipientName2;
}
public String getRecipientNameControl() {
	return RecipientNameControl;
}
public String getRecipientPhone() {
	return RecipientPhone;
}
public String getRecipientSSN() {
	return RecipientSSN;
}
public String getRecipientStateCode() {
	return RecipientStateCode;
}
public int getRecipientStateId() {
	return RecipientStateId;
}
public String getRecipientZipCode() {
	return RecipientZipCode;
}
public int getReturnId() {
	return ReturnId;
}
public int getReturnType() {
	return ReturnType;
}
public String getSequenceNumber() {
	return SequenceNumber;
}
public int getStateCode() {
	return StateCode;
}
public int getStateCode1() {
	return StateCode1;
}
public int getStatus() {
	return Status;
}
public String getTaxYear() {
	return TaxYear;
}
public int getTotalAmountWithheldReturns() {
	return TotalAmountWithheldReturns;
}
public int getTotalDistributions() {
	return TotalDistributions;
}
public String getTypeOfTin() {
	return TypeOfTin;
}
public String getUserId() {
	return UserId;
}
/**
 * Declared after the getters but initialized like the other fields: it is 0 until setRecipientId
 * runs.
 */
private int RecipientId;





/**
 * Boolean accessors use the "is" prefix and drop the "Is" from field names that carry one, so
 * isPayerEIN reads IsPayerEIN; JavaBeans-style tools therefore see a property such as payerEIN,
 * named from the method rather than the field.
 */
public boolean isB2bIsTaxableAmountNotDetermined() {
	return B2bIsTaxableAmountNotDetermined;
}
public boolean isB2bIsTotalDistribution() {
	return B2bIsTotalDistribution;
}
public boolean isB7IsIRASimple() {
	return B7IsIRASimple;
}
public boolean isCorrection() {
	return Correction;
}
/**
 * Reads IsFATCAFiling; the property name that JavaBeans tools take from this method keeps the
 * leading capitals of "FATCA".
 */
public boolean isFATCAFiling() {
	return IsFATCAFiling;
}
public boolean isForeignAddress() {
	return IsForeignAddress;
}
public boolean isFromSummary() {
	return IsFromSummary;
}
public boolean isPaid() {
	return IsPaid;
}
public boolean isPayerEIN() {
	return IsPayerEIN;
}
public boolean isPayerForeignAddress() {
	return IsPayerForeignAddress;
}
/**
 * Returns the stored flag only; no count of forms is checked to produce it.
 */
public boolean isPayerHavingUnsubmitted1099R() {
	return IsPayerHavingUnsubmitted1099R;
}
public boolean isRecipientEIN() {
	return IsRecipientEIN;
}
public boolean isRecipientForeignAddress() {
	return IsRecipientForeignAddress;
}
public boolean isSecondTIN() {
	return IsSecondTIN;
}
/**
 * Every setter assigns its argument with no trimming or validation, so null, empty or malformed
 * values are stored as given and the last call wins.
 */
public void setAccessToken(String accessToken) {
	AccessToken = accessToken;
}
public void setAccountNumber(String accountNumber) {
	AccountNumber = accountNumber;
}
public void setB10AmountAllocableToIRR(String b10AmountAllocableToIRR) {
	B10AmountAllocableToIRR = b10AmountAllocableToIRR;
}
public void setB11YearDesignRoth(String b11YearDesignRoth) {
	B11YearDesignRoth = b11YearDesignRoth;
}
public void setB12aStateTaxWithheld(String b12aStateTaxWithheld) {
	B12aStateTaxWithheld = b12aStateTaxWithheld;
}
public void setB12bStateTaxWithheld(String b12bStateTaxWithheld) {
	B12bStateTaxWithheld = b12bStateTaxWithheld;
}
public void setB13aState(String b13aState) {
	B13aState = b13aState;
}
public void setB13aStateIdentificationNo(String b13aStateIdentificationNo) {
	B13aStateIdentificationNo = b13aStateIdentificationNo;
}
public void setB13bState(String b13bState) {
	B13bState = b13bState;
}
public void setB13bStateIdentificationNo(String b13bStateIdentificationNo) {
	B13bStateIdentificationNo = b13bStateIdentificationNo;
}
public void setB14aStateDistribution(String b14aStateDistribution) {
	B14aStateDistribution = b14aStateDistribution;
}
public void setB14bStateDistribution(String b14bStateDistribution) {
	B14bStateDistribution = b14bStateDistribution;
}
public void setB15aLocalTaxWithheld(String b15aLocalTaxWithheld) {
	B15aLocalTaxWithheld = b15aLocalTaxWithheld;
}
public void setB15bLocalTaxWithheld(String b15bLocalTaxWithheld) {
	B15bLocalTaxWithheld = b15bLocalTaxWithheld;
}
public void setB16aNameOfLocality(String b16aNameOfLocality) {
	B16aNameOfLocality = b16aNameOfLocality;
}
public void setB16bNameOfLocality(String b16bNameOfLocality) {
	B16bNameOfLocality = b16bNameOfLocality;
}
public void setB17aLocalDistribution(String b17aLocalDistribution) {
	B17aLocalDistribution = b17aLocalDistribution;
}
public void setB17bLocalDistribution(String b17bLocalDistribution) {
	B17bLocalDistribution = b17bLocalDistribution;
}
public void setB1GrossDistribution(String b1GrossDistribution) {
	B1GrossDistribution = b1GrossDistribution;
}
public void setB2aTaxableAmount(String b2aTaxableAmount) {
	B2aTaxableAmount = b2aTaxableAmount;
}
/**
 * Only stores the flag; it does not clear or change B2bIsTotalDistribution or the box 2a amount.
 */
public void setB2bIsTaxableAmountNotDetermined(
		boolean b2bIsTaxableAmountNotDetermined) {
	B2bIsTaxableAmountNotDetermined = b2bIsTaxableAmountNotDetermined;
}
public void setB2bIsTotalDistribution(boolean b2bIsTotalDistribution) {
	B2bIsTotalDistribution = b2bIsTotalDistribution;
}
public void setB3CapitalGain(String b3CapitalGain) {
	B3CapitalGain = b3CapitalGain;
}
/**
 * The parameter spells the box name in lower case, but it still writes the B4FITWithheld field
 * read by getB4FITWithheld.
 */
public void setB4FITWithheld(String b4fitWithheld) {
	B4FITWithheld = b4fitWithheld;
}
public void setB5EmployeeContribution(String b5EmployeeContribution) {
	B5EmployeeContribution = b5EmployeeContribution;
}
public void setB6NetUnrealizedAppreciation(String b6NetUnrealizedAppreciation) {
	B6NetUnrealizedAppreciation = b6NetUnrealizedAppreciation;
}
public void setB7DistributionCode1(String b7DistributionCode1) {
	B7DistributionCode1 = b7DistributionCode1;
}
public void setB7DistributionCode2(String b7DistributionCode2) {
	B7DistributionCode2 = b7DistributionCode2;
}
public void setB7IsIRASimple(boolean b7IsIRASimple) {
	B7IsIRASimple = b7IsIRASimple;
}
public void setB8OtherAmount(String b8OtherAmount) {
	B8OtherAmount = b8OtherAmount;
}
public void setB8OtherPercentage(String b8OtherPercentage) {
	B8OtherPercentage = b8OtherPercentage;
}
public void setB9TotalDistributionPercentage(
		String b9TotalDistributionPercentage) {
	B9TotalDistributionPercentage = b9TotalDistributionPercentage;
}
public void setB9TotalEmployeeDistribution(String b9TotalEmployeeDistribution) {
	B9TotalEmployeeDistribution = b9TotalEmployeeDistribution;
}
public void setBatchNumber(String batchNumber) {
	BatchNumber = batchNumber;
}
public void setCorrection(boolean correction) {
	Correction = correction;
}
public void setCorrectionTypeNew(int correctionTypeNew) {
	CorrectionTypeNew = correctionTypeNew;
}
public void setCountryCode(String countryCode) {
	CountryCode = countryCode;
}
public void setDateOfPayment(String dateOfPayment) {
	DateOfPayment = dateOfPayment;
}
public void setError(String error) {
	Error = error;
}
/**
 * Keeps the caller's array reference, so later edits the caller makes to that array show through
 * getErrorlist.
 */
public void setErrorlist(String[] errorlist) {
	this.errorlist = errorlist;
}
public void setExpressExcelUploadId(int expressExcelUploadId) {
	ExpressExcelUploadId = expressExcelUploadId;
}
/**
 * Writes IsFATCAFiling and pairs with isFATCAFiling.
 */
public void setFATCAFiling(boolean fatcaFiling) {
	IsFATCAFiling = fatcaFiling;
}
public void setFilingStatusId(int filingStatusId) {
	FilingStatusId = filingStatusId;
}
public void setForeignAddress(boolean foreignAddress) {
	IsForeignAddress = foreignAddress;
}
/**
 * Stores the count exactly as passed; nothing here derives it from other records or checks that it
 * is non-negative.
 */
public void setForm1099RCount(int form1099rCount) {
	Form1099RCount = form1099rCount;
}
public void setForm1099RId(int form1099rId) {
	Form1099RId = form1099rId;
}
public void setFormId(int formId) {
	FormId = formId;
}
public void setFormIds(String formIds) {
	FormIds = formIds;
}
public void setFormName(String formName) {
	FormName = formName;
}
public void setFromSummary(boolean fromSummary) {
	IsFromSummary = fromSummary;
}
public void setMobileDeviceId(int mobileDeviceId) {
	MobileDeviceId = mobileDeviceId;
}
public void setOriginalReturnId(int originalReturnId) {
	OriginalReturnId = originalReturnId;
}
public void setPaid(boolean paid) {
	IsPaid = paid;
}
public void setPayerAdditionalAddress2(String payerAdditionalAddress2) {
	PayerAdditionalAddress2 = payerAdditionalAddress2;
}
public void setPayerAddress1(String payerAddress1) {
	PayerAddress1 = payerAddress1;
}
public void setPayerAddress2(String payerAddress2) {
	PayerAddress2 = payerAddress2;
}
public void setPayerCity(String payerCity) {
	PayerCity = payerCity;
}
public void setPayerCountryId(int payerCountryId) {
	PayerCountryId = payerCountryId;
}
/**
 * The setter name drops the "Is" of the field it writes, so setPayerEIN pairs with isPayerEIN and
 * updates IsPayerEIN.
 */
public void setPayerEIN(boolean payerEIN) {
	IsPayerEIN = payerEIN;
}
public void setPayerEmailAddress(String payerEmailAddress) {
	PayerEmailAddress = payerEmailAddress;
}
public void setPayerFINorSSN(String payerFINorSSN) {
	PayerFINorSSN = payerFINorSSN;
}
public void setPayerForeignAddress(boolean payerForeignAddress) {
	IsPayerForeignAddress = payerForeignAddress;
}
public void setPayerHavingUnsubmitted1099R(boolean payerHavingUnsubmitted1099R) {
	IsPayerHavingUnsubmitted1099R = payerHavingUnsubmitted1099R;
}
public void setPayerId(String payerId) {
	PayerId = payerId;
}
public void setPayerName(String payerName) {
	PayerName = payerName;
}
public void setPayerName2(String payerName2) {
	PayerName2 = payerName2;
}
public void setPayerNameControl(String payerNameControl) {
	PayerNameControl = payerNameControl;
}
public void setPayerPhone(String payerPhone) {
	PayerPhone = payerPhone;
}
public void setPayerRTN(String payerRTN) {
	PayerRTN = payerRTN;
}
public void setPayerStateCode(String payerStateCode) {
	PayerStateCode = payerStateCode;
}
public void setPayerStateId(int payerStateId) {
	PayerStateId = payerStateId;
}
public void setPayerStateName(String payerStateName) {
	PayerStateName = payerStateName;
}
public void setPayerZipCode(String payerZipCode) {
	PayerZipCode = payerZipCode;
}
public void setPrintFormatName(int printFormatName) {
	PrintFormatName = printFormatName;
}
public void setRecipientAdditionalAddress2(String recipientAdditionalAddress2) {
	RecipientAdditionalAddress2 = recipientAdditionalAddress2;
}
public void setRecipientAddress1(String recipientAddress1) {
	RecipientAddress1 = recipientAddress1;
}
public void setRecipientAddress2(String recipientAddress2) {
	RecipientAddress2 = recipientAddress2;
}
public void setRecipientCity(String recipientCity) {
	RecipientCity = recipientCity;
}
public void setRecipientCountryCode(String recipientCountryCode) {
	RecipientCountryCode = recipientCountryCode;
}
public void setRecipientCountryId(int recipientCountryId) {
	RecipientCountryId = recipientCountryId;
}
public void setRecipientCountryName(String recipientCountryName) {
	RecipientCountryName = recipientCountryName;
}
public void setRecipientEIN(boolean recipientEIN) {
	IsRecipientEIN = recipientEIN;
}
public void setRecipientFaxNumber(String recipientFaxNumber) {
	RecipientFaxNumber = recipientFaxNumber;
}
public void setRecipientForeignAddress(boolean recipientForeignAddress) {
	IsRecipientForeignAddress = recipientForeignAddress;
}
/**
 * Writes the field declared near the end of the class and is the only way to change it from 0.
 */
public void setRecipientId(int recipientId) {
	RecipientId = recipientId;
}
public void setRecipientName(String recipientName) {
	RecipientName = recipientName;
}
public void setRecipientName2(String recipientName2) {
	RecipientName2 = recipientName2;
}
public void setRecipientNameControl(String recipientNameControl) {
	RecipientNameControl = recipientNameControl;
}
public void setRecipientPhone(String recipientPhone) {
	RecipientPhone = recipientPhone;
}
public void setRecipientSSN(String recipientSSN) {
	RecipientSSN = recipientSSN;
}
public void setRecipientStateCode(String recipientStateCode) {
	RecipientStateCode = recipientStateCode;
}
public void setRecipientStateId(int recipientStateId) {
	RecipientStateId = recipientStateId;
}
public void setRecipientZipCode(String recipientZipCode) {
	RecipientZipCode = recipientZipCode;
}
public void setReturnId(int returnId) {
	ReturnId = returnId;
}
public void setReturnType(int returnType) {
	ReturnType = returnType;
}
public void setSecondTIN(boolean secondTIN) {
	IsSecondTIN = secondTIN;
}
public void setSequenceNumber(String sequenceNumber) {
	SequenceNumber = sequenceNumber;
}
/**
 * Writes only StateCode; StateCode1 and the String state codes are left as they were.
 */
public void setStateCode(int stateCode) {
	StateCode = stateCode;
}
public void setStateCode1(int stateCode1) {
	StateCode1 = stateCode1;
}
public void setStatus(int status) {
	Status = status;
}
public void setTaxYear(String taxYear) {
	TaxYear = taxYear;
}
/**
 * Takes an int, so a value like 12.5 must be converted by the caller before it can be set.
 */
public void setTotalAmountWithheldReturns(int totalAmountWithheldReturns) {
	TotalAmountWithheldReturns = totalAmountWithheldReturns;
}
public void setTotalDistributions(int totalDistributions) {
	TotalDistributions = totalDistributions;
}
public void setTypeOfTin(String typeOfTin) {
	TypeOfTin = typeOfTin;
}
public void setUserId(String userId) {
	UserId = userId;
}
}
