/*
 * Carries one credit record as a mutable bean: amounts as doubles, several Strings and int ids,
 * and two boolean flags, each reached through a plain getter and setter. Nothing is derived or
 * validated, so Amount, CreditAmount and DebitAmount are independent values that a caller must
 * fill consistently. Fields that were never set read as 0, 0.0, false or null.
 */
package com.pelmerex.expresstaxfilings.core;

public class SaveOrderSummaryModelUserCredits {
    /**
     * Amount has no computed relation to CreditAmount or DebitAmount; setting CreditAmount to 50.0
     * leaves Amount at 0.0 until setAmount is called.
     */
    private double Amount;
    /**
     * Kept as text with no parsing or format check, so any string, or null, round-trips unchanged.
     */
    private String Date;
    private String Source;
    private String SourceName;
    private String Typeofcredit;
    private boolean IsFederalPricing;
    private boolean IsPackagePricing;
    private String Description;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    /**
     * The getter drops the Is prefix of IsFederalPricing; both pricing flags default to false.
     */
    public boolean isFederalPricing() {
        return IsFederalPricing;
    }

    public void setFederalPricing(boolean federalPricing) {
        IsFederalPricing = federalPricing;
    }

    public boolean isPackagePricing() {
        return IsPackagePricing;
    }

    public void setPackagePricing(boolean packagePricing) {
        IsPackagePricing = packagePricing;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTypeofcredit() {
        return Typeofcredit;
    }

    public void setTypeofcredit(String typeofcredit) {
        Typeofcredit = typeofcredit;
    }

    public int getPackageType() {
        return PackageType;
    }

    public void setPackageType(int packageType) {
        PackageType = packageType;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    /**
     * These fields are declared below their accessors, which Java allows; their position has no
     * effect on behaviour.
     */
    private int PackageType;
    private int OrderId;

    public int getOrderDetailsId() {
        return OrderDetailsId;
    }

    public void setOrderDetailsId(int orderDetailsId) {
        OrderDetailsId = orderDetailsId;
    }

    private int OrderDetailsId;

    private String SourceUserId;

    public String getSourceUserId() {
        return SourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        SourceUserId = sourceUserId;
    }

    public int getSKUId() {
        return SKUId;
    }

    /**
     * this. is required because the parameter shadows the field; without it the field would stay
     * 0.
     */
    public void setSKUId(int SKUId) {
        this.SKUId = SKUId;
    }

    private int SKUId;
    private String PayerId;

    public String getPayerId() {
        return PayerId;
    }

    public void setPayerId(String payerId) {
        PayerId = payerId;
    }

    /**
     * Reads 0 when the record is built without calling setUserCreditId.
     */
    public int getUserCreditId() {
        return UserCreditId;
    }

    public void setUserCreditId(int userCreditId) {
        UserCreditId = userCreditId;
    }

    private int UserCreditId;

    public int getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(int discountId) {
        DiscountId = discountId;
    }

    private int DiscountId;

    public double getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    private double CreditAmount;

    public double getDebitAmount() {
        return DebitAmount;
    }

    public void setDebitAmount(double debitAmount) {
        DebitAmount = debitAmount;
    }

    private double DebitAmount;


}
