/*
 * Unlike ApiResult, it is set once through the constructor and is read-only afterwards.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 一般的 {"code":int,"message":String} 返回结果
 */
public class CodeMessageResult {

	private int code;//返回码
	private String message;//返回信息

	public CodeMessageResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

}
