/*
 * Runs the SDK login screen, a password recovery flow and an SMS registration check, all inside
 * one activity whose screens are stacked full-screen views shown or hidden by visibility. The
 * login panel reports login, register, forgotten password and account-list events back to this
 * activity, and login results return through the LoginCallback methods. Recovery goes from the
 * find-password view to a send-code request, then to the reset view, a verify request, and finally
 * an automatic login with the new password. A successful login remembers the credentials, starts
 * the notification service and fetches a notice; the activity finishes only after that notice step
 * ends. The SMS path sends a text, then polls the server from a timer through the handler until it
 * gets a final answer or runs out of tries.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.adapter.DeletableListAdapter;
import com.veldezo.shoumeng.sdk.game.activity.dialog.BackgroundLayout;
import com.veldezo.shoumeng.sdk.game.activity.dialog.FindPasswordMethodsView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.FindPasswordVerifyView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoginLoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoginPanel;
import com.veldezo.shoumeng.sdk.game.activity.dialog.RegisterLoadingOverlay;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ResetPasswordView;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.LoginCallback;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.dialog.InfoDialog;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.LoginResult;
import com.veldezo.shoumeng.sdk.game.model.NoticeInfo;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.LoginResultParser;
import com.veldezo.shoumeng.sdk.game.model.parser.NoticeParser;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.service.NotificationService;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener interface itself, so each view forwards its user actions here and all
 * navigation between screens happens in this class.
 */
public class LoginActivity extends BaseActivity implements LoginCallback,
		FindPasswordMethodsView.OnMethodsClickListener,
		FindPasswordVerifyView.OnVerifyListener,
		ResetPasswordView.OnVerifyActionListener,
		LoginPanel.OnForgetPasswordListener, LoginPanel.OnLoginListener,
		LoginPanel.OnAccountListListener, LoginPanel.OnRegisterListener {
	/**
	 * These codes serve three purposes: action codes from the views, step tags for the two
	 * callback classes, and the "startType" extra handed to RegisterActivity. The same number can
	 * mean different things in each place.
	 */
	public static final int CODE_SEND = 1;
	public static final int CODE_VERIFY = 2;
	public static final int CODE_BACK = 3;
	public static final int CODE_RESEND = 4;
	public static final int CODE_REGISTER_CHECK = 5;
	public static final int CODE_ERROR = 6;
	private Context context;
	private RelativeLayout rootLayout;
	private GameSDK sdkManager;
	private LoginPanel loginView;// 登录界面
	private FindPasswordVerifyView findPasswordView;// 邮箱／手机号码修改密码
	private FindPasswordMethodsView findPasswordMethodsView;// 邮箱、手机号找回方式切换界面
	private ResetPasswordView verifyMessageView;// 邮箱／手机号找回密码切下一步后到验证码界面
	private List<Map<String, String>> accountList;
	private DeletableListAdapter accountAdapter;
	public String newPassword;// 新密码
	public String userAccount;// 用户账号
	private final int TYPE_ONE = 1;
	private final int TYPE_TWO = 2;
	private final int TYPE_THREE = 3;
	private final int TYPE_FOUR = 4;
	private final int TYPE_FIVE = 5;
	/**
	 * Picks the email or mobile endpoint for both the send and verify requests. It is set only in
	 * onVerifyAction, and its default is email.
	 */
	private boolean isEmailMode = true;// 邮箱是否方式
	private String verifyEmail;// 已发送验证码的邮箱
	/**
	 * When true, onSuccess remembers userAccount and newPassword instead of the panel fields. It
	 * is set just before the automatic login that follows a successful reset.
	 */
	private boolean isAutoLogin = false;// 用户是否进行了自动登录
	private TimerTask resendTask;
	private Timer resendTimer;
	/**
	 * Polling state shared by the timer task, the handler and SmsCodeCallback. Each handler run
	 * increments retryCount and clears canResend, so only one check is in flight. A non-final
	 * reply sets canResend true again, and reaching maxRetry stops polling.
	 */
	private int retryCount = 0; // 重发的次数
	private boolean canResend = true; // 是否能够重发短信
	private long resendInterval = 1000; // 重发的间隔
	private int maxRetry = 15; // 最大的重发次数
	private SmsStatusReceiver smsReceiver = null;
	private LoginLoadingOverlay loginOverlay;
	private HttpRequest<LoginResult> smsRequest;
	private String smsCheckUrl;
	private JSONObject smsCheckJson;
	private RegisterLoadingOverlay waitingDialog;

	/**
	 * Created on the main thread, so timer ticks posted as message 1 start their HTTP check on
	 * that thread rather than on the Timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				SdkLog.log(retryCount + "");
				// Counting and blocking further ticks before the request is sent means a slow
				// reply cannot cause overlapping checks.
				retryCount = retryCount + 1;
				canResend = false;
				SdkLog.log("json == "
						+ smsCheckJson.toString() + "  handler" + retryCount);
				smsRequest = new HttpRequest<LoginResult>(LoginActivity.this,
						null, new LoginResultParser(), new SmsCodeCallback(
								CODE_REGISTER_CHECK));
				smsRequest.execute(smsCheckUrl, smsCheckJson.toString());
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Orientation is requested before super.onCreate so the first layout already uses the
		// SDK's landscape or portrait setting.
		if (GameSDK.isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onCreate(savedInstanceState);
		context = this;
		rootLayout = new RelativeLayout(this);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The background is added first so that the login panel, added later, draws on top of it.
		rootLayout.addView(new BackgroundLayout(this, ""), lp);

		sdkManager = GameSDK.getInstance();
		// The panel comes from GameSDK, and this activity registers as all four of its listeners.
		loginView = sdkManager.createLoginView(this);
		loginView.setLoginListener(this);
		loginView.setRegisterListener(this);
		loginView.setForgetPasswordListener(this);
		loginView.setAccountListListener(this);
		rootLayout.addView(loginView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(rootLayout);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onReset() {
	}

	@Override
	public void onSuccess(final UserInfo userInfo) {

		try {
			// After an automatic login the panel fields hold stale values, so the credentials from
			// the reset flow are remembered instead.
			if (isAutoLogin == false) {
				sdkManager
						.rememberAccount(loginView.getAccount(),
								loginView.getPassword());
			} else {
				sdkManager.rememberAccount(userAccount, newPassword);
			}

			Intent downIntent = new Intent(context, NotificationService.class);
			downIntent.putExtra("login_account", userInfo.getLoginAccount());
			downIntent.putExtra("", userInfo.getSessionId());
			downIntent.setAction("com.meng.notification.start");
			context.startService(downIntent);
			// fetchNotice owns finishing the activity and calling saveUserInfo, so neither happens
			// here.
			fetchNotice(userInfo);
		} catch (Exception e) {
			// Any exception in the success path sends the user to RegisterActivity with CODE_ERROR
			// and closes this screen.
			startRegisterWithType(CODE_ERROR);
			if (SdkLog.ENABLE) {
				e.printStackTrace();
			}
		}
	}

	private void saveUserInfo(UserInfo userInfo) {
		sdkManager.handleLoginResult(userInfo);
	}

	@Override
	public void onFailure(int i, String s) {
		// A failed login only shows the message, and the panel stays open for another try.
		sdkManager.makeToast(s);
	}

	@Override
	public void onLogin(String loginAccount, String password) {

		// Passes this activity as the callback, so the result arrives in onSuccess or onFailure
		// above.
		sdkManager.login(loginAccount, password, this);

	}

	@Override
	public void onRegister() {
		SdkLog.log("sdk.getSms_register().toString() == " + sdkManager.getSmsRegister().toString() + " getSim() == " + isSimReady());
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		// Finishing means the back key in RegisterActivity does not return to this login screen.
		finish();
	}

	private boolean isSimReady() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Reports true only in the READY state. Absent, locked or unknown SIM states all give
		// false.
		return TelephonyManager.SIM_STATE_READY == mTelephonyMgr
				.getSimState();
	}

	@Override
	public void onBackPressed() {
		// The branches are tested in stacking order. For example, on the reset view both the login
		// and find views are invisible, so the third branch runs and goes back to the find view.
		if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
			finish();
			// Only leaving from the login panel counts as cancelling the login; the other branches
			// just step back one screen.
			sdkManager.notifyLoginCancelled();
		} else if (findPasswordView != null
				&& findPasswordView.getVisibility() == View.VISIBLE) {
			loginView.setVisibility(View.VISIBLE);
			findPasswordView.setVisibility(View.INVISIBLE);
		} else if (verifyMessageView != null
				&& verifyMessageView.getVisibility() == View.VISIBLE) {
			// The countdown is stopped before the view is hidden so it does not keep running off
			// screen.
			verifyMessageView.stopCountdown();
			verifyMessageView.setVisibility(View.INVISIBLE);
			verifyMessageView.setListener(this);
			findPasswordView.setVisibility(View.VISIBLE);
		} else if (findPasswordMethodsView != null
				&& findPasswordMethodsView.getVisibility() == View.VISIBLE) {
			findPasswordMethodsView.setVisibility(View.INVISIBLE);
			findPasswordView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only after an SMS was sent, so it is unregistered only when it was
		// created.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking; it is paired with the MobclickAgent.onPause call in onPause.
		MobclickAgent.onResume(this);
	};

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	public void onForgetPassword() {
		loginView.setVisibility(View.INVISIBLE);
		// A new find-password view is created and placed on top for every request, and only the
		// latest one is kept in the field.
		findPasswordView = createFindPasswordView(this);
		findPasswordView.setVerifyListener(this);
	}

	@Override
	public void onVerifyAction(int code, String account) {
		if (code == CODE_SEND || code == CODE_REGISTER_CHECK) {
			// CODE_SEND selects email mode and CODE_REGISTER_CHECK selects mobile mode. Both send
			// the code with step CODE_SEND, so a successful reply opens the reset view.
			isEmailMode = code == CODE_SEND;
			userAccount = account;
			sendResetCode(CODE_SEND);
		} else if (code == CODE_VERIFY) {
			// Here CODE_VERIFY means opening the recovery method chooser, not verifying anything.
			findPasswordView.setVisibility(View.INVISIBLE);
			findPasswordMethodsView = createFindPasswordMethods(this);
			findPasswordMethodsView.setMethodsClickListener(this);
		} else if (code == CODE_BACK) {
			if (findPasswordView != null
					&& findPasswordView.getVisibility() == View.VISIBLE) {
				loginView.setVisibility(View.VISIBLE);
				findPasswordView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** 向当前方式（邮箱／手机）的地址发送 userAccount 的校验码，结果交给 ResetPasswordCallback(step) */
	private void sendResetCode(int step) {
		try {
			String url;
			if (isEmailMode) {
				url = "https://www.game-sdk.example/api/v1/reset_password_email_send";
			} else {
				url = "https://www.game-sdk.example/api/v1/reset_password_mobile_send";
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userAccount);
			// A LoadingOverlay covers the screen during the request, and the step value decides
			// what ResetPasswordCallback does with the reply.
			HttpRequest<ChangePasswordResponse> httpRequest = new HttpRequest<ChangePasswordResponse>(
					this, new LoadingOverlay(this),
					new VerifyResultParser(),
					new ResetPasswordCallback(step));
			httpRequest.execute(url,
					jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMethodSelected(int code) {
		// The selected code is not read; choosing a method just returns to the find-password view.
		findPasswordMethodsView.setVisibility(View.INVISIBLE);
		findPasswordView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAction(int code, String verifyCode, String newPSW) {
		if (code == CODE_VERIFY) {
			try {
				SdkLog.log("verifyCode = "
						+ verifyCode);
				String url;
				if (isEmailMode) {
					url = "https://www.game-sdk.example/api/v1/reset_password_email_verify";
				} else {
					url = "https://www.game-sdk.example/api/v1/reset_password_mobile_verify";
				}
				HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
						this, new LoadingOverlay(this),
						new VerifyResultParser(),
						new ResetPasswordCallback(CODE_VERIFY));
				// Stored before the request so that ResetPasswordCallback can log in with it once
				// verification succeeds.
				newPassword = newPSW;
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("login_account", userAccount);
				jsonObj.put("password", newPSW);
				jsonObj.put("verify", verifyCode);
				// The email is added only in email mode and comes from the address the send step
				// returned.
				if (isEmailMode) {
					jsonObj.put("email", verifyEmail);
				}
				request.execute(url,
						jsonObj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (code == CODE_SEND) {// 重新获取验证码，只提示结果
			// ResetPasswordCallback has no branch for CODE_RESEND, so a successful resend only
			// shows the server message.
			sendResetCode(CODE_RESEND);
		} else if (code == CODE_BACK) {// 密码重置验证界面退到上一级操作
			if (verifyMessageView != null
					&& verifyMessageView.getVisibility() == View.VISIBLE) {
				verifyMessageView.stopCountdown();
				verifyMessageView.setVisibility(View.INVISIBLE);
				verifyMessageView.setListener(this);
				// Backing out of the reset view from this button returns straight to the login
				// panel. The back key goes to the find-password view instead.
				loginView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps the address for the verify request and places a new reset view on top of the
	 * find-password view.
	 */
	public void showVerifyMessage(String verifyAddress) {
		verifyEmail = verifyAddress;
		verifyMessageView = createVerifyMessageView(this, verifyAddress);
		findPasswordView.setVisibility(View.INVISIBLE);
		verifyMessageView.setListener(this);
	}

	@Override
	public void showAccountList(final ListView listView,
			final EditText name, final EditText password) {
		accountList = sdkManager.getAccountList();
		// The returned list is reversed before it is shown. Positions in the adapter and in the
		// click and delete listeners all index this reversed list.
		Collections.reverse(accountList);
		accountAdapter = new DeletableListAdapter(getApplicationContext(),
				accountList);
		listView.setAdapter(accountAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Fills both fields from the chosen entry's "name" and "password", then shows the
				// panel parts that were hidden while the list was open.
				name.setText(accountList.get(position).get("name")
						.toString());
				password.setText(accountList.get(position)
						.get("password").toString());
				listView.setVisibility(View.GONE);

				loginView.passwordLayout
						.setVisibility(View.VISIBLE);
				loginView.buttonLayout.setVisibility(View.VISIBLE);
				loginView.bottomLayout.setVisibility(View.VISIBLE);
			}
		});
		accountAdapter.setListener(new DeletableListAdapter.OnDeleteListener() {

			@Override
			public void onDelete(int position) {
				// The name is read before the entry is removed, because remove(position) shifts
				// the later entries up.
				sdkManager.removeAccount(accountList.get(
						position).get("name"));
				accountList.remove(position);
				accountAdapter.notifyDataSetChanged();
			}
		});
	}

	public FindPasswordVerifyView createFindPasswordView(Activity activity) {
		FindPasswordVerifyView findPasswordView = new FindPasswordVerifyView(activity);
		// addContentView stacks the view full-screen above the existing content. The caller keeps
		// the returned reference so it can switch visibility later.
		activity.addContentView(findPasswordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return findPasswordView;
	}

	public FindPasswordMethodsView createFindPasswordMethods(Activity activity) {
		FindPasswordMethodsView findPasswordMethods = new FindPasswordMethodsView(activity);
		activity.addContentView(findPasswordMethods, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return findPasswordMethods;
	}

	public ResetPasswordView createVerifyMessageView(Activity activity,
			String email) {
		ResetPasswordView resetPasswordView = new ResetPasswordView(activity,
				email);
		activity.addContentView(resetPasswordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return resetPasswordView;
	}

	/**
	 * Hands over to RegisterActivity, with one of the CODE_ values as "startType", and closes this
	 * screen.
	 */
	private void startRegisterWithType(int startType) {
		Intent registerIntent = new Intent(LoginActivity.this,
				RegisterActivity.class);
		registerIntent
				.putExtra("startType", startType);
		startActivity(registerIntent);
		finish();
	}

	/**
	 * The "fail" action is the sent-status intent of sendTextMessage, so its result code tells
	 * whether the SMS left the device.
	 */
	private class SmsStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.shoumeng.send.sms.fail")) {
				switch (getResultCode()) {
				// RESULT_OK means the text was sent, so polling continues.
				case RESULT_OK:
					SdkLog.log("");
					break;
				default:
					SdkLog.log("");
					// A send failure stops polling: it clears canResend, closes the dialog, resets
					// the count and cancels the timer, then opens registration with CODE_VERIFY.
					canResend = false;
					if (waitingDialog != null) {
						waitingDialog.close();
					}
					retryCount = 0;
					if (resendTask != null) {
						resendTask.cancel();
						resendTask = null;
						resendTimer.cancel();
						resendTimer.purge();
						resendTimer = null;
					}

					startRegisterWithType(CODE_VERIFY);
					break;
				}
			}

			if (action.equals("com.shoumeng.send.sms.success")) {
				switch (getResultCode()) {
				case RESULT_OK:
					SdkLog.log("");
					break;
				default:
					SdkLog.log("");
					break;
				}
			}
		}
	}

	/**
	 * Handles the two SMS registration requests: the one that asks for the text to send, and each
	 * polling check. stepType says which one this is.
	 */
	private class SmsCodeCallback implements ResultCallback<LoginResult> {

		private int stepType;

		public SmsCodeCallback(int which) {
			super();
			stepType = which;
		}

		@Override
		public void onSuccess(LoginResult object) {
			try {
				if (stepType == CODE_RESEND) {

					if (object.getResult() == 1) {
						// The server's query time replaces the default limit of 15. With a limit
						// of 15 and an interval of 1000 ms, polling ends after about 15 checks.
						maxRetry = object.getQueryTime();
						SdkLog.log("requst_num----"
								+ maxRetry);
						IntentFilter intentFilter = new IntentFilter();
						intentFilter.addAction("com.shoumeng.send.sms.fail");
						smsReceiver = new SmsStatusReceiver();
						// Registered for the fail action only, which the send below reports
						// through its sent intent.
						registerReceiver(smsReceiver, intentFilter);
						Intent intentFail = new Intent();
						intentFail.setAction("com.shoumeng.send.sms.fail");
						PendingIntent fail = PendingIntent.getBroadcast(
								LoginActivity.this, 0, intentFail, 0);

						Intent intentSuccess = new Intent();
						intentSuccess
								.setAction("com.shoumeng.send.sms.success");
						PendingIntent success = PendingIntent.getBroadcast(
								LoginActivity.this, 0, intentSuccess, 0);
						SmsManager sms = SmsManager.getDefault();
						// The fail intent is passed as the sent intent and the success intent as
						// the delivery intent.
						sms.sendTextMessage(
								object.getSmsAddr(),
								null, object.getMessage(), fail, success);
						smsCheckUrl = "https://www.game-sdk.example/api/v1/mobile_register_check";
						smsCheckJson = new JSONObject();
						// The body for every polling check holds the same message text that was
						// just sent.
						smsCheckJson.put("code", object.getMessage());

						if (waitingDialog == null) {
							waitingDialog = new RegisterLoadingOverlay(
									LoginActivity.this);
						}
						if (waitingDialog != null) {
							waitingDialog.show();
						}
						// 每隔1秒向服务器发送数据
						if (resendTask == null) {
							resendTask = new TimerTask() {

								@Override
								public void run() {
									// Runs on the Timer thread, and tears itself down once the
									// count reaches the limit.
									if (retryCount == maxRetry) {
										retryCount = 0;
										resendTask.cancel();
										resendTask = null;
										resendTimer.cancel();
										resendTimer.purge();
										resendTimer = null;
									}
									if (canResend) {
										handler.sendEmptyMessage(1);
									}
								}

							};
							resendTimer = new Timer();
							resendTimer.schedule(resendTask, 1000,
									resendInterval);
						}

					} else {

						// Any result other than 1 returns to registration with CODE_SEND.
						startRegisterWithType(CODE_SEND);
					}
				} else if (stepType == CODE_REGISTER_CHECK) {

					// Three outcomes: 1 means registered, -1 means rejected, and anything else
					// means still pending.
					if (object.getResult() == 1) {
						canResend = false;
						if (waitingDialog != null) {
							waitingDialog.close();
						}
						retryCount = 0;
						if (resendTask != null) {
							resendTask.cancel();
							resendTask = null;
							resendTimer.cancel();
							resendTimer.purge();
							resendTimer = null;
						}
						// Builds the login data from the check reply, saves it, stores the
						// returned account and password in encrypted and remembered form, and
						// closes the screen.
						UserInfo userInfo = new UserInfo();

						userInfo.setResult(object.getResult());
						userInfo.setMessage(object.getMessage());
						userInfo.setUserId(object.getUserId());
						userInfo.setLoginAccount(object.getLoginAccount());
						userInfo.setSessionId(object.getSessionId());
						userInfo.setTimeStamp(object.getTimeStamp());
						userInfo.setVerify(object.getVerify());
						saveUserInfo(userInfo);
						sdkManager.saveEncryptedAccount(object
								.getLoginAccount());
						sdkManager.saveEncryptedPassword(object
								.getSavePassword());
						sdkManager.saveApInfo(LoginActivity.this,
								object.getLoginAccount(),
								object.getSavePassword());
						sdkManager.rememberAccount(
								object.getLoginAccount(),
								object.getSavePassword());
						sdkManager.makeToast("");
						finish();
					} else if (object.getResult() == -1) {
						canResend = false;
						if (waitingDialog != null) {
							waitingDialog.close();
						}

						retryCount = 0;
						if (resendTask != null) {
							resendTask.cancel();
							resendTask = null;
							resendTimer.cancel();
							resendTimer.purge();
							resendTimer = null;
						}
						startRegisterWithType(CODE_BACK);
					} else {
						// A pending reply lets the next tick send again. Once the count equals the
						// limit, polling ends with CODE_RESEND; for example, with a limit of 3,
						// the third pending reply stops it.
						canResend = true;
						if (retryCount == maxRetry) {
							if (waitingDialog != null) {
								waitingDialog.close();
							}
							retryCount = 0;
							if (resendTask != null) {
								resendTask.cancel();
								resendTask = null;
								resendTimer.cancel();
								resendTimer.purge();
								resendTimer = null;
							}
							startRegisterWithType(CODE_RESEND);
						}
					}
				}
			} catch (Exception e) {
				startRegisterWithType(CODE_ERROR);
				if (SdkLog.ENABLE) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			// A failed send-request goes back to registration with CODE_SEND. A failed check
			// counts like a pending reply against the limit.
			if (stepType == CODE_RESEND) {

				startRegisterWithType(CODE_SEND);
			}
			if (stepType == CODE_REGISTER_CHECK) {
				SdkLog.log("errorCode == " + errorCode
						+ " errorMessage == " + errorMessage + "" + retryCount);
				canResend = true;

				if (retryCount == maxRetry) {
					if (waitingDialog != null) {
						waitingDialog.close();
					}

					retryCount = 0;
					if (resendTask != null) {
						resendTask.cancel();
						resendTask = null;
						resendTimer.cancel();
						resendTimer.purge();
						resendTimer = null;
					}
					startRegisterWithType(CODE_RESEND);
				}
			}
		}
	}

	/**
	 * Handles the replies to the reset-password send, resend and verify requests. Only a result of
	 * 1 counts as success.
	 */
	private class ResetPasswordCallback implements
			ResultCallback<ChangePasswordResponse> {
		private int stepType;

		public ResetPasswordCallback(int which) {
			super();
			stepType = which;
		}

		@Override
		public void onSuccess(ChangePasswordResponse object) {
			try {
				if (object.getResult() == 1) {
					if (stepType == CODE_SEND) {
						if (isEmailMode) {
							// The server returns the address the code went to, email or mobile
							// according to the mode, and the reset view shows it.
							showVerifyMessage(object.getEmail());
						} else {
							showVerifyMessage(object.getMobile());
						}
					} else if (stepType == CODE_VERIFY) {
						if (!userAccount.equals("")
								&& !newPassword.equals("")) {
							// Makes onSuccess remember the reset credentials rather than the panel
							// fields.
							isAutoLogin = true;
							sdkManager.login(userAccount,
									newPassword, LoginActivity.this);
						} else {
							sdkManager.makeToast("");
						}
					} else if (stepType == CODE_BACK) {

					}
					// After any successful step, including a resend, the server message is shown.
					sdkManager.makeToast(object.getMessage());
				} else {
					// Any result other than 1 goes to onFailure, which only shows the message.
					onFailure(object.getResult(), object.getMessage());
				}
			} catch (Exception e) {
				if (SdkLog.ENABLE) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			sdkManager.makeToast(errorMessage);
		}
	}

	/**
	 * The notice request runs with no overlay. On success the activity finishes only when the
	 * notice dialog's button is pressed; on failure it saves the login and finishes at once.
	 */
	private void fetchNotice(final UserInfo userInfo) {
		HttpRequest<NoticeInfo> request =
				new HttpRequest<NoticeInfo>(context, null, new NoticeParser(), new ResultCallback<NoticeInfo>() {

					@Override
					public void onSuccess(NoticeInfo result) {
						final InfoDialog dialog = new InfoDialog(context, result.getTitle(), result.getContent());
						dialog.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
							@Override
							public void onDialogButtonClick(Dialog dialog, int position) {
								dialog.dismiss();
								// saveUserInfo hands the result to GameSDK only after the notice
								// is dismissed, just before the activity closes.
								saveUserInfo(userInfo);
								finish();
								SdkLog.log("公告-登录结束");
							}
						});
						dialog.show();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// fetching notice failed
						SdkLog.log(errorCode + "-" + errorMessage);
						saveUserInfo(userInfo);
						finish();
					}
				});

		JSONObject jsonObject = new JSONObject();
		try {
			// The request body reads the account and session from GameSDK's current user info, not
			// from the userInfo parameter.
			jsonObject.put("login_account", GameSDK.getInstance().getUserInfo().getLoginAccount());
			jsonObject.put("session_id", GameSDK.getInstance().getUserInfo().getSessionId());
			jsonObject.put("game_id", GameSDK.getInstance().getGameId());
			jsonObject.put("notice_type", 2);
		} catch (JSONException e) {
			// A put failure is only logged, and the request is still sent with whatever fields
			// were added.
			e.printStackTrace();
		}

		request.execute("https://www.game-sdk.example/api/message/get_notice", jsonObject.toString());
	}
}
