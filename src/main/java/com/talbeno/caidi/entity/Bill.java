/*
 * Holds a single bill record: customer id, a BigDecimal amount, a PayType, an IN or OUT action,
 * and text fields for the creation time and order details. Apart from its accessors, the only
 * logic is the static isSaveBill check, which looks at a PayType alone and at no instance.
 */
package com.talbeno.caidi.entity;

import com.talbeno.caidi.data.model.PayType;

import java.io.Serializable;
import java.math.BigDecimal;

public class Bill implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long customerId;
	/**
	 * Starts at BigDecimal.ZERO, so an amount that was never set reads as zero rather than null.
	 */
	private BigDecimal amount = BigDecimal.ZERO;
	private PayType payType;
	private WalletChangeAction action;
	private String createDatetime;
	private String orderInfo;

	/**
	 * True only for CAIDI_PAY or CASH_PAY, where compareTo returns zero; a null payType throws
	 * NullPointerException because the method is called on it.
	 */
	public static boolean isSaveBill(PayType payType) {
		return payType.compareTo(PayType.CAIDI_PAY) == 0 || payType.compareTo(PayType.CASH_PAY) == 0;
	}

	public WalletChangeAction getAction() {
		return action;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public Long getId() {
		return id;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setAction(WalletChangeAction action) {
		this.action = action;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	/**
	 * Tells whether the amount goes IN or OUT; nothing in this class ties the sign of amount to
	 * the chosen action.
	 */
	public enum WalletChangeAction {
		
		IN,
		OUT
		
	}
}
