/*
 * Shows a draggable floating button in its own application window, docked to the left or right
 * screen edge. One status field drives touch handling: docked, dragging, animating, or hidden at
 * an edge; each change goes through setStatus, which stamps the time and tells the status
 * listener. show() sizes the screen, restores the user's saved position, adds the window and
 * slides the button in; close() saves the position and removes the window. A tap on the docked
 * button asks the ShowMenuListener to open the menu, a short swipe toward the edge hides it, and a
 * long drag moves it and snaps to the nearer edge on release.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.message.RedPointChecker;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.PreferenceHelper;

public class FloatWindowView extends LinearLayout {

	// status
	public static final int STATUS_NONE = 0;

	// 靠左对齐
	public static final int ALIGN_LEFT = 1;

	// 靠右对齐
	public static final int ALIGN_RIGHT = 2;

	// 拖动状态
	public static final int STATUS_DRAGGING = 3;

	// 移动到右边隐藏
	public static final int STATUS_TO_RIGHT = 4;

	// 移动到左边隐藏
	public static final int STATUS_TO_LEFT = 5;

	public static final int STATUS_ANIMATING = 6;

	WindowManager windowManager;
	WindowManager.LayoutParams windowParams;

	float touchX = 0;
	float touchY = 0;

	int screenWidth;// 屏幕宽度

	int screenHeight;// 屏幕高度

	/**
	 * Button size in dp, converted to pixels in initViews.
	 */
	private int width = 50;

	private int height = 50;

	/**
	 * Starts docked left; restoreLocation replaces this from the saved x on each show by a
	 * logged-in user.
	 */
	private int status = ALIGN_LEFT;

	private boolean showing = false;

	/**
	 * Refreshed on every setStatus call and exposed through getLastUpdateTime.
	 */
	private long lastUpdateTime = System.currentTimeMillis();

	private SlideHideButton floatButton;

	private ShowMenuListener showMenuListener;
	private StatusChangeListener statusChangeListener;

	/**
	 * Lets onPause restore the normal icon only after an onResume has run.
	 */
	private boolean resumed;

	public SlideHideButton getFloatButton() {
		return floatButton;
	}

	public interface ShowMenuListener {
		public void onMenuShow();
	}

	public interface StatusChangeListener {
		public void onStatusChanged(int oldState, int newStatus);
	}

	private void notifyShowMenu() {
		if (showMenuListener != null) {
			showMenuListener.onMenuShow();
		}
	}

	private void initWindowManager(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		updateScreenSize();
	}

	/**
	 * The display size can be reported in either order; swapping makes width the longer side in
	 * landscape and the shorter in portrait, e.g. 1080x1920 seen in landscape becomes 1920x1080,
	 * so half-width tests pick the right edge.
	 */
	private void updateScreenSize() {
		Display display = windowManager.getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// 横屏时确保宽度大于高度
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (screenWidth < screenHeight) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
			}
		} else {
			// 竖屏时确保宽度小于高度
			if (screenWidth > screenHeight) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
			}
		}
	}

	public FloatWindowView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化～
	 */
	private void init(Context context) {
		SdkLog.log("初始化浮标");

		initWindowManager(context);

		initViews(context);

	}

	private void createLayoutParams(Context context) {
		// Params are built once and reused by every later show; restoreLocation below still runs
		// each time, reloading the saved position.
		if (windowParams == null) {
			windowParams = new WindowManager.LayoutParams();
			windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; // 设置窗口的类型-应用窗口
			windowParams.format = PixelFormat.RGBA_8888; // 设置背景图为透明
			// Not focusable and not touch-modal, so keys and touches outside the button still
			// reach the window underneath.
			windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			windowParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			windowParams.token = getWindowToken();
		}

		restoreLocation(windowParams);

	}

	/**
	 * Saved coordinates are keyed by user id, so each account keeps its own spot; with no user
	 * only a toast shows and x, y keep their previous values. Missing keys default to x 0 and y
	 * half the screen height.
	 */
	private void restoreLocation(WindowManager.LayoutParams layoutParams) {
		// 如果用户未登录，提示用户先登录
		if (GameSDK.getInstance().getUserInfo() == null) {
			Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			UserInfo info = GameSDK.getInstance().getUserInfo();
			info.getUserId();
			String xKey = "floatbox_location_x_" + info.getUserId();
			String yKey = "floatbox_location_y_" + info.getUserId();
			layoutParams.x = PreferenceHelper.getInstance(getContext()).getInt(xKey, 0);
			layoutParams.y = PreferenceHelper.getInstance(getContext()).getInt(yKey,
					screenHeight / 2);

			SdkLog.log("获取" + info.getUserId() + "的悬浮图标坐标： x->" + layoutParams.x
					+ "  y->" + layoutParams.y);

			// 初始化时浮标的吸附靠边状态
			if (layoutParams.x > screenWidth / 2) {
				System.out.println("initLocation---->>>>当前停靠右边状态");
				setStatus(ALIGN_RIGHT);
			} else {
				setStatus(ALIGN_LEFT);
				System.out.println("initLocation<<<<<---当前停靠左边状态");
			}

            hideRedDotAndRefresh();
		}
	}

    /**
     * Clears the static red-point flags and the message notice, then asks RedPointChecker for new
     * messages 50 ms later on the calling thread; a Handler built this way needs that thread to
     * have a Looper.
     */
    private void hideRedDotAndRefresh () {
        SdkLog.log("隐藏小红点");
        RedPointChecker.redPointVisible = false;
        SlideHideButton.hideEnabled = false;
        try {
            FloatBox.getInstance().hideMessageNotice();
        } catch (Exception e1) {
            SdkLog.logExceptionIfDebug(e1);
        }

        // 延迟发送消息请求
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkLog.log("发送消息请求");
                try {
                    new RedPointChecker().checkNewMessages(getContext().getApplicationContext());
                } catch (Exception e) {
                    SdkLog.logException(e);
                }
            }
        }, 50);
    }

	/**
	 * With no logged-in user nothing is saved.
	 */
	private void saveLocation(WindowManager.LayoutParams layoutParams) {
		UserInfo info = GameSDK.getInstance().getUserInfo();
		if (info == null) {
			return;
		}
		SdkLog.log("存储" + info.getUserId() + "的悬浮图标坐标： x->" + layoutParams.x
				+ "  y->" + layoutParams.y);
		// Keys match those read in restoreLocation, so a position saved on close comes back on the
		// next show for the same user.
		String xKey = "floatbox_location_x_" + info.getUserId();
		String yKey = "floatbox_location_y_" + info.getUserId();
		PreferenceHelper.getInstance(getContext()).putInt(xKey, layoutParams.x);
		PreferenceHelper.getInstance(getContext()).putInt(yKey, layoutParams.y);
	}

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	/*
	 * 初始化布局
	 */
	private void initViews(Context context) {
		this.removeAllViews();
		LinearLayout.LayoutParams mFloatLayoutLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(mFloatLayoutLP);
		this.setOrientation(VERTICAL);

		floatButton = new SlideHideButton(getContext());
		LinearLayout.LayoutParams floatViewLp = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, width),
				DisplayUtil.getDip(context, height));
		floatButton.setLayoutParams(floatViewLp);
		this.addView(floatButton);

		// 获取View的宽高
		this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		floatButton.getBackground().setAlpha(255);
		floatButton.setOnTouchListener(touchListener);
	}

	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {

			// Touches on a hidden button only slide it back in, and the status turns to animating,
			// so the rest of that gesture is ignored until the slide ends.
			switch (status) {
			case STATUS_TO_LEFT:
				slideInFromLeft();
				return false;
			case STATUS_TO_RIGHT:
				slideInFromRight();
				return false;
			case STATUS_ANIMATING:
				return false;
			}

			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SlideHideButton.hideEnabled = true;
				v.getBackground().setAlpha(255);
				touchX = motionEvent.getRawX();
				touchY = motionEvent.getRawY();
				onTouchDown();
				break;
			case MotionEvent.ACTION_UP:
				switch (status) {
				case ALIGN_LEFT:
                    // A move of more than 10 px toward the left edge between down and up counts as
                    // a swipe to hide; anything shorter counts as a tap and opens the menu.
                    if (touchX - motionEvent.getRawX() > 10) {
						slideOutLeft();
					} else {
						notifyShowMenu();
					}
					break;
				case ALIGN_RIGHT:
					if (motionEvent.getRawX() - touchX > 10) {
						slideOutRight();
					} else {
						notifyShowMenu();
					}
					break;
				case STATUS_DRAGGING:
					snapToEdge();
					break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging starts only once the finger leaves a 100 px box around the down point,
				// since touchX and touchY are not updated before then; smaller movement still ends
				// as a tap or swipe.
				if (status != STATUS_DRAGGING
						&& (Math.abs(motionEvent.getRawX() - touchX) > 100 || Math
								.abs(motionEvent.getRawY() - touchY) > 100)) {
					setStatus(STATUS_DRAGGING);
				}
				if (status == STATUS_DRAGGING) {
					touchX = motionEvent.getRawX();
					touchY = motionEvent.getRawY();
					moveToTouch();
				}
				break;
			}
			// Always false, so the button's own touch handling still runs after this listener.
			return false;
		}
	};

	/**
	 * Does nothing unless docked, so a hidden, dragging or animating button is left alone.
	 */
	public void hideToEdge() {
		if (status == ALIGN_LEFT) {
			slideOutLeft();
		} else if (status == ALIGN_RIGHT) {
			slideOutRight();
		}
	}

	private void slideOutLeft() {
		// The button dims to alpha 90 of 255 while hidden; the slide-in methods set it back to
		// 255.
		floatButton.getBackground().setAlpha(90);
		setStatus(STATUS_ANIMATING);
		floatButton.slideOutLeft(new SlideHideButton.SlideListener() {
			@Override
			public void onSlideFinished() {
				setStatus(STATUS_TO_LEFT);
			}
		});
	}

	private void slideOutRight() {
		floatButton.getBackground().setAlpha(90);
		setStatus(STATUS_ANIMATING);
		floatButton.slideOutRight(new SlideHideButton.SlideListener() {
			@Override
			public void onSlideFinished() {
				setStatus(STATUS_TO_RIGHT);
			}
		});
	}

	private void slideInFromLeft() {
		floatButton.getBackground().setAlpha(255);

		setStatus(STATUS_ANIMATING);
		floatButton.slideInFromLeft(new SlideHideButton.SlideListener() {
			@Override
			public void onSlideFinished() {
				setStatus(ALIGN_LEFT);
			}
		});
	}

	private void slideInFromRight() {
		floatButton.getBackground().setAlpha(255);
		setStatus(STATUS_ANIMATING);
		floatButton.slideInFromRight(new SlideHideButton.SlideListener() {
			@Override
			public void onSlideFinished() {
				setStatus(ALIGN_RIGHT);
			}
		});
	}

	/**
	 * 拖动时浮标的位置与手指触摸一致
	 */
	private void moveToTouch() {

		// Centres the button on the finger and clamps x to the screen: with width 150, touchX 40
		// gives -35, clamped to 0. Only x is clamped.
		int toX = (int) touchX - floatButton.getMeasuredWidth() / 2;
		if (toX < 0) {
			toX = 0;
		}

		if (toX > screenWidth + 0 - floatButton.getMeasuredWidth()) {
			toX = screenWidth + 0 - floatButton.getMeasuredWidth();
		}
		windowParams.x = toX;
		windowParams.y = (int) (touchY - floatButton.getMeasuredHeight() / 2);
		windowManager.updateViewLayout(this, windowParams);
	}

	/**
	 * 将浮标靠边
	 */
	private void snapToEdge() {
		// 左右靠边：已停靠时按停靠的一边，拖动时按手指位置
		double scaleX = status == ALIGN_RIGHT ? 1 : status == ALIGN_LEFT ? 0 : touchX / screenWidth;

		// [0] x; [1] y
		int[] location = new int[2];
		floatButton.getLocationOnScreen(location);
		// 如果已经贴边了
		if (location[0] == 0) {
			setStatus(ALIGN_LEFT);
		} else if (location[0] + floatButton.getWidth() + 0 >= screenWidth) {
			setStatus(ALIGN_RIGHT);
		} else {
			if (scaleX > 0.5) {
				// Placing x at screen width minus the measured width leaves the button flush with
				// the right edge.
				windowParams.x = screenWidth + 0 - floatButton.getMeasuredWidth();
				setStatus(ALIGN_RIGHT);
			} else {
				windowParams.x = 0;
				setStatus(ALIGN_LEFT);
			}
			windowManager.updateViewLayout(this, windowParams);
		}
	}

	private void onTouchDown() {

	}

	public int getStatus() {
		return status;
	}

	/**
	 * The listener hears every call, even one that sets the same status again.
	 */
	public void setStatus(int status) {
		int oldState = this.status;
		this.status = status;
		lastUpdateTime = System.currentTimeMillis();

		if (statusChangeListener != null) {
			statusChangeListener.onStatusChanged(oldState, status);
		}
	}

	public void setShowMenuListener(ShowMenuListener onShowMenuListener) {
		this.showMenuListener = onShowMenuListener;
	}

	public void setStatusChangeListener(StatusChangeListener onStatuChangeListener) {
		this.statusChangeListener = onStatuChangeListener;
	}

	public void show() {
		if (!showing) {
			// Screen size is refreshed first so restoreLocation compares the saved x with the
			// current width.
			updateScreenSize();

			createLayoutParams(getContext());
			try {
				// The token is set again here because createLayoutParams sets it only when it
				// first builds the params.
				windowParams.token = getWindowToken();
				windowManager.addView(this, windowParams);
				windowManager.updateViewLayout(this, windowParams);

				// Both docked and hidden states slide in on show, from their own side; a dragging
				// or animating status shows without sliding.
				if (status == STATUS_TO_LEFT || status == ALIGN_LEFT) {
					slideInFromLeft();
				} else if (status == STATUS_TO_RIGHT || status == ALIGN_RIGHT) {
					slideInFromRight();
				}

				// Set only after addView succeeds, so a failed show can be retried.
				showing = true;
			} catch (Exception e) {
				e.printStackTrace();
				SdkLog.log("显示浮标异常");
			}
		}
	}

	public void close() {
		if (showing) {
			try {
				// Position is saved before removal; if removal throws, showing stays true and a
				// later close tries again.
				saveLocation(windowParams);
				windowManager.removeView(this);
				showing = false;
			} catch (Exception e) {
				if (SdkLog.ENABLE) {
					e.printStackTrace();
				}

				SdkLog.log("关闭浮标异常");
			}
		}
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public boolean isShowing() {
		return showing;
	}

	public boolean isDocked() {
		return status == ALIGN_LEFT || status == ALIGN_RIGHT;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		updateScreenSize();

		// Only docked buttons are re-snapped, and snapToEdge keeps them on the same side after the
		// width changes.
		if (isDocked()) {
			snapToEdge();
		}
	}

	public void onResume() {
		try {
			resumed = true;
			floatButton.startBlink();
		} catch (Exception e) {
			SdkLog.logExceptionIfDebug(e);
		}
	}

	public void onPause() {
		try {
			if (resumed) {
				resumed = false;
				floatButton.showNormalIcon();
			}
		} catch (Exception e) {
			SdkLog.logExceptionIfDebug(e);
		}
	}

}
