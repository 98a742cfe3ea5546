/*
 * Runs a countdown on a Button for a verification-code request. The button stays unclickable while
 * ticking and gets its request label back when time runs out; call start() on the instance to
 * begin.
 */
package com.dorromex.qxun.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时
 */
public class TimeCountUtil extends CountDownTimer {

    private Context mActivity;
    private Button btn;


    /**
     * 构造函数
     * 在Activity中使用计时器
     *
     * @param mActivity          上下文
     * @param millisInFuture     总时间
     * @param countDownInterval  间隔时间
     * @param btn                展示倒计时Button
     */
    public TimeCountUtil(Context mActivity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division truncates, so 59,800 ms remaining shows as 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        // Clickability is restored only here, so cancelling the timer early leaves the button
        // disabled.
        btn.setClickable(true);
    }


}
