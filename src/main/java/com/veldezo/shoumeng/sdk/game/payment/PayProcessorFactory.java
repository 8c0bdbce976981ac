/*
 * Maps a pay-way string to a new processor for that payment. Matching calls equals on the given
 * string, so a null payway throws NullPointerException. A string with no branch throws
 * IllegalStateException.
 */
package com.veldezo.shoumeng.sdk.game.payment;

public class PayProcessorFactory {

	/**
	 * MORE_PAY_FIRST, MORE_PAY_SECOND, CARD_PAY, WANYOUBI and DAIJINQUAN have no branch in
	 * createProcessor, so passing any of them throws.
	 */
	public final static String MORE_PAY_FIRST = "more_pay_first";
	public final static String MORE_PAY_SECOND = "more_pay_second";
	public final static String TENPAY = "tenpay";
	public final static String ALIPAY = "alipay";
	public final static String QRPAY = "qrpay";
	public final static String PP_MOBILE = "pp_mobile";
	public final static String UPMP = "upmp";
	public final static String MANUALPAY = "manualpay";
	public final static String CHINA_MOBILE = "china_mobile";
	public final static String CHINA_UNICOM = "china_unicom";
	public final static String CHINA_TELECOM = "china_telecom";
	public final static String CARD_PAY = "card_pay";
	public final static String WANYOUBI = "wanyoubi";
	public final static String DAIJINQUAN = "daijinquan";
	/**
	 * WEPAY maps to JdPayProcessor; WXPAY is the one that maps to WeChatPayProcessor.
	 */
	public final static String WEPAY = "wepay";
	public final static String WXPAY = "wxpay";

	public static BasePayProcessor createProcessor(String payway) {

		if (payway.equals(TENPAY)) {
			return new TenpayProcessor();
		} else if (payway.equals(ALIPAY)) {
			return new AlipayProcessor();
		} else if (payway.equals(QRPAY)) {
			return new QrPayProcessor();
		} else if (payway.equals(PP_MOBILE)) {
			return new AlrovanPayProcessor();
		} else if (payway.equals(UPMP)) {
			return new UnionPayProcessor();
		} else if (payway.equals(MANUALPAY)) {
			return new BankPayProcessor();
		} else if (payway.equals(WEPAY)) {
			return new JdPayProcessor();
		} else if (payway.equals(WXPAY)) {
			return new WeChatPayProcessor();
		} else if (payway.equals(CHINA_MOBILE) || payway.equals(CHINA_UNICOM) || payway.equals(CHINA_TELECOM)) {
			return new CardPayProcessor();
		} else {
			throw new IllegalStateException("没有该支付方法");
		}
	}

	
}
