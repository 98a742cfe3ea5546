/*
 * Turns the withdrawal screen's requests into POSTs that carry the user token, and hands the
 * results to the view given at construction. getAccountList passes the server's list to
 * getListSuccess. bill_cash shows the server's message and calls succeed only on status 1.
 * getMineData only surfaces an error message. Each call stands alone; none needs another to have
 * run first.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Context;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Loads the withdrawal accounts and sends a withdrawal with the payment password.
 */
public class WithdrawalPresenter implements WithdrawalContract.Presenter {

    Context context;

    /**
     * Receives every callback; it is held for the presenter's whole lifetime and never cleared
     * here.
     */
    WithdrawalContract.View mView;

    public WithdrawalPresenter(Context context, WithdrawalContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        // The balance comes in the screen's extras; the wallet is only asked to keep the token fresh.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post(UrlUtils.get_my_balance, context, params, new JsonCallback<LazyResponse<Object>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Object>> response) {
                // A status of 1 is left silent, since nothing is read from the result; any other
                // status shows the server's info text.
                if (response.body().getStatus() != 1) {
                    ToastUtil.showToast(response.body().getInfo());
                }
            }
        });
    }

    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        OkGoRequest.post(UrlUtils.list_account, context, params,
                new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        // The result goes to the view without a status check, so the view gets
                        // whatever list the body carried.
                        mView.getListSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        super.onError(response);
                        // super.onError runs first, then the view's onError; this call never uses
                        // onEmpty.
                        mView.onError();
                    }
                });
    }

    @Override
    public void bill_cash(String money, String accountId, String payPwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("money", money);
        params.put("account_id", accountId);
        params.put("pay_pwd", payPwd);
        OkGoRequest.post(UrlUtils.bill_cash, context, params, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                // The server's info text is shown whether or not the withdrawal was accepted; only
                // status 1 moves the view on through succeed.
                ToastUtil.showToast(response.body().getInfo());
                if (response.body().getStatus() == 1) {
                    mView.succeed();
                }
            }

            @Override
            public void onError(Response<LazyResponse<Void>> response) {
                super.onError(response);
                // Transport failures show a fixed message after the callback's own error handling,
                // and succeed is not called.
                ToastUtil.showToast("网络错误");
            }
        });
    }
}
