/*
 * Base for the SDK's dialogs: both constructors make an outside tap close the dialog, and
 * subclasses report button taps to the single listener kept here, passing the dialog and a button
 * index.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
	protected OnDialogClickListener listener;

	public BaseDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置对话框按钮点击回调
	 */
	public void setOnDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		listener = onDialogClickListener;
	}

	/**
	 * 对话框按钮点击回调, index 为被点击按钮的索引, 只有一个按钮时 index=0
	 */
	public interface OnDialogClickListener {
		public void onDialogButtonClick(Dialog dlg, int index);
	}

}
