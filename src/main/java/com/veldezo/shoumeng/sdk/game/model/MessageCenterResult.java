/*
 * Mutable message-center reply. result and message describe the request, and messages holds
 * MessageItem entries. getMessages can return null, so check it before iterating.
 */
package com.veldezo.shoumeng.sdk.game.model;

import java.util.ArrayList;

/**
 * 消息中心列表。messages stays null unless the parser sets it (only when result is 1).
 */
public class MessageCenterResult {

	private int result;//请求是否成功
	private String message;//返回信息
	private ArrayList<MessageItem> messages;//消息列表

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<MessageItem> getMessages() {
		return messages;
	}

	/**
	 * Stored as given, not copied, so the caller's list and this one are the same object.
	 */
	public void setMessages(ArrayList<MessageItem> messages) {
		this.messages = messages;
	}

	/**
	 * 消息实体类
	 */
	public static class MessageItem {

		/**
		 * Every MessageItem field is a String, the game id included. Only title and content have
		 * getters; the other fields are write-only.
		 */
		private String gameId;//游戏id
		private String gameName;//游戏名称
		private String title;//标题
		private String content;//内容
		private String addTime;//添加时间
		/**
		 * A String rather than a boolean, so it keeps whatever text was set.
		 */
		private String isNew;//是否新消息
		private String state;//状态

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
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

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public void setIsNew(String isNew) {
			this.isNew = isNew;
		}

		public void setState(String state) {
			this.state = state;
		}
	}

}
