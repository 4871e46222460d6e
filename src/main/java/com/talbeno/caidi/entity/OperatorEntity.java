package com.talbeno.caidi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Forms a tree of entries, each with an id, count, name, link, picture and a selection flag, where
 * subEntity holds child entries of the same type.
 */
public class OperatorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public long getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}

	public Integer getNum() {
		return num;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public List<OperatorEntity> getSubEntity() {
		return subEntity;
	}

	public String getUrl() {
		return url;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setSubEntity(List<OperatorEntity> subEntity) {
		this.subEntity = subEntity;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private long cid;

	/**
	 * num is a boxed Integer, so it stays null until set, unlike the primitive cid which defaults
	 * to 0.
	 */
	private Integer num;

	private String name;

	private String url;

	private String pictureUrl;

	private List<OperatorEntity> subEntity;

	private boolean isSelect;

	public OperatorEntity() {
		// Children start as an empty list so a leaf needs no null check, and every entry starts
		// unselected.
		subEntity = new ArrayList<OperatorEntity>();
		isSelect = false;
	}
}
