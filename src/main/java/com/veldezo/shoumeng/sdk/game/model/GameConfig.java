/*
 * Mutable game configuration, filled through setters after activation and read back through
 * matching getters. Object fields stay null and minAmount stays 0 until set, so readers must treat
 * a missing server field as null.
 */
package com.veldezo.shoumeng.sdk.game.model;

import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;

import java.util.List;

/**
 * 游戏配置（激活接口返回）。smsRegister may be null when the server leaves it out.
 */
public class GameConfig {

	private String registerUrl;//注册地址
	private String loginUrl;//登录地址
	private String gameName;//游戏名称
	private int minAmount;//最小充值金额
	/**
	 * The two patterns are set independently, so either may be null while the other is present.
	 */
	private String verifyCodePattern1;//短信验证码格式1
	private String verifyCodePattern2;//短信验证码格式2
	private String smsRegister;//短信注册
	private String serviceQq;//客服QQ
	private String servicePhone;//客服电话
	private String serviceEmail;//客服邮箱
	private String serviceTime;//客服时间
	private String serviceWechat;//客服微信
	/**
	 * Stored and returned as given, not copied, so a change made through either reference shows in
	 * both.
	 */
	private List<PayWayInfo> paywayInfoList;//支付方式列表

	public String getRegisterUrl() {
		return registerUrl;
	}

	public void setRegisterUrl(String registerUrl) {
		this.registerUrl = registerUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public String getVerifyCodePattern1() {
		return verifyCodePattern1;
	}

	public void setVerifyCodePattern1(String verifyCodePattern1) {
		this.verifyCodePattern1 = verifyCodePattern1;
	}

	public String getVerifyCodePattern2() {
		return verifyCodePattern2;
	}

	public void setVerifyCodePattern2(String verifyCodePattern2) {
		this.verifyCodePattern2 = verifyCodePattern2;
	}

	public String getSmsRegister() {
		return smsRegister;
	}

	public void setSmsRegister(String smsRegister) {
		this.smsRegister = smsRegister;
	}

	public String getServiceQq() {
		return serviceQq;
	}

	public void setServiceQq(String serviceQq) {
		this.serviceQq = serviceQq;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getServiceEmail() {
		return serviceEmail;
	}

	public void setServiceEmail(String serviceEmail) {
		this.serviceEmail = serviceEmail;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceWechat() {
		return serviceWechat;
	}

	public void setServiceWechat(String serviceWechat) {
		this.serviceWechat = serviceWechat;
	}

	public List<PayWayInfo> getPaywayInfoList() {
		return paywayInfoList;
	}

	/**
	 * There is no null check. After null is set, getPaywayInfoList returns null, so callers that
	 * iterate it must check first.
	 */
	public void setPaywayInfoList(List<PayWayInfo> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}

}
