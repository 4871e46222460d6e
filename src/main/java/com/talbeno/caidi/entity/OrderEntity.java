/*
 * Describes one order: customer contact details, delivery time, promotion text, three money
 * amounts, the item list, a status and a payment method. All fields are plain mutable state; the
 * amounts start at zero and the constructor fills in the item list and status, so a fresh instance
 * already has those non-null.
 */
package com.talbeno.caidi.entity;

import com.talbeno.caidi.data.model.PayType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 订单信息
 * 
 */
public class OrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单优惠信息 */
	private String activity;

	/** 订单创建时间 */
	private Date createDatetime;

	/** 客户地址 */
	private String customerAddress;

	/** 客户姓名 */
	private String customerName;

	/** 客户电话 */
	private String customerPhone;

	/** 客户备注 */
	private String customerRemark;

	/** 折扣额度 */
	private BigDecimal discountAmount = BigDecimal.ZERO;

	/** 配送时间 */
	private String distributeTime;

	/** 最终支付额度 */
	private BigDecimal finalAmount = BigDecimal.ZERO;

	/** 商品列表 */
	private List<OrderItemEntity> itemList;

	/** 订单id */
	private long orderId;

	/** 订单号 */
	private String serialNumber;

	/** 状态 */
	private OrderStatus status;

	/** 交易原价额度 (如果有自由度则为不变的数值) */
	private BigDecimal totalAmount = BigDecimal.ZERO;

	/** 支付方式 */
	private PayType type;

	public OrderEntity() {
		itemList = new ArrayList<OrderItemEntity>();
		// A new order reads as NORMAL, the waiting-for-processing state, until setStatus replaces
		// it; createDatetime, type and the string fields still start null.
		status = OrderStatus.NORMAL;
	}

	/** 订单优惠信息 */
	public String getActivity() {
		return activity;
	}

	/** 订单创建时间 */
	public Date getCreateDatetime() {
		return createDatetime;
	}

	/** 客户地址 */
	public String getCustomerAddress() {
		return customerAddress;
	}

	/** 客户姓名 */
	public String getCustomerName() {
		return customerName;
	}

	/** 客户电话 */
	public String getCustomerPhone() {
		return customerPhone;
	}

	/** 客户备注 */
	public String getCustomerRemark() {
		return customerRemark;
	}

	/** 折扣额度 */
	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	/** 配送时间 */
	public String getDistributeTime() {
		return distributeTime;
	}

	/** 最终支付额度 */
	public BigDecimal getFinalAmount() {
		return finalAmount;
	}

	/** 商品列表 */
	public List<OrderItemEntity> getItemList() {
		return itemList;
	}

	/** 订单id */
	public long getOrderId() {
		// orderId is a primitive long, so an order whose id was never set reports 0.
		return orderId;
	}

	/** 订单号 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/** 状态 */
	public OrderStatus getStatus() {
		return status;
	}

	/** 交易原价额度 (如果有自由度则为不变的数值) */
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	/** 支付方式 */
	public PayType getType() {
		// The single-type import of data.model.PayType takes precedence over the PayType enum
		// declared in this entity package, so this field uses the data.model type.
		return type;
	}

	/** 订单优惠信息 */
	public void setActivity(String activity) {
		this.activity = activity;
	}

	/** 订单创建时间 */
	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	/** 客户地址 */
	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	/** 客户姓名 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/** 客户电话 */
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	/** 客户备注 */
	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}

	/** 折扣额度 */
	public void setDiscountAmount(BigDecimal discountAmount) {
		// No method here derives finalAmount from totalAmount and discountAmount; each amount
		// holds only what its own setter last stored, and passing null replaces the zero default.
		this.discountAmount = discountAmount;
	}

	/** 配送时间 */
	public void setDistributeTime(String distributeTime) {
		this.distributeTime = distributeTime;
	}

	/** 最终支付额度 */
	public void setFinalAmount(BigDecimal finalAmount) {
		this.finalAmount = finalAmount;
	}

	/** 商品列表 */
	public void setItemList(List<OrderItemEntity> itemList) {
		// Stores the caller's list by reference, so later changes to it show up in this order, and
		// null drops the empty list from the constructor.
		this.itemList = itemList;
	}

	/** 订单id */
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	/** 订单号 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/** 状态 */
	public void setStatus(OrderStatus status) {
		// Passing null clears the NORMAL default, so code that reads status should allow for null.
		this.status = status;
	}

	/** 交易原价额度 (如果有自由度则为不变的数值) */
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	/** 支付方式 */
	public void setType(PayType type) {
		this.type = type;
	}
}
