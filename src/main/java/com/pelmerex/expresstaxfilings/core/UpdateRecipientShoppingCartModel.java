/*
 * Holds the outcome of a recipient cart update: a boolean status, an error code or message string
 * and several ids. Unset ids read as 0.
 */
package com.pelmerex.expresstaxfilings.core;

public class UpdateRecipientShoppingCartModel {

    /**
     * Status here is a boolean, unlike the int or String Status fields in the other models.
     */
    private boolean Status;
    private String ErrorCodeORErrorMessage;
    /**
     * These int ids start at 0, so 0 also means "never set".
     */
    private int FormGroup,ReturnId,ShoppingCartId;
    /**
     * PayerId is a String, while the other ids in this class are ints.
     */
    private String PayerId;

    public String getErrorCodeORErrorMessage() {
        return ErrorCodeORErrorMessage;
    }

    public int getFormGroup() {
        return FormGroup;
    }

    public String getPayerId() {
        return PayerId;
    }

    public int getReturnId() {
        return ReturnId;
    }

    public int getShoppingCartId() {
        return ShoppingCartId;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
        ErrorCodeORErrorMessage = errorCodeORErrorMessage;
    }

    public void setFormGroup(int formGroup) {
        FormGroup = formGroup;
    }

    public void setPayerId(String payerId) {
        PayerId = payerId;
    }

    public void setReturnId(int returnId) {
        ReturnId = returnId;
    }

    public void setShoppingCartId(int shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
