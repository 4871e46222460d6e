/*
 * Parameters of a recharge request: the paying customer's id and the pay type, kept as a String.
 */
package com.talbeno.caidi.entity;

import com.talbeno.caidi.data.model.PayType;

public class RequestRechargeParams {
	private long customerId;
	private String payType;

	public long getCustomerId() {
		return customerId;
	}

	public String getPayType() {
		return payType;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
