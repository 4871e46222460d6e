package com.talbeno.caidi.entity;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Maps its single field to the loginUrl column through the xUtils database annotation.
 */
public class LoginUrl {
	@Column(column="loginUrl")
	private String loginUrl;

	public String getLoginurl() {
		return loginUrl;
	}

	public void setLoginurl(String loginurl) {
		this.loginUrl = loginurl;
	}
	
	
}
