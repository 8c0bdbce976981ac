// Stand-in for mobi.shoumeng.sdk.util.Hash of the outside ShouMeng base library.
package mobi.shoumeng.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要工具。
 */
public class Hash {

	/** 字符串(UTF-8)的MD5，小写十六进制。 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
