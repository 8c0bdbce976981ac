/*
 * Shows a PageFrame page about the payment password. Inside contentLayout it places a bordered
 * vertical box and fills it with one HTML-rendered TextView per entry in helpTexts, separating
 * consecutive entries with thin grey lines.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.ShapeFactory;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

//支付密码帮助
public class PayPasswordHelpView extends PageFrame {

    /**
     * The strong and br tags are markup for Html.fromHtml, which renders the heading in bold and
     * breaks the line before the body.
     */
    String helpText = "<strong>1、支付密码的作用</strong><br>支付密码的作用是这样那样再那样，然后那样这样那样的";

    /**
     * Display order follows array order, and each added entry gets its own TextView; both current
     * entries hold the same text.
     */
    String[] helpTexts = new String[]{helpText, helpText,};

    public PayPasswordHelpView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // One base padding is used throughout: it is doubled for the page and box insets and used
        // as is above and below each entry.
        int padding = DisplayUtil.getDip(getContext(), 10f);

        setTitleText("支付密码说明");
        contentLayout.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

        LinearLayout linearLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setBackgroundDrawable(ShapeFactory.createDefaultBorder(getContext()));
        linearLayout.setLayoutParams(lParams);
        linearLayout.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(linearLayout);

        for (int i = 0; i < helpTexts.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(Html.fromHtml(helpTexts[i]));
            textView.setTextColor(0xFF333333);
            textView.setTextSize(16f);
            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setPadding(0, padding, 0, padding);
            linearLayout.addView(textView);

            // A divider goes only between entries, never after the last. With two entries, i = 0
            // adds one and i = 1 stops, giving one line in total.
            if (helpTexts.length != i + 1) {
                View view = new View(getContext());
                RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getDip(getContext(), 1f));
                view.setLayoutParams(viewLayoutParams);
                view.setBackgroundColor(0xFFEDEDED);
                linearLayout.addView(view);
            }
        }
    }
}
