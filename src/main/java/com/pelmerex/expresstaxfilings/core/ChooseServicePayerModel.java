package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class ChooseServicePayerModel {
	private String PayerId;
	private String PayerName;
	private String PayerName2;
	private int ShoppingCartPayerId;
	private boolean IsState;
	private boolean IsFederal;
	private int SelectedReturnsCount;
	private String FormGroup;
	private boolean IsPostal;
	private String TIN;
	private boolean IsPayerEIN;
	private boolean IsPackagePricing;
	private int PackageType;
	private Vector<ChooseServicePayerModel> ShoppingCartPayersList;
	private int TotalFederalForms;
	private int TotalStateFilings;
	private int TotalPostalForms;
	private int UserShoppingCartId;
	private int TotalReturns;
	private boolean HasW2;
	private String XeroOrganizationId;
	private boolean HasPostalMailings;
	/**
	 * Get form group.
	 * @return FormGroup
	 */
	public String getFormGroup() {
		return FormGroup;
	}
	/**
	 * Get package type.
	 * @return PackageType
	 */
	public int getPackageType() {
		return PackageType;
	}
	/**
	 * Get payer id.
	 * @return PayerId
	 */
	public String getPayerId() {
		return PayerId;
	}
	/**
	 * Get payer name.
	 * @return PayerName
	 */
	public String getPayerName() {
		return PayerName;
	}
	/**
	 * Get payer name 2.
	 * @return PayerName2
	 */
	public String getPayerName2() {
		return PayerName2;
	}
	/**
	 * Get selected returns count.
	 * @return SelectedReturnsCount
	 */
	public int getSelectedReturnsCount() {
		return SelectedReturnsCount;
	}
	/**
	 * Get shopping cart payer id.
	 * @return ShoppingCartPayerId
	 */
	public int getShoppingCartPayerId() {
		return ShoppingCartPayerId;
	}
	/**
	 * Get shopping cart payers list.
	 * @return ShoppingCartPayersList
	 */
	public Vector<ChooseServicePayerModel> getShoppingCartPayersList() {
		return ShoppingCartPayersList;
	}
	/**
	 * Get tin.
	 * @return TIN
	 */
	public String getTIN() {
		return TIN;
	}
	/**
	 * Get total federal forms.
	 * @return TotalFederalForms
	 */
	public int getTotalFederalForms() {
		return TotalFederalForms;
	}
	/**
	 * Get total postal forms.
	 * @return TotalPostalForms
	 */
	public int getTotalPostalForms() {
		return TotalPostalForms;
	}
	/**
	 * Get total returns.
	 * @return TotalReturns
	 */
	public int getTotalReturns() {
		return TotalReturns;
	}
	/**
	 * Get total state filings.
	 * @return TotalStateFilings
	 */
	public int getTotalStateFilings() {
		return TotalStateFilings;
	}
	/**
	 * Get user shopping cart id.
	 * @return UserShoppingCartId
	 */
	public int getUserShoppingCartId() {
		return UserShoppingCartId;
	}
	/**
	 * Get xero organization id.
	 * @return XeroOrganizationId
	 */
	public String getXeroOrganizationId() {
		return XeroOrganizationId;
	}
	/**
	 * Get is federal.
	 * @return IsFederal
	 */
	public boolean isFederal() {
		return IsFederal;
	}
	/**
	 * Get has postal mailings.
	 * @return HasPostalMailings
	 */
	public boolean isHasPostalMailings() {
		return HasPostalMailings;
	}
	/**
	 * Get has w2.
	 * @return HasW2
	 */
	public boolean isHasW2() {
		return HasW2;
	}
	/**
	 * Get package pricing.
	 * @return IsPackagePricing
	 */
	public boolean isPackagePricing() {
		return IsPackagePricing;
	}
	/**
	 * Get payer ein.
	 * @return IsPayerEIN
	 */
	public boolean isPayerEIN() {
		return IsPayerEIN;
	}
	/**
	 * Get postal.
	 * @return IsPostal
	 */
	public boolean isPostal() {
		return IsPostal;
	}
	/**
	 * Get is state.
	 * @return IsState
	 */
	public boolean isState() {
		return IsState;
	}
	/**
	 * Set is federal.
	 * @param isFederal IsFederal
	 */
	public void setFederal(boolean isFederal) {
		IsFederal = isFederal;
	}
	/**
	 * Set form group.
	 * @param formGroup FormGroup
	 */
	public void setFormGroup(String formGroup) {
		FormGroup = formGroup;
	}
	/**
	 * Set has postal mailings.
	 * @param hasPostalMailings HasPostalMailings
	 */
	public void setHasPostalMailings(boolean hasPostalMailings) {
		HasPostalMailings = hasPostalMailings;
	}
	/**
	 * Set has w2.
	 * @param hasW2 HasW2
	 */
	public void setHasW2(boolean hasW2) {
		HasW2 = hasW2;
	}
	/**
	 * Set package pricing.
	 * @param isPackagePricing IsPackagePricing
	 */
	public void setPackagePricing(boolean isPackagePricing) {
		IsPackagePricing = isPackagePricing;
	}
	/**
	 * Set package type.
	 * @param packageType PackageType
	 */
	public void setPackageType(int packageType) {
		PackageType = packageType;
	}
	/**
	 * Set payer ein.
	 * @param isPayerEIN IsPayerEIN
	 */
	public void setPayerEIN(boolean isPayerEIN) {
		IsPayerEIN = isPayerEIN;
	}
	/**
	 * Set payer id.
	 * @param payerId PayerId
	 */
	public void setPayerId(String payerId) {
		PayerId = payerId;
	}
	/**
	 * Set payer name.
	 * @param payerName PayerName
	 */
	public void setPayerName(String payerName) {
		PayerName = payerName;
	}
	/**
	 * Set payer name 2.
	 * @param payerName2 PayerName2
	 */
	public void setPayerName2(String payerName2) {
		PayerName2 = payerName2;
	}
	/**
	 * Set postal.
	 * @param isPostal IsPostal
	 */
	public void setPostal(boolean isPostal) {
		IsPostal = isPostal;
	}
	/**
	 * Set selected returns count.
	 * @param selectedReturnsCount SelectedReturnsCount
	 */
	public void setSelectedReturnsCount(int selectedReturnsCount) {
		SelectedReturnsCount = selectedReturnsCount;
	}
	/**
	 * Set shopping cart payer id.
	 * @param shoppingCartPayerId ShoppingCartPayerId
	 */
	public void setShoppingCartPayerId(int shoppingCartPayerId) {
		ShoppingCartPayerId = shoppingCartPayerId;
	}
	/**
	 * Set shopping cart payers list.
	 * @param shoppingCartPayersList ShoppingCartPayersList
	 */
	public void setShoppingCartPayersList(
			Vector<ChooseServicePayerModel> shoppingCartPayersList) {
		ShoppingCartPayersList = shoppingCartPayersList;
	}
	/**
	 * Set is state.
	 * @param isState IsState
	 */
	public void setState(boolean isState) {
		IsState = isState;
	}
	/**
	 * Set tin.
	 * @param tIN TIN
	 */
	public void setTIN(String tIN) {
		TIN = tIN;
	}
	/**
	 * Set total federal forms.
	 * @param totalFederalForms TotalFederalForms
	 */
	public void setTotalFederalForms(int totalFederalForms) {
		TotalFederalForms = totalFederalForms;
	}
	/**
	 * Set total postal forms.
	 * @param totalPostalForms TotalPostalForms
	 */
	public void setTotalPostalForms(int totalPostalForms) {
		TotalPostalForms = totalPostalForms;
	}
	/**
	 * Set total returns.
	 * @param totalReturns TotalReturns
	 */
	public void setTotalReturns(int totalReturns) {
		TotalReturns = totalReturns;
	}
	/**
	 * Set total state filings.
	 * @param totalStateFilings TotalStateFilings
	 */
	public void setTotalStateFilings(int totalStateFilings) {
		TotalStateFilings = totalStateFilings;
	}
	/**
	 * Set user shopping cart id.
	 * @param userShoppingCartId UserShoppingCartId
	 */
	public void setUserShoppingCartId(int userShoppingCartId) {
		UserShoppingCartId = userShoppingCartId;
	}
	/**
	 * Set xero organization id.
	 * @param xeroOrganizationId XeroOrganizationId
	 */
	public void setXeroOrganizationId(String xeroOrganizationId) {
		XeroOrganizationId = xeroOrganizationId;
	}
}
