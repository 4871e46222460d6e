/*
 * Records one points-ledger entry: an amount, whether it came in or went out, when, a description,
 * its source and the customer.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 
 * 积分明细信息
 * 
 *
 */
public class PointHistory implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * TURN_IN marks points received and TURN_OUT points spent, going by the constant comments;
	 * action is null until setAction runs.
	 */
	public enum ConsumeAction {
        /** 收入 */
        TURN_IN,
        /** 支出 */
        TURN_OUT
    }

	public ConsumeAction getAction() {
		return action;
	}

	/**
	 * createDatetime is kept as a String, not a Date, so any parsing or formatting is left to
	 * callers.
	 */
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

	public long getPoints() {
		return points;
	}

	public PointSource getSource() {
		return source;
	}

	public void setAction(ConsumeAction action) {
		this.action = action;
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

	public void setPoints(long points) {
		this.points = points;
	}

	public void setSource(PointSource source) {
		this.source = source;
	}

	/**
	 * id and customerId are boxed Long and stay null until set, while points defaults to 0.
	 */
	private Long id;

	/** 积分 */
	private long points = 0L;

	/** 操作 */
	private ConsumeAction action;

	/** 操作时间 */
	private String createDatetime;

	/** 操作信息 (过程描述, 相关订单号等) */
	private String orderInfo;

	/** 积分来源 */
	private PointSource source;

	/** 消费者 */
	private Long customerId;
}
