/*
 * Converts between density-independent units and pixels using the context's display density.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtil {

    /**
     * 获取dip值
     * @param dip
     * @return
     */
    public static int getDip(Context context,float dip){
        Resources r = context.getResources();

        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                r.getDisplayMetrics()
        );

        // The cast truncates, so at density 1.5 an input of 3 dip gives 4.5 and returns 4.
        return (int) px;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dipToPixels(Context context,int dip) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel, so at density 1.5 an input of 3
        // dip gives 5.0 and returns 5.
        return (int) (dip * scale + 0.5f);
    }


    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static float pixelsToDip(Context context,int pxValue) {

        float scale = context.getResources().getDisplayMetrics().density;

        // No rounding here, so fractional dp values are kept.
        return pxValue/scale;
    }

}
