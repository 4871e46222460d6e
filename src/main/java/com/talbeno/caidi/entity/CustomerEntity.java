/*
 * Holds a customer's profile and account state: names, two phone numbers, a structured address and
 * a separate shipping address string, a logo URL, several related records typed OperatorEntity,
 * member grade and points, the wallet balance, enable and audit status strings, and credential
 * fields. The class is Serializable and has only accessors, so every field is written out when it
 * is serialized.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomerEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Long cid;
	private String name;
	private String contactName;
	private String phone1;
	private String phone2;
	/**
	 * The AddressEntity and the shippingAddress string are independent; setting one does not
	 * update the other.
	 */
	private AddressEntity address;
	private String logoUrl;
	/**
	 * customerType, distributePoint, memberGrade and marketer all use OperatorEntity, so one type
	 * serves four roles and only the field tells them apart.
	 */
	private OperatorEntity customerType;
	private OperatorEntity distributePoint;
	/**
	 * The creation time is kept as plain text, with no parsing or format applied here.
	 */
	private String createTime;
	private OperatorEntity memberGrade;
	/**
	 * A boxed Long that is null until set, unlike walletBalance, which starts at BigDecimal.ZERO.
	 */
	private Long memberPoints;
	private BigDecimal walletBalance = BigDecimal.ZERO;
	/**
	 * Status values are free strings, and this class checks none of them against a set of allowed
	 * values.
	 */
	private String enableStatus;
	private String auditedStatus;
	private OperatorEntity marketer;
	private String shippingAddress;
	/**
	 * password, smsCode and token are ordinary fields, not transient, so default serialization
	 * writes them out with the rest.
	 */
	private String password;
	private String smsCode;
	private String token;

	public AddressEntity getAddress() {
		return address;
	}

	public String getAuditedStatus() {
		return auditedStatus;
	}

	public Long getCid() {
		return cid;
	}

	public String getContactName() {
		return contactName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public OperatorEntity getCustomerType() {
		return customerType;
	}

	public OperatorEntity getDistributePoint() {
		return distributePoint;
	}

	public String getEnableStatus() {
		return enableStatus;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public OperatorEntity getMarketer() {
		return marketer;
	}

	public OperatorEntity getMemberGrade() {
		return memberGrade;
	}

	public Long getMemberPoints() {
		return memberPoints;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getToken() {
		return token;
	}

	public BigDecimal getWalletBalance() {
		return walletBalance;
	}

	public void setAddress(AddressEntity address) {
		this.address = address;
	}

	public void setAuditedStatus(String auditedStatus) {
		this.auditedStatus = auditedStatus;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCustomerType(OperatorEntity customerType) {
		this.customerType = customerType;
	}

	public void setDistributePoint(OperatorEntity distributePoint) {
		this.distributePoint = distributePoint;
	}

	public void setEnableStatus(String enableStatus) {
		this.enableStatus = enableStatus;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMarketer(OperatorEntity marketer) {
		this.marketer = marketer;
	}

	public void setMemberGrade(OperatorEntity memberGrade) {
		this.memberGrade = memberGrade;
	}

	public void setMemberPoints(Long memberPoints) {
		this.memberPoints = memberPoints;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWalletBalance(BigDecimal walletBalance) {
		this.walletBalance = walletBalance;
	}
}
