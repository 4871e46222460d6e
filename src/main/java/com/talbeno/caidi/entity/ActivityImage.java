package com.talbeno.caidi.entity;

import java.io.Serializable;

/**
 * 首页活动图片: the picture, and what a tap opens (actionType CATEGORY, PRODUCT or LINK, with cid
 * or actionUrl).
 */
public class ActivityImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long cid;
	private String actionType;
	private String actionUrl;
	private String pictureUrl;

	public Long getCid() {
		return cid;
	}

	public String getActionType() {
		return actionType;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
}
