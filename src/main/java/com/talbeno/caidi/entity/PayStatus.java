package com.talbeno.caidi.entity;

/**
 * 支付状态
 */
public enum PayStatus {
	/** 未支付 */
	UNPAID,
	/** 已支付 */
	PAID
}
