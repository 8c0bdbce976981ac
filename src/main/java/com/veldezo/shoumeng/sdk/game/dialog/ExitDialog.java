/*
 * Exit prompt built entirely in code: onCreate sets up the window first and then builds a
 * fixed-width card with a title row, a promo image, gift and more-games buttons, and an exit
 * button. Each way of closing reports to the ExitCallback. The close icon, the back key and an
 * outside tap call onCancel, while the exit button stops DownloadService and calls onExit. Taps on
 * the promo image and the two upper buttons go through the shared onClick, which opens other
 * screens and leaves the dialog showing. clearWebCache and deleteFile remove the WebView databases
 * and cache folders recursively.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.ExitCallback;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.ShapeFactory;
import com.veldezo.shoumeng.sdk.game.payment.SkipLauncher;
import com.veldezo.shoumeng.sdk.util.DownloadService;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;

import java.io.File;

/**
 * @category 显示退出游戏的界面
 */
public class ExitDialog extends BaseDialog implements OnClickListener {

	/**
	 * Must not be null: the close icon, the cancel listener and the exit button all call it
	 * without checking.
	 */
	private ExitCallback exitCallback;

	/**
	 * Kept as fields so the shared onClick can tell these three views apart by identity.
	 */
	private ImageView promoImage;
	private Button giftButton;
	private Button moreGamesButton;

	public ExitDialog(Context context, ExitCallback exitCallback) {
		super(context);
		this.exitCallback = exitCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		configureWindow();
		// Runs after configureWindow because requestFeature must come before the setContentView
		// call made here; Android rejects it afterwards.
		buildContent();

	}

	private void buildContent() {

		// The white root wraps its content (-2 is WRAP_CONTENT), so the card's size comes from
		// mainLayout's fixed 320dp width and whatever height the rows need.
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				-2, -2);
		backgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroundLayout.setLayoutParams(backgroundParams);
		setContentView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 320), -2);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int lMargin = DisplayUtil.getDip(getContext(), 15);
		// 15dp padding on every side leaves 290dp of row width inside the 320dp card.
		mainLayout.setPadding(lMargin, lMargin, lMargin, lMargin);
		mainLayout.setLayoutParams(mainParams);
		backgroundLayout.addView(mainLayout);

		// Shared 5dp unit; the rows below use 2 * margin, i.e. 10dp, as the gap beneath each row.
		int margin = DisplayUtil.getDip(getContext(), 5);
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The title row spans the card (-1 is MATCH_PARENT) at a fixed 26dp height; the logo and
		// the close icon have fixed widths and the title takes what is left.
		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(-1,
				DisplayUtil.getDip(getContext(), 26));
		tlParams.setMargins(0, 0, 0, 2 * margin);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);

		// logo
		ImageView logoView = new ImageView(getContext());
		logoView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_910.png"));
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 130), -1);
		logoView.setLayoutParams(logoParams);
		titleLayout.addView(logoView);

		View lineview = new View(getContext());

		// A 2dp by 20dp grey divider, bottom-aligned in the 26dp row so it lines up with the
		// bottom-aligned title text.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 2), DisplayUtil.getDip(
						getContext(), 20));
		lineParams.gravity = Gravity.BOTTOM;
		lineParams.setMargins(margin, 0, margin, 0);
		lineview.setLayoutParams(lineParams);
		lineview.setBackgroundColor(0xff999999);
		titleLayout.addView(lineview);

		// title
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.setText("退出游戏？");
		titleView.setTextColor(0xff666666);
		// Width 0 with weight 1 makes the title take the width left after the 130dp logo, the
		// divider with its 5dp side margins and the 24dp close icon: 290 - 130 - 12 - 24 = 124dp.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				0, -1, 1);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		titleLayout.addView(titleView);

		// 右上角的x
		ImageView closeView = new ImageView(getContext());
		closeView.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("icon_close_black.png"));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 24), DisplayUtil.getDip(
						getContext(), 24));
		closeView.setLayoutParams(closeParams);
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss does not fire the cancel listener set in configureWindow, so onCancel is
				// reported once here, not twice.
				dismiss();
				exitCallback.onCancel();
			}
		});
		titleLayout.addView(closeView);

		this.promoImage = new ImageView(getContext());

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				-1, DisplayUtil.getDip(getContext(), 80));

		imageParams.setMargins(0, 0, 0, 2 * margin);
		// Uses the bitmap held by the GameSDK singleton when one is set, and otherwise the bundled
		// exit_default.jpg. FIT_CENTER keeps the aspect ratio inside the full-width 80dp box.
		Bitmap bitmap = GameSDK.getInstance().gameBitmap;
		if (bitmap != null) {
			promoImage.setImageBitmap(bitmap);
		} else {
			promoImage.setImageDrawable(ResourceLoader
					.getBitmapDrawable("exit_default.jpg"));
		}
		promoImage.setScaleType(ScaleType.FIT_CENTER);
		promoImage.setLayoutParams(imageParams);
		promoImage.setOnClickListener(this);
		mainLayout.addView(promoImage);

		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				-1, -2);
		buttonParams.setMargins(0, 0, 0, 2 * margin);
		buttonLayout.setLayoutParams(buttonParams);
		mainLayout.addView(buttonLayout);

		int padding = DisplayUtil.getDip(getContext(), 5);

		this.giftButton = new Button(getContext());
		// Both buttons use width 0 and weight 1. Margins are taken off first, so each gets (290 -
		// 5) / 2 = 142.5dp, and the gift button's 5dp right margin is the gap between them.
		LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(
				0, -2, 1);
		giftParams.setMargins(0, 0, margin, 0);
		giftButton.setLayoutParams(giftParams);
		Drawable giftIcon = ResourceLoader
				.getBitmapDrawable("icon_gift.png");
		// ImageSpan draws the drawable at its bounds, so they are set to 20dp square before the
		// span is built.
		giftIcon.setBounds(0, 0, DisplayUtil.getDip(getContext(), 20),
				DisplayUtil.getDip(getContext(), 20));
		// The leading 'O' is only a placeholder: the span over index 0 to 1 draws the icon in its
		// place, leaving the space and the label after it.
		SpannableString giftSS = new SpannableString("O 礼包中心");
		giftSS.setSpan(new ImageSpan(giftIcon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftButton.setText(giftSS);
		giftButton.setTextSize(16);
		giftButton.setBackgroundDrawable(ShapeFactory.createRoundedShape(
				getContext(), 0xFFFF4400, 2));
		giftButton.setTextColor(Color.WHITE);
		giftButton.setPadding(padding, padding, padding, padding);
		giftButton.setOnClickListener(this);
		giftButton.setGravity(Gravity.CENTER);
		buttonLayout.addView(giftButton);

		// 获取游戏
		this.moreGamesButton = new Button(getContext());
		LinearLayout.LayoutParams gameParams = new LinearLayout.LayoutParams(0,
				-2, 1);
		moreGamesButton.setLayoutParams(gameParams);
		Drawable gameIcon = ResourceLoader
				.getBitmapDrawable("icon_game.png");
		gameIcon.setBounds(0, 0, DisplayUtil.getDip(getContext(), 20),
				DisplayUtil.getDip(getContext(), 20));
		moreGamesButton.setTextColor(Color.WHITE);
		SpannableString gameSS = new SpannableString("O 更多游戏");
		gameSS.setSpan(new ImageSpan(gameIcon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moreGamesButton.setText(gameSS);
		moreGamesButton.setTextSize(16);
		moreGamesButton.setPadding(padding, padding, padding, padding);
		moreGamesButton.setBackgroundDrawable(ShapeFactory.createRoundedShape(
				getContext(), 0xFFFCA00B, 2));
		moreGamesButton.setOnClickListener(this);
		moreGamesButton.setGravity(Gravity.CENTER);

		buttonLayout.addView(moreGamesButton);

		Button exitButton = new Button(getContext());
		LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(-1,
				DisplayUtil.getDip(getContext(), 34));
		exitButton.setLayoutParams(exitParams);
		exitButton.setBackgroundDrawable(ShapeFactory.createStrokedShape(
				getContext(), 0xFFDFDFDF, 2, 0xFF999999, 1));
		exitButton.setTextColor(0xFF2F2E2F);
		exitButton.setTextSize(16);
		exitButton.setPadding(padding, padding, padding, padding);
		exitButton.setText("退出游戏");
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops DownloadService first, then dismisses without triggering the cancel
				// listener, so only onExit reaches the callback.
				Intent intent = new Intent(getContext(), DownloadService.class);
				getContext().stopService(intent);
				dismiss();
				exitCallback.onExit();
			}
		});

		mainLayout.addView(exitButton);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning replaces every other window flag with FLAG_FULLSCREEN alone; it does not add
		// the flag to the existing ones.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);
		// Unlike InfoDialog, a touch outside closes this dialog; that counts as a cancel, and
		// exitCallback.onCancel is called then, as it is for the back key.
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				exitCallback.onCancel();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The gift and more-games taps hand off to SkipLauncher and leave the dialog open.
		if (view == giftButton) {
			SkipLauncher.skipToMainGift(getContext());
		} else if (view == moreGamesButton) {
			SkipLauncher.skipToMainPropose(getContext());
		} else if (view == promoImage) {
			try {
				// Opens GameSDK's imageBaseUrl with any app that handles ACTION_VIEW; if starting
				// it throws, the catch below retries with an explicit browser.
				Uri uri = Uri.parse(GameSDK.getInstance().imageBaseUrl);
				Intent naviIntent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(naviIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
				// 无法直接打开时, 指定浏览器再试一次
				Uri uri = Uri.parse(GameSDK.getInstance().imageBaseUrl);
				Intent naviIntent = new Intent(Intent.ACTION_VIEW, uri);
				naviIntent.setPackage("com.google.android.browser");
				naviIntent.addCategory("android.intent.category.BROWSABLE");
				ComponentName componentName = new ComponentName(
						"com.android.browser",
						"com.android.browser.BrowserActivity");
				// The explicit component takes priority over the package set above when the intent
				// is resolved; when that browser is absent too, the tap does nothing.
				naviIntent.setComponent(componentName);
				try {
					getContext().startActivity(naviIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void show() {
		super.show();

	}

	/**
	 * Removes the WebView databases through the Context, then the webviewCache folder under the
	 * cache dir and the webcache folder under the files dir. If deleting the databases fails, the
	 * error is logged and the folders are still tried.
	 */
	public void clearWebCache() {

		try {
			getContext().deleteDatabase("webview.db");
			getContext().deleteDatabase("webviewCache.db");

		} catch (Exception e) {
			e.printStackTrace();
		}
		File sdkDir = new File(this.getContext().getFilesDir()
				.getAbsolutePath() + "/webcache");
		File cacheDir = new File(this.getContext().getCacheDir()
				.getAbsolutePath() + "/webviewCache");
		if (cacheDir.exists())
			deleteFile(cacheDir);
		if (sdkDir.exists())
			deleteFile(sdkDir);

	}

	/**
	 * Deletes depth-first: every child of a directory goes before the directory itself, since
	 * File.delete fails on a non-empty directory. Return values are ignored, so an entry that
	 * cannot be removed stays silently. If listFiles returns null, the children are skipped and
	 * the directory's own delete then fails.
	 */
	public void deleteFile(File file) {
		SdkLog.log("delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				if (files != null) {
					for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
						this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
					}
				}
			}
			// For a plain file this repeats the delete above, which then just returns false.
			file.delete();
		} else {
			SdkLog.log("delete file no exists " + file.getAbsolutePath());
		}

	}

}
