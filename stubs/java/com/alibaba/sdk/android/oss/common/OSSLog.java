// Stand-in for Aliyun OSS's OSSLog: switches on the client's log lines.
package com.alibaba.sdk.android.oss.common;

public final class OSSLog {

    private static volatile boolean enabled;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
