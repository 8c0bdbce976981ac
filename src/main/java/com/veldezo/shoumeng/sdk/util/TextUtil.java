/*
 * Small text helpers: empty and int checks, a char XOR, encryption with a fixed storage key, and
 * query string building.
 */
package com.veldezo.shoumeng.sdk.util;

import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.crypto.Crypto;

import java.util.Iterator;
import java.util.Map;

public class TextUtil {

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}

	public static int toInt(String value) {
		int intValue = 0;
		try {
			// A null, empty or non-numeric value such as "12a" gives 0.
			intValue = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return intValue;
	}

	public static String xorTransform(String inStr) {
		char[] inStrChar = inStr.toCharArray();
		char xor = 0x74;
		for (int i = 0; i < inStrChar.length; i++) {
			// XOR with a fixed mask is its own inverse, so calling this twice returns the original
			// string.
			inStrChar[i] ^= xor;
		}
		String str = new String(inStrChar);
		return str;
	}

	public static String encryptWithKey(String str) throws Exception {
		Crypto crypto = new AesCipher();
		// The same fixed key is used by the channel and ap files in StorageUtil.
		return crypto.encrypt("PLACEHOLDER_STORAGE_KEY", str);
	}

	public static String decryptWithKey(String str) throws Exception {
		Crypto crypto = new AesCipher();
		return crypto.decrypt("PLACEHOLDER_STORAGE_KEY", str);
	}

	public static String buildQueryString(Map<String, String> data) {
		StringBuffer stringBuffer = new StringBuffer();
		Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
		Map.Entry<String, String> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
		}
		// Each pair is followed by '&' and the last one is then cut off; {a=1, b=2} gives a=1&b=2.
		return stringBuffer.substring(0, stringBuffer.length() - 1);
	}

}
