package cn.alrovan.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of a countdown; a message refreshes it.
 */
class CountDownHandler extends Handler {
    private final CountDownUtils utils;

    CountDownHandler(CountDownUtils utils) {
        // Bound to the main looper, so dispatchUpdate runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.utils = utils;
    }

    @Override
    public void handleMessage(Message msg) {
        CountDownUtils.dispatchUpdate(utils, false);
    }
}
