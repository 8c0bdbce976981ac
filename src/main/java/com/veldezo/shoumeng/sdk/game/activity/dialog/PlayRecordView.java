/*
 * Shows a red safety tip above a list of the user's play records and starts fetching them as soon
 * as the view is built. initViews lays out the tip and the ListView, then calls loadRecords.
 * loadRecords posts the login account and session id from userInfo as JSON through HttpRequest,
 * using a LoadingOverlay and LoginRecordListParser. RecordCallback then fills the list with a
 * PlayRecordsAdapter when the result code is 1, or shows a toast otherwise. The ready flag is
 * false only while a request is in flight.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.adapter.PlayRecordsAdapter;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.PlayRecordResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.LoginRecordListParser;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import org.json.JSONObject;

public class PlayRecordView extends LinearLayout {
	
	private ListView recordList;
	private TextView tipText;
	private PlayRecordsAdapter adapter;

	/**
	 * Cleared just before a request is executed and set back to true by either callback path.
	 */
	private boolean ready = true;
	private UserInfo userInfo;
	
	public PlayRecordView(Context context) {
		super(context);
		// userInfo must be assigned before initViews, because initViews ends by calling
		// loadRecords, which reads it.
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initViews(context);
	}
	
	public PlayRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initViews(context);
	}
	
	/**
	 * loadRecords reads userInfo, so the other constructors take the logged-in user from GameSDK.
	 */
	public PlayRecordView(Context context, UserInfo userInfo) {
		super(context);
		// Assigned before initViews for the same reason: the fetch started inside initViews uses
		// this user's account and session.
		this.userInfo = userInfo;
		initViews(context);
	}
	
	private void initViews(Context context) {

		int margin = DisplayUtil.getDip(context, 5);
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		
		// The wrapper is horizontal and centred so the tip text sits in the middle of the full
		// width.
		LinearLayout textviewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams textviewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textviewLayout.setLayoutParams(textviewLayoutParams);
		textviewLayout.setOrientation(LinearLayout.HORIZONTAL);
		textviewLayout.setGravity(Gravity.CENTER);
		addView(textviewLayout);

		tipText = new TextView(context);
		LinearLayout.LayoutParams tipsTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipText.setLayoutParams(tipsTextViewParams);
		tipText.setText("温馨提示:请勿轻易透露消费信息,绑定手机增加账号安全");
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipText.setTextColor(Color.RED);
		textviewLayout.addView(tipText);

		recordList = new ListView(context);
		// MATCH_PARENT height makes the list fill all the space left below the tip row.
		LinearLayout.LayoutParams recordListViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		recordListViewLp.setMargins(margin*2, 0, margin*2, margin*2);
		recordList.setLayoutParams(recordListViewLp);
		recordList.setDivider(new ColorDrawable(0x99999999));
		recordList.setDividerHeight(1);
		recordList.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		// A transparent cache colour hint keeps the nine-patch background visible while scrolling
		// instead of a solid fill.
		recordList.setCacheColorHint(0);
		addView(recordList);
		// The network fetch begins at construction time, so each new instance issues its own
		// request.
		loadRecords();
	}
	
	
	
	/**
	 * The adapter is set only after a successful response has created it; before that the list
	 * stays empty.
	 */
	private void applyAdapter() {
		if(adapter != null){
			recordList.setAdapter(adapter);
		}
	}
	
	
	private void loadRecords() {
		Context context = getContext();
		String url = String.format("https://www.gamecenter.example/api/v1/%s",
				"play_record");
		// The request gets a fresh LoadingOverlay, the parser that builds a PlayRecordResult, and
		// RecordCallback to handle the outcome.
		HttpRequest<PlayRecordResult> request = new HttpRequest<PlayRecordResult>(
				context, new LoadingOverlay(
						context),
				new LoginRecordListParser(), new RecordCallback());
		JSONObject requestData;
		try {
			requestData = new JSONObject();
			// Any exception while building the body, including a null userInfo, lands in the empty
			// catch, so no request is sent and ready stays true.
			requestData.put("login_account", userInfo.getLoginAccount());
			requestData.put("session_id", userInfo.getSessionId());
			// ready is cleared only after the body is built, so a failure above leaves it true.
			ready = false;
			request.execute(url, requestData.toString());
		} catch (Exception e) {
		}
	}
	
	class RecordCallback implements ResultCallback<PlayRecordResult> {

		@Override
		public void onSuccess(PlayRecordResult object) {
			ready = true;
			// A result code of 1 means success. Any other code goes through onFailure with the
			// server's message, so both paths share one toast. For example, code 0 with message
			// "x" toasts "x".
			if (1 == object.getResult()) {
				adapter = new PlayRecordsAdapter(getContext(), object);
				applyAdapter();
			}else{
				onFailure(object.getResult(), object.getMessage());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			ready = true;
			// An empty or missing message falls back to a fixed network-failure text.
			GameSDK.getInstance().makeToast(TextUtil.isEmpty(errorMessage) ? "请求列表失败,网络不给力." : errorMessage);
		}
		
	}
}
