package com.dorromex.qxun.util.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorromex.qxun.MyApplication;

public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Safe from any thread: the toast is shown on the main thread. */
    public static void showShort(final CharSequence text) {
        // Posts even when called on the main thread, so the toast appears only after the current
        // work there finishes.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
