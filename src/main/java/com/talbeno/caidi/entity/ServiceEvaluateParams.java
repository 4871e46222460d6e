/*
 * Parameters for rating a served order. They carry the customer and order ids, three integer
 * scores for distribution, product and sales person, and a free-text feedback string.
 */
package com.talbeno.caidi.entity;

public class ServiceEvaluateParams {
	private long customerId;
	private long orderId;
	/**
	 * Scores are plain ints with no range check, so any value the caller sets is passed on, and an
	 * unset score reads as 0.
	 */
	private int distributeEvaluate;
	private int productEvaluate;
	private int salesPersonEvaluate;
	/**
	 * Feedback stays null unless set.
	 */
	private String feedback;
	public long getCustomerId() {
		return customerId;
	}
	public int getDistributeEvaluate() {
		return distributeEvaluate;
	}
	public String getFeedback() {
		return feedback;
	}
	public long getOrderId() {
		return orderId;
	}
	public int getProductEvaluate() {
		return productEvaluate;
	}
	public int getSalesPersonEvaluate() {
		return salesPersonEvaluate;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public void setDistributeEvaluate(int distributeEvaluate) {
		this.distributeEvaluate = distributeEvaluate;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setProductEvaluate(int productEvaluate) {
		this.productEvaluate = productEvaluate;
	}
	public void setSalesPersonEvaluate(int salesPersonEvaluate) {
		this.salesPersonEvaluate = salesPersonEvaluate;
	}
	
	
}
