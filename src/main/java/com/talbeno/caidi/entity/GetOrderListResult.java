/*
 * Carries the answer to an order-list request: the orders, payment settings, wallet balance,
 * client settings and date-time entries, each held by reference through plain getters and setters.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * 获取订单列表的返回结果
 * 
 */
public class GetOrderListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> clientSettings;

	private List<DateTimes> datetimes;

	/**
	 * 订单列表
	 */
	private List<OrderEntity> orderList;

	/**
	 * 支付配置参数
	 */
	private PaySettings paySettings;

	/**
	 * 账户余额
	 */
	private BigDecimal walletBalance;

	public GetOrderListResult() {
		// Only datetimes starts as an empty list; orderList, clientSettings, paySettings and
		// walletBalance stay null until a setter fills them, so callers must check those for null.
		datetimes = new ArrayList<DateTimes>();
	}

	public Map<String, String> getClientSettings() {
		return clientSettings;
	}

	public List<DateTimes> getDatetimes() {
		return datetimes;
	}

	/**
	 * 订单列表
	 */
	public List<OrderEntity> getOrderList() {
		return orderList;
	}

	/**
	 * 支付配置参数
	 */
	public PaySettings getPaySettings() {
		return paySettings;
	}

	/**
	 * 账户余额
	 */
	public BigDecimal getWalletBalance() {
		return walletBalance;
	}

	public void setClientSettings(Map<String, String> clientSettings) {
		this.clientSettings = clientSettings;
	}

	/**
	 * Replaces the list reference outright, so passing null undoes the empty list the constructor
	 * set up.
	 */
	public void setDatetimes(List<DateTimes> datetimes) {
		this.datetimes = datetimes;
	}

	/**
	 * 订单列表
	 */
	public void setOrderList(List<OrderEntity> orderList) {
		this.orderList = orderList;
	}

	/**
	 * 支付配置参数
	 */
	public void setPaySettings(PaySettings paySettings) {
		this.paySettings = paySettings;
	}

	/**
	 * 账户余额
	 */
	public void setWalletBalance(BigDecimal walletBalance) {
		this.walletBalance = walletBalance;
	}
}
