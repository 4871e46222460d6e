/*
 * Bundles the reply to a cart submission: pay settings, the placed order, the wallet balance, a
 * string map of client settings, and a list of dates with their times.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartSubmitResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These three fields stay null until set, while clientSettings and datetimes start as empty
	 * collections, so readers can iterate those two without a null check unless a setter stored
	 * null.
	 */
	private PaySettings paySettings;
	private PlaceOrderEntity placeOrderEntity;
	private BigDecimal walletBalance;
	/**
	 * The getters return these same collections rather than copies, so adding to them changes this
	 * result.
	 */
	private Map<String, String> clientSettings = new HashMap<String, String>();
	private List<DateTimes> datetimes = new ArrayList<DateTimes>();

	public Map<String, String> getClientSettings() {
		return clientSettings;
	}

	public List<DateTimes> getDatetimes() {
		return datetimes;
	}

	public PaySettings getPaySettings() {
		return paySettings;
	}

	public PlaceOrderEntity getPlaceOrderEntity() {
		return placeOrderEntity;
	}

	public BigDecimal getWalletBalance() {
		return walletBalance;
	}

	public void setClientSettings(Map<String, String> clientSettings) {
		this.clientSettings = clientSettings;
	}

	public void setDatetimes(List<DateTimes> datetimes) {
		this.datetimes = datetimes;
	}

	public void setPaySettings(PaySettings paySettings) {
		this.paySettings = paySettings;
	}

	public void setPlaceOrderEntity(PlaceOrderEntity placeOrderEntity) {
		this.placeOrderEntity = placeOrderEntity;
	}

	public void setWalletBalance(BigDecimal walletBalance) {
		this.walletBalance = walletBalance;
	}
}
