/*
 * Carries the query for a customer's message list: a customer id, start and length, an int sort
 * field index and a sort style string.
 */
package com.talbeno.caidi.entity;

public class GetMessageListParams {
	/**
	 * Primitive fields read 0 when they were never set, customerId included.
	 */
	private long customerId;
	private int length;
	private int sortFieldIndex;
	private String sortStyle;
	private int start;

	public long getCustomerId() {
		return customerId;
	}

	public int getLength() {
		return length;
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

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setLength(int length) {
		this.length = length;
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

	/**
	 * The fields do not reference this enum, since sortFieldIndex stays an int and sortStyle a
	 * String, and the only sort field offered is CREATE_DATE_TIME.
	 */
	public enum SortFieldIndex {
		
		CREATE_DATE_TIME
		
	}

	public enum SortFieldStyle {
		
		DESC,
		ASC

	}
}
