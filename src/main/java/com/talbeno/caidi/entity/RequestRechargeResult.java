/*
 * Serializable result of a recharge request, pairing a serial number string with the PaySettings
 * object for the payment that follows.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class RequestRechargeResult implements Serializable{

	private static final long serialVersionUID = 1L;
	private String serialNumber;
	private PaySettings paySettings; 
	
	public PaySettings getPaySettings() {
		return paySettings;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setPaySettings(PaySettings paySettings) {
		this.paySettings = paySettings;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	
}
