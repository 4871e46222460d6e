/*
 * Holds a cart item list and a total, with the same fields and defaults as CartEntity; totalMoney
 * is stored on its own and is not summed from the items.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GetCartItemListResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private BigDecimal totalMoney = BigDecimal.ZERO;
	/**
	 * Starts empty and is returned by reference, so callers edit it in place.
	 */
	private List<CartItemEntity> cartItemList = new ArrayList<CartItemEntity>();
	
	public List<CartItemEntity> getCartItemList() {
		return cartItemList;
	}
	public BigDecimal getTotalMoney() {
		return totalMoney;
	}
	public void setCartItemList(List<CartItemEntity> cartItemList) {
		this.cartItemList = cartItemList;
	}
	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}
	
}
