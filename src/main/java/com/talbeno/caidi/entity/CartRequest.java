/*
 * Carries one cart change for a customer: an optional cart item id, a product id, a BigDecimal
 * total and an incr flag.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private long customerId;
	/**
	 * A boxed Long, so it can be null, whereas customerId and productId are primitives that read 0
	 * when unset.
	 */
	private Long cartItemId;
	private long productId;
	private BigDecimal total;
	/**
	 * Defaults to false when it is not set.
	 */
	private boolean incr;

	public Long getCartItemId() {
		return cartItemId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public long getProductId() {
		return productId;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public boolean isIncr() {
		return incr;
	}

	public void setCartItemId(Long cartItemId) {
		this.cartItemId = cartItemId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setIncr(boolean incr) {
		this.incr = incr;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
