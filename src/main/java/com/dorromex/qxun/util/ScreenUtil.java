/*
 * Gives the screen width in pixels from the system resources, needing no Context.
 */
package com.dorromex.qxun.util;

import android.content.res.Resources;

public class ScreenUtil {
    /** 屏幕宽度（px） */
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
