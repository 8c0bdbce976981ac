/*
 * Holds one payment's order data and turns it into JSON request bodies. buildPayJson writes the
 * common fields plus the referrer from GameSDK. The other builders start from a fresh copy of it
 * and add fields for one pay way: the PP pay-way code, the card number and password, or game name,
 * session id and revisable flag with payway replaced. An exception while filling a body prints its
 * stack trace, is logged when SdkLog.ENABLE is set, and the partly filled object is still used.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.io.Serializable;

import org.json.JSONObject;

public class PayInfo implements Serializable {
	private String deviceId;
	private String packetId;
	private String gameId;
	private String payWay;
	private int gameServerId;
	private String cpOrderId;
	/**
	 * The amount the player chose. AlrovanPayProcessor sends it multiplied by 100, and the coin
	 * count is totalFee times ratio.
	 */
	private int totalFee;
	/**
	 * Coins per unit of totalFee; for example, totalFee 6 with ratio 10 describes 60 coins.
	 */
	private int ratio;
	private String coinName;
	
	private String userId;
	
	/**
	 * Card number and password are filled only for the carrier card ways and are sent only by
	 * buildCardPayJson.
	 */
	private String cardPassword;
	private String cardNumber;
	
	private String gameName;
	private String sessionId;
	/**
	 * Whether the amount may be changed; only buildWanyoubiJson sends it.
	 */
	private boolean revisable;
	
	/**
	 * Sent in every buildPayJson body and by sendAwardCode.
	 */
	private String awardCode;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPacketId() {
		return packetId;
	}
	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public int getGameServerId() {
		return gameServerId;
	}
	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}
	public String getCpOrderId() {
		return cpOrderId;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	public int getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}
	public int getRatio() {
		return ratio;
	}
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	public String getCoinName() {
		return coinName;
	}
	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCardPassword() {
		return cardPassword;
	}
	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public boolean isRevisable() {
		return revisable;
	}
	public void setRevisable(boolean revisable) {
		this.revisable = revisable;
	}
	public String getAwardCode() {
		return awardCode;
	}
	public void setAwardCode(String awardCode) {
		this.awardCode = awardCode;
	}
	
	public JSONObject buildPayJson(){
		JSONObject payRequest = new JSONObject();
		
		try {
			// JSONObject.put with a null value removes the key, so unset String fields such as
			// awardCode are left out of the body.
			payRequest.put("device_id", deviceId);
			payRequest.put("packet_id", packetId);
			payRequest.put("payway", payWay);
			payRequest.put("game_id", gameId);
			// The int fields are written as JSON numbers, not strings.
			payRequest.put("game_server_id", gameServerId);
			payRequest.put("cp_order_id", cpOrderId);
			payRequest.put("user_id", userId);
			payRequest.put("total_fee", totalFee);
			payRequest.put("ratio", ratio);
			payRequest.put("coin_name", coinName);
			payRequest.put("award_code", awardCode);
			payRequest.put("refer", GameSDK.getInstance().getReferrer());
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				SdkLog.e("支付信息提交错误");
			}
			e.printStackTrace();
		}

		return payRequest;
	}
	public String buildPayJsonString(){
		return buildPayJson().toString();
	}
	public String buildAlrovanJson(String ppPayway){
		// Each builder starts from a new buildPayJson object, so fields added for one pay way
		// never appear in another's body.
		JSONObject payRequest = buildPayJson();
		try {
			payRequest.put("payway_pp", ppPayway);
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				SdkLog.e("PP支付信息提交错误");
			}
			e.printStackTrace();
		}
		return payRequest.toString();
	}
	public String buildCardPayJson(){
		JSONObject payRequest = buildPayJson();
		try {
			payRequest.put("card_no", cardNumber);
			payRequest.put("card_pass", cardPassword);
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				SdkLog.e("手机卡支付信息提交错误");
			}
			e.printStackTrace();
		}
		return payRequest.toString();
	}
	public String buildWanyoubiJson(){
		JSONObject payRequest = buildPayJson();
		try {
			// Overwrites the payway value written by buildPayJson.
			payRequest.put("payway", PayProcessorFactory.WANYOUBI);
			payRequest.put("game_name", gameName);
			payRequest.put("session_id", sessionId);
			payRequest.put("revisable", revisable);
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				SdkLog.e("手机卡支付信息提交错误");
			}
			e.printStackTrace();
		}
		return payRequest.toString();
	}

	
	
}
