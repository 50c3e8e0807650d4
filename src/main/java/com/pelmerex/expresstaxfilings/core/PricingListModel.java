/*
 * Describes one pricing tier, with an id, a description, several prices as doubles and a
 * form-count range. Through PricingList it can also hold a vector of such tiers, so one type
 * serves as both entry and container. Fields are plain and keep Java defaults until set; nothing
 * here computes a total or relates MinForms to MaxForms.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class PricingListModel {

	private int SkuId;
	private String Description;
	private double PackagePrice;
	private double SimplePackagePrice;
	private double FederalFilingPrice;
	private double StateFilingPrice;
	private double PostalFilingPrice;
	private int MinForms;
	private int MaxForms;
	/**
	 * Starts null, unlike the payer list in PayerListModel, which starts empty; getPricingList
	 * returns null until setPricingList runs.
	 */
	private Vector<PricingListModel> PricingList;

	public String getDescription() {
		return Description;
	}

	public double getFederalFilingPrice() {
		return FederalFilingPrice;
	}

	public int getMaxForms() {
		return MaxForms;
	}

	public int getMinForms() {
		return MinForms;
	}

	public double getPackagePrice() {
		return PackagePrice;
	}

	public double getPostalFilingPrice() {
		return PostalFilingPrice;
	}

	/**
	 * Returns the stored vector itself, so changes through the result affect this instance.
	 */
	public Vector<PricingListModel> getPricingList() {
		return PricingList;
	}

	public double getSimplePackagePrice() {
		return SimplePackagePrice;
	}

	public int getSkuId() {
		return SkuId;
	}

	public double getStateFilingPrice() {
		return StateFilingPrice;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setFederalFilingPrice(double federalFilingPrice) {
		FederalFilingPrice = federalFilingPrice;
	}

	public void setMaxForms(int maxForms) {
		MaxForms = maxForms;
	}

	public void setMinForms(int minForms) {
		MinForms = minForms;
	}

	public void setPackagePrice(double packagePrice) {
		PackagePrice = packagePrice;
	}

	public void setPostalFilingPrice(double postalFilingPrice) {
		PostalFilingPrice = postalFilingPrice;
	}

	public void setPricingList(Vector<PricingListModel> pricingList) {
		PricingList = pricingList;
	}

	public void setSimplePackagePrice(double simplePackagePrice) {
		SimplePackagePrice = simplePackagePrice;
	}

	public void setSkuId(int skuId) {
		SkuId = skuId;
	}

	public void setStateFilingPrice(double stateFilingPrice) {
		StateFilingPrice = stateFilingPrice;
	}

}
