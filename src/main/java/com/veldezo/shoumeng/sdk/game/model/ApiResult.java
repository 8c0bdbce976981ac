/*
 * The value is set through setResult but read through getCode, so writers and readers use
 * different names for it.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 一般的 {"result":int,"message":String} 返回结果。getCode reads result.
 */
public class ApiResult {

	private int result;//返回码
	private String message;//返回信息

	public int getCode() {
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

}
