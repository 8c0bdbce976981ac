/*
 * Shows a user's payment records as three tabs (all, success, fail) above a ListView. Building the
 * view selects the success tab, and because no data is loaded yet, that call sends one request
 * with the user's login account and session id. RecordCallback then builds one adapter per list
 * from the parsed response and shows the one for the selected button. Later tab clicks switch
 * between these cached adapters without new requests. The click handler and the callback share the
 * selected button, the three adapters and requestIdle, which stops a second request from starting
 * while one is pending.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.adapter.PayRecordsAdapter;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.PaymentRecords;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.PaymentRecordsParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.SelectableOrangeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecordView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * tabLayoutId and listViewId are view IDs used by the RelativeLayout rule, while the tab IDs
     * are only switch keys for selectTab, so their overlapping values never meet. Because they are
     * final with constant initialisers, they are compile-time constants and can serve as case
     * labels.
     */
    private final int tabLayoutId = 0x01;
    private final int listViewId = 0x02;
    private final int tabSuccessId = 0x01;
    private final int tabAllId = 0x02;
    private final int tabFailId = 0x03;

    private Button allButton;
    private Button successButton;
    private Button failButton;
    private ListView recordList;

    /**
     * The response callback reads this to choose which list to show, so a tab clicked while the
     * request is pending is the one displayed when the data arrives.
     */
    private Button selectedButton;

    /**
     * True when no record request is in flight; set to false just before execute and back to true
     * in both callback paths.
     */
    private boolean requestIdle = true;

    /**
     * All three are assigned together in onSuccess, so a non-null allAdapter means the others
     * exist too; selectTab uses it as its data-loaded check.
     */
    private PayRecordsAdapter allAdapter;
    private PayRecordsAdapter failAdapter;
    private PayRecordsAdapter successAdapter;

    private UserInfo userInfo;

    public PaymentRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    public PaymentRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    public PaymentRecordView(Context context) {
        super(context);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    /**
     * The other constructors take the logged-in user from GameSDK, because requestRecords reads
     * the account and session id.
     */
    public PaymentRecordView(Context context, UserInfo info) {
        super(context);
        this.userInfo = info;
        initViews(context);
    }

    public PaymentRecordView(Context context, String userAccount) {
        super(context);
        this.userInfo = GameSDK.getInstance().getUserInfo();
        initViews(context);
    }

    private void initViews(Context context) {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        int commonMargin = DisplayUtil.getDip(context, 5);
        LinearLayout tabLayout = new LinearLayout(context);
        LayoutParams tabLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
        tabLayoutParams
                .setMargins(commonMargin, 0, commonMargin, commonMargin);
        tabLayout.setLayoutParams(tabLayoutParams);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.setId(tabLayoutId);
        tabLayout.setBackgroundColor(0xfffcf4e7);
        addView(tabLayout);

        // One params object is shared by all three buttons. A weight of 1 each gives them equal
        // widths, and any change to this object affects all three.
        LinearLayout.LayoutParams tabButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        tabButtonParams.setMargins(commonMargin, 0, commonMargin, 0);

        allButton = new SelectableOrangeButton(context);
        allButton.setLayoutParams(tabButtonParams);
        allButton.setText("全部");
        allButton.setTextColor(0xff000000);
        allButton.setOnClickListener(PaymentRecordView.this);
        tabLayout.addView(allButton);

        successButton = new SelectableOrangeButton(context);
        successButton.setLayoutParams(tabButtonParams);
        successButton.setText("成功");
        // White text marks the selected tab and black marks the others; onClick repeats this
        // scheme for the clicked button.
        successButton.setTextColor(0xffffffff);
        successButton.setOnClickListener(PaymentRecordView.this);
        successButton.setSelected(true);
        selectedButton = successButton;
        tabLayout.addView(successButton);

        failButton = new SelectableOrangeButton(context);
        failButton.setLayoutParams(tabButtonParams);
        failButton.setText("失败");
        failButton.setTextColor(0xff000000);
        failButton.setOnClickListener(PaymentRecordView.this);
        tabLayout.addView(failButton);

        recordList = new ListView(context);
        LayoutParams recordListViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recordListViewParams.setMargins(commonMargin * 2, 0, commonMargin * 2,
                commonMargin * 2);
        // Relies on the tab bar getting its ID above; without a set ID, BELOW could not place the
        // list under it.
        recordListViewParams.addRule(BELOW, tabLayout.getId());
        recordList.setLayoutParams(recordListViewParams);
        recordList.setDivider(new ColorDrawable(0x99999999));
        recordList.setDividerHeight(1);
        recordList.setId(listViewId);
        recordList
                .setBackgroundDrawable(ResourceLoader
                        .getNinePatchDrawable("edit_text.9.png"));
        recordList.setCacheColorHint(0);
        addView(recordList);

        // Here allAdapter is still null and requestIdle is true, so this starts the first request
        // instead of showing a list.
        selectTab(tabSuccessId);
    }

    public void selectTab(int tabId) {
        // When rows are shown, an adapter built from null is swapped in first. The old tab's rows
        // then go away even if the new tab turns out empty and only a toast appears.
        if (recordList.getChildCount() > 0) {
            SdkLog.log(recordList.getChildCount() + " = listview count");
            recordList
                    .setAdapter(new PayRecordsAdapter(getContext(), null));
        }
        if (allAdapter != null) {
            switch (tabId) {
            case tabAllId:
                showAdapter(allAdapter);
                break;
            case tabSuccessId:
                showAdapter(successAdapter);
                break;
            case tabFailId:
                showAdapter(failAdapter);
                break;
            default:
                break;
            }
        } else if (requestIdle) {
            requestRecords();
        }
    }

    public void requestRecords() {
        Context context = getContext();
        String path = String.format("https://www.paysdk.example/api/v1/%s",
                "payment_record");
        PaymentRecordsParser parser = new PaymentRecordsParser();
        RecordCallback recordCallback = new RecordCallback();
        HttpRequest<PaymentRecords> httpRequest = new HttpRequest<PaymentRecords>(getContext(),
                new LoadingOverlay(context), parser, recordCallback);
        JSONObject param = new JSONObject();
        try {
            // userInfo must be non-null here, or these calls throw NullPointerException.
            param.put("login_account", userInfo.getLoginAccount());
            param.put("session_id", userInfo.getSessionId());
            // Set only after both puts succeed, so a JSONException leaves requestIdle true and the
            // next selectTab can try again.
            requestIdle = false;
            httpRequest.execute(path, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showAdapter(PayRecordsAdapter adapter) {
        // The adapter must be non-null; callers pass only adapters built in onSuccess. An empty
        // list keeps the current adapter and shows a toast.
        if (adapter.getCount() > 0) {
            recordList.setAdapter(adapter);
        } else {
            GameSDK.getInstance().makeToast("没有该选项的数据");
        }
    }

    @Override
    public void onClick(View v) {
        // Deselecting first leaves exactly one of the three buttons selected after a click on any
        // of them.
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        if (v == allButton) {
            selectedButton = allButton;
            selectedButton.setSelected(true);

            selectTab(tabAllId);

            allButton.setTextColor(0xffffffff);
            successButton.setTextColor(0xff000000);
            failButton.setTextColor(0xff000000);
        } else if (v == successButton) {
            selectedButton = successButton;
            selectedButton.setSelected(true);
            selectTab(tabSuccessId);

            allButton.setTextColor(0xff000000);
            successButton.setTextColor(0xffffffff);
            failButton.setTextColor(0xff000000);
        } else if (v == failButton) {
            selectedButton = failButton;
            selectedButton.setSelected(true);
            selectTab(tabFailId);

            allButton.setTextColor(0xff000000);
            successButton.setTextColor(0xff000000);
            failButton.setTextColor(0xffffffff);
        }
    }

    /**
     * An inner class, not static, so it writes the outer view's adapters and requestIdle directly.
     */
    private class RecordCallback implements ResultCallback<PaymentRecords> {

        @Override
        public void onSuccess(PaymentRecords object) {
            // Reset first, so a success, a bad result code and a direct onFailure all allow new
            // requests.
            requestIdle = true;
            // A result of 1 counts as success; any other value goes to onFailure as the error
            // code, along with a fixed message.
            if (1 == object.getResult()) {
                allAdapter = new PayRecordsAdapter(getContext(),
                        object.getTotalList());
                successAdapter = new PayRecordsAdapter(getContext(),
                        object.getSuccessList());
                failAdapter = new PayRecordsAdapter(getContext(),
                        object.getFailList());

                if (selectedButton == allButton) {
                    showAdapter(allAdapter);
                } else if (selectedButton == failButton) {
                    showAdapter(failAdapter);
                } else {
                    showAdapter(successAdapter);
                }
            } else {
                onFailure(object.getResult(), "请求列表失败,网络不给力.");
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // The adapters are left as they were, so if none were ever loaded, the next selectTab
            // sends a fresh request.
            requestIdle = true;
            GameSDK.getInstance().makeToast(errorMsg);
        }

    }

}
