package com.veldezo.shoumeng.sdk.game.model;

/**
 * 更新信息（UpdateInfoParser）。All values are kept as the strings the server sends.
 */
public class UpdateInfo {

	private String id;//id
	/**
	 * A String, so any numeric comparison of versionCode or workVersionCode must parse it first
	 * and handle values that are not numbers.
	 */
	private String versionCode;//版本号
	private String versionName;//版本名称
	private String versionTime;//版本时间
	private String downloadUrl;//下载地址
	/**
	 * This is separate from versionCode; both are stored as given.
	 */
	private String workVersionCode;//WORK_VERSION_CODE

	public void setId(String id) {
		this.id = id;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setWorkVersionCode(String workVersionCode) {
		this.workVersionCode = workVersionCode;
	}

}
