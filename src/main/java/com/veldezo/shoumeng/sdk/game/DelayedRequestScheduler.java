/*
 * Queues a statistics report for 10 seconds later and an email check for 20 seconds later, each on
 * the caller's thread with the application context, and logs any exception instead of throwing it.
 */
package com.veldezo.shoumeng.sdk.game;

import android.content.Context;
import android.os.Handler;

import com.veldezo.shoumeng.sdk.request.EmailChecker;
import com.veldezo.shoumeng.sdk.stats.StatsReporter;

public class DelayedRequestScheduler {
	public void scheduleStatisticsRequests(final Context context) {
		// Bound to the calling thread's Looper, so call this from a thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkLog.log("发送sdk版本统计网络请求");
				try {
					StatsReporter.reportStats(context.getApplicationContext());
				} catch (Exception e) {
					SdkLog.logException(e);
				}
			}
		}, 10000);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkLog.log("发送邮箱网络请求");
				try {
					EmailChecker.checkEmail(context.getApplicationContext());
				} catch (Exception e) {
					SdkLog.logException(e);
				}
			}
		}, 20000);
	}
}
