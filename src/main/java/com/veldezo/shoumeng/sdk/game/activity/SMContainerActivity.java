/*
 * Hosts one SDK page per launch. onCreate reads the intent_type extra, builds the matching page
 * view (notice, exchange code, coupon, safe box, web content panels, account center or phone
 * binding) and adds it as full-screen content, with title text from intent_tittle. onCreate also
 * registers an SMS broadcast receiver, which onDestroy removes. When a message arrives from one
 * fixed sender, its body runs through two regexes held by GameSDK, and the result goes to the
 * account center panel if one exists. onBackPressed hands navigation to whichever page field is
 * set.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.ViewGroup;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PhoneBindView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.panel.NoticeView;
import com.veldezo.shoumeng.sdk.game.panel.ServiceContentPanel;
import com.veldezo.shoumeng.sdk.game.panel.AccountCenterPanel;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.game.titlebar.TitleBar;
import com.veldezo.shoumeng.sdk.game.view.page.CouponView;
import com.veldezo.shoumeng.sdk.game.view.page.ExchangeCodeView;
import com.veldezo.shoumeng.sdk.game.view.page.SafeBoxView;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 承载各个功能页面的Activity
 */
public class SMContainerActivity extends Activity {

    /**
     * Given to every page except the phone binding one; its only action is finishing the activity,
     * so those pages close the whole activity rather than returning to another page.
     */
    private PageFrame.OnBackButtonClickListener closeListener;
    /**
     * Set only by the account branch; onBackPressed prefers it over currentView, and it is the
     * only receiver of codes read from SMS.
     */
    AccountCenterPanel primaryView;
    PageFrame currentView = null;
    /**
     * Set only by the phone binding branch and cleared on the first back press, so later presses
     * fall through to the other page fields.
     */
    TitleBar bindPhoneContainer = null;
    private BindPhoneReceiver bindPhoneReceiver;
    private GameSDK sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sdkManager = GameSDK.getInstance();
        // Orientation is fixed from the SDK flag before any page view is added.
        if (GameSDK.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Every page fills the activity.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        closeListener = new PageFrame.OnBackButtonClickListener() {
            @Override
            public void onBackButtonClick() {
                System.out.println("关闭Activity");
                finish();
            }
        };

        // intent_type( 用于控制 显示默认的哪个功能页面 )
        Intent intent = getIntent();
        // Callers must supply intent_type, because equals is called on it directly; a value
        // matching no branch adds no view, but the receiver below is still registered.
        String strType = intent.getStringExtra("intent_type");
        // Senders must use this exact key spelling, intent_tittle, or every page gets a null
        // title.
        String strTittle = intent.getStringExtra("intent_tittle");
        if (strType.equals(PageNames.TYPE_MESSAGE)) { // 自家平台自定 提供 给平台的消息页面
            currentView = new NoticeView(this, strTittle);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
        } else if (strType.equals(PageNames.TYPE_EXCHANGE_CODE)) { // 兑换码
            currentView = new ExchangeCodeView(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
        } else if (strType.equals(PageNames.TYPE_COUPON)) { //礼券
            UserInfo userInfo = GameSDK.getInstance().getUserInfo();
            currentView = new CouponView(this, userInfo);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
        } else if (strType.equals(PageNames.TYPE_SAFE_BOX)) {//保险箱
            currentView = new SafeBoxView(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
        } else if (strType.equals(PageNames.TYPE_GIFT_BAG)) {// 礼包
            // 需要post的数据携带参数
            String strUrl = intent.getStringExtra("intent_url");
            // Only this branch sends a request body; the other web panels call loadUrl with the
            // URL alone.
            String postData = intent.getStringExtra("post_data");
            currentView = new ServiceContentPanel(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
            // The panel is added even when the URL is empty, leaving it blank rather than failing.
            if(!TextUtil.isEmpty(strUrl)){
                ((ServiceContentPanel)currentView).serviceContentView.loadUrlWithPostData(strUrl, postData);
            }
        } else if (strType.equals(PageNames.TYPE_GIFT_CODE)) {// webview 显示 礼包码 [可能是 二维码或者密码]
            String strUrl = intent.getStringExtra("intent_url");
            currentView = new ServiceContentPanel(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
            if(!TextUtil.isEmpty(strUrl)){
                ((ServiceContentPanel)currentView).serviceContentView.loadUrl(strUrl);
            }
        } else if (strType.equals(PageNames.TYPE_ACCOUNT)) {// 账号管理
            // primaryView is a field of a new activity, so it is null here unless it was assigned
            // earlier. The check keeps a single AccountCenterPanel per activity.
            if(primaryView == null){
                UserInfo userInfo = GameSDK.getInstance().getUserInfo();
                primaryView = new AccountCenterPanel(this, userInfo);
            }
            primaryView.setOnBackButtonClickListener(closeListener);
            primaryView.setTitleText(strTittle);
            addContentView(primaryView,lp);
        } else if (strType.equals(PageNames.TYPE_BIND_PHONE)) { // 绑定手机
            // The phone binding page has no close listener from this class; leaving it goes
            // through onBackPressed and TitleBar.goBack.
            bindPhoneContainer = new TitleBar(this, "绑定手机");
            UserInfo userInfo = GameSDK.getInstance().getUserInfo();
            PhoneBindView phoneBindView = new PhoneBindView(this, userInfo, true);
            phoneBindView.setBind(false);
            bindPhoneContainer.addView(phoneBindView);
            addContentView(bindPhoneContainer,lp);
        }  else if (strType.equals(PageNames.TYPE_PLAY_GAME)) {// play game 玩游戏
            String strUrl = intent.getStringExtra("intent_url");
            currentView = new ServiceContentPanel(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
            if(!TextUtil.isEmpty(strUrl)){
                ((ServiceContentPanel)currentView).serviceContentView.loadUrl(strUrl);
            }
        }  else if (strType.equals(PageNames.TYPE_GAME_ORDER)) {// game order 游戏订单
            String strUrl = intent.getStringExtra("intent_url");
            currentView = new ServiceContentPanel(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
            if(!TextUtil.isEmpty(strUrl)){
                ((ServiceContentPanel)currentView).serviceContentView.loadUrl(strUrl);
            }
        }  else if (strType.equals(PageNames.TYPE_SERVICE)) {// text_service 客服热线
            String strUrl = intent.getStringExtra("intent_url");
            currentView = new ServiceContentPanel(this);
            currentView.setOnBackButtonClickListener(closeListener);
            currentView.setTitleText(strTittle);
            addContentView(currentView, lp);
            if(!TextUtil.isEmpty(strUrl)){
                ((ServiceContentPanel)currentView).serviceContentView.loadUrl(strUrl);
            }
        }
        // Registered for every page type, though codes are only dispatched when primaryView
        // exists, which happens only on the account page.
        bindPhoneReceiver = new BindPhoneReceiver();
        IntentFilter filter = new IntentFilter(bindPhoneReceiver.smsAction);
        registerReceiver(bindPhoneReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Only unregister what onCreate registered; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if(bindPhoneReceiver!=null){
            unregisterReceiver(bindPhoneReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The binding page is popped first and its field cleared, so a second back press skips it.
        if(bindPhoneContainer != null) {
            bindPhoneContainer.goBack(this);
            bindPhoneContainer = null;
        }
        // Only one page field is set per launch, since each onCreate branch fills just one.
        // super.onBackPressed is never called, so back never finishes the activity directly;
        // closing is left to the page's goBack.
        if (null != primaryView) {
            primaryView.goBack();
        } else if(null != currentView) {
            currentView.goBack();
        }
    }
    /**
     * Two-stage search: regex1 finds its first match in content, then regex2 searches only inside
     * that match. For example, regex1 "code:\\d+" and regex2 "\\d+" on "your code:4821 ok" give
     * "code:4821", then "4821". The method returns null when either stage finds nothing. Both
     * patterns are compiled again on every call.
     */
    public String extractMatch(String regex1, String regex2, String content) {
        Pattern pa = Pattern.compile(regex1);
        Pattern pa2 = Pattern.compile(regex2);
        Matcher ma = pa.matcher(content);
        String ret = null;
        if (ma.find()) {
            SdkLog.log(ma.group());
            Matcher ma2 = pa2.matcher(ma.group());
            if (ma2.find()) {
                SdkLog.log(ma2.group());
                ret = ma2.group();
            }
        }
        return ret;
    }
    /**
     * <p>用于绑定手机的广播</p>
     */
    public class BindPhoneReceiver extends BroadcastReceiver{
        
        final String TAG = "BindPhoneReceiver";
        /**
         * The platform action for incoming SMS; onCreate also uses it to build the IntentFilter,
         * so only this action reaches onReceive.
         */
        final String smsAction = "android.provider.Telephony.SMS_RECEIVED";
        
        public BindPhoneReceiver() {
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            SdkLog.log("receiver   . .. . . .. . " + "");
            if (intent.getAction().equals(smsAction)) {
                StringBuffer sb = new StringBuffer();
                String number = null;
                String content = null;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The platform puts one raw PDU per message part under "pdus"; a long SMS
                    // arrives as several parts.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] msg = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    // Each part overwrites number and content, so only the last part's sender and
                    // body reach the regex, while sb collects every part for the log.
                    for (SmsMessage curMsg : msg) {
                        sb.append("短信来自：" + curMsg.getDisplayOriginatingAddress() + "\n");
                        sb.append("短信内容：" + curMsg.getMessageBody());
                        number = curMsg.getDisplayOriginatingAddress();
                        content = curMsg.getMessageBody();
                    }
                    // Only messages from this one sender are parsed; messages from any other
                    // sender are only logged.
                    if(number!=null&&"10600000000000".equals(number)){
                        if(content!=null){
                            // valicode is null when either pattern fails and is passed on
                            // unchanged.
                            String valicode = extractMatch(GameSDK.getInstance().verifyCodePattern1, GameSDK.getInstance().verifyCodePattern2, content);
                            // On any page other than the account page, including the phone binding
                            // page, the extracted code is dropped.
                            if(primaryView != null){
                                primaryView.dispatchCode(valicode);
                            }
                        }
                    }
                    SdkLog.log(sb.toString());
                }
            }
        }
    }
}
