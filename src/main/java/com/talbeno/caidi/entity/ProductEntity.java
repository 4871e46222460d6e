/*
 * Describes a product for listing and cart use: id, name, pictures, price, specification, unit,
 * status and detail link, plus default purchase quantity, total and unit, a favorite flag, a sort
 * number and a product type. The constructor supplies non-null defaults for price, purchase count
 * and total, image list, detail URL and status; other fields start null or zero.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品id
	 */
	private long cid;

	/**
	 * 商品图片
	 */
	private String pictureUrl;

	/**
	 * 商品名
	 */
	private String name;

	/**
	 * 商品描述
	 */
	private String description;

	/**
	 * 商品原价
	 */
	private BigDecimal price;

	/**
	 * 商品规格
	 */
	private String specification;

	/**
	 * 交易单位
	 */
	private String unit;

	/**
	 * 商品状态
	 */
	private ProductStatus status;

	/**
	 * 商品详图下面Url
	 */
	private String detailUrl;

	/**
	 * 购买默认数量
	 */
	private BigDecimal commodityTotalCount;

	/**
	 * 购买默认总价
	 */
	private BigDecimal commodityPrice;

	/**
	 * 商品购买默认交易单位
	 */
	private String commodityUnit;

	/**
	 * The constructor gives imageList an empty list, so it is not null unless setImageList passes
	 * null.
	 */
	private List<String> imageList;

	/**
	 * 购物车里需要
	 */
	private long productType;

	/** 是否收藏 */
	private boolean fav;

	/** 排序的序号 */
	private Long sortNum;

	public long getCid() {
		return cid;
	}

	public BigDecimal getCommodityPrice() {
		return commodityPrice;
	}

	public BigDecimal getCommodityTotalCount() {
		return commodityTotalCount;
	}

	public String getCommodityUnit() {
		return commodityUnit;
	}

	public String getDescription() {
		return description;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	public BigDecimal getPrice() {
		return price;
	}

	/**
	 * 购物车里需要
	 */
	public long getProductType() {
		// productType is a primitive long, so it reads 0 when never set.
		return productType;
	}

	/**
	 * sortNum is a boxed Long and is null until set, so sorting code must handle missing values.
	 */
	public Long getSortNum() {
		return sortNum;
	}

	public String getSpecification() {
		return specification;
	}

	public ProductStatus getStatus() {
		return status;
	}

	public String getUnit() {
		return unit;
	}

	/** 是否收藏 */
	public boolean isFav() {
		return fav;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setCommodityPrice(BigDecimal commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

	public void setCommodityTotalCount(BigDecimal commodityTotalCount) {
		this.commodityTotalCount = commodityTotalCount;
	}

	public void setCommodityUnit(String commodityUnit) {
		this.commodityUnit = commodityUnit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	/** 是否收藏 */
	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param pictureUrl
	 *            the pictureUrl to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * 购物车里需要
	 */
	public void setProductType(long productType) {
		this.productType = productType;
	}

	/** 排序的序号 */
	public void setSortNum(Long sortNum) {
		this.sortNum = sortNum;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setStatus(ProductStatus status) {
		this.status = status;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public ProductEntity() {
		// Defaults are price 0, purchase count 1, purchase total 0, an empty image list and an
		// empty detail URL, and a product whose status is never set reads as OFF_SHELVE.
		price = BigDecimal.ZERO;
		imageList = new ArrayList<String>();
		detailUrl = "";
		// commodityTotalCount starts at one while commodityPrice starts at zero; nothing here
		// multiplies price by count, so callers that change the count must set commodityPrice
		// themselves.
		commodityTotalCount = BigDecimal.ONE;
		commodityPrice = BigDecimal.ZERO;
		status = ProductStatus.OFF_SHELVE;
	}

}
