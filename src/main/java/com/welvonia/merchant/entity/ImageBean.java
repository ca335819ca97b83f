/*
 * A mutable image record with an address, an upload path and a name, all set by the constructor
 * and changeable afterwards.
 */
package com.welvonia.merchant.entity;

public class ImageBean {
	private String imgUrl;//图片地址
	private String img_path;//上传路径
	private String logo_name;//图片名称

	/**
	 * There is no no-argument constructor, so every instance is created with all three values
	 * passed in, though any of them may be null.
	 */
	public ImageBean(String imgUrl, String img_path, String logo_name) {
		this.imgUrl = imgUrl;
		this.img_path = img_path;
		this.logo_name = logo_name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getLogo_name() {
		return logo_name;
	}

	public void setLogo_name(String logo_name) {
		this.logo_name = logo_name;
	}
}
