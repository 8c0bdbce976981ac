/*
 * Starts an asynchronous request about the current user's login account, parsed by
 * EmailCheckParser, and lets EmailCheckCallback save the returned email status.
 */
package com.veldezo.shoumeng.sdk.request;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.EmailCheckResult;
import com.veldezo.shoumeng.sdk.game.model.parser.EmailCheckParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;

public class EmailChecker {
	public static void checkEmail(Context contextTemp) {
		// The application context is handed on to the request and callback instead of the caller's
		// context, which may be an activity.
		Context context = contextTemp.getApplicationContext();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(
				"http://www.sdk-portal.example/api/check_email/is_email?login_account=")
				.append(GameSDK.getInstance().getUserInfo().getLoginAccount());
		String url = urlBuilder.toString();
		HttpRequest<EmailCheckResult> request = new HttpRequest<EmailCheckResult>(
				context, null, new EmailCheckParser(),
				new EmailCheckCallback(context));
		request.execute(url);
	}
}
