package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 订单商品信息 (the older version reads none of its members).
 */
public class OrderProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
