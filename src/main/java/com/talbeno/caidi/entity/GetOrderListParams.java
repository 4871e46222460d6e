package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 
 * 获取订单列表的查询参数
 * 
 */
public class GetOrderListParams implements Serializable {

	/**
	 * Both enums below are only referenced from javadoc: sortStyle is a String and sortFieldIndex
	 * an int, so the compiler ties neither field to its enum.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CREATE_DATE_TIME is the only constant, so its ordinal is 0, which is also the value an unset
	 * sortFieldIndex holds.
	 */
	public enum SortFieldIndex {
		/**
		 * 以创建时间排序
		 */
		CREATE_DATE_TIME
	}

	public enum SortFieldStyle {
		/**
		 * 倒序
		 */
		DESC,
		/**
		 * 顺序
		 */
		ASC
	}

	/**
	 * 用户id
	 */
	private long customerId;

	/**
	 * 日期区间参数: 起始时间
	 */
	private String startDate;

	/**
	 * 日期区间参数: 终止时间
	 */
	private String endDate;

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldStyle
	 */
	private String sortStyle;

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldIndex
	 * 
	 */
	private int sortFieldIndex;

	/**
	 * 起始条目号
	 * <p>
	 * 以0为基准
	 */
	private int start;

	/**
	 * 获取条目数
	 */
	private int length;

	private int status;

	/**
	 * The array is stored and returned by reference, so later changes by the caller show through;
	 * it is null until set.
	 */
	private OrderStatus[] includeStatus;

	/**
	 * 用户id
	 */
	public long getCustomerId() {

		return customerId;
	}

	/**
	 * 日期区间参数: 终止时间
	 */
	public String getEndDate() {
		return endDate;
	}

	public OrderStatus[] getIncludeStatus() {
		return includeStatus;
	}

	/**
	 * 获取条目数
	 */
	public int getLength() {
		return length;
	}

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldIndex
	 */
	public int getSortFieldIndex() {
		return sortFieldIndex;
	}

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldStyle
	 */
	public String getSortStyle() {
		return sortStyle;
	}

	/**
	 * 起始条目号
	 */
	public int getStart() {
		return start;
	}

	/**
	 * 日期区间参数:
	 * <p>
	 * 起始时间
	 */
	public String getStartDate() {
		return startDate;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 用户id
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	/**
	 * 日期区间参数: 终止时间
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setIncludeStatus(OrderStatus[] includeStatus) {
		this.includeStatus = includeStatus;
	}

	/**
	 * 获取条目数
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldIndex
	 */
	public void setSortFieldIndex(int sortFieldIndex) {
		this.sortFieldIndex = sortFieldIndex;
	}

	/**
	 * 排序参数: 类型
	 * 
	 * @see SortFieldStyle
	 */
	public void setSortStyle(String sortStyle) {
		this.sortStyle = sortStyle;
	}

	/**
	 * 起始条目号
	 */
	public void setStart(int start) {
		this.start = start;
	}

	/**
	 * 日期区间参数: 起始时间
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
