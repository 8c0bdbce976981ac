/*
 * Builds an amount-entry payment screen: a web page fills the upper area and a row below holds a
 * numeric input and a create-order button. A button click parses the typed amount and, only when
 * it is positive, passes the pay way and amount to the listener from getOnPayClickListener with an
 * empty award code.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.widget.button.GreenButton;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class AmountPayView extends BasePayView implements View.OnClickListener {

	WebView webView;

	private EditText amountInput;
	private GreenButton submitButton;

	public AmountPayView(Context context, String payway, int totalFee) {
		super(context, payway, totalFee);
		initViews();
	}

	protected void initViews() {
		int margin = DisplayUtil.getDip(getContext(), 5.0F);

		webView = new WebView(getContext());
		// Height 0 with weight 1 lets the page take the vertical space the input row leaves.
		LinearLayout.LayoutParams mWebViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		webView.setLayoutParams(mWebViewLp);
		loadUrl();
		addView(webView);

		LinearLayout editLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams editLayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		editLayoutparams.topMargin = 1;

		editLayout.setPadding(margin, margin, margin, margin);
		editLayout.setBackgroundColor(0xFFFFFFFF);
		editLayout.setOrientation(LinearLayout.HORIZONTAL);

		addView(editLayout, editLayoutparams);

		amountInput = new PayEditText(getContext());
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Both the input and the button ask for MATCH_PARENT width, so the LinearLayout splits the
		// overflow by weight: the input (weight 2) ends up with about three fifths of the row and
		// the button (weight 3) with about two fifths.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);

		amountInput.setLayoutParams(editParams);
		amountInput.setHint("请输入充值金额并创建订单");
		// The field is prefilled only when a positive fee was passed in; zero leaves the hint
		// visible.
		if (totalFee > 0) {
			amountInput.setText(totalFee + "");
		}

		editLayout.addView(amountInput);

		submitButton = new GreenButton(getContext());
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
		buttonParams.setMargins(margin * 2, 0, 0, 0);
		submitButton.setTextSize(16);
		submitButton.setLayoutParams(buttonParams);
		submitButton.setGravity(Gravity.CENTER);

		int padding = DisplayUtil.getDip(getContext(), 8.0F);
		submitButton.setPadding(0, padding, 0, padding);

		submitButton.setText("创建订单");
		submitButton.setTextColor(0xFFFFFFFF);
		submitButton.setOnClickListener(this);
		editLayout.addView(submitButton);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			int amount = parseAmount();
			// Non-positive results are dropped, and a missing listener also drops the request.
			if (amount > 0 && getOnPayClickListener() != null) {
				getOnPayClickListener().onPayRequest(payway, amount, "");
			}
		}
	}

	public void loadUrl() {
		webView.loadUrl("https://www.paycenter.example/service/bank/pay");
	}

	/**
	 * Returns the typed value when it parses to a positive int and -1 when no input view exists;
	 * otherwise it shows a toast and returns 0, for example for empty text, zero, or 3000000000,
	 * which is above Integer.MAX_VALUE and makes valueOf throw.
	 */
	private int parseAmount() {
		if (amountInput == null) {
			return -1;
		} else {
			try {
				int amount = Integer.valueOf(amountInput.getText().toString());
				if (amount > 0) {
					return amount;
				}
			} catch (NumberFormatException e) {

			}

			makeToast("金额输入错误，请输入正确的金额");
			return 0;
		}
	}
}
