/*
 * Carries the reply to placing an order: the order number, an id, promotion text and three money
 * amounts.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 
 * 下单返回实体
 * 
 * 
 */
public class PlaceOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/*-----------------下单返回信息--------------*/

	private String orderNum;

	private Long cid;

	private String activity;

	/**
	 * The three amounts start at zero, not null; cid is a boxed Long and stays null until set, as
	 * do orderNum and activity.
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;

	private BigDecimal finalAmount = BigDecimal.ZERO;

	private BigDecimal discountAmount = BigDecimal.ZERO;

	public String getActivity() {
		return activity;
	}

	public Long getCid() {
		return cid;
	}

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	public BigDecimal getFinalAmount() {
		return finalAmount;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * finalAmount is stored as given and is not computed from totalAmount and discountAmount.
	 */
	public void setFinalAmount(BigDecimal finalAmount) {
		this.finalAmount = finalAmount;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
}
