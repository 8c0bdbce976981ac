package com.veldezo.shoumeng.sdk.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏登录记录列表。The record list is created with the object and is never null.
 */
public class PlayRecordResult {

	private int result;//请求是否成功
	private String message;//返回信息
	/**
	 * Created here, so getPlayRecords never returns null; there is no setter, so records are added
	 * through the returned list.
	 */
	private List<PlayRecord> playRecords = new ArrayList<PlayRecord>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<PlayRecord> getPlayRecords() {
		return playRecords;
	}

	/**
	 * 游戏登录记录实体类
	 */
	public static class PlayRecord {

		private String gameId;//游戏id
		private String gameName;//游戏名称
		/**
		 * Kept as the string that arrives; it is not parsed into a date here.
		 */
		private String lastLoginTime;//最后登录时间

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getGameName() {
			return gameName;
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
		}

		public String getLastLoginTime() {
			return lastLoginTime;
		}

		public void setLastLoginTime(String lastLoginTime) {
			this.lastLoginTime = lastLoginTime;
		}
	}

}
