// Stand-in for OkGo 3's request.base.Request: URL, tag and form params of one request, and
// execute(Callback), which calls onStart at once, runs the request with OkHttp, and then, as OkGo
// does, posts onSuccess or onError, then onFinish, to the main looper: they run after execute()
// has returned. Called off the main thread (e.g. from an upload's worker thread), the whole call
// is posted to the main thread, where OkGo delivers every callback.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.StubServer;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /**
     * Unlike OkGo, whose execute(Callback) enqueues the call on OkHttp's threads, this one runs
     * the call on the main thread and blocks it until the reply comes.
     */
    public void execute(final Callback<T> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> execute(callback));
            return;
        }
        callback.onStart(this);
        Response<T> result;
        okhttp3.Response raw = null;
        try {
            raw = OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).execute();
            int code = raw.code();
            if (code == 404 || code >= 500) {
                result = Response.error(new IOException("HTTP " + code + " for " + raw.request().url()));
            } else {
                result = Response.success(callback.convertResponse(raw));
            }
        } catch (Throwable e) {
            result = Response.error(e);
        } finally {
            if (raw != null) raw.close();
        }
        final Response<T> delivered = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delivered.isSuccessful()) {
                    callback.onSuccess(delivered);
                } else {
                    callback.onError(delivered);
                }
                callback.onFinish();
            }
        });
    }

    private okhttp3.Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) body.add(entry.getKey(), value);
        }
        return new okhttp3.Request.Builder()
                .url(StubServer.rewrite(url))
                .tag(tag)
                .post(body.build())
                .build();
    }
}
