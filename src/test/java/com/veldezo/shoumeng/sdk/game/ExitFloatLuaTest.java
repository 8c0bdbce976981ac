/*
 * Drives the exit dialog, the float button with its menu, and the Lua bridge through a test
 * activity and server. Dialogs are found with ShadowDialog, private fields are read by reflection,
 * and started pages are checked through the game activity's shadow, so renaming promoImage,
 * menuPopup, menuManager or floatView breaks these tests.
 */
package com.veldezo.shoumeng.sdk.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.floatview.FloatBox;
import com.veldezo.shoumeng.sdk.game.floatview.FloatWindowView;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenuItem;
import com.veldezo.shoumeng.sdk.game.floatview.MenuPopup;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.game.user.view.GeneralWebActivity;
import com.veldezo.shoumeng.sdk.game.user.view.MainActivity;
import com.veldezo.shoumeng.sdk.util.PreferenceHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The exit dialog, the float button and its menu, and the Lua bridge. */
public class ExitFloatLuaTest extends StandInTestCase {

	/**
	 * Holds which ExitCallback method ran: "exit" or "cancel".
	 */
	private final String[] exit = new String[1];

	private final ExitCallback exitCallback = new ExitCallback() {
		@Override
		public void onExit() {
			exit[0] = "exit";
		}

		@Override
		public void onCancel() {
			exit[0] = "cancel";
		}
	};

	/**
	 * The close icon is taken to be the first clickable ImageView in the dialog other than the
	 * promo banner; returns null if none is found.
	 */
	private static ImageView closeIcon(View root, View promo) {
		for (ImageView view : Views.all(root, ImageView.class)) {
			if (view != promo && view.hasOnClickListeners()) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void exitDialogShowsTheBannerAndReportsExitOrCancel() throws Exception {
		final GameSDK sdk = initSdk();
		// The banner bitmap loads in the background after init, so the dialog is opened only once
		// the bitmap is there.
		waitUntil(() -> sdk.gameBitmap != null);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ShouMengSDKManager.getInstance(game).exit(game, exitCallback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ImageView promo = ReflectionHelpers.getField(dialog, "promoImage");
		assertSame(sdk.gameBitmap, ((BitmapDrawable) promo.getDrawable()).getBitmap());

		// Closing counts as cancel and dismisses the dialog.
		closeIcon(dialog.getWindow().getDecorView(), promo).performClick();
		assertEquals("cancel", exit[0]);
		assertFalse(dialog.isShowing());

		sdk.exit(game, exitCallback);
		Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出游戏");
		assertEquals("exit", exit[0]);
	}

	@Test
	public void bannerTapWithNoAppToOpenItLeavesTheDialogOpen() throws Exception {
		initSdk();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// With activity checking on, starting an activity that nothing resolves throws, so the
		// banner tap finds no app to open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShouMengSDKManager.getInstance(game).exit(game, exitCallback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ReflectionHelpers.<ImageView>getField(dialog, "promoImage").performClick();
		// The failed launch must not close the dialog.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void luaExitCallsBackIntoLuaAndFinishesTheGame() throws Exception {
		initSdk();
		Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		AppInterface.init(game);
		// Clears the bridge's recorded calls so that index 0 is the exit callback.
		Cocos2dxLuaJavaBridge.CALLS.clear();
		// The Lua entry returns an empty string at once; the result comes back later as a Lua
		// callback.
		assertEquals("", AppInterface.call("agent_exit", "", ""));
		Views.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出游戏");

		// Confirming exit calls Lua's call_agent_exit with result "true" and finishes the game
		// activity.
		assertEquals("call_agent_exit", Cocos2dxLuaJavaBridge.CALLS.get(0)[0]);
		assertEquals("true", new org.json.JSONObject(Cocos2dxLuaJavaBridge.CALLS.get(0)[1]).getString("result"));
		assertTrue(game.isFinishing());
	}

	/**
	 * A down and an up event at (5, 5) go through dispatchTouchEvent, so the button's own touch
	 * handling decides it was a tap, unlike performClick.
	 */
	private static void tap(View button) {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Finds a menu item by the text of any TextView inside it, reaching FloatBox's popup and menu
	 * through private fields; returns null if no label matches.
	 */
	private static View menuItem(String label) {
		Object popup = ReflectionHelpers.getField(FloatBox.getInstance(), "menuPopup");
		FloatMenu menu = ReflectionHelpers.getField(popup, "menuManager");
		for (FloatMenuItem item : menu.getMenuItems()) {
			for (TextView text : Views.all(item, TextView.class)) {
				if (label.equals(text.getText().toString())) {
					return item;
				}
			}
		}
		return null;
	}

	@Test
	public void floatShowsAfterLoginFromLuaAndItsMenuOpensThePages() throws Exception {
		Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		AppInterface.init(game);
		initSdk();
		assertEquals("", AppInterface.call("agent_float", "", ""));
		FloatWindowView floatView = ReflectionHelpers.getField(FloatBox.getInstance(), "floatView");
		// Asking for the float before login leaves it hidden.
		assertFalse(floatView.isShowing());

		int userId = logIn("floater1", "secret1").getUserId();
		// Adds a message for the account so the red point check has something to show.
		server.addMessage("floater1", "你好", "新消息");
		ShouMengSDKManager manager = ShouMengSDKManager.getInstance(game);
		manager.sdkFloat(true);
		assertTrue(floatView.isShowing());
		waitUntil(() -> server.lastBody("/api/v1/message_status") != null);
		waitUntil(() -> com.veldezo.shoumeng.sdk.message.RedPointChecker.redPointVisible);

		tap(floatView.getFloatButton());
		menuItem("用户").performClick();
		// Each menu item starts a page from the game activity; the user item opens MainActivity.
		Intent userCentre = shadowOf(game).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), userCentre.getComponent().getClassName());
		menuItem("礼包").performClick();
		Intent gifts = shadowOf(game).getNextStartedActivity();
		assertEquals(GeneralWebActivity.class.getName(), gifts.getComponent().getClassName());
		// The gift page is a GeneralWebActivity whose post data begins with p=.
		assertTrue(gifts.getStringExtra("post_data").startsWith("p="));
		menuItem("帮助").performClick();
		assertEquals(SdkConstants.SERVICE_PAGE_URL,
				shadowOf(game).getNextStartedActivity().getStringExtra("intent_url"));
		MenuPopup menu = ReflectionHelpers.getField(FloatBox.getInstance(), "menuPopup");
		menu.dismiss();
		// Runs 1 s of queued main-looper tasks before checking that the popup is gone.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.isShowing());

		// Pausing hides the float and resuming shows it again.
		manager.onSdkPause(game);
		assertFalse(floatView.isShowing());
		manager.onSdkResume(game);
		assertTrue(floatView.isShowing());
		manager.sdkFloat(false);
		assertFalse(floatView.isShowing());
		// Hiding the float saves its x position under a key ending in the user id; -1 is the
		// default when nothing was saved.
		assertTrue(PreferenceHelper.getInstance(context).getInt("floatbox_location_x_" + userId, -1) >= 0);

		manager.sdkFloat(true);
		// With no user logged in, hiding must still work.
		GameSDK.getInstance().setUserInfo(null);
		manager.sdkFloat(false);
		assertFalse(floatView.isShowing());
	}
}
