/*
 * Sends contact-screen requests, each a POST built from tokenParams plus its own fields, and
 * reports the results to the view given at construction. The three list calls fetch the friend
 * list, incoming friend requests, and requests to join groups. AgreeOrCancel and operateApply
 * answer a friend request or a group request, show the server's message, and call their success
 * callback only on status 1. Every success callback checks status, but only the friend list and
 * new-friend list notify the view on network failure.
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.Context;
import android.text.TextUtils;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.contact.bean.ContactFriendBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupApplyInfoBean;
import com.dorromex.qxun.ui.main.contact.bean.NewfriendBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Friends and requests: the friend list, friend requests and requests to join my groups, and the answers to them.
 */
public class ContectPresenter implements ContectContract.Presenter {
    private Context context;
    private ContectContract.View mView;

    public ContectPresenter(Context context, ContectContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    /**
     * A new HttpParams on every call, so one request's extra fields never leak into another.
     */
    private HttpParams tokenParams() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        return params;
    }

    @Override
    public void getMyFriendList(String search) {
        HttpParams params = tokenParams();
        // The search field is sent only when non-empty; null and "" both leave it out.
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        OkGoRequest.post(UrlUtils.getFriendList, context, params, new JsonCallback<LazyResponse<List<ContactFriendBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<ContactFriendBean>>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 1) {
                    mView.showFriendData(response.body().getResult());
                } else {
                    // Any status other than 1 is reported to the view the same way as a network
                    // failure.
                    mView.onError();
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<ContactFriendBean>>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void getNewfriendList() {
        OkGoRequest.post(UrlUtils.getNewFriendList, context, tokenParams(), new JsonCallback<LazyResponse<List<NewfriendBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<NewfriendBean>>> response) {
                super.onSuccess(response);
                // Read before the status check, but used only on status 1.
                List<NewfriendBean> list = response.body().getResult();
                // There are three outcomes. A status other than 1 goes to onError. Status 1 with a
                // null or empty list goes to onEmpty. Status 1 with at least one entry goes to
                // showNewfriendData.
                if (response.body().getStatus() != 1) {
                    mView.onError();
                } else if (list == null || list.isEmpty()) {
                    mView.onEmpty();
                } else {
                    mView.showNewfriendData(list);
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<NewfriendBean>>> response) {
                super.onError(response);
                mView.onError();
            }
        });
    }

    @Override
    public void getIntoGroupApply() {
        // There is no onError override, so a network failure calls nothing on the view; only
        // JsonCallback's own handling runs.
        OkGoRequest.post(UrlUtils.crowd_List, context, tokenParams(), new JsonCallback<LazyResponse<List<GroupApplyInfoBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GroupApplyInfoBean>>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 1) {
                    // The result is passed on as it is, empty or null included, and onEmpty is
                    // never called.
                    mView.showApplyData(response.body().getResult());
                } else {
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void AgreeOrCancel(String apply_id, String status) {
        HttpParams params = tokenParams();
        params.put("apply_id", apply_id);
        // status is sent as given; the caller decides which value means agree and which means
        // refuse.
        params.put("status", status);
        OkGoRequest.post(UrlUtils.reviewed_friends, context, params, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // The server's info is shown on both outcomes; aggreeSuccess follows only status
                // 1.
                ToastUtils.showShort(response.body().getInfo());
                if (response.body().getStatus() == 1) {
                    mView.aggreeSuccess();
                }
            }
        });
    }

    @Override
    public void operateApply(int operation, String apply_id, String group_emchat_id, String user_emchat_name) {
        HttpParams params = tokenParams();
        // operation goes to the server under the key "type", alongside the apply id and both
        // emchat values as given.
        params.put("type", operation);
        params.put("apply_id", apply_id);
        params.put("group_emchat_id", group_emchat_id);
        params.put("user_emchat_name", user_emchat_name);
        // As with AgreeOrCancel, a network failure reaches no view callback.
        OkGoRequest.post(UrlUtils.auditMember, context, params, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtils.showShort(response.body().getInfo());
                if (response.body().getStatus() == 1) {
                    mView.operateSuccess();
                }
            }
        });
    }
}
