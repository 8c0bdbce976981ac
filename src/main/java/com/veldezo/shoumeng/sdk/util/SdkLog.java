package com.veldezo.shoumeng.sdk.util;

import android.util.Log;

public class SdkLog {

    public static final String TAG = "GameSDK";

    public  static boolean ENABLE = true;

    /**
     * 调试信息
     * @param msg
     */
    public static void d(String msg){
        if (ENABLE) {
            Log.d(TAG,msg);
        }
    }

    /**
     * 错误日志
     *
     * @param msg
     */
    public static void e(String msg) {
        if (ENABLE) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 捕获的异常日志
     *
     * @param e
     */
    public static void e(Exception e) {
        if (ENABLE) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {

            }
        }
    }
}
