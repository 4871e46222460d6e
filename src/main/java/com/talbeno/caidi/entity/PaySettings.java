/*
 * Holds what an Alipay payment needs: partner id, private key, seller account and two notify URLs,
 * one for order payments and one for wallet top-ups. The class is final with plain accessors and
 * no defaults, so each value is null until its setter runs.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 
 * 支付配置信息
 * 
 */
public final class PaySettings implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 阿里支付提供方
	 */
	private String aliPayPartner;

	/**
	 * 阿里支付私匙
	 */
	private String aliPayPriavteKey;

	/**
	 * 收款支付宝账号
	 */
	private String aliPaySeller;

	/**
	 * 订单阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	private String orderAliPayNotifyUrl;

	/**
	 * 关于钱包充值阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	private String walletRechargeAliPayNotifyUrl;

	/**
	 * 阿里支付提供方
	 */
	public String getAliPayPartner() {
		return aliPayPartner;
	}

	/**
	 * 阿里支付私匙
	 */
	public String getAliPayPriavteKey() {
		return aliPayPriavteKey;
	}

	/**
	 * 收款支付宝账号
	 */
	public String getAliPaySeller() {
		return aliPaySeller;
	}

	/**
	 * 订单阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	public String getOrderAliPayNotifyUrl() {
		// Order payments and wallet recharges each have their own notify URL, so a caller has to
		// pick the one that matches the payment being made.
		return orderAliPayNotifyUrl;
	}

	/**
	 * 关于钱包充值阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	public String getWalletRechargeAliPayNotifyUrl() {
		return walletRechargeAliPayNotifyUrl;
	}

	/**
	 * 阿里支付提供方
	 */
	public void setAliPayPartner(String aliPayPartner) {
		// Setters store values as given; nothing checks for null or empty strings.
		this.aliPayPartner = aliPayPartner;
	}

	/**
	 * 阿里支付私匙
	 */
	public void setAliPayPriavteKey(String aliPayPriavteKey) {
		this.aliPayPriavteKey = aliPayPriavteKey;
	}

	/**
	 * 收款支付宝账号
	 */
	public void setAliPaySeller(String aliPaySeller) {
		this.aliPaySeller = aliPaySeller;
	}

	/**
	 * 订单阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	public void setOrderAliPayNotifyUrl(String orderAliPayNotifyUrl) {
		this.orderAliPayNotifyUrl = orderAliPayNotifyUrl;
	}

	/**
	 * 关于钱包充值阿里支付异步通知
	 * <p>
	 * 后台接口接口地址
	 */
	public void setWalletRechargeAliPayNotifyUrl(String walletRechargeAliPayNotifyUrl) {
		this.walletRechargeAliPayNotifyUrl = walletRechargeAliPayNotifyUrl;
	}
}
