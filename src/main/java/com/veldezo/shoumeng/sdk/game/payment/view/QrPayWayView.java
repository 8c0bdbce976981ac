/*
 * Builds the QR-code payment page. After base setup with the order total, the constructor adds
 * order details, the amount pad, a usage section with a help image, a code input and the pay
 * button, in that order.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * 扫二维码支付界面
 */
public class QrPayWayView extends BasePayView {

	/**
	 * Two rows of four preset amounts, passed to the amount pad along with the revisable flag.
	 */
	int[][] amountTable = {
			{10, 20, 30, 50},
			{100, 200, 300, 500}
	};
	
	public QrPayWayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountTable, payInfo.isRevisable());
		addUsageTips();
		addCodeInput();
		addPayButton();
		
	}
	
	/**
	 * Adds a bold label with a 5 dip top margin, then the help image directly after it in
	 * contentLayout.
	 */
	private void addUsageTips() {
		int margin = DisplayUtil.getDip(getContext(), 5);
		TextView nameView = new  TextView(getContext());
		LinearLayout.LayoutParams nameParams = new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.setMargins(0, margin, 0, 0);
		nameView.setLayoutParams(nameParams);
		nameView.setText("使用说明：");
		nameView.setTextSize(14);
		nameView.setTextColor(0xff333333);
		nameView.getPaint().setFakeBoldText(true); 
		contentLayout.addView(nameView);
		//设置参数
		DisplayMetrics dm = getContext().getApplicationContext().getResources().getDisplayMetrics();
		// The image height is set to 90% of the screen height in pixels. For example, 1920 px
		// gives (int)1728.0 = 1728. FIT_START with adjustViewBounds draws the image from the top
		// while keeping its aspect ratio.
		int maxHeight = (int) (dm.heightPixels * 0.9);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  maxHeight);
		
		ImageView tipsView = new ImageView(getContext());
		tipsView.setImageDrawable(ResourceLoader.getBitmapDrawable("qr_tips.png"));
		tipsView.setScaleType(ImageView.ScaleType.FIT_START);
		tipsView.setLayoutParams(params);
		tipsView.setAdjustViewBounds(true);
		contentLayout.addView(tipsView);
	}
}
