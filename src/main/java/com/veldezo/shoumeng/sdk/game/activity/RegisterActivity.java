/*
 * Shows a registration form filled in with a generated account and password, and registers through
 * GameSDK with this activity as the callback. The account is the game's channel code followed by
 * getRandomNumber(8), and another getRandomNumber(8) fills both password fields. On success the
 * credentials are stored through GameSDK and UserInfoStore, the login result is handed to GameSDK,
 * and a text summary is exported as an image before the activity closes. Cancelling or pressing
 * back reopens LoginActivity. The email-binding dialog leads to completeRegister, which stores the
 * same data without the export.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.BackgroundLayout;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.RegisterView;
import com.veldezo.shoumeng.sdk.game.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.shoumeng.sdk.util.RandomGenerator;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements RegisterCallback,RegisterView.OnRegisterOKListener,RegisterView.OnRegisterCancelListener {

    /**
     * Added over the background layout by createRegisterView; its current account and password
     * fields are read back when registration completes.
     */
    private RegisterView registerView; // 注册界面
    /**
     * SDK singleton bound to this activity, used for registration, storage and toasts.
     */
    private GameSDK gameSDK; // 游戏SDK辅助类

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 指定横竖屏
        if (GameSDK.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        BackgroundLayout layout = new BackgroundLayout(this,"");
        setContentView(layout);
        // 获取SDK单例
        gameSDK = GameSDK.getInstance(this);
        // 获取注册界面并关联监听器
        registerView = createRegisterView(this);
        registerView.setRegisterListener(this);
        registerView.setCancelListener(this);
        int gameId = gameSDK.getGameId();
        // A game id of 0 is treated as 1, so a channel code can still be looked up.
        if(gameId == 0){
            gameId = 1;
        }
        String channelCode = "";
        // Ids past the end of GAME_CHANNEL_CODES get an empty prefix; with 3 codes, a gameId of 5
        // gives an account made of the random part alone.
        if(gameId < GameConstants.GAME_CHANNEL_CODES.length){
            channelCode = GameConstants.GAME_CHANNEL_CODES[gameId];
        }
        String account = channelCode + RandomGenerator.getRandomNumber(8);
        String password = RandomGenerator.getRandomNumber(8);
        registerView.setAccount(account);
        registerView.setPassword(password);
        // The confirm field gets the same password, so the pre-filled form already matches.
        registerView.setConfirm(password);
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null){
            // startType defaults to 5 when missing. Types 1 and 5 and unknown values show the
            // plain message, 2, 4 and 6 show the phone-failure message, and 3 shows the
            // already-registered message.
            int type = intent.getExtras().getInt("startType",5);
            switch (type) {
                case 1:
                    SdkLog.log("");
                    gameSDK.makeToast("随机生成帐号和密码：" + account + " / " + password);
                    break;
                case 2:
                    SdkLog.log("发送短信失败,随机生成帐号和密码");
                    gameSDK.makeToast("手机号注册失败，随机生成帐号和密码：" + account + " / " + password);
                    break;
                case 3:
                    SdkLog.log("手机号已注册，随机生成帐号和密码");
                    gameSDK.makeToast("手机号已注册，随机生成帐号和密码：" + account + " / " + password);
                    break;
                case 4:
                    SdkLog.log("");
                    gameSDK.makeToast("手机号注册失败，随机生成帐号和密码：" + account + " / " + password);
                    break;
                case 5:
                    SdkLog.log("");
                    gameSDK.makeToast("随机生成帐号和密码：" + account + " / " + password);
                    break;
                case 6:
                    SdkLog.log("发送短信失败,随机生成帐号和密码");
                    gameSDK.makeToast("手机号注册失败，随机生成帐号和密码：" + account + " / " + password);
                    break;
                default:
                    SdkLog.log("");
                    gameSDK.makeToast("随机生成帐号和密码：" + account + " / " + password);
                    break;
            }
        }else{
            // With no extras at all, the same plain message as type 5 is shown.
            gameSDK.makeToast("随机生成帐号和密码：" + account + " / " + password);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRegister(String account, String password) {
        // This activity is the RegisterCallback, so the result arrives in onSuccess or onFailure
        // below.
        gameSDK.register(account, password, this);
    }

    @Override
    public void onBackPressed() {
        // Back does not just finish; it goes through onCancel so the login screen is reopened.
        onCancel();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccess(final UserInfo userInfo) {
        // Values are read from the view rather than from userInfo, so any edits the user made to
        // the generated fields are what gets stored.
        gameSDK.saveEncryptedAccount(registerView.getAccount());
        gameSDK.saveEncryptedPassword(registerView.getPassword());
        UserInfoStore.saveUser(registerView.getAccount(), registerView.getPassword(), gameSDK.getDeviceId());
        gameSDK.saveApInfo(this, registerView.getAccount(), registerView.getPassword());
        gameSDK.handleLoginResult(userInfo);
        // Three lines are exported: an empty line, the server-side account and the local time as
        // yyyy-MM-dd HH:mm:ss. A null account becomes the text "null" through the "" +
        // concatenation.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("" + userInfo.getAccount());
        list.add("" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        UserInfoStore.exportTextAsImage(list);
        finish();
    }

    @Override
    public void onFailure(int error, String message) {
        // Only a toast is shown, and the form stays open for another attempt.
        gameSDK.makeToast(message);
    }

    /**
     * Does the same storage and login handling as onSuccess but without the image export; called
     * from the email-binding dialog and its callback.
     */
    public void completeRegister(final UserInfo userInfo) {
        gameSDK.saveEncryptedAccount(registerView.getAccount());
        gameSDK.saveEncryptedPassword(registerView.getPassword());
        UserInfoStore.saveUser(registerView.getAccount(), registerView.getPassword(), gameSDK.getDeviceId());
        gameSDK.saveApInfo(this, registerView.getAccount(), registerView.getPassword());
        gameSDK.handleLoginResult(userInfo);
        finish();
    }

    /**
     * Adds the form over the content already set in onCreate so it fills the window, and returns
     * it for listener wiring.
     */
    public RegisterView createRegisterView(Activity activity) {
        RegisterView view = new RegisterView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);
        return view;
    }

    /**
     * Declining, an exception while building the request, and every server reply all end in
     * completeRegister.
     */
    public void showBindEmailDialog(final UserInfo userInfo) {
        new AlertDialog.Builder(this).setTitle("").setMessage("是否绑定邮箱?方便您日后找回密码.")
                .setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String url = "https://www.game-portal.example/api/v1/bind_email_send";
                            HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
                                    RegisterActivity.this, new LoadingOverlay(RegisterActivity.this),
                                    new VerifyResultParser(),
                                    new BindEmailCallback(userInfo));
                            // The body carries the login account, the session id from userInfo and
                            // a fixed sdk_version.
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("sdk_version", "1.9");
                            jsonObj.put("login_account", userInfo.getAccount());
                            jsonObj.put("email", userInfo.getAccount());
                            jsonObj.put("session_id", userInfo.getSessionId());
                            request.execute(url, jsonObj.toString());
                        }catch(Exception e){
                            completeRegister(userInfo);
                        }
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeRegister(userInfo);
                    }
                }).show();
    }

    /**
     * Keeps the UserInfo so registration can be completed after the bind reply arrives.
     */
    class BindEmailCallback implements ResultCallback<ChangePasswordResponse> {
        private UserInfo userInfo;
        public BindEmailCallback(UserInfo uInfo){
            userInfo = uInfo;
        }
        @Override
        public void onSuccess(ChangePasswordResponse object) {
            // Result code 1 means the link was sent. Any other code goes to onFailure, so code 0
            // shows the server message and still completes registration.
            if (object.getResultCode() == 1) {
                gameSDK.makeToast(object.getMessage());
                gameSDK.makeToast("链接已发送到" + object.getEmail() + "");
                completeRegister(userInfo);
            } else {
                onFailure(object.getResultCode(), object.getMessage());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            gameSDK.makeToast(message);
            completeRegister(userInfo);
        }
    }
}
