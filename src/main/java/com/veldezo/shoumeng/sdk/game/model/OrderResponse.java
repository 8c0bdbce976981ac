/*
 * Plain holder for the reply to placing an order. Code, message, raw XML, order number and result
 * are stored through setters, and only the order number has a getter.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 下单返回结果（OrderParser）
 */
public class OrderResponse {

	private int code;//返回码
	private String message;//返回信息
	private String xml;//xml
	private String orderId;//订单号
	private int result;//请求结果

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
