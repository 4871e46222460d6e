package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 数量信息 (the older version reads none of its members).
 */
public class TradingVolume implements Serializable {

	private static final long serialVersionUID = 1L;
}
