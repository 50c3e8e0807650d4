/*
 * Stores payer, pricing and return records as plain mutable state: an outer model with
 * single-payer, cart and total fields, plus three lists whose elements are the nested classes
 * PayerList, PaymentSKU and ReturnsList. No method computes anything; each getter returns its
 * field and each setter overwrites it, so every total, count and flag is whatever the caller last
 * stored. The nested classes are inner (non-static), so an instance can be made only through an
 * enclosing model, as model.new PayerList(), and it keeps a reference to that model. Until set,
 * numbers read 0, flags read false, and strings and lists read null.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

/**
 * The single-payer fields and the three lists are not linked by any code here, so PayerName and
 * PayerEIN need not match any entry in PayerList.
 */
public class ChooseServiceRecipientModel
{
	/**
	 * Field names start with a capital letter while the accessors use the bean form
	 * (CreditsAvailable behind getCreditsAvailable), so anything that finds fields by name, rather
	 * than through the methods, must use the capitalized spelling.
	 */
	private double CreditsAvailable;
	private String KindOfEmployer;
	private String PayerEIN;
	/**
	 * The field shares its name with its element type; in a type position such as
	 * Vector<PayerList> the name means the nested class, while this.PayerList means the field.
	 * PaymentSKU and ReturnsList work the same way.
	 */
	private Vector<PayerList> PayerList;
	private String PayerName;
	private Vector<PaymentSKU> PaymentSKU;
	private Vector<ReturnsList> ReturnsList;
	/**
	 * Stored as given; nothing here keeps it equal to the number of entries in PayerList, so if
	 * the two should agree, the caller keeps them in step.
	 */
	private int SelectedPayerCounts;
	/**
	 * Read as 0 until set; nothing here checks it against any list or total.
	 */
	private int ShoppingCartId;
	/**
	 * The two totals are independent fields; nothing here sums PaymentSKU prices into them, so
	 * they change only through their setters.
	 */
	private double TotalAmount1099;
	private double TotalAmountW2;
	/**
	 * Kept apart from PayerEIN: PayerEIN holds the identifier text and this holds a flag, and
	 * separate overloads of setPayerEIN write them.
	 */
	private boolean IsPayerEIN;

	public double getCreditsAvailable() {
		return this.CreditsAvailable;
	}

	public String getKindOfEmployer() {
		return this.KindOfEmployer;
	}

	public String getPayerEIN() {
		return this.PayerEIN;
	}

	/**
	 * Returns the stored Vector itself, so adding or removing through the returned list changes
	 * the model's list; it is null until setPayerList runs.
	 */
	public Vector<PayerList> getPayerList() {
		return this.PayerList;
	}

	public String getPayerName() {
		return this.PayerName;
	}

	public Vector<PaymentSKU> getPaymentSKU() {
		return this.PaymentSKU;
	}

	public Vector<ReturnsList> getReturnsList() {
		return this.ReturnsList;
	}

	public int getSelectedPayerCounts() {
		return this.SelectedPayerCounts;
	}

	public int getShoppingCartId() {
		return this.ShoppingCartId;
	}

	public double getTotalAmount1099() {
		return this.TotalAmount1099;
	}

	public double getTotalAmountW2() {
		return this.TotalAmountW2;
	}

	/**
	 * Reads IsPayerEIN, which only the boolean overload of setPayerEIN writes; there is no
	 * setIsPayerEIN.
	 */
	public boolean isPayerEIN() {
		return this.IsPayerEIN;
	}

	public void setCreditsAvailable(double creditsAvailable) {
		this.CreditsAvailable = creditsAvailable;
	}

	public void setKindOfEmployer(String kindOfEmployer) {
		this.KindOfEmployer = kindOfEmployer;
	}

	/**
	 * The String overload writes PayerEIN only; the flag read by isPayerEIN is untouched.
	 */
	public void setPayerEIN(String payerEIN) {
		this.PayerEIN = payerEIN;
	}

	/**
	 * Despite the shared name, this overload writes IsPayerEIN and leaves the PayerEIN text alone.
	 * Java picks the overload by the argument's static type: setPayerEIN(true) sets the flag,
	 * setPayerEIN(someString) sets the text, and setPayerEIN(null) goes to the String overload
	 * because null cannot be a primitive boolean.
	 */
	public void setPayerEIN(boolean isPayerEIN) {
		this.IsPayerEIN = isPayerEIN;
	}

	/**
	 * Keeps the caller's Vector by reference, so later changes made through the caller's reference
	 * show up in the model, and passing null empties the slot back to null.
	 */
	public void setPayerList(Vector<PayerList> payerList) {
		this.PayerList = payerList;
	}

	public void setPayerName(String payerName) {
		this.PayerName = payerName;
	}

	public void setPaymentSKU(Vector<PaymentSKU> paymentSKU) {
		this.PaymentSKU = paymentSKU;
	}

	/**
	 * Same reference rule as setPayerList: the model and the caller share one Vector afterward.
	 */
	public void setReturnsList(Vector<ReturnsList> returnsList) {
		this.ReturnsList = returnsList;
	}

	public void setSelectedPayerCounts(int selectedPayerCounts) {
		this.SelectedPayerCounts = selectedPayerCounts;
	}

	public void setShoppingCartId(int shoppingCartId) {
		this.ShoppingCartId = shoppingCartId;
	}

	/**
	 * Overwrites the 1099 total outright; it does not add to the previous value.
	 */
	public void setTotalAmount1099(double totalAmount1099) {
		this.TotalAmount1099 = totalAmount1099;
	}

	public void setTotalAmountW2(double totalAmountW2) {
		this.TotalAmountW2 = totalAmountW2;
	}

	/**
	 * One payer record. The class is package-private, so code outside this package cannot name the
	 * type even though getPayerList is public, unlike the public ReturnsList.
	 */
	class PayerList {
		private String AccessToken;
		private String ContactName;
		/**
		 * Error and AccessToken appear in all three nested classes as plain strings; nothing here
		 * reads them, so their meaning rests with whoever fills the record.
		 */
		private String Error;
		private String FaxNumber;
		/**
		 * The int codes here (ImportType, PayerCorrectionType, PayerCountryId, PayerStateId,
		 * Status) carry no range check; any int is stored, and an unset record reports 0.
		 */
		private int ImportType;
		private boolean Is1099;
		private boolean IsForeignAddress;
		private boolean IsLastTaxYear;
		/**
		 * The unsubmitted-form flags are separate from Is1099 and IsW2 and from each other; no
		 * code here derives one from another, so a record can hold any mix of the four.
		 */
		private boolean IsPayerHaving1099UnsubmittedForms;
		private boolean IsPayerHavingW2UnsubmittedForms;
		private boolean IsPayersEIN;
		private boolean IsW2;
		/**
		 * Spelled KindofEmployer with a lower-case "of", unlike the outer model's KindOfEmployer;
		 * the two fields are separate and no code copies one into the other.
		 */
		private String KindofEmployer;
		private String KindofPayer;
		private String PayerAddress1;
		private String PayerAddress2;
		private String PayerCity;
		private int PayerCorrectionType;
		private int PayerCountryId;
		private String PayerEmailAddress;
		private String PayerFINorSSN;
		private String PayerId;
		private String PayerName;
		private String PayerName2;
		private String PayerPhone;
		private int PayerStateId;
		private String PayerZipCode;
		private String PhoneExtension;
		/**
		 * RecipientCount and ReturnsCount are stored counts, not sizes of this record's data or of
		 * the outer ReturnsList.
		 */
		private int RecipientCount;
		private String ReportedName;
		private String ReportedTIN;
		private int ReturnsCount;
		private int Status;
		private String UserId;


		public String getAccessToken() {
			return this.AccessToken;
		}

		public String getContactName() {
			return this.ContactName;
		}

		public String getError() {
			return this.Error;
		}

		public String getFaxNumber() {
			return this.FaxNumber;
		}

		public int getImportType() {
			return this.ImportType;
		}

		public String getKindofEmployer() {
			return this.KindofEmployer;
		}

		public String getKindofPayer() {
			return this.KindofPayer;
		}

		public String getPayerAddress1() {
			return this.PayerAddress1;
		}

		public String getPayerAddress2() {
			return this.PayerAddress2;
		}

		public String getPayerCity() {
			return this.PayerCity;
		}

		public int getPayerCorrectionType() {
			return this.PayerCorrectionType;
		}

		public int getPayerCountryId() {
			return this.PayerCountryId;
		}

		public String getPayerEmailAddress() {
			return this.PayerEmailAddress;
		}

		public String getPayerFINorSSN() {
			return this.PayerFINorSSN;
		}

		public String getPayerId() {
			return this.PayerId;
		}

		public String getPayerName() {
			return this.PayerName;
		}

		public String getPayerName2() {
			return this.PayerName2;
		}

		public String getPayerPhone() {
			return this.PayerPhone;
		}

		public int getPayerStateId() {
			return this.PayerStateId;
		}

		public String getPayerZipCode() {
			return this.PayerZipCode;
		}

		public String getPhoneExtension() {
			return this.PhoneExtension;
		}

		public int getRecipientCount() {
			return this.RecipientCount;
		}

		public String getReportedName() {
			return this.ReportedName;
		}

		public String getReportedTIN() {
			return this.ReportedTIN;
		}

		public int getReturnsCount() {
			return this.ReturnsCount;
		}

		public int getStatus() {
			return this.Status;
		}

		public String getUserId() {
			return this.UserId;
		}

		/**
		 * Getter names drop the Is prefix of their fields: is1099 reads Is1099 and isW2 reads
		 * IsW2.
		 */
		public boolean is1099() {
			return this.Is1099;
		}

		public boolean isForeignAddress() {
			return this.IsForeignAddress;
		}

		public boolean isLastTaxYear() {
			return this.IsLastTaxYear;
		}

		public boolean isPayerHaving1099UnsubmittedForms() {
			return this.IsPayerHaving1099UnsubmittedForms;
		}

		public boolean isPayerHavingW2UnsubmittedForms() {
			return this.IsPayerHavingW2UnsubmittedForms;
		}

		public boolean isPayersEIN() {
			return this.IsPayersEIN;
		}

		public boolean isW2() {
			return this.IsW2;
		}

		public void setAccessToken(String accessToken) {
			this.AccessToken = accessToken;
		}

		public void setContactName(String contactName) {
			this.ContactName = contactName;
		}

		public void setError(String error) {
			this.Error = error;
		}

		public void setFaxNumber(String faxNumber) {
			this.FaxNumber = faxNumber;
		}

		public void setForeignAddress(boolean isForeignAddress) {
			this.IsForeignAddress = isForeignAddress;
		}

		public void setImportType(int importType) {
			this.ImportType = importType;
		}

		/**
		 * The only setter in this class that keeps the Is prefix; the other flag setters drop it,
		 * as setW2 writes IsW2 and setForeignAddress writes IsForeignAddress.
		 */
		public void setIs1099(boolean is1099) {
			this.Is1099 = is1099;
		}

		public void setKindofEmployer(String kindofEmployer) {
			this.KindofEmployer = kindofEmployer;
		}

		public void setKindofPayer(String kindofPayer) {
			this.KindofPayer = kindofPayer;
		}

		public void setLastTaxYear(boolean isLastTaxYear) {
			this.IsLastTaxYear = isLastTaxYear;
		}

		public void setPayerAddress1(String payerAddress1) {
			this.PayerAddress1 = payerAddress1;
		}

		public void setPayerAddress2(String payerAddress2) {
			this.PayerAddress2 = payerAddress2;
		}

		public void setPayerCity(String payerCity) {
			this.PayerCity = payerCity;
		}

		public void setPayerCorrectionType(int payerCorrectionType) {
			this.PayerCorrectionType = payerCorrectionType;
		}

		public void setPayerCountryId(int payerCountryId) {
			this.PayerCountryId = payerCountryId;
		}

		public void setPayerEmailAddress(String payerEmailAddress) {
			this.PayerEmailAddress = payerEmailAddress;
		}

		public void setPayerFINorSSN(String payerFINorSSN) {
			this.PayerFINorSSN = payerFINorSSN;
		}

		public void setPayerHaving1099UnsubmittedForms(boolean isPayerHaving1099UnsubmittedForms) {
			this.IsPayerHaving1099UnsubmittedForms = isPayerHaving1099UnsubmittedForms;
		}

		public void setPayerHavingW2UnsubmittedForms(boolean isPayerHavingW2UnsubmittedForms) {
			this.IsPayerHavingW2UnsubmittedForms = isPayerHavingW2UnsubmittedForms;
		}

		public void setPayerId(String payerId) {
			this.PayerId = payerId;
		}

		public void setPayerName(String payerName) {
			this.PayerName = payerName;
		}

		public void setPayerName2(String payerName2) {
			this.PayerName2 = payerName2;
		}

		public void setPayerPhone(String payerPhone) {
			this.PayerPhone = payerPhone;
		}

		public void setPayerStateId(int payerStateId) {
			this.PayerStateId = payerStateId;
		}

		public void setPayerZipCode(String payerZipCode) {
			this.PayerZipCode = payerZipCode;
		}

		/**
		 * Sets IsPayersEIN on this payer record; it is a different field from the outer model's
		 * IsPayerEIN, and nothing keeps the two in step.
		 */
		public void setPayersEIN(boolean isPayersEIN) {
			this.IsPayersEIN = isPayersEIN;
		}

		public void setPhoneExtension(String phoneExtension) {
			this.PhoneExtension = phoneExtension;
		}

		public void setRecipientCount(int recipientCount) {
			this.RecipientCount = recipientCount;
		}

		public void setReportedName(String reportedName) {
			this.ReportedName = reportedName;
		}

		public void setReportedTIN(String reportedTIN) {
			this.ReportedTIN = reportedTIN;
		}

		public void setReturnsCount(int returnsCount) {
			this.ReturnsCount = returnsCount;
		}

		public void setStatus(int status) {
			this.Status = status;
		}

		public void setUserId(String userId) {
			this.UserId = userId;
		}

		public void setW2(boolean isW2) {
			this.IsW2 = isW2;
		}
	}

	/**
	 * One priced option. It holds many price components as separate doubles; nothing here adds
	 * them, applies Discount, or checks MinCount against MaxCount, so a combined charge is not
	 * formed in this class.
	 */
	class PaymentSKU {
		private String AccessToken;
		/**
		 * The four AmountForSku fields are independent slots with no link to SKUId; each holds
		 * only what its setter last stored.
		 */
		private double AmountForSku1;
		private double AmountForSku2;
		private double AmountForSku3;
		private double AmountForSku4;
		private double BO_Price;
		private double BasePrice;
		private double CPA_Price;
		private double Correction_Price;
		/**
		 * Discount is a double amount and DiscountId an int key; setting one leaves the other as
		 * it was, and both read 0 until set.
		 */
		private double Discount;
		private int DiscountId;
		private String Error;
		private double Fax_Price;
		private double FederalPrice;
		private boolean IsActive;
		private boolean IsAnnual;
		private boolean IsMultiEIN;
		private boolean IsPackage;
		/**
		 * MailQuantity is an int count separate from the Mail_Price rate; this class never
		 * multiplies them.
		 */
		private int MailQuantity;
		private double Mail_Price;
		/**
		 * MinCount and MaxCount are stored as given with no check that MinCount <= MaxCount; a
		 * record with MinCount 10 and MaxCount 5 is kept unchanged.
		 */
		private int MaxCount;
		private int MinCount;
		private int OrderId;
		private double PackagePrice;
		private double PostalPrice;
		private int SKUId;
		private int SKUUserType;
		/**
		 * The English and Spanish names and descriptions are four separate strings; none falls
		 * back to another when null.
		 */
		private String SKU_Description;
		private String SKU_Name;
		private String SpanishSKUDescription;
		private String SpanishSKUName;
		private double State_Price;
		private int Status;
		private double Text_Price;
		private String UserId;

		public String getAccessToken() {
			return this.AccessToken;
		}

		public double getAmountForSku1() {
			return this.AmountForSku1;
		}

		public double getAmountForSku2() {
			return this.AmountForSku2;
		}

		public double getAmountForSku3() {
			return this.AmountForSku3;
		}

		public double getAmountForSku4() {
			return this.AmountForSku4;
		}

		public double getBO_Price() {
			return this.BO_Price;
		}

		public double getBasePrice() {
			return this.BasePrice;
		}

		public double getCPA_Price() {
			return this.CPA_Price;
		}

		public double getCorrection_Price() {
			return this.Correction_Price;
		}

		public double getDiscount() {
			return this.Discount;
		}

		public int getDiscountId() {
			return this.DiscountId;
		}

		public String getError() {
			return this.Error;
		}

		public double getFax_Price() {
			return this.Fax_Price;
		}

		public double getFederalPrice() {
			return this.FederalPrice;
		}

		public int getMailQuantity() {
			return this.MailQuantity;
		}

		public double getMail_Price() {
			return this.Mail_Price;
		}

		public int getMaxCount() {
			return this.MaxCount;
		}

		public int getMinCount() {
			return this.MinCount;
		}

		public int getOrderId() {
			return this.OrderId;
		}

		public double getPackagePrice() {
			return this.PackagePrice;
		}

		public double getPostalPrice() {
			return this.PostalPrice;
		}

		public int getSKUId() {
			return this.SKUId;
		}

		public int getSKUUserType() {
			return this.SKUUserType;
		}

		public String getSKU_Description() {
			return this.SKU_Description;
		}

		public String getSKU_Name() {
			return this.SKU_Name;
		}

		public String getSpanishSKUDescription() {
			return this.SpanishSKUDescription;
		}

		public String getSpanishSKUName() {
			return this.SpanishSKUName;
		}

		public double getState_Price() {
			return this.State_Price;
		}

		public int getStatus() {
			return this.Status;
		}

		public double getText_Price() {
			return this.Text_Price;
		}

		public String getUserId() {
			return this.UserId;
		}

		public boolean isActive() {
			return this.IsActive;
		}

		public boolean isAnnual() {
			return this.IsAnnual;
		}

		public boolean isMultiEIN() {
			return this.IsMultiEIN;
		}

		public boolean isPackage() {
			return this.IsPackage;
		}

		public void setAccessToken(String accessToken) {
			this.AccessToken = accessToken;
		}

		public void setActive(boolean isActive) {
			this.IsActive = isActive;
		}

		public void setAmountForSku1(double amountForSku1) {
			this.AmountForSku1 = amountForSku1;
		}

		public void setAmountForSku2(double amountForSku2) {
			this.AmountForSku2 = amountForSku2;
		}

		public void setAmountForSku3(double amountForSku3) {
			this.AmountForSku3 = amountForSku3;
		}

		public void setAmountForSku4(double amountForSku4) {
			this.AmountForSku4 = amountForSku4;
		}

		public void setAnnual(boolean isAnnual) {
			this.IsAnnual = isAnnual;
		}

		/**
		 * Setter parameters are camel case (boPrice) while the fields keep their underscores
		 * (BO_Price); they are paired only by the assignment.
		 */
		public void setBO_Price(double boPrice) {
			this.BO_Price = boPrice;
		}

		public void setBasePrice(double basePrice) {
			this.BasePrice = basePrice;
		}

		public void setCPA_Price(double cpaPrice) {
			this.CPA_Price = cpaPrice;
		}

		public void setCorrection_Price(double correctionPrice) {
			this.Correction_Price = correctionPrice;
		}

		public void setDiscount(double discount) {
			this.Discount = discount;
		}

		public void setDiscountId(int discountId) {
			this.DiscountId = discountId;
		}

		public void setError(String error) {
			this.Error = error;
		}

		public void setFax_Price(double faxPrice) {
			this.Fax_Price = faxPrice;
		}

		public void setFederalPrice(double federalPrice) {
			this.FederalPrice = federalPrice;
		}

		public void setMailQuantity(int mailQuantity) {
			this.MailQuantity = mailQuantity;
		}

		public void setMail_Price(double mailPrice) {
			this.Mail_Price = mailPrice;
		}

		public void setMaxCount(int maxCount) {
			this.MaxCount = maxCount;
		}

		public void setMinCount(int minCount) {
			this.MinCount = minCount;
		}

		public void setMultiEIN(boolean isMultiEIN) {
			this.IsMultiEIN = isMultiEIN;
		}

		public void setOrderId(int orderId) {
			this.OrderId = orderId;
		}

		public void setPackage(boolean isPackage) {
			this.IsPackage = isPackage;
		}

		public void setPackagePrice(double packagePrice) {
			this.PackagePrice = packagePrice;
		}

		public void setPostalPrice(double postalPrice) {
			this.PostalPrice = postalPrice;
		}

		public void setSKUId(int skuId) {
			this.SKUId = skuId;
		}

		public void setSKUUserType(int skuUserType) {
			this.SKUUserType = skuUserType;
		}

		public void setSKU_Description(String skuDescription) {
			this.SKU_Description = skuDescription;
		}

		public void setSKU_Name(String skuName) {
			this.SKU_Name = skuName;
		}

		public void setSpanishSKUDescription(String spanishSKUDescription) {
			this.SpanishSKUDescription = spanishSKUDescription;
		}

		public void setSpanishSKUName(String spanishSKUName) {
			this.SpanishSKUName = spanishSKUName;
		}

		public void setState_Price(double statePrice) {
			this.State_Price = statePrice;
		}

		public void setStatus(int status) {
			this.Status = status;
		}

		public void setText_Price(double textPrice) {
			this.Text_Price = textPrice;
		}

		public void setUserId(String userId) {
			this.UserId = userId;
		}
	}

	/**
	 * One return record. Unlike PayerList and PaymentSKU this inner class is public, so outside
	 * code can name it as ChooseServiceRecipientModel.ReturnsList, but creating one still needs an
	 * enclosing model.
	 */
	public class ReturnsList {

		private String AccessToken;
		private String Error;
		private int FilingStatusId;
		private int FormGroup;
		private int FormId;
		private String FormName;
		/**
		 * The state flags pair by number, Is1099RequiredState1 with Is1099State1EfileAvailable and
		 * the same for 2, but each is set on its own and none implies another.
		 */
		private boolean Is1099RequiredState1;
		private boolean Is1099RequiredState2;
		private boolean Is1099State1EfileAvailable;
		private boolean Is1099State2EfileAvailable;
		private boolean IsFaxAlertSelected;
		private boolean IsFederal;
		private boolean IsMailAlertSelected;
		private boolean IsRecipientsEIN;
		/**
		 * Unlike the fax and mail alert flags this one is a String, so it has a get/set pair
		 * rather than an is method, reads null rather than false when unset, and must be tested by
		 * comparing its content.
		 */
		private String IsTextAlertSelected;
		private int OrderId;
		private String OrderNumber;
		/**
		 * An int like ReturnId; a record that never had it set reports 0.
		 */
		private int OriginalReturnId;
		private String PayerId;
		private String PayerName;
		private int RecipientId;
		private String RecipientName;
		private String RecipientName2;
		/**
		 * Holds whatever text it is given; this class applies no formatting or masking.
		 */
		private String RecipientSSN;
		private int ReturnHeaderId;
		private int ReturnId;
		private int ReturnType;
		/**
		 * StateCode and StateCode1 are two separate strings; no code here links either one to the
		 * State1 or State2 flags.
		 */
		private String StateCode;
		private String StateCode1;
		private int Status;
		/**
		 * Kept as a String, so comparing two records' years compares text unless the caller parses
		 * it.
		 */
		private String TaxYear;
		private String UserId;


		public String getAccessToken() {
			return this.AccessToken;
		}

		public String getError() {
			return this.Error;
		}

		public int getFilingStatusId() {
			return this.FilingStatusId;
		}

		public int getFormGroup() {
			return this.FormGroup;
		}

		public int getFormId() {
			return this.FormId;
		}

		public String getFormName() {
			return this.FormName;
		}

		public String getIsTextAlertSelected() {
			return this.IsTextAlertSelected;
		}

		public int getOrderId() {
			return this.OrderId;
		}

		public String getOrderNumber() {
			return this.OrderNumber;
		}

		public int getOriginalReturnId() {
			return this.OriginalReturnId;
		}

		public String getPayerId() {
			return this.PayerId;
		}

		public String getPayerName() {
			return this.PayerName;
		}

		public int getRecipientId() {
			return this.RecipientId;
		}

		public String getRecipientName() {
			return this.RecipientName;
		}

		public String getRecipientName2() {
			return this.RecipientName2;
		}

		public String getRecipientSSN() {
			return this.RecipientSSN;
		}

		public int getReturnHeaderId() {
			return this.ReturnHeaderId;
		}

		public int getReturnId() {
			return this.ReturnId;
		}

		public int getReturnType() {
			return this.ReturnType;
		}

		public String getStateCode() {
			return this.StateCode;
		}

		public String getStateCode1() {
			return this.StateCode1;
		}

		public int getStatus() {
			return this.Status;
		}

		public String getTaxYear() {
			return this.TaxYear;
		}

		public String getUserId() {
			return this.UserId;
		}

		public boolean is1099RequiredState1() {
			return this.Is1099RequiredState1;
		}

		public boolean is1099RequiredState2() {
			return this.Is1099RequiredState2;
		}

		public boolean isFaxAlertSelected() {
			return this.IsFaxAlertSelected;
		}

		public boolean isFederal() {
			return this.IsFederal;
		}

		/**
		 * These two getter names repeat the Is prefix (isIs1099State1EfileAvailable), while the
		 * neighbouring is1099RequiredState1 drops it; callers must use the names as written.
		 */
		public boolean isIs1099State1EfileAvailable() {
			return this.Is1099State1EfileAvailable;
		}

		public boolean isIs1099State2EfileAvailable() {
			return this.Is1099State2EfileAvailable;
		}

		public boolean isMailAlertSelected() {
			return this.IsMailAlertSelected;
		}

		public boolean isRecipientsEIN() {
			return this.IsRecipientsEIN;
		}

		public void setAccessToken(String accessToken) {
			this.AccessToken = accessToken;
		}

		public void setError(String error) {
			this.Error = error;
		}

		public void setFaxAlertSelected(boolean isFaxAlertSelected) {
			this.IsFaxAlertSelected = isFaxAlertSelected;
		}

		public void setFederal(boolean isFederal) {
			this.IsFederal = isFederal;
		}

		public void setFilingStatusId(int filingStatusId) {
			this.FilingStatusId = filingStatusId;
		}

		public void setFormGroup(int formGroup) {
			this.FormGroup = formGroup;
		}

		public void setFormId(int formId) {
			this.FormId = formId;
		}

		public void setFormName(String formName) {
			this.FormName = formName;
		}

		public void setIs1099RequiredState1(boolean is1099RequiredState1) {
			this.Is1099RequiredState1 = is1099RequiredState1;
		}

		public void setIs1099RequiredState2(boolean is1099RequiredState2) {
			this.Is1099RequiredState2 = is1099RequiredState2;
		}

		public void setIs1099State1EfileAvailable(boolean is1099State1EfileAvailable) {
			this.Is1099State1EfileAvailable = is1099State1EfileAvailable;
		}

		public void setIs1099State2EfileAvailable(boolean is1099State2EfileAvailable) {
			this.Is1099State2EfileAvailable = is1099State2EfileAvailable;
		}

		/**
		 * Stores the String as passed; passing null makes getIsTextAlertSelected return null.
		 */
		public void setIsTextAlertSelected(String isTextAlertSelected) {
			this.IsTextAlertSelected = isTextAlertSelected;
		}

		public void setMailAlertSelected(boolean isMailAlertSelected) {
			this.IsMailAlertSelected = isMailAlertSelected;
		}

		public void setOrderId(int orderId) {
			this.OrderId = orderId;
		}

		public void setOrderNumber(String orderNumber) {
			this.OrderNumber = orderNumber;
		}

		public void setOriginalReturnId(int originalReturnId) {
			this.OriginalReturnId = originalReturnId;
		}

		public void setPayerId(String payerId) {
			this.PayerId = payerId;
		}

		public void setPayerName(String payerName) {
			this.PayerName = payerName;
		}

		public void setRecipientId(int recipientId) {
			this.RecipientId = recipientId;
		}

		public void setRecipientName(String recipientName) {
			this.RecipientName = recipientName;
		}

		public void setRecipientName2(String recipientName2) {
			this.RecipientName2 = recipientName2;
		}

		public void setRecipientSSN(String recipientSSN) {
			this.RecipientSSN = recipientSSN;
		}

		/**
		 * Sets this return's IsRecipientsEIN flag; it is separate from both the payer's
		 * IsPayersEIN and the outer IsPayerEIN.
		 */
		public void setRecipientsEIN(boolean isRecipientsEIN) {
			this.IsRecipientsEIN = isRecipientsEIN;
		}

		public void setReturnHeaderId(int returnHeaderId) {
			this.ReturnHeaderId = returnHeaderId;
		}

		public void setReturnId(int returnId) {
			this.ReturnId = returnId;
		}

		public void setReturnType(int returnType) {
			this.ReturnType = returnType;
		}

		public void setStateCode(String stateCode) {
			this.StateCode = stateCode;
		}

		public void setStateCode1(String stateCode1) {
			this.StateCode1 = stateCode1;
		}

		public void setStatus(int status) {
			this.Status = status;
		}

		/**
		 * Stores the year text as passed, with no check of length or digits.
		 */
		public void setTaxYear(String taxYear) {
			this.TaxYear = taxYear;
		}

		public void setUserId(String userId) {
			this.UserId = userId;
		}
	}
}
