package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;

import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.UserProfile;
import com.veldezo.shoumeng.sdk.game.model.parser.UnreadCountParser;
import com.veldezo.shoumeng.sdk.game.model.parser.UserInfoParser;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User center host. The view is built once in onCreate, while unread count and profile are
 * re-fetched on every onResume so changes made on other screens show on return.
 */
public class MainActivity extends Activity {
	UserCenterView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = new UserCenterView(this);
		setContentView(contentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestTaskStatus();
		requestUserInfo();
	}

	private void requestTaskStatus() {
		// No loading overlay is passed, and failures are ignored, leaving the last unread count on
		// screen.
		HttpRequest<Integer> request = new HttpRequest<Integer>(
				this, null, new UnreadCountParser(),
				new ResultCallback<Integer>() {

					@Override
					public void onSuccess(Integer integer) {
						SdkLog.log(""+integer);
						contentView.setUnreadCount(integer);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
        Map<String, String> map = new HashMap<String, String>();
        map.put("login_account", GameSDK.getInstance().getUserInfo().getLoginAccount());
        map.put("session_id", GameSDK.getInstance().getUserInfo().getSessionId());
        // Parameters go in the query string; not_receiving is always "1".
        map.put("not_receiving", "1");
        request.execute("https://w.score-api.example/score/task/wjy_is_tasked?" + TextUtil.buildQueryString(map));
	}

	private void requestUserInfo() {
		HttpRequest<UserProfile> request = new HttpRequest<UserProfile>(
				this, null, new UserInfoParser(),
				new ResultCallback<UserProfile>() {
					@Override
					public void onSuccess(UserProfile result) {
						// A null profile is treated as an error and only toasted.
						if (result != null) {
							// buildInfoText returns HTML, hence Html.fromHtml.
							String info = contentView.buildInfoText(
									result.getNickName(), result.getLevel(),
									result.getCoin(), result.getScore());
							contentView.getInfoView().setText(Html.fromHtml(info));
							// The name view may be absent from the layout, so it is null-checked.
							if (contentView.getNameView() != null) {
								contentView.getNameView().setText(result.getLoginAccount());
							}
						} else {
							GameSDK.showToast(MainActivity.this, "获取用户数据错误");
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						GameSDK.showToast(MainActivity.this, errorMessage);
					}
				});

		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("login_account", GameSDK.getInstance()
					.getUserInfo().getLoginAccount());
			jsonObject.put("session_id", GameSDK.getInstance()
					.getUserInfo().getSessionId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.execute("https://www.user-api.example/api/v3/user_info", jsonObject.toString());
	}
}
