/*
 * Generates a random ID as the 32 hex characters of a UUID with its hyphens removed.
 */
package com.talbeno.caidi.util;

import java.util.UUID;

public class UuidUtils {
	
	/**
	 * 生成唯一主键
	 */
	public static String generateId() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
}
