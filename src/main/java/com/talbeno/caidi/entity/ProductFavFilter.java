/*
 * Serializable bean for a paged, sortable query of a customer's favourite products. It carries
 * customer, product and activity image ids, the start and length of a page, and a sort style and
 * field.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class ProductFavFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor that returns the same serialVersionUID constant used for serialization.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public enum SortFieldStyle {
		DESC, ASC
	}

	public enum SortFieldIndex {
		/**
		 * Only one sort field is declared, so index 0 is the only one an ordinal could name.
		 */
		CREATE_DATE_TIME
	}

	/**
	 * Ids are primitive longs, so an unset id reads as 0, not null.
	 */
	private long customerId;
	private long productId;
	private long activityImageId;
	private int start;
	private int length;
	private String sortStyle;
	private int sortFieldIndex;

	public long getActivityImageId() {
		return activityImageId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public int getLength() {
		return length;
	}

	public long getProductId() {
		return productId;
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

	public void setActivityImageId(long activityImageId) {
		this.activityImageId = activityImageId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setProductId(long productId) {
		this.productId = productId;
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
