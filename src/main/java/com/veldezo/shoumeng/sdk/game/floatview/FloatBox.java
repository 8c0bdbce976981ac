/*
 * Keeps one floating button and its pop-up menu on screen for the game, and turns menu picks into
 * SDK pages. init builds the singleton, whose constructor creates a FloatWindowView and a
 * MenuPopup, registers itself as their listener, and starts a background timer that checks idle
 * time every 3 s. When the button, the menu and the last menu pick have all been idle for more
 * than 15 s, the timer posts a message so that hideToEdge runs on the handler's thread. The host
 * forwards onResume and onPause so that the button shows only while a user is logged in.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veldezo.shoumeng.sdk.message.RedPointChecker;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.floatview.FloatWindowView.ShowMenuListener;
import com.veldezo.shoumeng.sdk.game.floatview.FloatWindowView.StatusChangeListener;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu.ItemClickListener;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu.MenuItemType;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.view.GeneralWebActivity;
import com.veldezo.shoumeng.sdk.game.user.view.MainActivity;
import com.veldezo.shoumeng.sdk.util.RequestUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗视图管理。<br>
 * 使用方法 {@link #init(android.content.Context)} <br>
 * {@link #getInstance()}
 */
public class FloatBox implements ShowMenuListener, StatusChangeListener, ItemClickListener {

    final String TAG = "FloatBox";

    /**
     * Single shared instance, set by init and cleared by destroy, so getInstance throws between a
     * destroy and the next init.
     */
    private static FloatBox instance = null;

    private MenuPopup menuPopup;// 菜单弹出窗口
    private FloatWindowView floatView;// 悬浮窗

    /**
     * True while resume has shown the button and pause has not yet hidden it. It guards both, so
     * repeated calls do not show or hide twice.
     */
    private boolean menuShown = false;

    /**
     * The host's wish for the button to appear, set by setVisible; resume shows nothing while it
     * is false.
     */
    private boolean visible = true;

    /**
     * Time of the last menu pick, one of the three idle clocks the auto-hide check compares
     * against HIDE_DELAY_MS.
     */
    private long lastActionTime = System.currentTimeMillis();

    /**
     * Idle time in ms after which the button is sent to the edge.
     */
    public static final int HIDE_DELAY_MS = 15000;

    /**
     * Period of the idle check, so the hide comes at most about 3 s after the 15 s mark.
     */
    public static final int CHECK_INTERVAL_MS = 3000;

    public static final int MSG_AUTO_HIDE = 0x01;

    /**
     * Bound to the looper of the thread that builds FloatBox. The timer thread only posts
     * MSG_AUTO_HIDE here, so hideToEdge runs on that thread and not on the timer's.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_HIDE) {
                if (floatView != null) {
                    floatView.hideToEdge();

                }
            }
        }
    };

    private Timer timer;
    private TimerTask timerTask;
    private Context mContext;


    /**
     * Any exception from building the views is printed and swallowed, so init still returns an
     * instance. A red point that is already pending is shown straight away.
     */
    private FloatBox(Context context) {
        mContext = context;
        try {
            initComponents(context);
            if (RedPointChecker.redPointVisible) {
                showMessageNotice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context builds the instance; later calls return it unchanged, and
     * resume switches the context when a new one arrives.
     */
    public static FloatBox init(Context context) {
        if (instance == null) {
            instance = new FloatBox(context);
        }
        return instance;
    }

    /**
     * Unlike init, this never creates the instance.
     */
    public static FloatBox getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use init(Context context) to initialize FloatBox.");
        }
        return instance;
    }

    /**
     * Views first, then the popup, then the timer, since the timer task reads both floatView and
     * menuPopup; the task also skips its check while either is null.
     */
    private void initComponents(Context context) {
        initFloatView(context);
        initMenuPopup(context);
        startAutoHideTimer();
    }


    private void initFloatView(Context context) {
        floatView = new FloatWindowView(context);
        floatView.setShowMenuListener(this);
        floatView.setStatusChangeListener(this);
    }

    private void initMenuPopup(Context context) {
        menuPopup = new MenuPopup(context);
        menuPopup.setMenuItemClickListener(this);
    }

    /**
     * 启动隐藏计时器
     */
    private void startAutoHideTimer() {
        // Does nothing while a timer already exists, so repeated calls from onStatusChanged or
        // resume never stack timers.
        if (timer == null || timerTask == null) {
            // Daemon timer, so it does not keep the process alive.
            timer = new Timer(true);
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    if (menuPopup != null && floatView != null) {
                        // No hide while the button is not showing or the menu is in any state
                        // other than closed.
                        if (floatView.isShowing() && !menuPopup.isMenuVisible()) {
                            long timeNow = System.currentTimeMillis();
                            SdkLog.log(timeNow - floatView.getLastUpdateTime() + "--" + (timeNow - menuPopup.getLastActionTime()));
                            // All three clocks must be over 15 s. For example, with the last menu
                            // pick 20 s ago but the button updated 10 s ago, no message is sent.
                            if (timeNow - lastActionTime > HIDE_DELAY_MS
                                    && timeNow - floatView.getLastUpdateTime() > HIDE_DELAY_MS
                                    && timeNow - menuPopup.getLastActionTime() > HIDE_DELAY_MS) {
                                SdkLog.log("自动进入半隐藏");
                                handler.sendEmptyMessage(MSG_AUTO_HIDE);
                            }
                        }
                    }
                }
            };
            SdkLog.log("floatbox--timer--schedule");
            // The first check runs at once, then every CHECK_INTERVAL_MS.
            timer.schedule(timerTask, 0, CHECK_INTERVAL_MS);
        }
    }

    /**
     * Cancels and nulls both task and timer so that a later startAutoHideTimer builds fresh ones;
     * a cancelled Timer cannot schedule again.
     */
    private void stopAutoHideTimer() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    // 状态改变需通知
    @Override
    public void onStatusChanged(int oldStatu, int newStatu) {
        // Leaving STATUS_TO_LEFT or STATUS_TO_RIGHT restarts the idle timer, and entering either
        // one stops it. The old status is tested first, so a change from one of them to the other
        // restarts the timer rather than stopping it.
        if (oldStatu == FloatWindowView.STATUS_TO_LEFT || oldStatu == FloatWindowView.STATUS_TO_RIGHT) {
            startAutoHideTimer();
        } else if (newStatu == FloatWindowView.STATUS_TO_LEFT || newStatu == FloatWindowView.STATUS_TO_RIGHT) {
            stopAutoHideTimer();
        }
    }

    public void show() {
        floatView.show();
    }


    /**
     * The menu is closed before the button, and MenuPopup.onPause removes it without the close
     * animation.
     */
    public void hide() {
        menuPopup.onPause();// 先关闭菜单，再关闭图标
        floatView.close();
    }

    /**
     * Closes the button, stops the timer and drops the instance; onResume and onPause do nothing
     * until init runs again.
     */
    public static void destroy() {
        if (instance != null) {
            instance.floatView.close();
            instance.stopAutoHideTimer();
            instance = null;
        }
    }

    /**
     * A different context rebuilds the button, the popup and their listeners on it; the timer is
     * kept if it is still running.
     */
    private void resume(Context context) {
        if (mContext != context) {
            mContext = context;
            initComponents(context);
        }

        // Shows only when wanted and not already shown. With no logged-in user it returns before
        // setting menuShown, so the next resume tries again.
        if (visible && !menuShown) {
            if (GameSDK.getInstance().getUserInfo() == null) {
                //未登陆不显示
                return;
            }

            show();
            menuShown = true;
        }
    }

    /**
     * Hides only what resume showed, so a second pause does nothing.
     */
    private void pause(Context context) {
        if (menuShown) {
            hide();
            menuShown = false;
        }
    }

    /**
     * Host lifecycle hooks; both do nothing when no instance exists.
     */
    public static void onResume(Context context) {
        if (instance != null)
            instance.resume(context);
    }

    public static void onPause(Context context) {
        if (instance != null)
            instance.pause(context);
    }

    /**
     * Stores the wish and applies it at once with the current context.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            resume(mContext);
        } else {
            pause(mContext);
        }
    }

    // 菜单点击回调
    @Override
    public void onItemClick(MenuItemType item) {
        // Counts a menu pick as activity, which pushes back the auto-hide.
        lastActionTime = System.currentTimeMillis();
        if (item == MenuItemType.ITEM_USERCENTER) {//用户中心
            // The user centre needs a logged-in user; otherwise a toast asks the user to log in.
            if (GameSDK.getInstance().getUserInfo() == null) {
                GameSDK.getInstance().makeToast("您还未登录Nova帐号,请先登录.");
            } else {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("intent_type", PageNames.PAGE_USER_CENTER);
                intent.putExtra("intent_tittle", "用户中心");
                mContext.startActivity(intent);
            }
        } else if (item == MenuItemType.ITEM_BBS) {
            //游戏论坛
            UserInfo userInfo = GameSDK.getInstance().getUserInfo();
            // Empty when logged out; when logged in, RequestUtil builds it from the login account,
            // the session id and the forum URL, and it is posted to the SDK redirect page.
            String postData = "";
            if (userInfo != null) {
                postData = RequestUtil.buildLoginParams(userInfo.getLoginAccount(), userInfo.getSessionId(), SdkConstants.getGameForumUrl());
            }
            Intent intent = new Intent(mContext, GeneralWebActivity.class);
            intent.putExtra("intent_type", PageNames.PAGE_GAME_FORUM);
            intent.putExtra("intent_tittle", "游戏论坛");
            intent.putExtra("intent_url", "https://m.novaapp.example/api/sdk/go");
            intent.putExtra("post_data", postData);
            mContext.startActivity(intent);
        } else if (item == MenuItemType.ITEM_GAMESAREA) {//礼包中心
            UserInfo userInfo = GameSDK.getInstance().getUserInfo();
            // Built the same way as in the forum case, but with the gift page URL as the target.
            String postData = "";
            if (userInfo != null) {
                postData = RequestUtil.buildLoginParams(userInfo.getLoginAccount(), userInfo.getSessionId(), SdkConstants.getLibaoUrl());
            }
            Intent intent = new Intent(mContext, GeneralWebActivity.class);
            intent.putExtra("intent_type", PageNames.PAGE_GAME_FORUM);
            intent.putExtra("intent_tittle", "礼包中心");
            intent.putExtra("intent_url", "https://m.novaapp.example/api/sdk/go");
            intent.putExtra("post_data", postData);
            mContext.startActivity(intent);
        } else if (item == MenuItemType.ITEM_MESSAGE) {//消息中心
            Intent intent = new Intent(mContext, GeneralWebActivity.class);
            intent.putExtra("intent_type", PageNames.PAGE_MESSAGE);
            intent.putExtra("intent_tittle", "消息中心");
            // SdkConstants appends session parameters to the message page URL.
            intent.putExtra("intent_url", SdkConstants.appendSessionParams(SdkConstants.INFO_PAGE_URL));

            mContext.startActivity(intent);

            //停止红点闪烁
            menuPopup.stopItemBlink(MenuItemType.ITEM_MESSAGE);
            RedPointChecker.redPointVisible = false;
            floatView.getFloatButton().showNormalIcon();

        } else if (item == MenuItemType.ITEM_HELP_CENTER) {//帮助中心
            System.out.println("帮助中心");
            Intent intent = new Intent(mContext, GeneralWebActivity.class);
            intent.putExtra("intent_type", PageNames.PAGE_HELP_CENTER);
            intent.putExtra("intent_tittle", "客服帮助");
            intent.putExtra("intent_url", SdkConstants.SERVICE_PAGE_URL);
            mContext.startActivity(intent);
        }
    }

    /**
     * 显示提示信息
     */
    public void showMessageNotice() {
        // Skipped while the menu is open, opening or closing, so the notice never changes a
        // visible menu.
        if (!menuPopup.isMenuVisible()) {
            floatView.onResume();
            menuPopup.startItemBlink(MenuItemType.ITEM_MESSAGE);
        }
    }

    /**
     * 隐藏提示信息
     */
    public void hideMessageNotice() {
        // Uses the same visible-menu guard as showMessageNotice.
        if (!menuPopup.isMenuVisible()) {
            floatView.onPause();
            menuPopup.stopItemBlink(MenuItemType.ITEM_MESSAGE);
        }
    }


    /**
     * Called by the float view when the button asks for the menu; the button itself serves as the
     * anchor.
     */
    @Override
    public void onMenuShow() {
        // 按钮事件
        if (menuPopup != null)
            menuPopup.show(floatView);
    }
}
