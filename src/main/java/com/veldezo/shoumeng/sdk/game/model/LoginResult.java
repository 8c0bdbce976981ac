/*
 * Mutable result of SMS registration or login. result 1 marks success, and the account, session
 * id, signature and timestamp describe the logged-in session. phone has a setter but no getter.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 短信注册/登录的返回结果（LoginResultParser）
 */
public class LoginResult {

	private int result;//请求结果，1为成功
	private String message;//返回信息
	/**
	 * A separate field from phone: the number the SMS is sent to, not the user's own.
	 */
	private String smsAddr;//短信发送号码
	private int userId;//用户id
	private String loginAccount;//帐号
	private String sessionId;//会话id
	/**
	 * Held as a long, so a millisecond count fits without overflow; this class does not fix the
	 * unit.
	 */
	private long timeStamp;//时间戳
	private String verify;//签名
	private String phone;//手机号
	private String savePassword;//保存的密码
	/**
	 * An int counter that reads 0 until set.
	 */
	private int queryTime;//查询次数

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

	public String getSmsAddr() {
		return smsAddr;
	}

	public void setSmsAddr(String smsAddr) {
		this.smsAddr = smsAddr;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSavePassword() {
		return savePassword;
	}

	public void setSavePassword(String savePassword) {
		this.savePassword = savePassword;
	}

	public int getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(int queryTime) {
		this.queryTime = queryTime;
	}

}
