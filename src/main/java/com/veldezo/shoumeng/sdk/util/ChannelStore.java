/*
 * Keeps a list of channel records in one AES-encrypted JSON file on external storage, with add,
 * remove and lookup by packet id. Every public call reloads the whole list from the file, and add
 * and remove write the whole list back, so the file is the only state shared between calls. The
 * path is built once in the static block, or later by getFilePath if storage was not mounted when
 * the class loaded.
 */
package com.veldezo.shoumeng.sdk.util;

import android.os.Environment;

import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.crypto.Crypto;
import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.ArrayList;
import java.util.List;

import mobi.shoumeng.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelStore {

	private static final String filename = "/shoumeng/ChannelInfo";
	private static String filePath = "";
	static {
		if (isStorageMounted()) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			filePath = pathString + filename;
		}
	}

	private static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	private static String getFilePath() {
		// Covers storage that was unmounted when the class loaded; the path is built here whether
		// or not storage is mounted now.
		if (StringUtil.isEmpty(filePath)) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			filePath = pathString + filename;
		}
		return filePath;
	}

	public static void addChannel(ReferChannel referChannel) {
		boolean isExist = false;
		List<ReferChannel> referChannelList = loadChannels();
		for (ReferChannel rc : referChannelList) {
			// Duplicates are judged on all three fields, so a record that differs only in appId is
			// added as a new entry.
			if (rc.isSameChannel(referChannel)) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			referChannelList.add(referChannel);
			saveChannels(referChannelList);
		}
	}

	public static void removeChannel(ReferChannel referChannel) {
		List<ReferChannel> referChannelList = loadChannels();
		for (ReferChannel rc : referChannelList) {
			if (rc.isSameChannel(referChannel)) {
				// The list changes inside the loop, so the break right after is what keeps the
				// iterator from being used again; only the first match is removed.
				referChannelList.remove(rc);
				saveChannels(referChannelList);
				break;
			}
		}
	}

	public static String getChannelByPacketId(String packetId) {
		List<ReferChannel> referChannels = loadChannels();
		for (ReferChannel referChannel : referChannels) {
			// The first matching record wins, and an empty string is returned when none matches.
			if (packetId.equals(referChannel.getPacketId())) {
				return referChannel.getChannel();
			}
		}
		return "";
	}

	public static String readChannelContent() {
		// Returns the file exactly as stored, still encrypted.
		return FileIo.readFile(getFilePath());
	}

	/**
	 * Gives an empty list when storage is unmounted, the file is empty or decryption fails; if
	 * parsing stops partway, the records read so far are kept.
	 */
	private static List<ReferChannel> loadChannels() {
		List<ReferChannel> referChannelList = new ArrayList<ReferChannel>();
		if (isStorageMounted()) {
			String content = FileIo.readFile(getFilePath());

			if (!StringUtil.isEmpty(content)) {
				try {
					Crypto aesCipher = new AesCipher();
					content = aesCipher.decrypt("PLACEHOLDER_CHANNEL_KEY",
							content);
					SdkLog.log("获取渠道信息：" + content);
					JSONArray jsonArray = new JSONArray(content);
					for (int i = 0; i < jsonArray.length(); i++) {
						ReferChannel rc = ReferChannel.fromJson(jsonArray
								.getJSONObject(i));
						referChannelList.add(rc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return referChannelList;
	}

	private static void saveChannels(List<ReferChannel> referChannelList) {
		if (referChannelList != null) {
			JSONArray jsonArray = new JSONArray();
			for (ReferChannel rc : referChannelList) {
				jsonArray.put(ReferChannel.toJson(rc));
			}
			String content = jsonArray.toString();
			SdkLog.log("保存渠道信息：" + content);
			try {
				Crypto aesCipher = new AesCipher();
				content = aesCipher.encrypt("PLACEHOLDER_CHANNEL_KEY",
						content);
				SdkLog.log("存储用户列表");
				FileIo.writeFile(content, getFilePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
