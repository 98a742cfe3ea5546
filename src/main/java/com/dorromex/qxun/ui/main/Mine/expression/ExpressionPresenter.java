/*
 * Fetches a page of expression items, and adds one expression, for the logged-in user. Both calls
 * post to the user API with the account token, then hand a successful result to the attached view
 * or toast the server's message. attachView has to run before either request so that the callbacks
 * have a view to deliver to; detachView clears that reference.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExpressionPresenter implements ExpressionContract.Presenter {

    Context context;

    public ExpressionPresenter(Context context) {
        this.context = context;
    }

    /**
     * Receives results. It is set by attachView and read inside each network callback when the
     * response arrives, not when the request is made.
     */
    ExpressionContract.View mView;

    @Override
    public void emoticonList(int page) {
        // The page number goes out as "p" next to the token, and the list that comes back is
        // passed to the view unchanged.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("p", page);
        OkGo.<LazyResponse<List<ExpressionBean>>>post("https://api.example/Api/UserApi/emoticonList").params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ExpressionBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExpressionBean>>> response) {
                        // A status of 1 marks success; any other value shows the server's info
                        // text, and the view is not called.
                        if (response.body().status == 1) {
                            mView.emoticonList(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });

    }

    @Override
    public void addEmojion(String emoticonId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        // The server identifies the expression by the id string sent under "id".
        httpParams.put("id", emoticonId);
        OkGo.<LazyResponse<EmoticonBean>>post("https://api.example/Api/UserApi/addEmoticon").params(httpParams).execute(new JsonCallback<LazyResponse<EmoticonBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<EmoticonBean>> response) {
                // The same status rule applies: only 1 reaches addSuccess, and anything else
                // becomes a toast.
                if (response.body().status == 1) {
                    mView.addSuccess(response.body().getResult());
                } else {
                    ToastUtil.showToast(response.body().getInfo());
                }
            }
        });
    }

    @Override
    public void attachView(@NonNull ExpressionContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
