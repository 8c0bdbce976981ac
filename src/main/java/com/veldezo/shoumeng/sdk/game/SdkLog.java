/*
 * Static logging helpers that write under one tag and only while the public ENABLE switch is on;
 * the log, debug and exception entry points all pass through to the two e methods or to d.
 */
package com.veldezo.shoumeng.sdk.game;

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

    public static void log(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void logException(Exception e) {
        e(e);
    }

    public static void logExceptionIfDebug(Exception e) {
        e(e);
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
        // Exceptions go to printStackTrace instead of Log, so they appear on the process's
        // standard error without the tag.
        if (ENABLE) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {

            }
        }
    }
}
