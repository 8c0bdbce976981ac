/*
 * Drives SMContainerActivity, opened on its account page after a real login against the test
 * server, through trade records, account security, password change, customer service and account
 * switching. openHome logs in, builds the activity and stores it and its decor view in fields that
 * every test then searches with the Views helpers. openFromHome also clicks one image button and
 * checks that the home panel was hidden. Network answers arrive later than the clicks, so results
 * are awaited with waitUntil, often through toast, before they are asserted.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.GameSDKSwitchAccountListener;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.activity.SMContainerActivity;
import com.veldezo.shoumeng.sdk.game.activity.dialog.EmailBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PasswordChangeView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PhoneBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PlayRecordView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.UnbindPhoneView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.button.ImageButton;
import com.veldezo.shoumeng.sdk.widget.button.PhoneButton;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account home (SMContainerActivity's account page) and what its buttons open. */
public class AccountCenterPanelTest extends StandInTestCase {

	/**
	 * Set by openHome; each test calls it, directly or through openFromHome, before using these
	 * fields.
	 */
	private SMContainerActivity activity;
	/**
	 * The activity's decor view, from which every panel, button and field is looked up.
	 */
	private View root;

	private void openHome() throws Exception {
		logIn("alice01", "secret1");
		// The intent_type extra picks the page the container shows, here the account page.
		Intent intent = new Intent(context, SMContainerActivity.class).putExtra("intent_type", PageNames.TYPE_ACCOUNT);
		activity = Robolectric.buildActivity(SMContainerActivity.class, intent).setup().get();
		root = activity.getWindow().getDecorView();
	}

	/** Opens the account home and clicks its n-th image button (trade details, security, password). */
	private void openFromHome(int button) throws Exception {
		openHome();
		Views.all(root, ImageButton.class).get(button).performClick();
		// Opening a sub-page hides the home panel instead of removing it; the back navigation in
		// the trade test relies on this.
		assertEquals(View.GONE, Views.all(root, AccountCenterPanel.class).get(0).getVisibility());
	}

	private static void toast(String text) throws Exception {
		// Waits until the latest toast shows this text, because toasts that follow a network call
		// appear after the click has returned.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tradeDetailsShowPlayRecordsThenPaymentRecords() throws Exception {
		openFromHome(0);
		// The order is added after the records page opened but before the payments tab is clicked,
		// and the payment list still shows it.
		server.addOrder("alice01", 6, true);
		RecordView records = Views.all(root, RecordView.class).get(0);
		ListView plays = Views.all(records, ListView.class).get(0);
		waitUntil(() -> plays.getAdapter() != null && plays.getAdapter().getCount() == 2); // header + the login
		// the record row, built on the header's recycled view, shows the record
		Views.text(plays.getAdapter().getView(1, plays.getAdapter().getView(0, null, plays), plays), "示例游戏");
		Views.click(records, "消费记录");
		// Switching to the payments tab hides the play list.
		assertFalse(plays.isShown());
		ListView payments = Views.all(records, ListView.class).get(1);
		waitUntil(() -> payments.getAdapter() != null && payments.getAdapter().getCount() == 1);

		// Back from the records page hides it and shows the home panel again; the activity stays
		// open.
		activity.onBackPressed();
		assertEquals(View.GONE, records.getVisibility());
		assertEquals(View.VISIBLE, Views.all(root, AccountCenterPanel.class).get(0).getVisibility());
	}

	@Test
	public void viewsBuiltWithoutAUserTakeTheLoggedInOne() throws Exception {
		openHome();
		// Each view is built with only the activity and must show the logged-in account in its own
		// wording.
		Views.text(new AccountCenterPanel(activity), "星云游戏账号：alice01");
		Views.text(new AccountBindPanel(activity), "星火平台账号:alice01");
		Views.text(new PasswordChangeView(activity), "示例平台账号:alice01");
		// Both record views load the login record on their own once they are built.
		for (View records : new View[] {new RecordView(activity), new PlayRecordView(activity)}) {
			ListView plays = Views.all(records, ListView.class).get(0);
			waitUntil(() -> plays.getAdapter() != null && plays.getAdapter().getCount() == 2); // header + the login
		}
	}

	@Test
	public void accountSecurityBindsAndUnbindsThePhoneAndBindsAnEmail() throws Exception {
		// Email is enabled through RequestUtil before the page is built.
		RequestUtil.setEmailOpen(context, 1);
		openFromHome(1);
		AccountBindPanel panel = Views.all(root, AccountBindPanel.class).get(0);
		List<PhoneButton> buttons = Views.all(panel, PhoneButton.class); // bind phone, unbind phone, bind email
		// No phone is bound yet, so the unbind button is hidden.
		assertEquals(View.GONE, buttons.get(1).getVisibility());

		buttons.get(0).performClick();
		PhoneBindView bind = Views.all(root, PhoneBindView.class).get(0);
		// Views.type fills the n-th text field of the view: the phone number first, the code
		// second.
		Views.type(bind, 0, "13800000000");
		Views.click(bind, "获取验证码");
		toast("验证码已发送");
		// The code is read back from the server for the account it was sent to.
		Views.type(bind, 1, server.lastCode("alice01"));
		Views.click(bind, "绑定手机");
		// Binding is complete once unbind shows: the bind button hides, the security panel stays,
		// and the SDK's user now holds the phone.
		waitUntil(() -> buttons.get(1).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("13800000000", GameSDK.getInstance().getUserInfo().getPhone());

		buttons.get(1).performClick();
		UnbindPhoneView unbind = Views.all(root, UnbindPhoneView.class).get(0);
		Views.click(unbind, "获取验证码");
		toast("验证码已发送");
		// Unbinding asks only for the code, so the code goes into field 0.
		Views.type(unbind, 0, server.lastCode("alice01"));
		Views.click(unbind, "解除绑定");
		waitUntil(() -> buttons.get(0).getVisibility() == View.VISIBLE);
		// After unbinding, the user's phone is the empty string, not null.
		assertEquals("", GameSDK.getInstance().getUserInfo().getPhone());

		buttons.get(2).performClick();
		EmailBindView email = Views.all(root, EmailBindView.class).get(0);
		Views.type(email, 0, "alice@mailexample"); // no dot in the domain
		Views.click(email, "获取验证码");
		// This refusal comes before any request, so the toast is present without waiting.
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// A plus in the local part and a hyphen in the domain are both accepted.
		Views.type(email, 0, "alice+game@mail-box.example");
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
		// The fields in order are the old password, the new one, and the new one repeated.
		Views.type(change, 0, "secret1");
		Views.type(change, 1, "secret2");
		Views.type(change, 2, "secret2");
		Views.click(change, "重置密码");
		toast("密码修改成功,请牢记您的新密码");
		// After a successful change the SDK keeps the new password as the saved one.
		assertEquals("secret2", GameSDK.getInstance().getSavedPassword());
	}

	@Test
	public void theServiceCentreTakesFeedbackAndTheForumOpens() throws Exception {
		openHome();
		Views.click(root, "客户中心");
		ServiceCenterPanel panel = Views.all(root, ServiceCenterPanel.class).get(0);
		Views.click(panel, "提意见");
		Views.type(panel, 0, "充值未到账");
		Views.type(panel, 1, "1234567890"); // the contact type is 手机 until another is picked
		Views.click(panel, "提        交");
		// Both refusals are local and send nothing, which the null lastBody below confirms.
		assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
		Views.type(panel, 0, "");
		Views.type(panel, 1, "13800000000");
		Views.click(panel, "提        交");
		assertEquals("请输入你需要提交的问题和联系方式", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastBody("/api/v1/service_content_submit"));

		Views.type(panel, 0, "充值未到账");
		Views.click(panel, "提        交");
		toast("提交成功,我们会尽快给您答复.");
		JSONObject sent = new JSONObject(server.lastBody("/api/v1/service_content_submit"));
		assertEquals("充值未到账", sent.getString("content"));
		assertEquals("13800000000", sent.getString("contact_code"));
		// With the default phone contact type the form sends contact_way "2" and the number as
		// contact_code.
		assertEquals("2", sent.getString("contact_way"));

		// Back from the service centre returns to the home page, where the forum entry is clicked.
		activity.onBackPressed();
		Views.click(root, "游戏论坛");
		ServiceContentPanel forum = Views.all(root, ServiceContentPanel.class).get(0);
		assertEquals(View.VISIBLE, forum.getVisibility());
		// The forum panel's web view must have loaded the address given by SdkConstants.
		assertEquals(SdkConstants.getGameForumUrl(), shadowOf(forum.serviceContentView).getLastLoadedUrl());
	}

	@Test
	public void thePortraitFeedbackFormTakesLettersForWeChat() throws Exception {
		openHome();
		// Portrait is set after the home opens and before the service centre panel is created.
		GameSDK.getInstance().setSdkLandscape(false);
		Views.click(root, "客户中心");
		ServiceCenterPanel panel = Views.all(root, ServiceCenterPanel.class).get(0);
		Views.click(panel, "提意见");
		Views.all(panel, Spinner.class).get(0).setSelection(2);
		EditText contact = Views.all(panel, EditText.class).get(1);
		// Selecting the third contact type changes the hint and input type of the contact field.
		// The wait covers a listener that runs after setSelection returns.
		waitUntil(() -> "请输入您的微信".equals(contact.getHint().toString()));
		// Masking with TYPE_MASK_CLASS compares only the input class, so the field takes plain
		// text instead of the phone class.
		assertEquals(InputType.TYPE_CLASS_TEXT, contact.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void switchAccountAsksThenLogsOutAndCloses() throws Exception {
		// A switch listener is set before the home opens; its callbacks do nothing here.
		GameSDK.getInstance(context).setSwitchAccountListener(new GameSDKSwitchAccountListener() {
			@Override
			public void onSwitchAccountSuccess(UserInfo userInfo) {
			}

			@Override
			public void onSwitchAccountCancel() {
			}
		});
		openHome();
		Views.click(root, "切换账号");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要切换帐号?", shadowOf(ask).getMessage());
		// Confirming logs out after the click returns, so the test waits for the user to become
		// null; by then the container must be finishing.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> GameSDK.getInstance().getUserInfo() == null);
		assertTrue(activity.isFinishing());
	}
}
