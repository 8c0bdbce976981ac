/*
 * Mutable holder of an Alipay signed order. The order text, signature and signature type are set
 * separately, and each stays null until set.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 支付宝签名订单信息
 */
public class AlipayOrderInfo {

	private String orderInfo;//订单信息
	private String sign;//签名
	private String signType;//签名方式

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

}
