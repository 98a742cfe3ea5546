/*
 * Loads wallet data for BurseContract.View. getMineData posts the user token to the wallet
 * endpoint. On a status of 1 it passes the balance and description strings from the data object to
 * refreshData. Any other status shows the server's info text as a toast, and a network failure
 * shows a fixed error toast.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Context;

import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BursePresenter implements BurseContract.Presenter {

    Context context;

    BurseContract.View mView;

    public BursePresenter(Context context, BurseContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://wallet-api.example/Api/UserApi/myWallet", context, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // optInt gives 0 when status is absent, so a reply without it takes the toast
                    // branch.
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        // getJSONObject throws if data is missing. The catch below only logs the
                        // error, so the view gets no refresh.
                        JSONObject data_obj = object.getJSONObject("data");
                        String user_balance = data_obj.optString("user_balance");
                        String describe = data_obj.optString("describe");
                        // optString returns an empty string for a missing field, so refreshData
                        // can receive empty values but not null ones.
                        mView.refreshData(user_balance,describe);
                    } else {
                        ToastUtil.showToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showToast("网络错误");
            }
        });
    }

}
