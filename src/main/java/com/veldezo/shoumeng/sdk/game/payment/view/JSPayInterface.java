package com.veldezo.shoumeng.sdk.game.payment.view;

/**
 * 支付网页调用的JS接口。
 */
public interface JSPayInterface {
	/**
	 * 显示提示
	 */
	public void showToast(String text);

	/**
	 * 充值万游币
	 */
	public void onPayCoin();

	/**
	 * 支付成功
	 */
	public void onPaySucceed();

	/**
	 * 支付取消
	 */
	public void onPayCancelled();

	/**
	 * 支付失败
	 */
	public void onPayFailed(int code, String message);

	/**
	 * 设置支付密码
	 */
	public void onSetPayPassword();

	/**
	 * 获取支付参数
	 */
	public String getInfo();

	/**
	 * 重新加载支付页面
	 */
	public void loadUrl();
}
