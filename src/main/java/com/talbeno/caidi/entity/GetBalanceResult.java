/*
 * Returns a balance together with a string map of client settings.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class GetBalanceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at BigDecimal.ZERO, but clientSettings has no default and stays null until set,
	 * unlike the empty map in CartSubmitResult.
	 */
	private BigDecimal balance = BigDecimal.ZERO;
	private Map<String, String> clientSettings;

	public BigDecimal getBalance() {
		return balance;
	}

	public Map<String, String> getClientSettings() {
		return clientSettings;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public void setClientSettings(Map<String, String> clientSettings) {
		this.clientSettings = clientSettings;
	}
}
