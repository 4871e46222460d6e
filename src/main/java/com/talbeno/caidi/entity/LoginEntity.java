package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 客户登录返回信息实体
 * 
 * 
 */
public class LoginEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户属性
	 */
	private CustomerEntity customerEntity;

	/**
	 * 当前季节的通用产品列表
	 */
	private List<ProductEntity> commounProductList;

	/**
	 * 购物车
	 */
	private List<CartItemEntity> cartItemList;

	/**
	 * Both lists start empty, so callers can iterate them before any data arrives; customerEntity
	 * stays null until set.
	 */
	public LoginEntity() {
		commounProductList = new ArrayList<ProductEntity>();
		cartItemList = new ArrayList<CartItemEntity>();
	}

	/**
	 * @return the cartItemList
	 */
	public List<CartItemEntity> getCartItemList() {
		return cartItemList;
	}

	/**
	 * @return the commounProductList
	 */
	public List<ProductEntity> getCommounProductList() {
		return commounProductList;
	}

	/**
	 * @return the customerEntity
	 */
	public CustomerEntity getCustomerEntity() {
		return customerEntity;
	}

	/**
	 * @param cartItemList
	 *            the cartItemList to set
	 */
	public void setCartItemList(List<CartItemEntity> cartItemList) {
		// These setters accept null, which undoes the empty-list default.
		this.cartItemList = cartItemList;
	}

	/**
	 * @param commounProductList
	 *            the commounProductList to set
	 */
	public void setCommounProductList(List<ProductEntity> commounProductList) {
		this.commounProductList = commounProductList;
	}

	/**
	 * @param customerEntity
	 *            the customerEntity to set
	 */
	public void setCustomerEntity(CustomerEntity customerEntity) {
		this.customerEntity = customerEntity;
	}

}
