package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

//修改支付密码
public class PayPasswordChangeView extends PageFrame {

    public PayPasswordChangeView(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        setTitleText("支付密码修改");
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.getDip(getContext(), 5f);
        contentLayout.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

        // Reads the current user when the view is built; PayPasswordForm dereferences it right
        // away, so a user must already be present.
        UserInfo userInfo = GameSDK.getInstance().getUserInfo();
        PayPasswordForm payPasswordView = new PayPasswordForm(getContext(), userInfo);
        contentLayout.addView(payPasswordView);

    }

}
