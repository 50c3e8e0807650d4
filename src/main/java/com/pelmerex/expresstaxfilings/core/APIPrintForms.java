package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class APIPrintForms {
	private String ReturnsId;
	private String UserId;
	private String TaxYear;
	private String PayerId;
	private String FormIds;
	private String Status;
	private String ErrorCodeORErrorMessage;
	private String APIFormatName;
	private boolean IsMisc;
	private Vector<PaidReturnList> PaidReturnList;
	private String MailBody;
	private String MailSubject;
	private String MailToAddress;
	private Vector<String> State1099List;
	/**
	 * Get api format name.
	 * @return APIFormatName
	 */
	public String getAPIFormatName() {
		return APIFormatName;
	}
	/**
	 * Get error code or error message.
	 * @return ErrorCodeORErrorMessage
	 */
	public String getErrorCodeORErrorMessage() {
		return ErrorCodeORErrorMessage;
	}
	/**
	 * Get file path.
	 * @return FilePath
	 */
	public String getFilePath() {
		return FilePath;
	}
	/**
	 * Get form ids.
	 * @return FormIds
	 */
	public String getFormIds() {
		return FormIds;
	}
	/**
	 * Get mail body.
	 * @return MailBody
	 */
	public String getMailBody() {
		return MailBody;
	}
	/**
	 * Get mail subject.
	 * @return MailSubject
	 */
	public String getMailSubject() {
		return MailSubject;
	}
	/**
	 * Get mail to address.
	 * @return MailToAddress
	 */
	public String getMailToAddress() {
		return MailToAddress;
	}
	/**
	 * Get paid return list.
	 * @return PaidReturnList
	 */
	public Vector<PaidReturnList> getPaidReturnList() {
		return PaidReturnList;
	}
	/**
	 * Get payer id.
	 * @return PayerId
	 */
	public String getPayerId() {
		return PayerId;
	}
	/**
	 * Get returns id.
	 * @return ReturnsId
	 */
	public String getReturnsId() {
		return ReturnsId;
	}
	/**
	 * Get state 1099 list.
	 * @return State1099List
	 */
	public Vector<String> getState1099List() {
		return State1099List;
	}
	/**
	 * Get status.
	 * @return Status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * Get tax year.
	 * @return TaxYear
	 */
	public String getTaxYear() {
		return TaxYear;
	}
	/**
	 * Get user id.
	 * @return UserId
	 */
	public String getUserId() {
		return UserId;
	}
	/**
	 * Get ismisc.
	 * @return IsMisc
	 */
	public boolean isMisc() {
		return IsMisc;
	}
	/**
	 * Set api format name.
	 * @param aPIFormatName APIFormatName
	 */
	public void setAPIFormatName(String aPIFormatName) {
		APIFormatName = aPIFormatName;
	}
	/**
	 * Set error code or error message.
	 * @param errorCodeORErrorMessage ErrorCodeORErrorMessage
	 */
	public void setErrorCodeORErrorMessage(String errorCodeORErrorMessage) {
		ErrorCodeORErrorMessage = errorCodeORErrorMessage;
	}
	/**
	 * Set file path.
	 * @param filePath FilePath
	 */
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	/**
	 * Set form ids.
	 * @param formIds FormIds
	 */
	public void setFormIds(String formIds) {
		FormIds = formIds;
	}
	/**
	 * Set mail body.
	 * @param mailBody MailBody
	 */
	public void setMailBody(String mailBody) {
		MailBody = mailBody;
	}
	/**
	 * Set mail subject.
	 * @param mailSubject MailSubject
	 */
	public void setMailSubject(String mailSubject) {
		MailSubject = mailSubject;
	}
	/**
	 * Set mail to address.
	 * @param mailToAddress MailToAddress
	 */
	public void setMailToAddress(String mailToAddress) {
		MailToAddress = mailToAddress;
	}
	/**
	 * Set ismisc.
	 * @param isMisc IsMisc
	 */
	public void setMisc(boolean isMisc) {
		IsMisc = isMisc;
	}
	/**
	 * Set paid return list.
	 * @param paidReturnList PaidReturnList
	 */
	public void setPaidReturnList(Vector<PaidReturnList> paidReturnList) {
		PaidReturnList = paidReturnList;
	}
	/**
	 * Set payer id.
	 * @param payerId PayerId
	 */
	public void setPayerId(String payerId) {
		PayerId = payerId;
	}
	/**
	 * Set returns id.
	 * @param returnsId ReturnsId
	 */
	public void setReturnsId(String returnsId) {
		ReturnsId = returnsId;
	}
	/**
	 * Set state 1099 list.
	 * @param state1099List State1099List
	 */
	public void setState1099List(Vector<String> state1099List) {
		State1099List = state1099List;
	}
	/**
	 * Set status.
	 * @param status Status
	 */
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * Set tax year.
	 * @param taxYear TaxYear
	 */
	public void setTaxYear(String taxYear) {
		TaxYear = taxYear;
	}
	/**
	 * Set user id.
	 * @param userId UserId
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	String FilePath;

}
