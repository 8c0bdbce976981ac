/*
 * Shows a centred modal saying the installed game version is too old, with a choice to update now
 * or later. Like the other dialogs in this package it is built in code: onCreate runs setupWindow,
 * which requests the no-title feature, before initViews calls setContentView. Choosing update
 * passes the URL from GameSDK.getUpdateUrl to ActivityLauncher.startUpdate and then dismisses.
 * Choosing later only dismisses, and outside taps do not close the dialog.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.widget.button.RedButton;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.util.ActivityLauncher;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Both buttons are kept as fields so onClick can tell them apart by reference.
	 */
	private Button submitButton;
	private Button cancelButton;
	private VerifyCallback callback;

	public UpdateDialog(Context context) {
		// The translucent, title-less fullscreen theme, together with the transparent window
		// background, leaves only the white box visible.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		initViews();
	}

	private void initViews() {

		int margin = DisplayUtil.getDip(getContext(), 5);

		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setBackgroundColor(Color.WHITE);
		LayoutParams backgroundParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroundLayout.setLayoutParams(backgroundParams);

		setContentView(backgroundLayout);

		LinearLayout linearLayout = new LinearLayout(getContext());
		// The box is a fixed 370 by 220 dp; the notice text and the button row have to fit inside
		// it, because it does not grow.
		LayoutParams lParams = new LayoutParams(
				DisplayUtil.getDip(getContext(), 370),
				DisplayUtil.getDip(getContext(), 220));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(lParams);

		backgroundLayout.addView(linearLayout);

		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tParams);

		// These margins are set after setLayoutParams and still apply, because the view holds this
		// same params object and no layout pass has run yet.
		tParams.setMargins(margin * 3, margin * 3, margin * 3, 0);

		linearLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xFFF78000);
		titleView.setText("游戏更新");
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView.setLayoutParams(titleParams);

		titleLayout.addView(titleView);

		View lineView = new View(getContext());
		lineView.setBackgroundColor(0xFFF78000);
		LayoutParams lineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 2));
		lineParams.setMargins(0, margin * 2, 0, 0);
		lineView.setLayoutParams(lineParams);

		linearLayout.addView(lineView);
		
		TextView infoView = new TextView(getContext());
		infoView.setTextColor(0xFF000000);
		// Html.fromHtml turns each <br/> into a line break, so the warning and the data-usage tip
		// appear as separate paragraphs with a blank line between them.
		infoView.setText(Html.fromHtml(" 您当前游戏的版本太低，可能会导致无法开始游戏。为保证游戏正常运行，是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。"));
		infoView.setTextSize(14);

		LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		infoView.setLayoutParams(infoParams);

		linearLayout.addView(infoView);
		
		View view = new View(getContext());

		LayoutParams blankParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		view.setLayoutParams(blankParams);

		view.setBackgroundColor(Color.TRANSPARENT);

		linearLayout.addView(view);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LayoutParams bottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setLayoutParams(bottomParams);

		linearLayout.addView(bottomLayout);

		submitButton = new GreenButton(getContext());
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		submitButton.setLayoutParams(submitParams);
		submitButton.setText("立即更新");
		// This id lets the later button be placed LEFT_OF the update button, so the value in that
		// rule must stay equal to this one.
		submitButton.setId(0x01);
		submitButton.setPadding(margin * 5, margin, margin * 5, margin);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(18);

		bottomLayout.addView(submitButton);

		submitButton.setOnClickListener(this);

		cancelButton = new RedButton(getContext());

		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The later button sits directly left of the right-aligned update button, with a 5dp gap.
		cancelParams.addRule(RelativeLayout.LEFT_OF, 0x01);
		cancelParams.setMargins(0, 0, margin, 0);
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setText("下次再说");
		cancelButton.setPadding(margin * 5, margin, margin * 5, margin);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(18);

		bottomLayout.addView(cancelButton);

		cancelButton.setOnClickListener(this);
	}

	private void setupWindow() {
		// 获取对话框当前的参数值
		Window dialogWindow = getWindow();

		// The window wraps its content, so its size comes from the fixed 370 by 220 dp box plus
		// the background layout.
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		// Centred on screen with zero x and y offsets.
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 此处可以设置dialog显示的位置
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);

		// Outside taps are ignored, so the user has to choose one of the two buttons to close the
		// dialog.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// The update URL is read from the GameSDK singleton at click time, so a value set
			// after the dialog was built is still used. The update is started before the dialog is
			// dismissed.
			ActivityLauncher.startUpdate(getContext(), GameSDK.getInstance()
					.getUpdateUrl());

			dismiss();
		} else if (v == cancelButton) {
			// Declining only closes the dialog; nothing is recorded about the choice.
			dismiss();
		}
	}

	private void verifyPassword(String password) {
		HttpRequest<Integer> request = new HttpRequest<Integer>(getContext(),
				new LoadingOverlay(getContext()), new ResultParser(),
				new ResultCallback<Integer>() {

					@Override
					public void onSuccess(Integer result) {
						if (result == 0 && callback != null) {
							callback.onVerified();
							Toast.makeText(getContext(), "验证成功",
									Toast.LENGTH_SHORT).show();
							dismiss();
						} else {
							Toast.makeText(getContext(), "密码错误",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
								.show();
					}
				});

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("login_account", GameSDK.getInstance()
					.getUserInfo().getLoginAccount());
			jsonObject.put("session_id", GameSDK.getInstance().getUserInfo().getSessionId());
			jsonObject.put("coin_password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.execute(new String[] {
				"https://www.sdk-host.example/api/sdk_payment/verifyPsw", jsonObject.toString() });
	}

	public void setCallback(VerifyCallback callback) {
		this.callback = callback;
	}

	// Reads the "result" code of the response, null when it cannot be parsed
	private class ResultParser implements ResponseParser {

		@Override
		public Object parse(String content) {
			return parseResult(content);
		}

		public Integer parseResult(String content) {
			int result = 0;
			try {
				JSONObject jsonObject = new JSONObject(content);
				result = jsonObject.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return result;
		}
	}

	public interface VerifyCallback {

		public void onVerified();
	}
}
