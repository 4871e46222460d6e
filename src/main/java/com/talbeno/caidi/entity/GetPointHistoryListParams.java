/*
 * Holds the paging, date-range and sort options for a point-history query as mutable fields with
 * matching accessors; unlike the order-list parameters it has no status filter and does not
 * implement Serializable.
 */
package com.talbeno.caidi.entity;

/**
 * 
 * 获取积分明细列表的查询参数
 *
 */
public class GetPointHistoryListParams {
	
	/**
	 * CREATE_DATE_TIME is the only constant and has ordinal 0, which is also the default value of
	 * the int sortFieldIndex field.
	 */
	public enum SortFieldIndex {
        /**
         * 以创建时间排序
         */
        CREATE_DATE_TIME
    }

    /**
     * The sortStyle field is a String, not this enum, so nothing here checks that a stored value
     * matches DESC or ASC, and it starts as null.
     */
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

	/**
	 * start is zero-based and, like length, is stored unchecked, so negative values pass through
	 * unchanged.
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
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
     * @see SortFieldStyle
     */
    private String sortStyle;

    /**
     * 排序参数: 类型
     * 
     * @see SortFieldIndex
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
 
}
