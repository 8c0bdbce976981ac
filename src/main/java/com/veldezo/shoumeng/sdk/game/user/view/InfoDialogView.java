/*
 * Builds a fixed-size vertical panel with a bold centred title, a scrollable block of body text
 * and a full-width close button under it. The title and body come from the title and info fields.
 * initViews reads those fields once during construction, so the views show whatever the fields
 * hold at that moment and later changes to them are not reflected.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * The panel built in initViews is added as a child of this layout, so this view's own size follows
 * the panel's fixed size.
 */
public class InfoDialogView extends LinearLayout {

    private String title = "";

    private String info = "";

    public InfoDialogView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        // Width and height are fixed rather than wrapping content, so long info text scrolls
        // inside the 320 by 240 area instead of growing the panel.
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(getContext(), 320f),
                DisplayUtil.getDip(getContext(), 240f));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainLayoutParams);
        addView(mainLayout);

        TextView titleTextView = new TextView(getContext());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setText(title);

        LinearLayout.LayoutParams titleTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleTextViewLayoutParams);
        titleTextView.setGravity(Gravity.CENTER);
        mainLayout.addView(titleTextView);

        ScrollView scrollView = new ScrollView(getContext());
        // Zero height with weight 1 makes the scroll view take all the height that the title and
        // button leave over, which keeps the button at the bottom however long the text is.
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        mainLayout.addView(scrollView);

        TextView textView = new TextView(getContext());
        textView.setText(info);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textViewLayoutParams);
        // A ScrollView holds a single child, so the body TextView goes directly inside it and
        // scrolls as one block.
        scrollView.addView(textView);

        Button backButton = new Button(getContext());
        backButton.setText("关闭");
        backButton.setBackgroundColor(Color.GREEN);
        LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        backButton.setLayoutParams(backButtonLayoutParams);
        backButton.setGravity(Gravity.CENTER);
        mainLayout.addView(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
