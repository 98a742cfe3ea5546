/*
 * Starts Alipay and WeChat payments. payAlipay runs the blocking Alipay call on a new thread and
 * hands the result map to the static mHandler. The handler shows a toast and, on success, posts an
 * event bus message with code 18. payWxPayment only fills a WeChat PayReq from server-supplied
 * order fields and sends it through the given IWXAPI, so the outcome arrives through WeChat's own
 * callback.
 */
package com.dorromex.qxun.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorromex.qxun.ui.main.contact.bean.PayResult;
import com.dorromex.qxun.ui.main.contact.bean.WXBean;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 支付类
 */
public class PaymentUtil {

    private IWXAPI api;

    private static final int SDK_PAY_FLAG = 1;

    public static void payAlipay(final Context mContext, final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The context is cast to Activity, so callers must pass an Activity or this throws
                // ClassCastException on the worker thread.
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the user leaves the Alipay screen, which is why the call runs
                // on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through the handler moves the result back onto the handler's thread,
                // where toasts can be shown.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    // 支付宝支付信息返回值
    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        // The handler is built with the no-argument constructor, so it binds to the Looper of
        // whichever thread first loads PaymentUtil; that thread must have a Looper, such as the
        // main thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        EventBusUtils.post(new EventBusUtils.EventMessage<>(18));
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * All order fields come from wxBean as given; only extData is set here.
     */
    public static void payWxPayment(IWXAPI iwxapi, WXBean wxBean) {

        PayReq request = new PayReq();
        request.appId = wxBean.getAppid();
        request.partnerId = wxBean.getPartnerid();
        request.prepayId = wxBean.getPrepayid();
        request.nonceStr = wxBean.getNoncestr();
        request.timeStamp = wxBean.getTimestamp();
        request.packageValue = wxBean.getPackageX();
        request.sign = wxBean.getSign();
        request.extData = "app data"; // optional
        iwxapi.sendReq(request);
    }
}
