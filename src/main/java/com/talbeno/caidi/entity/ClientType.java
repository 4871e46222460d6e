/*
 * Client platform enum whose only constant is ANDROID.
 */
package com.talbeno.caidi.entity;

/**
 * 客户端类型
 */
public enum ClientType {
	ANDROID
}
