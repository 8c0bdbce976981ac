/*
 * Opens one account-management page, chosen by the integer type_tag intent extra, as the whole
 * content of the activity. Each known type builds a PageFrame subclass, passing this activity so
 * the page can close it. A missing type shows an error toast and finishes, and an unknown type
 * finishes without a message.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;

public class UserActivity extends Activity {
	public static final String EXTRA_TYPE_TAG = "type_tag";

	public static final int VIEW_TYPE_BIND_EMAIL = 1;
	public static final int VIEW_TYPE_BIND_PHONE = 2;
	public static final int VIEW_TYPE_CHANGE_PASSWORD = 3;
	public static final int VIEW_TYPE_UNBIND_PHONE = 4;
	public static final int VIEW_TYPE_UNBIND_EMAIL = 5;
	public static final int VIEW_TYPE_PAY_PASSWORD = 6;

	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageFrame view = null;
		// A missing extra reads as 0, which the first case treats as a parameter error.
		type = getIntent().getIntExtra(EXTRA_TYPE_TAG, 0);
		switch (type) {
		case 0:
			showToast("参数错误");
			finish();
			break;
		case VIEW_TYPE_BIND_EMAIL:
			view = new BindEmailView(this, this);
			break;
		case VIEW_TYPE_BIND_PHONE:
			view = new BindPhoneView(this, this);
			break;
		case VIEW_TYPE_CHANGE_PASSWORD:
			view = new ChangePasswordTabsView(this, this);
			break;
		case VIEW_TYPE_UNBIND_PHONE:
			view = new UnbindPhoneView(this, this);
			break;
		case VIEW_TYPE_UNBIND_EMAIL:
			view = new UnbindEmailView(this, this);
			break;
		case VIEW_TYPE_PAY_PASSWORD:
			// This page is built with only the activity, unlike the others, which also take it as
			// their host.
			view = new PayPasswordChangeView(this);
			break;
		default:
			break;
		}
		// A null view means the type was 0 or not a known value, so the activity closes instead of
		// showing an empty screen.
		if (view != null) {
			setContentView(view);
		} else {
			finish();
		}
	}

	private void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
