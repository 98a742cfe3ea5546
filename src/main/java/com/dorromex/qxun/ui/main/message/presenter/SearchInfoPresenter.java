/*
 * Searches for a user by keyword. It uses a plain AbsCallback instead of JsonCallback.
 * convertResponse turns the body into a String, and onSuccess reads status and data from it with
 * fastjson. When status is 1, data is mapped to FriendInfobean for showUserInfo; any other status
 * calls onEmpty.
 */
package com.dorromex.qxun.ui.main.message.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.contract.SearchInfoContract;
import com.dorromex.qxun.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SearchInfoPresenter implements SearchInfoContract.Presenter {
    Context context;
    SearchInfoContract.View mView;

    public SearchInfoPresenter(Context context, SearchInfoContract.View view) {
        this.context = context;
        this.mView = view;
    }


    @Override
    public void searchFriend(String keyword) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword", keyword);

        OkGo.<Object>post("https://api.example/Api/FriendsApi/searchUser")
                .params(params)
                .execute(new AbsCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        // The cast holds because convertResponse returns a String. getInteger
                        // yields an Integer that is unboxed to int, so a body without "status"
                        // throws NullPointerException here.
                        int status = JSON.parseObject((String) response.body()).getInteger("status");
                        String dataString = JSON.parseObject((String) response.body()).getString("data");
                        String info = JSON.parseObject((String) response.body()).getString("info");


                        // Any status other than 1, such as 0, is treated as "nothing found" and
                        // routed to onEmpty.
                        if (status == 1) {
                            // data is parsed only on this branch, so a failing response never
                            // needs a valid user object.
                            FriendInfobean infobean = JSON.parseObject(dataString, FriendInfobean.class);
                            mView.showUserInfo(infobean);
                        } else {
                            mView.onEmpty();
                        }
                    }


                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // StringConvert reads the whole body into a String before the raw OkHttp
                        // response is closed.
                        String s = new StringConvert().convertResponse(response);
                        response.close();
                        return s;
                    }
                });

    }
}
