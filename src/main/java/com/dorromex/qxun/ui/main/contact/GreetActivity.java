/*
 * Lets the user edit a friend's remark name, tags and description. The fields start from the
 * launching intent's extras "greet", "tags" and "desc". Pressing the right-hand label saves all
 * three with one POST that also carries the user's token and the friend's "user_id". A reply with
 * status 1 returns result code 16 with the trimmed remark as "remark_name" and closes the screen;
 * any other status only shows the server's info text.
 */
package com.dorromex.qxun.ui.main.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 设置备注和标签：备注名、标签和描述，保存后以结果 16 带回 remark_name
 */
public class GreetActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_tags)
    EditText etTags;
    @BindView(R.id.et_desc)
    EditText etDesc;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_greet);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置备注和标签");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        // A missing extra gives null, which an EditText shows as empty text, so the field then
        // starts blank.
        etRemark.setText(getIntent().getStringExtra("greet"));
        etTags.setText(getIntent().getStringExtra("tags"));
        etDesc.setText(getIntent().getStringExtra("desc"));
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        // remark is final and read once, so the callback returns exactly the text that was sent,
        // even if the field changes while the request is running.
        final String remark = etRemark.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The friend whose remark is set is named only by this intent extra; the screen has no
        // other source for it.
        params.put("user_id", getIntent().getStringExtra("user_id"));
        params.put("alias", remark);
        params.put("tags", etTags.getText().toString().trim());
        params.put("friend_desc", etDesc.getText().toString().trim());
        OkGo.<LazyResponse<List<Void>>>post(UrlUtils.setFriendsRemarks)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // The parent callback handles the reply first, then the server's info is
                        // always toasted, whatever the status.
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().info);
                        if (response.body().status == 1) {
                            setResult(16, new Intent().putExtra("remark_name", remark));
                            finish();
                        }
                    }
                });
    }
}
