/*
 * Sends a form POST through OkGo with the given tag and parameters, and passes the reply to the
 * callback.
 */
package com.dorromex.qxun.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

public class OkGoRequest {

    public static <T> void post(String url, Object tag, HttpParams params, Callback<T> callback) {
        OkGo.<T>post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }
}
