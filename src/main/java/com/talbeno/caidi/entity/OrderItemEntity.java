/*
 * Pairs a product snapshot with its traded volume for one order line, plus an id and a miss flag.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 
 * 订单条目信息
 * 
 */
public class OrderItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品信息 */
	private OrderProductInfo productInfo;

	/** 数量信息 */
	private TradingVolume originalVolume;

	/**
	 * miss is a primitive boolean and so reads false until setMiss(true) is called.
	 */
	private boolean miss;

	/** 商品id */
	private Long id;

	/** 商品信息 */
	public OrderProductInfo getProductInfo() {
		return productInfo;
	}

	/** 数量信息 */
	public TradingVolume getOriginalVolume() {
		return originalVolume;
	}

	/** 商品id */
	public Long getId() {
		// id is a boxed Long, so it is null until set rather than 0.
		return id;
	}

	public boolean isMiss() {
		return miss;
	}

	/** 商品信息 */
	public void setProductInfo(OrderProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	/** 数量信息 */
	public void setOriginalVolume(TradingVolume originalVolume) {
		this.originalVolume = originalVolume;
	}

	/** 商品id */
	public void setId(Long id) {
		this.id = id;
	}

	public void setMiss(boolean miss) {
		this.miss = miss;
	}
}
