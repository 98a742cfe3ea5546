package com.dorromex.qxun.util;

/**
 * Guards against double taps: a second call within half a second counts as a fast double click.
 */
public class FastClickUtil {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The time is stored even on a fast click, so taps every 400 ms all count as fast. The
        // first call compares with 0 and is never fast.
        boolean fast = now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
