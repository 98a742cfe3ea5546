/*
 * Submits a friend application with a message. The target is identified by user id, by chat name,
 * or by both. A response with status 1 calls applySuccess, and the server's info text is toasted
 * whatever the status.
 */
package com.dorromex.qxun.ui.main.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.message.contract.OperateUserContract;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OperateUserPresenter implements OperateUserContract.Presenter {
    Context context;
    OperateUserContract.View mView;

    public OperateUserPresenter(Context context, OperateUserContract.View view) {
        this.context = context;
        this.mView = view;
    }


    @Override
    public void applyAddFriend(String msg, String userId, String userEmchatName) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("msg", msg);
        // Each identifier is added only when non-empty, so a caller may pass null for the one it
        // lacks. If both are empty, the request carries only token and msg.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(userEmchatName)) {
            params.put("user_emchat_name", userEmchatName);
        }
        OkGo.<LazyResponse<Void>>post("https://api.example/Api/FriendsApi/submitApply")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Status 1 means accepted; any other value only produces the toast below.
                        if (response.body().getStatus() == 1) {
                            mView.applySuccess();
                        }
                        ToastUtils.showShort(response.body().getInfo());
                    }
                });
    }
}
