package com.veldezo.shoumeng.sdk.net;

/**
 * <p>
 * ResponseParser.java
 * <p>
 * 描述：
 * 数据解析 
 * <p>
 */
public interface ResponseParser<T> {
	
	/**
	 * 对Http请求的返回结果进行解析.
	 * 
	 * @param response
	 *            http请求的返回结果.
	 * @return 解析后的结果.
	 */
	T parse(String response);

}
