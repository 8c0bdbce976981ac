/*
 * Feedback page that places a ProblemFeedbackView in the PageFrame content area. On submit it
 * posts JSON to the service-content endpoint: the problem text, the contact value and a mapped
 * contact method, plus the current user's login account and session id. The request shows a
 * LoadingOverlay while it runs. SubmitCallback toasts a success message when the parsed result
 * code is 1, and the server's message otherwise.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.util.AttributeSet;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ProblemFeedbackView;
import com.veldezo.shoumeng.sdk.game.model.PayResponse;
import com.veldezo.shoumeng.sdk.game.model.parser.CardPayParser;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import org.json.JSONObject;

public class ServiceCenterPanel extends PageFrame {
	public ServiceCenterPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initServiceCenter(context);
	}

	public ServiceCenterPanel(Context context, String tittle) {
		super(context, tittle);
		initServiceCenter(context);
	}

	public ServiceCenterPanel(Context context) {
		super(context);
		initServiceCenter(context);
	}

	private void initServiceCenter(final Context context) {
		int margin = DisplayUtil.getDip(context, 5);
		ProblemFeedbackView feedbackView = new ProblemFeedbackView(
				context);

		feedbackView
				.setOnSubmitListener(new ProblemFeedbackView.SubmitListener() {
					@Override
					public void onSubmit(String problemDes, String contactStr) {
						// Maps the index after the semicolon to the contact_way sent: 0 sends "2",
						// 1 sends "1", 2 sends "3".
						String[] methods = { "2", "1", "3" };
						try {
							HttpRequest<PayResponse> request = new HttpRequest<PayResponse>(
									getContext(),
									new LoadingOverlay(getContext()),
									new CardPayParser(), new SubmitCallback());
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("login_account", GameSDK
									.getInstance().getUserInfo().getLoginAccount());
							jsonObj.put("session_id", GameSDK.getInstance()
									.getUserInfo().getSessionId());
							jsonObj.put("content", problemDes);
							// contactStr is read as value;index, e.g. "abc;2" gives contact_code
							// "abc" and, via methods[2], contact_way "3".
							jsonObj.put("contact_code",
									contactStr.split(";")[0]);
							int num = Integer
									.parseInt(contactStr.split(";")[1]);
							jsonObj.put("contact_way", methods[num]);
							request.execute(
									"https://www.gameservice.example/api/v1/service_content_submit",
									jsonObj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		getContentLayout().addView(feedbackView);
	}

	private class SubmitCallback implements ResultCallback<PayResponse> {
		@Override
		public void onSuccess(PayResponse object) {
			if (1 == object.getPhpResult()) {
				GameSDK.getInstance().makeToast(
						"提交成功,我们会尽快给您答复.");
			} else {
				// Non-1 results go through onFailure, so both paths toast the server's message.
				onFailure(object.getPhpResult(), object.getPhpMessage());
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			GameSDK.getInstance().makeToast(errorMessage);
		}

	}
}
