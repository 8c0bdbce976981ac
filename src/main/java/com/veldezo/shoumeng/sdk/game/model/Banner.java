package com.veldezo.shoumeng.sdk.game.model;

/**
 * 退出界面的图片信息。The link is read back as getImageBaseUrl (the page the picture opens).
 */
public class Banner {

	private String imageUrl;//图片地址
	private String link;//点击链接

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageBaseUrl() {
		return link;
	}

	/**
	 * Sets the value returned by getImageBaseUrl; the class has no getLink.
	 */
	public void setLink(String link) {
		this.link = link;
	}

}
