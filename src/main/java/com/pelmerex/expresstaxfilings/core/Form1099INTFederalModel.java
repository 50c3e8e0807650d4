/*
 * Carries one record's values as a mutable bean, with a field for each value and a getter and
 * setter for nearly every field, and no logic, validation or conversion between them. Amount-like
 * box values are stored as String, so whatever text a setter receives, null included, is what the
 * matching getter returns. The box values appear in three parallel groups, unprefixed,
 * Old-prefixed and Out-prefixed, and nothing in the class copies or compares values between them.
 * Every field starts at its Java default (null, 0 or false) until a setter runs, so no call order
 * is required.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * The implicit public no-argument constructor plus get/is and set pairs give it the JavaBeans
 * shape, so code that creates and fills objects through accessors can use it. Equality and hashing
 * come from Object, so two instances holding identical values are still unequal and hash
 * differently.
 */
public class Form1099INTFederalModel {
	/**
	 * Kept as String rather than a number, so leading zeros or non-digit characters survive
	 * unchanged; nothing here checks its format or length.
	 */
	private String SequenceNumber;
	private String TypeOfReturn;
	/**
	 * Stored and returned exactly as passed in; the class never clears, trims or checks it.
	 */
	private String AccessToken;
	private String UserId;
	/**
	 * Unlike its neighbours this field is not private, so it has package access: any class in this
	 * package can read or write it directly without going through getFormId or setFormId. As an
	 * int it reads 0 until set.
	 */
	int FormId;
	private String FormName;
	private String AccountNumber;
	/**
	 * First of the box values held as text. No parsing happens here, so arithmetic or range checks
	 * on these amounts are up to the caller, and an unset box reads as null rather than a zero
	 * amount.
	 */
	private String B1InterestIncome;
	private String B2EarlyWithdrawalPenalty;
	private String B3InterestOnUS;
	private String B4FITWithheld;
	private String B5InvestmentExpense;
	private String B6ForeignTaxpaid;
	private String B7ForeignORUS;
	private String B8TaxExemptInterest;
	private String B9BondInterest;
	/**
	 * Two fields share the B10 prefix, this one and B10TaxExemptCUSIPNo below; each has its own
	 * accessors and they never affect each other.
	 */
	private String B10MarketDiscount;
	private String B10TaxExemptCUSIPNo;
	/**
	 * The separate payer address parts are independent of PayerFullAddress further down; setting a
	 * part never rebuilds the full address, so callers that keep both must set both.
	 */
	private String PayerName;
	private String PayerAddress1;
	private String PayerAddress2;
	private String PayerCity;
	/**
	 * Held as String, while PayerStateId is an int and PayerStateName another String; the three
	 * are not kept in step by anything in this class.
	 */
	private String PayerStateCode;
	private String PayerZipCode;
	private String PayerPhone;
	private String PayerId;
	/**
	 * A plain String with no check on its content; the EIN flags and TypeOfTin are separate
	 * fields, so nothing ties a flag's value to what this string holds.
	 */
	private String RecipientSSN;
	private String RecipientName;
	private String RecipientAddress1;
	private String RecipientAddress2;
	private String RecipientCity;
	private String RecipientCountryCode;
	/**
	 * Text rather than an int, so a year is stored exactly as supplied and never range-checked.
	 */
	private String TaxYear;
	/**
	 * As an int it defaults to 0, so a caller cannot tell an unset id from one explicitly set to
	 * 0.
	 */
	private int ReturnId;
	private int ReturnType;
	/**
	 * Any int is accepted; the class defines no allowed values for it.
	 */
	private int Status;
	/**
	 * Just a holder for text; setting it has no effect on Status or any other field.
	 */
	private String Error;
	private boolean IsFromSummary;
	private boolean IsPayerEIN;
	/**
	 * Independent of IsPayerEIN: setting the flag does not change this string and setting this
	 * string does not change the flag.
	 */
	private String PayerFINorSSN;
	private String PayerNameControl;
	private String PayerName2;
	private boolean IsFATCAFiled;
	private String PayerEmailAddress;
	/**
	 * Separate from RecipientCountryCode and OutCountryCode; each of the three has its own
	 * accessors.
	 */
	private String CountryCode;
	private boolean IsForeignAddress;
	private boolean IsPayerForeignAddress;

	/**
	 * Independent of the Correction flag below; setting either leaves the other unchanged.
	 */
	private int CorrectionTypeNew;
	private boolean Correction;
	private String BatchNumber;
	private int ExpressExcelUploadId;
	/**
	 * A different field from IsRecipientEIN declared further down, each with its own accessor pair
	 * (isRecipientsEIN and setRecipientsEIN versus isRecipientEIN and setRecipientEIN); writing
	 * one never changes the other.
	 */
	private boolean IsRecipientsEIN;
	private int PayerStateId;
	private String PayerStateName;
	private String PayerRTN;
	private String RecipientFullAddress;
	private String PayerFullAddress;

	/**
	 * RecipientPhone and RecipientTelephoneNumber are separate fields; a value set on one is not
	 * visible through the other.
	 */
	private String RecipientPhone;
	private String RecipientFaxNumber;

	private boolean IsRecipientEIN;
	private String RecipientTelephoneNumber;

	/**
	 * Int id kept apart from CountryCode and the payer address strings; nothing derives one from
	 * the other.
	 */
	private int PayerCountryId;
	private String RecipientZipCode;
	private String RecipientCountryName;
	private int RecipientCountryId;
	private int RecipientStateId;
	private int RecipientId;
	/**
	 * An int, unlike the String PayerStateCode; the two are unrelated in this class.
	 */
	private int StateCode;
	/**
	 * A second int alongside StateCode; no code here links their values.
	 */
	private int StateCode1;
	/**
	 * Stored count with no tie to any collection; it only changes through setINTCount.
	 */
	private int INTCount;
	private int Form1099INTId;
	/**
	 * Independent of OutSideFilersCount: a count above zero does not set this flag, and the flag
	 * does not change the count.
	 */
	private boolean IsOutSideFiler;
	/**
	 * Belongs by name to the Out group but is declared here; its accessors are isOutIsRecipientEIN
	 * and setOutIsRecipientEIN.
	 */
	private boolean OutIsRecipientEIN;
	private boolean IsSecondTIN;
	private int OutSideFilersCount;

	private boolean IsPayerHavingUnsubmittedInt;
	private boolean IsPaid;
	/**
	 * A single id held apart from OriginalReturnIdList; setting one leaves the other as it was.
	 */
	private int OriginalReturnId;
	private String RecipientName2;
	
	/**
	 * Old-prefixed fields repeat the account number, the B1 to B13 values, PayerRTN and the
	 * second-TIN and FATCA flags, but not the B11State1-style fields. Nothing fills them from the
	 * unprefixed fields, so they stay null or false unless a caller sets them.
	 */
	private String OldAccountNumber; 
	private String OldB1InterestIncome; 
	private String OldB2EarlyWithdrawalPenalty; 
	private String OldB3InterestOnUS; 
	private String OldB4FITWithheld; 
	private String OldB5InvestmentExpense; 
	private String OldB6ForeignTaxpaid; 
	private String OldB7ForeignORUS; 
	private String OldB8TaxExemptInterest;
	private String OldB9BondInterest; 
	private String OldB10MarketDiscount; 
	private String OldB10TaxExemptCUSIPNo; 
	private String OldB11BondPremium; 
	private String OldB12BondPremiumTreasuryObligations; 
	private String OldB12StateIdentificationNo; 
	private String OldB13BondPremiumOnTaxExempt; 
	private String OldB13StateTaxWithheld; 
	private String OldB11State; 
	private String OldPayerRTN; 
	/**
	 * Defaults to false, so an unset Old flag cannot be told apart from one explicitly set to
	 * false.
	 */
	private boolean OldIsSecondTIN; 
	private boolean OldIsFATCAFiled;
	
	/**
	 * Unprefixed B11 to B13 values are declared after the Old group; declaration order has no
	 * effect on the accessors.
	 */
	private String B11BondPremium;
	private String B11State;
	private String B12BondPremiumTreasuryObligations;
	private String B12StateIdentificationNo;
	private String B13BondPremiumOnTaxExempt;
	private String B13StateTaxWithheld;
	/**
	 * These three 1-suffixed fields form a second set parallel to B11State,
	 * B12StateIdentificationNo and B13StateTaxWithheld, each read and written on its own.
	 */
	private String B11State1;
	private String B12StateIdentificationNo1;
	private String B13StateTaxWithheld1;
	private int MobileDeviceId;
	
	/**
	 * The Out group repeats the box values, including the 1-suffixed set the Old group lacks, and
	 * adds recipient name, address, SSN, state and country fields. Like the Old group, none of it
	 * is filled automatically from the unprefixed fields.
	 */
	private String OutAccountNumber; 
	private String OutB1InterestIncome; 
	private String OutB2EarlyWithdrawalPenalty; 
	private String OutB3InterestOnUS; 
	private String OutB4FITWithheld; 
	private String OutB5InvestmentExpense; 
	private String OutB6ForeignTaxpaid; 
	private String OutB7ForeignORUS; 
	private String OutB8TaxExemptInterest;
	private String OutB9BondInterest; 
	private String OutB10MarketDiscount; 
	private String OutB10TaxExemptCUSIPNo; 
	private String OutB11BondPremium; 
	private String OutB11State; 
	private String OutB12BondPremiumTreasuryObligations; 
	private String OutB12StateIdentificationNo; 
	private String OutB13BondPremiumOnTaxExempt; 
	private String OutB13StateTaxWithheld; 
	private String OutPayerRTN; 
	private boolean OutIsSecondTIN; 
	private boolean OutIsFATCAFiled; 
	private String OutRecipientName; 
	private String OutRecipientName2; 
	private String OutRecipientAddress1; 
	private String OutRecipientAddress2; 
	private String OutRecipientCity; 
	/**
	 * An int id next to the String OutRecipientStateName; the two are set separately.
	 */
	private int OutRecipientStateId; 
	private String OutRecipientStateName; 
	private int OutRecipientCountryId; 
	private String OutCountryCode; 
	private String OutRecipientZipCode; 
	private String OutRecipientSSN;
	private String OutB11State1;
	private String OutB12StateIdentificationNo1;
	private String OutB13StateTaxWithheld1;
	private boolean OutIsForeignAddress;
	private String TypeOfTin;
	/**
	 * Typed int despite its name, and its accessor pair uses int as well.
	 */
	private int PrintFormatName;
	
	
	/**
	 * Holds an array reference that starts as null; the accessors pass the same array in and out,
	 * so changing the array after setOriginalReturnIdList also changes what this object holds.
	 */
	private int[] OriginalReturnIdList;
	
	private String RecipientNameControl;
	

	/**
	 * Returns the stored reference unchanged, or null when setAccessToken was never called.
	 */
	public String getAccessToken() {
		return AccessToken;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public String getB10MarketDiscount() {
		return B10MarketDiscount;
	}

	public String getB10TaxExemptCUSIPNo() {
		return B10TaxExemptCUSIPNo;
	}

	public String getB11BondPremium() {
		return B11BondPremium;
	}

	public String getB11State() {
		return B11State;
	}

	public String getB11State1() {
		return B11State1;
	}

	public String getB12BondPremiumTreasuryObligations() {
		return B12BondPremiumTreasuryObligations;
	}

	public String getB12StateIdentificationNo() {
		return B12StateIdentificationNo;
	}

	public String getB12StateIdentificationNo1() {
		return B12StateIdentificationNo1;
	}

	public String getB13BondPremiumOnTaxExempt() {
		return B13BondPremiumOnTaxExempt;
	}

	public String getB13StateTaxWithheld() {
		return B13StateTaxWithheld;
	}

	public String getB13StateTaxWithheld1() {
		return B13StateTaxWithheld1;
	}

	/**
	 * Returns the stored text without conversion; callers needing a number must parse it and
	 * handle null or non-numeric text themselves.
	 */
	public String getB1InterestIncome() {
		return B1InterestIncome;
	}

	public String getB2EarlyWithdrawalPenalty() {
		return B2EarlyWithdrawalPenalty;
	}

	public String getB3InterestOnUS() {
		return B3InterestOnUS;
	}

	public String getB4FITWithheld() {
		return B4FITWithheld;
	}

	public String getB5InvestmentExpense() {
		return B5InvestmentExpense;
	}

	public String getB6ForeignTaxpaid() {
		return B6ForeignTaxpaid;
	}

	public String getB7ForeignORUS() {
		return B7ForeignORUS;
	}

	public String getB8TaxExemptInterest() {
		return B8TaxExemptInterest;
	}

	public String getB9BondInterest() {
		return B9BondInterest;
	}

	public String getBatchNumber() {
		return BatchNumber;
	}

	/**
	 * Reads only CorrectionTypeNew; isCorrection is the separate accessor for the boolean.
	 */
	public int getCorrectionTypeNew() {
		return CorrectionTypeNew;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getError() {
		return Error;
	}

	public int getExpressExcelUploadId() {
		return ExpressExcelUploadId;
	}

	public int getForm1099INTId() {
		return Form1099INTId;
	}

	/**
	 * Same value that package-level code may also have written directly into the field.
	 */
	public int getFormId() {
		return FormId;
	}

	public String getFormName() {
		return FormName;
	}

	public int getINTCount() {
		return INTCount;
	}

	/**
	 * Reads a field declared at the very end of the class; Java lets methods use fields declared
	 * later in the class body, and the value is 0 until set.
	 */
	public int getInt_Upload_Error_Id() {
		return Int_Upload_Error_Id;
	}

	public int getMobileDeviceId() {
		return MobileDeviceId;
	}

	/**
	 * Old-prefixed getters return whatever the matching Old setter stored; they never fall back to
	 * the unprefixed value.
	 */
	public String getOldAccountNumber() {
		return OldAccountNumber;
	}

	public String getOldB10MarketDiscount() {
		return OldB10MarketDiscount;
	}

	public String getOldB10TaxExemptCUSIPNo() {
		return OldB10TaxExemptCUSIPNo;
	}

	public String getOldB11BondPremium() {
		return OldB11BondPremium;
	}

	public String getOldB11State() {
		return OldB11State;
	}

	public String getOldB12BondPremiumTreasuryObligations() {
		return OldB12BondPremiumTreasuryObligations;
	}

	public String getOldB12StateIdentificationNo() {
		return OldB12StateIdentificationNo;
	}

	public String getOldB13BondPremiumOnTaxExempt() {
		return OldB13BondPremiumOnTaxExempt;
	}

	public String getOldB13StateTaxWithheld() {
		return OldB13StateTaxWithheld;
	}

	public String getOldB1InterestIncome() {
		return OldB1InterestIncome;
	}

	public String getOldB2EarlyWithdrawalPenalty() {
		return OldB2EarlyWithdrawalPenalty;
	}

	public String getOldB3InterestOnUS() {
		return OldB3InterestOnUS;
	}

	public String getOldB4FITWithheld() {
		return OldB4FITWithheld;
	}

	public String getOldB5InvestmentExpense() {
		return OldB5InvestmentExpense;
	}

	public String getOldB6ForeignTaxpaid() {
		return OldB6ForeignTaxpaid;
	}

	public String getOldB7ForeignORUS() {
		return OldB7ForeignORUS;
	}

	public String getOldB8TaxExemptInterest() {
		return OldB8TaxExemptInterest;
	}

	public String getOldB9BondInterest() {
		return OldB9BondInterest;
	}

	public String getOldPayerRTN() {
		return OldPayerRTN;
	}

	public int getOriginalReturnId() {
		return OriginalReturnId;
	}

	/**
	 * Hands back the stored array itself, so a caller that writes into it changes this object's
	 * data; null comes back if no list was set.
	 */
	public int[] getOriginalReturnIdList() {
		return OriginalReturnIdList;
	}

	/**
	 * Out-prefixed getters, like the Old ones, return only what their own setter stored.
	 */
	public String getOutAccountNumber() {
		return OutAccountNumber;
	}

	public String getOutB10MarketDiscount() {
		return OutB10MarketDiscount;
	}

	public String getOutB10TaxExemptCUSIPNo() {
		return OutB10TaxExemptCUSIPNo;
	}

	public String getOutB11BondPremium() {
		return OutB11BondPremium;
	}

	public String getOutB11State() {
		return OutB11State;
	}

	public String getOutB11State1() {
		return OutB11State1;
	}

	public String getOutB12BondPremiumTreasuryObligations() {
		return OutB12BondPremiumTreasuryObligations;
	}

	public String getOutB12StateIdentificationNo() {
		return OutB12StateIdentificationNo;
	}

	public String getOutB12StateIdentificationNo1() {
		return OutB12StateIdentificationNo1;
	}

	public String getOutB13BondPremiumOnTaxExempt() {
		return OutB13BondPremiumOnTaxExempt;
	}

	public String getOutB13StateTaxWithheld() {
		return OutB13StateTaxWithheld;
	}

	public String getOutB13StateTaxWithheld1() {
		return OutB13StateTaxWithheld1;
	}

	public String getOutB1InterestIncome() {
		return OutB1InterestIncome;
	}

	public String getOutB2EarlyWithdrawalPenalty() {
		return OutB2EarlyWithdrawalPenalty;
	}

	public String getOutB3InterestOnUS() {
		return OutB3InterestOnUS;
	}

	public String getOutB4FITWithheld() {
		return OutB4FITWithheld;
	}

	public String getOutB5InvestmentExpense() {
		return OutB5InvestmentExpense;
	}

	public String getOutB6ForeignTaxpaid() {
		return OutB6ForeignTaxpaid;
	}

	public String getOutB7ForeignORUS() {
		return OutB7ForeignORUS;
	}

	public String getOutB8TaxExemptInterest() {
		return OutB8TaxExemptInterest;
	}

	public String getOutB9BondInterest() {
		return OutB9BondInterest;
	}

	public String getOutCountryCode() {
		return OutCountryCode;
	}

	public String getOutPayerRTN() {
		return OutPayerRTN;
	}

	public String getOutRecipientAddress1() {
		return OutRecipientAddress1;
	}

	public String getOutRecipientAddress2() {
		return OutRecipientAddress2;
	}

	public String getOutRecipientCity() {
		return OutRecipientCity;
	}

	public int getOutRecipientCountryId() {
		return OutRecipientCountryId;
	}

	public String getOutRecipientName() {
		return OutRecipientName;
	}

	public String getOutRecipientName2() {
		return OutRecipientName2;
	}

	public String getOutRecipientSSN() {
		return OutRecipientSSN;
	}

	public int getOutRecipientStateId() {
		return OutRecipientStateId;
	}

	public String getOutRecipientStateName() {
		return OutRecipientStateName;
	}

	public String getOutRecipientZipCode() {
		return OutRecipientZipCode;
	}

	/**
	 * Reads the count only; isOutSideFiler is the unrelated boolean accessor.
	 */
	public int getOutSideFilersCount() {
		return OutSideFilersCount;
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

	public String getPayerFullAddress() {
		return PayerFullAddress;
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

	/**
	 * Returns the int as stored, 0 if never set.
	 */
	public int getPrintFormatName() {
		return PrintFormatName;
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

	public String getRecipientFullAddress() {
		return RecipientFullAddress;
	}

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

	public int getRecipientStateId() {
		return RecipientStateId;
	}

	public String getRecipientTelephoneNumber() {
		return RecipientTelephoneNumber;
	}

	public String getRecipientZipCode() {
		return RecipientZipCode;
	}

	/**
	 * Returns 0 for a never-set id, the same as an explicit 0.
	 */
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

	public String getTypeOfReturn() {
		return TypeOfReturn;
	}

	public String getTypeOfTin() {
		return TypeOfTin;
	}

	public String getUserId() {
		return UserId;
	}

	/**
	 * The field is named Correction, so the bean property derived from this accessor is
	 * correction.
	 */
	public boolean isCorrection() {
		return Correction;
	}

	/**
	 * The method name drops the Is of IsFATCAFiled, so JavaBeans introspection names the property
	 * FATCAFiled (the first two letters stay capitals), not the field name.
	 */
	public boolean isFATCAFiled() {
		return IsFATCAFiled;
	}

	public boolean isForeignAddress() {
		return IsForeignAddress;
	}

	public boolean isFromSummary() {
		return IsFromSummary;
	}

	/**
	 * Here the Is stays inside the method name, giving the property oldIsFATCAFiled, unlike the
	 * unprefixed flag.
	 */
	public boolean isOldIsFATCAFiled() {
		return OldIsFATCAFiled;
	}

	public boolean isOldIsSecondTIN() {
		return OldIsSecondTIN;
	}

	public boolean isOutIsFATCAFiled() {
		return OutIsFATCAFiled;
	}

	public boolean isOutIsForeignAddress() {
		return OutIsForeignAddress;
	}

	public boolean isOutIsRecipientEIN() {
		return OutIsRecipientEIN;
	}

	public boolean isOutIsSecondTIN() {
		return OutIsSecondTIN;
	}

	/**
	 * Reads IsOutSideFiler, not any Out-prefixed field; the derived property name is outSideFiler.
	 */
	public boolean isOutSideFiler() {
		return IsOutSideFiler;
	}

	/**
	 * Reads IsPaid, giving the property name paid.
	 */
	public boolean isPaid() {
		return IsPaid;
	}

	public boolean isPayerEIN() {
		return IsPayerEIN;
	}

	public boolean isPayerForeignAddress() {
		return IsPayerForeignAddress;
	}

	public boolean isPayerHavingUnsubmittedInt() {
		return IsPayerHavingUnsubmittedInt;
	}

	/**
	 * Reads IsRecipientEIN; compare isRecipientsEIN just below, which reads a different field.
	 */
	public boolean isRecipientEIN() {
		return IsRecipientEIN;
	}

	/**
	 * Reads IsRecipientsEIN, which setRecipientEIN never writes.
	 */
	public boolean isRecipientsEIN() {
		return IsRecipientsEIN;
	}

	public boolean isSecondTIN() {
		return IsSecondTIN;
	}

	/**
	 * Stores the reference as given, with no trimming and no null check.
	 */
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setB10MarketDiscount(String b10MarketDiscount) {
		B10MarketDiscount = b10MarketDiscount;
	}

	public void setB10TaxExemptCUSIPNo(String b10TaxExemptCUSIPNo) {
		B10TaxExemptCUSIPNo = b10TaxExemptCUSIPNo;
	}

	public void setB11BondPremium(String b11BondPremium) {
		B11BondPremium = b11BondPremium;
	}

	public void setB11State(String b11State) {
		B11State = b11State;
	}

	public void setB11State1(String b11State1) {
		B11State1 = b11State1;
	}

	public void setB12BondPremiumTreasuryObligations(String b12BondPremiumTreasuryObligations) {
		B12BondPremiumTreasuryObligations = b12BondPremiumTreasuryObligations;
	}

	public void setB12StateIdentificationNo(String b12StateIdentificationNo) {
		B12StateIdentificationNo = b12StateIdentificationNo;
	}

	public void setB12StateIdentificationNo1(String b12StateIdentificationNo1) {
		B12StateIdentificationNo1 = b12StateIdentificationNo1;
	}

	public void setB13BondPremiumOnTaxExempt(String b13BondPremiumOnTaxExempt) {
		B13BondPremiumOnTaxExempt = b13BondPremiumOnTaxExempt;
	}

	public void setB13StateTaxWithheld(String b13StateTaxWithheld) {
		B13StateTaxWithheld = b13StateTaxWithheld;
	}

	public void setB13StateTaxWithheld1(String b13StateTaxWithheld1) {
		B13StateTaxWithheld1 = b13StateTaxWithheld1;
	}

	/**
	 * Accepts any text, including null or an empty string, and stores it unchanged.
	 */
	public void setB1InterestIncome(String b1InterestIncome) {
		B1InterestIncome = b1InterestIncome;
	}

	public void setB2EarlyWithdrawalPenalty(String b2EarlyWithdrawalPenalty) {
		B2EarlyWithdrawalPenalty = b2EarlyWithdrawalPenalty;
	}

	public void setB3InterestOnUS(String b3InterestOnUS) {
		B3InterestOnUS = b3InterestOnUS;
	}

	public void setB4FITWithheld(String b4FITWithheld) {
		B4FITWithheld = b4FITWithheld;
	}

	public void setB5InvestmentExpense(String b5InvestmentExpense) {
		B5InvestmentExpense = b5InvestmentExpense;
	}

	public void setB6ForeignTaxpaid(String b6ForeignTaxpaid) {
		B6ForeignTaxpaid = b6ForeignTaxpaid;
	}

	public void setB7ForeignORUS(String b7ForeignORUS) {
		B7ForeignORUS = b7ForeignORUS;
	}

	public void setB8TaxExemptInterest(String b8TaxExemptInterest) {
		B8TaxExemptInterest = b8TaxExemptInterest;
	}

	public void setB9BondInterest(String b9BondInterest) {
		B9BondInterest = b9BondInterest;
	}

	public void setBatchNumber(String batchNumber) {
		BatchNumber = batchNumber;
	}

	/**
	 * Writes only the boolean; CorrectionTypeNew keeps its previous value.
	 */
	public void setCorrection(boolean correction) {
		Correction = correction;
	}

	public void setCorrectionTypeNew(int correctionTypeNew) {
		CorrectionTypeNew = correctionTypeNew;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setExpressExcelUploadId(int expressExcelUploadId) {
		ExpressExcelUploadId = expressExcelUploadId;
	}

	/**
	 * Writes IsFATCAFiled only; OldIsFATCAFiled and OutIsFATCAFiled keep their own values.
	 */
	public void setFATCAFiled(boolean fATCAFiled) {
		IsFATCAFiled = fATCAFiled;
	}

	public void setForeignAddress(boolean foreignAddress) {
		IsForeignAddress = foreignAddress;
	}

	public void setForm1099INTId(int form1099INTId) {
		Form1099INTId = form1099INTId;
	}

	/**
	 * Writes the same package-visible field that other classes in this package may also write
	 * directly.
	 */
	public void setFormId(int formId) {
		FormId = formId;
	}

	public void setFormName(String formName) {
		FormName = formName;
	}

	public void setFromSummary(boolean fromSummary) {
		IsFromSummary = fromSummary;
	}

	/**
	 * Any int is stored, including negative values.
	 */
	public void setINTCount(int intCount) {
		INTCount = intCount;
	}

	/**
	 * Writes the field declared last in the class.
	 */
	public void setInt_Upload_Error_Id(int intUploadErrorId) {
		Int_Upload_Error_Id = intUploadErrorId;
	}

	public void setMobileDeviceId(int mobileDeviceId) {
		MobileDeviceId = mobileDeviceId;
	}

	/**
	 * Old-prefixed setters write only their own field and never read or change the unprefixed
	 * value.
	 */
	public void setOldAccountNumber(String oldAccountNumber) {
		OldAccountNumber = oldAccountNumber;
	}

	public void setOldB10MarketDiscount(String oldB10MarketDiscount) {
		OldB10MarketDiscount = oldB10MarketDiscount;
	}

	public void setOldB10TaxExemptCUSIPNo(String oldB10TaxExemptCUSIPNo) {
		OldB10TaxExemptCUSIPNo = oldB10TaxExemptCUSIPNo;
	}

	public void setOldB11BondPremium(String oldB11BondPremium) {
		OldB11BondPremium = oldB11BondPremium;
	}

	public void setOldB11State(String oldB11State) {
		OldB11State = oldB11State;
	}

	public void setOldB12BondPremiumTreasuryObligations(String oldB12BondPremiumTreasuryObligations) {
		OldB12BondPremiumTreasuryObligations = oldB12BondPremiumTreasuryObligations;
	}

	public void setOldB12StateIdentificationNo(String oldB12StateIdentificationNo) {
		OldB12StateIdentificationNo = oldB12StateIdentificationNo;
	}

	public void setOldB13BondPremiumOnTaxExempt(String oldB13BondPremiumOnTaxExempt) {
		OldB13BondPremiumOnTaxExempt = oldB13BondPremiumOnTaxExempt;
	}

	public void setOldB13StateTaxWithheld(String oldB13StateTaxWithheld) {
		OldB13StateTaxWithheld = oldB13StateTaxWithheld;
	}

	public void setOldB1InterestIncome(String oldB1InterestIncome) {
		OldB1InterestIncome = oldB1InterestIncome;
	}

	public void setOldB2EarlyWithdrawalPenalty(String oldB2EarlyWithdrawalPenalty) {
		OldB2EarlyWithdrawalPenalty = oldB2EarlyWithdrawalPenalty;
	}

	public void setOldB3InterestOnUS(String oldB3InterestOnUS) {
		OldB3InterestOnUS = oldB3InterestOnUS;
	}

	public void setOldB4FITWithheld(String oldB4FITWithheld) {
		OldB4FITWithheld = oldB4FITWithheld;
	}

	public void setOldB5InvestmentExpense(String oldB5InvestmentExpense) {
		OldB5InvestmentExpense = oldB5InvestmentExpense;
	}

	public void setOldB6ForeignTaxpaid(String oldB6ForeignTaxpaid) {
		OldB6ForeignTaxpaid = oldB6ForeignTaxpaid;
	}

	public void setOldB7ForeignORUS(String oldB7ForeignORUS) {
		OldB7ForeignORUS = oldB7ForeignORUS;
	}

	public void setOldB8TaxExemptInterest(String oldB8TaxExemptInterest) {
		OldB8TaxExemptInterest = oldB8TaxExemptInterest;
	}

	public void setOldB9BondInterest(String oldB9BondInterest) {
		OldB9BondInterest = oldB9BondInterest;
	}

	public void setOldIsFATCAFiled(boolean oldIsFATCAFiled) {
		OldIsFATCAFiled = oldIsFATCAFiled;
	}

	public void setOldIsSecondTIN(boolean oldIsSecondTIN) {
		OldIsSecondTIN = oldIsSecondTIN;
	}

	public void setOldPayerRTN(String oldPayerRTN) {
		OldPayerRTN = oldPayerRTN;
	}

	/**
	 * Leaves OriginalReturnIdList untouched.
	 */
	public void setOriginalReturnId(int originalReturnId) {
		OriginalReturnId = originalReturnId;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later changes to that array show up through
	 * getOriginalReturnIdList.
	 */
	public void setOriginalReturnIdList(int[] originalReturnIdList) {
		OriginalReturnIdList = originalReturnIdList;
	}

	/**
	 * Out-prefixed setters likewise write only their own field.
	 */
	public void setOutAccountNumber(String outAccountNumber) {
		OutAccountNumber = outAccountNumber;
	}

	public void setOutB10MarketDiscount(String outB10MarketDiscount) {
		OutB10MarketDiscount = outB10MarketDiscount;
	}

	public void setOutB10TaxExemptCUSIPNo(String outB10TaxExemptCUSIPNo) {
		OutB10TaxExemptCUSIPNo = outB10TaxExemptCUSIPNo;
	}

	public void setOutB11BondPremium(String outB11BondPremium) {
		OutB11BondPremium = outB11BondPremium;
	}

	public void setOutB11State(String outB11State) {
		OutB11State = outB11State;
	}

	public void setOutB11State1(String outB11State1) {
		OutB11State1 = outB11State1;
	}

	public void setOutB12BondPremiumTreasuryObligations(String outB12BondPremiumTreasuryObligations) {
		OutB12BondPremiumTreasuryObligations = outB12BondPremiumTreasuryObligations;
	}

	public void setOutB12StateIdentificationNo(String outB12StateIdentificationNo) {
		OutB12StateIdentificationNo = outB12StateIdentificationNo;
	}

	public void setOutB12StateIdentificationNo1(String outB12StateIdentificationNo1) {
		OutB12StateIdentificationNo1 = outB12StateIdentificationNo1;
	}

	public void setOutB13BondPremiumOnTaxExempt(String outB13BondPremiumOnTaxExempt) {
		OutB13BondPremiumOnTaxExempt = outB13BondPremiumOnTaxExempt;
	}

	public void setOutB13StateTaxWithheld(String outB13StateTaxWithheld) {
		OutB13StateTaxWithheld = outB13StateTaxWithheld;
	}

	public void setOutB13StateTaxWithheld1(String outB13StateTaxWithheld1) {
		OutB13StateTaxWithheld1 = outB13StateTaxWithheld1;
	}

	public void setOutB1InterestIncome(String outB1InterestIncome) {
		OutB1InterestIncome = outB1InterestIncome;
	}

	public void setOutB2EarlyWithdrawalPenalty(String outB2EarlyWithdrawalPenalty) {
		OutB2EarlyWithdrawalPenalty = outB2EarlyWithdrawalPenalty;
	}

	public void setOutB3InterestOnUS(String outB3InterestOnUS) {
		OutB3InterestOnUS = outB3InterestOnUS;
	}

	public void setOutB4FITWithheld(String outB4FITWithheld) {
		OutB4FITWithheld = outB4FITWithheld;
	}

	public void setOutB5InvestmentExpense(String outB5InvestmentExpense) {
		OutB5InvestmentExpense = outB5InvestmentExpense;
	}

	public void setOutB6ForeignTaxpaid(String outB6ForeignTaxpaid) {
		OutB6ForeignTaxpaid = outB6ForeignTaxpaid;
	}

	public void setOutB7ForeignORUS(String outB7ForeignORUS) {
		OutB7ForeignORUS = outB7ForeignORUS;
	}

	public void setOutB8TaxExemptInterest(String outB8TaxExemptInterest) {
		OutB8TaxExemptInterest = outB8TaxExemptInterest;
	}

	public void setOutB9BondInterest(String outB9BondInterest) {
		OutB9BondInterest = outB9BondInterest;
	}

	public void setOutCountryCode(String outCountryCode) {
		OutCountryCode = outCountryCode;
	}

	public void setOutIsFATCAFiled(boolean outIsFATCAFiled) {
		OutIsFATCAFiled = outIsFATCAFiled;
	}

	public void setOutIsForeignAddress(boolean outIsForeignAddress) {
		OutIsForeignAddress = outIsForeignAddress;
	}

	/**
	 * Writes the Out flag only; IsRecipientEIN and IsRecipientsEIN are unaffected.
	 */
	public void setOutIsRecipientEIN(boolean outIsRecipientEIN) {
		OutIsRecipientEIN = outIsRecipientEIN;
	}

	public void setOutIsSecondTIN(boolean outIsSecondTIN) {
		OutIsSecondTIN = outIsSecondTIN;
	}

	public void setOutPayerRTN(String outPayerRTN) {
		OutPayerRTN = outPayerRTN;
	}

	public void setOutRecipientAddress1(String outRecipientAddress1) {
		OutRecipientAddress1 = outRecipientAddress1;
	}

	public void setOutRecipientAddress2(String outRecipientAddress2) {
		OutRecipientAddress2 = outRecipientAddress2;
	}

	public void setOutRecipientCity(String outRecipientCity) {
		OutRecipientCity = outRecipientCity;
	}

	public void setOutRecipientCountryId(int outRecipientCountryId) {
		OutRecipientCountryId = outRecipientCountryId;
	}

	public void setOutRecipientName(String outRecipientName) {
		OutRecipientName = outRecipientName;
	}

	public void setOutRecipientName2(String outRecipientName2) {
		OutRecipientName2 = outRecipientName2;
	}

	public void setOutRecipientSSN(String outRecipientSSN) {
		OutRecipientSSN = outRecipientSSN;
	}

	public void setOutRecipientStateId(int outRecipientStateId) {
		OutRecipientStateId = outRecipientStateId;
	}

	public void setOutRecipientStateName(String outRecipientStateName) {
		OutRecipientStateName = outRecipientStateName;
	}

	public void setOutRecipientZipCode(String outRecipientZipCode) {
		OutRecipientZipCode = outRecipientZipCode;
	}

	/**
	 * Writes IsOutSideFiler; OutSideFilersCount keeps its value.
	 */
	public void setOutSideFiler(boolean outSideFiler) {
		IsOutSideFiler = outSideFiler;
	}

	/**
	 * Stores any int, negative included, without changing the IsOutSideFiler flag.
	 */
	public void setOutSideFilersCount(int outSideFilersCount) {
		OutSideFilersCount = outSideFilersCount;
	}

	public void setPaid(boolean paid) {
		IsPaid = paid;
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
	 * Writes IsPayerEIN only; PayerFINorSSN keeps whatever text it had.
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

	/**
	 * Stores the full address as given; the separate payer address parts stay as they were.
	 */
	public void setPayerFullAddress(String payerFullAddress) {
		PayerFullAddress = payerFullAddress;
	}

	public void setPayerHavingUnsubmittedInt(boolean payerHavingUnsubmittedInt) {
		IsPayerHavingUnsubmittedInt = payerHavingUnsubmittedInt;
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

	/**
	 * Writes IsRecipientEIN; setRecipientsEIN below writes the other flag.
	 */
	public void setRecipientEIN(boolean recipientEIN) {
		IsRecipientEIN = recipientEIN;
	}

	public void setRecipientFaxNumber(String recipientFaxNumber) {
		RecipientFaxNumber = recipientFaxNumber;
	}

	public void setRecipientFullAddress(String recipientFullAddress) {
		RecipientFullAddress = recipientFullAddress;
	}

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

	/**
	 * Stored verbatim; no format or length check takes place.
	 */
	public void setRecipientSSN(String recipientSSN) {
		RecipientSSN = recipientSSN;
	}

	public void setRecipientStateId(int recipientStateId) {
		RecipientStateId = recipientStateId;
	}

	public void setRecipientTelephoneNumber(String recipientTelephoneNumber) {
		RecipientTelephoneNumber = recipientTelephoneNumber;
	}

	public void setRecipientZipCode(String recipientZipCode) {
		RecipientZipCode = recipientZipCode;
	}

	/**
	 * Writes IsRecipientsEIN, which isRecipientEIN never reads.
	 */
	public void setRecipientsEIN(boolean recipientsEIN) {
		IsRecipientsEIN = recipientsEIN;
	}

	/**
	 * Any int is accepted; 0 is indistinguishable from the default.
	 */
	public void setReturnId(int returnId) {
		ReturnId = returnId;
	}

	public void setReturnType(int returnType) {
		ReturnType = returnType;
	}

	/**
	 * Writes IsSecondTIN only; the Old and Out second-TIN flags are separate.
	 */
	public void setSecondTIN(boolean secondTIN) {
		IsSecondTIN = secondTIN;
	}

	public void setSequenceNumber(String sequenceNumber) {
		SequenceNumber = sequenceNumber;
	}

	public void setStateCode(int stateCode) {
		StateCode = stateCode;
	}

	public void setStateCode1(int stateCode1) {
		StateCode1 = stateCode1;
	}

	/**
	 * Stores any int; the class defines no allowed status values.
	 */
	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * The year is stored as text exactly as passed.
	 */
	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}

	public void setTypeOfReturn(String typeOfReturn) {
		TypeOfReturn = typeOfReturn;
	}

	public void setTypeOfTin(String typeOfTin) {
		TypeOfTin = typeOfTin;
	}

	/**
	 * Stored as a String reference without any check.
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * Declared after all the accessors that use it; this is legal in Java because a field's scope
	 * covers the whole class body for methods. As an int it starts at 0.
	 */
	private int Int_Upload_Error_Id;

}
