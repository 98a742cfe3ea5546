/*
 * Gives the screen width in pixels from system resources.
 */
package com.dorromex.qxun.util.utilcode;

import android.content.res.Resources;

public final class ScreenUtils {
    /**
     * No instances; only the static method is used.
     */
    private ScreenUtils() {
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
