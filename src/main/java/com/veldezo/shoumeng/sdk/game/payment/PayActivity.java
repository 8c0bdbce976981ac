/*
 * Lets the player choose a pay way and amount, then runs the matching processor. onCreate reads
 * RechargeParams from the launching intent into fields, fills payInfo for later requests, and
 * gives the PayWayPanel a separate PayInfo that carries the display amount. onPayRequest completes
 * payInfo with the chosen way, amount and award code. For the three carrier card ways it also
 * checks the card fields. startPayment then creates, attaches and starts a processor whose
 * callback reports to GameSDK and closes the screen.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.RechargeParams;
import com.veldezo.shoumeng.sdk.game.payment.view.OnPayRequestListener;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPanel;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import java.util.List;

public class PayActivity extends Activity implements OnPayRequestListener {

	// 显示的价格
	private int requestAmount;

	private RechargeParams paymentRequest;

	/**
	 * The PayInfo handed to processors. Unlike the panel's copy from buildPayInfo, it has no
	 * session id, game name or revisable flag. Its total fee is set only in onPayRequest.
	 */
	private PayInfo payInfo;
	private PayWayPanel paymentView;

	private String deviceId;
	private int payChannel;
	private int gameId;
	/**
	 * Stays 0 when the server id string is not a number.
	 */
	private int serverId = 0;
	private String cpOrderId;
	private int ratio;
	private UserInfo userInfo;
	private String coinName;
	private boolean isAmountSelectable;
	private String gameName;
	private BasePayProcessor payProcessor;
	private GameSDK gameManager;
	List<PayWayInfo> paywayInfoList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before buildPayInfo, which reads userInfo and the other fields set here.
		initPayInfo();
		paymentView = new PayWayPanel(this,paywayInfoList,buildPayInfo());
		paymentView.setPayClickListener(this);

		setContentView(paymentView);
	}

	private void initPayInfo() {
		gameManager = GameSDK.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			paymentRequest = (RechargeParams) intent.getSerializableExtra("payment_info");
			deviceId = paymentRequest.getDeviceId();
			payChannel = paymentRequest.getPackageId();
			gameId = paymentRequest.getGameId();
			cpOrderId = paymentRequest.getCpOrderId();
			ratio = paymentRequest.getRatio();
			userInfo = paymentRequest.getUserInfo();
			coinName = paymentRequest.getCoinName();
			requestAmount = paymentRequest.getRequestAmount();
			isAmountSelectable = paymentRequest.isAmountSelectable();
			gameName = paymentRequest.getGameName();
			paywayInfoList = paymentRequest.getPaywayInfoList();
			try {
				// A non-numeric server id such as "s1" prints the exception and leaves serverId at
				// 0.
				serverId = Integer.parseInt(paymentRequest.getServerId());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		payInfo = new PayInfo();
		payInfo.setUserId("" + userInfo.getUserId());
		payInfo.setDeviceId(deviceId);
		payInfo.setPacketId("" + payChannel);
		payInfo.setGameId("" + gameId);
		payInfo.setGameServerId(serverId);
		payInfo.setCpOrderId(cpOrderId);
		payInfo.setRatio(ratio);
		payInfo.setCoinName(coinName);
	}

	/**
	 * Builds the panel's PayInfo with the requested amount, game name, session id and whether the
	 * amount may be changed.
	 */
	private PayInfo buildPayInfo() {
		PayInfo in = new PayInfo();
		in.setUserId("" + userInfo.getUserId());
		in.setDeviceId(deviceId);
		in.setPacketId("" + payChannel);
		in.setGameId("" + gameId);
		in.setGameServerId(serverId);
		in.setCpOrderId(cpOrderId);
		in.setRatio(ratio);
		in.setCoinName(coinName);
		in.setTotalFee(requestAmount);
		in.setGameName(gameName);
		in.setSessionId(userInfo.getSessionId());
		in.setRevisable(isAmountSelectable);
		return in;
	}

	@Override
	public void onPayRequest(String payway, int amount, String awardCode) {
		SdkLog.log("payway:" + payway + ";amount: " + amount + ";awardCode: " + awardCode);
		payInfo.setPayWay(payway);
		payInfo.setTotalFee(amount);
		payInfo.setAwardCode(awardCode);
		if (payway.equals(PayProcessorFactory.CHINA_MOBILE) || payway.equals(PayProcessorFactory.CHINA_UNICOM)
				|| payway.equals(PayProcessorFactory.CHINA_TELECOM)) {
			// Account and password come from the panel's card view for this carrier.
			String account = paymentView.getCardPayWayView().getCardView(payway).getAccount();
			String password = paymentView.getCardPayWayView().getCardView(payway).getPassword();
			if(TextUtil.isEmpty(account)||TextUtil.isEmpty(password)){
				makeToast("帐号或密码不能为空！");
				// Turns the pay button back on so the player can fill in the fields and try again.
				paymentView.getCardPayWayView().setPayButtonClickable(true);
				return;
			}
			payInfo.setCardNumber(account);
			payInfo.setCardPassword(password);
		}
		startPayment(payInfo);
		// Only WeChat pay closes the screen right after submitting. The other ways here finish
		// from the callback, except QR pay, whose processor finishes the activity itself.
		if (payway.equals(PayProcessorFactory.WXPAY)) 
			finish();

	}

	protected void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void startPayment(PayInfo payInfo) {
		// Throws IllegalStateException for a pay way the factory does not know; it is not caught
		// here.
		payProcessor = PayProcessorFactory.createProcessor(payInfo.getPayWay());
		payProcessor.attach(this, payInfo);
		// Every outcome finishes the screen. A failure shows its message and then reports a cancel
		// to GameSDK, so listeners see a failure as a cancellation.
		payProcessor.setCallback(new PayCallback() {
			@Override
			public void onPaySuccess() {
				gameManager.notifyPaySuccess();
				finish();
			}

			@Override
			public void onPayCancelled() {
				gameManager.notifyPayCancelledListener();
				finish();
			}

			@Override
			public void onPayFailed(int code, String msg) {
				makeToast(msg);
				gameManager.notifyPayCancelledListener();
				finish();
			}
		});
		payProcessor.submitOrder();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, and GameSDK is then told the payment was
		// cancelled.
		gameManager.notifyPayCancelledListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// payProcessor is null until the first pay request starts a payment.
		if (payProcessor != null) {
			payProcessor.onActivityResult(requestCode, resultCode, data);
		}
	}

}
