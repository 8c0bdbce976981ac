/*
 * Hosts the payment screen: a title bar with a customer-service button, a pay-way list and one
 * payment view per recognized pay-way key. initView builds a BasePayView subclass for each
 * PayWayInfo, stores it in payWayViews by key and shows only the first one. The list view reports
 * selections through onPayWayChanged, which swaps the visible view. Pay requests from the child
 * views pass through onPayRequest to the listener given to setPayClickListener. The back button
 * reports cancellation to GameSDK.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.ContactServiceDialog;
import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.game.payment.PayProcessorFactory;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWayPanel extends PageFrame implements PageFrame.OnBackButtonClickListener, OnPayRequestListener, PayWayListView.OnPayWayChangeListener {
	
	private Context context;
	/**
	 * Maps each pay-way key to its view. Only initView fills it, so it holds only keys that
	 * matched a branch there.
	 */
	private Map<String, BasePayView> payWayViews;
	
	private List<PayWayInfo> payWays;
	private PayInfo payInfo;
	private CardPayView cardPayWayView;
	private ContactServiceDialog serviceDialog;
	private Button helpButton;
	/**
	 * Receives every forwarded pay request; while it is null, onPayRequest drops requests.
	 */
	private OnPayRequestListener payClickListener;
	private List<String> payWayKeys = new ArrayList<String>();
	
	/**
	 * Returns null unless the pay-way list given to the constructor contained CARD_PAY.
	 */
	public CardPayView getCardPayWayView() {
		return cardPayWayView;
	}

	public void setPayClickListener(OnPayRequestListener onPayClickListener) {
		this.payClickListener = onPayClickListener;
	}

	/**
	 * Builds the whole view tree at once, so payways and payInfo must be non-null here.
	 * payWayViews is created before initView because initView fills it.
	 */
	public PayWayPanel(Context context, List<PayWayInfo> payways, PayInfo payInfo) {
		super(context);
		this.context = context;
		this.payWays = payways;
		this.payInfo = payInfo;
		
		payWayViews = new HashMap<String, BasePayView>();
		initView();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// 隐藏提醒工具条
		active = false;
		noticeLayout.setVisibility(View.GONE);
		serviceDialog = new ContactServiceDialog(this.getContext());
		
		// Horizontal, so the pay-way list and the current payment view sit side by side in the
		// order they are added.
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		this.setOnBackButtonClickListener(this);
		
		this.setTitleText("示例游戏支付");
		
		helpButton = new Button(context);
		helpButton.setText("客服帮助");
		helpButton.setTextColor(Color.WHITE);
		helpButton.setTextSize(14);
		helpButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("pay_help_bg.9.png"));
		RelativeLayout.LayoutParams serviceButtonLayoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 5 dip converted to pixels. The button gets this as inner padding and twice it (10 dip)
		// as its left margin.
		int padding = DisplayUtil.getDip(getContext(), 5);
		serviceButtonLayoutParams.setMargins(padding*2, 0, 0, 0);
		helpButton.setLayoutParams(serviceButtonLayoutParams);
		// Clicks come back to onClick in this class, which opens the service dialog for this
		// button.
		helpButton.setOnClickListener(this);
		helpButton.setPadding(padding, padding, padding, padding);
		
		titleLayout.addView(helpButton);
		
		// The list is added to the content before any payment view, so it comes first in the
		// horizontal row.
		PayWayListView payWayGroupView = new PayWayListView(context, payWays);
		payWayGroupView.setOnPayWayChangeListener(this);
		contentLayout.addView(payWayGroupView);
		
		// Flips only when a view is actually created, so an unrecognized first key does not use up
		// the visible slot. The first recognized key starts visible and all later ones start
		// hidden.
		boolean isFirst = true;
		for (PayWayInfo paywayInfo : payWays) {
			String payway = paywayInfo.getPayway();
			BasePayView payWayView = null;
			// 根据不同支付方式，对应支付专属视图
			if (payway.equals(PayProcessorFactory.TENPAY)) {
				payWayView = new TenPayWayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.ALIPAY)) {
				payWayView = new AlipayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.QRPAY)) {
				payWayView = new QrPayWayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.PP_MOBILE)) {
				payWayView = new BankTipPayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.UPMP)) {
				payWayView = new UnionPayWayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.MANUALPAY)) {
				payWayView = new BankWebPayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.CARD_PAY)) {
				// Also kept in its own field so getCardPayWayView can return it with its
				// CardPayView type.
				cardPayWayView = new CardPayView(context, payway, payInfo);
				payWayView = cardPayWayView;
			} else if (payway.equals(PayProcessorFactory.WANYOUBI)) {
				payWayView = new PayWebView(context, payway, payInfo,
						"https://pay.sample.example/phone/pay_confirm.html");
			} else if (payway.equals(PayProcessorFactory.DAIJINQUAN)) {
				payWayView = new PayWebView(context, payway, payInfo,
						"https://pay.sample.example/phone/dai.html");
			} else if (payway.equals(PayProcessorFactory.MORE_PAY_FIRST)) {
				payWayView = new PayWebView(context, payway, payInfo,
						"https://pay.sample.example/phone/more_pay_first.html");
			} else if (payway.equals(PayProcessorFactory.MORE_PAY_SECOND)) {
				payWayView = new PayWebView(context, payway, payInfo,
						"https://pay.sample.example/phone/more_pay_second.html");
			} else if (payway.equals(PayProcessorFactory.WEPAY)) {
				// The WEPAY key is served by JdPayWayView.
				payWayView = new JdPayWayView(context, payway, payInfo);
			} else if (payway.equals(PayProcessorFactory.WXPAY)) {
				payWayView = new WeChatPayWayView(context, payway, payInfo);
			}
			
			// A key with no matching branch produces no view and is left out of both the layout
			// and payWayViews.
			if (payWayView != null) {
				payWayView.setVisibility(View.GONE);
				// Each child reports its pay button through onPayRequest in this class.
				payWayView.setOnPayClickListener(this);
				
				contentLayout.addView(payWayView);
				payWayViews.put(payway, payWayView);
				if (isFirst) {
					payWayView.setVisibility(View.VISIBLE);
					isFirst = false;
				}
			}
		}
	}
	
	@Override
	public void onPayWayChanged(String payway) {
		// When the amount is fixed and no card face value equals the total fee, a toast is shown
		// and the method returns, so the currently visible view stays unchanged.
		if (payway.equals(PayProcessorFactory.CARD_PAY)) {
			if (!payInfo.isRevisable() && !CardPayView.isSupportedAmount(payInfo.getTotalFee())) {
				Toast.makeText(getContext(), "没有和订单金额相同面值的电话卡，请选择其他的支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		showPayWayView(payway);
	}
	
	/**
	 * 显示指定支付方式的支付视图
	 */
	private void showPayWayView(String payway) {
		// Hides every view first so that at most one is visible. A key without a view leaves the
		// payment area empty.
		for (Map.Entry<String, BasePayView> entry : payWayViews.entrySet()) {
			entry.getValue().setVisibility(View.GONE);
		}
		
		if (payWayViews.containsKey(payway)) {
			payWayViews.get(payway).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public void onClick(View view) {
        // Base handling runs first; then a click on the help button opens the contact-service
        // dialog.
        super.onClick(view);
        if (view == helpButton) {
            serviceDialog.show();
        }
    }
	
	/**
	 * 响应不同支付方式子模块传回的支付请求
	 */
	@Override
	public void onPayRequest(String payway, int amount, String awardCode) {
		// The card view offers its own sub-choices, so the key forwarded is the one selected there
		// rather than CARD_PAY. The amount and awardCode pass through unchanged.
		if(payway.equals(PayProcessorFactory.CARD_PAY)) {
			CardPayView cardPayWayView = (CardPayView)payWayViews.get(payway);
			payway = cardPayWayView.getSelectedPayway();
		}
		
		if (payClickListener != null) {
			payClickListener.onPayRequest(payway, amount, awardCode);
		}
	}
	
	
	@Override
	public void onBackButtonClick() {
		// A back press is reported to GameSDK as a cancelled payment; nothing here removes the
		// panel.
		GameSDK.getInstance().notifyPayCancelled();
	}

}
