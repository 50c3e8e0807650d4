/*
 * Holds a user's social sign-in link data: ids, user and token strings, status values and one flag
 * for each provider.
 */
package com.pelmerex.expresstaxfilings.core;

public class UpdateUserFacebookAndGoogleModel {
    /**
     * Fields have default (package) access, so code in the same package can read and write them
     * directly, bypassing the accessors. Status is a String here, not an int or boolean.
     */
    String APIStatusType, AccessToken, ErrorCodeORErrorMessage,
    FacebookId, GoogleId, Status, UserId;
    /**
     * The flags are independent of the ids; nothing sets IsFacebookUser when FacebookId is set, or
     * clears it when the id is null.
     */
    boolean IsFacebookUser, IsGoogleUser;

    public String getAPIStatusType() {
        return APIStatusType;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public String getErrorCodeORErrorMessage() {
        return ErrorCodeORErrorMessage;
    }

    public String getFacebookId() {
        return FacebookId;
    }

    public String getGoogleId() {
        return GoogleId;
    }

    public String getStatus() {
        return Status;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isFacebookUser() {
        return IsFacebookUser;
    }

    public boolean isGoogleUser() {
        return IsGoogleUser;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the assignment to reach the
     * field.
     */
    public void setAPIStatusType(String APIStatusType) {
        this.APIStatusType = APIStatusType;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
        ErrorCodeORErrorMessage = errorCodeORErrorMessage;
    }

    public void setFacebookId(String facebookId) {
        FacebookId = facebookId;
    }

    public void setFacebookUser(boolean facebookUser) {
        IsFacebookUser = facebookUser;
    }

    public void setGoogleId(String googleId) {
        GoogleId = googleId;
    }

    public void setGoogleUser(boolean googleUser) {
        IsGoogleUser = googleUser;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
