/*
 * Turns each OkGo HTTP reply into the type that the subclass declares. When asked, it also shows a
 * blocking progress dialog while the request runs: onStart shows it and onFinish dismisses it.
 */
package com.dorromex.qxun.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the reply body with fastjson into the subclass's type argument. Every parsed reply
 * reaches onSuccess, whatever its status: the callers check it.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Null unless the two-argument constructor got showDialog true; every use checks for null
     * first.
     */
    private ProgressDialog dialog;

    public JsonCallback() {
    }

    /**
     * With showDialog false this acts like the no-argument constructor, and no dialog is ever
     * shown.
     */
    public JsonCallback(Context context, boolean showDialog) {
        if (showDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("请稍候...");
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing check keeps a dialog that is already up from being shown again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The type argument is read from the direct superclass, so the callback must be a subclass
        // that names T concretely, e.g. new JsonCallback<LazyResponse<Foo>>(){}. Otherwise this
        // cast or the index lookup fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        // A reply with no body becomes null instead of an error.
        if (body == null) {
            return null;
        }
        String text = body.string();
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            // A reply read as LazyResponse<Void> ignores its data, whatever the server put there.
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(text);
            json.remove("data");
            text = json.toJSONString();
        }
        return JSON.parseObject(text, type);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
