/*
 * A LinearLayout whose background is a bitmap loaded by file name from the app's assets through
 * ResourceLoader, with a transparent background when no drawable comes back.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;

/**
 * 背景布局
 */
public class BackgroundLayout extends LinearLayout {

    /**
     * 带背景的布局
     * @param bgFileName 更目录 框框背景文直接传文件名即可
     */
    public BackgroundLayout(Context context, String bgFileName) {
        super(context);
        setBackgroundFromAssets(context, bgFileName);
    }
    /**
     * 带背景的布局
     * @param attrs 布局参数
     * @param bgFileName 更目录 框框背景文直接传文件名即可
     */
    public BackgroundLayout(Context context, AttributeSet attrs, String bgFileName) {
        super(context, attrs);
        setBackgroundFromAssets(context,bgFileName);
    }
    /**
     * Both constructors call this right after super, so the background is set before the view is
     * first drawn; a null drawable falls back to Color.TRANSPARENT.
     */
    private void setBackgroundFromAssets(Context context,String bgFileName){
        Drawable bg = ResourceLoader.getBitmapDrawableFromAssets(context, bgFileName);
        if(bg != null){
            setBackgroundDrawable(bg);
        }else{
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
