// Stand-in for com.wangyin.wepay.TradeResultInfo of the JD WePay SDK.
package com.wangyin.wepay;

import java.io.Serializable;

/**
 * 交易结果，resultStatus：0取消，1成功，其他失败。
 */
public class TradeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int resultStatus;
	public String token;
}
