/*
 * Stores small files on external storage and opens dial, chat and browser intents. Channel and ap
 * data live under shoumeng/<package>/ and are written only if the file is absent, so the readers
 * delete a file they cannot decrypt to let a later save succeed. The account list lives in
 * shoumenggame/userInfo as one "name,password" line per user, each value encrypted with the
 * machineId as key. Matching users compares ciphertexts, so it depends on the same name and key
 * always encrypting to the same text.
 */
package com.veldezo.shoumeng.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.crypto.Crypto;
import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageUtil {
	/**
	 * Returns <external storage>/shoumeng/<package name>/<fileName>, or null when storage is not
	 * mounted or the lookup throws.
	 */
	public static String getSdCardFilePath(Context context, String fileName) {
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			String packageName = context.getPackageName();
			if (sdCardExist) {
				File sdDir = null;
				sdDir = Environment.getExternalStorageDirectory();
				return sdDir.getAbsolutePath()
						+ "/shoumeng/" + packageName + "/" + fileName;
			}
		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
		}
		return null;
	}

	public static void deleteSdCardFile(Context context, String fileName) {
		try {
			String sdCardPath = getSdCardFilePath(context, fileName);
			if (sdCardPath != null) {
				File file = new File(getSdCardFilePath(context, fileName));
				String path = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					SdkLog.log("delete file successful : " + path);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void dialPhone(Context context, String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		// A context that is not an Activity needs NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openQqChat(Context context, String qq) {
		String url = "mqqwpa://im/chat?chat_type=wpa" + "&uin=" + qq
				+ "&version=1";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		}
	}

	public static boolean saveChannel(Context context, String channelContent) {
		boolean result = false;
		try {
			String path = getSdCardFilePath(context, "sm_channel");
			if (path != null) {
				// Content is encrypted with the fixed storage key; readChannel reverses this with
				// decryptWithKey.
				result = writeStringToFile(path,
						TextUtil.encryptWithKey(channelContent));
			} else {
				SdkLog.log("the path is null");
			}
		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
		}
		return result;
	}

	public static String readChannel(Context context) {
		String content = "";
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			// The path is looked up again here and the file's existence is checked only after it
			// is opened; if the file is missing or unreadable, content becomes "".
			File file = new File(getSdCardFilePath(context, "sm_channel"));
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);
			if (file.exists()) {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined without separators, which matches the single-line encrypted
					// text the save writes.
					content += line;
				}
			}
		} catch (Exception e) {
			content = "";
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
			}
		}
		try {
			content = TextUtil.decryptWithKey(content);
		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
			// An undecryptable file is deleted, because writeStringToFile never replaces an
			// existing file.
			deleteSdCardFile(context, "sm_channel");
			content = "";
		}
		return content;
	}

	// Writes only when the file does not exist yet; an existing file is left untouched.
	public static boolean writeStringToFile(String path, String content) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			File filepath = file.getParentFile();

			// Missing parent folders are created first so that createNewFile can succeed.
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			if (file.exists()) {
				SdkLog.log("channle file is already exists : "
						+ file.getAbsolutePath());
				return false;
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			fos.flush();
			result = true;
		} catch (Exception e) {
			SdkLog.log("fail to write channel infomation to sdcard ");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	public static boolean saveApInfo(Context context, String apContent) {
		boolean result = false;
		try {
			String path = getSdCardFilePath(context, "sm_ap");
			if (path != null) {
				// The content is written unchanged, while readApInfo expects two encrypted values
				// joined by ';' and decrypts each half.
				result = writeStringToFile(path, apContent);
			} else {
				SdkLog.log("the  sm_ap path is null");
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static String[] readApInfo(Context context) {
		String[] apinfos = new String[2];
		String content = "";
		try {
			File file = new File(getSdCardFilePath(context, "sm_ap"));
			if (!file.exists()) {
				apinfos[0] = "";
				apinfos[1] = "";
				return apinfos;
			}
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			if (file.exists()) {
				String strLine;
				while ((strLine = br.readLine()) != null) {
					content += strLine;

				}

				// Anything other than exactly two parts gives two empty strings; a decryption
				// failure lands in the catch, which deletes the file.
				apinfos = content.split(";");
				if (apinfos != null && apinfos.length == 2) {
					apinfos[0] = TextUtil.decryptWithKey(apinfos[0]);
					apinfos[1] = TextUtil.decryptWithKey(apinfos[1]);
				} else {
					apinfos = new String[] { "", "" };
				}

			}
			if (fr != null) {
				fr.close();
			}
			if (br != null) {
				br.close();
			}

		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
			deleteSdCardFile(context, "sm_ap");
			apinfos = new String[] { "", "" };
		}
		return apinfos;
	}

	public static void openUrl(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	private static boolean saveUserList(List<Map<String, Object>> userList) {
		boolean result;
		// An empty or null list returns true without touching the file.
		if (userList == null || userList.size() <= 0) {
			result = true;
		} else {
			String content = "";
			for (Map<String, Object> map : userList) {
				// Name and password are already encrypted here, so each line is written as
				// "encryptedName,encryptedPassword".
				content += map.get("name").toString() + ","
						+ map.get("password").toString() + "\n";
			}
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// writeStringToFile leaves an existing file alone, so the old list goes first
			new File(pathString + "/shoumenggame/userInfo").delete();
			result = writeStringToFile(pathString + "/shoumenggame/userInfo",
					content);
		}
		return result;
	}

	public static void saveUser(String name, String password, String machineId) {

		try {
			Crypto aesCipher = new AesCipher();
			name = aesCipher.encrypt(machineId, name);
			password = aesCipher.encrypt(machineId, password);
			updateUser(name, password, machineId);
		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
		}
	}

	private static void updateUser(String name, String password, String machineId) {
		try {
			if (isSdCardMounted()) {
				List<Map<String, Object>> users = loadUserMaps(machineId);
				for (Map<String, Object> map : users) {
					// Compares encrypted names; the existing entry is removed and the new one is
					// added, so an updated user moves to the end of the list.
					if (map.get("name").equals(name)) {
						users.remove(map);
						// The break right after the removal keeps the loop from stepping on after
						// the list has changed.
						break;
					}
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", name);
				map.put("password", password);
				users.add(map);
				saveUserList(users);
			}
		} catch (Exception e) {
		}

	}

	public static void appendUser(String name, String password, String machineId) {
		try {
			if (isSdCardMounted()) {
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File file = new File(pathString + "/shoumenggame/userInfo");
				File filepath = file.getParentFile();
				if (!filepath.exists()) {
					filepath.mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				if (isNewUser(name, machineId)) {
					FileOutputStream out = new FileOutputStream(file, true);
					// Name and password are appended as given, in UTF-8, so callers pass values
					// already encrypted with the machineId key, which isNewUser also assumes.
					out.write((name + "," + password + "\n")
							.getBytes("UTF-8"));
					out.close();
				}
			}
		} catch (IOException e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
		}
	}

	public static List<Map<String, String>> loadUsers(String machineId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (isSdCardMounted()) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(pathString + "/shoumenggame/userInfo");
			SdkLog.log(pathString + "/shoumenggame/userInfo");
			if (file.exists()) {
				try {

					Crypto aesCipher = new AesCipher();
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					String strLine;
					while ((strLine = br.readLine()) != null) {
						// A line without a comma or a value that fails to decrypt throws; the
						// catch ends the read and keeps the users already added.
						String[] userInfo = strLine.split(",");
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", aesCipher.decrypt(machineId,
								userInfo[0]));
						map.put("password", aesCipher.decrypt(machineId,
								userInfo[1]));
						list.add(map);
					}

					if (fr != null) {
						fr.close();
					}
					if (br != null) {
						br.close();
					}

				} catch (Exception e) {
					if (SdkLog.ENABLE)
						e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Same file as loadUsers but keeps the stored encrypted values, as updateUser needs.
	 */
	private static List<Map<String, Object>> loadUserMaps(String machineId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (isSdCardMounted()) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(pathString + "/shoumenggame/userInfo");
			if (file.exists()) {
				try {
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					String strLine;
					while ((strLine = br.readLine()) != null) {
						String[] userInfo = strLine.split(",");
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", userInfo[0]);
						map.put("password", userInfo[1]);
						list.add(map);
					}
					if (fr != null) {
						fr.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (Exception e) {
					if (SdkLog.ENABLE)
						e.printStackTrace();
				}
			}
		}
		return list;
	}

	public static void clearUsers() {
		try {
			if (isSdCardMounted()) {
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File file = new File(pathString + "/shoumenggame/userInfo");

				if (file.exists()) {

					file.delete();
				}
			}
		} catch (Exception e) {
			if (SdkLog.ENABLE)
				e.printStackTrace();
		}
	}

	// The stored names are encrypted, so each saved name is encrypted again before comparing.
	private static boolean isNewUser(String name, String machineId) {
		int index = -1;
		try {
			Crypto aesCipher = new AesCipher();
			List<Map<String, String>> users = loadUsers(machineId);
			String loginAccount;
			// Any exception while loading or encrypting leaves index at -1, so the name is then
			// treated as new.
			for (int i = 0; i < users.size(); i++) {
				loginAccount = aesCipher.encrypt(machineId, users.get(i).get(
						"name"));
				if (loginAccount.equals(name)) {
					index = i;
					break;
				}
			}
		} catch (Exception e) {
		}
		return index < 0;
	}
}
