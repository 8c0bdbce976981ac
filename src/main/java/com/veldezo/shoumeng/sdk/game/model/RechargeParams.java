/*
 * Bundles every value a payment screen needs for one top-up: device, channel, game, server, the
 * CP's order number, requested amount, coin ratio and name, the logged-in user and the offered pay
 * ways. Fields are filled one by one through setters with no checks, so any of them can still be
 * at its default when the object is sent. minAmount can be set but has no getter here.
 */
package com.veldezo.shoumeng.sdk.game.model;

import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 充值参数，由 GameSDK 放入 Intent（"payment_info"）传给 PayActivity，所以是 Serializable。
 */
public class RechargeParams implements Serializable {

	/**
	 * Fixed at 1 so the serialized form does not rely on a computed hash; writer and reader must
	 * agree on it.
	 */
	private static final long serialVersionUID = 1L;

	private String deviceId;//设备id
	private int packageId;//渠道号
	private int minAmount;//最小充值金额
	private int gameId;//游戏id
	private String gameName;//游戏名称
	private String serverId;//服务器id
	private String cpOrderId;//CP订单号
	private int requestAmount;//充值金额
	/**
	 * Exchange ratio between payment amount and game coins, stored as given; no conversion happens
	 * in this class.
	 */
	private int ratio;//兑换比例
	private String coinName;//游戏币名称
	/**
	 * Serialized along with this object, which works because UserInfo implements Serializable.
	 */
	private UserInfo userInfo;//用户信息
	private boolean amountSelectable;//金额是否可选
	/**
	 * Serializing this object also serializes the list, so the list class and every PayWayInfo in
	 * it must be serializable or writing fails; a null list is allowed.
	 */
	private List<PayWayInfo> paywayInfoList;//支付方式列表

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRequestAmount() {
		return requestAmount;
	}

	public void setRequestAmount(int requestAmount) {
		this.requestAmount = requestAmount;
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

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isAmountSelectable() {
		return amountSelectable;
	}

	public void setAmountSelectable(boolean amountSelectable) {
		this.amountSelectable = amountSelectable;
	}

	public List<PayWayInfo> getPaywayInfoList() {
		return paywayInfoList;
	}

	public void setPaywayInfoList(List<PayWayInfo> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}

}
