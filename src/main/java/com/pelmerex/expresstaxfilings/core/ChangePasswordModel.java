package com.pelmerex.expresstaxfilings.core;

public class ChangePasswordModel {
	private String OldPassword;
	private String NewPassword;
	private String Status;
	private String Error;
	private String ErrorCodeORErrorMessage;
	private String UserId;

	/**
	 * Get error.
	 * @return Error
	 */
	public String getError() {
		return Error;
	}
	/**
	 * Get error code or error message.
	 * @return ErrorCodeORErrorMessage
	 */
	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}
	/**
	 * Get new password.
	 * @return NewPassword
	 */
	public String getNewPassword() {
		return NewPassword;
	}
	/**
	 * Get old password.
	 * @return OldPassword
	 */
	public String getOldPassword() {
		return OldPassword;
	}
	/**
	 * Get status.
	 * @return Status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * Get user id.
	 * @return UserId
	 */
	public String getUserId() {
		return UserId;
	}
	/**
	 * Set error.
	 * @param error Error
	 */
	public void setError(String error) {
		Error = error;
	}
	/**
	 * Set error code or error message.
	 * @param errorCodeORErrorMessage ErrorCodeORErrorMessage
	 */
	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}
	/**
	 * Set new password.
	 * @param newPassword NewPassword
	 */
	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}
	/**
	 * Set old password.
	 * @param oldPassword OldPassword
	 */
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}
	/**
	 * Set status.
	 * @param status Status
	 */
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * Set user id.
	 * @param userId UserId
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
}
