/*
 * A page with two tabs that switch between a play-record list and a payment-record list for one
 * user, shown above a red safety tip. initViews fills the PageFrame content area with the tab row,
 * the play-record view and the tip row. The payment view is created only on the first click of its
 * tab and is inserted just after the play-record view. onClick lets PageFrame handle title and
 * notice buttons first, then hides the current list and deselects the current tab before showing
 * the chosen one.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PaymentRecordView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PlayRecordView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.SelectableOrangeButton;

/**
 * 游戏记录和消费记录页面  综合视图
 */
public class RecordView extends PageFrame implements View.OnClickListener {
    /**
     * Field initializers run after the PageFrame constructor, so this picks up the content area
     * PageFrame has built.
     */
    LinearLayout contentLayout = getContentLayout();
    /**
     * The user whose records both lists show; constructors without a user argument take the SDK's
     * current user, which is null when nobody is logged in.
     */
    private UserInfo userInfo;
    /**
     * The list now shown; onClick hides it, and deselects currentTab, before switching.
     */
    private View currentView;
    private View currentTab;
    private TextView tipsView;

    //选项卡部分
    private SelectableOrangeButton gameRecordTab;
    private SelectableOrangeButton consumeRecordTab;

    //游戏记录部分
    private PlayRecordView gameRecordView;

    //消费记录部分
    private PaymentRecordView consumeRecordView;


    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    public RecordView(Context context, String tittle) {
        super(context, tittle);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    public RecordView(Context context, String tittle, UserInfo userInfo) {
        super(context, tittle);
        this.userInfo = userInfo;
        initViews(context);
    }

    public RecordView(Context context) {
        super(context);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    public RecordView(Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
        initViews(context);
    }

    private void initViews(Context context) {
        // 5 dp, used around the tab row and between the tabs.
        int margin = DisplayUtil.getDip(context, 5);

        LinearLayout optionsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 35));
        optionsLayoutParams.setMargins(margin, margin, margin, margin);
        optionsLayout.setLayoutParams(optionsLayoutParams);
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionsLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(optionsLayout);

        // Shared by both tabs; weight 1 on each gives both an equal share of the spare row width.
        LinearLayout.LayoutParams optionsButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        optionsButtonParams.setMargins(margin, 0, margin, 0);

        //游戏记录tab
        gameRecordTab = new SelectableOrangeButton(context);
        gameRecordTab.setLayoutParams(optionsButtonParams);
        gameRecordTab.setText("游戏记录");
        gameRecordTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        gameRecordTab.setTextColor(Color.WHITE);
        gameRecordTab.setOnClickListener(this);
        // Play records are the initial tab. The selected tab's text is white and the other's is
        // black.
        gameRecordTab.setSelected(true);
        optionsLayout.addView(gameRecordTab);
        currentTab = gameRecordTab;

        //消费记录tab
        consumeRecordTab = new SelectableOrangeButton(context);
        consumeRecordTab.setLayoutParams(optionsButtonParams);
        consumeRecordTab.setText("消费记录");
        consumeRecordTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        consumeRecordTab.setTextColor(Color.BLACK);
        consumeRecordTab.setOnClickListener(this);
        optionsLayout.addView(consumeRecordTab);


        // Created at once and added before the tip row, so it sits between the tabs and the tip.
        gameRecordView = new PlayRecordView(context, userInfo);
        currentView = gameRecordView;
        contentLayout.addView(gameRecordView);

        //提示语句
        LinearLayout textviewLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textviewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textviewLayout.setLayoutParams(textviewLayoutParams);
        textviewLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(textviewLayout);

        tipsView = new TextView(context);
        LinearLayout.LayoutParams tipsTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsView.setLayoutParams(tipsTextViewParams);
        tipsView.setText("温馨提示:请勿轻易透露消费信息,绑定手机增加账号安全");
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipsView.setTextColor(Color.RED);
        textviewLayout.addView(tipsView);
    }

    @Override
    public void onClick(View v) {
        // 标题栏与公告条的按钮交给 PageFrame
        super.onClick(v);
        // Clicks on title or notice buttons belong to PageFrame alone; returning here keeps them
        // from hiding the current list.
        if (v.getParent() == titleLayout || v.getParent() == noticeLayout) {
            return;
        }
        if (currentView != null)
            currentView.setVisibility(View.GONE);
        if (currentTab != null)
            currentTab.setSelected(false);

        if (v == gameRecordTab) {
            currentTab = gameRecordTab;
            gameRecordTab.setTextColor(Color.WHITE);
            consumeRecordTab.setTextColor(Color.BLACK);

            currentTab.setSelected(true);
            if (gameRecordView == null) {
                gameRecordView = new PlayRecordView(getContext(), userInfo);
                contentLayout.addView(gameRecordView);
            }

            gameRecordView.setVisibility(View.VISIBLE);
            currentView = gameRecordView;

        } else if (v == consumeRecordTab) {
            currentTab = consumeRecordTab;
            currentTab.setSelected(true);
            gameRecordTab.setTextColor(Color.BLACK);
            consumeRecordTab.setTextColor(Color.WHITE);

            // Built on first use and inserted one index after the play-record view, so it lands
            // above the tip row instead of after it.
            if (consumeRecordView == null) {
                consumeRecordView = new PaymentRecordView(getContext(), userInfo);
                contentLayout.addView(consumeRecordView, contentLayout.indexOfChild(gameRecordView) + 1);
            }
            consumeRecordView.setVisibility(View.VISIBLE);
            currentView = consumeRecordView;
        }
    }

}
