/*
 * Encrypts and decrypts UTF-8 strings with AES under a 16-byte key given as hex text, carrying the
 * ciphertext as unpadded, unwrapped Base64. Both directions decode the key the same way, reject
 * every key length but 16 bytes, and use the same Base64 flags, so a string from encrypt feeds
 * straight back into decrypt with the same key.
 */
package com.veldezo.shoumeng.sdk.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.shoumeng.sdk.util.BinHexConverter;

/**
 * <p>
 * AesCipher.java
 * <p>
 * 描    述：
 *      AES加密算法实现。
 * <p>
 */
public class AesCipher implements Crypto {
	
	/**
	 * 通过AES加密算法对字符串进行加密，加密算法使用BASE64进行编码。编码格式为UTF-8。
	 *
	 * @param password
	 *            加密所使用的密钥。密钥必须为十六进制字符串。
	 * @param text
	 *            需要加密的内容。
	 * @return 加密后的字符串。
	 */
	@Override
	public String encrypt(String password, String text) throws Exception {
		String cipherText = null;

		// A null key or null text yields null rather than an exception.
		if (password == null || text == null) {
			return null;
		}

		byte[] key = BinHexConverter.hex2Bin(password);

		// Only a 128-bit key is accepted; any other decoded length throws before a cipher is
		// built.
		if (key.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		byte[] base = cipher.doFinal(text.getBytes("UTF-8"));
		// NO_PADDING drops the trailing '=' characters and NO_WRAP keeps the whole output on one
		// line.
		cipherText = Base64.encodeToString(base, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);

		return cipherText;
	}

	/**
	 * 通过AES加密算法对字符串进行解密。解密使用的编码格式为UTF-8。
	 *
	 * @param password
	 *            密钥。
	 * @param text
	 *            需要解密的内容。
	 * @return 解密后的字符串。
	 */
	@Override
	public String decrypt(String password, String text) throws Exception {
		String clearText = null;

		if (password == null || text == null) {
			return null;
		}

		byte[] key = BinHexConverter.hex2Bin(password);

		if (key.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		// Decoded with the same flags encrypt used to produce the text.
		byte[] base = Base64.decode(text, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
		byte[] content = cipher.doFinal(base);

		clearText = new String(content, "UTF-8");

		return clearText;
	}
}
