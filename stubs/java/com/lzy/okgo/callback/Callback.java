// Stand-in for OkGo 3's callback.Callback: the steps of one request, in order: onStart and
// convertResponse during the call, then onSuccess or onError and onFinish on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
