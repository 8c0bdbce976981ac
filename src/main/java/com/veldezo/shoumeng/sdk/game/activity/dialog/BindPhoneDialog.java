/*
 * A dialog with a transparent window that shows a PhoneBindFrame for the current user and
 * dismisses itself once the frame reports that binding finished. The window is configured before
 * the content is set, and the dialog closes only through the back key or that callback.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.veldezo.shoumeng.sdk.game.GameSDK;

/**
 * 绑定手机的 dialog
 */
public class BindPhoneDialog extends Dialog {
    public BindPhoneDialog(Context context) {
        super(context);
        setupWindow(context);
        setupContent(context);
    }

    /**
     * Must run before setupContent: requestWindowFeature throws if called after setContentView has
     * added content.
     */
    private void setupWindow(Context context) {
        setCancelable(true); // 可取消
        setCanceledOnTouchOutside(false);// 点击处外 不可取消
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        // Clearing the window background leaves only the frame's own drawing visible instead of
        // the default dialog panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setupContent(Context context) {
        PhoneBindFrame bindFrame = new PhoneBindFrame(context, GameSDK.getInstance().getUserInfo(), true);
        bindFrame.init();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindFrame.setLayoutParams(lp);
        setContentView(bindFrame);
        // Besides the back key allowed by setCancelable(true), this callback is the only way the
        // dialog closes, since outside touches are ignored.
        bindFrame.setOnBindFinishListener(new PhoneBindFrame.OnBindFinishListener() {

            @SuppressLint("NewApi")
            @Override
            public void onBindFinished() {
                    dismiss();
            }
        });
    }
}
