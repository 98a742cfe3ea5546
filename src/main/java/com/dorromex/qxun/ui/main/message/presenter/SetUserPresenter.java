/*
 * Carries out four actions on another user: block, unblock, set a community permission type, and
 * delete a friend. Each posts the stored token and a user id to its own endpoint. Each handler
 * runs JsonCallback's onSuccess first. On status 1 it calls the matching view callback:
 * addSuccess, removeBlackSuccess, setSuccess or deleteSuccess. The server's info message is
 * toasted whatever the status. No state is kept besides the context and the view, so calls do not
 * depend on each other.
 */
package com.dorromex.qxun.ui.main.message.presenter;

import android.content.Context;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.message.contract.SetUserContract;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SetUserPresenter implements SetUserContract.Presenter {
    Context context;
    SetUserContract.View mView;

    public SetUserPresenter(Context context, SetUserContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void addBlack(String blackUserId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The blocking endpoints take the id as black_user_id, while setCircleQulity and
        // deleteFriend send user_id.
        params.put("black_user_id", blackUserId);


        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/BlackListApi/addBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Runs JsonCallback's handling before the status check, as in every
                        // handler in this class.
                        super.onSuccess(response);
                        // Only status 1 counts as success; any other value only produces the
                        // toast.
                        if (response.body().status == 1) {
                            mView.addSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void setCircleQulity(int type, String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Sent as an int; the values it may take are defined by the server, not here.
        params.put("type", type);
        params.put("user_id", userId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/communityPermissionSet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // On status 1 the view is told the permission change was applied.
                        if (response.body().status == 1) {
                            mView.setSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void removeBlack(String blackUserId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Same key as addBlack, so both work on the same list entry.
        params.put("black_user_id", blackUserId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/BlackListApi/removeBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // On status 1 the view is told the user was removed from the block list.
                        if (response.body().status == 1) {
                            mView.removeBlackSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void deleteFriend(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Identifies the friend to delete by user_id.
        params.put("user_id", userId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/FriendsApi/delFriends")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // On status 1 the view is told the friendship was removed.
                        if (response.body().status == 1) {
                            mView.deleteSuccess();
                        }
                        // Shown for success and rejection alike, so the user always sees the
                        // server's reason.
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
