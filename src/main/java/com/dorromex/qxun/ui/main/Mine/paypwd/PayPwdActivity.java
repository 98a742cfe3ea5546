/*
 * Checks both password fields locally before any request, then POSTs the token and the password.
 * The server's info text is shown on every reply. Only status 1 updates the cached user and closes
 * the screen.
 */
package com.dorromex.qxun.ui.main.Mine.paypwd;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Sets the six-digit payment password; afterwards the cached user has pay_pwd "1".
 */
public class PayPwdActivity extends BaseActivity {

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_pay_pwd_again)
    EditText etPayPwdAgain;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("支付密码");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Trimmed, so leading or trailing spaces never count against the digits.
        final String pwd = etPayPwd.getText().toString().trim();
        // The whole string must be exactly six digits: "123456" passes, while "12345" or "12a456"
        // stop here with a toast.
        if (!pwd.matches("\\d{6}")) {
            ToastUtil.showToast("请输入6位数字支付密码");
            return;
        }
        // The second field is trimmed the same way before comparing, so " 123456" matches
        // "123456".
        if (!pwd.equals(etPayPwdAgain.getText().toString().trim())) {
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("pay_pwd", pwd);
        // Sent through OkGo directly rather than OkGoRequest, with the activity as the callback's
        // context.
        OkGo.<LazyResponse<Void>>post(UrlUtils.editPayPwd)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().info);
                        if (response.body().status == 1) {
                            // The cached user is read, changed and saved back, so the cache
                            // records that a password now exists.
                            LoginBean user = AccountUtils.getUser();
                            user.setPay_pwd("1");
                            AccountUtils.saveUserCache(user);
                            // finish runs only on success and only after the cache is saved, so a
                            // failure leaves the fields in place for another try.
                            finish();
                        }
                    }
                });
    }
}
