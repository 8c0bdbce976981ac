package com.veldezo.shoumeng.sdk.game.model;

/**
 * 验证/修改密码等请求的返回结果（VerifyResultParser）。getResult, getCode and getResultCode all
 * read the one result value; getMobile reads phone.
 */
public class ChangePasswordResponse {

	private int result;//返回码
	private String message;//返回信息
	private String email;//邮箱
	private String phone;//手机号

	public int getResult() {
		return result;
	}

	public int getCode() {
		return result;
	}

	public int getResultCode() {
		return result;
	}

	/**
	 * One setter feeds getResult, getCode and getResultCode, so the three can never disagree.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return phone;
	}

	/**
	 * Sets the value getMobile returns; the class has no getPhone.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
