/*
 * Hosts the float menu in a transparent, non-focusable PopupWindow and moves it through four
 * states: closed, opening, opened and closing. show opens it only from closed, beside whichever
 * side the anchor button is aligned to, and close starts the matching hide animation. FloatMenu
 * calls back when each animation ends, which moves the state to opened, or to closed and then
 * actually dismisses the window. dismiss is overridden so that dismissing an open menu animates
 * first. Every state change stamps lastActionTime, which FloatBox's idle timer reads, and item
 * clicks are passed through to the listener set by setMenuItemClickListener.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu.AnimationFinishListener;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu.ItemClickListener;
import com.veldezo.shoumeng.sdk.game.floatview.FloatMenu.MenuItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单弹出窗口。<br>
 * 菜单由FloatMenu管理
 */
public class MenuPopup extends PopupWindow implements ItemClickListener {

    /**
     * Menu states: only STATE_CLOSED lets show start, and every state except it counts as visible.
     */
    private static final int STATE_OPENING = 1;
    private static final int STATE_CLOSING = 2;
    private static final int STATE_OPENED = 3;
    private static final int STATE_CLOSED = 4;

    // 视图变量
    private FloatMenuView menuView = null;
    private int state = STATE_CLOSED;
    /**
     * Records which side show opened on; close reads it to pick the matching hide animation.
     */
    private boolean anchoredRight = true;
    private FloatMenu menuManager = null;
    private ItemClickListener itemClickListener = null;
    /**
     * Stamped by setState; FloatBox treats it as menu activity for auto-hide.
     */
    private long lastActionTime = System.currentTimeMillis();

    // 动画回调
    private AnimationFinishListener closeCallback = new AnimationFinishListener() {

        // Runs when the hide animation ends. The state is set to closed before dismiss, so dismiss
        // reaches PopupWindow.dismiss instead of starting another close.
        @Override
        public void onAnimationFinished() {
            // 设置menuView隐藏
            menuView.setVisibility(View.GONE);
            MenuPopup.this.setState(STATE_CLOSED);
            MenuPopup.this.dismiss();
        }
    };

    /**
     * Marks the menu as fully open once the show animation ends.
     */
    private AnimationFinishListener openCallback = new AnimationFinishListener() {

        @Override
        public void onAnimationFinished() {
            MenuPopup.this.setState(STATE_OPENED);
        }
    };

    public MenuPopup(Context context) {
        super(context);
        initMenu(context);
    }

    /**
     * Builds no menu, so menuManager and menuView stay null; the blink methods check for this.
     */
    public MenuPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置菜单项点击监听器
     */
    public void setMenuItemClickListener(ItemClickListener menuItemClickListener) {
        itemClickListener = menuItemClickListener;
    }

    /**
     * 初始化菜单
     */
    private void initMenu(Context context) {
        // 生成菜单
        List<MenuItemType> items = new ArrayList<MenuItemType>();
        // The order here is the order of the items handed to FloatMenu.
        items.add(MenuItemType.ITEM_USERCENTER);
        items.add(MenuItemType.ITEM_MESSAGE);
        items.add(MenuItemType.ITEM_GAMESAREA);
        items.add(MenuItemType.ITEM_BBS);
        items.add(MenuItemType.ITEM_HELP_CENTER);
        menuManager = new FloatMenu(context, items);
        menuManager.setItemClickListener(this);

        // 创建菜单View
        menuView = new FloatMenuView(context, menuManager.getMenuItems());
        // 设置自身属性
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so key input stays with the game window.
        setFocusable(false);
        setAnimationStyle(android.R.anim.fade_in);

        // 透明背景
        ColorDrawable mColorDrawable = new ColorDrawable(0x0);
        this.setBackgroundDrawable(mColorDrawable);
        // Touches outside the window call dismiss, which the override below turns into an animated
        // close.
        this.setOutsideTouchable(true);
    }

    /**
     * 从父View的横坐标X处展开左边的方向弹出
     *
     * @param locationX 横坐标X
     * @param locationY 纵坐标Y
     */
    private void showAnchoredLeft(View parent, int locationX, int locationY) {
        // Places the window at the given offset from the parent, then plays the menu and view show
        // animations; anchoredRight false makes close use the right-hand hide.
        anchoredRight = false;
        this.showAtLocation(parent, 0, locationX, locationY);
        menuManager.showMenuFromRight(menuView.getItemWidth());
        menuView.showRight();
    }

    /**
     * 从父View的横坐标X处展开右边的方向弹出
     *
     * @param locationX 横坐标X
     * @param locationY 纵坐标Y
     */
    private void showAnchoredRight(View parent, int locationX, int locationY) {
        // Same as showAnchoredLeft with the opposite animations; anchoredRight true makes close
        // use the left-hand hide.
        anchoredRight = true;
        this.showAtLocation(parent, 0, locationX, locationY);
        menuManager.showMenuFromLeft(menuView.getItemWidth());
        menuView.showLeft();
    }

    /**
     * 展开窗口<br>
     * 设置openCallback，设置状态为OPENING<br>
     * 按anchorView的状态从其右侧或左侧展开
     *
     * @param anchorView 居中父View
     */
    public void show(FloatWindowView anchorView) {
        // Ignored unless the menu is closed, so taps while it is opening, open or closing do
        // nothing.
        if (state == STATE_CLOSED) {
            menuView.setVisibility(View.VISIBLE);
            menuManager.setShowFinishListener(openCallback);
            // With ALIGN_LEFT the window starts at x = anchor width, just right of the button;
            // with ALIGN_RIGHT it starts at minus the menu's total width, just left of it. y
            // centres an item on the button: an anchor of 60 px and an item of 40 px give (60 -
            // 40) / 2 = 10.
            if (anchorView.getStatus() == FloatWindowView.ALIGN_LEFT) {
                showAnchoredRight(anchorView, anchorView.getWidth(),
                        (anchorView.getHeight() - menuView.getItemHeight()) / 2);
            } else if (anchorView.getStatus() == FloatWindowView.ALIGN_RIGHT) {
                showAnchoredLeft(anchorView,
                        -menuView.getTotalWidth(),
                        (anchorView.getHeight() - menuView.getItemHeight()) / 2);

            }
            // Set once the animations have started; openCallback later moves the state to opened.
            setState(STATE_OPENING);
        }
    }

    /**
     * 关闭窗口<br>
     * 设置closeCallback<br>
     * 设置状态为CLOSING
     */
    public void close() {
        // Only an open or opening menu starts closing; a closing or closed one is left alone.
        if (state == STATE_OPENED || state == STATE_OPENING) {
            menuManager.setHideFinishListener(closeCallback);
            if (anchoredRight) {
                menuView.hideLeft();
                menuManager.hideMenuToLeft(menuView.getItemWidth());
            } else {
                menuView.hideRight();
                menuManager.hideMenuToRight(menuView.getItemWidth());
            }
            setState(STATE_CLOSING);
        }
    }

    public void onPause() {
        // Setting closed first makes dismiss skip the animation and remove the window immediately.
        setState(STATE_CLOSED);// 置为关闭状态，使dismiss直接关闭窗口
        dismiss();// 关闭
    }

    @Override
    public void dismiss() {
        // An open or opening menu animates closed, and closeCallback then calls dismiss again to
        // remove the window. While closing, nothing happens here because that callback finishes
        // the job.
        if (state == STATE_OPENED || state == STATE_OPENING) {
            close();
        } else if (state == STATE_CLOSED) {
            super.dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        lastActionTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(MenuItemType item) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(item);
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    /**
     * 菜单是否可见
     */
    public boolean isMenuVisible() {
        // True in every state except closed, including the middle of either animation.
        return state == STATE_CLOSING || state == STATE_OPENED || state == STATE_OPENING;
    }

    /**
     * 开始闪烁菜单项
     */
    public void startItemBlink(MenuItemType items) {
        if (menuManager != null) {
            menuManager.showRedDot(items);
        }
    }

    /**
     * 停止闪烁菜单项
     */
    public void stopItemBlink(MenuItemType items) {
        if (menuManager != null) {
            menuManager.hideRedDot(items);
        }
    }
}
