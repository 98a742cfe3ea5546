/*
 * Loads a user's profile from the getInfo endpoint and hands the parsed FriendInfobean to
 * showUserInfo. getUserInfo looks the user up by chat name and getUserInfo2 by user id.
 * addBlackList blocks the user and, on status 1, asks the view to asyncFetchUserInfo. The context
 * and view passed to the constructor are shared by all three requests.
 */
package com.dorromex.qxun.ui.main.message.presenter;

import android.content.Context;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.contract.UserInfoContract;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    Context context;
    UserInfoContract.View mView;

    public UserInfoPresenter(Context context, UserInfoContract.View view) {
        this.context = context;
        this.mView = view;
    }


    @Override
    public void getUserInfo(String userEmchatName) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", userEmchatName);
        // Same endpoint as getUserInfo2; only the identifying key differs.
        OkGo.<LazyResponse<FriendInfobean>>post("https://api.example/Api/UserApi/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        // No status check here: whatever getResult returns is passed to the view,
                        // whether the lookup succeeded or not.
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void getUserInfo2(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Keyed by user_id instead of user_emchat_name.
        params.put("user_id", userId);
        OkGo.<LazyResponse<FriendInfobean>>post("https://api.example/Api/UserApi/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        // Like getUserInfo, it forwards the result without looking at the status.
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void addBlackList(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Same request as SetUserPresenter.addBlack, but success is reported through
        // asyncFetchUserInfo instead of addSuccess.
        params.put("black_user_id", userId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/BlackListApi/addBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if (response.body().status == 1) {
                            // Status 1 asks the view to fetch the profile again; any other status
                            // only produces the toast.
                            mView.asyncFetchUserInfo();
                        }
                        // Toasted for every status, so a rejected block also shows the server's
                        // message.
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
