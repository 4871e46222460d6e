/*
 * Lists the payment methods the app offers, each with a Chinese display label.
 */
package com.talbeno.caidi.entity;

/**
 * 
 * 支付方式
 * 
 */
public enum PayType {
	/**
	 * 货到付款
	 */
	CASH_PAY("货到付款"),
	/**
	 * 银联支付
	 */
	UNION_PAY("银联支付"),
	/**
	 * 支付宝
	 */
	ALI_PAY("支付宝"),
	/**
	 * 微信支付
	 */
	WEIXIN_PAY("微信支付"),
	/**
	 * 菜递钱包
	 */
	CAIDI_PAY("菜递钱包");

	private String cnName;

	private PayType(String desc) {
		this.cnName = desc;
	}

	public String getCnName() {
		return cnName;
	}

	/**
	 * Changes the label on the shared constant for every user of it.
	 */
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
}
