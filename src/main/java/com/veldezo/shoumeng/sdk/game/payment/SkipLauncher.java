/*
 * Opens screens of the companion app with package mobi.shoumeng.wanjingyou and passes along the
 * signed-in user. Each static skip method first calls isWanJingYouInstalled, which shows an
 * install prompt and returns false when the app is missing. It then builds JSON from GameSDK's
 * current user info with the account, session key and user id. It encrypts that text with
 * AesCipher under a fixed key string and sends it in the USER_INFO extra of an intent whose action
 * names the target screen. Four methods show a toast when any step throws. skipToMainGift and
 * skipToMainPropose only print the error and still start the intent, without USER_INFO.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.dialog.InstallPromptDialog;
import com.veldezo.shoumeng.sdk.util.AppUtil;

import org.json.JSONObject;

/**
 * 万精油启动器
 */
public class SkipLauncher {

    private Context context;

    public SkipLauncher(Context context) {
        this.context = context;
    }

    /**
     * 万精油是否已安装
     * @param context 上下文
     * @return 是否已安装
     */
    public static boolean isWanJingYouInstalled(Context context) {
        boolean installed = false;
        if (AppUtil.isAppInstalled(context, "mobi.shoumeng.wanjingyou")) {
            installed = true;
        } else {
            // Showing the dialog is a side effect of this check, so every skip method prompts the
            // user to install whenever the app is absent.
            InstallPromptDialog noticeDialog = new InstallPromptDialog(context);
            noticeDialog.show();
        }
        return installed;
    }

    /**
     * 跳转到金币界面
     * @param context 上下文
     */
    public static void skipToCoin(Context context) {
        if (isWanJingYouInstalled(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Reads the user from the GameSDK singleton for each field. If no user info is
                // available, the resulting NullPointerException is caught below and shown as the
                // toast instead of crashing.
                jsonObject.put("LOGIN_ACCOUNT", GameSDK.getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK.getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK.getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                // All six skip methods encrypt with this same literal key string and the same JSON
                // keys, so change them together.
                String enContent = new AesCipher().encrypt("YOUR_ENCRYPT_KEY", content);

                // The action string selects the screen in the target app, and setPackage restricts
                // resolution to that one package.
                Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForCoin");
                intent.putExtra("USER_INFO", enContent);
                intent.setPackage("mobi.shoumeng.wanjingyou");
                // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context. If the
                // installed app has no matching activity, the ActivityNotFoundException is caught
                // below.
                context.startActivity(intent);
            } catch (Exception e) {
                // The stack trace prints only when SdkLog.ENABLE is on, but the toast always
                // shows.
                if (SdkLog.ENABLE) {
                    e.printStackTrace();
                }
                // The toast asks the user to update the companion app, since a missing or failing
                // screen usually means an older version.
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转到积分商城
     * 
     * @param context
     *            上下文
     */
    public static void skipToScoreStore(Context context) {
        if (isWanJingYouInstalled(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LOGIN_ACCOUNT", GameSDK.getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK.getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK.getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                String enContent = new AesCipher().encrypt("YOUR_ENCRYPT_KEY",
                        content);

                // Sends the same encrypted payload as skipToCoin; only the action differs.
                Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForScoreStore");
                intent.putExtra("USER_INFO", enContent);
                intent.setPackage("mobi.shoumeng.wanjingyou");
                context.startActivity(intent);
            } catch (Exception e) {
                if (SdkLog.ENABLE) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转到玩家任务
     * 
     * @param context
     *            上下文
     */
    public static void skipToUserTask(Context context) {
        if (isWanJingYouInstalled(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LOGIN_ACCOUNT", GameSDK.getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK.getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK.getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                String enContent = new AesCipher().encrypt("YOUR_ENCRYPT_KEY",
                        content);

                // Sends the same payload again, this time to the user task screen.
                Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForUserTask");
                intent.putExtra("USER_INFO", enContent);
                intent.setPackage("mobi.shoumeng.wanjingyou");
                context.startActivity(intent);
            } catch (Exception e) {
                if (SdkLog.ENABLE) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转到礼包界面
     * 
     * @param context
     *            上下文
     */
    public static void skipToGift(Context context, int giftId) {
        if (isWanJingYouInstalled(context)) {
            SdkLog.log("giftId->" + giftId);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LOGIN_ACCOUNT", GameSDK.getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK.getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK.getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                String enContent = new AesCipher().encrypt("YOUR_ENCRYPT_KEY",
                        content);

                Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForGift");
                intent.putExtra("USER_INFO", enContent);
                // GIFT_ID travels as a plain int extra next to the encrypted user info, outside
                // the encryption.
                intent.putExtra("GIFT_ID", giftId);
                intent.setPackage("mobi.shoumeng.wanjingyou");
                context.startActivity(intent);
            } catch (Exception e) {
                if (SdkLog.ENABLE) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转到礼包主页
     * 
     * @param context
     *            上下文
     */
    public static void skipToMainGift(Context context) {
        if (isWanJingYouInstalled(context)) {
            // The intent is built before the try so it can still be started when building or
            // encrypting the payload fails; in that case it has no USER_INFO extra.
            Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForMainGift");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LOGIN_ACCOUNT", GameSDK
                        .getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK
                        .getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK
                        .getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                String enContent = new AesCipher().encrypt(
                        "YOUR_ENCRYPT_KEY", content);

                intent.putExtra("USER_INFO", enContent);
            } catch (Exception e) {
                // Unlike the four methods above, this prints whatever the SdkLog.ENABLE setting
                // and shows no toast.
                e.printStackTrace();
            }
            intent.setPackage("mobi.shoumeng.wanjingyou");
            // An exception thrown by startActivity here is not caught inside this method.
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到主打推荐
     * 
     * @param context
     *            上下文
     */
    public static void skipToMainPropose(Context context) {
        if (isWanJingYouInstalled(context)) {
            // Same structure as skipToMainGift: the intent is started even if the payload step
            // throws.
            Intent intent = new Intent("mobi.shoumeng.wanjingyou.SkipForMainPropose");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LOGIN_ACCOUNT", GameSDK
                        .getInstance().getUserInfo().getLoginAccount());
                jsonObject.put("SESSION_KEY", GameSDK
                        .getInstance().getUserInfo().getSessionKey());
                jsonObject.put("USER_ID", GameSDK
                        .getInstance().getUserInfo().getUserId());
                String content = jsonObject.toString();
                String enContent = new AesCipher().encrypt(
                        "YOUR_ENCRYPT_KEY", content);
                intent.putExtra("USER_INFO", enContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // As above, a startActivity failure propagates to the caller.
            intent.setPackage("mobi.shoumeng.wanjingyou");
            context.startActivity(intent);
        }
    }

}
