/*
 * Builds the prepaid card payment screen: a tab bar of carriers, one PaywayFormView per carrier
 * below it, and a reminder. The static amount tables decide both which carriers appear for a fixed
 * fee and which amounts each form's pad offers. Only the form of the selected tab is visible.
 * onNavClick switches it and records selectedPayway, which callers read along with the form from
 * getCardView. Amount pads inside the forms report to the base view's onAmountChanged.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.game.payment.PayProcessorFactory;

import java.util.HashMap;
import java.util.Map;

public class CardPayView extends BasePayView implements PayWayTabBar.OnNavClickListener {


    /**
     * Static, so it is shared by all instances and by isSupportedAmount; while this table is
     * empty, a fixed fee never selects the mobile carrier.
     */
    private static int[][] mobileAmounts = {};

    private static int[][] unicomAmounts = {{50, 100}};

    private static int[][] telecomAmounts = {{20, 30, 50}, {100, 300, 500}};

    String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>" + "1、为了避免充值不到账，目前只能使用与充值订单金额相同的话费卡进行支付，请您谅解；<br/>" + "2、如果您的充值卡和订单金额不一致，可以先通过示例手游平台（点击下载）将话费卡充值到平台币，再选择使用平台币支付。剩余的平台币可以随时在示例平台各网游上充值使用。";

    /**
     * Maps each carrier key to its form; filled once by addPaywayViews.
     */
    Map<String, PaywayFormView> cardViews = new HashMap<String, PaywayFormView>();
    /**
     * Stays empty when no carrier matches the fee.
     */
    private String selectedPayway = "";

    public CardPayView(Context context, String payway, PayInfo payinfo) {
        super(context, payway, payinfo.getTotalFee());

        addScrollContent();
        addPayInfo(payinfo);
        addPayButton();
        // The pay button is added before the forms but sits in the outer layout, so it still
        // appears below the scroll area.
        addPaywayViews(totalFee, payinfo.isRevisable());
        addReminder(info);
    }


    /**
     * 获取当前支付方式
     *
     * @return payway
     */
    public String getSelectedPayway() {
        return selectedPayway;
    }

    /**
     * 支付方式选择界面
     *
     * @param totalFee
     * @param revisable
     */
    private void addPaywayViews(int totalFee, boolean revisable) {

        LinearLayout baseLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams baseLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(baseLayoutLp);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(baseLayout);

        // This is HashMap iteration, so the tab order and the form shown first follow hash order,
        // not the order of the puts in buildPaywayMap.
        Map<String, String> paywayMap = buildPaywayMap(totalFee, revisable);
        PayWayTabBar payNavView = new PayWayTabBar(getContext(), paywayMap);
        payNavView.setOnNavClickListener(this);
        baseLayout.addView(payNavView);

        // Becomes true once one form has been shown, so only the first form the loop reaches
        // starts visible and sets selectedPayway.
        boolean isFirst = false;
        for (Map.Entry<String, String> entry : paywayMap.entrySet()) {
            PaywayFormView baseCardView = null;
            if (entry.getKey().equals(PayProcessorFactory.CHINA_MOBILE)) {
                baseCardView = new PaywayFormView(getContext(), totalFee, entry.getKey(), revisable, mobileAmounts);
            } else if (entry.getKey().equals(PayProcessorFactory.CHINA_UNICOM)) {
                baseCardView = new PaywayFormView(getContext(), totalFee, entry.getKey(), revisable, unicomAmounts);
            } else if (entry.getKey().equals(PayProcessorFactory.CHINA_TELECOM)) {
                baseCardView = new PaywayFormView(getContext(), totalFee, entry.getKey(), revisable, telecomAmounts);
            }
            if (baseCardView != null) {
                baseCardView.setVisibility(View.GONE);

                cardViews.put(entry.getKey(), baseCardView);
                baseLayout.addView(baseCardView);

                if (!isFirst) {
                    baseCardView.setVisibility(View.VISIBLE);
                    selectedPayway = entry.getKey();
                    isFirst = true;
                }

                // Forms for fixed fees have no pad, so only revisable forms report amounts.
                if (baseCardView.getAmountPad() != null) {
                    baseCardView.getAmountPad().setOnAmountChangeListener(this);
                }
            }
        }
    }

    @Override
    public void onNavClick(String payway) {
        for (Map.Entry<String, PaywayFormView> entry : cardViews.entrySet()) {
            entry.getValue().setVisibility(View.GONE);
        }

        // An unknown key leaves all forms hidden, yet it is still stored as selectedPayway.
        if (cardViews.containsKey(payway)) {
            cardViews.get(payway).setVisibility(View.VISIBLE);
        }

        selectedPayway = payway;
    }

    /**
     * 支付方式
     *
     * @param totalFee
     * @param revisable
     * @return
     */
    private Map<String, String> buildPaywayMap(int totalFee, boolean revisable) {
        Map<String, String> paywayMap = new HashMap<String, String>();
        // A revisable amount offers all three carriers. A fixed fee offers only those whose table
        // holds it: 50 gives unicom and telecom, 30 gives telecom only, and 40 gives none.
        if (revisable) {
            paywayMap.put(PayProcessorFactory.CHINA_TELECOM, "");
            paywayMap.put(PayProcessorFactory.CHINA_UNICOM, "");
            paywayMap.put(PayProcessorFactory.CHINA_MOBILE, "");
        } else {
            for (int[] array : mobileAmounts) {
                for (int amount : array) {
                    if (amount == totalFee) {
                        paywayMap.put(PayProcessorFactory.CHINA_MOBILE, "");
                        // This leaves only the inner loop; the outer loop goes on, but putting the
                        // same key again changes nothing.
                        break;
                    }
                }
            }
            for (int[] array : unicomAmounts) {
                for (int amount : array) {
                    if (amount == totalFee) {
                        paywayMap.put(PayProcessorFactory.CHINA_UNICOM, "");
                        break;
                    }
                }
            }
            for (int[] array : telecomAmounts) {
                for (int amount : array) {
                    if (amount == totalFee) {
                        paywayMap.put(PayProcessorFactory.CHINA_TELECOM, "");
                        break;
                    }
                }
            }
        }
        return paywayMap;
    }

    /**
     * 验证金额是否支持充值卡支付
     *
     * @param totalFee
     * @return
     */
    public static boolean isSupportedAmount(int totalFee) {

        for (int[] array : mobileAmounts) {
            for (int amount : array) {
                if (amount == totalFee) {
                    return true;
                }
            }
        }
        for (int[] array : unicomAmounts) {
            for (int amount : array) {
                if (amount == totalFee) {
                    return true;
                }
            }
        }
        for (int[] array : telecomAmounts) {
            for (int amount : array) {
                if (amount == totalFee) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a carrier that has no form.
     */
    public PaywayFormView getCardView(String payway) {
        return cardViews.get(payway);
    }

}
