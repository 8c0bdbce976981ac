/*
 * Saves the email status from an email-check response when its code is 1; any other code is routed
 * to onFailure, which ignores it.
 */
package com.veldezo.shoumeng.sdk.request;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.model.EmailCheckResult;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.RequestUtil;

public class EmailCheckCallback implements ResultCallback<EmailCheckResult> {

	private Context context;

	public EmailCheckCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(EmailCheckResult object) {
		if (object.getCode() == 1) {
			RequestUtil.setEmailOpen(context, object.getEmailStatus());
		} else {
			// Codes other than 1 take the failure path with the server's own code and message.
			onFailure(object.getCode(), object.getMessage());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

}
