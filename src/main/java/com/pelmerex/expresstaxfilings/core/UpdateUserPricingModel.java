/*
 * Holds a user's pricing update: user id, form and payer id lists as single strings, a package
 * flag and type, the cart id, and an error code or message.
 */
package com.pelmerex.expresstaxfilings.core;

public class UpdateUserPricingModel {

    /**
     * FormIds and PayerIds each hold all ids in one string; this class does not split or validate
     * them, so any separator is decided by whoever sets them.
     */
    private String ErrorCodeORErrorMessage,FormIds,PayerIds,UserId;
    /**
     * IsPackagePricing and PackageType are stored independently; a PackageType can be set while
     * the flag stays false.
     */
    private boolean IsPackagePricing;
    /**
     * Both ints start at 0, so an unset package type or cart id reads as 0.
     */
    private int PackageType,UserShoppingCartId;

    public String getErrorCodeORErrorMessage() {
        return ErrorCodeORErrorMessage;
    }

    public String getFormIds() {
        return FormIds;
    }

    public int getPackageType() {
        return PackageType;
    }

    public String getPayerIds() {
        return PayerIds;
    }

    public String getUserId() {
        return UserId;
    }

    public int getUserShoppingCartId() {
        return UserShoppingCartId;
    }

    public boolean isPackagePricing() {
        return IsPackagePricing;
    }

    public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
        ErrorCodeORErrorMessage = errorCodeORErrorMessage;
    }

    public void setFormIds(String formIds) {
        FormIds = formIds;
    }

    public void setPackagePricing(boolean packagePricing) {
        IsPackagePricing = packagePricing;
    }

    public void setPackageType(int packageType) {
        PackageType = packageType;
    }

    public void setPayerIds(String payerIds) {
        PayerIds = payerIds;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserShoppingCartId(int userShoppingCartId) {
        UserShoppingCartId = userShoppingCartId;
    }
}
