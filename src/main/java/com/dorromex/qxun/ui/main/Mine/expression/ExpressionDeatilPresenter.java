/*
 * Loads the images of one expression pack by posting the user token and the pack id. When status
 * is 1, the returned string list is passed to the attached view; otherwise the server's info
 * message is shown as a toast. attachView and detachView set and clear the view that receives the
 * result.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExpressionDeatilPresenter implements ExpressionDeatilContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; the success callback delivers to whichever view
     * is set when the response arrives.
     */
    ExpressionDeatilContract.View mView;
    Context context;

    public ExpressionDeatilPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void emoticonDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        OkGo.<LazyResponse<List<String>>>post("https://api.example/Api/UserApi/emoticonDetails").params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        // Only status 1 reaches the view; any other status just shows the info
                        // message.
                        if (response.body().status == 1) {
                            mView.emoticonDetail(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }

                });
    }

    @Override
    public void attachView(@NonNull ExpressionDeatilContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
