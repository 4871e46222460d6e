/*
 * Gathers what is sent to submit a cart: the customer id, the ids of the chosen cart items, an
 * order number and the client's device information.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class CartSubmitRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private long customerId;
	/**
	 * Null until set; the getter returns the same array that was stored, so later changes to that
	 * array show here.
	 */
	private Long[] cartItemIds;
	private String orderNum;
	private ClientInfo clientInfo;

	public Long[] getCartItemIds() {
		return cartItemIds;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public long getCustomerId() {
		return customerId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setCartItemIds(Long[] cartItemIds) {
		this.cartItemIds = cartItemIds;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
