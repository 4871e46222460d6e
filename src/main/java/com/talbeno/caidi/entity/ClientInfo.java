/*
 * Describes the calling device: a ClientType plus model, OS version and app version strings, all
 * null until set.
 */
package com.talbeno.caidi.entity;

import java.io.Serializable;

public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * CartSubmitRequest holds one of these, and because this class is Serializable it can be
	 * serialized along with that request.
	 */
	private ClientType type;
	private String model;
	private String osVersion;
	private String appVersion;

	public String getAppVersion() {
		return appVersion;
	}

	public String getModel() {
		return model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public ClientType getType() {
		return type;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setType(ClientType type) {
		this.type = type;
	}
}
