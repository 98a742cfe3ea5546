/*
 * Loads one page of the current user's groups: getGroupList posts the token and page number p
 * through OkGo and hands the parsed list to the view, or calls the view's onError when the request
 * fails. The context and view given to the constructor are used by the callback.
 */
package com.dorromex.qxun.ui.main.contact.presenter;

import android.content.Context;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.contact.bean.MyGroupBean;
import com.dorromex.qxun.ui.main.contact.contract.GroupContract;
import com.dorromex.qxun.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GroupPresenter implements GroupContract.Presenter {
    Context context;
    GroupContract.View mView;

    public GroupPresenter(Context context, GroupContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getGroupList(int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        OkGo.<LazyResponse<List<MyGroupBean>>>post("https://chat-api.example/Api/Group/myGroups")//
                .params(params)//
                .execute(new JsonCallback<LazyResponse<List<MyGroupBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyGroupBean>>> response) {
                        super.onSuccess(response);
                        // No check is made on the result here, so an empty or null list reaches
                        // showGroupData as is.
                        mView.showGroupData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyGroupBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
