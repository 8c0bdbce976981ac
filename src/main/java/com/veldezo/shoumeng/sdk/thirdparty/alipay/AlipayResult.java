package com.veldezo.shoumeng.sdk.thirdparty.alipay;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..} 格式的字符串。
 */
public class AlipayResult {
	public String resultStatus;

	/**
	 * Splits on ";" and keeps the text between "resultStatus={" and the final "}". For example,
	 * resultStatus={abc};memo={} yields abc. resultStatus stays null when no part matches, and a
	 * later matching part overwrites an earlier one.
	 */
	public AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}
}
