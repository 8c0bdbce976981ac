/*
 * A floating button that slides three quarters of its width past a side to half-hide, slides back
 * in, and can blink a red-point icon. Each slide builds a 250 ms horizontal TranslateAnimation and
 * calls the optional SlideListener when the animation ends. Hiding and restoring change the
 * button's LinearLayout margins, so the button must sit in a LinearLayout. Blinking is a Runnable
 * that reposts itself on a Handler bound to the thread that created the button.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class SlideHideButton extends Button {
    public static interface SlideListener {
        public void onSlideFinished();
    }

    public static boolean hideEnabled = false;
    /**
     * Length of every slide animation, in ms.
     */
    long animDuration = 250;
    // 闪烁次数
    private int blinkCount = 4;
    /**
     * Counts down from blinkCount as the runnable runs; blinkToggle picks the icon for the next
     * step.
     */
    private int remainingBlinks = 4;
    private boolean blinkToggle = false;
    Handler handler = new Handler();
    /**
     * Traced with 4: after 1 s the icon goes normal, red, normal, red at 250 ms steps. The fifth
     * run sees 0, shows the red-point icon and posts nothing more, so blinking ends on red.
     */
    Runnable blinkRunnable = new Runnable() {

        @Override
        public void run() {
            if (remainingBlinks > 0) {
                if (blinkToggle) {
                    showRedPointIcon();
                } else {
                    showNormalIcon();
                }
                blinkToggle = !blinkToggle;
                handler.postDelayed(this, 250);
            } else {
                showRedPointIcon();
            }
            remainingBlinks--;
        }
    };
    //闪烁结束


    public SlideHideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlideHideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideHideButton(Context context) {
        super(context);
        init();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    private Animation createSlideOutLeftAnimation(final int dist,
                                                  final long duration, final SlideListener listener) {
        // Moves the drawn button from x 0 to -dist; y does not change.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                -dist, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);

        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the animation is cleared and leftMargin is set to -dist, so the
                // button keeps its slid-out place in the layout instead of snapping back.
                clearAnimation();
                // This cast needs the parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.leftMargin = -dist;
                setLayoutParams(layoutParams);

                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return translateAnimation;
    }

    private Animation createSlideOutRightAnimation(final int dist,
                                                   final long duration, final SlideListener listener) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                dist, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);

        translateAnimation.setDuration(duration);
        // Unlike the left variant, this keeps the end position with fillAfter instead of changing
        // a margin, so only the drawing moves.
        translateAnimation.setFillBefore(false);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return translateAnimation;
    }

    private Animation createSlideInFromRightAnimation(final int dist,
                                                      final long duration, final SlideListener listener) {
        // Starts drawn dist px to the right and ends at the layout position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, dist, TranslateAnimation.ABSOLUTE,
                0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);

        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return translateAnimation;
    }

    private Animation createSlideInFromLeftAnimation(final int dist,
                                                     final long duration, final SlideListener listener) {
        // Starts drawn dist px to the left and ends at the layout position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, -dist,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);

        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSlideFinished();
                }
            }
        });
        return translateAnimation;
    }

    public void slideOutLeft(final SlideListener listener) {
        // The distance is three quarters of the width, divided first: a 100 px button moves 25 * 3
        // = 75 px, and a 50 px button moves 12 * 3 = 36 px.
        startAnimation(createSlideOutLeftAnimation(getWidth() / 4 * 3,
                animDuration, listener));
    }

    public void slideOutRight(final SlideListener listener) {
        startAnimation(createSlideOutRightAnimation(getWidth() / 4 * 3,
                animDuration, listener));
    }

    public void slideInFromRight(final SlideListener listener) {
        // Clears rightMargin so the slide ends at the normal layout spot, then draws the button in
        // from dist px to the right.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = 0;
        setLayoutParams(layoutParams);
        startAnimation(createSlideInFromRightAnimation(getWidth() / 4 * 3,
                animDuration, listener));
    }

    public void slideInFromLeft(final SlideListener listener) {
        // Undoes the negative leftMargin from a left slide-out, then draws the button in from dist
        // px to the left.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = 0;
        setLayoutParams(layoutParams);
        startAnimation(createSlideInFromLeftAnimation(getWidth() / 4 * 3,
                animDuration, listener));
    }

    private void init() {
        // Plain icon, with a hover image for the pressed state.
        StateImageUtil.setPressedImage(this, ResourceLoader
                .getBitmapDrawable("appicon_hover.png"), ResourceLoader
                .getBitmapDrawable("appicon_normal.png"));
    }

    /**
     * 设置为左隐藏状态<br>
     * 即设置layout的leftMargin为负数，这样按钮就可以滑到左边缘隐藏了。
     */
    public void setLeftHiddenState() {
        SdkLog.log("设置左隐藏状态");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        // Same three-quarter distance as slideOutLeft, applied without animation, so a left-hidden
        // button can later slide in from the left.
        layoutParams.leftMargin = -(getWidth() / 4) * 3;
        setLayoutParams(layoutParams);
    }

    public void startBlink() {
        scheduleBlink();
    }

    public void scheduleBlink() {
        // Removing any pending run first keeps a restart from running two loops at once; the count
        // is then reset and the first step comes after 1 s.
        handler.removeCallbacks(blinkRunnable);
        remainingBlinks = blinkCount;
        blinkToggle = false;
        handler.postDelayed(blinkRunnable, 1000);
    }

    public void showNormalIcon() {
        StateImageUtil.setPressedImage(this, ResourceLoader
                .getBitmapDrawable("appicon_hover.png"), ResourceLoader
                .getBitmapDrawable("appicon_normal.png"));
    }

    public void showRedPointIcon() {
        StateImageUtil.setPressedImage(this, ResourceLoader
                .getBitmapDrawable("appicon_hover_redpoint.png"), ResourceLoader
                .getBitmapDrawable("appicon_normal.png"));
    }


}
