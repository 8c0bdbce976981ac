/*
 * Hands a QR-code payment to PaymentQRPayActivity. The order fields are copied into intent extras
 * under the keys buildPayJson uses, without the referrer, and then the attached activity is
 * closed.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Intent;

import com.veldezo.shoumeng.sdk.game.activity.PaymentQRPayActivity;

public class QrPayProcessor extends BasePayProcessor {

	@Override
	public void submitOrder() {
		Intent intent = new Intent(activity, PaymentQRPayActivity.class);
		intent.putExtra("device_id", payInfo.getDeviceId());
		intent.putExtra("packet_id", payInfo.getPacketId());
		intent.putExtra("payway", payInfo.getPayWay());
		intent.putExtra("game_id", payInfo.getGameId());
		intent.putExtra("game_server_id", payInfo.getGameServerId());
		intent.putExtra("cp_order_id", payInfo.getCpOrderId());
		intent.putExtra("user_id", payInfo.getUserId());
		intent.putExtra("total_fee", payInfo.getTotalFee());
		intent.putExtra("ratio", payInfo.getRatio());
		intent.putExtra("coin_name", payInfo.getCoinName());
		intent.putExtra("award_code", payInfo.getAwardCode());
		activity.startActivity(intent);
		// No PayCallback method is called here; finishing the attached activity is what closes the
		// pay screen.
		activity.finish();
	}

}
