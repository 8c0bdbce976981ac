/*
 * Shows BindPhoneDialog over a plain activity for a logged-in user. A 7-digit number is refused.
 * An 11-digit one gets a code, which is typed in to bind. The dialog then closes, the user's phone
 * is updated, and the PhoneBindFrame's countThread ends.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** The bind-phone dialog binds the logged-in user's phone, then closes. */
public class BindPhoneDialogTest extends StandInTestCase {

	@Test
	public void theDialogBindsThePhoneAndCloses() throws Exception {
		logIn("alice01", "secret1");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BindPhoneDialog dialog = new BindPhoneDialog(activity);
		dialog.show();
		View root = dialog.getWindow().getDecorView();
		// Read before anything happens so it can still be checked after the dialog has closed.
		HandlerThread count = ReflectionHelpers.getField(Views.all(root, PhoneBindFrame.class).get(0), "countThread");
		// the get-code button is the image button beside the phone field
		View getCode = ((ViewGroup) Views.all(root, EditText.class).get(0).getParent().getParent()).getChildAt(1);
		Views.type(root, 0, "1380000");
		getCode.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		Views.type(root, 0, "13800000000");
		getCode.performClick();
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The get-code button stays disabled while its countdown runs.
		assertFalse(getCode.isEnabled());
		// Field 1 takes the code the server sent for this user.
		Views.type(root, 1, server.lastCode("alice01"));
		Views.click(root, "绑定手机");
		waitUntil(() -> !dialog.isShowing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", GameSDK.getInstance().getUserInfo().getPhone());
		waitUntil(() -> !count.isAlive()); // the countdown thread ends with the dialog
	}
}
