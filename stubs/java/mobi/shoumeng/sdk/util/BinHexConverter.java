// Stand-in for mobi.shoumeng.sdk.util.BinHexConverter of the outside ShouMeng base library.
package mobi.shoumeng.sdk.util;

/**
 * 十六进制字符串与字节数组的转换。
 */
public class BinHexConverter {

	/** 十六进制字符串转字节数组，每两个字符一个字节。 */
	public static byte[] hex2Bin(String hex) {
		byte[] bin = new byte[hex.length() / 2];
		for (int i = 0; i < bin.length; i++) {
			bin[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bin;
	}
}
