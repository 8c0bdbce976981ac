/*
 * Asks the server whether the logged-in user has unread messages. On a positive reply it sets the
 * shared redPointVisible flag and tells the floating box to show its notice. The request runs
 * asynchronously through HttpRequest with no progress overlay, and its callbacks run on the main
 * thread.
 */
package com.veldezo.shoumeng.sdk.message;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.floatview.FloatBox;
import com.veldezo.shoumeng.sdk.game.model.MessageStatus;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.MessageStatusParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;

import org.json.JSONObject;

/**
 * 检查消息盒子是否有新消息，有则在浮标上显示小红点。
 */
public class RedPointChecker {

	// 是否显示小红点
	public static boolean redPointVisible = false;

	public void checkNewMessages(Context context) throws Exception {
		UserInfo userInfo = GameSDK.getInstance().getUserInfo();
		// With no logged-in user there is no session to send, so nothing is requested.
		if (userInfo == null) {
			return;
		}
		JSONObject json = new JSONObject();
		json.put("login_account", userInfo.getLoginAccount());
		json.put("session_id", userInfo.getSessionId());
		HttpRequest<MessageStatus> request = new HttpRequest<MessageStatus>(
				context, null, new MessageStatusParser(),
				new ResultCallback<MessageStatus>() {
					@Override
					public void onSuccess(MessageStatus status) {
						// Both values must be 1; any other reply leaves the flag as it was, and
						// nothing in this class ever sets it back to false.
						if (status.getCode() == 1 && status.getHasNewMessage() == 1) {
							redPointVisible = true;
							FloatBox.getInstance().showMessageNotice();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						SdkLog.log("消息检查失败：" + errorMessage);
					}
				});
		// Passing a second argument makes HttpRequest POST the JSON text instead of sending a GET.
		request.execute("http://www.api.example/api/v1/message_status", json.toString());
	}
}
