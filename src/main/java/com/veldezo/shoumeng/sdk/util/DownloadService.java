/*
 * A started service that returns no binder, so clients cannot bind to it.
 */
package com.veldezo.shoumeng.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SDK的下载服务；退出游戏时停止。
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
