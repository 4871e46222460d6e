/*
 * Lists the order states, each carrying a Chinese display label.
 */
package com.talbeno.caidi.entity;

/**
 * 
 * 订单状态
 * 
 */
public enum OrderStatus {
	/**
	 * 超时, 已关闭
	 */
	TIMEOUT_AND_CLOSED("超时,已关闭"),
	/**
	 * 已取消
	 */
	CANCELED("已取消"),
	/**
	 * 等待处理
	 */
	NORMAL("等待处理"),
	/**
	 * 正在处理
	 */
	PROCESSING("正在处理"),
	/**
	 * 等待配送
	 */
	WAIT_FOR_DELIVERY("已处理, 等待配送"),
	/**
	 * 配送途中
	 */
	IN_TRANSIT("配送途中"),
	/**
	 * 已配送
	 */
	SHIPPED("已配送"),
	/**
	 * 已完成
	 */
	COMPLETED("已完成"),
	/**
	 * 已评价
	 */
	EVALUATE("已评价");

	private String cnName;

	private OrderStatus(String desc) {
		this.cnName = desc;
	}

	public String getCnName() {
		return cnName;
	}

	/**
	 * Enum constants are single shared instances, so this setter changes the label for every use
	 * of that constant across the app.
	 */
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
}
