/*
 * Write-only holder: every field has a setter and none has a getter, so what a parser stores
 * cannot be read back through this class.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 游戏版本信息（GameVersionInfoParser）
 */
public class GameVersionInfo {

	private int gameId;//游戏id
	private String gameName;//游戏名称
	private int versionCode;//版本号
	private String versionName;//版本名称
	/**
	 * Kept as the raw string given, not parsed into a date.
	 */
	private String addTime;//添加时间
	private String updateUrl;//更新地址

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

}
