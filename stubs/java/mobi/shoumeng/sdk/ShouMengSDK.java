// Stand-in for mobi.shoumeng.sdk.ShouMengSDK, the entry of the outside ShouMeng base library.
package mobi.shoumeng.sdk;

import android.content.Context;

import mobi.shoumeng.sdk.app.AppInfo;
import mobi.shoumeng.sdk.util.MetaDataUtil;

/**
 * 基础库入口：读取应用的渠道信息。
 */
public class ShouMengSDK {
	private static ShouMengSDK instance;
	private Context context;

	public static synchronized ShouMengSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ShouMengSDK();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** 从manifest的meta-data读取渠道信息，没有的项为null。 */
	public AppInfo getAppInfo() {
		return new AppInfo(MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_ID", null),
				MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_PARAM1", null),
				MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_PARAM2", null),
				MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_PARAM3", null),
				MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_PARAM4", null),
				MetaDataUtil.getString(context, "SHOUMENG_PACKAGE_ID", null));
	}
}
