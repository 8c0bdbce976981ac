/*
 * Represents a login session returned by the server and carried on to the payment screen. Several
 * accessor pairs write or read the same backing field, so a setter under one name changes what
 * every alias getter returns. Nothing is checked, so userId stays 0 and strings stay null until
 * set.
 */
package com.veldezo.shoumeng.sdk.game.model;

import java.io.Serializable;

/**
 * 登录用户信息（登录会话）。Serializable, since it travels inside RechargeParams in an Intent.
 * Several names reach the same value: id/userId, loginAccount/account, sessionId/token/sessionKey,
 * timestamp/timeStamp, verify/sign.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int result;//登录结果，1为成功
	private String message;//返回信息
	private int userId;//用户id
	private String loginAccount;//帐号
	private String sessionId;//会话id
	private long timeStamp;//时间戳
	private String verify;//签名
	private String phone;//绑定手机
	private String email;//绑定邮箱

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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Writes userId; there is no getId, so read it back with getUserId.
	 */
	public void setId(int id) {
		this.userId = id;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getAccount() {
		return loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return sessionId;
	}

	/**
	 * Overwrites sessionId, so getSessionId and getSessionKey return this token as well.
	 */
	public void setToken(String token) {
		this.sessionId = token;
	}

	public String getSessionKey() {
		return sessionId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Lower-case alias of setTimeStamp that writes the same field.
	 */
	public void setTimestamp(long timestamp) {
		this.timeStamp = timestamp;
	}

	/**
	 * verify has no getter of its own; getSign returns it.
	 */
	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getSign() {
		return verify;
	}

	public void setSign(String sign) {
		this.verify = sign;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
