/*
 * Builds a phone-binding form entirely in code and drives the two-step bind flow: request a code
 * for a phone number, then submit that code for checking. The constructor picks a portrait or
 * landscape layout from GameSDK, and both layouts fill the same input, button and checkbox fields.
 * Clicks are guarded by isRequesting, which each request sets and each PhoneBindCallback clears.
 * After a code is sent, a countdown passes back and forth between a background HandlerThread,
 * which sleeps one second per tick, and a main-side Handler, which relabels the button. A
 * confirmed code stores the phone on the SDK user, then either notifies OnBindFinishListener or
 * completes login and finishes the hosting activity.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.activity.SMContainerActivity;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的绑定手机界面
 */
public class PhoneBindView extends RelativeLayout implements View.OnClickListener {

    /**
     * Checked by countdownTask on the worker thread before each decrement. stopCountdown sets it
     * and resetCountdown clears it, so a stop takes effect on the next tick even if that tick is
     * already sleeping.
     */
    private boolean isCountdownStopped = false; // 倒计时是否已停止
    /**
     * Length of one countdown in ticks. Each tick is one countdownTask run that sleeps 1000 ms, so
     * 60 ticks lock the send button for about a minute.
     */
    private final int TOTAL_COUNTDOWN = 60; // 总重发时间
    /**
     * Shared between the worker thread, which decrements it once per tick, and the main thread,
     * which resets it in resetCountdown and zeroes it in stopCountdown. It starts at 60 and counts
     * down to 0, which is the value that ends the countdown loop.
     */
    private int remainingSeconds = TOTAL_COUNTDOWN; // 剩余重发时间

    /**
     * Created and started only in initView and quit in onDetachedFromWindow. Once it has quit,
     * countdownTask posts to workHandler no longer run.
     */
    private HandlerThread countdownThread;
    // 子线程Handler，负责倒计时
    private Handler workHandler;
    // 主线程Handler，更新界面
    private Handler uiHandler;

    /**
     * Optional. It is called only after a successful verify while isBind is true, and a null
     * listener is simply skipped.
     */
    private OnBindFinishListener bindFinishListener;

    /**
     * View ids for the RelativeLayout.BELOW rules in the account band. The safety text is placed
     * below ACCOUNT_VIEW_ID, and in portrait the tips text is placed below SAFE_VIEW_ID, so each
     * id must stay unique within that band.
     */
    private static final int SAFE_VIEW_ID = 262;
    private static final int ACCOUNT_VIEW_ID = 261;
    /**
     * Saved by initView. PhoneBindCallback later casts it to SMContainerActivity when binding ends
     * a login, so this view must then be built with that activity as its context.
     */
    private Context context;
    // 请求类型，区分发送验证码与校验验证码的回调
    private final int TYPE_SEND_CODE = 1;
    private final int TYPE_VERIFY_CODE = 2;
    private final int REQUEST_CODE = 257;

    // 请求是否正在进行
    private boolean isRequesting = false;
    // 为 true 时绑定成功后通知监听器
    private boolean isBind = true;
    // 登录后展示时显示“不再提示”选项
    private boolean isLoginAfterType = false;
    // 不再提示选项
    private CheckBox noPromptCheckBox;

    // 绑定手机按钮
    private Button submitButton;
    // 获取验证码按钮
    private SecondaryOrangeButton sendCodeButton;
    // 手机号码文本框
    private EditText phoneInput;
    // 校验码文本框
    private EditText verifyCodeInput;
    /**
     * Source of login_account, session_id and user id for every request and for the notice
     * setting. Only the first constructor takes it from the caller; the others read it from
     * GameSDK at construction time.
     */
    private UserInfo userInfo;

    /**
     * Use this constructor when the view is shown after login. It is the only one that can set
     * isLoginAfterType, which is what makes the "不再提示" checkbox visible.
     */
    public PhoneBindView(Context context, UserInfo userInfo,
                         boolean isLoginAfterType) {
        super(context);
        this.userInfo = userInfo;
        this.isLoginAfterType = isLoginAfterType;
        initView(context);
    }

    /**
     * Uses the SDK's current user, leaves isLoginAfterType false, and so hides the checkbox. The
     * two AttributeSet constructors below behave the same way.
     */
    public PhoneBindView(Context context) {
        super(context);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initView(context);
    }

    public PhoneBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initView(context);
    }

    public PhoneBindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initView(context);
    }

    /**
     * Only read after a successful verify, and only when isBind is true.
     */
    public void setBindFinishListener(OnBindFinishListener bindFinishListener) {
        this.bindFinishListener = bindFinishListener;
    }

    /**
     * True by default, which means a successful bind reports to the listener and does not finish
     * the activity.
     */
    public boolean isBind() {
        return isBind;
    }

    /**
     * 设置绑定成功后是通知监听器还是直接完成登录并关闭页面
     */
    public void setBind(boolean isBind) {
        // With false, a successful verify calls handleLoginResult on the SDK user and finishes the
        // context activity, and the listener is not called.
        this.isBind = isBind;
    }

    /**
     * 填充验证码
     */
    public void fillVerifyCode(String text) {
        // Both layout builders assign verifyCodeInput, so this guard only matters if the method
        // runs before initView. Empty or null text is ignored without a toast.
        if (verifyCodeInput != null) {
            if (!TextUtil.isEmpty(text)) {
                this.verifyCodeInput.setText(text);
                GameSDK.getInstance().makeToast("已经成功为您输入验证码");

            }
        }
    }

    /**
     * Sets up the countdown threads before building the views because uiHandler refers to
     * sendCodeButton and phoneInput, which the layout step assigns. initCheckBoxListener must run
     * last because it needs noPromptCheckBox to exist.
     */
    public void initView(Context context) {
        this.context = context;

        // The background thread only sleeps and counts, at Thread.NORM_PRIORITY. It is started once
        // per initView call.
        countdownThread = new HandlerThread("count", Thread.NORM_PRIORITY);
        // The thread must be started before getLooper below, because getLooper waits until the
        // thread has prepared its Looper.
        countdownThread.start();
        // Runnables posted here run on the count thread, so the one-second sleep in countdownTask
        // never blocks the UI.
        workHandler = new Handler(countdownThread.getLooper());
        // The no-argument Handler binds to the Looper of the thread running initView, which is the
        // constructing thread. Because of that, button text changes happen on the thread that owns
        // the views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Each message is one finished tick. A positive value relabels the button, for
                // example "59s", and schedules the next tick. This handler is the only place that
                // re-posts countdownTask, so the loop lasts only as long as positive values keep
                // arriving.
                if (msg.arg1 > 0) {
                    sendCodeButton.setText(msg.arg1 + "s");
                    workHandler.post(countdownTask);
                } else {
                    // Reached when a tick reports 0, either because the count hit zero or because
                    // stopCountdown ran. It re-enables the button and the phone field.
                    resetSendButton();
                    return;
                }
            }
        };

        // The view fills its parent and centres its single child, the vertical LinearLayout added
        // by either builder.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        // Both branches assign the same fields (phoneInput, verifyCodeInput, sendCodeButton,
        // submitButton, noPromptCheckBox). The rest of the class works the same whichever branch
        // ran.
        if (GameSDK.getInstance().isLandscape()) {
            // 横屏布局
            buildLandscapeLayout(context);
        } else {
            buildPortraitLayout(context);
        }
        // Must follow the layout build; before it, noPromptCheckBox is null.
        initCheckBoxListener();
    }

    /**
     * Portrait stacks the account band (account, safety rating, tip), the phone row, the code row
     * and the notice text vertically. Sizes use the same getDip conversion as the landscape
     * variant, and the buttons here are narrower with smaller text.
     */
    private void buildPortraitLayout(Context context) {
        // The base spacing unit for this layout. Margins below are multiples of it, such as
        // padding * 2 for the gap above the account band.
        int padding = DisplayUtil.getDip(context, 5);// 边距
        RelativeLayout.LayoutParams rootLayoutParams = null;

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutAdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutAdverLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        // 第一部分
        RelativeLayout accountLayoutt = new RelativeLayout(context);
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 160));
        // The account band is 160 dip tall here, tall enough for its three stacked lines, against
        // 75 in landscape.
        accountLayoutParams.setMargins(0, padding * 2, 0, 0);
        accountLayoutt.setLayoutParams(accountLayoutParams);
        accountLayoutt.setBackgroundColor(0xfffcf4e7);
        accountLayoutt.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(accountLayoutt);
        // 显示账号
        TextView textViewAccount = new TextView(context);
        textViewAccount.setId(ACCOUNT_VIEW_ID);
        RelativeLayout.LayoutParams textViewAccountLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewAccount.setGravity(Gravity.CENTER);
        textViewAccountLayoutParams.setMargins(0, 0, 0, padding);
        textViewAccount.setLayoutParams(textViewAccountLayoutParams);
        // A null login account is shown as an empty string, so Html.fromHtml never receives the
        // text "null".
        textViewAccount
                .setText(Html
                        .fromHtml("<font color=\"#333333\"> 星途游戏账号:"+(userInfo.getLoginAccount()==null?"":userInfo.getLoginAccount())+"</font>"));
        textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        accountLayoutt.addView(textViewAccount);

        // 显示账号安全系数
        String safe = "高";
        // The rating reads the phone from GameSDK's current user, not from the userInfo field.
        // With the first constructor these can be different users. An empty phone gives "低"; any
        // non-empty value gives "高".
        if (TextUtil.isEmpty(GameSDK.getInstance().getUserInfo()
                .getPhone())) {
            safe = "低";
        }
        TextView textViewSafe = new TextView(context);
        textViewSafe.setId(SAFE_VIEW_ID);
        RelativeLayout.LayoutParams textViewSafeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Stacks the safety line under the account line. This works only because textViewAccount
        // was given ACCOUNT_VIEW_ID above.
        textViewSafeLayoutParams.addRule(RelativeLayout.BELOW,
                ACCOUNT_VIEW_ID);
        textViewSafe.setGravity(Gravity.CENTER);
        textViewSafeLayoutParams.setMargins(0, padding, 0, padding);
        textViewSafe.setLayoutParams(textViewSafeLayoutParams);
        textViewSafe
                .setText(Html
                        .fromHtml("<font color=\"#000000\"> 账号安全系数   </font><font color=\"#ff0000\"> "
                                + safe + "</font>"));
        textViewSafe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        accountLayoutt.addView(textViewSafe);

        // 绑定提示
        TextView textViewTips = new TextView(context);
        RelativeLayout.LayoutParams textViewTipsLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewTips.setGravity(Gravity.CENTER);
        // Places the tip under the safety line, which is why textViewSafe gets SAFE_VIEW_ID in
        // portrait.
        textViewTipsLayoutParams.addRule(RelativeLayout.BELOW, SAFE_VIEW_ID);
        textViewTipsLayoutParams.setMargins(padding * 2, padding, 0, padding);
        textViewTips.setLayoutParams(textViewTipsLayoutParams);
        textViewTips.setText(Html
                .fromHtml("<font color=\"#ff0000\"> 绑定手机增强付费安全,可通过验证找回密码</font>"));
        textViewTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        accountLayoutt.addView(textViewTips);

        // The checkbox is right-aligned and vertically centred within the account band, 20 dip in
        // from the right edge.
        rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.rightMargin = DisplayUtil.getDip(context, 20);

        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Built in both orientations so initCheckBoxListener and isNoPromptChecked always have a
        // view to use. Whether it shows is decided later from isLoginAfterType.
        noPromptCheckBox = new CheckBox(context);
        noPromptCheckBox.setText("不再提示");
        noPromptCheckBox.setTextColor(Color.BLACK);
        accountLayoutt.addView(noPromptCheckBox, rootLayoutParams);

        LinearLayout linearLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams layout1AdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout1.setLayoutParams(layout1AdverLayoutParams);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        // 手机图片
        ImageView imageView2 = new ImageView(context);
        LinearLayout.LayoutParams imageView2LayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 100),
                DisplayUtil.getDip(context, 120));
        imageView2LayoutParams.setMargins(0, padding * 2, 0, 0);
        imageView2.setLayoutParams(imageView2LayoutParams);
        imageView2.setImageDrawable(ResourceLoader
                .getBitmapDrawable("img_phone.png"));

        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layout2AdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout2AdverLayoutParams.setMargins(padding * 2, 0, padding * 2, 0);
        linearLayout2.setLayoutParams(layout2AdverLayoutParams);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(linearLayout2);

        // 风险提示

        TextView textViewTipsOne = new TextView(context);
        LinearLayout.LayoutParams textViewTipsOneLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 365),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewTipsOneLayoutParams.setMargins(0, padding * 2, 0, 0);
        textViewTipsOne.setLayoutParams(textViewTipsOneLayoutParams);
        textViewTipsOne.setTextColor(Color.BLACK);
        textViewTipsOne
                .setText(Html
                        .fromHtml("<font color=\"#000000\"> 当前账号安全存在风险</font><font color=\"#CD3333\"> (强烈建议绑定手机！)</font>"));

        //  第二部分 输入手机号码
        LinearLayout phoneNumberLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 60));
        phoneNumberLayoutParams.setMargins(0, 0, padding, 0);
        phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
        phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(phoneNumberLayout);

        // 输入手机号码
        FrameLayout phoneNumberFramelayout = new FrameLayout(context);
        // A weight of 1 lets this frame take the row width left over after the fixed-width send
        // button and its margin.
        LinearLayout.LayoutParams phoneNumberFramelayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 50), 1);
        phoneNumberFramelayout.setLayoutParams(phoneNumberFramelayoutParams);
        phoneNumberFramelayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("edit_text.9.png"));
        phoneNumberFramelayout.setBackgroundColor(Color.WHITE);
        phoneNumberLayout.addView(phoneNumberFramelayout);

        // label
        TextView phoneLabel = new TextView(context);
        LinearLayout.LayoutParams phoneLabelLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        phoneLabel.setLayoutParams(phoneLabelLayoutParams);
        phoneLabel.setPadding(padding * 2, 0, 0, 0);
        phoneLabel.setText("手  机:");
        phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        phoneLabel.setTextColor(Color.BLACK);
        phoneLabel.setGravity(Gravity.CENTER_VERTICAL);
        phoneNumberFramelayout.addView(phoneLabel);
        // 输入手机号
        phoneInput = new EditText(context);
        phoneInput
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // The 70 dip left padding starts the typed text after the "手  机:" label, which sits in the
        // same FrameLayout underneath the EditText.
        phoneInput.setPadding(
                DisplayUtil.getDip(context, 70), 0, 0, 0);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setHint("请输入手机号码");
        phoneInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        phoneNumberFramelayout.addView(phoneInput);
        // 获取验证码

        sendCodeButton = new SecondaryOrangeButton(context);
        // A fixed 60 by 50 dip button. The frame's weight gives the remaining row width to the
        // input field.
        LinearLayout.LayoutParams phoneNumbersendCodeButtonLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 60),
                DisplayUtil.getDip(context, 50));
        phoneNumbersendCodeButtonLayoutParams.setMargins(padding, 0, 0, 0);
        sendCodeButton.setLayoutParams(phoneNumbersendCodeButtonLayoutParams);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Both buttons share this view's onClick, which tells them apart by reference.
        sendCodeButton.setOnClickListener(this);
        phoneNumberLayout.addView(sendCodeButton);


        //  第三部分 输入验证码
        LinearLayout verifyCodeLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 60));
        verifyCodeLayoutParams.setMargins(0, padding * 2, 0, 0);
        verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
        verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(verifyCodeLayout);


        // 输入验证码
        FrameLayout verifyCodeframelayout = new FrameLayout(context);
        LinearLayout.LayoutParams verifyCodeFramelayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 50), 1);
        verifyCodeframelayout.setLayoutParams(verifyCodeFramelayoutParams);
        verifyCodeframelayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("edit_text.9.png"));
        verifyCodeframelayout.setBackgroundColor(Color.WHITE);
        verifyCodeLayout.addView(verifyCodeframelayout);

        // label
        TextView codeLabel = new TextView(context);
        LinearLayout.LayoutParams codeLabelLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        codeLabel.setLayoutParams(codeLabelLayoutParams);
        codeLabel.setPadding(padding * 2, 0, 0, 0);
        codeLabel.setText("验证码:");
        codeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        codeLabel.setTextColor(Color.BLACK);
        codeLabel.setGravity(Gravity.CENTER_VERTICAL);
        verifyCodeframelayout.addView(codeLabel);
        // 输入验证码
        verifyCodeInput = new EditText(context);
        verifyCodeInput
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        verifyCodeInput.setPadding(
                DisplayUtil.getDip(context, 70), 0, 0, 0);
        verifyCodeInput.setBackgroundColor(Color.TRANSPARENT);
        // The code field accepts digits only. onClick still rejects it when it is empty or only
        // spaces.
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeInput.setHint("请输入验证码");
        verifyCodeInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        verifyCodeframelayout.addView(verifyCodeInput);


        // 绑定手机
        submitButton = new SecondaryOrangeButton(context);
        LinearLayout.LayoutParams submitButtonLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 60),
                DisplayUtil.getDip(context, 50));
        submitButtonLayoutParams.setMargins(padding, 0, 0, 0);
        submitButton.setLayoutParams(submitButtonLayoutParams);
        submitButton.setText("绑定手机");
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Like the send button, clicks are ignored while any request is pending.
        submitButton.setOnClickListener(this);
        verifyCodeLayout.addView(submitButton);

        // 第四温馨提示
        LinearLayout warmtipsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams warmtipsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        warmtipsLayoutParams.setMargins(0, padding * 4, 0, 0);
        warmtipsLayout.setLayoutParams(warmtipsLayoutParams);
        warmtipsLayout.setOrientation(LinearLayout.VERTICAL);
        warmtipsLayout.setGravity(Gravity.LEFT);
        linearLayout2.addView(warmtipsLayout);

        // 温馨提示1
        TextView wramTipsView1 = new TextView(context);
        RelativeLayout.LayoutParams wramTipsView1Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wramTipsView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wramTipsView1Params.setMargins(0, 0, 0, 0);
        wramTipsView1.setLayoutParams(wramTipsView1Params);
        wramTipsView1
                .setText("温馨提示:\n1.本手机仅作为身份验证，不收取任何费，请放心使用\n2.本公司承诺保障您的隐私，不会泄露您的号码信息");
        wramTipsView1.setTextColor(Color.BLACK);
        wramTipsView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        warmtipsLayout.addView(wramTipsView1);

    }

    /**
     * Landscape uses a shorter 75 dip band, with the account and tip on the left and the safety
     * rating on the right. The input block gets wider side margins, and the buttons are 90 dip
     * wide with 15 dip text. The fields assigned here are the same ones the portrait builder
     * assigns.
     */
    private void buildLandscapeLayout(Context context) {
        int padding = DisplayUtil.getDip(context, 5);// 边距
        RelativeLayout.LayoutParams rootLayoutParams = null;

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutAdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutAdverLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        // 第一部分
        RelativeLayout accountLayoutt = new RelativeLayout(context);
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 75));
        accountLayoutParams.setMargins(0, padding * 2, 0, 0);
        accountLayoutt.setLayoutParams(accountLayoutParams);
        accountLayoutt.setBackgroundColor(0xfffcf4e7);
        accountLayoutt.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(accountLayoutt);
        // 显示账号
        TextView textViewAccount = new TextView(context);
        textViewAccount.setId(ACCOUNT_VIEW_ID);
        RelativeLayout.LayoutParams textViewAccountLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The account line is pinned left and vertically centred, 40 dip of margin in (padding * 8
        // with padding as 5).
        textViewAccountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewAccountLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewAccountLayoutParams.setMargins(padding * 8, 0, 0, 0);
        textViewAccount.setLayoutParams(textViewAccountLayoutParams);
        textViewAccount
                .setText(Html
                        .fromHtml("<font color=\"#333333\"> 星途游戏账号:"+(userInfo.getLoginAccount()==null?"":userInfo.getLoginAccount())+"</font>"));
        textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        accountLayoutt.addView(textViewAccount);

        // 绑定提示
        TextView textViewTips = new TextView(context);
        RelativeLayout.LayoutParams textViewTipsLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the account line carries an id in this layout, so the tip is the only view
        // positioned relative to another.
        textViewTipsLayoutParams.addRule(RelativeLayout.BELOW, ACCOUNT_VIEW_ID);
        textViewTipsLayoutParams.setMargins(padding * 8, padding, 0, padding);
        textViewTips.setLayoutParams(textViewTipsLayoutParams);
        textViewTips.setText(Html
                .fromHtml("<font color=\"#ff0000\"> 绑定手机增强付费安全,可通过验证找回密码</font>"));
        textViewTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        accountLayoutt.addView(textViewTips);

        // 显示账号安全系数
        String safe = "高";
        if (TextUtil.isEmpty(GameSDK.getInstance().getUserInfo()
                .getPhone())) {
            safe = "低";
        }
        TextView textViewSafe = new TextView(context);
        RelativeLayout.LayoutParams textViewSafeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The safety rating is pinned to the right edge and centred vertically, so it sits
        // opposite the account line rather than below it.
        textViewSafeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textViewSafeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewSafeLayoutParams.setMargins(0, 0, padding * 8, 0);
        textViewSafe.setLayoutParams(textViewSafeLayoutParams);
        textViewSafe
                .setText(Html
                        .fromHtml("<font color=\"#000000\"> 账号安全系数   </font><font color=\"#ff0000\"> "
                                + safe + "</font>"));
        textViewSafe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        accountLayoutt.addView(textViewSafe);
        // 不再提示
        rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.rightMargin = DisplayUtil.getDip(context, 20);

        // Same placement rules as the portrait checkbox.
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        noPromptCheckBox = new CheckBox(context);
        noPromptCheckBox.setText("不再提示");
        noPromptCheckBox.setTextColor(Color.BLACK);
        accountLayoutt.addView(noPromptCheckBox, rootLayoutParams);

        LinearLayout linearLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams layout1AdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout1.setLayoutParams(layout1AdverLayoutParams);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        // 手机图片
        ImageView imageView2 = new ImageView(context);
        LinearLayout.LayoutParams imageView2LayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 100),
                DisplayUtil.getDip(context, 120));
        imageView2LayoutParams.setMargins(0, padding * 2, 0, 0);
        imageView2.setLayoutParams(imageView2LayoutParams);
        imageView2.setImageDrawable(ResourceLoader
                .getBitmapDrawable("img_phone.png"));

        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layout2AdverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The input block is inset by padding * 8 on each side, against padding * 2 in portrait,
        // to narrow the rows on a wide screen.
        layout2AdverLayoutParams.setMargins(padding * 8, 0, padding * 8, 0);
        linearLayout2.setLayoutParams(layout2AdverLayoutParams);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(linearLayout2);

        // 风险提示

        TextView textViewTipsOne = new TextView(context);
        LinearLayout.LayoutParams textViewTipsOneLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 365),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewTipsOneLayoutParams.setMargins(0, padding * 2, 0, 0);
        textViewTipsOne.setLayoutParams(textViewTipsOneLayoutParams);
        textViewTipsOne.setTextColor(Color.BLACK);
        textViewTipsOne
                .setText(Html
                        .fromHtml("<font color=\"#000000\"> 当前账号安全存在风险</font><font color=\"#CD3333\"> (强烈建议绑定手机！)</font>"));
        // 手机号码
        LinearLayout phoneNumberLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 60));
        phoneNumberLayoutParams.setMargins(0, 0, padding, 0);
        phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
        phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(phoneNumberLayout);

        // 输入手机号码
        FrameLayout phoneNumberFramelayout = new FrameLayout(context);
        // Weight 1 again gives this frame the row width not used by the 90 dip button.
        LinearLayout.LayoutParams phoneNumberFramelayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 50), 1);
        phoneNumberFramelayout.setLayoutParams(phoneNumberFramelayoutParams);
        phoneNumberFramelayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("edit_text.9.png"));
        phoneNumberFramelayout.setBackgroundColor(Color.WHITE);
        phoneNumberLayout.addView(phoneNumberFramelayout);

        // label
        TextView phoneLabel = new TextView(context);
        LinearLayout.LayoutParams phoneLabelLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        phoneLabel.setLayoutParams(phoneLabelLayoutParams);
        phoneLabel.setPadding(padding * 2, 0, 0, 0);
        phoneLabel.setText("手  机:");
        phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        phoneLabel.setTextColor(Color.BLACK);
        phoneLabel.setGravity(Gravity.CENTER_VERTICAL);
        phoneNumberFramelayout.addView(phoneLabel);
        // 输入手机号码
        phoneInput = new EditText(context);
        phoneInput
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // Same 70 dip offset as portrait, so typed text clears the overlaid label.
        phoneInput.setPadding(
                DisplayUtil.getDip(context, 70), 0, 0, 0);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        phoneInput.setHint("请输入手机号码");
        phoneInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        phoneNumberFramelayout.addView(phoneInput);
        // 获取验证码

        sendCodeButton = new SecondaryOrangeButton(context);
        // Wider than in portrait (90 dip against 60) to fit the larger 15 dip text.
        LinearLayout.LayoutParams phoneNumberCodeButtonLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 90),
                DisplayUtil.getDip(context, 50));
        phoneNumberCodeButtonLayoutParams.setMargins(padding, 0, 0, 0);
        sendCodeButton.setLayoutParams(phoneNumberCodeButtonLayoutParams);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        sendCodeButton.setOnClickListener(this);
        phoneNumberLayout.addView(sendCodeButton);

        // 输入验证码
        LinearLayout verifyCodeLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 60));
        verifyCodeLayoutParams.setMargins(0, padding * 2, 0, 0);
        verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
        verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(verifyCodeLayout);


        // 输入验证码
        FrameLayout verifyCodeframelayout = new FrameLayout(context);
        LinearLayout.LayoutParams verifyCodeFramelayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 50), 1);
        verifyCodeframelayout.setLayoutParams(verifyCodeFramelayoutParams);
        verifyCodeframelayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("edit_text.9.png"));
        verifyCodeframelayout.setBackgroundColor(Color.WHITE);
        verifyCodeLayout.addView(verifyCodeframelayout);

        // label
        TextView codeLabel = new TextView(context);
        LinearLayout.LayoutParams codeLabelLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        codeLabel.setLayoutParams(codeLabelLayoutParams);
        codeLabel.setPadding(padding * 2, 0, 0, 0);
        codeLabel.setText("验证码:");
        codeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        codeLabel.setTextColor(Color.BLACK);
        codeLabel.setGravity(Gravity.CENTER_VERTICAL);
        verifyCodeframelayout.addView(codeLabel);
        // 输入验证码
        verifyCodeInput = new EditText(context);
        verifyCodeInput
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        verifyCodeInput.setPadding(
                DisplayUtil.getDip(context, 70), 0, 0, 0);
        verifyCodeInput.setBackgroundColor(Color.TRANSPARENT);
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeInput.setHint("请输入验证码");
        verifyCodeInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        verifyCodeframelayout.addView(verifyCodeInput);

        // 绑定手机
        submitButton = new SecondaryOrangeButton(context);
        LinearLayout.LayoutParams submitButtonLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.getDip(context, 90),
                DisplayUtil.getDip(context, 50));
        submitButtonLayoutParams.setMargins(padding, 0, 0, 0);
        submitButton.setLayoutParams(submitButtonLayoutParams);
        submitButton.setText("绑定手机");
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        submitButton.setOnClickListener(this);
        verifyCodeLayout.addView(submitButton);
        // 温馨提示
        LinearLayout warmtipsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams warmtipsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        warmtipsLayoutParams.setMargins(0, padding * 2, 0, 0);
        warmtipsLayout.setLayoutParams(warmtipsLayoutParams);
        warmtipsLayout.setOrientation(LinearLayout.VERTICAL);
        warmtipsLayout.setGravity(Gravity.LEFT);
        linearLayout2.addView(warmtipsLayout);

        // 温馨提示1
        TextView wramTipsView1 = new TextView(context);
        RelativeLayout.LayoutParams wramTipsView1Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wramTipsView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wramTipsView1Params.setMargins(0, 0, 0, 0);
        wramTipsView1.setLayoutParams(wramTipsView1Params);
        wramTipsView1
                .setText("温馨提示:\n1.本手机仅作为身份验证，不收取任何费，请放心使用\n2.本公司承诺保障您的隐私，不会泄露您的号码信息");
        wramTipsView1.setTextColor(Color.BLACK);
        wramTipsView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        warmtipsLayout.addView(wramTipsView1);

    }

    /**
     * Attaches the checkbox listener and sets its visibility. Both need the checkbox that the
     * layout builders create.
     */
    protected void initCheckBoxListener() {
        noPromptCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Stores the inverse of the box. Checking "不再提示" saves false for this user
                        // id, and unchecking it saves true.
                        GameSDK.getInstance().saveNoticeSetting(
                                userInfo.getUserId(), !isChecked);
                    }
                });
        // Only views built with isLoginAfterType true show the box. GONE removes it from layout
        // entirely instead of leaving a blank space.
        if (isLoginAfterType) {
            noPromptCheckBox.setVisibility(View.VISIBLE);
        } else {
            noPromptCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Validates input before any network call. Each valid click starts exactly one request, and
     * isRequesting then blocks further clicks until the callback runs.
     */
    @Override
    public void onClick(View v) {
        // Drops clicks on either button while a send or verify request is outstanding, so
        // overlapping requests cannot start.
        if (isRequesting)
            return;
        // The send path checks only the phone number; the code field is irrelevant at this step.
        if (v == sendCodeButton) {
            String phone = phoneInput.getText().toString();
            if (!isValidPhone(phone)) {
                GameSDK.getInstance().makeToast("请输入正确的手机号码");
                return;
            }
            requestSendCode(getContext());
            return;
        }
        // The verify path checks the phone, then the code. For example, a code of "   " trims to
        // "" and shows "请输入校验码" without making a request.
        if (v == submitButton) {
            String phone = phoneInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            if (!isValidPhone(phone)) {
                GameSDK.getInstance().makeToast("请输入正确的手机号码");
                return;
            }
            // Only blank input is rejected here. Wrong codes are rejected by the server response.
            if (code.trim().equals("")) {
                GameSDK.getInstance().makeToast("请输入校验码");
                return;
            }
            requestVerifyCode(getContext());
            return;
        }

    }

    /**
     * 请求发送验证码
     */
    public void requestSendCode(Context context) {
        try {
            // The endpoint name is filled into the shared API URL template. The verify request
            // uses the same template with a different name.
            String url = String
                    .format("https://api.sdk-service.example/api/v1/%s", "bind_phone_number_send");
            // The callback is tagged with TYPE_SEND_CODE so the shared PhoneBindCallback knows to
            // start the countdown when this request succeeds.
            HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
                    context, new LoadingOverlay(context),
                    new VerifyResultParser(), new PhoneBindCallback(
                    TYPE_SEND_CODE));
            // The body carries login account, phone number and session id. The phone is read again
            // from the input here, not taken from what onClick validated.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("login_account", userInfo.getLoginAccount());
            jsonObj.put("phone_number", phoneInput.getText().toString());
            jsonObj.put("session_id", userInfo.getSessionId());
            // The URL and the JSON body are passed as the two string arguments of execute.
            request.execute(new String[]{url, jsonObj.toString()});
            // Set only after execute returns. If building the JSON throws, the flag stays false
            // and the buttons stay clickable.
            isRequesting = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求校验验证码
     */
    public void requestVerifyCode(Context context) {
        try {
            String url = String.format("https://api.sdk-service.example/api/v1/%s",
                    "bind_phone_number_verify");
            // Tagged TYPE_VERIFY_CODE, so a successful response finishes the binding rather than
            // starting a countdown.
            HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
                    context, new LoadingOverlay(context),
                    new VerifyResultParser(), new PhoneBindCallback(
                    TYPE_VERIFY_CODE));
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("login_account", userInfo.getLoginAccount());
            jsonObj.put("phone_number", phoneInput.getText().toString());
            jsonObj.put("session_id", userInfo.getSessionId());
            // The only field the verify body adds to the send body is the code typed by the user,
            // under the key "verify".
            jsonObj.put("verify", verifyCodeInput.getText().toString());
            request.execute(new String[]{url, jsonObj.toString()});
            // Cleared again by PhoneBindCallback in both onSuccess and onFailure.
            isRequesting = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到服务器返回响应
     */
    private class PhoneBindCallback implements
            ResultCallback<ChangePasswordResponse> {
        /**
         * Either TYPE_SEND_CODE or TYPE_VERIFY_CODE. It chooses which branch of onSuccess and
         * onFailure applies.
         */
        private int type;

        public PhoneBindCallback(int type) {
            this.type = type;
        }

        /**
         * A response code of 1 counts as success. Any other code is sent to onFailure, which shows
         * the server message as a toast.
         */
        @Override
        public void onSuccess(ChangePasswordResponse response) {
            // Cleared first, so the buttons accept clicks again whichever branch follows.
            isRequesting = false;
            if (this.type == TYPE_SEND_CODE) {
                // On a successful send, the countdown restarts from 60 and the phone field is
                // locked so the number cannot change while the code is pending. Posting
                // countdownTask starts the tick chain that uiHandler keeps going.
                if (response.getCode() == 1) {
                    GameSDK.getInstance().makeToast(response.getMessage());
                    // Must run before the first tick is posted. Otherwise a leftover
                    // remainingSeconds of 0 or a stopped flag would end the chain at once.
                    resetCountdown();
                    sendCodeButton.setText(remainingSeconds + "s");
                    // Disabled here and re-enabled only by resetSendButton, when the countdown
                    // reaches 0 or stopCountdown is called.
                    sendCodeButton.setEnabled(false);
                    phoneInput.setEnabled(false);
                    sendCodeButton.setText("获取验证码");
                    workHandler.post(countdownTask);
                } else {
                    onFailure(response.getCode(), response.getMessage());
                }
            } else if (this.type == TYPE_VERIFY_CODE) {
                // 校验码是否正确
                if (response.getCode() == 1) {
                    GameSDK.getInstance().makeToast(response.getMessage());
                    // The bound phone is written to the SDK's current user, so later safety
                    // ratings read "高".
                    GameSDK.getInstance().getUserInfo()
                            .setPhone(phoneInput.getText().toString());

                    // isBind chooses how binding ends: false completes the pending login and
                    // closes the container activity, while true hands control to the listener.
                    if (!isBind()) {
                        GameSDK.getInstance().handleLoginResult(
                                GameSDK.getInstance().getUserInfo());
                        // The stored context must be an SMContainerActivity for this cast to
                        // succeed.
                        SMContainerActivity activity = (SMContainerActivity) context;
                        activity.finish();
                    } else {
                        // With isBind true and no listener set, a successful bind only shows the
                        // toast.
                        if (bindFinishListener != null) {
                            bindFinishListener.onBindFinished();
                        }
                    }
                } else {
                    onFailure(response.getCode(), response.getMessage());
                }
            }
        }

        /**
         * Called for transport errors and, through onSuccess, for any response code other than 1.
         * Both request types simply toast the message.
         */
        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Clearing the flag on failure lets the user retry straight away.
            isRequesting = false;
            if (type == TYPE_SEND_CODE) {
                GameSDK.getInstance().makeToast(errorMessage);
            } else if (type == TYPE_VERIFY_CODE) {
                GameSDK.getInstance().makeToast(errorMessage);
            }

        }
    }

    // 倒计时任务，每秒执行一次
    Runnable countdownTask = new Runnable() {
        // One tick: it waits a second on the count thread, then reports the new remaining time to
        // uiHandler. A value of 60 becomes 59, shown as "59s". The last tick, taking 1 to 0, sends
        // 0, which resets the button instead of showing "0s".
        public void run() {
            try {
                // Obtained from workHandler but sent through uiHandler. sendMessage makes
                // uiHandler the target, so handleMessage runs on the UI side.
                Message msg = workHandler.obtainMessage();
                // The sleep happens before the check, so a stopCountdown call during the wait is
                // seen on this same tick.
                Thread.sleep(1000);
                // Shared state is read here on the count thread. A stop or a count already at 0
                // always produces a 0 message, never a negative one.
                if (remainingSeconds > 0 && !isCountdownStopped) {
                    remainingSeconds--;
                    msg.arg1 = remainingSeconds;
                    uiHandler.sendMessage(msg);
                } else {
                    // Sending 0 makes uiHandler call resetSendButton and post nothing further,
                    // which ends the chain.
                    msg.arg1 = 0;
                    uiHandler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 重设计数信息，在重发时候调用
     */
    public void resetCountdown() {
        // Called before each countdown start. It rearms both the flag and the count, so a previous
        // stop does not end the new countdown.
        isCountdownStopped = false;
        remainingSeconds = TOTAL_COUNTDOWN;
    }

    /**
     * 停止计时
     */
    public void stopCountdown() {
        // Zeroing the count and setting the flag makes any tick that is already sleeping send 0.
        // Removing callbacks drops ticks that are queued but not yet started, and the button is
        // reset right away rather than a second later.
        isCountdownStopped = true;
        remainingSeconds = 0;
        // 移除周期任务
        workHandler.removeCallbacks(countdownTask);
        // Touches views, so this method is meant to be called from the thread that owns them.
        resetSendButton();
    }

    /**
     * The count thread exists only while the view is attached, and nothing restarts it after it
     * quits.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Call the superclass first, as View requires, before stopping the thread.
        super.onDetachedFromWindow();
        // 视图移出窗口后结束倒计时线程
        countdownThread.quit();
    }

    /**
     * Reports the checkbox state even when it is hidden. It returns false only if the box has not
     * been created.
     */
    public boolean isNoPromptChecked() {
        if (noPromptCheckBox != null) {
            return noPromptCheckBox.isChecked();
        }
        return false;
    }

    /**
     * 恢复获取验证码按钮状态
     */
    public void resetSendButton() {
        // 设置获取验证码为可点击状态
        sendCodeButton.setEnabled(true);
        // 设置手机号码输入为可输入状态
        phoneInput.setEnabled(true);
        // Puts back the idle label after the countdown text such as "1s".
        sendCodeButton.setText("获取验证码");
    }

    /**
     * 校验手机号码合法性
     */
    public boolean isValidPhone(String phone) {
        // Checks only the length. Any 11-character string passes, for example "12345678901", while
        // a 10-character one is rejected and gets the "请输入正确的手机号码" toast.
        return phone.length() == 11;
    }

    /**
     * Called with no arguments after the server confirms the code, and only while isBind is true.
     */
    public interface OnBindFinishListener {
        void onBindFinished();
    }
}
