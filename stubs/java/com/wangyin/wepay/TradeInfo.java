// Stand-in for com.wangyin.wepay.TradeInfo of the JD WePay SDK.
package com.wangyin.wepay;

/**
 * 交易信息。
 */
public class TradeInfo {
	public String token;
	public String merchantUserId;
	public String merchantMobile;
	public String merchantNum;
	public String merchantRemark;
	public String tradeNum;
	public String tradeName;
	public String tradeDescription;
	public String tradeTime;
	public int tradeAmount;
	public String currency;
	public String notifyUrl;
	public String merchantSign;
}
