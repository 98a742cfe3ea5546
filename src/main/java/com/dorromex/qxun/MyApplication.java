/*
 * Prepares the app process once at startup. It stores this Application in a static field, then
 * initialises the toast helper, MMKV storage, the OkGo HTTP client and DemoHelper, in that order.
 */
package com.dorromex.qxun;

import android.app.Application;

import com.dorromex.qxun.util.ToastUtil;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {

    /** The signed-in user's level, set at login. */
    public static String level;

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code run by the later init calls can already reach
        // getInstance.
        instance = this;
        ToastUtil.register(this);
        MMKV.initialize(this);
        OkGo.getInstance().init(this);
        DemoHelper.getInstance().init(this);
    }
}
