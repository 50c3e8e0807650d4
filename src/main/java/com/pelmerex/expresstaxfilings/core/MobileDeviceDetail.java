/*
 * Holds device and app details as eleven strings with direct getters and setters, and marks the
 * class Serializable so instances can go through Java serialization.
 */
package com.pelmerex.expresstaxfilings.core;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it and can stop older serialized instances from being read back.
 */
public class MobileDeviceDetail implements Serializable {
	/**
	 * All fields are package-private, so code in the same package can write them without going
	 * through the setters.
	 */
	String AppVersion;
	String DeviceName;
	String DeviceOS;
	String DeviceToken;
	String DeviceType;
	String IMEINumber;
	String Manufacturer;
	String MobileDeviceId;
	String Model;
	String UniqueId;
	String Version;

	public String getAppVersion() {
		return AppVersion;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public String getDeviceOS() {
		return DeviceOS;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public String getIMEINumber() {
		return IMEINumber;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public String getMobileDeviceId() {
		return MobileDeviceId;
	}

	public String getModel() {
		return Model;
	}

	public String getUniqueId() {
		return UniqueId;
	}

	public String getVersion() {
		return Version;
	}

	/**
	 * The final on each setter parameter only stops the method from reassigning it; the value is
	 * stored as given, including null.
	 */
	public void setAppVersion(final String appVersion) {
		AppVersion = appVersion;
	}

	public void setDeviceName(final String deviceName) {
		DeviceName = deviceName;
	}

	public void setDeviceOS(final String deviceOS) {
		DeviceOS = deviceOS;
	}

	public void setDeviceToken(final String deviceToken) {
		DeviceToken = deviceToken;
	}

	public void setDeviceType(final String deviceType) {
		DeviceType = deviceType;
	}

	public void setIMEINumber(final String iMEINumber) {
		IMEINumber = iMEINumber;
	}

	public void setManufacturer(final String manufacturer) {
		Manufacturer = manufacturer;
	}

	public void setMobileDeviceId(final String mobileDeviceId) {
		MobileDeviceId = mobileDeviceId;
	}

	public void setModel(final String model) {
		Model = model;
	}

	public void setUniqueId(final String uniqueId) {
		UniqueId = uniqueId;
	}

	public void setVersion(final String version) {
		Version = version;
	}
}
