/*
 * Holds one 1099-B record's payer and recipient identity, two fixed state-tax slots and a list of
 * per-state entries, all as plain mutable properties. Each getter returns its field as stored.
 * Each setter overwrites its field with no validation, copying or cross-field check, so callers
 * can set values in any order and read them back unchanged.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class Form1099BFederalModelStateDetails {
	  /**
	   * Numeric identifiers default to 0 until set, so a zero here cannot be told apart from an id
	   * that was never assigned.
	   */
	  private int Form1099BId;
	  private int ReturnId;
	  private String PayerId;
	  private String PayerName;
	  private String PayerTIN;
	  /**
	   * Defaults to false. Its accessors are isPayerEIN and setPayerEIN, so bean-style tools see
	   * it as the property payerEIN.
	   */
	  private boolean IsPayerEIN;
	  private String RecipientName;
	  private String RecipientTIN;
	  private boolean IsRecipientEIN;
	   
	  /**
	   * The a and b groups each hold one state entry directly: a state code, a state id number and
	   * a tax amount. This allows at most two entries without the list. Tax amounts are doubles
	   * that read 0.0 when unset.
	   */
	  private double B16aStateTax;
	  private String B14aStateCode;
	  private String B15aStateIdNunber;
	  private double B16bStateTax;
	  private String B14bStateCode;
	  private String B15bStateIdNunber;
	  
	  /**
	   * Null until setStatesList is called. getStatesList hands back this same Vector, so elements
	   * a caller adds or removes show up in this object as well.
	   */
	  private Vector<Form1099BFederalModelStateDetailsStatesList> StatesList;
	  public String getB14aStateCode() {
		return B14aStateCode;
	}
	public String getB14bStateCode() {
		return B14bStateCode;
	}
	public String getB15aStateIdNunber() {
		return B15aStateIdNunber;
	}
	public String getB15bStateIdNunber() {
		return B15bStateIdNunber;
	}
	public double getB16aStateTax() {
		return B16aStateTax;
	}
	public double getB16bStateTax() {
		return B16bStateTax;
	}
	public int getForm1099BId() {
		return Form1099BId;
	}
	public String getPayerId() {
		return PayerId;
	}
	public String getPayerName() {
		return PayerName;
	}
	public String getPayerTIN() {
		return PayerTIN;
	}
	public String getRecipientName() {
		return RecipientName;
	}
	public String getRecipientTIN() {
		return RecipientTIN;
	}
	public int getReturnId() {
		return ReturnId;
	}
	public Vector<Form1099BFederalModelStateDetailsStatesList> getStatesList() {
		return StatesList;
	}
	public boolean isPayerEIN() {
		return IsPayerEIN;
	}
	public boolean isRecipientEIN() {
		return IsRecipientEIN;
	}
	public void setB14aStateCode(String b14aStateCode) {
		B14aStateCode = b14aStateCode;
	}
	public void setB14bStateCode(String b14bStateCode) {
		B14bStateCode = b14bStateCode;
	}
	public void setB15aStateIdNunber(String b15aStateIdNunber) {
		B15aStateIdNunber = b15aStateIdNunber;
	}
	public void setB15bStateIdNunber(String b15bStateIdNunber) {
		B15bStateIdNunber = b15bStateIdNunber;
	}
	public void setB16aStateTax(double b16aStateTax) {
		B16aStateTax = b16aStateTax;
	}
	public void setB16bStateTax(double b16bStateTax) {
		B16bStateTax = b16bStateTax;
	}
	public void setForm1099BId(int form1099bId) {
		Form1099BId = form1099bId;
	}
	public void setPayerEIN(boolean isPayerEIN) {
		IsPayerEIN = isPayerEIN;
	}
	public void setPayerId(String payerId) {
		PayerId = payerId;
	}
	public void setPayerName(String payerName) {
		PayerName = payerName;
	}
	public void setPayerTIN(String payerTIN) {
		PayerTIN = payerTIN;
	}
	public void setRecipientEIN(boolean isRecipientEIN) {
		IsRecipientEIN = isRecipientEIN;
	}
	public void setRecipientName(String recipientName) {
		RecipientName = recipientName;
	}
	public void setRecipientTIN(String recipientTIN) {
		RecipientTIN = recipientTIN;
	}
	public void setReturnId(int returnId) {
		ReturnId = returnId;
	}
	public void setStatesList(
			Vector<Form1099BFederalModelStateDetailsStatesList> statesList) {
		StatesList = statesList;
	}

}
