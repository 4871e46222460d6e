/*
 * Pairs a customer id with a logo image held as a single Base64 string; unlike most of its
 * neighbours, it is not Serializable.
 */
package com.talbeno.caidi.entity;

public class CustomerUpdateLogoRequest {

	private Long cid;
	private String base64ForLogoImage;

	public String getBase64ForLogoImage() {
		return base64ForLogoImage;
	}

	public Long getCid() {
		return cid;
	}

	public void setBase64ForLogoImage(String base64ForLogoImage) {
		this.base64ForLogoImage = base64ForLogoImage;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}
}
