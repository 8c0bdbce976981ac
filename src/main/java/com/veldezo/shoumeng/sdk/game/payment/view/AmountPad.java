/*
 * Builds a grid of amount buttons, one horizontal row per inner array, plus an optional row with a
 * numeric input, and reports each new amount to one listener. A button click highlights that
 * button, copies its value into the input and notifies. Typing in the input clears the highlight
 * and notifies with the parsed value. The fromButton flag links the two paths: onClick sets it so
 * that the text change it causes does not clear the selection it just made. getAmount reads the
 * input when there is one, else the selected button.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * 自定义支付金额选择器, 也可以单独使用
 */

public class AmountPad extends TableLayout implements View.OnClickListener {

    private AmountButton selectedButton;
    private EditText amountInput;
    private OnAmountChangeListener amountListener;
    private Context context;
    private int[][] amountGroups;
    private int requestMoney;
    /**
     * Set only by onClick and reset by the next afterTextChanged; it marks that the coming text
     * change came from a button.
     */
    private boolean fromButton = false;
    /**
     * When false, amountInput stays null, and onClick and getAmount check for that.
     */
    private boolean needInput = true; // 有默认金额如：卡支付，则为false

    public AmountPad(Context context, int[][] amountGroups, int requestMoney, boolean needInput) {
        super(context);
        this.requestMoney = requestMoney;
        this.amountGroups = amountGroups;
        this.context = context;
        this.needInput = needInput;
        init();
    }

    public AmountPad(Context context, int[][] amountGroups, int requestMoney) {
        this(context, amountGroups, requestMoney, true);
    }

    private void init() {
        buildLayout();
    }

    /**
     * 创建选择布局
     */
    private void buildLayout() {
        int margin = DisplayUtil.getDip(context, 5);
        int padding = DisplayUtil.getDip(context, 4);
        LinearLayout.LayoutParams tableRowlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //添加按钮
        for (int i = 0; i < amountGroups.length; i++) {
            int[] amounts = amountGroups[i];

            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(tableRowlayoutParams);

            row.setBackgroundColor(Color.TRANSPARENT);

            for (int j = 0; j < amounts.length; j++) {
                System.out.println(amounts[j]);
                LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                AmountButton button = new AmountButton(context);
                button.setText(amounts[j] + "");
                button.setTextSize(14);

                // Edge buttons get no outer margin so rows line up with the pad edges; a row with
                // a single button takes the j == 0 branch and keeps only a right margin.
                if (j == 0) {
                    buttonLp.setMargins(0, margin, margin, margin);
                } else if (j == amounts.length - 1) {
                    buttonLp.setMargins(margin, margin, 0, margin);
                } else {
                    buttonLp.setMargins(margin, margin, margin, margin);
                }

                button.setLayoutParams(buttonLp);
                button.setOnClickListener(this);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, padding * 2, 0, padding * 2);
                row.addView(button);
            }
            this.addView(row);
        }

        //是否需要添加金额输入框
        if (needInput) {
            LinearLayout rowOther = new LinearLayout(context);
            rowOther.setLayoutParams(tableRowlayoutParams);
            rowOther.setBackgroundColor(Color.TRANSPARENT);
            this.addView(rowOther);

            AmountButton buttonInputAmount = new AmountButton(context);
            buttonInputAmount.setText("");
            buttonInputAmount.setTextSize(14);
            // The label's weight is the first row's length minus one, against the input's weight
            // of 1. For a first row of 3 buttons the label takes 2/3 of the row. With no groups
            // both weights are 1, and a first row of one button gives the label weight 0.
            LinearLayout.LayoutParams buttonInputAmountLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, amountGroups.length > 0 ? amountGroups[0].length - 1 : 1);
            buttonInputAmountLp.setMargins(0, margin, margin, margin);
            buttonInputAmount.setLayoutParams(buttonInputAmountLp);
            // This button only serves as a label beside the input, so it is not clickable and gets
            // no listener.
            buttonInputAmount.setClickable(false);
            buttonInputAmount.setPadding(0, padding * 2, 0, padding * 2);

            rowOther.addView(buttonInputAmount);

            amountInput = new PayEditText(context);
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            LinearLayout.LayoutParams inputAmountEditLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            inputAmountEditLp.setMargins(margin, margin, margin, 0);
            amountInput.setLayoutParams(inputAmountEditLp);
            amountInput.setHint("");
            amountInput.setPadding(padding, padding * 2, padding, padding * 2);
            // Shows the requested amount at start; the watcher is attached after this, so the
            // initial text does not notify.
            amountInput.setText(requestMoney + "");
            amountInput.addTextChangedListener(amountWatcher);
            rowOther.addView(amountInput);
        }
    }


    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing by hand drops any button selection, since the input no longer matches it;
            // when fromButton is set the change came from onClick and the selection is kept.
            if (selectedButton != null && !fromButton) {
                selectedButton.highlight(false);
                selectedButton = null;
            }
            fromButton = false;
            try {
                // Empty or overlong text such as "" or "99999999999" throws here, so no change is
                // reported for it.
                int amount = Integer.parseInt(amountInput.getText().toString());
                onAmountChanged(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v instanceof AmountButton) {
            fromButton = true;
            AmountButton button = (AmountButton) v;
            // Clicking the already selected button keeps it highlighted and still reports its
            // amount.
            if (button != selectedButton) {
                button.highlight(true);
                if (selectedButton != null) {
                    selectedButton.highlight(false);
                }
                selectedButton = button;
            }
            int amount = Integer.parseInt(button.getText().toString().replace("", ""));
            if (amountInput != null) {
                // setText runs the watcher synchronously, which reports the amount once; the call
                // below also covers pads that have no input field.
                amountInput.setText("" + amount);
            }
            onAmountChanged(amount);
        }
    }

    /**
     * Returns 0 when no button is selected.
     */
    public int getSelectedAmount() {
        int amount = 0;
        if (selectedButton != null) {
            String amountStr = selectedButton.getText().toString();
            amount = Integer.parseInt(amountStr.replace("", ""));
        }
        return amount;
    }

    /**
     * Returns -1 when the pad has no input field and 0 for empty or unparsable text; negative
     * values are clamped to 0.
     */
    public int getInputAmount() {
        int amount;
        if (amountInput == null) {
            amount = -1;
        } else {
            try {
                amount = Integer.parseInt(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                amount = 0;
            }
            amount = amount < 0 ? 0 : amount;
        }
        return amount;
    }

    /**
     * When an input field exists its text wins over the selection, since clicks copy their value
     * into it; otherwise the selected button decides, or 0 if there is none.
     */
    public int getAmount() {
        int amount;
        if (amountInput != null) {
            amount = getInputAmount();
        } else {
            amount = getSelectedAmount();
        }
        return amount;
    }

    interface OnAmountChangeListener {
        void onAmountChanged(int newAmount);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        amountListener = listener;
    }

    private void onAmountChanged(int amount) {
        if (amountListener != null) {
            amountListener.onAmountChanged(amount);
        }
    }

}
