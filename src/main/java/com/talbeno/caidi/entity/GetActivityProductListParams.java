/*
 * Carries the query for an activity's product list: an activity id, start and length, a sort field
 * index and a sort style string.
 */
package com.talbeno.caidi.entity;

public class GetActivityProductListParams {
	/**
	 * The int and long fields default to 0, so an activityId that was never set is carried as 0.
	 */
	private long activityId;
	private int length;
	private int sortFieldIndex;
	private String sortStyle;
	private int start;

	public long getActivityId() {
		return activityId;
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

	public void setActivityId(long activityId) {
		this.activityId = activityId;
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
	 * The fields do not read these enums, because they hold an int and a String; SortFieldIndex
	 * here offers only NAME.
	 */
	public enum SortFieldIndex {
		NAME
	}

	public enum SortFieldStyle {

		DESC,
		ASC

	}
}
