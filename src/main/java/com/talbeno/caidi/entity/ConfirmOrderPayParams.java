/*
 * Carries the values used to confirm payment for an order: a distribute time string, a serial
 * number, a pay status, a total amount, a pay type and the customer's remark.
 */
package com.talbeno.caidi.entity;

import com.talbeno.caidi.data.model.PayType;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConfirmOrderPayParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String distributeTime;
	private String serialNumber;
	private PayStatus payStatus;
	/**
	 * Starts at BigDecimal.ZERO, while every other field is null until its setter runs.
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;
	/**
	 * This is the same PayType used in Bill, so Bill.isSaveBill can test this value directly.
	 */
	private PayType payType;
	private String customerRemark;

	public String getCustomerRemark() {
		return customerRemark;
	}

	public String getDistributeTime() {
		return distributeTime;
	}

	public PayStatus getPayStatus() {
		return payStatus;
	}

	public PayType getPayType() {
		return payType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}

	public void setDistributeTime(String distributeTime) {
		this.distributeTime = distributeTime;
	}

	public void setPayStatus(PayStatus payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
}
