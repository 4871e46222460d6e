/*
 * Describes one cart line: an id, the product, a BigDecimal total, and two flags for check and
 * quota.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartItemEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Long cid;
	private ProductEntity product;
	/**
	 * Has no default, so it stays null until setTotal is called, unlike the zero-initialised
	 * amounts elsewhere.
	 */
	private BigDecimal total;
	/**
	 * Both flags start false; their setters are named setIsCheck and setIsQuota, while the readers
	 * are isCheck and isQuota.
	 */
	private boolean isCheck = false;
	private boolean isQuota = false;

	public Long getCid() {
		return cid;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public boolean isQuota() {
		return isQuota;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setIsQuota(boolean isQuota) {
		this.isQuota = isQuota;
	}

	public void setProduct(ProductEntity product) {
		this.product = product;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
