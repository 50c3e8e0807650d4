/*
 * Describes one entry of SaveOrderSummaryModel's ErrorMessages array: an error code, short and
 * long message text, and an int severity that reads 0 until set.
 */
package com.pelmerex.expresstaxfilings.core;

public class SaveOrderSummaryModelErrorMessages {

	private String ErrorCode;
	private String LongMessage;
	private int SeverityCode;
	private String ShortMessage;

	public String getErrorCode() {
		return this.ErrorCode;
	}

	public String getLongMessage() {
		return this.LongMessage;
	}

	public int getSeverityCode() {
		return this.SeverityCode;
	}

	public String getShortMessage() {
		return this.ShortMessage;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public void setLongMessage(String LongMessage) {
		this.LongMessage = LongMessage;
	}

	public void setSeverityCode(int SeverityCode) {
		this.SeverityCode = SeverityCode;
	}

	public void setShortMessage(String ShortMessage) {
		this.ShortMessage = ShortMessage;
	}
}
