/*
 * A serializable bean for a postal address. Every field is a String, latitude and longitude
 * included, so turning them into numbers is left to whoever reads them.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 地址信息: region names, street address, and the coordinates as text.
 */
public class AddressEntity implements Serializable {

	/**
	 * Java serialization compares this value with the one stored in a stream, so changing it makes
	 * earlier serialized addresses unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String province;
	private String city;
	private String district;
	private String address;
	private String latitude;
	private String longitude;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
