package com.veldezo.shoumeng.sdk.net;

/**
 * <p>
 * ResultCallback.java
 * <p>
 * 描述： 请求结果回调
 * <p>
 */
public interface ResultCallback<T> {

	/**
	 * 请求成功后调用.
	 * 
	 * @param object 解析后的结果.
	 */
	void onSuccess(T object);

	/**
	 * 请求失败.
	 * 
	 * @param errorCode
	 *          错误码.
	 * @param errorMessage
	 *          错误描述.
	 */
	void onFailure(int errorCode, String errorMessage);
}
