/*
 * Bundles the home screen's activity images and promoted products, both held as lists the
 * constructor starts empty.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 首页活动图片信息
	 */
	private List<ActivityImage> activityImage;

	/**
	 * 首页推荐商品信息
	 */
	private List<ProductEntity> salePromotionProductList;

	public MainEntity() {
		// Both lists begin empty rather than null, so callers can iterate right after
		// construction; the setters can still replace them with null.
		activityImage = new ArrayList<ActivityImage>();
		salePromotionProductList = new ArrayList<ProductEntity>();
	}

	public List<ActivityImage> getActivityImage() {
		return activityImage;
	}

	public List<ProductEntity> getSalePromotionProductList() {
		return salePromotionProductList;
	}

	public void setActivityImage(List<ActivityImage> activityImage) {
		this.activityImage = activityImage;
	}

	public void setSalePromotionProductList(List<ProductEntity> salePromotionProductList) {
		this.salePromotionProductList = salePromotionProductList;
	}
}
