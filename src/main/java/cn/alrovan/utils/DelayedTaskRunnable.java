/*
 * When run later, refreshes the countdown with the flag true; the tick and the handler refresh
 * with false.
 */
package cn.alrovan.utils;

/**
 * Delayed refresh of a countdown.
 */
class DelayedTaskRunnable implements Runnable {
    private final CountDownUtils utils;

    DelayedTaskRunnable(CountDownUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        CountDownUtils.dispatchUpdate(utils, true);
    }
}
