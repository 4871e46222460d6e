/*
 * Persisted record of the signed-in user for the xUtils database layer, extending DBEntityBase.
 * Each @Column annotation maps a field to a table column of the given name. CategoryFragment reads
 * getCustomerId() from the application's user to tag its category request.
 */
package com.talbeno.caidi.entity;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

public class UserEntity extends DBEntityBase implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids are boxed Longs, so they may be null. CategoryFragment sends getCustomerId() as-is once
	 * a user object exists.
	 */
	@Column(column = "customerId")
	private Long customerId;
	@Column(column = "memberId")
	private Long memberId;
	@Column(column = "contentName")
	private String contentName;

	@Column(column = "mobile")
	private String mobile;
	@Column(column = "name")
	private String name;
	/**
	 * Points and wallet are stored as Strings, not numbers, so any arithmetic on them needs
	 * parsing first.
	 */
	@Column(column = "points")
	private String points;
	@Column(column = "logourl")
	private String logourl;
	/**
	 * Token is persisted in the same row as the profile fields.
	 */
	@Column(column = "token")
	private String token;
	@Column(column = "wallet")
	private String wallet;

	@Column(column = "city")
	private String city;

	@Column(column = "province")
	private String province;

	@Column(column = "district")
	private String district;

	/**
	 * Address is split into province, city and district columns plus a free-text ship address.
	 */
	@Column(column = "shipAddress")
	private String shipAddress;

	public String getCity() {
		return city;
	}

	public String getContentName() {
		return contentName;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public String getDistrict() {
		return district;
	}

	public String getLogourl() {
		return logourl;
	}

	public Long getMemberId() {
		return memberId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPoints() {
		return points;
	}

	public String getProvince() {
		return province;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public String getToken() {
		return token;
	}

	public String getWallet() {
		return wallet;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}

}
