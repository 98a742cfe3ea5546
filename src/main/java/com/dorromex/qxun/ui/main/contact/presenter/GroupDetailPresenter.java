/*
 * Carries out the group detail actions by posting form requests through OkGo, each with the
 * group's chat id and the current user's token, and passing successful results to the view. The
 * context and view given to the constructor are shared by all four request callbacks. Loading
 * hands an AddGroupBean to refreshData; quitting also deletes the group's local chat conversation
 * before notifying the view; dissolving only notifies; editing sends just the non-empty fields and
 * reports a new logo back to the view.
 */
package com.dorromex.qxun.ui.main.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.contact.bean.AddGroupBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupInfoBean;
import com.dorromex.qxun.ui.main.contact.contract.GroupDetailContract;
import com.dorromex.qxun.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class GroupDetailPresenter implements GroupDetailContract.Presenter {
    Context context;
    GroupDetailContract.View mView;

    public GroupDetailPresenter(Context context, GroupDetailContract.View mView) {

        this.context = context;
        this.mView = mView;
    }

    /**
     * The id is sent through string concatenation, so a null id goes out as the text "null". The
     * callback is skipped when no view is set; otherwise the view receives the result object from
     * the response body.
     */
    public void getMineData(String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", "" + group_emchat_id);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<AddGroupBean>>post("https://chat-api.example/Api/Group/get_group_info")//
                .params(params)//
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        super.onSuccess(response);
                        if (mView != null)
                            mView.refreshData(response.body().getResult());
                    }
                });
    }

    /**
     * group_emchat_id is final so the anonymous callback can use it to remove the conversation
     * after the server confirms.
     */
    public void groupQuit(final String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<Void>>post("https://chat-api.example/Api/Group/quitGroup ")//
                .params(params)//
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Removes the group's local conversation from the Hyphenate chat client
                        // before the view is told the quit succeeded.
                        EMClient.getInstance().chatManager().deleteConversation(group_emchat_id, true);
                        mView.groupQuitSrcceed();
                    }
                });
    }

    /**
     * The server sends no data back here; the callback only signals success to the view.
     */
    public void groupDissolve(String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<Void>>post("https://chat-api.example/Api/Group/post_delete") //
                .params(params)//
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        mView.groupDissolve();
                    }
                });
    }

    /**
     * Builds the request from only the non-empty optional fields: for example editGroup(id, "",
     * "Team", null, "", "", "", "") sends group_emchat_id, token and group_name only. group_logo
     * is final because the callback reads it to decide whether to report a logo change.
     */
    @Override
    public void editGroup(String group_emchat_id, final String group_logo, String group_name, String group_about, String is_protect, String reward_user_id, String low_amount, String reminder) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id);
        params.put("token", AccountUtils.getUserToken());
        if (!TextUtils.isEmpty(group_logo)) params.put("group_logo", group_logo);
        if (!TextUtils.isEmpty(group_name)) params.put("group_name", group_name);
        if (!TextUtils.isEmpty(group_about)) params.put("group_about", group_about);
        if (!TextUtils.isEmpty(is_protect)) params.put("is_protect", is_protect);
        if (!TextUtils.isEmpty(reward_user_id)) params.put("reward_user_id", reward_user_id);
        if (!TextUtils.isEmpty(low_amount)) params.put("low_amount", low_amount);
        if (!TextUtils.isEmpty(reminder)) params.put("reminder", reminder);
            OkGo.<LazyResponse<GroupInfoBean>>post("https://chat-api.example/Api/Group/post_update_group")//
                    .params(params)//
                    .execute(new JsonCallback<LazyResponse<GroupInfoBean>>(context, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<GroupInfoBean>> response) {
                            super.onSuccess(response);
                            // Only a request that carried a logo triggers changeGroupImg; the
                            // local below shadows the parameter, so the view gets the logo value
                            // the server returned, not the one that was sent.
                            if (!TextUtils.isEmpty(group_logo)) {
                                String group_logo = response.body().getResult().getGroup_logo();
                                mView.changeGroupImg(group_logo);
                            }
                        }
                    });

    }
}
