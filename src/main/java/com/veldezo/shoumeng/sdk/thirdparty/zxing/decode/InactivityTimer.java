/*
 * Finishes the given activity after five minutes with no call to onActivity. The constructor
 * starts the countdown, and each onActivity call removes the pending finish task from a
 * main-looper handler and posts it again. shutdown removes the task so the activity is not
 * finished later.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 无操作计时：一段时间内没有扫描结果就关闭扫描界面。
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有了操作，重新开始计时。
     */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }

}
