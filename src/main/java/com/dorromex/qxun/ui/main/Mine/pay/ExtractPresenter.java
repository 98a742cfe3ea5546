/*
 * Implements the account contract by turning each call into an OkGo POST and passing the parsed
 * LazyResponse to the attached view. attachView must run before any result can reach a screen.
 * Each callback checks mView for null, so replies that arrive after detachView are dropped. Every
 * request is tagged with the construction context, which lets detachView cancel everything still
 * in flight with one call. The input checks in addAccount and getMessageCode stop early with a
 * toast and send nothing.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExtractPresenter implements ExtractContarct.Presenter {

    ExtractContarct.View mView;

    /**
     * Used as the request tag for every call in this class; nothing else here reads it.
     */
    Context context;

    public ExtractPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull ExtractContarct.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

        // The view is cleared first, so a reply that lands before cancellation finds no view to
        // update.
        mView = null;

        // Cancels every pending request tagged with this context, which includes all requests made
        // by this presenter.
        OkGo.getInstance().cancelTag(context);
    }

    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        String token = AccountUtils.getUserToken();
        params.put("token",token);
        // The type field is sent only when type is 2. Any other value sends just the token, so
        // getAccountList(1) and getAccountList(0) send identical parameters.
        if (type==2)
            params.put("type",type);

        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://api.example/Api/UserApi/getUserAccount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {

                        if (mView != null) {

                            // The status is not checked here: whatever getResult returns is handed
                            // straight to the view.
                            mView.getListSuccess(response.body().getResult());
                        }
                    }
                });
    }

    @Override
    public void addAccount(String phone, String code, int type, String bankName, String account, String name) {
        // Checks run in the order code, account, name, and the first empty one shows a toast and
        // returns before any request is built. The phone is not checked.
        if (TextUtils.isEmpty(code)){
            ToastUtils.showShort("请填写验证码");
            return;
        }
        if (TextUtils.isEmpty(account)){
            // The message depends on type: 1 asks for an Alipay account, and any other value asks
            // for a bank card number.
            ToastUtils.showShort(type==1?"请填写支付宝账号":"请填写银行卡号");
            return;
        }
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort("请填写账号所属人");
            return;
        }
        HttpParams params = new HttpParams();
        String token = AccountUtils.getUserToken();
        params.put("token", token);
        params.put("sms_code",code);
        params.put("type",type);
        // bankName is sent under the openid key.
        params.put("openid",bankName);
        params.put("account",account);
        params.put("name",name);
        params.put("mobile",phone);

        OkGo.<LazyResponse<Void>>post("https://api.example/Api/UserApi/editUserAccount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {

                        if (mView != null) {
                            // addSuccess fires only for status 1, but the server's info text is
                            // toasted for every reply, so a failed add still shows a message.
                            if (response.body().getStatus() == 1) mView.addSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }

                    }
                });
    }

    @Override
    public void deleteAccount(String id) {
        HttpParams params = new HttpParams();
        String token = AccountUtils.getUserToken();
        params.put("token", token);
        params.put("id",id);

        OkGo.<LazyResponse<Void>>post("https://api.example/Api/UserApi/delAccount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {

                        // Success is reported for any delivered response; the status field is not
                        // read.
                        if (mView != null) {

                            mView.deleteSuccess();
                        }

                    }
                });
    }

    @Override
    public void getMessageCode(String phone, int type) {
        // An empty phone stops here with a toast. Unlike the other calls, this request carries no
        // token, and type is passed through unchanged.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://api.example/Api/PublicApi/smsCode")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {

                        // getCodeSucess runs only for status 1; any other status produces no
                        // callback and no toast.
                        if (mView != null && response.body().getStatus() == 1) {

                            mView.getCodeSucess();
                        }

                    }
                });
    }

    @Override
    public void extractMoney(String money, String type, String code, String password, String num) {

    }
}
