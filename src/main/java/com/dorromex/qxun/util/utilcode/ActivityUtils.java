package com.dorromex.qxun.util.utilcode;

import android.content.Intent;

import com.dorromex.qxun.MyApplication;

public class ActivityUtils {

    /** Starts the activity from the application context, in a new task if none is set. */
    public static void startActivity(Intent intent) {
        // Android refuses to start an activity from the application context without this flag.
        // addFlags keeps the caller's other flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
