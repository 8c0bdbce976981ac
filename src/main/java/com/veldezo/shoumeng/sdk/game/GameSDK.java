/*
 * Singleton that runs the game SDK: initSDK resolves the packet and channel values, then
 * initialize chains a device-id step (cached or fetched) into an activation request whose
 * GameConfig supplies the login and register URLs, payment ways and contact details, and finally
 * sets the initialized flag. Login, register and pay all check that flag, and the login and
 * register adapters store the returned UserInfo in the shared userInfo field that pay and logout
 * rely on. The saved account and password are encrypted with the device id as key.
 * getInstance(Context) must run before any other call, and initSDK must finish before login or
 * payment.
 */
package com.veldezo.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.crypto.Crypto;
import com.veldezo.shoumeng.sdk.crypto.AesCipher;
import com.veldezo.shoumeng.sdk.game.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.activity.dialog.InitializeLoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoginPanel;
import com.veldezo.shoumeng.sdk.game.activity.dialog.RegisterLoadingOverlay;
import com.veldezo.shoumeng.sdk.game.api.listener.GameSDKFloatPaymentListener;
import com.veldezo.shoumeng.sdk.game.api.listener.GameSDKLogoutListener;
import com.veldezo.shoumeng.sdk.game.callback.ActivateCallback;
import com.veldezo.shoumeng.sdk.game.callback.InitializeCallback;
import com.veldezo.shoumeng.sdk.game.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.dialog.ExitDialog;
import com.veldezo.shoumeng.sdk.game.floatview.FloatBox;
import com.veldezo.shoumeng.sdk.game.model.Banner;
import com.veldezo.shoumeng.sdk.game.model.DeviceInfo;
import com.veldezo.shoumeng.sdk.game.model.GameConfig;
import com.veldezo.shoumeng.sdk.game.model.RechargeParams;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.AppConfigParser;
import com.veldezo.shoumeng.sdk.game.model.parser.BannerParser;
import com.veldezo.shoumeng.sdk.game.model.parser.DeviceInfoParser;
import com.veldezo.shoumeng.sdk.game.model.parser.LoginParser;
import com.veldezo.shoumeng.sdk.game.payment.PayActivity;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ImageLoadTask;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.service.NotificationService;
import com.veldezo.shoumeng.sdk.util.ActivityLauncher;
import com.veldezo.shoumeng.sdk.util.ChannelStore;
import com.veldezo.shoumeng.sdk.util.PreferenceHelper;
import com.veldezo.shoumeng.sdk.util.SdkRequestParams;
import com.veldezo.shoumeng.sdk.util.SdkRequestParamsFactory;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mobi.shoumeng.sdk.ShouMengSDK;
import mobi.shoumeng.sdk.app.AppInfo;
import mobi.shoumeng.sdk.util.Hash;
import mobi.shoumeng.sdk.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络游戏SDK类。
 */
public class GameSDK implements
		ActivateCallback,
		InitializeCallback
{

	/**
	 * Filled from the activation GameConfig in onSuccess(GameConfig); null until activation
	 * succeeds.
	 */
	public String verifyCodePattern1, verifyCodePattern2;
	/**
	 * Static contact fields, overwritten on every successful activation and read without an
	 * instance.
	 */
	public static String serviceQq, servicePhone, serviceEmail,
			serviceTime, serviceWechat;
	/**
	 * Written asynchronously by loadExitImage; stays null (or keeps the previous image) until a
	 * download succeeds.
	 */
	public Bitmap gameBitmap = null;
	/**
	 * Replaced by the base URL from each successful banner response in requestExitImage.
	 */
	public String imageBaseUrl = "http://w.gameportal.example/";
	// 游戏更新的下载地址（UpdateDialog“立即更新”打开）；代码里没有更新接口，没有地方填写它
	public String updateUrl;
	public static String[] fallbackValues;

	// 单例对象
	private static GameSDK instance;

	/**
	 * Defaults to landscape; both setters write it, and the static isLandscape reads it through
	 * the singleton.
	 */
	private boolean isLandscape = true;

	/**
	 * Guards only creation in getInstance(Context); getInstance() reads the field without taking
	 * the lock.
	 */
	private static final Lock instanceLock = new ReentrantLock();

	// 上下文环境
	private Context context;

	// SDK初始化回调；用户登录回调；支付回调；浮点监听器
	private GameSDKFloatPaymentListener floatPaymentListener;
	private GameSDKLogoutListener logoutListener;
	/**
	 * hasFloatPaymentListener tracks null-ness on every set, while hasSwitchAccountListener is
	 * only ever switched to true and stays true after a later null listener.
	 */
	private boolean hasFloatPaymentListener = false, hasSwitchAccountListener = false;
	private GameSDKSwitchAccountListener switchAccountListener;
	private GameSDKInitListener initListener;
	private GameSDKLoginListener loginListener;
	private GameSDKPaymentListener paymentListener;
	/**
	 * Loaded from external storage in initSDK; index 0 is the fallback account and index 1 the
	 * fallback password in the getSaved methods.
	 */
	private String[] defaultCredentials;
	private String packetChannel;
	private String channelId, channelParam1, channelParam2, channelParam3,
			channelParam4;
	/**
	 * Signed request parameters built in requestDeviceId, including the referrer.
	 */
	private String signedInitParams;
	private SdkRequestParams sdkRequestParams;
	// 游戏ID，渠道ID，注册地址，登录地址
	private int gameId;
	private int packetId;
	private String registerUrl;
	private String loginUrl;

	/**
	 * Payment ways from the activation config, handed to PayActivity inside RechargeParams.
	 */
	private List<PayWayInfo> paywayInfoList;
	private String smsRegister;
	/**
	 * Appended to the MD5 input in handleLoginResult; read from meta-data with an empty default.
	 */
	private String loginKey = "";

	/**
	 * Copied into RechargeParams by pay; zero until activation succeeds.
	 */
	private int minAmount;
	private String gameName;

	/**
	 * Set by the login and register adapters and by handleLoginResult, cleared by logout and
	 * failed sign checks; pay needs it non-null with result 1.
	 */
	private UserInfo userInfo;
	/**
	 * Comes from preferences or the init response, and also serves as the key for the encrypted
	 * account and password.
	 */
	private String deviceId;
	private String channelKeyOne;
	private String channelKeyTwo;
	private int initFlags;
	/**
	 * Becomes true only in onSuccess(GameConfig) and is never reset, except by destroy dropping
	 * the whole instance.
	 */
	private boolean initialized;

	// 用户是否能修改充值金额
	private boolean isAmountSelectable = true;

	private int status;

	/**
	 * Stays empty unless initPaymentReferrer finds a packet id ending in "39"; sent as "refer" in
	 * every request.
	 */
	private String referrer = "";

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getSmsRegister() {
		return smsRegister;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public boolean isAmountSelectable() {
		return isAmountSelectable;
	}

	public void setAmountSelectable(boolean isAmountSelectable) {
		this.isAmountSelectable = isAmountSelectable;
	}

	/**
	 * 判断SDK当前是否为横屏模式。
	 * 
	 * @return 横屏返回true；竖屏返回false
	 */
	public static boolean isLandscape() {
		// Static entry point, so it throws when no instance has been created yet.
		return getInstance().isLandscape;
	}

	/**
	 * 设置SDK的横竖屏模式。
	 * 
	 * @param isLandscape
	 *            是否为横屏模式
	 */
	public void setSdkLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	/**
	 * Same effect as setSdkLandscape; both write the one field.
	 */
	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	public void setFloatPaymentListener(
			GameSDKFloatPaymentListener mGameSDKFloatPaymentListener) {
		// Flag and listener are written together so hasFloatPaymentListener never disagrees with
		// the field.
		this.hasFloatPaymentListener = mGameSDKFloatPaymentListener != null;
		this.floatPaymentListener = mGameSDKFloatPaymentListener;
	}

	public GameSDKFloatPaymentListener getFloatPaymentListener() {
		return this.floatPaymentListener;
	}

	public void setLogoutListener(
			GameSDKLogoutListener gameSDKLogoutListener) {
		this.logoutListener = gameSDKLogoutListener;
	}

	public GameSDKLogoutListener getLogoutListener() {
		return this.logoutListener;
	}

	public boolean hasFloatPaymentListener() {
		return hasFloatPaymentListener;
	}

	public boolean hasSwitchAccountListener() {
		return hasSwitchAccountListener;
	}

	public void setSwitchAccountListener(
			GameSDKSwitchAccountListener gameSDKSwitchAccountListener) {

		// A null argument clears the listener but leaves the flag as it was.
		if (gameSDKSwitchAccountListener != null) {
			hasSwitchAccountListener = true;
		}
		this.switchAccountListener = gameSDKSwitchAccountListener;
	}

	/**
	 * 登录成功之后,会保存一个该类的对象,应用可以随时调用这个函数获取当前用户的信息.
	 * 
	 * @return -UserInfo 用户信息对象。
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 使用注册在SDK中的{@linkplain GameSDKSwitchAccountListener GameSDKSwitchAccountListener}，
	 * 打开登录界面切换账号。
	 * 
	 * @param context
	 *            打开登录界面所需的上下文，这里的context必须为Activity类型；
	 */
	public void switchAccountWithListener(final Context context) {
		// Uses the stored switch listener; if none was set, switchAccount only shows a toast.
		switchAccount(context, instance.switchAccountListener);
	}

	/**
	 * 打开登录界面切换账号，并通过新的{@linkplain GameSDKSwitchAccountListener GameSDKSwitchAccountListener}
	 * 向应用反馈信息。
	 * 
	 * @param context
	 *            打开登录界面所需的上下文，这里的context必须为Activity类型；
	 * @param gameSDKSwitchAccountListener
	 *            新的GameSDKSwitchAccountListener，通过这个监听器向应用反馈登录结果。
	 */
	public void switchAccount(final Context context,
			final GameSDKSwitchAccountListener gameSDKSwitchAccountListener) {
		if (gameSDKSwitchAccountListener == null) {
			instance.makeToast("注销回调不能为null");
		} else {
			// 调用登录界面，登录成功后，将结果通过回调返回给调用者
			getInstance().login(context, new GameSDKLoginListener() {

				@Override
				public void onLoginSuccess(UserInfo info) {
					if (gameSDKSwitchAccountListener != null) {
						gameSDKSwitchAccountListener.onSwitchAccountSuccess(info);
					}
				}

				@Override
				public void onLoginCancel() {
					if (gameSDKSwitchAccountListener != null) {
						gameSDKSwitchAccountListener.onSwitchAccountCancel();
					}
				}

				@Override
				public void onLoginFail() {
				}
			});
		}
	}

	/**
	 * 初始化SDK；<br>
	 * 应在游戏登录之前完成初始化。<br>
	 * 渠道号依次从本地sd卡、ShouMengSDK、AndroidManifest.xml中的meta-data节点、传入的参数中获取。
	 * 
	 * @param context
	 *            程序context
	 * @param packetId
	 *            渠道号
	 * @param initializeCallback
	 *            初始化回调
	 */
	public void initSDK(Context context, String packetId,
			GameSDKInitListener initializeCallback) {
		// Throws before any field is touched, so a rejected call leaves earlier settings intact.
		if (initializeCallback == null) {
			throw new IllegalArgumentException(
					"GameSDKInitListener can not be null!");
		}
		// Writes through instance, which is this object once getInstance(Context) has run.
		instance.initListener = initializeCallback;
		ShouMengSDK sdk = ShouMengSDK.getInstance(context);
		AppInfo appInfo = sdk.getAppInfo();
		// Resolved before initialize, since requestDeviceId and activate both send packetId.
		instance.packetId = resolvePacketId(context, packetId);
		SdkLog.log("渠道号：" + instance.packetId);
		instance.packetChannel = MetaDataUtil.getString(context,
				"SHOUMENG_PACKET_CHANNEL", null);
		// Fixed channel keys and flags, reset on each initSDK call.
		instance.channelKeyOne = "1000";
		instance.channelKeyTwo = "1001";
		instance.initFlags = 0;
		instance.defaultCredentials = StorageUtil.readApInfo(context);
		// Meta-data game id with a default of 1.
		instance.gameId = MetaDataUtil.getInt(context, "SHOUMENG_GAME_ID", 1);
		instance.loginKey = MetaDataUtil.getString(context,
				"SHOUMENG_LOGIN_KEY", "");
		// Null channel values become empty strings so the request fields are always present.
		instance.channelId = appInfo.getChannelId() != null ? appInfo
				.getChannelId() : "";
		instance.channelParam1 = appInfo.getChannelParam1() != null ? appInfo
				.getChannelParam1() : "";
		instance.channelParam2 = appInfo.getChannelParam2() != null ? appInfo
				.getChannelParam2() : "";
		instance.channelParam3 = appInfo.getChannelParam3() != null ? appInfo
				.getChannelParam3() : "";
		instance.channelParam4 = appInfo.getChannelParam4() != null ? appInfo
				.getChannelParam4() : "";
		ActivityLauncher.start(context, gameId);
		// Starts the asynchronous chain; the outcome reaches the game only through initListener.
		instance.initialize();
	}

	/**
	 * Tries four sources in order and returns the first nonzero: the value saved on external
	 * storage, the ShouMengSDK package id, the SHOUMENG_PACKET_ID meta-data, and the argument.
	 * Values from the second and third sources are written to storage so the next launch stops at
	 * the first step; the argument is not saved. Example: storage empty, package id "0", meta-data
	 * 120 gives save "120" and return 120.
	 */
	private int resolvePacketId(Context context, String channelId) {
		int packetId = 0;
		int resolvedId = 0;
		// 本地sd卡
		resolvedId = TextUtil.toInt(StorageUtil.readChannel(context));
		if (resolvedId != 0) {
			SdkLog.log("本地sd卡获取渠道信息");
			return resolvedId;
		}
		ShouMengSDK sdk = ShouMengSDK.getInstance(context);
		AppInfo appInfo = sdk.getAppInfo();
		if (appInfo.getPackageId() != null) {
			String strChannel = appInfo.getPackageId();
			packetId = TextUtil.toInt(strChannel);
		} else {
			packetId = 0;
		}
		if (packetId != 0) {
			SdkLog.log("ShouMengSDK获取渠道信息");
			resolvedId = packetId;
			savePacketId(context, "" + resolvedId);
			return resolvedId;
		}
		// metadata
		packetId = MetaDataUtil.getInt(context, "SHOUMENG_PACKET_ID", 0);
		if (packetId != 0) {
			SdkLog.log("Meta-data获取渠道信息");
			resolvedId = packetId;
			savePacketId(context, "" + resolvedId);
			return resolvedId;
		}
		// 参数获取
		packetId = TextUtil.toInt(channelId);
		if (packetId != 0) {
			SdkLog.log("程序指定渠道信息");
			resolvedId = packetId;
			return resolvedId;
		}
		// Reached only when every source gave zero, so the result is 0.
		return resolvedId;
	}

	private void savePacketId(Context context, String channelId) {
		StorageUtil.saveChannel(context, channelId);
	}

	/**
	 * 获取SDK单例实例。
	 */
	public static GameSDK getInstance(Context context) {
		try {
			instanceLock.lock();
			if (instance == null) {
				instance = new GameSDK(context.getApplicationContext());
			}
			return instance;
		} finally {
			instanceLock.unlock();
		}
	}

	/**
	 * 获取SDK单例实例。
	 */
	public static GameSDK getInstance() {
		// Requires an earlier getInstance(Context); it also throws after destroy cleared the
		// field.
		if (instance == null) {
			throw new IllegalArgumentException(
					"You should use getInstance(Context context) "
							+ "to initialize sdk.");
		}
		return instance;
	}

	/**
	 * 构造方法
	 */
	private GameSDK(Context context) {
		this.context = context;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * The referrer must be set first because requestDeviceId and activate both put it into their
	 * requests.
	 */
	public void initialize() {
		initPaymentReferrer();
		requestDeviceId(this);
	}

	public String getReferrer() {
		return this.referrer;
	}

	/**
	 * Example: packet id 1239 becomes "1239", which ends with "39", so the referrer is read; 390
	 * does not match and the referrer stays empty.
	 */
	private void initPaymentReferrer() {
		if (("" + packetId).endsWith(
				"39")) {
			referrer = ChannelStore
					.readChannelContent();
		}
	}

	public int getGameId() {
		return gameId;
	}

	private void requestDeviceId(
			InitializeCallback initializeCallback) {
		Log.e("渠道号:", "");
		PreferenceHelper storage = PreferenceHelper.getInstance(context);
		String deviceId = storage.getString("device_id");
		// Built from the fields set in initSDK and kept for getInitResultClient.
		sdkRequestParams = SdkRequestParamsFactory.create(context);
		sdkRequestParams.setGameId(gameId);
		sdkRequestParams.setPacketId(packetId);
		sdkRequestParams.setChannelId(channelId);
		sdkRequestParams.setChannelParam1(channelParam1);
		sdkRequestParams.setChannelParam2(channelParam2);
		sdkRequestParams.setChannelParam3(channelParam3);
		sdkRequestParams.setChannelParam4(channelParam4);
		instance.signedInitParams = sdkRequestParams
				.buildSignedParams(this.referrer);
		// With no stored id the init request runs and InitCallbackAdapter saves the new id;
		// otherwise a DeviceInfo is built locally and the callback runs synchronously, going
		// straight on to activate.
		if (TextUtil.isEmpty(deviceId)) {// 本地没有设备号
			String url = String.format("http://www.gamecenter.example/api/v1/%s", "init");
			HttpRequest<DeviceInfo> initializeRequest = new HttpRequest<DeviceInfo>(
					context, new InitializeLoadingOverlay(context),
					new DeviceInfoParser(), new InitCallbackAdapter(
							initializeCallback));
			initializeRequest.execute(url,
					sdkRequestParams
							.buildSignedParams(this.referrer));
		} else {// 使用本地设备号
			DeviceInfo result = new DeviceInfo(deviceId);
			initializeCallback.onSuccess(result);
		}
	}

	/**
	 * The activation response goes through ActivateCallbackAdapter to onSuccess(GameConfig), which
	 * sets initialized, and then to requestExitImage.
	 */
	private void activate(ActivateCallback activateCallback) {
		HttpRequest<GameConfig> activateRequest = new HttpRequest<GameConfig>(
				context, new InitializeLoadingOverlay(context),
				new AppConfigParser(), new ActivateCallbackAdapter(
						activateCallback));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", this.deviceId);// 设备号
			jsonObject.put("sdk_version", "1.9");
			jsonObject.put("sdk_version_name", "2.5.3");
			jsonObject.put("game_id", this.gameId);
			jsonObject.put("packet_id", this.packetId);
			jsonObject.put("channelId", this.channelId);// 渠道ID
			jsonObject.put("channelParam1", this.channelParam1);// 渠道扩展参数
			jsonObject.put("channelParam2", this.channelParam2);// 渠道扩展参数
			jsonObject.put("channelParam3", this.channelParam3);// 渠道扩展参数
			jsonObject.put("channelParam4", this.channelParam4);// 渠道扩展参数
			jsonObject.put("refer", this.referrer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activateRequest.execute(
				"https://www.gamecenter.example/api/sdk/activate",
				jsonObject.toString());
	}

	/**
	 * 弹出登录界面。<br>
	 * 
	 * @param context
	 *            显示登录界面所需的context，这里的context必须是Activity实例，不能是BroadcastReceiver
	 *            或Application实例;
	 * @param gameSDKLoginListener
	 *            登录结果监听器
	 */
	public void login(Context context, GameSDKLoginListener gameSDKLoginListener) {
		// The listener is stored even when initialization is not done; only the login screen is
		// skipped. Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
		// throws on Android, hence the Activity requirement.
		if (gameSDKLoginListener == null) {
			throw new IllegalArgumentException(
					"GameSDKLoginListener can not be null!");
		}
		instance.loginListener = gameSDKLoginListener;
		if (instance.initialized) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			GameSDK.getInstance().makeToast("初始化未完成,初始化后再进行登录");
		}
	}

	public void onFloatVisibilityChanged(boolean isVisible) {

	}

	/**
	 * Exceptions from FloatBox are swallowed and printed only when SdkLog.ENABLE is set.
	 */
	public void stopCounting(Context context) {
		try {
			FloatBox.onPause(context);
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录接口。<br>
	 * 由于为网络调用，异步线程，注意屏蔽用户操作。
	 * 
	 * @param loginAccount
	 *            登录账号，请做好非空验证，在本地检查为空时，不允许调用本方法；
	 * @param password
	 *            登录密码
	 * @param callback
	 *            登录结果监听器
	 */
	public void login(String loginAccount,
			String password, LoginCallback callback) {
		// loginUrl is only set by activation, so this check also guarantees a URL is present.
		if (!initialized) {
			makeToast("初始化失败，请退出程序后再试！");
		} else {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("device_id", deviceId);
				jsonObj.put("packet_id", packetId);
				jsonObj.put("game_id", gameId);
				jsonObj.put("login_account", loginAccount);
				jsonObj.put("password", password);
				jsonObj.put("refer", this.referrer);// 来源
				HttpRequest<UserInfo> loginRequest = new HttpRequest<UserInfo>(
						context, new LoadingOverlay(context),
						new LoginParser(), new LoginCallbackAdapter(
								callback));
				// The response passes through LoginCallbackAdapter, which sets userInfo only for
				// result code 1.
				loginRequest.execute(loginUrl, jsonObj.toString());
			} catch (Exception e) {
				e.printStackTrace();
				makeToast("登录失败，请稍后再试！");
			}
		}
	}

	/**
	 * 获取加密保存的最近一次登录时的登录账号。
	 * 
	 * @return
	 */
	public String getSavedLoginAccount() {
		PreferenceHelper storage = PreferenceHelper
				.getInstance(context);
		String defAcc;
		try {
			Crypto crypto = new AesCipher();
			defAcc = crypto.decrypt(deviceId,
					storage.getString("login_account", ""));
			if (defAcc.equals("")) {
				defAcc = instance.defaultCredentials[0];
			}
		} catch (Exception e) {
			defAcc = instance.defaultCredentials[0];
		}
		return defAcc;
	}

	/**
	 * Writes to four stores in order; an exception skips the remaining writes with no report to
	 * the caller.
	 */
	public void saveLoginInfo(String name, String password) {
		try {
			saveEncryptedAccount(name);
			saveEncryptedPassword(password);
			saveApInfo(context, name, password);
			UserInfoStore.saveUser(name, password, deviceId);
		} catch (Exception e) {
		}
	}

	/**
	 * 记住登录成功的账号和密码，同{@link #saveLoginInfo(String, String)}。
	 */
	public void rememberAccount(String name, String password) {
		saveLoginInfo(name, password);
	}

	/**
	 * 获取保存在本地的用户信息。
	 * 
	 * @return
	 */
	public List<Map<String, String>> getAccountList() {
		return UserInfoStore.loadUsers(deviceId);
	}

	/**
	 * 加密保存密码到本地。
	 * 
	 * @param password
	 */
	public void saveEncryptedPassword(String password) {
		PreferenceHelper storage = PreferenceHelper
				.getInstance(context);
		try {
			Crypto crypto = new AesCipher();
			storage.putString("password", crypto.encrypt(deviceId,
					password));
		} catch (Exception e) {

		}
	}

	/**
	 * 从缓存文件中删除指定账号信息。
	 * 
	 * @param name
	 */
	public void removeAccount(String name) {
		// Removes the entry from the store keyed by the current deviceId.
		UserInfoStore.removeUser(name, deviceId);
	}

	/**
	 * 加密保存账户到本地。
	 * 
	 * @param loginAccount
	 */
	public void saveEncryptedAccount(String loginAccount) {
		// Same shape as saveEncryptedPassword; a failure leaves the old account value.
		PreferenceHelper storage = PreferenceHelper
				.getInstance(context);
		try {
			Crypto crypto = new AesCipher();
			storage.putString("login_account", crypto.encrypt(deviceId,
					loginAccount));
		} catch (Exception e) {

		}
	}

	/**
	 * 获取加密保存的最近一次登录时的密码。
	 * 
	 * @return
	 */
	public String getSavedPassword() {
		// Mirror of getSavedLoginAccount for the password, falling back to defaultCredentials[1].
		PreferenceHelper storage = PreferenceHelper
				.getInstance(context);
		String defPwd;
		try {
			Crypto crypto = new AesCipher();
			defPwd = crypto.decrypt(deviceId,
					storage.getString("password", ""));
			if (defPwd.equals("")) {
				defPwd = instance.defaultCredentials[1];
			}
		} catch (Exception e) {
			defPwd = instance.defaultCredentials[1];
		}
		return defPwd;
	}

	/**
	 * 保存AP信息。<br>
	 * 
	 * @param context
	 *            应用上下文环境。
	 * @param al
	 *            登录账号。
	 * @param lp
	 *            登录密码。
	 */
	public void saveApInfo(Context context, String al, String lp) {
		try {
			// 加密登录账号
			String ce = TextUtil.encryptWithKey(al);
			// 加密登录密码
			String pe = TextUtil.encryptWithKey(lp);
			String info = ce + ";" + pe;
			// 写入文件
			StorageUtil.saveApInfo(context, info);
		} catch (Exception e) {
			if (SdkLog.ENABLE) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册接口。
	 * 
	 * @param loginAccount
	 *            登录账号，请做好非空验证，在本地检查为空时，不允许调用本方法；
	 * @param password
	 *            登录密码
	 * @param gameSDKRegisterListener
	 *            注册结果监听器
	 */
	public void register(
			String loginAccount,
			String password,
			RegisterCallback gameSDKRegisterListener) {
		// Same request body as the account login, but posted to registerUrl and handled by
		// RegisterCallbackAdapter.
		if (!initialized) {
			makeToast("初始化失败，请退出程序后再试！");
		} else {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("device_id", deviceId);
				jsonObj.put("packet_id", packetId);
				jsonObj.put("game_id", gameId);
				jsonObj.put("login_account", loginAccount);
				jsonObj.put("password", password);
				jsonObj.put("refer", this.referrer);// 来源
				HttpRequest<UserInfo> registerRequest = new HttpRequest<UserInfo>(context, new RegisterLoadingOverlay(
						context), new LoginParser(),
						new RegisterCallbackAdapter(gameSDKRegisterListener));
				registerRequest.execute(registerUrl, jsonObj.toString());
			} catch (Exception e) {
				makeToast("注册失败，请稍后再试！");
			}
		}
	}

	/**
	 * Checks run in order: initialization, a logged-in user whose result is 1, then a non-negative
	 * amount, so zero is allowed. The listener and the selectable flag are stored before
	 * PayActivity starts, and every order detail travels in the RechargeParams extra named
	 * "payment_info".
	 */
	public void pay(Activity activity, String serverId,
			String cpOrderId, int requestAmount, int ratio, String coinName,
			boolean amountSelectable, GameSDKPaymentListener callback) {
		if (!instance.initialized) {
			instance.makeToast("初始化失败，请退出程序后再试！");
		} else if (instance.userInfo == null || instance.userInfo.getResult() != 1) {
			instance.makeToast("用户未登录");
		} else {
			if (requestAmount < 0) {
				GameSDK.getInstance().makeToast("充值金额异常");
				return;
			}
			instance.paymentListener = callback;
			instance.setAmountSelectable(amountSelectable);
			Intent intent = new Intent(activity, PayActivity.class);
			RechargeParams info = new RechargeParams();
			info.setDeviceId(instance.deviceId);
			info.setPackageId(instance.packetId);
			info.setMinAmount(instance.minAmount);
			info.setGameId(instance.gameId);
			info.setGameName(instance.gameName);
			info.setServerId(serverId);
			info.setCpOrderId(cpOrderId);
			info.setRequestAmount(requestAmount);
			info.setRatio(ratio);
			info.setCoinName(coinName);
			info.setUserInfo(instance.userInfo);
			info.setAmountSelectable(amountSelectable);
			info.setPaywayInfoList(paywayInfoList);
			intent.putExtra("payment_info", info);
			activity.startActivity(intent);
		}
	}

	/**
	 * Uses the stored application context, which destroy sets to null.
	 */
	public void makeToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public LoginPanel createLoginView(Activity activity) {
		LoginPanel view = new LoginPanel(activity, "", "");
		return view;
	}

	/**
	 * Reached both from the synchronous cached-id path and from InitCallbackAdapter; it always
	 * continues to activation.
	 */
	@Override
	public void onSuccess(DeviceInfo result) {
		deviceId = result.deviceId;
		activate(this);
	}

	/**
	 * initialized is set only after all config fields are copied, so login, register and pay never
	 * see a missing URL.
	 */
	@Override
	public void onSuccess(GameConfig result) {
		registerUrl = result.getRegisterUrl();
		loginUrl = result.getLoginUrl();
		minAmount = result.getMinAmount();
		gameName = result.getGameName();
		verifyCodePattern1 = result.getVerifyCodePattern1();
		verifyCodePattern2 = result.getVerifyCodePattern2();
		smsRegister = result.getSmsRegister();
		paywayInfoList = result.getPaywayInfoList();
		serviceQq = result.getServiceQq();
		servicePhone = result.getServicePhone();
		serviceEmail = result.getServiceEmail();
		serviceTime = result.getServiceTime();
		serviceWechat = result.getServiceWechat();
		initialized = true;
		if (instance.initListener != null) {
			initListener.onInitSuccess();
		}
	}

	/**
	 * Serves both the init and the activation failure paths, since both adapters forward failures
	 * to this object.
	 */
	@Override
	public void onFailure(int code, String message) {
		makeToast("系统错误：" + message);
		if (instance.initListener != null) {
			initListener.onInitFailure(code, "系统错误：" + message);
		}
	}

	/**
	 * The sign is checked as MD5 of the lower-cased account, the timestamp and loginKey, compared
	 * case-insensitively. Example: account "Ab", timestamp "100" and an empty key hash "ab100".
	 * userInfo is set first and cleared again on a mismatch.
	 */
	public void handleLoginResult(UserInfo info) {
		userInfo = info;
		String verify = Hash
				.MD5(info.getLoginAccount().toLowerCase() + info.getTimeStamp()
						+ loginKey);
		if (verify.equalsIgnoreCase(info.getSign())) {
			if (loginListener != null) {
				loginListener.onLoginSuccess(info);
			}
		} else {
			makeToast("登录验证失败");
			userInfo = null;
			if (loginListener != null) {
				loginListener.onLoginFail();
			}
		}
	}

	public void notifyLoginCancelled() {
		if (loginListener != null) {
			loginListener.onLoginCancel();
		}
	}

	public void notifyPaySuccess() {
		if (paymentListener != null) {
			paymentListener.onPaySuccess();
		}
	}

	/**
	 * Stored under the user id as a string in the "notNotice" preferences; commit writes
	 * synchronously before the toast.
	 */
	public void saveNoticeSetting(int userId, boolean isSave) {
		SharedPreferences sp = context.getSharedPreferences("notNotice",
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(userId + "", isSave).commit();
		if (!isSave) {
			makeToast("已设置不再提醒，可进入用户中心进行手机绑定");
		}
	}

	public void notifyPayCancelled() {
		if (paymentListener != null) {
			paymentListener.onPayCancelled();
		}
	}

	/**
	 * Alias that only forwards to notifyPayCancelled.
	 */
	public void notifyPayCancelledListener() {
		notifyPayCancelled();
	}

	/**
	 * 注销当前账号：清除登录信息，隐藏浮标，停止消息服务，并通知注销监听器。
	 */
	public void logout(Context context) {
		FloatBox.onPause(context);
		userInfo = null;
		context.stopService(new Intent(context, NotificationService.class));
		if (logoutListener != null) {
			logoutListener.onLogout();
		}
	}

	/**
	 * Null until requestDeviceId has run.
	 */
	public SdkRequestParams getInitResultClient() {
		return sdkRequestParams;
	}

	/**
	 * Drops the singleton; the next getInstance(Context) builds a fresh one with no init state,
	 * and getInstance() throws until then.
	 */
	public void destroy() {
		Intent intent = new Intent(context, NotificationService.class);
		context.stopService(intent);
		context = null;
		instance = null;
	}

	public int getPacketId() {
		return this.packetId;
	}

	public static void showToast(Context contextIn, String message) {
		Toast.makeText(contextIn, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The dialog opens at once, while the banner request started here runs in the background, so
	 * it can show the previous image or none.
	 */
	public void exit(Activity activity, final ExitCallback exitCallback) {
		requestExitImage();
		ExitDialog exitDialog = new ExitDialog(activity, exitCallback);
		exitDialog.show();
	}

	/**
	 * 获取退出界面的图片信息
	 */
	private void requestExitImage() {
		// No loading overlay is passed, and failures are ignored, so this request never blocks or
		// alerts the user.
		HttpRequest<Banner> bannerRequest = new HttpRequest<Banner>(context, null, new BannerParser(),
				new ResultCallback<Banner>() {
					@Override
					public void onSuccess(Banner result) {
						imageBaseUrl = result.getImageBaseUrl();
						loadExitImage(result.getImageUrl());
					}

					@Override
					public void onFailure(int code, String message) {

					}
				});
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("login_account", getSavedLoginAccount());// 最近一次登录的账号
			jsonObject.put("package_id", packetId);// 渠道号
			jsonObject.put("game_id", gameId);
			jsonObject.put("a_class", "1");
			jsonObject.put("device_code", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bannerRequest.execute(
				"http://www.gamecenter.example/api/sdk/get_img",
				jsonObject.toString());
	}

	/**
	 * The bitmap is only stored; a failed download is logged and gameBitmap keeps its old value.
	 */
	private void loadExitImage(String urlstr) {
		ImageLoadTask imageTask = new ImageLoadTask(context, null,
				new ResultCallback<Bitmap>() {
					@Override
					public void onSuccess(Bitmap result) {
						gameBitmap = result;
					}

					@Override
					public void onFailure(int code, String message) {
						SdkLog.log(message);
					}
				});
		imageTask.execute(urlstr);
	}

	/**
	 * Saves the new device id under "device_id" before the outer callback runs, so later launches
	 * take the cached path in requestDeviceId.
	 */
	private class InitCallbackAdapter implements ResultCallback<DeviceInfo> {

		private InitializeCallback initCallback;

		private InitCallbackAdapter(
				InitializeCallback callback) {
			this.initCallback = callback;
		}

		@Override
		public void onSuccess(DeviceInfo result) {
			deviceId = result.getDeviceId();
			PreferenceHelper storage = PreferenceHelper
					.getInstance(context);
			storage.putString("device_id", result.getDeviceId());
			initCallback.onSuccess(result);
		}

		@Override
		public void onFailure(int code, String message) {
			initCallback.onFailure(code, message);
		}

	}

	private class ActivateCallbackAdapter implements ResultCallback<GameConfig> {

		private ActivateCallback activateCallback;

		private ActivateCallbackAdapter(
				ActivateCallback callback) {
			this.activateCallback = callback;
		}

		@Override
		public void onSuccess(GameConfig result) {
			// The callback runs first so the config and initialized are set before the exit-image
			// request starts.
			activateCallback.onSuccess(result);
			requestExitImage();// 获得退出界面信息
		}

		@Override
		public void onFailure(int code, String message) {
			activateCallback.onFailure(code, message);
		}
	}

	/**
	 * On result 1 it copies selected fields into a new UserInfo for the shared field, while the
	 * callback still receives the original response; any other code is reported as a failure with
	 * the server's message.
	 */
	private class LoginCallbackAdapter implements ResultCallback<UserInfo> {

		private LoginCallback loginCallback;

		private LoginCallbackAdapter(
				LoginCallback callback) {
			loginCallback = callback;
		}

		@Override
		public void onSuccess(UserInfo result) {
			int rtCode = result.getResult();
			if (rtCode == 1) {
				UserInfo ui = new UserInfo();
				ui.setResult(rtCode);
				ui.setMessage(result.getMessage());
				ui.setUserId(result.getUserId());
				ui.setLoginAccount(result.getLoginAccount());
				ui.setToken(result.getToken());
				ui.setTimeStamp(result.getTimeStamp());
				ui.setSign(result.getSign());
				ui.setPhone(result.getPhone());
				userInfo = ui;
				loginCallback.onSuccess(result);
			} else {
				loginCallback.onFailure(rtCode, result.getMessage());
			}
		}

		@Override
		public void onFailure(int code, String message) {
			loginCallback.onFailure(code, message);
		}
	}

	/**
	 * Unlike the login adapter, it stores the response object itself as userInfo.
	 */
	private class RegisterCallbackAdapter implements ResultCallback<UserInfo> {

		private RegisterCallback registerCallback;

		private RegisterCallbackAdapter(
				RegisterCallback callback) {
			this.registerCallback = callback;
		}

		@Override
		public void onSuccess(UserInfo result) {
			int rtCode = result.getResult();
			if (rtCode == 1) {
				userInfo = result;
				registerCallback.onSuccess(result);
			} else {
				registerCallback.onFailure(result.getResult(),
						result.getMessage());
			}
		}

		@Override
		public void onFailure(int code, String message) {
			registerCallback.onFailure(code, message);
		}
	}
}
