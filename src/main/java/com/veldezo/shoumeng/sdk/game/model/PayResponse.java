/*
 * Collects a card-payment status reply into setter-filled fields. Two groups of fields coexist:
 * status, msg, card number and error code/text, and a second result/message pair. getPhpMessage
 * and getPhpResult are the only getters, so everything else is stored but not read back in this
 * class.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 充值卡支付状态返回结果（CardPayParser）。The extend fields (content, merchantId, tokenId,
 * transactionNo) stay null when the response has no extend.
 */
public class PayResponse {

	private int status;//支付状态
	private String message;//msg
	private String cardNo;//卡号
	private int errorCode;//错误码
	private String errorMsg;//错误信息
	private String phpMessage;//message
	/**
	 * An int that defaults to 0, so a reply that never set it reads the same as one that set 0.
	 */
	private int phpResult;//result
	private String content;//extend.content
	private String merchantId;//extend.merchantId
	private String tokenId;//extend.tokenid
	private String transactionNo;//extend.tn

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getPhpMessage() {
		return phpMessage;
	}

	public void setPhpMessage(String phpMessage) {
		this.phpMessage = phpMessage;
	}

	public int getPhpResult() {
		return phpResult;
	}

	public void setPhpResult(int phpResult) {
		this.phpResult = phpResult;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

}
