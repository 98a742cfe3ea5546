/*
 * Lets the user send free-text feedback. A click on the submit button checks that the trimmed text
 * is not empty, then posts it with the user token. The server's info message is always shown, and
 * the screen closes only when status is 1.
 */
package com.dorromex.qxun.ui.main.Mine.setting.feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    EditText edtContent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setActivityTitle("意见反馈");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next://提交
                // The text is trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken());
                params.put("content", edtContent.getText().toString().trim());
                // JsonCallback parses the reply into LazyResponse with a Void payload; only status
                // and info are read.
                OkGo.<LazyResponse<Void>>post("https://api.example/Api/UserApi/feedback")
                        .params(params)
                        .execute(new JsonCallback<LazyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LazyResponse<Void>> response) {
                                super.onSuccess(response);
                                ToastUtil.showToast(response.body().info);
                                // Any other status keeps the screen open with the text intact, so
                                // the user can submit again.
                                if (response.body().status == 1) {
                                    finish();
                                }

                            }
                        });
                break;
        }
    }
}
