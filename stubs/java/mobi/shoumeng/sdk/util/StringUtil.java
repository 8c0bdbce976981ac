// Stand-in for mobi.shoumeng.sdk.util.StringUtil of the outside ShouMeng base library.
package mobi.shoumeng.sdk.util;

/**
 * 字符串工具。
 */
public class StringUtil {

	/** null或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
