/*
 * Holds the data of one order summary as plain mutable fields with get and set accessors, and does
 * no computation, validation or conversion of its own. An OrderSummaryModel carries order-level
 * pricing, discount, card and per-form count values, plus one reference to an auth object with
 * account, filing, state, payment and document-content values. Each auth holds a Vector of
 * authorizePayerDetail entries supplied by the caller. Both nested classes are non-static inner
 * classes, so an auth is created through an existing OrderSummaryModel and an authorizePayerDetail
 * through an existing auth. Values that appear at more than one level are separate fields that
 * nothing here keeps in step.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

/**
 * Use      : For the Order description details
 */

public class OrderSummaryModel {

	/**
	 * Starts as null, so getAuth returns null until setAuth has been called; callers reading
	 * nested values must set it first or check for null.
	 */
	private auth auth;

	/**
	 * Non-static inner class: constructing one needs an enclosing instance, as in model.new
	 * auth(), and each instance keeps a hidden reference to that OrderSummaryModel. Creating it
	 * does not attach it to its creator; setAuth must still be called to store it in the auth
	 * field.
	 */
	public class auth {

		/**
		 * Inner class of auth, so creating one needs an auth instance, as in a.new
		 * authorizePayerDetail(). The auth it was created through need not be the one whose Vector
		 * later holds it, because setAuthorizePayerDetail accepts any Vector of entries.
		 */
		public class authorizePayerDetail {

			/**
			 * Address, city and zip values are free-form strings kept exactly as set; nothing here
			 * trims them, checks their length or rejects null.
			 */
			private String Address1;
			private String Address2;
			private String City;
			/**
			 * CountryId and StateId default to 0 when never set, so from this class alone a 0
			 * cannot be told apart from an unset value.
			 */
			private int CountryId;
			private boolean HasForm1099;
			private boolean HasFormW2;
			private boolean HasFormW2Correction;
			/**
			 * The accessors for this flag are isForignAddress and setForignAddress, so the
			 * JavaBeans property derived from them is forignAddress, spelled as in the field.
			 */
			private boolean IsForignAddress;
			private boolean IsPayersEIN;
			/**
			 * Kept as a String next to the IsPayersEIN flag; nothing here checks that the string's
			 * format matches the flag's setting.
			 */
			private String PayerFINorSSN;
			private String PayerId;
			/**
			 * Two fields share one declaration; each still has its own accessor pair, getPayerName
			 * with setPayerName and getZipcode with setZipcode.
			 */
			private String PayerName, Zipcode;
			private int StateId;

			public String getAddress1() {
				return Address1;
			}

			public String getAddress2() {
				return Address2;
			}

			public String getCity() {
				return City;
			}

			public int getCountryId() {
				return CountryId;
			}

			public String getPayerFINorSSN() {
				return PayerFINorSSN;
			}

			public String getPayerId() {
				return PayerId;
			}

			public String getPayerName() {
				return PayerName;
			}

			public int getStateId() {
				return StateId;
			}

			public String getZipcode() {
				return Zipcode;
			}

			/**
			 * Boolean getters use the is prefix in place of the field's leading Is, so field
			 * IsPayersEIN is read by isPayersEIN and written by setPayersEIN.
			 */
			public boolean isForignAddress() {
				return IsForignAddress;
			}

			public boolean isHasForm1099() {
				return HasForm1099;
			}

			public boolean isHasFormW2() {
				return HasFormW2;
			}

			public boolean isHasFormW2Correction() {
				return HasFormW2Correction;
			}

			public boolean isPayersEIN() {
				return IsPayersEIN;
			}

			/**
			 * Setters assign the argument directly with no copy or check, so passing null clears
			 * the value and the last call wins.
			 */
			public void setAddress1(String address1) {
				Address1 = address1;
			}

			public void setAddress2(String address2) {
				Address2 = address2;
			}

			public void setCity(String city) {
				City = city;
			}

			public void setCountryId(int countryId) {
				CountryId = countryId;
			}

			public void setForignAddress(boolean forignAddress) {
				IsForignAddress = forignAddress;
			}

			public void setHasForm1099(boolean hasForm1099) {
				HasForm1099 = hasForm1099;
			}

			public void setHasFormW2(boolean hasFormW2) {
				HasFormW2 = hasFormW2;
			}

			public void setHasFormW2Correction(boolean hasFormW2Correction) {
				HasFormW2Correction = hasFormW2Correction;
			}

			public void setPayerFINorSSN(String payerFINorSSN) {
				PayerFINorSSN = payerFINorSSN;
			}

			public void setPayerId(String payerId) {
				PayerId = payerId;
			}

			public void setPayerName(String payerName) {
				PayerName = payerName;
			}

			public void setPayersEIN(boolean payersEIN) {
				IsPayersEIN = payersEIN;
			}

			public void setStateId(int stateId) {
				StateId = stateId;
			}

			public void setZipcode(String zipcode) {
				Zipcode = zipcode;
			}

		}

		/**
		 * Kept as a plain String and returned as set; no expiry or format is tracked for it here.
		 */
		private String AccessToken;

		/**
		 * AccountNumber and AccountNumberVoid are separate fields; setting one never changes the
		 * other.
		 */
		private String AccountNumber, AccountNumberVoid;

		/**
		 * AppXml holds text as given; this class neither parses nor builds it.
		 */
		private String AppXml;

		/**
		 * Several unrelated strings share one declaration, and their order has no effect on
		 * behavior. This CardNumber is separate from the outer model's CardNumber field.
		 */
		private String CardNumber, CityStateZip, ConfirmUserEmailAddress,
				ContactMiddleName, ContactName, CountryName, CreateTimeStamp,
				ETFAddressLetterByte, EmailAddress;

		private String EmployeeFullName;

		/**
		 * ErrorMessage and OperationStatus are independent; setting one neither sets nor clears
		 * the other.
		 */
		private String ErrorMessage;
		private String ExpiryDate;
		/**
		 * Each Form...Byte field is a String, not a byte array; its content is stored and returned
		 * unchanged. Each form type has its own slot, which stays null until its setter runs.
		 */
		private String Form1096Byte;
		private String Form1099Byte, Form1099DIVByte, Form1099INTByte,
				Form1099MiscByte;


		private String Form1099RByte;
		private String Form8809Byte;
		private String FormPrintPdfByte;
		private String FormW2Byte, FormW2cByte;
		private String FormW3Byte, FormW3cByte;
		private String FormWT7Byte;
		private String FormattedReturnId;
		private String IRS1099PayerCorrectionLetterByte;
		/**
		 * Selection and enable flags default to false and are set independently, so
		 * IsAllState1Selected can be true while IsState1Enable is false unless the caller keeps
		 * them consistent.
		 */
		private boolean IsAllPostalSelected;
		private boolean IsAllState1Selected;
		private boolean IsAllState2Selected;
		private boolean IsDeleted;
		private boolean IsFederalCorrection;
		private boolean IsPayerAlreadyFiled;
		private boolean IsRecipientCorrection;
		private boolean IsShoppingCartAvailable;
		private boolean IsState1Enable, IsState2Enable;
		private boolean IsStateCorrection;
		private boolean IsVoidFlow;
		private boolean IsWebAPI;
		private String LanguagePreference;
		private String NameOnCard;
		private int OperationStatus;
		private String OrgAccountNumber;
		/**
		 * OutIsState1Enable and OutIsState2Enable are separate from IsState1Enable and
		 * IsState2Enable; nothing copies values between the two pairs. Their getters are
		 * isOutIsState1Enable and isOutIsState2Enable.
		 */
		private boolean OutIsState1Enable;
		private boolean OutIsState2Enable;
		/**
		 * The OutRecipient city/state/zip and state code fields are likewise independent of the
		 * Recipient fields declared below them.
		 */
		private String OutRecipientCityStateZip, OutRecipientStateCode;


		private String ParentUserId;
		private String PaymentDate;
		private String PaymentMethod;
		/**
		 * PdfConversionStatus is an int whose values are not interpreted here; it defaults to 0.
		 */
		private int PdfConversionStatus;
		private String RecipientCityStateZip;
		private String RecipientEmailAddress;
		private String RecipientStateCode;
		private String RecipientStateName;
		/**
		 * RegisterType and W2StateSupport are also uninterpreted ints that default to 0.
		 */
		private int RegisterType;
		private int W2StateSupport;

		/**
		 * Accessors in auth use fields declared both above and after them; Java resolves field
		 * names across the whole class body, so moving declarations does not change behavior.
		 */
		public String getAccessToken() {
			return AccessToken;
		}

		public String getAccountNumber() {
			return AccountNumber;
		}

		public String getAccountNumberVoid() {
			return AccountNumberVoid;
		}

		public String getAppXml() {
			return AppXml;
		}

		/**
		 * Returns the stored Vector reference itself, not a copy, so a caller's changes to the
		 * returned list are seen by every holder of this auth. Returns null until
		 * setAuthorizePayerDetail is called.
		 */
		public Vector<authorizePayerDetail> getAuthorizePayerDetail() {
			return authorizePayerDetail;
		}

		public String getCardNumber() {
			return CardNumber;
		}

		public String getCityStateZip() {
			return CityStateZip;
		}

		public String getConfirmUserEmailAddress() {
			return ConfirmUserEmailAddress;
		}

		public String getContactMiddleName() {
			return ContactMiddleName;
		}

		public String getContactName() {
			return ContactName;
		}

		public String getCountryName() {
			return CountryName;
		}

		public String getCreateTimeStamp() {
			return CreateTimeStamp;
		}

		public String getETFAddressLetterByte() {
			return ETFAddressLetterByte;
		}

		public int getEfileId() {
			return EfileId;
		}

		public int getEfileStatusId() {
			return EfileStatusId;
		}

		public int getEfileTempId() {
			return EfileTempId;
		}

		public String getEmailAddress() {
			return EmailAddress;
		}

		public int getEmailTempId() {
			return EmailTempId;
		}

		public int getEmailTemplateId() {
			return EmailTemplateId;
		}

		public String getEmployeeFullName() {
			return EmployeeFullName;
		}

		public int getEnterpriseProfileId() {
			return EnterpriseProfileId;
		}

		public int getErrorMappingId() {
			return ErrorMappingId;
		}

		public String getErrorMessage() {
			return ErrorMessage;
		}

		public String getExpiryDate() {
			return ExpiryDate;
		}

		public int getFilingStatusId() {
			return FilingStatusId;
		}

		public String getForm1096Byte() {
			return Form1096Byte;
		}

		public String getForm1099Byte() {
			return Form1099Byte;
		}

		public String getForm1099DIVByte() {
			return Form1099DIVByte;
		}

		public String getForm1099INTByte() {
			return Form1099INTByte;
		}

		public String getForm1099MiscByte() {
			return Form1099MiscByte;
		}

		public String getForm1099RByte() {
			return Form1099RByte;
		}

		public String getForm8809Byte() {
			return Form8809Byte;
		}

		/**
		 * FormGroup and FormId are uninterpreted ints; no link between them is kept here.
		 */
		public int getFormGroup() {
			return FormGroup;
		}

		public int getFormId() {
			return FormId;
		}

		public String getFormPrintPdfByte() {
			return FormPrintPdfByte;
		}

		public String getFormW2Byte() {
			return FormW2Byte;
		}

		public String getFormW2cByte() {
			return FormW2cByte;
		}

		public String getFormW3Byte() {
			return FormW3Byte;
		}

		public String getFormW3cByte() {
			return FormW3cByte;
		}

		public String getFormWT7Byte() {
			return FormWT7Byte;
		}

		public String getFormattedReturnId() {
			return FormattedReturnId;
		}

		public String getIRS1099PayerCorrectionLetterByte() {
			return IRS1099PayerCorrectionLetterByte;
		}

		public int getImportType() {
			return ImportType;
		}

		public String getLanguagePreference() {
			return LanguagePreference;
		}

		public String getNameOnCard() {
			return NameOnCard;
		}

		public int getOperationStatus() {
			return OperationStatus;
		}

		public String getOrgAccountNumber() {
			return OrgAccountNumber;
		}

		public String getOutRecipientCityStateZip() {
			return OutRecipientCityStateZip;
		}

		public String getOutRecipientStateCode() {
			return OutRecipientStateCode;
		}

		public String getParentUserId() {
			return ParentUserId;
		}

		public String getPayerIdentificationNum() {
			return PayerIdentificationNum;
		}

		/**
		 * paymentAmount is a double returned exactly as stored, with no rounding; it is
		 * independent of the outer OrderAmount and SubTotal.
		 */
		public double getPaymentAmount() {
			return paymentAmount;
		}

		public String getPaymentDate() {
			return PaymentDate;
		}

		public String getPaymentMethod() {
			return PaymentMethod;
		}

		public int getPdfConversionStatus() {
			return PdfConversionStatus;
		}

		public String getRecipientCityStateZip() {
			return RecipientCityStateZip;
		}

		public String getRecipientEmailAddress() {
			return RecipientEmailAddress;
		}

		public String getRecipientStateCode() {
			return RecipientStateCode;
		}

		public String getRecipientStateName() {
			return RecipientStateName;
		}

		public int getRegisterType() {
			return RegisterType;
		}

		/**
		 * ReturnId, ReturnIdList, ReturnNumber and FormattedReturnId are stored separately, and
		 * none is derived from another: setReturnId(42) leaves FormattedReturnId as it was.
		 */
		public int getReturnId() {
			return ReturnId;
		}

		/**
		 * Returns the array reference itself, so writing into the returned array, as in
		 * getReturnIdList()[0] = 5, changes what every later call sees. Returns null until set.
		 */
		public int[] getReturnIdList() {
			return ReturnIdList;
		}

		public String getReturnNumber() {
			return ReturnNumber;
		}

		public String getSSA_WFID() {
			return SSA_WFID;
		}

		public String getSalt() {
			return Salt;
		}

		public int getShoppingCartType() {
			return ShoppingCartType;
		}

		public String getStateAckNumber() {
			return StateAckNumber;
		}

		/**
		 * The state efile ids and the state reconciliation ids are parallel groups of ints; each
		 * defaults to 0 and is set one at a time.
		 */
		public int getStateEfileId() {
			return StateEfileId;
		}

		public int getStateEfileStatusId() {
			return StateEfileStatusId;
		}

		public int getStateEfileTempId() {
			return StateEfileTempId;
		}

		public String getStateReconciliationAckNumber() {
			return StateReconciliationAckNumber;
		}

		public int getStateReconciliationEfileId() {
			return StateReconciliationEfileId;
		}

		public int getStateReconciliationEfileStatusId() {
			return StateReconciliationEfileStatusId;
		}

		public int getStateReconciliationEfileTempId() {
			return StateReconciliationEfileTempId;
		}

		public int getStateReturnId() {
			return StateReturnId;
		}

		public String getState_WFID() {
			return State_WFID;
		}

		public String getTaxYear() {
			return TaxYear;
		}

		public String getUpdateTimeStamp() {
			return UpdateTimeStamp;
		}

		public String getUserEmailAddress() {
			return UserEmailAddress;
		}

		public String getUserId() {
			return UserId;
		}

		public int getUserProfileId() {
			return UserProfileId;
		}

		public int getUserType() {
			return UserType;
		}

		public int getW2StateSupport() {
			return W2StateSupport;
		}

		public boolean isAllPostalSelected() {
			return IsAllPostalSelected;
		}

		public boolean isAllState1Selected() {
			return IsAllState1Selected;
		}

		public boolean isAllState2Selected() {
			return IsAllState2Selected;
		}

		/**
		 * Only reads the flag; a true value does not remove or clear anything held in this object.
		 */
		public boolean isDeleted() {
			return IsDeleted;
		}

		public boolean isFederalCorrection() {
			return IsFederalCorrection;
		}

		public boolean isOutIsState1Enable() {
			return OutIsState1Enable;
		}

		public boolean isOutIsState2Enable() {
			return OutIsState2Enable;
		}

		public boolean isPayerAlreadyFiled() {
			return IsPayerAlreadyFiled;
		}

		public boolean isRecipientCorrection() {
			return IsRecipientCorrection;
		}

		/**
		 * The field keeps its lowercase is prefix, so this getter repeats the field name instead
		 * of dropping an Is prefix as the other boolean getters do.
		 */
		public boolean isReplacementErrorExists() {
			return isReplacementErrorExists;
		}

		public boolean isShoppingCartAvailable() {
			return IsShoppingCartAvailable;
		}

		public boolean isState1Enable() {
			return IsState1Enable;
		}

		public boolean isState2Enable() {
			return IsState2Enable;
		}

		public boolean isStateCorrection() {
			return IsStateCorrection;
		}

		public boolean isVoidFlow() {
			return IsVoidFlow;
		}

		public boolean isWebAPI() {
			return IsWebAPI;
		}

		/**
		 * auth setters store the argument directly without checks, so null, empty or out-of-range
		 * values pass through unchanged.
		 */
		public void setAccessToken(String accessToken) {
			AccessToken = accessToken;
		}

		public void setAccountNumber(String accountNumber) {
			AccountNumber = accountNumber;
		}

		public void setAccountNumberVoid(String accountNumberVoid) {
			AccountNumberVoid = accountNumberVoid;
		}

		public void setAllPostalSelected(boolean allPostalSelected) {
			IsAllPostalSelected = allPostalSelected;
		}

		public void setAllState1Selected(boolean allState1Selected) {
			IsAllState1Selected = allState1Selected;
		}

		public void setAllState2Selected(boolean allState2Selected) {
			IsAllState2Selected = allState2Selected;
		}

		public void setAppXml(String appXml) {
			AppXml = appXml;
		}

		/**
		 * Stores the caller's Vector by reference, so elements the caller later adds to that same
		 * Vector show up through getAuthorizePayerDetail. Each Vector method synchronizes on the
		 * Vector itself, but nothing here makes a sequence of calls atomic.
		 */
		public void setAuthorizePayerDetail(
				Vector<authorizePayerDetail> authorizePayerDetail) {
			// this. is required because the parameter has exactly the field's name; without it the
			// assignment would write the parameter to itself.
			this.authorizePayerDetail = authorizePayerDetail;
		}

		public void setCardNumber(String cardNumber) {
			CardNumber = cardNumber;
		}

		public void setCityStateZip(String cityStateZip) {
			CityStateZip = cityStateZip;
		}

		public void setConfirmUserEmailAddress(String confirmUserEmailAddress) {
			ConfirmUserEmailAddress = confirmUserEmailAddress;
		}

		public void setContactMiddleName(String contactMiddleName) {
			ContactMiddleName = contactMiddleName;
		}

		public void setContactName(String contactName) {
			ContactName = contactName;
		}

		public void setCountryName(String countryName) {
			CountryName = countryName;
		}

		public void setCreateTimeStamp(String createTimeStamp) {
			CreateTimeStamp = createTimeStamp;
		}

		public void setDeleted(boolean deleted) {
			IsDeleted = deleted;
		}

		public void setETFAddressLetterByte(String eTFAddressLetterByte) {
			ETFAddressLetterByte = eTFAddressLetterByte;
		}

		public void setEfileId(int efileId) {
			EfileId = efileId;
		}

		public void setEfileStatusId(int efileStatusId) {
			EfileStatusId = efileStatusId;
		}

		public void setEfileTempId(int efileTempId) {
			EfileTempId = efileTempId;
		}

		public void setEmailAddress(String emailAddress) {
			EmailAddress = emailAddress;
		}

		public void setEmailTempId(int emailTempId) {
			EmailTempId = emailTempId;
		}

		public void setEmailTemplateId(int emailTemplateId) {
			EmailTemplateId = emailTemplateId;
		}

		public void setEmployeeFullName(String employeeFullName) {
			EmployeeFullName = employeeFullName;
		}

		public void setEnterpriseProfileId(int enterpriseProfileId) {
			EnterpriseProfileId = enterpriseProfileId;
		}

		public void setErrorMappingId(int errorMappingId) {
			ErrorMappingId = errorMappingId;
		}

		public void setErrorMessage(String errorMessage) {
			ErrorMessage = errorMessage;
		}

		public void setExpiryDate(String expiryDate) {
			ExpiryDate = expiryDate;
		}

		/**
		 * The federal, state and recipient correction flags are set one at a time; setting one
		 * clears none of the others.
		 */
		public void setFederalCorrection(boolean federalCorrection) {
			IsFederalCorrection = federalCorrection;
		}

		public void setFilingStatusId(int filingStatusId) {
			FilingStatusId = filingStatusId;
		}

		public void setForm1096Byte(String form1096Byte) {
			Form1096Byte = form1096Byte;
		}

		public void setForm1099Byte(String form1099Byte) {
			Form1099Byte = form1099Byte;
		}

		public void setForm1099DIVByte(String form1099DIVByte) {
			Form1099DIVByte = form1099DIVByte;
		}

		public void setForm1099INTByte(String form1099INTByte) {
			Form1099INTByte = form1099INTByte;
		}

		public void setForm1099MiscByte(String form1099MiscByte) {
			Form1099MiscByte = form1099MiscByte;
		}

		public void setForm1099RByte(String form1099RByte) {
			Form1099RByte = form1099RByte;
		}

		public void setForm8809Byte(String form8809Byte) {
			Form8809Byte = form8809Byte;
		}

		public void setFormGroup(int formGroup) {
			FormGroup = formGroup;
		}

		public void setFormId(int formId) {
			FormId = formId;
		}

		public void setFormPrintPdfByte(String formPrintPdfByte) {
			FormPrintPdfByte = formPrintPdfByte;
		}

		public void setFormW2Byte(String formW2Byte) {
			FormW2Byte = formW2Byte;
		}

		public void setFormW2cByte(String formW2cByte) {
			FormW2cByte = formW2cByte;
		}

		public void setFormW3Byte(String formW3Byte) {
			FormW3Byte = formW3Byte;
		}

		public void setFormW3cByte(String formW3cByte) {
			FormW3cByte = formW3cByte;
		}

		public void setFormWT7Byte(String formWT7Byte) {
			FormWT7Byte = formWT7Byte;
		}

		public void setFormattedReturnId(String formattedReturnId) {
			FormattedReturnId = formattedReturnId;
		}

		public void setIRS1099PayerCorrectionLetterByte(
				String iRS1099PayerCorrectionLetterByte) {
			IRS1099PayerCorrectionLetterByte = iRS1099PayerCorrectionLetterByte;
		}

		public void setImportType(int importType) {
			ImportType = importType;
		}

		public void setLanguagePreference(String languagePreference) {
			LanguagePreference = languagePreference;
		}

		public void setNameOnCard(String nameOnCard) {
			NameOnCard = nameOnCard;
		}

		public void setOperationStatus(int operationStatus) {
			OperationStatus = operationStatus;
		}

		public void setOrgAccountNumber(String orgAccountNumber) {
			OrgAccountNumber = orgAccountNumber;
		}

		public void setOutIsState1Enable(boolean outIsState1Enable) {
			OutIsState1Enable = outIsState1Enable;
		}

		public void setOutIsState2Enable(boolean outIsState2Enable) {
			OutIsState2Enable = outIsState2Enable;
		}

		public void setOutRecipientCityStateZip(String outRecipientCityStateZip) {
			OutRecipientCityStateZip = outRecipientCityStateZip;
		}

		public void setOutRecipientStateCode(String outRecipientStateCode) {
			OutRecipientStateCode = outRecipientStateCode;
		}

		public void setParentUserId(String parentUserId) {
			ParentUserId = parentUserId;
		}

		public void setPayerAlreadyFiled(boolean payerAlreadyFiled) {
			IsPayerAlreadyFiled = payerAlreadyFiled;
		}

		public void setPayerIdentificationNum(String payerIdentificationNum) {
			PayerIdentificationNum = payerIdentificationNum;
		}

		/**
		 * Uses this. because the parameter name matches the lowercase field name exactly.
		 */
		public void setPaymentAmount(double paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public void setPaymentDate(String paymentDate) {
			PaymentDate = paymentDate;
		}

		public void setPaymentMethod(String paymentMethod) {
			PaymentMethod = paymentMethod;
		}

		public void setPdfConversionStatus(int pdfConversionStatus) {
			PdfConversionStatus = pdfConversionStatus;
		}

		public void setRecipientCityStateZip(String recipientCityStateZip) {
			RecipientCityStateZip = recipientCityStateZip;
		}

		public void setRecipientCorrection(boolean recipientCorrection) {
			IsRecipientCorrection = recipientCorrection;
		}

		public void setRecipientEmailAddress(String recipientEmailAddress) {
			RecipientEmailAddress = recipientEmailAddress;
		}

		public void setRecipientStateCode(String recipientStateCode) {
			RecipientStateCode = recipientStateCode;
		}

		public void setRecipientStateName(String recipientStateName) {
			RecipientStateName = recipientStateName;
		}

		public void setRegisterType(int registerType) {
			RegisterType = registerType;
		}

		public void setReplacementErrorExists(boolean isReplacementErrorExists) {
			// The parameter shadows the field of the same name, so this. is needed for the value
			// to reach the field.
			this.isReplacementErrorExists = isReplacementErrorExists;
		}

		public void setReturnId(int returnId) {
			ReturnId = returnId;
		}

		/**
		 * Keeps the passed array itself; if the caller later changes an element, the stored list
		 * changes too.
		 */
		public void setReturnIdList(int[] returnIdList) {
			ReturnIdList = returnIdList;
		}

		public void setReturnNumber(String returnNumber) {
			ReturnNumber = returnNumber;
		}

		public void setSSA_WFID(String sSA_WFID) {
			SSA_WFID = sSA_WFID;
		}

		public void setSalt(String salt) {
			Salt = salt;
		}

		public void setShoppingCartAvailable(boolean shoppingCartAvailable) {
			IsShoppingCartAvailable = shoppingCartAvailable;
		}

		public void setShoppingCartType(int shoppingCartType) {
			ShoppingCartType = shoppingCartType;
		}

		public void setState1Enable(boolean state1Enable) {
			IsState1Enable = state1Enable;
		}

		public void setState2Enable(boolean state2Enable) {
			IsState2Enable = state2Enable;
		}

		public void setStateAckNumber(String stateAckNumber) {
			StateAckNumber = stateAckNumber;
		}

		public void setStateCorrection(boolean stateCorrection) {
			IsStateCorrection = stateCorrection;
		}

		public void setStateEfileId(int stateEfileId) {
			StateEfileId = stateEfileId;
		}

		public void setStateEfileStatusId(int stateEfileStatusId) {
			StateEfileStatusId = stateEfileStatusId;
		}

		public void setStateEfileTempId(int stateEfileTempId) {
			StateEfileTempId = stateEfileTempId;
		}

		public void setStateReconciliationAckNumber(
				String stateReconciliationAckNumber) {
			StateReconciliationAckNumber = stateReconciliationAckNumber;
		}

		public void setStateReconciliationEfileId(int stateReconciliationEfileId) {
			StateReconciliationEfileId = stateReconciliationEfileId;
		}

		public void setStateReconciliationEfileStatusId(
				int stateReconciliationEfileStatusId) {
			StateReconciliationEfileStatusId = stateReconciliationEfileStatusId;
		}

		public void setStateReconciliationEfileTempId(
				int stateReconciliationEfileTempId) {
			StateReconciliationEfileTempId = stateReconciliationEfileTempId;
		}

		public void setStateReturnId(int stateReturnId) {
			StateReturnId = stateReturnId;
		}

		public void setState_WFID(String state_WFID) {
			State_WFID = state_WFID;
		}

		/**
		 * TaxYear is a String, so it is kept as given, with no numeric parsing or range check.
		 */
		public void setTaxYear(String taxYear) {
			TaxYear = taxYear;
		}

		public void setUpdateTimeStamp(String updateTimeStamp) {
			UpdateTimeStamp = updateTimeStamp;
		}

		public void setUserEmailAddress(String userEmailAddress) {
			UserEmailAddress = userEmailAddress;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public void setUserProfileId(int userProfileId) {
			UserProfileId = userProfileId;
		}

		public void setUserType(int userType) {
			UserType = userType;
		}

		public void setVoidFlow(boolean voidFlow) {
			IsVoidFlow = voidFlow;
		}

		public void setW2StateSupport(int w2StateSupport) {
			W2StateSupport = w2StateSupport;
		}

		public void setWebAPI(boolean webAPI) {
			IsWebAPI = webAPI;
		}

		/**
		 * These int fields are declared after the accessors that use them; each defaults to 0
		 * until its setter runs, so an unset id reads as 0.
		 */
		private int EfileId, EfileStatusId, EfileTempId, EmailTempId, EmailTemplateId;
		private int EnterpriseProfileId, ErrorMappingId;
		private int FilingStatusId;

		private int FormGroup, FormId;
		private int ImportType;
		private int[] ReturnIdList;
		/**
		 * This field has the same name as the inner class authorizePayerDetail; Java reads the
		 * name as the type in declarations and as the field in expressions.
		 */
		private Vector<authorizePayerDetail> authorizePayerDetail;

		/**
		 * Lowercase, unlike most fields, which is why its setter has to write this.paymentAmount.
		 */
		private double paymentAmount;

		private int ReturnId;

		private String ReturnNumber;
		private String SSA_WFID;
		private String Salt;

		private int ShoppingCartType;
		private String StateAckNumber;
		private int StateEfileId, StateEfileStatusId, StateEfileTempId;
		private String StateReconciliationAckNumber;
		private int StateReconciliationEfileId,
				StateReconciliationEfileStatusId, StateReconciliationEfileTempId;
		private int StateReturnId;
		private String State_WFID;
		private String TaxYear;
		private String UpdateTimeStamp;
		private String UserEmailAddress;
		private String UserId;
		private int UserProfileId;
		private int UserType;
		private String PayerIdentificationNum;
		/**
		 * Named with a lowercase is prefix, so its getter is isReplacementErrorExists and its
		 * setter is setReplacementErrorExists.
		 */
		private boolean isReplacementErrorExists;

	}

	/**
	 * Outer-level card number, separate from auth's CardNumber; setting one leaves the other
	 * unchanged.
	 */
	private String CardNumber;


	/**
	 * CardType, ExpiryMonth and ExpiryYear are stored independently; the month and year are
	 * Strings with no range or format check here.
	 */
	private int CardType;
	private String CompanyName;

	/**
	 * Per-form counts are plain ints that default to 0; nothing here adds DIVCount, INTCount,
	 * MISCCount, RCount or W2Count into FederalCount.
	 */
	private int DIVCorrectionCount;
	private int DIVCount;
	/**
	 * Discount values are stored side by side rather than derived: setting DiscountPercentage to
	 * 10.0 with a SubTotal of 50.0 still leaves DiscountAmount at 0.0 until setDiscountAmount is
	 * called.
	 */
	private double DiscountAmount;
	private String DiscountCode;
	private int DiscountId;
	private String DiscountName;
	private double DiscountPercentage;
	private int DiscountType;
	private String ExpiryMonth;
	private String ExpiryYear;
	/**
	 * FederalFiling and StateFiling are amounts held next to FederalCount and StateCount; no
	 * per-unit price is applied here, so changing a count leaves the matching amount as it was.
	 */
	private int FederalCount;
	private double FederalFiling;
	private int INTCorrectionCount;
	private int INTCount;
	/**
	 * Credit and pricing flags default to false and are independent of the amounts;
	 * setCreditApplied(true), for example, leaves UserCredits and OrderAmount untouched.
	 */
	private boolean IsCreditApplied;
	private boolean IsPackagePricing;
	/**
	 * PayerId, PayerName, PayerFINorSSN and IsPayersEIN at this level repeat names found in
	 * authorizePayerDetail but are separate storage; no entry in auth's Vector is read or updated
	 * through them.
	 */
	private boolean IsPayersEIN;

	private boolean IsPrepayFederalCreditApplied;
	private boolean IsPrepayPackageCreditApplied;
	private int MISCCorrectionCount;
	private int MISCCount;
	/**
	 * NoOfPayers and PayerCount are two separate ints; nothing keeps them equal or ties either to
	 * the size of auth's Vector.
	 */
	private int NoOfPayers;
	/**
	 * OrderAmount is stored, not derived: after setFederalFiling(10.0) and setStateFiling(5.0),
	 * OrderAmount and SubTotal still read 0.0 until their own setters run.
	 */
	private double OrderAmount;
	private String PayerFINorSSN;

	private String PayerId;
	private String PayerName;
	private String PayerName2;
	/**
	 * PackagePrice, PackageType and the IsPackagePricing flag are set separately, and none of
	 * their setters affects the others.
	 */
	private double PackagePrice;
	private int PackageType, PayerCount;
	/**
	 * PostalPrice and PostalCount are independent; no count is multiplied by a price here.
	 */
	private double PostalPrice;
	private int PaymentTypeNew;
	private int PostalCount;
	/**
	 * PrepaidFee is a double stored as given, with no rounding.
	 */
	private double PrepaidFee;
	private int RCorrectionCount;
	private int RCount;
	/**
	 * SkuId and UserShoppingCartId are uninterpreted ints that default to 0.
	 */
	private int SkuId;

	private int StateCount;

	private double StateFiling;

	private double SubTotal;
	private double UserCredits;
	private int UserShoppingCartId;
	private int W2Count;
	private int W2cCount;

	/**
	 * Returns the stored auth reference, which may be null; changes made through it affect this
	 * model's auth directly because no copy is made.
	 */
	public auth getAuth() {
		return auth;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public int getCardType() {
		return CardType;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public int getDIVCorrectionCount() {
		return DIVCorrectionCount;
	}

	public int getDIVCount() {
		return DIVCount;
	}

	public double getDiscountAmount() {
		return DiscountAmount;
	}

	public String getDiscountCode() {
		return DiscountCode;
	}

	public int getDiscountId() {
		return DiscountId;
	}

	public String getDiscountName() {
		return DiscountName;
	}

	public double getDiscountPercentage() {
		return DiscountPercentage;
	}

	public int getDiscountType() {
		return DiscountType;
	}

	public String getExpiryMonth() {
		return ExpiryMonth;
	}

	public String getExpiryYear() {
		return ExpiryYear;
	}

	public int getFederalCount() {
		return FederalCount;
	}

	public double getFederalFiling() {
		return FederalFiling;
	}

	public int getINTCorrectionCount() {
		return INTCorrectionCount;
	}

	public int getINTCount() {
		return INTCount;
	}

	public int getMISCCorrectionCount() {
		return MISCCorrectionCount;
	}

	public int getMISCCount() {
		return MISCCount;
	}

	public int getNoOfPayers() {
		return NoOfPayers;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public double getPackagePrice() {
		return PackagePrice;
	}

	public int getPackageType() {
		return PackageType;
	}

	public int getPayerCount() {
		return PayerCount;
	}

	public String getPayerFINorSSN() {
		return PayerFINorSSN;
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

	public int getPaymentTypeNew() {
		return PaymentTypeNew;
	}

	public int getPostalCount() {
		return PostalCount;
	}

	public double getPostalPrice() {
		return PostalPrice;
	}

	public double getPrepaidFee() {
		return PrepaidFee;
	}

	public int getRCorrectionCount() {
		return RCorrectionCount;
	}

	public int getRCount() {
		return RCount;
	}

	public int getSkuId() {
		return SkuId;
	}

	public int getStateCount() {
		return StateCount;
	}

	public double getStateFiling() {
		return StateFiling;
	}

	public double getSubTotal() {
		return SubTotal;
	}

	public double getUserCredits() {
		return UserCredits;
	}

	public int getUserShoppingCartId() {
		return UserShoppingCartId;
	}

	public int getW2Count() {
		return W2Count;
	}

	public int getW2cCount() {
		return W2cCount;
	}

	public boolean isCreditApplied() {
		return IsCreditApplied;
	}

	public boolean isPackagePricing() {
		return IsPackagePricing;
	}

	public boolean isPayersEIN() {
		return IsPayersEIN;
	}

	public boolean isPrepayFederalCreditApplied() {
		return IsPrepayFederalCreditApplied;
	}

	public boolean isPrepayPackageCreditApplied() {
		return IsPrepayPackageCreditApplied;
	}

	/**
	 * Replaces the auth reference. The auth passed in may have been created through a different
	 * OrderSummaryModel, because its hidden enclosing reference is not checked.
	 */
	public void setAuth(auth auth) {
		this.auth = auth;
	}

	/**
	 * Outer setters, like auth's, assign directly with no validation, so negative counts or
	 * amounts are stored as given.
	 */
	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setCreditApplied(boolean creditApplied) {
		IsCreditApplied = creditApplied;
	}

	public void setDIVCorrectionCount(int dIVCorrectionCount) {
		DIVCorrectionCount = dIVCorrectionCount;
	}

	public void setDIVCount(int dIVCount) {
		DIVCount = dIVCount;
	}

	public void setDiscountAmount(double discountAmount) {
		DiscountAmount = discountAmount;
	}

	public void setDiscountCode(String discountCode) {
		DiscountCode = discountCode;
	}

	public void setDiscountId(int discountId) {
		DiscountId = discountId;
	}

	public void setDiscountName(String discountName) {
		DiscountName = discountName;
	}

	/**
	 * Stored as given; this class does not fix whether 10 or 0.10 stands for ten percent, and it
	 * computes nothing from the value.
	 */
	public void setDiscountPercentage(double discountPercentage) {
		DiscountPercentage = discountPercentage;
	}

	public void setDiscountType(int discountType) {
		DiscountType = discountType;
	}

	public void setExpiryMonth(String expiryMonth) {
		ExpiryMonth = expiryMonth;
	}

	public void setExpiryYear(String expiryYear) {
		ExpiryYear = expiryYear;
	}

	public void setFederalCount(int federalCount) {
		FederalCount = federalCount;
	}

	public void setFederalFiling(double federalFiling) {
		FederalFiling = federalFiling;
	}

	public void setINTCorrectionCount(int iNTCorrectionCount) {
		INTCorrectionCount = iNTCorrectionCount;
	}

	public void setINTCount(int iNTCount) {
		INTCount = iNTCount;
	}

	public void setMISCCorrectionCount(int mISCCorrectionCount) {
		MISCCorrectionCount = mISCCorrectionCount;
	}

	public void setMISCCount(int mISCCount) {
		MISCCount = mISCCount;
	}

	/**
	 * Writes NoOfPayers only; PayerCount keeps its value.
	 */
	public void setNoOfPayers(int noOfPayers) {
		NoOfPayers = noOfPayers;
	}

	/**
	 * Writes OrderAmount alone; SubTotal, DiscountAmount and UserCredits keep their values.
	 */
	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	public void setPackagePrice(double packagePrice) {
		PackagePrice = packagePrice;
	}

	public void setPackagePricing(boolean packagePricing) {
		IsPackagePricing = packagePricing;
	}

	public void setPackageType(int packageType) {
		PackageType = packageType;
	}

	public void setPayerCount(int payerCount) {
		PayerCount = payerCount;
	}

	public void setPayerFINorSSN(String payerFINorSSN) {
		PayerFINorSSN = payerFINorSSN;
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

	/**
	 * Sets the outer flag only; each authorizePayerDetail entry has its own IsPayersEIN.
	 */
	public void setPayersEIN(boolean payersEIN) {
		IsPayersEIN = payersEIN;
	}

	public void setPaymentTypeNew(int paymentTypeNew) {
		PaymentTypeNew = paymentTypeNew;
	}

	public void setPostalCount(int postalCount) {
		PostalCount = postalCount;
	}

	public void setPostalPrice(double postalPrice) {
		PostalPrice = postalPrice;
	}

	public void setPrepaidFee(double prepaidFee) {
		PrepaidFee = prepaidFee;
	}

	public void setPrepayFederalCreditApplied(boolean prepayFederalCreditApplied) {
		IsPrepayFederalCreditApplied = prepayFederalCreditApplied;
	}

	public void setPrepayPackageCreditApplied(
			boolean prepayPackageCreditApplied) {
		IsPrepayPackageCreditApplied = prepayPackageCreditApplied;
	}

	public void setRCorrectionCount(int rCorrectionCount) {
		RCorrectionCount = rCorrectionCount;
	}

	public void setRCount(int rCount) {
		RCount = rCount;
	}

	public void setSkuId(int skuId) {
		SkuId = skuId;
	}

	public void setStateCount(int stateCount) {
		StateCount = stateCount;
	}

	public void setStateFiling(double stateFiling) {
		StateFiling = stateFiling;
	}

	/**
	 * SubTotal is set directly; nothing here recomputes it from FederalFiling, StateFiling or
	 * PostalPrice.
	 */
	public void setSubTotal(double subTotal) {
		SubTotal = subTotal;
	}

	/**
	 * UserCredits is only stored; it is not subtracted from any amount here.
	 */
	public void setUserCredits(double userCredits) {
		UserCredits = userCredits;
	}

	public void setUserShoppingCartId(int userShoppingCartId) {
		UserShoppingCartId = userShoppingCartId;
	}

	public void setW2Count(int w2Count) {
		W2Count = w2Count;
	}

	/**
	 * W2cCount is independent of W2Count; setting one does not change the other.
	 */
	public void setW2cCount(int w2cCount) {
		W2cCount = w2cCount;
	}
}
