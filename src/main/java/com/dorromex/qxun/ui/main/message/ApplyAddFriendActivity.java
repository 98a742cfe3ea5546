/*
 * Sends a friend request. The target's user id and chat name come from the launching intent, and
 * the greeting is pre-filled with the current user's nickname. Tapping the right-hand title text
 * passes the greeting and both ids to OperateUserPresenter.applyAddFriend. applySuccess closes the
 * screen, while onEmpty and onError leave it as it is.
 */
package com.dorromex.qxun.ui.main.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.message.contract.OperateUserContract;
import com.dorromex.qxun.ui.main.message.presenter.OperateUserPresenter;
import com.dorromex.qxun.util.AccountUtils;

public class ApplyAddFriendActivity extends BaseActivity implements OperateUserContract.View {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_hello)
    EditText etHello;
    private String user_id;
    private String user_emchat_name;

    private OperateUserContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apply_add_friend);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("朋友验证");
        tvRight.setText("发送");
        tvRight.setVisibility(View.VISIBLE);
        // Both extras are read once here and passed to applyAddFriend without checks.
        user_id = getIntent().getStringExtra("user_id");
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        // The presenter is created here, before any click can reach onViewClicked, which needs it.
        presenter = new OperateUserPresenter(this, this);
        // 当前用户名自动生成发送消息
        etHello.setText("我是" + AccountUtils.getUser().getNickname());
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_right:
                // The greeting is sent as typed and is not trimmed, so whatever the user edited or
                // cleared is what gets sent.
                presenter.applyAddFriend(etHello.getText().toString(), user_id, user_emchat_name);
                break;
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void applySuccess() {
        finish();
    }

    @Override
    public void onError() {

    }
}
