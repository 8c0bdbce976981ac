/*
 * Keeps a list of saved logins in one text file on external storage, and separately renders lines
 * of text to a PNG file. saveUser and removeUser encrypt with the caller's key, then read the
 * whole list through readUserList, change it, and write it all back through writeUserList. Each
 * line of the file holds one entry as "encryptedName,encryptedPassword". loadUsers reads the same
 * file and decrypts each entry. Entries are matched by their encrypted text, so every call must
 * pass the same key and encrypt must give the same output for the same input.
 */
package com.veldezo.shoumeng.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.crypto.Crypto;
import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.shoumeng.sdk.util.StringUtil;

/**
 * 用户信息存储工具类
 * 读写用户信息
 * 将文本导出为图片
 */
public class UserInfoStore {


    private static final String filename = "userInfo";

    /**
     * Empty until set; the static block fills it only if storage is mounted when the class loads,
     * otherwise getStoragePath fills it on first use.
     */
    private static String storagePath = "";

    static {
        if (isSdCardMounted()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            storagePath = path + "/shoumenggame/" + filename;
        }
    }

    private static String getStoragePath() {
        // Builds the path lazily when the class loaded while storage was unmounted; once set it is
        // not recomputed.
        if(StringUtil.isEmpty(storagePath)){
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            storagePath = path + "/shoumenggame/" + filename;
        }
        return storagePath;
    }

    /**
     * 存储用户信息
     *
     * @param userName
     * @param password
     */
    public static void saveUser(String userName, String password,String key) {
        try {
            if (isSdCardMounted()) {
                Crypto cipher = new AesCipher();

                // Only the encrypted forms are passed on, so the plain name and password are not
                // written to the file.
                saveUserEntry(cipher.encrypt(key, userName), cipher.encrypt(key, password),key);
            } else {
                SdkLog.log("SD卡不存在，无法存储");
            }
        } catch (Exception e) {
            if (SdkLog.ENABLE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除指定用户
     * @param userName
     */
    public static void removeUser(String userName,String key){

        try {
            Crypto cipher = new AesCipher();
            //用户列表
            List<Map<String, String>> users = readUserList();

            String userNameEncrypt = cipher.encrypt(key, userName);

            //遍历循环
            for (Map<String, String> item : users) {
                // Compares against the encrypted name, because the stored list holds only
                // ciphertext.
                if (item.get("name").equals(userNameEncrypt)) {

                    // Breaking straight after the remove stops the for-each loop from going on
                    // over a changed list, which would throw ConcurrentModificationException; only
                    // the first match is removed.
                    users.remove(item);
                    break;
                }
            }

            //写入存储
            writeUserList(users);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 存储用户条目
     *
     * @param name     用户名，加密
     * @param password 密码，加密
     */
    private static void saveUserEntry(String name, String password,String key) {
        try {

            //用户列表
            List<Map<String, String>> users = readUserList();

            //遍历循环
            int i = 0;
            while (i < users.size()) {
                Map<String, String> item = users.get(i);

                // A matching entry is moved to the end so the most recently saved login is last:
                // with [a, b, c], saving a again gives [b, c, a].
                if (item.get("name").equals(name)) {

                    //如果已存在，用户名与密码都一致,且处在末尾
                    if (item.get("password").equals(password) && (i == users.size() - 1)) {

                        // Same name, same password and already last means the rewrite would change
                        // nothing, so the file is left as it is.
                        return;
                    }

                    // After this break, the new entry is appended at the end wherever the old one
                    // stood.
                    users.remove(item);
                    break;
                }

                i++;
            }

            Map<String, String> item = new HashMap<String, String>();
            item.put("name", name);
            item.put("password", password);

            users.add(item);

            //写入存储
            writeUserList(users);
        } catch (Exception e) {

        }
    }

    /**
     * sdcard是否挂载
     *
     * @return
     */
    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 读取用户列表
     *
     * @return
     */
    private static List<Map<String, String>> readUserList() {

        // Stays empty when storage is unmounted or the file is absent, so callers treat a missing
        // file as having no users.
        List<Map<String, String>> users = new ArrayList<Map<String, String>>();

        File file;
        FileReader freader = null;
        BufferedReader breader = null;
        if (isSdCardMounted()) {
            file = new File(getStoragePath());
            if (file.exists()) {

                try {
                    freader = new FileReader(file);
                    breader = new BufferedReader(freader);

                    String strLine;
                    String[] strInfo;
                    Map<String, String> item;
                    while ((strLine = breader.readLine()) != null) {
                        //分割数据
                        strInfo = strLine.split(",");

                        item = new HashMap<String, String>();
                        item.put("name", strInfo[0]);
                        // A line without a comma makes strInfo[1] throw; the catch stops reading,
                        // and the entries parsed before it are still returned.
                        item.put("password", strInfo[1]);

                        users.add(item);
                    }
                } catch (Exception e) {
                    if (SdkLog.ENABLE) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        if (freader != null) {
                            freader.close();
                        }
                        if (breader != null) {
                            breader.close();
                        }
                    } catch (IOException e) {

                    }
                }
            }
        }

        return users;
    }

    /**
     * 写入用户列表
     *
     * @return
     */
    private static boolean writeUserList(List<Map<String, String>> users) {

        boolean result = false;

        String data = "";
        // 列表为空时也写入，以便删除最后一个用户后清空存储
        if (users != null) {
            for (Map<String,String> item : users){
                // Each entry becomes one line; the trailing newline is removed later by the trim
                // in writeTextFile.
                data += item.get("name").toString() + "," + item.get("password").toString() +"\n";
            }
            SdkLog.log("存储用户列表");
            result = writeTextFile(getStoragePath(), data);
        } else {
            // A null list writes nothing and still reports success.
            result = true;
        }

        return result;
    }

    /**
     * 用户列表
     *
     * @return
     */
    public static List<Map<String, String>> loadUsers(String key) {

        List<Map<String, String>> users = new ArrayList<Map<String, String>>();
        try {

            //从SD卡读取用户列表
            List<Map<String, String>> usersCrypto = readUserList();

            //加密算法
            Crypto cipher = new AesCipher();

            //依次进行解密并写入用户列表
            for (Map<String, String> userCrypto : usersCrypto) {
                Map<String, String> user = new HashMap<String, String>();
                // If decrypting any entry throws, the loop ends and the users decrypted before it
                // are still returned.
                user.put("name", cipher.decrypt(key, userCrypto.get("name")));
                user.put("password", cipher.decrypt(key, userCrypto.get("password")));
                users.add(user);
            }
        } catch (Exception e) {
            if (SdkLog.ENABLE) {
                e.printStackTrace();
            }
        }

        return users;
    }

    /**
     * 写入sdcard中的txt文本文件
     *
     * @param fileName 写入文件名，带后缀名
     * @param context  写入文本数据,未加密
     */
    public static boolean writeTextFile(String fileName, String context) {
        FileOutputStream fos = null;
        PrintWriter pw = null;
        boolean result = false;

        try {
            File file = new File(fileName);

            //如果目录不存在则创建目录
            File filepath = file.getParentFile();
            if (filepath.exists()) {
                SdkLog.log("directory is already exists : " + filepath.getAbsolutePath());
            } else {
                // Creates any missing parent folders so that the file creation below has a
                // directory to go into.
                filepath.mkdirs();
            }

            //如果文件不存在则创建文件
            if (!file.exists()) {
                file.createNewFile();
            }

            // Without append mode this stream replaces the whole file, which is why callers pass
            // the full list every time.
            fos = new FileOutputStream(file);
            pw = new PrintWriter(fos);

            // trim drops leading and trailing whitespace, including the last newline.
            pw.write(context.trim().toCharArray());
            pw.flush();

            // Becomes true only once every step above has finished without an exception.
            result = true;
        } catch (Exception e) {
            if (SdkLog.ENABLE) {
                e.printStackTrace();
            }
            SdkLog.log("fail writing to sdcard ");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (Exception ex) {

            }
        }

        return result;
    }

    public static void exportTextAsImage(List<String> strList) {

        // Seconds since the epoch form the file name, so two exports in the same second write to
        // one file; this directory differs from the user list's.
        long millis = System.currentTimeMillis();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathStr = path + "/shoumeng/" + String.valueOf(millis / 1000) + ".png";
        SdkLog.log("path：" + pathStr);

        try {
            //文本图片高度
            int height = (strList.size() + 1) * 20;

            //创建画布
            Bitmap bmp = Bitmap.createBitmap(270, height, Bitmap.Config.ARGB_8888);
            // The height gives one 20-pixel row per string plus one: 3 strings make 80 pixels,
            // with baselines at 20, 40 and 60, drawn from x = 20 on a 270-pixel-wide canvas.
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);

            //创建画笔
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);

            //画文本
            for (int i = 0; i < strList.size(); i++) {
                canvas.drawText(strList.get(i), 20, (i + 1) * 20, paint);
            }

            // The result of mkdirs is not checked, so a failure shows up as an exception from the
            // stream below and is caught.
            new File(pathStr).getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(pathStr);

            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
