package com.veldezo.shoumeng.sdk.game.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.activity.SMContainerActivity;
import com.veldezo.shoumeng.sdk.game.activity.dialog.EmailBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PasswordChangeView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PhoneBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.UnbindPhoneView;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.button.ImageButton;
import com.veldezo.shoumeng.sdk.widget.button.PhoneButton;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J20: the account home (SMContainerActivity's account page) and what its buttons open. */
public class VerifyCodeViewTest extends StandInTestCase {

	private SMContainerActivity activity;
	private View root;

	/** Opens the account home and clicks its n-th image button (trade details, security, password). */
	private void openFromHome(int button) throws Exception {
		logIn("alice01", "secret1");
		Intent intent = new Intent(context, SMContainerActivity.class).putExtra("intent_type", PageNames.TYPE_ACCOUNT);
		activity = Robolectric.buildActivity(SMContainerActivity.class, intent).setup().get();
		root = activity.getWindow().getDecorView();
		Views.all(root, ImageButton.class).get(button).performClick();
		assertEquals(View.GONE, Views.all(root, VerifyCodeView.class).get(0).getVisibility());
	}

	private static void toast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tradeDetailsShowPlayRecordsThenPaymentRecords() throws Exception {
		openFromHome(0);
		server.addOrder("alice01", 6, true);
		RecordView records = Views.all(root, RecordView.class).get(0);
		ListView plays = Views.all(records, ListView.class).get(0);
		waitUntil(() -> plays.getAdapter() != null && plays.getAdapter().getCount() == 2); // header + the login
		Views.click(records, "消费记录");
		assertFalse(plays.isShown());
		ListView payments = Views.all(records, ListView.class).get(1);
		waitUntil(() -> payments.getAdapter() != null && payments.getAdapter().getCount() == 1);

		activity.onBackPressed();
		assertEquals(View.GONE, records.getVisibility());
		assertEquals(View.VISIBLE, Views.all(root, VerifyCodeView.class).get(0).getVisibility());
	}

	@Test
	public void accountSecurityBindsAndUnbindsThePhoneAndBindsAnEmail() throws Exception {
		RequestUtil.setEmailOpen(context, 1);
		openFromHome(1);
		AccountBindPanel panel = Views.all(root, AccountBindPanel.class).get(0);
		List<PhoneButton> buttons = Views.all(panel, PhoneButton.class); // bind phone, unbind phone, bind email
		assertEquals(View.GONE, buttons.get(1).getVisibility());

		buttons.get(0).performClick();
		PhoneBindView bind = Views.all(root, PhoneBindView.class).get(0);
		Views.type(bind, 0, "13800000000");
		Views.click(bind, "获取验证码");
		toast("验证码已发送");
		Views.type(bind, 1, server.lastCode("alice01"));
		Views.click(bind, "绑定手机");
		waitUntil(() -> buttons.get(1).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("13800000000", GameSDK.getInstance().getUserInfo().getPhone());

		buttons.get(1).performClick();
		UnbindPhoneView unbind = Views.all(root, UnbindPhoneView.class).get(0);
		Views.click(unbind, "获取验证码");
		toast("验证码已发送");
		Views.type(unbind, 0, server.lastCode("alice01"));
		Views.click(unbind, "解除绑定");
		waitUntil(() -> buttons.get(0).getVisibility() == View.VISIBLE);
		assertEquals("", GameSDK.getInstance().getUserInfo().getPhone());

		buttons.get(2).performClick();
		EmailBindView email = Views.all(root, EmailBindView.class).get(0);
		Views.type(email, 0, "alice@mail.example");
		Views.click(email, "获取验证码");
		toast("验证码已发送");
		Views.type(email, 1, server.lastCode("alice01"));
		Views.click(email, "绑定邮箱");
		toast("绑定成功");
	}

	@Test
	public void changePasswordStoresTheNewPassword() throws Exception {
		openFromHome(2);
		PasswordChangeView change = Views.all(root, PasswordChangeView.class).get(0);
		Views.type(change, 0, "secret1");
		Views.type(change, 1, "secret2");
		Views.type(change, 2, "secret2");
		Views.click(change, "重置密码");
		toast("密码修改成功,请牢记您的新密码");
		assertEquals("secret2", GameSDK.getInstance().getSavedPassword());
	}
}
