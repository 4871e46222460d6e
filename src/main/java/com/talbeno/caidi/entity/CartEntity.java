/*
 * Holds a cart as a list of items plus a total. totalMoney is stored on its own and nothing here
 * sums the items, so replacing the list leaves the total unchanged.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private BigDecimal totalMoney = BigDecimal.ZERO;
	/**
	 * Starts as an empty ArrayList, and the getter returns this same list, so edits made by
	 * callers change the cart directly.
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
