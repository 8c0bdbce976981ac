/*
 * Sets an Activity's window to have no title bar and to run full screen.
 */
package com.veldezo.shoumeng.sdk.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
	public static void requestNoTitle(Activity activity) {

		// Android accepts this only before the activity's content view is set.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static void setFullScreen(Activity activity) {

		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setNoTitleFullScreen(Activity activity) {

		requestNoTitle(activity);
		setFullScreen(activity);
	}
}
