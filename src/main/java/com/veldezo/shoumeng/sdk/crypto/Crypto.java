package com.veldezo.shoumeng.sdk.crypto;

/**
 * <p>
 * Crypto.java
 * <p>
 * 描    述：
 *      加密接口。
 * <p>
 */
public interface Crypto {
	
	/**
	 * 对字符串进行加密。
	 *
	 * @param key 加密使用的密钥。
	 * @param value 需要加密的内容。
	 * @return 加密后的内容字符串。
	 * @throws Exception
	 */
	String encrypt(String key, String value) throws Exception;
	
	/**
	 * 对字符串进行解密。
	 *
	 * @param key 解密使用的密钥。
	 * @param value 需要解密的内容。
	 * @return 解密后的内容字符串。
	 * @throws Exception
	 */
	String decrypt(String key, String value) throws Exception;
}
