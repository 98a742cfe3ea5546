/*
 * Checks for a running process by comparing process names reported by ActivityManager with a given
 * name.
 */
package com.dorromex.qxun.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System helpers.
 */
public class SystemUtil {

    /**
     * Whether a process of this package is running.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The platform may return null here, which is why the list is checked before the loop.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Names must match exactly, so a process named with a suffix such as the package
                // plus ":remote" does not count.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
