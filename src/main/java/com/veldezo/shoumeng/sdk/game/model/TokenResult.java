/*
 * Stores a Tenpay token reply: result code, token id and merchant number, each with a getter and
 * setter that do no checking.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 财付通token请求返回结果
 */
public class TokenResult {

	private int result;//请求结果
	private String tokenId;//token id
	private String merchantId;//商户号

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

}
