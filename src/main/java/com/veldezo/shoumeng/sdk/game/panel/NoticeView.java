/*
 * Shows the current user's message list in a ListView that fills a PageFrame page. Building the
 * views immediately calls requestMessages, which posts the user's login account and session id as
 * JSON through HttpRequest, with a loading overlay and a MessageListParser. The inner callback
 * turns result code 1 into a MessageListAdapter and attaches it to the list. Any other code, or a
 * transport failure, ends in a toast. isIdle is cleared just before the request runs and set again
 * by either callback.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.adapter.MessageListAdapter;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.MessageCenterResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.MessageListParser;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeView extends PageFrame{

	private MessageListAdapter messageAdapter;
	private ListView messageList;
	private boolean isIdle = true;
	private UserInfo userInfo;
	
	public NoticeView(Context context) {
		super(context);
		setupViews(context);
	}
	
	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}
	
	public NoticeView(Context context, String tittle) {
		super(context, tittle);
		setupViews(context);
	}

	private void setupViews(Context context) {
		int margin = DisplayUtil.getDip(context, 5);
		LinearLayout backgroundLinearLayout = getContentLayout();
		// The page fills its parent RelativeLayout.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		messageList = new ListView(context);
		RelativeLayout.LayoutParams recordListViewLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// 10dp on every side between the list and the content area.
		recordListViewLp.setMargins(2 * margin, 2 * margin, 2 * margin, 2*margin);
		messageList.setLayoutParams(recordListViewLp);
		messageList.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		backgroundLinearLayout.addView(messageList);
		
		// Fetching starts from every constructor, so GameSDK must already hold a logged-in user
		// when the view is created.
		requestMessages();
	}
	
	private void applyAdapter() {
		// Does nothing until a successful response has built an adapter.
		if (messageAdapter != null) {
			messageList.setAdapter(messageAdapter);
		}
	}
	
	/**
	 * 消息请求
	 */
	public void requestMessages() {
		Context context = getContext();
		String url = String.format("https://www.api.example/api/v1/%s", "message_center");
		HttpRequest<MessageCenterResult> request = new HttpRequest<MessageCenterResult>(context, 
				new LoadingOverlay(context), new MessageListParser(), new MessageListCallback());
		
		try {
			JSONObject object = new JSONObject();
			// Both values come from GameSDK's current user. If a put throws JSONException, only
			// the stack trace is printed, isIdle is left unchanged and no request is sent.
			object.put("login_account", GameSDK.getInstance().getUserInfo().getLoginAccount());
			object.put("session_id", GameSDK.getInstance().getUserInfo().getSessionId());
			isIdle = false;
			// The address and the JSON body are passed as the two execute arguments.
			request.execute(new String[] {url, object.toString()});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private class MessageListCallback implements ResultCallback<MessageCenterResult> {

		@Override
		public void onSuccess(MessageCenterResult object) {
			isIdle = true;
			// Only result 1 counts as success; any other code is routed to onFailure together with
			// the server's message.
			if (1 == object.getResult()) {
				messageAdapter = new MessageListAdapter(getContext(), object);
				applyAdapter();
			} else {
				onFailure(object.getResult(), object.getMessage());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			isIdle = true;
			// Falls back to a generic network-failure text when TextUtil.isEmpty reports the
			// message empty.
			GameSDK.getInstance().makeToast(TextUtil.isEmpty(errorMessage) ?
					"请求列表失败,网络不给力." : errorMessage);
		}
		
	}
}
