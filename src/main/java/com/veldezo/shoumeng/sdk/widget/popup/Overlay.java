/*
 * Contract for a floating layer that a caller can show and close.
 */
package com.veldezo.shoumeng.sdk.widget.popup;

public interface Overlay {

	/**
	 * 显示浮动层.
	 */
	void show();

	/**
	 * 关闭.
	 */
	void close();
}
