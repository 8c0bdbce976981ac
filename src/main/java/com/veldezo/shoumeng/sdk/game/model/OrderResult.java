/*
 * Carries the result code and order number of a placed order; the order number has a setter but no
 * getter.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 下单返回结果：result 与 order_id
 */
public class OrderResult {

	private int result;//下单结果
	private String orderId;//订单号

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
