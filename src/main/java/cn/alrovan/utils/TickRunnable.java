package cn.alrovan.utils;

/**
 * One countdown tick: one second less, then a refresh.
 */
class TickRunnable implements Runnable {
    private final CountDownUtils utils;

    TickRunnable(CountDownUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        // Decrements before dispatching, so the refresh sees the new count.
        CountDownUtils.setSeconds(CountDownUtils.getSeconds() - 1);
        CountDownUtils.dispatchUpdate(utils, false);
    }
}
