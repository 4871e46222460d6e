package com.talbeno.caidi.entity;

/**
 * 积分来源 (the older version names no source anywhere).
 */
public enum PointSource {
}
