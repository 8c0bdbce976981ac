// Stand-in for mobi.shoumeng.sdk.util.RandomGenerator of the outside ShouMeng base library.
package mobi.shoumeng.sdk.util;

import java.util.Random;

/**
 * 随机数生成。
 */
public class RandomGenerator {
	private static final Random random = new Random();

	/** 指定位数的随机数字串。 */
	public static String getRandomNumber(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
