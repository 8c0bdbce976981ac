/*
 * Holds the reply to a UnionPay order request. Code, result and transaction number can be read
 * back, while message and raw XML are only stored.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 银联支付下单返回结果。getTradeNo reads the transaction number ("tn").
 */
public class PaymentSignResult {

	private int code;//返回码
	private String message;//返回信息
	private String xml;//xml
	private String transactionNo;//交易流水号 tn
	private int result;//请求结果

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	/**
	 * The getter and setter use different names, tradeNo and transactionNo, for the same field.
	 */
	public String getTradeNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
