/*
 * Collects the order data for a Wepay payment: the server's order id and result, signed data and
 * token, merchant details, trade details and the notify address. Every field has a plain getter
 * and setter with no validation, so an object can be partly filled and still be used. toString is
 * the one method that reads all of the fields together.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 京东支付（Wepay）下单返回的订单信息
 */
public class WepayOrderInfo {

	private String orderId;//订单号
	private int result;//下单结果
	private String signData;//签名数据
	private String token;//token接口返回
	private String merchantUserId;//商户账户
	private String merchantMobile;//商户手机
	private String merchantNum;//商户号
	private String merchantRemark;//商户备注
	private String tradeNum;//交易号
	private String tradeName;//交易名称
	private String tradeDescription;//交易描述
	private String tradeTime;//交易时间
	/**
	 * Stored as an int exactly as received; no unit or currency conversion is done here.
	 */
	private int tradeAmount;//交易金额
	private String currency;//币种
	private String notifyUrl;//通知地址
	private String merchantSign;//商户签名

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public String getMerchantMobile() {
		return merchantMobile;
	}

	public void setMerchantMobile(String merchantMobile) {
		this.merchantMobile = merchantMobile;
	}

	public String getMerchantNum() {
		return merchantNum;
	}

	public void setMerchantNum(String merchantNum) {
		this.merchantNum = merchantNum;
	}

	public String getMerchantRemark() {
		return merchantRemark;
	}

	public void setMerchantRemark(String merchantRemark) {
		this.merchantRemark = merchantRemark;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getTradeDescription() {
		return tradeDescription;
	}

	public void setTradeDescription(String tradeDescription) {
		this.tradeDescription = tradeDescription;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public int getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(int tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getMerchantSign() {
		return merchantSign;
	}

	public void setMerchantSign(String merchantSign) {
		this.merchantSign = merchantSign;
	}

	@Override
	public String toString() {
		// Joins all sixteen fields in declaration order as name=value pairs. Null strings print as
		// the word null, so an unset field and a field holding the text "null" look the same.
		return "WepayOrderInfo [orderId=" + orderId + ", result=" + result
				+ ", signData=" + signData + ", token=" + token
				+ ", merchantUserId=" + merchantUserId + ", merchantMobile="
				+ merchantMobile + ", merchantNum=" + merchantNum
				+ ", merchantRemark=" + merchantRemark + ", tradeNum="
				+ tradeNum + ", tradeName=" + tradeName
				+ ", tradeDescription=" + tradeDescription + ", tradeTime="
				+ tradeTime + ", tradeAmount=" + tradeAmount + ", currency="
				+ currency + ", notifyUrl=" + notifyUrl + ", merchantSign="
				+ merchantSign + "]";
	}

}
