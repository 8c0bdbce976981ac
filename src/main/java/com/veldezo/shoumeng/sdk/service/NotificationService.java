/*
 * Polls a message endpoint on a repeating alarm and shows each returned message as a status-bar
 * notification that opens a web page when tapped. ACTION_START stores the account and session and
 * arms an RTC_WAKEUP alarm whose PendingIntent sends ACTION_EXECUTE back to this same service.
 * Each EXECUTE starts a thread that posts the request, parses the reply and calls showNotification
 * once per message. Each notification carries an ACTION_SHOW intent back to the service, which
 * launches GeneralWebActivity. loginAccount and sessionId are written by START on the main thread
 * and read by the fetch thread, so each fetch sends whatever START last stored.
 */
package com.veldezo.shoumeng.sdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.veldezo.shoumeng.sdk.net.JsonPostClient;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.user.view.GeneralWebActivity;
import com.veldezo.shoumeng.sdk.util.PreferenceHelper;
import com.veldezo.shoumeng.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知服务--通知栏展示通知
 */
public class NotificationService extends Service {
    final String TAG = "NotificationService";

    AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private NotificationManager notificationManager;

    /**
     * Poll period: 300000 ms is 5 minutes, used both as the delay before the first fire and as the
     * repeat interval.
     */
    long intervalMillis = 300000L;

    private String loginAccount;
    private String sessionId;

    /**
     * Filled from this package's application icon in onCreate; stays 0 if the package lookup
     * fails.
     */
    private int iconId;

    // 每条通知一个 id，同一次取回的多条消息各自显示
    private int notificationId = 112;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SdkLog.log("onCreate");
        Intent intentRepeatQuery = new Intent(this, NotificationService.class);
        intentRepeatQuery.setAction(NotificationActions.ACTION_EXECUTE);
        // Request code 0 and this fixed action give one stable PendingIntent, so the cancel calls
        // in ALTER, STOP and onDestroy match the alarm armed by START.
        alarmIntent = PendingIntent.getService(this, 0, intentRepeatQuery, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PackageManager pkm = getPackageManager();
        try {
            PackageInfo pkInfo = pkm.getPackageInfo(getPackageName(), 0);
            iconId = pkInfo.applicationInfo.icon;
            SdkLog.log("iconId = " + iconId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all handling and returns 0, which is START_STICKY_COMPATIBILITY;
        // only non-null intents return super's result.
        int startResult = 0;
        if (intent != null) {
            // Any exception while handling an action is printed and swallowed, so one bad intent
            // does not crash the service.
            try {
                String action = intent.getAction();
                SdkLog.log("action = " + action);
                if (NotificationActions.ACTION_START.equals(action)) {
                    loginAccount = intent.getStringExtra("login_account");
                    sessionId = intent.getStringExtra("");
                    SdkLog.log("loginAccount = " + loginAccount);
                    SdkLog.log("sessionId = " + (sessionId == null ? "null" : "***"));
                    // Setting a repeating alarm with the same PendingIntent replaces any earlier
                    // one, so repeated START calls do not stack alarms; a START at time t fires
                    // first at t+300000 and then every 300000 ms.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + intervalMillis, intervalMillis,
                            alarmIntent);//定义循环闹钟

                } else if (NotificationActions.ACTION_EXECUTE.equals(action)) {
                    SdkLog.log("ACTION_EXCUTE================");
                    // 请求
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // fetchMessages does blocking network I/O and onStartCommand runs on
                            // the main thread, so each alarm tick gets its own new thread.
                            fetchMessages();
                        }
                    }).start();


                } else if (NotificationActions.ACTION_ALTER.equals(action)) {
                    SdkLog.log("ACTION_ALTER================");
                    // Persists 2 under INTERVAL_MINUTE; the alarm below is re-armed from
                    // intervalMillis, which restarts the countdown so the next fire is a full
                    // interval from now.
                    PreferenceHelper.getInstance(getApplicationContext()).putInt("INTERVAL_MINUTE", 2);
                    // 重新设置闹钟
                    alarmManager.cancel(alarmIntent);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + intervalMillis, intervalMillis,
                            alarmIntent);

                } else if (NotificationActions.ACTION_STOP.equals(action)) {
                    SdkLog.log("ACTION_STOP================");
                    // 停止闹钟
                    alarmManager.cancel(alarmIntent);

                } else if (NotificationActions.ACTION_SHOW.equals(action)) {
                    // 显示内容
                    Intent intent_web = new Intent(this, GeneralWebActivity.class);
                    // NEW_TASK is required to start an activity from a service context; NO_HISTORY
                    // drops the page from the back stack once the user leaves it.
                    intent_web.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_web.putExtra("intent_tittle", intent.getStringExtra("tittle"));
                    // The URL is the fixed info page with session parameters appended, so every
                    // notification opens the same page and only the title comes from the tapped
                    // notification.
                    intent_web.putExtra("intent_url", SdkConstants.appendSessionParams(SdkConstants.INFO_PAGE_URL));
                    startActivity(intent_web);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            startResult = super.onStartCommand(intent, flags, startId);
        }
        return startResult;
    }

    @Override
    public void onDestroy() {
        SdkLog.log("onDestory");
        alarmManager.cancel(alarmIntent);
        super.onDestroy();
    }

    /**
     * The PendingIntent request code and the notification id both come from notificationId, which
     * is post-incremented: three messages get ids 112, 113 and 114. Distinct request codes keep
     * FLAG_UPDATE_CURRENT from overwriting an earlier notification's extras, and distinct ids keep
     * each notification visible instead of replacing the last.
     */
    private void showNotification(String msg, String title, String text) {
        SdkLog.log("showshow");
        Notification notification = new Notification();
        String ns = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) getSystemService(ns);

        Intent intent = new Intent(NotificationService.this, NotificationService.class);
        intent.putExtra("tittle", title);
        intent.putExtra("msg", text);
        intent.setAction(NotificationActions.ACTION_SHOW);
        PendingIntent restartIntent = PendingIntent.getService(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.icon = android.R.drawable.ic_dialog_email;
        notification.tickerText = msg;
        notification.when = System.currentTimeMillis();
        notification.setLatestEventInfo(NotificationService.this, title, text, restartIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 设置通知自动取消

        notificationManager.notify(notificationId++, notification);
    }

    /**
     * 获取消息
     */
    private void fetchMessages() {
        String result = null;

        try {
            JSONObject jb = new JSONObject();
            jb.put("login_account", loginAccount);
            jb.put("session_id", sessionId);
            jb.put("sdk_version", "1.9");
            // The copy goes through the string form so removing session_id for the log line leaves
            // jb, the body actually posted, unchanged.
            JSONObject logged = new JSONObject(jb.toString());
            logged.remove("session_id");
            SdkLog.log("" + logged.toString());
            SdkLog.log("ServiceAction.REQ_URL = " + NotificationActions.NOTIFY_URL);
            result = JsonPostClient.post(getApplicationContext(), NotificationActions.NOTIFY_URL, jb.toString());


            SdkLog.log("NotificationService result = " + result);


            List<NotificationMessage> msgs = parseMessages(result);
            SdkLog.log("msg size = " + (msgs == null ? 0 : msgs.size()));
            // A null parse result shows nothing; the next alarm tick tries again.
            if (msgs != null) {
                for (int i = 0; i < msgs.size(); i++) {
                    showNotification("", msgs.get(i).getTitle(), msgs.get(i).getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析消息列表
     */
    private List<NotificationMessage> parseMessages(String result) {
        // Returns null when TextUtil.isEmpty reports the result empty or on any parse error,
        // including a missing messages array when result is 1; returns an empty list when result
        // is not 1. Example: {"result":1,"messages":[{"title":"A","message":"B"}]} yields one
        // message titled A, and a missing title or message becomes an empty string via optString.
        List<NotificationMessage> list = null;

        if (!TextUtil.isEmpty(result)) {
            try {
                list = new ArrayList<NotificationMessage>();
                JSONObject jb = new JSONObject(result);
                int resultCode = jb.optInt("result");
                String msg = jb.optString("message");

                if (resultCode == 1) {// 返回消息列表成功
                    JSONArray ja = jb.optJSONArray("messages");

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject json = ja.getJSONObject(i);

                        NotificationMessage nm = new NotificationMessage();
                        nm.setMessage(json.optString("message"));
                        nm.setTitle(json.optString("title"));

                        list.add(nm);
                    }
                }


            } catch (Exception e) {
                list = null;
            }
        }


        return list;
    }

    /**
     * 公告消息
     */
    public class NotificationMessage {

        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public void setTitle(String tittle) {
            this.title = tittle;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
