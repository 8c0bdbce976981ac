/*
 * Reads and writes whole text files as UTF-8, and logs any exception through SdkLog instead of
 * throwing it.
 */
package com.veldezo.shoumeng.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.net.HttpRequest;

/**
 * 文本文件读写（UTF-8）。
 */
public class FileIo {

	/**
	 * 读取文件内容，文件不存在或读取失败时返回空字符串。
	 */
	public static String readFile(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				// A missing file gives an empty string without a log entry; other read errors also
				// give an empty string but are logged.
				return "";
			}
			return new String(HttpRequest.readStream(new FileInputStream(file)), "UTF-8");
		} catch (Exception e) {
			SdkLog.logException(e);
			return "";
		}
	}

	/**
	 * 写入（覆盖）文件，目录不存在时创建。
	 */
	public static void writeFile(String content, String path) {
		try {
			File file = new File(path);
			// Creates missing parent directories so FileOutputStream can open the file; an
			// existing file is overwritten.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			SdkLog.logException(e);
		}
	}
}
