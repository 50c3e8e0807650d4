/*
 * Wraps a status code, an error string and a vector of PayerListModel payer entries. The list
 * stays null until setPayerList stores a vector, and getPayerList returns that same vector.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class PrintCenterPayerList {

	private int Status;
	private String Error;
	private Vector<PayerListModel> PayerList;

	public String getError() {
		return Error;
	}

	public Vector<PayerListModel> getPayerList() {
		return PayerList;
	}

	public int getStatus() {
		return Status;
	}

	public void setError(String error) {
		Error = error;
	}

	public void setPayerList(Vector<PayerListModel> payerList) {
		PayerList = payerList;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
