package com.veldezo.shoumeng.sdk.game;

/**
 * 退出对话框的结果回调。
 */
public interface ExitCallback {
	/** 玩家确认退出游戏。 */
	public void onExit();

	/** 玩家关闭对话框，继续游戏。 */
	public void onCancel();
}
