/*
 * Mutable result of the email-feature query. The status is written with setIsEmail and read with
 * getEmailStatus, and an unset int reads 0.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 邮箱功能是否开启的查询结果。getEmailStatus reads the IsEmail value.
 */
public class EmailCheckResult {

	private int code;//返回码
	private String message;//返回信息
	private int isEmail;//邮箱功能状态

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getEmailStatus() {
		return isEmail;
	}

	public void setIsEmail(int isEmail) {
		this.isEmail = isEmail;
	}

}
