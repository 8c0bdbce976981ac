/*
 * Drives GeneralWebActivity under Robolectric after a login against the test server. Each test
 * builds the page from an intent carrying a title and a URL, then works through the page's WebView
 * shadow, its JavaScript interface, its quick-navigation menu or its title bar. The field page
 * holds the activity opened last, and bridge() reads the interface from that page's WebView, so
 * open must run first. Activities the page starts are read back from its shadow in the order they
 * were started.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import static com.veldezo.shoumeng.sdk.game.user.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.dialog.InstallPromptDialog;
import com.veldezo.shoumeng.sdk.game.dialog.QuickNavDialog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.button.UserMoreButton;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends StandInTestCase {

	private GeneralWebActivity page;

	private GeneralWebActivity open(Intent intent) {
		// setup() runs create, start and resume and makes the window visible, so the layout and
		// WebView exist when the test inspects them.
		page = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
		return page;
	}

	private Intent web(String title, String url) {
		return new Intent(context, GeneralWebActivity.class).putExtra("intent_tittle", title)
				.putExtra("intent_url", url);
	}

	private JSUserInteface bridge() {
		// The interface is looked up under the name the page registers it with, and the cast
		// requires that object to be a JSUserInteface.
		return (JSUserInteface) shadowOf(page.webLayout.webView).getJavascriptInterface("shoumeng_sdk_wangjinyou");
	}

	@Test
	public void pageLoadsByGetOrPostAndTakesItsTitle() throws Exception {
		UserInfo user = logIn("bob", "secret1");
		open(web("消息中心", "http://m.gamecenter.example/message/index"));
		assertEquals("http://m.gamecenter.example/message/index", shadowOf(page.webLayout.webView).getLastLoadedUrl());
		// Robolectric does not call the chrome client itself, so the test delivers the page title;
		// the bar must then show it in place of the intent's title.
		shadowOf(page.webLayout.webView).getWebChromeClient().onReceivedTitle(page.webLayout.webView, "我的消息");
		text(page.webLayout, "我的消息");

		// with post_data the page is posted (WebView.postUrl, which Robolectric does not record), not loaded by GET
		String post = RequestUtil.buildLoginParams(user.getLoginAccount(), user.getSessionId(), "gift");
		open(web("礼包中心", "https://m.novaapp.example/api/sdk/go").putExtra("post_data", post));
		assertNull(shadowOf(page.webLayout.webView).getLastLoadedUrl());
		// No title was received here, so the bar keeps the one from the intent.
		text(page.webLayout, "礼包中心");
	}

	@Test
	public void javascriptBridgeCopiesDialsAndOpensQq() throws Exception {
		logIn("carol", "secret1");
		open(web("客服帮助", "http://m.gamecenter.example/service/index"));

		// The toast shows the text as passed, spaces included, while the clipboard gets it
		// trimmed.
		assertTrue(bridge().onCopy(" CODE-1 "));
		assertEquals("复制成功: CODE-1 ", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CODE-1", clip.getText().toString());
		// Text of only spaces is refused: false is returned and an error toast is shown.
		assertFalse(bridge().onCopy("  "));
		assertEquals("复制文本不能为空", ShadowToast.getTextOfLatestToast());

		bridge().onStartPhone("400-000-0000");
		// Each bridge call starts one activity whose data URI is built from the number passed in.
		assertEquals("tel:400-000-0000", shadowOf(page).getNextStartedActivity().getDataString());
		bridge().onStartQQ("800000000");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000&version=1",
				shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void javascriptGiftNeedsTheCompanionApp() throws Exception {
		logIn("dave", "secret1");
		open(web("礼包中心", "http://m.gamecenter.example/gift"));
		bridge().onGetGift("12");

		// Asking for a gift without the companion app only prompts to install it, and no activity
		// is started.
		assertTrue(ShadowDialog.getLatestDialog() instanceof InstallPromptDialog);
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void quickNavigationOpensEachPageAndClosesThisOne() throws Exception {
		UserInfo user = logIn("erin", "secret1");
		// Each pair is a menu label and the title the next page must carry; null marks the entry
		// that opens MainActivity, which gets no title extra.
		String[][] items = { { "用户中心", null }, { "系统消息", "消息中心" }, { "礼包中心", "礼包中心" },
				{ "玩家论坛", "游戏论坛" }, { "客服帮助", "客服帮助" } };
		for (String[] item : items) {
			// A fresh page is opened on each pass because each click finishes the previous one.
			open(web("游戏记录", "http://m.gamecenter.example/user/game_record"));
			all(page.webLayout, UserMoreButton.class).get(0).performClick();
			QuickNavDialog menu = (QuickNavDialog) ShadowDialog.getLatestDialog();
			click(menu.getWindow().getDecorView(), item[0]);

			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(item[1] == null ? MainActivity.class.getName() : GeneralWebActivity.class.getName(),
					next.getComponent().getClassName());
			assertEquals(item[1], next.getStringExtra("intent_tittle"));
			assertFalse(menu.isShowing());
			assertTrue(page.isFinishing());
			if (next.hasExtra("post_data")) {
				// The post data is two leading characters followed by Base64 of a JSON object, so
				// substring(2) drops them before decoding.
				String p = next.getStringExtra("post_data").substring(2);
				JSONObject params = new JSONObject(new String(Base64.decode(p, Base64.NO_WRAP)));
				assertEquals("erin", params.getString("login_account"));
				assertEquals(user.getSessionId(), params.getString("session_id"));
				// Posted pages must carry the logged-in user's account and session and must use
				// HTTPS.
				assertTrue(next.getStringExtra("intent_url").startsWith("https://"));
			}
		}
	}

	@Test
	public void pageWithoutLeftHasNoMenuButton() throws Exception {
		logIn("fred", "secret1");
		// With the no_left extra the title bar gets no menu button.
		open(web("支付密码说明", "http://www.paysdk.example/phone/pay_info.html").putExtra("no_left", true));
		assertTrue(all(page.webLayout, UserMoreButton.class).isEmpty());
	}

	@Test
	public void titleBarShowsTheNoticeUntilClosed() throws Exception {
		server.setNotice("公告", "<b>今晚</b>维护");
		logIn("gina", "secret1");
		open(web("游戏记录", "http://m.gamecenter.example/user/game_record"));
		// Advancing the main looper's clock by 500 ms runs any main-thread work posted with up to
		// that delay before the wait begins.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The notice title and its HTML body must appear as one line with the tags removed: 公告 and
		// <b>今晚</b>维护 give 公告：今晚维护.
		waitUntil(() -> all(page.webLayout, TextView.class).stream()
				.anyMatch(t -> t.getText().toString().equals("公告：今晚维护") && t.isShown()));

		// The strip is the text's parent, and its third child is clicked as the close control, so
		// reordering the strip's children breaks this test.
		View strip = (View) text(page.webLayout, "公告：今晚维护").getParent();
		((android.view.ViewGroup) strip).getChildAt(2).performClick();
		assertEquals(View.GONE, strip.getVisibility());
		// Closing must both hide the strip and report the notice to msg_handle with id 1 and the
		// account.
		waitUntil(() -> server.lastBody("/api/message/msg_handle") != null);
		JSONObject sent = new JSONObject(server.lastBody("/api/message/msg_handle"));
		assertEquals(1, sent.getInt("id"));
		assertEquals("gina", sent.getString("login_account"));
	}
}
