/*
 * Pairs a text channel id with a customer id for binding a device; customerId is primitive and
 * reads 0 until it is set.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class BindDeviceParams implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String channelId;
	private long customerId;

	public String getChannelId() {
		return channelId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
}
