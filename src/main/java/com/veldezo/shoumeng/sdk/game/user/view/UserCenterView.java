/*
 * Builds the user center page: a panel with avatar, account name, and level, points and coin text,
 * placed beside or above a four-row grid of eight menu items. The static landscape flag picks the
 * arrangement and the info text format. Each menu item is registered in itemViews under its
 * position, and onClick maps the clicked view back to that position to open a web page, a
 * UserActivity mode or a SkipLauncher target. The recharge record item first asks the server
 * whether a pay password exists and may require it through PasswordDialog before the page opens.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.dialog.PasswordDialog;
import com.veldezo.shoumeng.sdk.game.ShapeFactory;
import com.veldezo.shoumeng.sdk.game.model.parser.PasswordStatusParser;
import com.veldezo.shoumeng.sdk.game.payment.SkipLauncher;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import mobi.shoumeng.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心主界面
 */
public class UserCenterView extends PageFrame {

	/**
	 * Both text views are created by createLeftPanel during construction and returned by the
	 * getters; infoView holds HTML built by buildInfoText.
	 */
	private TextView nameView;
	private TextView infoView;

	/**
	 * Keys are menu positions 0 to 7, computed in createMenuTable as row times two plus column.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();

	/**
	 * Static, so one value is shared by every instance. buildLayout, createMenuTable and
	 * buildInfoText all read it, and it starts as true.
	 */
	public static boolean landscape = true;

	/**
	 * Badge on the task center item. It stays null until addMenuItem builds position 4, which
	 * happens during construction.
	 */
	TextView rebateBadge;

	/**
	 * Per instance: after one successful password check, later taps on the recharge record open
	 * the page without asking the server again.
	 */
	boolean payPasswordCheckNeeded = true;

	public UserCenterView(Context context) {
		super(context);
		buildLayout();
	}

	public TextView getNameView() {
		return nameView;
	}

	public TextView getInfoView() {
		return infoView;
	}

	private void detectOrientation() {
		Configuration config = getContext().getResources().getConfiguration();

		int orieentation = config.orientation;

		if (orieentation == Configuration.ORIENTATION_LANDSCAPE) {
			landscape = true;
		} else if (orieentation == Configuration.ORIENTATION_PORTRAIT) {
			landscape = false;
		}
		landscape = true;
	}

	private void buildLayout() {
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		setTitleText("用户中心");
		addMenuButton();

		// Landscape puts the two panels side by side and portrait stacks them. Either way the
		// weights 3 and 4 split the space, so 700 px gives 300 px to the info panel and 400 px to
		// the menu.
		if (landscape) {
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);

			RelativeLayout leftLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 3.0f);
			leftLayout.setLayoutParams(leftParams);

			contentLayout.addView(leftLayout);
			leftLayout.addView(createLeftPanel());

			RelativeLayout rightLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 4.0f);
			rightLayout.setPadding(0, 0,
					DisplayUtil.getDip(getContext(), 8), 0);
			rightLayout.setLayoutParams(rightParams);

			contentLayout.addView(rightLayout);
			rightLayout.addView(createMenuTable());
		} else {
			contentLayout.setOrientation(LinearLayout.VERTICAL);

			RelativeLayout topLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.0f);
			topLayout.setLayoutParams(topParams);

			contentLayout.addView(topLayout);
			topLayout.addView(createLeftPanel());

			RelativeLayout bottomLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.0f);
			bottomLayout.setLayoutParams(bottomParams);

			contentLayout.addView(bottomLayout);
			bottomLayout.addView(createMenuTable());
		}
	}

	private LinearLayout createLeftPanel() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Centered inside its RelativeLayout parent, which fills the weighted slot.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(layoutParams);

		// head icon
		ImageView headView = new HeadImageView(getContext());
		Drawable head = ResourceLoader.getBitmapDrawable("icon_tx.png");
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 80),
				DisplayUtil.getDip(getContext(), 80));
		headParams.setMargins(0, 0, 0,
				DisplayUtil.getDip(getContext(), 6.0f));
		headView.setImageDrawable(head);
		headView.setLayoutParams(headParams);
		linearLayout.addView(headView);

		// user name
		nameView = new TextView(getContext());
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DisplayUtil.getDip(getContext(), 4.0f);
		nameParams.setMargins(0, margin, 0, margin);
		nameView.setLayoutParams(nameParams);
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(16.0f);
		// Shows the login account, read from the SDK's current user info at build time.
		nameView.setText(GameSDK.getInstance().getUserInfo().getLoginAccount());
		linearLayout.addView(nameView);

		// user info
		infoView = new TextView(getContext());
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoView.setLayoutParams(infoParams);
		infoView.setTextColor(Color.BLACK);
		infoView.setLineSpacing(0, 1.3f);
		infoView.setTextSize(16.0f);
		// The initial text uses zero for level, points and coin and an empty nickname.
		infoView.setText(Html.fromHtml(buildInfoText("", 0, 0, 0)));
		linearLayout.addView(infoView);
		return linearLayout;
	}

	private View createMenuTable() {
		TableLayout tableLayout = new TableLayout(getContext());
		RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The table is centered vertically beside the info panel in landscape and horizontally
		// below it in portrait.
		if (landscape) {
			tableParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			tableParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		tableLayout.setLayoutParams(tableParams);

		LinearLayout.LayoutParams tableRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		// Indexed as group[row][column] = {icon file, label}. Four-character labels carry a
		// trailing ideographic space, so every label is five characters long.
		String[][][] group = new String[][][] {
				// 第1行
				new String[][] {
						new String[] { "user_wnayoubi.png", "万游币充值" },
						new String[] { "user_record.png", "游戏记录　" } },
				// 第2行
				new String[][] { new String[] { "user_star.png", "积分商城　" },
						new String[] { "user_pay.png", "充值记录　" } },
				// 第3行
				new String[][] { new String[] { "user_tack.png", "任务中心　" },
						new String[] { "user_message.png", "绑定邮箱　" } },
				// 第4行
				new String[][] {
						new String[] { "user_password.png", "修改密码　" },
						new String[] { "user_phone.png", "绑定手机　" } } };

		for (int i = 0; i < group.length; i++) {
			String[][] row = group[i];
			LinearLayout rowLayout = new LinearLayout(getContext());
			// All rows share one params object with weight 1, and each row holds two items of
			// weight 1 that split it equally.
			rowLayout.setLayoutParams(tableRowParams);
			rowLayout.setBackgroundColor(0);

			for (int j = 0; j < row.length; j++) {
				// Position is i * 2 + j. Row 2, column 0 gives 4, the task center; row 3, column 1
				// gives 7, phone binding. The cases in onClick depend on this numbering.
				addMenuItem(rowLayout, group[i][j][0], group[i][j][1], i * 2
						+ j);
			}

			tableLayout.addView(rowLayout);
		}

		return tableLayout;
	}

	private void addMenuItem(LinearLayout rowLayout, String iconStr,
			String name, int position) {
		RelativeLayout itemLayout = new RelativeLayout(getContext());
		int margin = DisplayUtil.getDip(getContext(), 8);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		buttonParams.setMargins(margin, margin, margin, margin);

		// Three stroked shapes with the same light grey border are passed, and only the middle one
		// has a slightly grey fill.
		StateImageUtil.setStateImage(
				itemLayout,
				ShapeFactory.createStrokedShape(getContext(),
						0xFFFFFFFF, 1, 0xFFE5E5E5, 1),
				ShapeFactory.createStrokedShape(getContext(),
						0xFFFafafa, 1, 0xFFE5E5E5, 1),
				ShapeFactory.createStrokedShape(getContext(),
						0xFFFFFFFF, 1, 0xFFE5E5E5, 1));

		itemLayout.setLayoutParams(buttonParams);
		// Clicks land in this class's onClick, which passes them to PageFrame first.
		itemLayout.setOnClickListener(this);

		itemViews.put(position, itemLayout);

		LinearLayout linearLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		int padding = DisplayUtil.getDip(getContext(), 12);
		linearLayout.setPadding(0, padding, 0, padding);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		itemLayout.addView(linearLayout);

		ImageView iconView = new ImageView(getContext());
		Drawable icon = ResourceLoader.getBitmapDrawable(iconStr);
		iconView.setBackgroundDrawable(icon);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 38),
				DisplayUtil.getDip(getContext(), 38));
		iconView.setLayoutParams(iconParams);
		linearLayout.addView(iconView);

		TextView nameView = new TextView(getContext());
		nameView.setTextColor(Color.BLACK);
		nameView.setText(name);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameView.setPadding(DisplayUtil.getDip(getContext(), 10), 0, 0, 0);
		nameView.setLayoutParams(nameParams);
		linearLayout.addView(nameView);

		rowLayout.addView(itemLayout);

		// Only the task center item gets the round unread badge. It is pinned to the item's top
		// right corner with the same 8 dp margin.
		if (position == 4) {
			rebateBadge = new TextView(getContext());
			RelativeLayout.LayoutParams rebMarkParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(getContext(), 20),
					DisplayUtil.getDip(getContext(), 20));
			DisplayUtil.getDip(getContext(), 2.0f);

			rebMarkParams.setMargins(0, margin, margin, 0);
			rebMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rebateBadge.setLayoutParams(rebMarkParams);
			rebateBadge.setBackgroundDrawable(createBadgeBackground());
			rebateBadge.setText("0");
			rebateBadge.setTextSize(12);
			rebateBadge.setTextColor(Color.WHITE);
			rebateBadge.setGravity(Gravity.CENTER);
			itemLayout.addView(rebateBadge);

			// Hidden until setUnreadCount receives a positive number.
			rebateBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the badge with the count when it is above zero and hides it for zero or negative
	 * values. Counts above 9, such as 12, are drawn at 10 sp instead of 12 sp. If the badge has
	 * not been built, the call only logs.
	 */
	public void setUnreadCount(int number) {
		SdkLog.log("number=" + number);

		if (rebateBadge != null) {
			if (number > 0) {
				rebateBadge.setVisibility(View.VISIBLE);
				rebateBadge.setText("" + number);

				if (number > 9) {
					rebateBadge.setTextSize(10);
				}
			} else {
				rebateBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Solid red oval drawn behind the unread count.
	 */
	private Drawable createBadgeBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xFFFE3232); // 内部颜色
		gd.setShape(GradientDrawable.OVAL);
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		return gd;
	}

	@Override
	public void onClick(View view) {
		// The PageFrame handler runs first, and then the view is matched against every registered
		// menu item.
		super.onClick(view);
		Iterator<Entry<Integer, View>> iterator = itemViews.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, View> entry = iterator.next();
			if (view == entry.getValue()) {
				// Case numbers are the positions assigned in createMenuTable.
				switch (entry.getKey()) {
				case 0:// 充值
					SkipLauncher.skipToCoin(getContext());
					break;
				case 1:// 游戏记录
					Intent intent = new Intent(getContext(),
							GeneralWebActivity.class);
					intent.putExtra("intent_tittle", "游戏记录");
					intent.putExtra("intent_url",
							SdkConstants
									.appendSessionParams(SdkConstants.GAME_RECORD_PAGE_URL));
					getContext().startActivity(intent);
					break;
				case 2:// 积分商城
					SkipLauncher.skipToScoreStore(getContext());
					break;
				case 3:// 充值记录
					openRechargeRecord();
					break;
				case 4:// 任务中心
					// Opening the task center hides the unread badge.
					rebateBadge.setVisibility(View.GONE);
					SkipLauncher.skipToUserTask(getContext());
					break;
				case 5:// 绑定邮箱
					// If RequestUtil reports that the email feature is off, only a toast is shown.
					if (!RequestUtil.isEmailOpen(getContext())) {
						GameSDK.showToast(getContext(), "邮箱功能维护中，请使用手机短信服务");
					} else {
						String email = GameSDK.getInstance().getUserInfo()
								.getEmail();

						// A non-empty address counts as bound if it is not the fixed address
						// compared here and not of the user_…@ form with that domain; a bound
						// address opens the unbind mode, and anything else opens the bind mode.
						if (!StringUtil.isEmpty(email)
								&& !email.equals("tmp_user@app-portal.example")
								&& !(email.startsWith("user_") && email
										.endsWith("@app-portal.example"))) {
							Intent i = new Intent(getContext(),
									UserActivity.class);
							i.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_UNBIND_EMAIL);
							getContext().startActivity(i);
						} else {
							Intent i = new Intent(getContext(),
									UserActivity.class);
							i.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_BIND_EMAIL);
							getContext().startActivity(i);
						}
					}
					break;
				case 6:// 修改密码
					Intent i = new Intent(getContext(), UserActivity.class);
					i.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_CHANGE_PASSWORD);
					getContext().startActivity(i);
					break;
				case 7:// 绑定手机
					String phone = GameSDK.getInstance().getUserInfo()
							.getPhone();
					// The same choice is made for phones: an empty value opens binding, and any
					// other value opens unbinding.
					if (StringUtil.isEmpty(phone)) {
						Intent i1 = new Intent(getContext(), UserActivity.class);
						i1.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_BIND_PHONE);
						getContext().startActivity(i1);
					} else {
						Intent i1 = new Intent(getContext(), UserActivity.class);
						i1.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_UNBIND_PHONE);
						getContext().startActivity(i1);
					}
					break;
				}
			}
		}
	}

	/**
	 * Fills four %s slots with nickname, level, points and coin, wrapping each number in orange
	 * font tags for Html.fromHtml. The parameters take coin before score, but the slots are filled
	 * with score first. Landscape leaves the nickname empty and puts each value on its own line;
	 * portrait puts nickname and level on one line and points and coin on the next. Example,
	 * landscape with level 3, coin 5 and score 10: an orange 3 then <br>, an orange 10 then <br>,
	 * then an orange 5.
	 */
	public String buildInfoText(String nickName, int level, int coin, int score) {
		final String orange = "<font color=\"#EE751A\">";
		final String end = "</font>";
		String info = "%s等　级：%s积　分：%s万游币：%s";

		if (landscape) {
			info = String.format(info, "", orange + level + end + "<br>",
					orange + score + end + "<br>", orange + coin + end);
		} else {
			info = String.format(info,
					nickName + "&nbsp;&nbsp;", orange + level + end + "<br>",
					orange + score + end + "&nbsp;&nbsp;", orange + coin + end);
		}
		SdkLog.log("getInfo:" + info);
		return info;
	}

	/**
	 * Opens the recharge record web page with session parameters appended. While
	 * payPasswordCheckNeeded is true, it first sends the account and session to the server. A
	 * result of 1 shows PasswordDialog and opens the page once the dialog reports verification, 0
	 * opens the page directly, and any other value opens nothing.
	 */
	private void openRechargeRecord() {
		final Intent intent = new Intent(getContext(), GeneralWebActivity.class);
		intent.putExtra("intent_tittle", "充值记录");
		intent.putExtra(
				"intent_url",
				SdkConstants
						.appendSessionParams(SdkConstants.RECHARGE_PAGE_URL));

		if (!payPasswordCheckNeeded) {
			getContext().startActivity(intent);
		} else {
			// The LoadingOverlay is handed to the request, and PasswordStatusParser turns the
			// response into the Integer passed to onSuccess.
			HttpRequest<Integer> request = new HttpRequest<Integer>(
					getContext(), new LoadingOverlay(getContext()),
					new PasswordStatusParser(),
					new ResultCallback<Integer>() {
						@Override
						public void onSuccess(Integer integer) {
							if (integer == 1) {
								PasswordDialog passwordDialog = new PasswordDialog(
										getContext());
								passwordDialog
										.setCallback(new PasswordDialog.VerifyCallback() {

											@Override
											public void onVerified() {
												// Cleared only here, so a verified password skips
												// the server check for the rest of this view's life.
												payPasswordCheckNeeded = false;
												Intent intent = new Intent(
														getContext(),
														GeneralWebActivity.class);
												intent.putExtra("intent_tittle",
														"充值记录");
												intent.putExtra(
														"intent_url",
														SdkConstants
																.appendSessionParams(SdkConstants.RECHARGE_PAGE_URL));
												getContext().startActivity(
														intent);
											}
										});
								passwordDialog.show();
							} else if (integer == 0) {
								Intent intent = new Intent(getContext(),
										GeneralWebActivity.class);
								intent.putExtra("intent_tittle", "充值记录");
								intent.putExtra(
										"intent_url",
										SdkConstants
												.appendSessionParams(SdkConstants.RECHARGE_PAGE_URL));
								getContext().startActivity(intent);
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							// Failures show the error message as a toast and open nothing.
							GameSDK.showToast(getContext(), errorMessage);
						}
					});

			// The request body carries login_account and session_id from the current user info. A
			// JSONException is only printed, and the request is still sent.
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("login_account", GameSDK.getInstance()
						.getUserInfo().getLoginAccount());

				jsonObject.put("session_id", GameSDK.getInstance()
						.getUserInfo().getSessionId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Sends the JSON body as a string; the result arrives in the callback above.
			request.execute("https://www.game-portal.example/api/sdk_payment/hasPayPsw", jsonObject.toString());
		}
	}
}
