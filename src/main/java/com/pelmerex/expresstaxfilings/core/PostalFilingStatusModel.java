/*
 * Carries a postal filing status result: top-level user id, status, error and access token plus a
 * vector of entries. Each entry is an inner object describing one mailing, with sender and
 * receiver addresses, payer and recipient details, order status strings and alert settings. The
 * entry type is an inner non-static class, so each entry is created through an existing outer
 * instance, for example model.new PostalFilingStatusList(), and keeps a hidden reference to that
 * instance. Entries hold their own UserId, Status, Error and AccessToken, separate from the outer
 * ones. All members are plain fields with accessors; nothing is validated, parsed or computed.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class PostalFilingStatusModel {

	private	String UserId;
	private	int Status;
	private	String Error;
	private	String AccessToken;
	/**
	 * The field shares its name with the inner class; Java reads the name as the type in
	 * declarations and as this field in expressions. It stays null until setPostalFilingStatusList
	 * runs.
	 */
	private Vector<PostalFilingStatusList> PostalFilingStatusList;

	/**
	 * Because the class is not static, its implicit constructor takes the enclosing
	 * PostalFilingStatusModel as a hidden argument, so code that builds entries needs an outer
	 * instance at hand.
	 */
	public class PostalFilingStatusList {

		/**
		 * Kept as a string exactly as given; no date format is parsed or checked here, and the
		 * same holds for UpdateTimeStamp.
		 */
		private String PostalDate;
		private String FromAddress1;
		private String FromAddress2;
		private String FromCity;
		private String FromStateName;
		/**
		 * Country and state ids default to 0 and are held beside the state name; nothing here
		 * keeps an id and its name consistent, for either the From or the To address.
		 */
		private int FromCountryId;
		private int FromStateId;
		private String FromZip;
		private String ToAddress1;
		private String ToAddress2;
		private String ToCity;
		private String ToStateName;
		private int ToCountryId;
		private int ToStateId;
		private String ToZip;
		private boolean Is1099;
		private boolean IsW2;
		private String PayerId;
		private String PayerEIN;
		private String PayerName;
		private String PayerName2;
		/**
		 * Four recipient name fields (RecipientName, RecipientName1099, RecipientName2,
		 * RecipientName21099) are independent; nothing here picks one by the Is1099 or IsW2 flag.
		 */
		private String RecipientName;
		private String RecipientName1099;
		private int ReturnAlertDetailId;
		private int ReturnRecipientId;
		private int ReturnType;
		private String RecipientName2;
		private String RecipientName21099;
		private String MiddleInitial;
		private String Suffix;
		private String FormGroupType;
		/**
		 * RecipientSSN, IsRecipientEIN and RecipientEIN are separate; setting the flag neither
		 * clears nor fills either number.
		 */
		private String RecipientSSN;
		private boolean IsRecipientEIN;
		private String RecipientEIN;
		private int RecipientId;
		/**
		 * Per-entry Status, UserId, Error and AccessToken are distinct from the outer model's
		 * fields of the same names; setting one never changes the other.
		 */
		private int Status;
		private String UserId;
		private String Error;
		private String AccessToken;
		/**
		 * PostalOrderStatus and PostalACAOrderStatus are two independent strings.
		 */
		private String PostalOrderStatus;
		private String PostalACAOrderStatus;
		private String UpdateTimeStamp;
		/**
		 * Each alert flag is stored apart from its number: TextAlert may be true while
		 * TextPhoneNumber is null, likewise FaxAlert and FaxNumber. PostalAlert has no companion
		 * field.
		 */
		private boolean TextAlert;
		private String TextPhoneNumber;
		private boolean FaxAlert;
		private String FaxNumber;
		private boolean PostalAlert;
		private String FromMailName;
		private String ToMailName;

		public String getAccessToken() {
			return AccessToken;
		}

		public String getError() {
			return Error;
		}

		public String getFaxNumber() {
			return FaxNumber;
		}

		public String getFormGroupType() {
			return FormGroupType;
		}

		public String getFromAddress1() {
			return FromAddress1;
		}

		public String getFromAddress2() {
			return FromAddress2;
		}

		public String getFromCity() {
			return FromCity;
		}

		public int getFromCountryId() {
			return FromCountryId;
		}

		public String getFromMailName() {
			return FromMailName;
		}

		public int getFromStateId() {
			return FromStateId;
		}

		public String getFromStateName() {
			return FromStateName;
		}

		public String getFromZip() {
			return FromZip;
		}

		public String getMiddleInitial() {
			return MiddleInitial;
		}

		public String getPayerEIN() {
			return PayerEIN;
		}

		public String getPayerId() {
			return PayerId;
		}

		public String getPayerName() {
			return PayerName;
		}

		public String getPayerName2() {
			return PayerName2;
		}

		public String getPostalACAOrderStatus() {
			return PostalACAOrderStatus;
		}

		public String getPostalDate() {
			return PostalDate;
		}

		public String getPostalOrderStatus() {
			return PostalOrderStatus;
		}

		public String getRecipientEIN() {
			return RecipientEIN;
		}

		public int getRecipientId() {
			return RecipientId;
		}

		public String getRecipientName() {
			return RecipientName;
		}

		public String getRecipientName1099() {
			return RecipientName1099;
		}

		public String getRecipientName2() {
			return RecipientName2;
		}

		public String getRecipientName21099() {
			return RecipientName21099;
		}

		public String getRecipientSSN() {
			return RecipientSSN;
		}

		public int getReturnAlertDetailId() {
			return ReturnAlertDetailId;
		}

		public int getReturnRecipientId() {
			return ReturnRecipientId;
		}

		public int getReturnType() {
			return ReturnType;
		}

		public int getStatus() {
			return Status;
		}

		public String getSuffix() {
			return Suffix;
		}

		public String getTextPhoneNumber() {
			return TextPhoneNumber;
		}

		public String getToAddress1() {
			return ToAddress1;
		}

		public String getToAddress2() {
			return ToAddress2;
		}

		public String getToCity() {
			return ToCity;
		}

		public int getToCountryId() {
			return ToCountryId;
		}

		public String getToMailName() {
			return ToMailName;
		}

		public int getToStateId() {
			return ToStateId;
		}

		public String getToStateName() {
			return ToStateName;
		}

		public String getToZip() {
			return ToZip;
		}

		public String getUpdateTimeStamp() {
			return UpdateTimeStamp;
		}

		public String getUserId() {
			return UserId;
		}

		public boolean is1099() {
			return Is1099;
		}

		public boolean isFaxAlert() {
			return FaxAlert;
		}

		public boolean isPostalAlert() {
			return PostalAlert;
		}

		/**
		 * Returns the boolean IsRecipientEIN, whereas getRecipientEIN returns the RecipientEIN
		 * string.
		 */
		public boolean isRecipientEIN() {
			return IsRecipientEIN;
		}

		public boolean isTextAlert() {
			return TextAlert;
		}

		public boolean isW2() {
			return IsW2;
		}

		public void setAccessToken(String accessToken) {
			AccessToken = accessToken;
		}

		public void setError(String error) {
			Error = error;
		}

		public void setFaxAlert(boolean faxAlert) {
			FaxAlert = faxAlert;
		}

		public void setFaxNumber(String faxNumber) {
			FaxNumber = faxNumber;
		}

		public void setFormGroupType(String formGroupType) {
			FormGroupType = formGroupType;
		}

		public void setFromAddress1(String fromAddress1) {
			FromAddress1 = fromAddress1;
		}

		public void setFromAddress2(String fromAddress2) {
			FromAddress2 = fromAddress2;
		}

		public void setFromCity(String fromCity) {
			FromCity = fromCity;
		}

		public void setFromCountryId(int fromCountryId) {
			FromCountryId = fromCountryId;
		}

		public void setFromMailName(String fromMailName) {
			FromMailName = fromMailName;
		}

		public void setFromStateId(int fromStateId) {
			FromStateId = fromStateId;
		}

		public void setFromStateName(String fromStateName) {
			FromStateName = fromStateName;
		}

		public void setFromZip(String fromZip) {
			FromZip = fromZip;
		}

		public void setIs1099(boolean is1099) {
			Is1099 = is1099;
		}

		public void setMiddleInitial(String middleInitial) {
			MiddleInitial = middleInitial;
		}

		public void setPayerEIN(String payerEIN) {
			PayerEIN = payerEIN;
		}

		public void setPayerId(String payerId) {
			PayerId = payerId;
		}

		public void setPayerName(String payerName) {
			PayerName = payerName;
		}

		public void setPayerName2(String payerName2) {
			PayerName2 = payerName2;
		}

		public void setPostalACAOrderStatus(String postalACAOrderStatus) {
			PostalACAOrderStatus = postalACAOrderStatus;
		}

		public void setPostalAlert(boolean postalAlert) {
			PostalAlert = postalAlert;
		}

		public void setPostalDate(String postalDate) {
			PostalDate = postalDate;
		}

		public void setPostalOrderStatus(String postalOrderStatus) {
			PostalOrderStatus = postalOrderStatus;
		}

		/**
		 * Overloaded with the boolean version that follows; Java picks one by the argument's
		 * compile-time type. setRecipientEIN("12") writes RecipientEIN, and setRecipientEIN(null)
		 * resolves here, because null cannot become a primitive boolean.
		 */
		public void setRecipientEIN(String recipientEIN) {
			RecipientEIN = recipientEIN;
		}

		/**
		 * Writes the IsRecipientEIN flag, not the number; setRecipientEIN(true) leaves
		 * RecipientEIN as it was. A Boolean object argument is unboxed and also lands here.
		 */
		public void setRecipientEIN(boolean isRecipientEIN) {
			IsRecipientEIN = isRecipientEIN;
		}

		public void setRecipientId(int recipientId) {
			RecipientId = recipientId;
		}

		public void setRecipientName(String recipientName) {
			RecipientName = recipientName;
		}

		public void setRecipientName1099(String recipientName1099) {
			RecipientName1099 = recipientName1099;
		}

		public void setRecipientName2(String recipientName2) {
			RecipientName2 = recipientName2;
		}

		public void setRecipientName21099(String recipientName21099) {
			RecipientName21099 = recipientName21099;
		}

		public void setRecipientSSN(String recipientSSN) {
			RecipientSSN = recipientSSN;
		}

		public void setReturnAlertDetailId(int returnAlertDetailId) {
			ReturnAlertDetailId = returnAlertDetailId;
		}

		public void setReturnRecipientId(int returnRecipientId) {
			ReturnRecipientId = returnRecipientId;
		}

		public void setReturnType(int returnType) {
			ReturnType = returnType;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public void setSuffix(String suffix) {
			Suffix = suffix;
		}

		public void setTextAlert(boolean textAlert) {
			TextAlert = textAlert;
		}

		public void setTextPhoneNumber(String textPhoneNumber) {
			TextPhoneNumber = textPhoneNumber;
		}

		public void setToAddress1(String toAddress1) {
			ToAddress1 = toAddress1;
		}

		public void setToAddress2(String toAddress2) {
			ToAddress2 = toAddress2;
		}

		public void setToCity(String toCity) {
			ToCity = toCity;
		}

		public void setToCountryId(int toCountryId) {
			ToCountryId = toCountryId;
		}

		public void setToMailName(String toMailName) {
			ToMailName = toMailName;
		}

		public void setToStateId(int toStateId) {
			ToStateId = toStateId;
		}

		public void setToStateName(String toStateName) {
			ToStateName = toStateName;
		}

		public void setToZip(String toZip) {
			ToZip = toZip;
		}

		public void setUpdateTimeStamp(String updateTimeStamp) {
			UpdateTimeStamp = updateTimeStamp;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public void setW2(boolean w2) {
			IsW2 = w2;
		}

	}

	public String getAccessToken() {
		return AccessToken;
	}

	public String getError() {
		return Error;
	}

	/**
	 * Returns the stored vector itself, or null if none was set.
	 */
	public Vector<PostalFilingStatusList> getPostalFilingStatusList() {
		return PostalFilingStatusList;
	}

	public int getStatus() {
		return Status;
	}

	public String getUserId() {
		return UserId;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setError(String error) {
		Error = error;
	}

	/**
	 * Stores the given vector reference as is, so later changes the caller makes to that vector
	 * show through the getter.
	 */
	public void setPostalFilingStatusList(
			Vector<PostalFilingStatusList> postalFilingStatusList) {
		PostalFilingStatusList = postalFilingStatusList;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

}
