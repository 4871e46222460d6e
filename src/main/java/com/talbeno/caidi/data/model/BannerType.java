package com.talbeno.caidi.data.model;

/**
 * What a home banner opens. The JSON value of BannerInfo.actionType is the constant name.
 */
public enum BannerType {
    /** 分类 */
    CATEGORY,
    /** 商品 */
    PRODUCT,
    /** 链接 */
    LINK,
    /** 活动 */
    ACTIVITY
}
