/*
 * Changes the account's phone number in two steps. First the user asks for an SMS code for the
 * number they entered; on success the code button starts a countdown. Then they submit the number,
 * the code and the user token. When the server accepts, the cached LoginBean gets the new mobile
 * and the screen closes.
 */
package com.dorromex.qxun.ui.main.Mine.setting.phone;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.TimeCountUtil;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */
public class PhoneActivity extends BaseActivity {
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_usertel)
    EditText username;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.img_back, R.id.btn_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Only the number is needed to request a code; the token is not sent here.
            case R.id.btn_code://获取验证码
                String phone = username.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("mobile",phone);
                params.put("type","5");
                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/PublicApi/smsCode")
                        .params(params)
                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                            @Override
                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                if (response.body().status == 1) {
                                    // The countdown lasts 60000 ms, ticking every 1000 ms on
                                    // btnCode. It starts only when the server accepts the request,
                                    // so a failed request leaves the button ready to retry.
                                    TimeCountUtil timeCountUtil = new TimeCountUtil(PhoneActivity.this, 60000, 1000, btnCode);
                                    timeCountUtil.start();
                                }
                                // The server's info message is shown for both success and failure.
                                ToastUtil.showToast(response.body().info);
                            }
                        });
                break;
            case R.id.btn_login://完成
                // The number field is read again here, so the number submitted may differ from the
                // one the code was sent to.
                if (TextUtils.isEmpty(username.getText().toString().trim())){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())){
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                HttpParams params1 = new HttpParams();
                params1.put("mobile",username.getText().toString().trim());
                params1.put("sms_code",et_code.getText().toString().trim());
                params1.put("token", AccountUtils.getUserToken());
                OkGo.<String>post("https://api.example/Api/UserApi/editUserInfo")
                        .params(params1)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    // getInt throws when status is missing. That goes to the catch
                                    // below, where it is only logged, with no message.
                                    int status = object.getInt("status");
                                    if (status == 1){
                                        // The cached user object is changed in place and saved
                                        // back, so other screens that read the cache see the new
                                        // number.
                                        LoginBean loginBean = AccountUtils.getUser();
                                        // The number is read from the field when the reply
                                        // arrives, not taken from the request parameters.
                                        loginBean.setMobile(username.getText().toString().trim());
                                        AccountUtils.saveUserCache(loginBean);
                                        finish();
                                    }
                                    // The info message is shown after finish() on success as well
                                    // as on failure.
                                    ToastUtil.showToast(object.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }
}
