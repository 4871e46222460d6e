package com.talbeno.caidi.data.model;

/**
 * Order list filter. The ordinal is sent as the status of order.list (-1 means all).
 */
public enum OrderStatus {
    /** 待付款 */
    UNPAID,
    /** 待发货 */
    UNDELIVERED,
    /** 已完成 */
    FINISH
}
