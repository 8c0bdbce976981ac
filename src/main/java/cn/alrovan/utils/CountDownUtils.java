package cn.alrovan.utils;

import android.os.Handler;
import android.widget.Button;

public class CountDownUtils {
    /**
     * Called once when the countdown reaches zero.
     */
    public interface CountDownFinishListener {
        void onFinish();
    }

    /**
     * Static, so every instance shares one count, and each constructor call overwrites it for all
     * of them.
     */
    private static int seconds = 0;
    public static boolean running = true;
    public Handler handler = new CountDownHandler(this);
    private Runnable delayedTask = new DelayedTaskRunnable(this);
    Button button;
    public CountDownFinishListener finishListener;
    Runnable tickTask = new TickRunnable(this);

    /**
     * Passing sec as 0 makes the first update finish immediately.
     */
    public CountDownUtils(Button button, int sec, CountDownFinishListener finishListener) {
        this.button = button;
        setSeconds(sec);
        this.finishListener = finishListener;
    }

    public static int getSeconds() {
        return seconds;
    }

    public static void setSeconds(int seconds) {
        CountDownUtils.seconds = seconds;
    }

    // Entry point for the handler and runnables to refresh the countdown.
    static void dispatchUpdate(CountDownUtils utils, boolean isComeFromDelayedTask) {
        utils.updateCountDown(isComeFromDelayedTask);
    }

    private void updateCountDown(boolean isComeFromDelayedTask) {
        // Only shows the current value and never decrements it, so the count drops only when
        // something else calls setSeconds.
        button.setText("重新发送（" + getSeconds() + "）");

        // The remaining seconds are read back from the button label.
        if (AppUtils.extractNumber(button.getText().toString()) <= 0) {
            // With seconds at 0 the label reads "重新发送（0）", the extracted number is 0, and the
            // button is re-enabled with the plain label.
            button.setText("重新发送");
            button.setEnabled(true);
            handler.removeCallbacks(tickTask);
            setSeconds(0);
            // Called without a null check, so a listener must be supplied.
            finishListener.onFinish();
            running = false;
        } else {
            if (isComeFromDelayedTask) {
                running = false;
                // Re-arms the delayed task 998 ms later.
                handler.postDelayed(delayedTask, 998L);
            }

            button.setEnabled(false);
            // Cancelling first keeps a single pending tick, so repeated updates never stack up
            // faster ticks.
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, 1000L);
        }
    }
}
