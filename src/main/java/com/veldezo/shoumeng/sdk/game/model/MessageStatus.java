/*
 * Mutable reply to the new-message check. message can be set but has no getter, and hasNewMessage
 * reads 0 until set, which is the same value as no new message.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 消息盒子状态：是否有新消息
 */
public class MessageStatus {

	private int code;//返回码
	private String message;//返回信息
	private int hasNewMessage;//是否有新消息，0为没有

	public int getCode() {
		return code;
	}

	public int getHasNewMessage() {
		return hasNewMessage;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHasNewMessage(int hasNewMessage) {
		this.hasNewMessage = hasNewMessage;
	}

}
