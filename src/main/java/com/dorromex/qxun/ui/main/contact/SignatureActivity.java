/*
 * Lets the user view and change their signature. loadViewLayout sets up an input capped at 20
 * characters and makes the right-hand title text call save. processLogic fills the field from the
 * cached user. save posts the trimmed text with the user's token to the edit-user-info URL. Only
 * when the server answers status 1 is the new signature written into the cached LoginBean and
 * saved before the screen closes; the server's info text is toasted in every parsed answer.
 */
package com.dorromex.qxun.ui.main.contact;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性签名：显示并修改我的签名
 */
public class SignatureActivity extends BaseActivity {
    private EditText etSignature;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_signature);
        setActivityTitle("个性签名");
        etSignature = (EditText) findViewById(R.id.et_signature);
        // Android applies input filters to setText as well, so a cached signature longer than 20
        // characters appears cut to its first 20.
        etSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Reads etSignature, so it relies on loadViewLayout having already run.
        String signature = AccountUtils.getUser().getUser_signature();
        // A null signature shows as an empty field rather than the text "null".
        etSignature.setText(signature == null ? "" : signature);
        // Puts the cursor after the last character, so typing adds to the existing text.
        etSignature.setSelection(etSignature.length());
    }

    private void save() {
        // Trimming comes before the check, so input of only spaces counts as empty and nothing is
        // sent.
        final String sign = etSignature.getText().toString().trim();
        if (TextUtils.isEmpty(sign)) {
            ToastUtils.showShort("签名不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_signature", sign);
        OkGoRequest.post(UrlUtils.editUserInfo, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // On any other status the screen stays open and the cached user keeps its old
                    // signature.
                    if (json.getInt("status") == 1) {
                        LoginBean loginBean = AccountUtils.getUser();
                        loginBean.setUser_signature(sign);
                        AccountUtils.saveUserCache(loginBean);
                        finish();
                    }
                    // Runs on success and failure alike, after finish() in the success case.
                    ToastUtil.showToast(json.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
