package com.veldezo.shoumeng.sdk.game.api.listener;

/**
 * 浮标支付监听器：设置后，SDK页面的标题栏显示充值按钮。
 */
public interface GameSDKFloatPaymentListener {
}
