/*
 * Builds the floating menu's item views from a list of item types and animates them in or out
 * horizontally. Each type maps to a list of strings: label at index 0, icon file at 1, and for the
 * message type a second icon at 2 that the red-dot methods swap in and out. The constructor fills
 * that table, creates one FloatMenuItem per requested type in list order, and keeps the type list
 * so an item's position can be found later. Callers place the views from getMenuItems, then call a
 * show or hide method with the item width. The listener for that direction hears once the last
 * item's animation ends, and a finished hide also sets every item GONE.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatMenu {
	/**
	 * Only ITEM_MESSAGE has behaviour of its own, in showRedDot and hideRedDot; every other type
	 * only gets a label and an icon.
	 */
	public static enum MenuItemType {
		ITEM_BBS, // 论坛
		ITEM_USERCENTER, // 个人中心
		ITEM_GAMESAREA, // 游戏礼包
		ITEM_USERMESSAGES, // 账号消息
		ITEM_PAYMENT, // 充值
		ITEM_GIFT, // 礼包
		ITEM_RECOMMEND, // 推荐
		ITEM_CUSTOM_SERVICE, // 客服
		ITEM_HELP_CENTER, // 帮助中心
		ITEM_MESSAGE; // 消息通知
	}

	/**
	 * Per-type display data, filled once by initMenuData and read by index: 0 label, 1 icon, 2
	 * red-dot icon where present.
	 */
	private Map<MenuItemType, List<String>> map;

	public interface AnimationFinishListener {
		public void onAnimationFinished();
	}

	public interface ItemClickListener {
		public void onItemClick(MenuItemType item);
	}

	private AnimationFinishListener hideFinishListener = null;
	private AnimationFinishListener showFinishListener = null;
	private ItemClickListener itemClickListener;

	private List<FloatMenuItem> menuItems = null;

	/**
	 * Same list, in the same order, that menuItems was built from, so indexOf on a type gives the
	 * matching view's position in menuItems.
	 */
	private List<MenuItemType> itemTypes;

	/**
	 * Added per item to the show duration as a stagger; at 0 every item in every show or hide runs
	 * for ANIMATION_DURATION, 500 ms.
	 */
	private static final int ANIMATION_START_DELAY = 0;

	private static final int ANIMATION_DURATION = 500;

	/**
	 * Show fades up to this alpha and hide fades down from it, so the two animations meet without
	 * a jump.
	 */
	private static final float VISIBLE_ALPHA = 0.75f;

	private static FloatMenu sInstance = null;

	/**
	 * Every requested type needs a map entry, and every type has one; an unmapped type would throw
	 * in createMenuItems.
	 */
	public FloatMenu(Context context, List<MenuItemType> items) {
		// The table must be filled before createMenuItems reads labels and icons from it.
		initMenuData();
		createMenuItems(context, items);
		itemTypes = items;
	}

	private void initMenuData() {

		map = new HashMap<FloatMenu.MenuItemType, List<String>>();

		List<String> data_bbs = new ArrayList<String>();
		data_bbs.add("论坛");
		data_bbs.add("floatview_Forum.png");
		map.put(MenuItemType.ITEM_BBS, data_bbs);

		List<String> data_uc = new ArrayList<String>();
		data_uc.add("用户");
		data_uc.add("floatview_user.png");
		map.put(MenuItemType.ITEM_USERCENTER, data_uc);

		List<String> data_gs = new ArrayList<String>();
		data_gs.add("礼包");
		data_gs.add("floatview_gift.png");
		map.put(MenuItemType.ITEM_GAMESAREA, data_gs);

		List<String> data_us = new ArrayList<String>();
		data_us.add("消息");
		data_us.add("floatview_message.png");
		map.put(MenuItemType.ITEM_USERMESSAGES, data_us);

		List<String> data_gift = new ArrayList<String>();
		data_gift.add("礼包");
		data_gift.add("floatview_gift.png");
		map.put(MenuItemType.ITEM_GIFT, data_gift);

		List<String> data_cs = new ArrayList<String>();
		data_cs.add("客服");
		data_cs.add("floatview_service.png");
		map.put(MenuItemType.ITEM_CUSTOM_SERVICE, data_cs);

		List<String> data_pm = new ArrayList<String>();
		data_pm.add("充值");
		data_pm.add("sm_Mall.png");
		map.put(MenuItemType.ITEM_PAYMENT, data_pm);
		
		List<String> data_rem = new ArrayList<String>();
		data_rem.add("推荐");
		data_rem.add("floatview_message.png");
		map.put(MenuItemType.ITEM_RECOMMEND, data_rem);
		
		// The message item carries a third entry, the red-dot icon that showRedDot switches to;
		// hideRedDot switches back to index 1.
		List<String> data_mes = new ArrayList<String>();
		data_mes.add("消息");
		data_mes.add("floatview_message.png");
		data_mes.add("floatview_message_redpoint.png");
		map.put(MenuItemType.ITEM_MESSAGE, data_mes);
		
		List<String> data_hp = new ArrayList<String>();
		data_hp.add("帮助");
		data_hp.add("floatview_service.png");
		map.put(MenuItemType.ITEM_HELP_CENTER, data_hp);
	}

	/**
	 * The click callback reads itemClickListener when tapped, not when created, so a listener set
	 * after construction still gets taps; each view reports the type it captured.
	 */
	private void createMenuItems(Context context , List<MenuItemType> items) {
		menuItems = new ArrayList<FloatMenuItem>();
		for (int i = 0; i < items.size(); i++) {
			final MenuItemType item = items.get(i);
			FloatMenuItem menuItem = new FloatMenuItem(context);
			menuItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(item);
					}
				}
			});
			menuItem.setText(map.get(item).get(0));
			menuItem.setIcon(map.get(item).get(1));
			menuItems.add(menuItem);
		}
	}

	public List<FloatMenuItem> getMenuItems() {
		return menuItems;
	}

	/**
	 * 获取显示动画
	 * 
	 * @param view
	 *            要显示动画的menuitem
	 * @param fromX
	 *            动画起始的x偏移
	 * @param duration
	 *            动画持续时间
	 */
	private Animation createShowAnimation(View view, int fromX, long duration) {
		// Visibility is restored here because a finished hide leaves the items GONE.
		view.setVisibility(View.VISIBLE);

		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);

		TranslateAnimation transformation = new TranslateAnimation(fromX, 0, 0, 0);
		// Factor 5 makes the motion start fast and settle slowly near the end.
		transformation.setInterpolator(new DecelerateInterpolator(5));
		animationSet.addAnimation(transformation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, VISIBLE_ALPHA);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(5));
		animationSet.addAnimation(alphaAnimation);

		// Fill-after keeps the end state once the animation stops: items stay at alpha 0.75 after
		// a show, and stay moved and transparent after a hide until notifyHideFinished sets them
		// GONE.
		animationSet.setFillEnabled(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(duration);

		return animationSet;
	}

	private Animation createHideAnimation(View view, int toX, long duration) {
		AnimationSet animationSet = new AnimationSet(false);
		TranslateAnimation transformation = new TranslateAnimation(0, toX, 0, 0);
		transformation.setInterpolator(new DecelerateInterpolator(5));
		animationSet.addAnimation(transformation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(VISIBLE_ALPHA, 0.0f);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(5));
		animationSet.addAnimation(alphaAnimation);

		animationSet.setFillEnabled(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(duration);

		return animationSet;
	}

	private void notifyShowFinished() {
		if (menuItems != null && showFinishListener != null) {
			showFinishListener.onAnimationFinished();
		}
	}

	/**
	 * Items go GONE only after the hide animation ends, so they stay drawn while fading; the
	 * listener is called afterwards.
	 */
	private void notifyHideFinished() {
		if (menuItems != null) {
			for (FloatMenuItem item : menuItems) {
				item.setVisibility(View.GONE);
			}
			if (hideFinishListener != null) {
				hideFinishListener.onAnimationFinished();
			}
		}
	}

	/**
	 * 从左边显示popupItem的动画效果
	 * 
	 * @param item_width
	 *            popupItem的宽度
	 */
	public void showMenuFromLeft(int item_width) {
		// Item i starts (i+1) widths left of its place: with width 60, item 0 starts at -60 and
		// item 2 at -180, so farther items travel farther and all arrive together.
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				final FloatMenuItem item = menuItems.get(i);
				Animation animation = createShowAnimation(item, -(item_width * (i + 1)),
						(menuItems.size() - i) * ANIMATION_START_DELAY + ANIMATION_DURATION);
				item.startAnimation(animation);

				// Only the last item's animation gets a listener, so the finish callback runs once
				// per show rather than once per item; with equal durations it ends together with
				// the rest.
				if (i == menuItems.size() - 1) {
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							notifyShowFinished();
						}
					});
				}
			}
		}
	}

	/**
	 * 从右边显示popupItem的动画效果
	 * 
	 * @param item_width
	 *            popupItem的宽度
	 */
	public void showMenuFromRight(int item_width) {
		if (menuItems != null) {

			for (int i = 0; i < menuItems.size(); i++) {
				final FloatMenuItem item = menuItems.get(i);

				// Here the first item travels farthest: with 3 items and width 60, item 0 starts
				// 180 to the right and item 2 starts 60 to the right.
				Animation animation = createShowAnimation(item, (menuItems.size() - i) * item_width,
						i * ANIMATION_START_DELAY + ANIMATION_DURATION);
				item.startAnimation(animation);

				if (i == menuItems.size() - 1) {
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							notifyShowFinished();
						}
					});
				}
			}
		}
	}

	/**
	 * 隐藏menu到右边的动画效果
	 * 
	 * @param item_width
	 *            popupItem的宽度
	 */
	public void hideMenuToRight(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				final FloatMenuItem item = menuItems.get(i);
				// Mirrors showMenuFromRight: with 3 items and width 60, item 0 ends 180 to the
				// right and the last ends 60 to the right.
				Animation animation = createHideAnimation(item, (menuItems.size() - i) * item_width,
						ANIMATION_DURATION);
				item.startAnimation(animation);
				if (i == menuItems.size() - 1) {
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							notifyHideFinished();
						}
					});
				}
			}
		}
	}

	/**
	 * 隐藏menu到左边的动画效果
	 * 
	 * @param item_width
	 *            popupItem的宽度
	 */
	public void hideMenuToLeft(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				final FloatMenuItem item = menuItems.get(i);
				// Mirrors showMenuFromLeft: item i ends (i+1) widths to the left of its place.
				Animation animation = createHideAnimation(item, -(item_width * (i + 1)),
						ANIMATION_DURATION);
				item.startAnimation(animation);
				if (i == menuItems.size() - 1) {
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							notifyHideFinished();
						}
					});
				}
			}
		}
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setHideFinishListener(AnimationFinishListener hideAinimationFinishListener) {
		this.hideFinishListener = hideAinimationFinishListener;
	}

	public void setShowFinishListener(
			AnimationFinishListener showMenuItemAinimationFinishListener) {
		this.showFinishListener = showMenuItemAinimationFinishListener;
	}

	/**
	 * Set by showRedDot and checked by hideRedDot, so the icon is reset only after a red dot was
	 * shown.
	 */
	private boolean hasUnreadMessage;

	/**
	 * Only ITEM_MESSAGE changes anything. If that type is not in the menu, indexOf gives -1,
	 * menuItems.get throws, and the exception is logged rather than passed on.
	 */
	public void showRedDot(MenuItemType itemTemp) {
		try {
			final int index = itemTypes.indexOf(itemTemp);
			switch (itemTemp) {
			case ITEM_MESSAGE:
				hasUnreadMessage = true;
				FloatMenuItem item = menuItems.get(index);
				item.setIcon(map.get(itemTemp).get(2));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			SdkLog.logException(e);
		}
	}

	public void hideRedDot(MenuItemType itemTemp) {
		try {
			// Same lookup as showRedDot; a second call after the dot is cleared does nothing
			// because the flag is already false.
			final int index = itemTypes.indexOf(itemTemp);
			switch (itemTemp) {
			case ITEM_MESSAGE:
				if (hasUnreadMessage) {
					hasUnreadMessage = false;
					FloatMenuItem item = menuItems.get(index);
					item.setIcon(map.get(itemTemp).get(1));
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			SdkLog.logException(e);
		}
	}

}
