/*
 * Holds a user id, status, error and access token, plus two independent flags named for 1099 and
 * W2 availability. Both flags start false and change only through their setters.
 */
package com.pelmerex.expresstaxfilings.core;

public class PrintSummaryModel {

	private String UserId;
	private int Status;
	private String Error;
	private String AccessToken;
	private boolean Is1099Available;
	private boolean IsW2Available;

	public String getAccessToken() {
		return AccessToken;
	}

	public String getError() {
		return Error;
	}

	public int getStatus() {
		return Status;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean is1099Available() {
		return Is1099Available;
	}

	public boolean isW2Available() {
		return IsW2Available;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setError(String error) {
		Error = error;
	}

	/**
	 * The setter names differ in shape: setIs1099Available pairs with is1099Available, while
	 * setW2Available pairs with isW2Available.
	 */
	public void setIs1099Available(boolean is1099Available) {
		Is1099Available = is1099Available;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setW2Available(boolean w2Available) {
		IsW2Available = w2Available;
	}

}
