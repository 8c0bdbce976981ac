/*
 * The steps a waiting dialog can be shown for.
 */
package com.veldezo.shoumeng.sdk.resource;

/**
 * 等待框显示时所处的步骤，LoadingMessages 按它取提示文字。
 */
public enum LoadingStep {
	initialize, login, register, pay
}
