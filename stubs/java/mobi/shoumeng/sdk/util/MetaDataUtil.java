// Stand-in for mobi.shoumeng.sdk.util.MetaDataUtil of the outside ShouMeng base library.
package mobi.shoumeng.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest.xml中application的meta-data。
 */
public class MetaDataUtil {

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 没有该项时返回def；数字写成的值也按字符串返回。 */
	public static String getString(Context context, String key, String def) {
		Bundle metaData = getMetaData(context);
		Object value = metaData != null ? metaData.get(key) : null;
		return value != null ? value.toString() : def;
	}

	/** 没有该项时返回def。 */
	public static int getInt(Context context, String key, int def) {
		Bundle metaData = getMetaData(context);
		Object value = metaData != null ? metaData.get(key) : null;
		return value instanceof Integer ? (Integer) value : def;
	}
}
