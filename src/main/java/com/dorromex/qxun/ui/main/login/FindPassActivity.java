/*
 * Resets a password by phone verification, with all clicks routed through onViewClicked. btn_code
 * sends the trimmed phone number to the smsCode endpoint. A successful reply starts a countdown on
 * btnCode and shows the server's info text. btn_login checks that phone, code and new password are
 * all filled in, then posts them to findPwdSave. It closes the screen only when the reply's status
 * is 1. processLogic does nothing because the binding sets up all click handling.
 */
package com.dorromex.qxun.ui.main.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.TimeCountUtil;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {

    /**
     * Bound to et_usertel and read as the phone number in both requests.
     */
    @BindView(R.id.et_usertel)
    EditText username;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.btn_code)
    Button btnCode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_findpass);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * One handler serves three views and branches on the id of the view that was tapped.
     */
    @OnClick({R.id.img_back, R.id.btn_login, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_code:
                // Trimming makes input that is only spaces count as empty, so no request is sent
                // for it.
                String phone = username.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                } else {
                    HttpParams params = new HttpParams();
                    params.put("mobile", phone);
                    params.put("type", "2");
                    PostRequest<LazyResponse<List<Void>>> request = OkGo.post("https://api.example/Api/PublicApi/smsCode");
                    // Only onSuccess is overridden here, so the countdown begins once the server
                    // answers, not at the moment of the tap.
                    request.params(params).execute(new JsonCallback<LazyResponse<List<Void>>>() {
                        @Override
                        public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                            // A new TimeCountUtil is created for each successful send and is given
                            // btnCode, the button that was tapped.
                            TimeCountUtil timeCountUtil = new TimeCountUtil(FindPassActivity.this, 60000, 1000, btnCode);
                            timeCountUtil.start();
                            // Shows the server's info message as it arrives.
                            ToastUtil.showToast(response.body().info);
                        }
                    });

                }

                break;

            case R.id.btn_login:
                // The fields are checked in order: phone, then code, then password. The first
                // empty one shows its prompt, and nothing is posted.
                if (TextUtils.isEmpty(username.getText().toString().trim())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                } else if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    ToastUtil.showToast("请输入新密码");
                } else {
                    HttpParams params = new HttpParams();

                    params.put("mobile", username.getText().toString().trim());
                    params.put("sms_code", et_code.getText().toString().trim());
                    params.put("user_pwd", et_password.getText().toString().trim());

                    PostRequest<String> req = OkGo.post("https://api.example/Api/PublicApi/findPwdSave");
                    req.params(params).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The raw body is parsed here, not through JsonCallback. Status 1
                                // finishes the activity, and any other value keeps it open. The
                                // info toast is shown in both cases.
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    finish();
                                }

                                ToastUtil.showToast(jsonObject.getString("info"));
                            } catch (JSONException e) {
                                // A malformed body or a missing status or info key ends up here
                                // and only prints the trace, so the user sees no message.
                                e.printStackTrace();
                            }

                        }
                    });
                }
                break;
        }
    }
}
