/*
 * Holds the paging window, name text, product type, customer and sort choice for a product list
 * query, as a serializable bean. Only the plain getters and setters below exist, so no field is
 * checked or defaulted beyond Java's zero and null.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class ProductEntityFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum SortFieldStyle {
		DESC, ASC
	}

	public enum SortFieldIndex {
		NAME, PRICE, SALES
	}

	/**
	 * Paging window as a start offset and a row count, both 0 until set.
	 */
	private int start;
	private int length;

	/**
	 * Sort choice is kept as a free String and an int. Nothing here ties them to the nested enums
	 * or checks their range.
	 */
	private String sortStyle;
	private String name;
	private long productTypeId;
	private CustomerEntity customer;
	private int sortFieldIndex;

	public CustomerEntity getCustomer() {
		return customer;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

	public long getProductTypeId() {
		return productTypeId;
	}

	public int getSortFieldIndex() {
		return sortFieldIndex;
	}

	public String getSortStyle() {
		return sortStyle;
	}

	public int getStart() {
		return start;
	}

	public void setCustomer(CustomerEntity customer) {
		this.customer = customer;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProductTypeId(long productTypeId) {
		this.productTypeId = productTypeId;
	}

	public void setSortFieldIndex(int sortFieldIndex) {
		this.sortFieldIndex = sortFieldIndex;
	}

	public void setSortStyle(String sortStyle) {
		this.sortStyle = sortStyle;
	}

	public void setStart(int start) {
		this.start = start;
	}

}
