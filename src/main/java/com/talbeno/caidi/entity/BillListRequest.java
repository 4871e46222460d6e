/*
 * Carries the filters for a bill list query: a customer id, start and length ints, a sort field
 * index with a sort style string, and start and end dates as text.
 */
package com.talbeno.caidi.entity;

public class BillListRequest {
	
	/**
	 * Primitive fields default to zero, so a request whose customerId, start or length was never
	 * set carries 0.
	 */
	private long customerId;
	private int start;
	private int length;
	private int sortFieldIndex;
	private String sortStyle;
	private String startDate;
	private String endDate;

	public long getCustomerId() {
		return customerId;
	}

	public String getEndDate() {
		return endDate;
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

	public String getStartDate() {
		return startDate;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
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

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * The fields do not use the nested enums, since sortFieldIndex is an int and sortStyle is a
	 * String, so any mapping from a constant to these values happens outside this class.
	 */
	public enum SortFieldIndex {
		
		CREATE_DATE_TIME
		
	}

	public enum SortFieldStyle {
		
		DESC,
		ASC
		
	}
}
