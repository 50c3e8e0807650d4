package com.pelmerex.expresstaxfilings.core;

public class CheckReturnsAvailableForPayer {
	private boolean Is1099Available;
	private boolean IsW2Available;
	private boolean IsACAAvailable;
	private String ErrorCodeORErrorMessage;
	/**
	 * Get error code or error message.
	 * @return ErrorCodeORErrorMessage
	 */
	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}
	/**
	 * Get is1099 available.
	 * @return Is1099Available
	 */
	public boolean is1099Available() {
		return Is1099Available;
	}
	/**
	 * Get isaca available.
	 * @return IsACAAvailable
	 */
	public boolean isACAAvailable() {
		return IsACAAvailable;
	}
	/**
	 * Get isw2 available.
	 * @return IsW2Available
	 */
	public boolean isW2Available() {
		return IsW2Available;
	}
	/**
	 * Set is aca available.
	 * @param isACAAvailable IsACAAvailable
	 */
	public void setACAAvailable(boolean isACAAvailable) {
		IsACAAvailable = isACAAvailable;
	}
	/**
	 * Set error code or error message.
	 * @param errorCodeORErrorMessage ErrorCodeORErrorMessage
	 */
	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}
	/**
	 * Set is1099 available.
	 * @param is1099Available Is1099Available
	 */
	public void setIs1099Available(boolean is1099Available) {
		Is1099Available = is1099Available;
	}
	/**
	 * Set isw2 available.
	 * @param isW2Available IsW2Available
	 */
	public void setW2Available(boolean isW2Available) {
		IsW2Available = isW2Available;
	}
}
