/*
 * Plain holder for a user's account, nickname, level, balance, avatar and points, filled by
 * UserInfoParser. The int fields default to 0 and the strings to null until set.
 */
package com.veldezo.shoumeng.sdk.game.model;

public class UserProfile {
	
	private String loginAccount;//帐号
	private String nickName;//昵称
	/**
	 * Level, coin and score are whole numbers; UserInfoParser stores 0 when the response omits
	 * them.
	 */
	private int level;//等级
	private int coin;//余额
	private String icon;//头像
	private int score;//积分
	
	public String getLoginAccount() {
		return loginAccount;
	}
	
	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getCoin() {
		return coin;
	}
	
	public void setCoin(int coin) {
		this.coin = coin;
	}
	
	public int getScore() {
		return score;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
