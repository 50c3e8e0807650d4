/*
 * Holds an email address and an error code or message string, both null until set.
 */
package com.pelmerex.expresstaxfilings.core;

public class UserDetailsByEmailAddressModel {
    String EmailAddress,ErrorCodeORErrorMessage;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getErrorCodeORErrorMessage() {
        return ErrorCodeORErrorMessage;
    }
    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
        ErrorCodeORErrorMessage = errorCodeORErrorMessage;
    }
}
