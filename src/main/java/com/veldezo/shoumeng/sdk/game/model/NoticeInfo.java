/*
 * Holds one announcement as plain mutable fields filled through setters. Only id, title and
 * content can be read back through getters, while end time, publish time and type are set but not
 * read in this class. The two times are kept as strings and never parsed.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 公告信息
 */
public class NoticeInfo {

	private int id;//公告id
	private String title;//标题
	private String content;//内容
	private String overTime;//结束时间
	private String publishTime;//发布时间
	private int postType;//公告类型

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

}
