/*
 * A plain button for preset amounts that shows its selected state only by swapping between two
 * orange backgrounds; the disabled style turns it gray and stops clicks.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;

public class AmountButton extends Button {

    int normalColor = 0xfff5932a;
    int pressedColor = 0xffee751a;

    public AmountButton(Context context) {
        super(context);
        init();
    }

    protected void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(normalColor);
    }

    public void highlight (boolean highlighted){
        setBackgroundColor(highlighted?pressedColor:normalColor);
    }

    public void setDisabledStyle(){
        setBackgroundColor(Color.GRAY);
        setClickable(false);
    }
}
