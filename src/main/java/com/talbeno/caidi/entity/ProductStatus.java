package com.talbeno.caidi.entity;

/**
 * 商品状态
 */
public enum ProductStatus {
	/** 已下架 */
	OFF_SHELVE
}
