/*
 * Holds one order header as a mutable bean of ints, doubles, booleans and Strings, each field
 * reached through a getter (is... for booleans) and a setter. No method computes, validates or
 * cross-checks anything: each getter returns the stored field and each setter overwrites it.
 * Related amounts and counts therefore stay consistent only if the caller sets them together.
 * Accessors may be called in any order, and a field that was never set reads as its Java default
 * of 0, 0.0, false or null.
 */
package com.pelmerex.expresstaxfilings.core;

public class SaveOrderSummaryModelOrderHeader {

    /**
     * Field names start with a capital letter, and the boolean fields keep an Is prefix that their
     * accessors drop, so isFormCreditApplied reads IsFormCreditApplied. Renaming a field changes
     * what any field-name-based mapping sees, while the accessor names stay the same.
     */
    private int Quantity;
    private int DiscountId;
    private int StateCount;
    private String CardNumber;
    private String AuthCode;
    private int UserShoppingCartId;
    private String FormName;
    private boolean IsPrepayPackageCreditApplied;
    private boolean IsPrepayFederalCreditApplied;
    /**
     * Total is stored, never computed; for example, setting Quantity to 3 and Mail_Price to 2.5
     * leaves Total at whatever setTotal last received, or 0.0.
     */
    private double Total;
    private boolean IsPackagePricing;
    private int OrderId;
    private double Mail_Price;
    /**
     * UsedCredits and UsedStateCredit are whole-number ints, while AppliedCreditAmount and
     * TotalPrepaidCreditAmount are doubles; the class keeps no link between the counts and the
     * amounts.
     */
    private int UsedCredits;
    private boolean IsPrepayStateCredit;

    /**
     * Reads Correction_Price, which is declared further down; Java lets a method use a field
     * declared later in the class, so the field's position does not change behaviour.
     */
    public double getCorrection_Price() {
        return Correction_Price;
    }

    public void setCorrection_Price(double correction_Price) {
        Correction_Price = correction_Price;
    }

    private boolean IsMailCreditApplied;
    private int SkuId;
    private boolean IsStateCreditApplied;
    private String IPAddress;
    private int FederalCount;
    private double Correction_Price;
    private double TotalPrepaidCreditAmount;
    private double OrderAmount;
    /**
     * PreviousOrderAmount sits beside OrderAmount with no relation enforced; setting one never
     * changes the other.
     */
    private double PreviousOrderAmount;
    private boolean IsOrder8809;
    private int PostalCount;
    private int PackageType;
    /**
     * PaidTime and ExpDate are plain Strings, so no date format is checked and any value,
     * including null, comes back unchanged.
     */
    private String PaidTime;
    private double AppliedCreditAmount;
    private String ExpDate;
    private double DiscountAmount;
    private boolean IsFormCreditApplied;
    private int UsedStateCredit;

    public double getAppliedCreditAmount() {
        return AppliedCreditAmount;
    }

    public void setAppliedCreditAmount(double appliedCreditAmount) {
        AppliedCreditAmount = appliedCreditAmount;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public int getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(int discountId) {
        DiscountId = discountId;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public int getFederalCount() {
        return FederalCount;
    }

    public void setFederalCount(int federalCount) {
        FederalCount = federalCount;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * this. is required because the parameter has the same name as the field; without it the
     * assignment would only rewrite the parameter and the field would stay null.
     */
    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    /**
     * Returns false until setFormCreditApplied(true) runs; no other setter changes this flag.
     */
    public boolean isFormCreditApplied() {
        return IsFormCreditApplied;
    }

    public void setFormCreditApplied(boolean formCreditApplied) {
        IsFormCreditApplied = formCreditApplied;
    }

    public boolean isMailCreditApplied() {
        return IsMailCreditApplied;
    }

    public void setMailCreditApplied(boolean mailCreditApplied) {
        IsMailCreditApplied = mailCreditApplied;
    }

    public boolean isOrder8809() {
        return IsOrder8809;
    }

    public void setOrder8809(boolean order8809) {
        IsOrder8809 = order8809;
    }

    public boolean isPackagePricing() {
        return IsPackagePricing;
    }

    public void setPackagePricing(boolean packagePricing) {
        IsPackagePricing = packagePricing;
    }

    public boolean isPrepayFederalCreditApplied() {
        return IsPrepayFederalCreditApplied;
    }

    public void setPrepayFederalCreditApplied(boolean prepayFederalCreditApplied) {
        IsPrepayFederalCreditApplied = prepayFederalCreditApplied;
    }

    public boolean isPrepayPackageCreditApplied() {
        return IsPrepayPackageCreditApplied;
    }

    public void setPrepayPackageCreditApplied(boolean prepayPackageCreditApplied) {
        IsPrepayPackageCreditApplied = prepayPackageCreditApplied;
    }

    public boolean isPrepayStateCredit() {
        return IsPrepayStateCredit;
    }

    public void setPrepayStateCredit(boolean prepayStateCredit) {
        IsPrepayStateCredit = prepayStateCredit;
    }

    public boolean isProcessed() {
        return IsProcessed;
    }

    public void setProcessed(boolean processed) {
        IsProcessed = processed;
    }

    /**
     * IsProcessed is declared after the methods that use it, which Java allows; like the other
     * booleans it starts false.
     */
    private boolean IsProcessed;

    public boolean isStateCreditApplied() {
        return IsStateCreditApplied;
    }

    public void setStateCreditApplied(boolean stateCreditApplied) {
        IsStateCreditApplied = stateCreditApplied;
    }

    public double getMail_Price() {
        return Mail_Price;
    }

    public void setMail_Price(double mail_Price) {
        Mail_Price = mail_Price;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        OrderAmount = orderAmount;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    /**
     * Returns null until setOrderNumber runs; string concatenation would then produce the text
     * "null", so callers building text from it should expect that case.
     */
    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    /**
     * OrderNumber is a String kept separately from the int OrderId; setting one leaves the other
     * unchanged.
     */
    private String OrderNumber;

    public int getPackageType() {
        return PackageType;
    }

    public void setPackageType(int packageType) {
        PackageType = packageType;
    }

    public String getPaidTime() {
        return PaidTime;
    }

    public void setPaidTime(String paidTime) {
        PaidTime = paidTime;
    }

    public int getPostalCount() {
        return PostalCount;
    }

    public void setPostalCount(int postalCount) {
        PostalCount = postalCount;
    }

    public double getPreviousOrderAmount() {
        return PreviousOrderAmount;
    }

    public void setPreviousOrderAmount(double previousOrderAmount) {
        PreviousOrderAmount = previousOrderAmount;
    }

    public int getQuantity() {
        return Quantity;
    }

    /**
     * Accepts any int, including zero or negative values; no bound is enforced here.
     */
    public void setQuantity(int quantity) {
        Quantity = quantity;
    }


    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int skuId) {
        SkuId = skuId;
    }

    public int getStateCount() {
        return StateCount;
    }

    public void setStateCount(int stateCount) {
        StateCount = stateCount;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public double getTotalPrepaidCreditAmount() {
        return TotalPrepaidCreditAmount;
    }

    public void setTotalPrepaidCreditAmount(double totalPrepaidCreditAmount) {
        TotalPrepaidCreditAmount = totalPrepaidCreditAmount;
    }

    public int getUsedCredits() {
        return UsedCredits;
    }

    public void setUsedCredits(int usedCredits) {
        UsedCredits = usedCredits;
    }

    public int getUsedStateCredit() {
        return UsedStateCredit;
    }

    public void setUsedStateCredit(int usedStateCredit) {
        UsedStateCredit = usedStateCredit;
    }

    public int getUserShoppingCartId() {
        return UserShoppingCartId;
    }

    public void setUserShoppingCartId(int userShoppingCartId) {
        UserShoppingCartId = userShoppingCartId;
    }
}
