/*
 * Holds one form record and the context it travels with as a mutable bean: ids for the return,
 * user, device, state and recipient; the B-prefixed entry values; references to nested payer,
 * recipient and state objects; and status and error fields. Every accessor reads or writes a
 * single field directly, with no validation, conversion or cross-field check, so whatever a caller
 * stores comes back unchanged. Fields never set keep Java defaults: null for strings, arrays and
 * nested objects, 0 for ints and false for booleans. No call order is required, and callers may
 * fill and read fields in any sequence.
 */
package com.pelmerex.expresstaxfilings.core;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, and every value must then be supplied through the setters.
 */
public class Form1099BFederalModel
{
    /**
     * ReturnId is an int, so an id that was never set reads back as 0 and cannot be told apart
     * from a stored 0.
     */
    private int ReturnId;

    /**
     * Form1099BCount is stored exactly as given; nothing here derives it from ReturnIdList or any
     * other field, so the count and the stored ids can disagree.
     */
    private int Form1099BCount;

    /**
     * StateId and StateId1, like StateCode and StateCode1, are independent fields with separate
     * accessors; setting one never updates its twin or the B14a/B14b codes.
     */
    private int StateId;

    private String StateCode;

    /**
     * AccessToken and UserId are carried along with the form data; no method in this class reads
     * them.
     */
    private String AccessToken;

    private String UserId;

    private int Form1099BId;

    private int MobileDeviceId;

    private int FilingStatusId;

    private boolean IsFACTAFiling;

    private boolean IsPaid;

    /**
     * TaxYear is a String rather than a number, so no range or format is checked, and a caller
     * comparing years must parse it first.
     */
    private String TaxYear;

    /**
     * RecipientId and RecipientCountryId sit beside RecipientDetails but are not kept in step with
     * it; updating one leaves the other unchanged.
     */
    private int RecipientId;

    private int RecipientCountryId;

    /**
     * RecipientSSN is held apart from anything inside RecipientDetails and is returned exactly as
     * set.
     */
    private String RecipientSSN;

    private String PayerId;

    /**
     * SequenceNumber and PayerId are strings, so leading zeros or non-digit characters survive a
     * round trip, e.g. "007" comes back as "007", not 7.
     */
    private String SequenceNumber;

    private boolean IsSecondTINNot;

    /**
     * ReturnType is an unconstrained int; no constants or checks here limit which values are
     * accepted.
     */
    private int ReturnType;

    private String AccountNumber;

    private String B1aPropertyDescription;

    /**
     * Each date or amount has a paired ...Str field of the same String type with its own setter,
     * so setting B1bAcquiredDate leaves B1bAcquiredDateStr null until it is set separately.
     */
    private String B1bAcquiredDate;

    private String B1bAcquiredDateStr;

    private String B1cSoldDate;

    private String B1cSoldDateStr;

    /**
     * Storing "1500.00" in B1dProceeds leaves B1dProceedsStr untouched, so a reader must know
     * which of the pair the caller filled.
     */
    private String B1dProceeds;

    private String B1dProceedsStr;

    private String B1eOtherBasisCost;

    private String B1eOtherBasisCostStr;

    private String B1fAccruedMarketDiscount;

    private String B1fAccruedMarketDiscountStr;

    private String B1gWashSaleLoss;

    private String B1gWashSaleLossStr;

    /**
     * B2IsShortTerm, B2IsLongTerm and B2IsOrdinary are independent flags; nothing stops several
     * being true at once or all three staying at the default false.
     */
    private boolean B2IsShortTerm;

    private boolean B2IsLongTerm;

    private boolean B2IsOrdinary;

    private boolean B3IsBasisReported;

    private String B4FederalIncomeTax;

    private String B4FederalIncomeTaxStr;

    private boolean B5IsNoncoveredSecurity;

    /**
     * B6IsNetProceeds and B6IsGrossProceeds are likewise independent, so both can be true together
     * if a caller sets them so.
     */
    private boolean B6IsNetProceeds;

    private boolean B6IsGrossProceeds;

    private boolean B7IsLossNotAllowed;

    private String B8ClosedRealizedPL;

    private String B8ClosedRealizedPLStr;

    /**
     * The year in B9OpenUnrealizedPL2016 and B10OpenUnrealizedPL2017 is only part of the name; no
     * logic here ties either field to TaxYear.
     */
    private String B9OpenUnrealizedPL2016;

    private String B9OpenUnrealizedPL2016Str;

    private String B10OpenUnrealizedPL2017;

    private String B10OpenUnrealizedPL2017Str;

    private String B11AggregatePL;

    private String B11AggregatePLStr;

    private boolean B12IsCollectiblesProceeds;

    private String B13Bartering;

    private String StateCode1;

    /**
     * The a and b slots (B14a/B15a/B16a and B14b/B15b/B16b) are two parallel sets of state code,
     * id and tax strings; nothing orders them, requires the a set before the b set, or checks
     * either.
     */
    private String B14aStateCode;

    private String B15aStateIdNunber;

    private String B16aStateTax;

    private int StateId1;

    private String B14bStateCode;

    private String B15bStateIdNunber;

    private String B16bStateTax;

    /**
     * CUSIPNumber, CorrectionType and Form8949Code are free-form strings with no length or format
     * check.
     */
    private String CUSIPNumber;

    private String CorrectionType;

    private String Form8949Code;

    /**
     * The three nested fields hold object references; their getters return the same object, so a
     * caller that changes it changes what this model holds.
     */
    private RecipientListModel RecipientDetails;

    private PayerListModel PayerDetails;

    private Form1099BFederalModelStateDetails StateDetails;

    public String getAccessToken()
    {
        return AccessToken;
    }

    public String getAccountNumber()
    {
        return AccountNumber;
    }

    public String getB10OpenUnrealizedPL2017()
    {
        return B10OpenUnrealizedPL2017;
    }

    public String getB10OpenUnrealizedPL2017Str()
    {
        return B10OpenUnrealizedPL2017Str;
    }

    public String getB11AggregatePL()
    {
        return B11AggregatePL;
    }

    public String getB11AggregatePLStr()
    {
        return B11AggregatePLStr;
    }

    public String getB13Bartering()
    {
        return B13Bartering;
    }

    public String getB14aStateCode()
    {
        return B14aStateCode;
    }

    public String getB14bStateCode()
    {
        return B14bStateCode;
    }

    public String getB15aStateIdNunber()
    {
        return B15aStateIdNunber;
    }

    public String getB15bStateIdNunber()
    {
        return B15bStateIdNunber;
    }

    public String getB16aStateTax()
    {
        return B16aStateTax;
    }

    public String getB16bStateTax()
    {
        return B16bStateTax;
    }

    public String getB1aPropertyDescription()
    {
        return B1aPropertyDescription;
    }

    public String getB1bAcquiredDate()
    {
        return B1bAcquiredDate;
    }

    public String getB1bAcquiredDateStr()
    {
        return B1bAcquiredDateStr;
    }

    public String getB1cSoldDate()
    {
        return B1cSoldDate;
    }

    public String getB1cSoldDateStr()
    {
        return B1cSoldDateStr;
    }

    public String getB1dProceeds()
    {
        return B1dProceeds;
    }

    public String getB1dProceedsStr()
    {
        return B1dProceedsStr;
    }

    public String getB1eOtherBasisCost()
    {
        return B1eOtherBasisCost;
    }

    public String getB1eOtherBasisCostStr()
    {
        return B1eOtherBasisCostStr;
    }

    public String getB1fAccruedMarketDiscount()
    {
        return B1fAccruedMarketDiscount;
    }

    public String getB1fAccruedMarketDiscountStr()
    {
        return B1fAccruedMarketDiscountStr;
    }

    public String getB1gWashSaleLoss()
    {
        return B1gWashSaleLoss;
    }

    public String getB1gWashSaleLossStr()
    {
        return B1gWashSaleLossStr;
    }

    public String getB4FederalIncomeTax()
    {
        return B4FederalIncomeTax;
    }

    public String getB4FederalIncomeTaxStr()
    {
        return B4FederalIncomeTaxStr;
    }

    public String getB8ClosedRealizedPL()
    {
        return B8ClosedRealizedPL;
    }

    public String getB8ClosedRealizedPLStr()
    {
        return B8ClosedRealizedPLStr;
    }

    public String getB9OpenUnrealizedPL2016()
    {
        return B9OpenUnrealizedPL2016;
    }

    public String getB9OpenUnrealizedPL2016Str()
    {
        return B9OpenUnrealizedPL2016Str;
    }

    public String getCUSIPNumber()
    {
        return CUSIPNumber;
    }

    public String getCorrectionType()
    {
        return CorrectionType;
    }

    public String getForm8949Code()
    {
        return Form8949Code;
    }

    /**
     * Returns the stored reference itself, so null comes back until setPayerDetails has been
     * called.
     */
    public PayerListModel getPayerDetails()
    {
        return PayerDetails;
    }

    public RecipientListModel getRecipientDetails()
    {
        return RecipientDetails;
    }

    public Form1099BFederalModelStateDetails getStateDetails()
    {
        return StateDetails;
    }

    public String getStateCode1()
    {
        return StateCode1;
    }

    public int getStateId1()
    {
        return StateId1;
    }

    public String getUserId()
    {
        return UserId;
    }

    public boolean isB12IsCollectiblesProceeds()
    {
        return B12IsCollectiblesProceeds;
    }

    public boolean isB2IsLongTerm()
    {
        return B2IsLongTerm;
    }

    public boolean isB2IsOrdinary()
    {
        return B2IsOrdinary;
    }

    public boolean isB2IsShortTerm()
    {
        return B2IsShortTerm;
    }

    public boolean isB3IsBasisReported()
    {
        return B3IsBasisReported;
    }

    public boolean isB5IsNoncoveredSecurity()
    {
        return B5IsNoncoveredSecurity;
    }

    public boolean isB6IsGrossProceeds()
    {
        return B6IsGrossProceeds;
    }

    public boolean isB6IsNetProceeds()
    {
        return B6IsNetProceeds;
    }

    public boolean isB7IsLossNotAllowed()
    {
        return B7IsLossNotAllowed;
    }

    /**
     * The boolean accessors drop the Is of the field name, e.g. isPaid and setPaid for IsPaid, so
     * JavaBeans introspection reports properties named paid and FACTAFiling rather than the field
     * names.
     */
    public boolean isFACTAFiling()
    {
        return IsFACTAFiling;
    }

    public boolean isPaid()
    {
        return IsPaid;
    }

    public boolean isSecondTINNot()
    {
        return IsSecondTINNot;
    }

    public void setAccessToken(String AccessToken)
    {
        this.AccessToken = AccessToken;
    }

    public void setAccountNumber(String AccountNumber)
    {
        this.AccountNumber = AccountNumber;
    }

    public void setB10OpenUnrealizedPL2017(String B10OpenUnrealizedPL2017)
    {
        this.B10OpenUnrealizedPL2017 = B10OpenUnrealizedPL2017;
    }

    public void setB10OpenUnrealizedPL2017Str(String B10OpenUnrealizedPL2017Str)
    {
        this.B10OpenUnrealizedPL2017Str = B10OpenUnrealizedPL2017Str;
    }

    public void setB11AggregatePL(String B11AggregatePL)
    {
        this.B11AggregatePL = B11AggregatePL;
    }

    public void setB11AggregatePLStr(String B11AggregatePLStr)
    {
        this.B11AggregatePLStr = B11AggregatePLStr;
    }

    public void setB12IsCollectiblesProceeds(boolean B12IsCollectiblesProceeds)
    {
        this.B12IsCollectiblesProceeds = B12IsCollectiblesProceeds;
    }

    public void setB13Bartering(String B13Bartering)
    {
        this.B13Bartering = B13Bartering;
    }

    public void setB14aStateCode(String B14aStateCode)
    {
        this.B14aStateCode = B14aStateCode;
    }

    public void setB14bStateCode(String B14bStateCode)
    {
        this.B14bStateCode = B14bStateCode;
    }

    public void setB15aStateIdNunber(String B15aStateIdNunber)
    {
        this.B15aStateIdNunber = B15aStateIdNunber;
    }

    public void setB15bStateIdNunber(String B15bStateIdNunber)
    {
        this.B15bStateIdNunber = B15bStateIdNunber;
    }

    public void setB16aStateTax(String B16aStateTax)
    {
        this.B16aStateTax = B16aStateTax;
    }

    public void setB16bStateTax(String B16bStateTax)
    {
        this.B16bStateTax = B16bStateTax;
    }

    public void setB1aPropertyDescription(String B1aPropertyDescription)
    {
        this.B1aPropertyDescription = B1aPropertyDescription;
    }

    public void setB1bAcquiredDate(String B1bAcquiredDate)
    {
        this.B1bAcquiredDate = B1bAcquiredDate;
    }

    public void setB1bAcquiredDateStr(String B1bAcquiredDateStr)
    {
        this.B1bAcquiredDateStr = B1bAcquiredDateStr;
    }

    public void setB1cSoldDate(String B1cSoldDate)
    {
        this.B1cSoldDate = B1cSoldDate;
    }

    public void setB1cSoldDateStr(String B1cSoldDateStr)
    {
        this.B1cSoldDateStr = B1cSoldDateStr;
    }

    public void setB1dProceeds(String B1dProceeds)
    {
        this.B1dProceeds = B1dProceeds;
    }

    public void setB1dProceedsStr(String B1dProceedsStr)
    {
        this.B1dProceedsStr = B1dProceedsStr;
    }

    public void setB1eOtherBasisCost(String B1eOtherBasisCost)
    {
        this.B1eOtherBasisCost = B1eOtherBasisCost;
    }

    public void setB1eOtherBasisCostStr(String B1eOtherBasisCostStr)
    {
        this.B1eOtherBasisCostStr = B1eOtherBasisCostStr;
    }

    public void setB1fAccruedMarketDiscount(String B1fAccruedMarketDiscount)
    {
        this.B1fAccruedMarketDiscount = B1fAccruedMarketDiscount;
    }

    public void setB1fAccruedMarketDiscountStr(String B1fAccruedMarketDiscountStr)
    {
        this.B1fAccruedMarketDiscountStr = B1fAccruedMarketDiscountStr;
    }

    public void setB1gWashSaleLoss(String B1gWashSaleLoss)
    {
        this.B1gWashSaleLoss = B1gWashSaleLoss;
    }

    public void setB1gWashSaleLossStr(String B1gWashSaleLossStr)
    {
        this.B1gWashSaleLossStr = B1gWashSaleLossStr;
    }

    public void setB2IsLongTerm(boolean B2IsLongTerm)
    {
        this.B2IsLongTerm = B2IsLongTerm;
    }

    public void setB2IsOrdinary(boolean B2IsOrdinary)
    {
        this.B2IsOrdinary = B2IsOrdinary;
    }

    public void setB2IsShortTerm(boolean B2IsShortTerm)
    {
        this.B2IsShortTerm = B2IsShortTerm;
    }

    public void setB3IsBasisReported(boolean B3IsBasisReported)
    {
        this.B3IsBasisReported = B3IsBasisReported;
    }

    public void setB4FederalIncomeTax(String B4FederalIncomeTax)
    {
        this.B4FederalIncomeTax = B4FederalIncomeTax;
    }

    public void setB4FederalIncomeTaxStr(String B4FederalIncomeTaxStr)
    {
        this.B4FederalIncomeTaxStr = B4FederalIncomeTaxStr;
    }

    public void setB5IsNoncoveredSecurity(boolean B5IsNoncoveredSecurity)
    {
        this.B5IsNoncoveredSecurity = B5IsNoncoveredSecurity;
    }

    public void setB6IsGrossProceeds(boolean B6IsGrossProceeds)
    {
        this.B6IsGrossProceeds = B6IsGrossProceeds;
    }

    public void setB6IsNetProceeds(boolean B6IsNetProceeds)
    {
        this.B6IsNetProceeds = B6IsNetProceeds;
    }

    public void setB7IsLossNotAllowed(boolean B7IsLossNotAllowed)
    {
        this.B7IsLossNotAllowed = B7IsLossNotAllowed;
    }

    public void setB8ClosedRealizedPL(String B8ClosedRealizedPL)
    {
        this.B8ClosedRealizedPL = B8ClosedRealizedPL;
    }

    public void setB8ClosedRealizedPLStr(String B8ClosedRealizedPLStr)
    {
        this.B8ClosedRealizedPLStr = B8ClosedRealizedPLStr;
    }

    public void setB9OpenUnrealizedPL2016(String B9OpenUnrealizedPL2016)
    {
        this.B9OpenUnrealizedPL2016 = B9OpenUnrealizedPL2016;
    }

    public void setB9OpenUnrealizedPL2016Str(String B9OpenUnrealizedPL2016Str)
    {
        this.B9OpenUnrealizedPL2016Str = B9OpenUnrealizedPL2016Str;
    }

    public void setCUSIPNumber(String CUSIPNumber)
    {
        this.CUSIPNumber = CUSIPNumber;
    }

    public void setCorrectionType(String CorrectionType)
    {
        this.CorrectionType = CorrectionType;
    }

    public void setForm8949Code(String Form8949Code)
    {
        this.Form8949Code = Form8949Code;
    }

    public void setPayerDetails(PayerListModel PayerDetails)
    {
        this.PayerDetails = PayerDetails;
    }

    public void setRecipientDetails(RecipientListModel RecipientDetails)
    {
        this.RecipientDetails = RecipientDetails;
    }

    public void setStateDetails(Form1099BFederalModelStateDetails StateDetails)
    {
        this.StateDetails = StateDetails;
    }

    public void setStateCode1(String StateCode1)
    {
        this.StateCode1 = StateCode1;
    }

    public void setStateId1(int StateId1)
    {
        this.StateId1 = StateId1;
    }

    public void setUserId(String UserId)
    {
        this.UserId = UserId;
    }

    public void setFACTAFiling(boolean IsFACTAFiling)
    {
        this.IsFACTAFiling = IsFACTAFiling;
    }

    public void setPaid(boolean IsPaid)
    {
        this.IsPaid = IsPaid;
    }

    public void setSecondTINNot(boolean IsSecondTINNot)
    {
        this.IsSecondTINNot = IsSecondTINNot;
    }

    public String getSequenceNumber()
    {
        return SequenceNumber;
    }

    public void setSequenceNumber(String SequenceNumber)
    {
        this.SequenceNumber = SequenceNumber;
    }

    public String getPayerId()
    {
        return PayerId;
    }

    public void setPayerId(String PayerId)
    {
        this.PayerId = PayerId;
    }

    public int getRecipientCountryId()
    {
        return RecipientCountryId;
    }

    public void setRecipientCountryId(int RecipientCountryId)
    {
        this.RecipientCountryId = RecipientCountryId;
    }

    public int getRecipientId()
    {
        return RecipientId;
    }

    public void setRecipientId(int RecipientId)
    {
        this.RecipientId = RecipientId;
    }

    public String getTaxYear()
    {
        return TaxYear;
    }

    public void setTaxYear(String TaxYear)
    {
        this.TaxYear = TaxYear;
    }

    public int getMobileDeviceId()
    {
        return MobileDeviceId;
    }

    public void setMobileDeviceId(int MobileDeviceId)
    {
        this.MobileDeviceId = MobileDeviceId;
    }

    public int getStateId()
    {
        return StateId;
    }

    public void setStateId(int StateId)
    {
        this.StateId = StateId;
    }

    public int getReturnId()
    {
        return ReturnId;
    }

    /**
     * From here on setter parameters are lower camel case, so the bare field name on the left is
     * unambiguous; if a parameter were renamed to match its field, the assignment would need this.
     * or it would only assign the parameter to itself.
     */
    public void setReturnId(int returnId)
    {
        ReturnId = returnId;
    }

    public int getFilingStatusId()
    {
        return FilingStatusId;
    }

    public void setFilingStatusId(int filingStatusId)
    {
        FilingStatusId = filingStatusId;
    }

    public int getForm1099BId()
    {
        return Form1099BId;
    }

    public void setForm1099BId(int form1099BId)
    {
        Form1099BId = form1099BId;
    }

    public String getStateCode()
    {
        return StateCode;
    }

    public void setStateCode(String stateCode)
    {
        StateCode = stateCode;
    }

    public int getReturnType()
    {
        return ReturnType;
    }

    public void setReturnType(int returnType)
    {
        ReturnType = returnType;
    }

    public int getForm1099BCount()
    {
        return Form1099BCount;
    }

    /**
     * Accepts any int, including negatives, without checking it against the length of
     * ReturnIdList.
     */
    public void setForm1099BCount(int Form1099BCount)
    {
        this.Form1099BCount = Form1099BCount;
    }

    public String getRecipientSSN()
    {
        return RecipientSSN;
    }

    public void setRecipientSSN(String RecipientSSN)
    {
        this.RecipientSSN = RecipientSSN;
    }

    /**
     * BatchNumber and the other fields read from here on are declared at the end of the class;
     * methods may use fields declared later, so their position has no effect.
     */
    public String getBatchNumber()
    {
        return BatchNumber;
    }

    public void setBatchNumber(String batchNumber)
    {
        BatchNumber = batchNumber;
    }

    /**
     * Status is an int with no defined set of values here, and 0 is both the default and a
     * storable value.
     */
    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public int getFormId()
    {
        return FormId;
    }

    public void setFormId(int formId)
    {
        FormId = formId;
    }

    public int getExpressExcelUploadId()
    {
        return ExpressExcelUploadId;
    }

    public void setExpressExcelUploadId(int expressExcelUploadId)
    {
        ExpressExcelUploadId = expressExcelUploadId;
    }

    /**
     * IsPayerHavingUnsubmitted1099B is never computed here; it only reports what a caller stored
     * and is false until set.
     */
    public boolean isPayerHavingUnsubmitted1099B()
    {
        return IsPayerHavingUnsubmitted1099B;
    }

    public void setPayerHavingUnsubmitted1099B(boolean payerHavingUnsubmitted1099B)
    {
        IsPayerHavingUnsubmitted1099B = payerHavingUnsubmitted1099B;
    }

    /**
     * Returns the array the model holds, so writing into the returned array changes the stored
     * ReturnIdList; it is null until set.
     */
    public int[] getReturnIdList()
    {
        return ReturnIdList;
    }

    /**
     * Stores the caller's array reference without copying, so later changes the caller makes to
     * that array also show up here.
     */
    public void setReturnIdList(int[] returnIdList)
    {
        ReturnIdList = returnIdList;
    }

    /**
     * FormIds is a single String alongside the int FormId and the int[] ReturnIdList; no parsing
     * links it to either.
     */
    public String getFormIds()
    {
        return FormIds;
    }

    public void setFormIds(String formIds)
    {
        FormIds = formIds;
    }

    /**
     * ErrorMessage and Error are separate strings; setting one neither fills nor clears the other.
     */
    public String getErrorMessage()
    {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        ErrorMessage = errorMessage;
    }

    public String getError()
    {
        return Error;
    }

    public void setError(String error)
    {
        Error = error;
    }

    private String ErrorMessage;

    private boolean IsPayerHavingUnsubmitted1099B;

    private int[] ReturnIdList;

    private String FormIds;

    private String BatchNumber;

    private int ExpressExcelUploadId;

    private int Status;

    private int FormId;

    private String Error;

}
