/*
 * Hosts three rows, each opening another screen: the blacklist, feedback, and phone-number change.
 * No data is loaded, and processLogic has nothing to do.
 */
package com.dorromex.qxun.ui.main.Mine.setting;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.Mine.setting.black.BlackActivity;
import com.dorromex.qxun.ui.main.Mine.setting.feedback.FeedBackActivity;
import com.dorromex.qxun.ui.main.Mine.setting.phone.PhoneActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
        // Binding happens right after setContentView, so the rows exist when their click handlers
        // are attached.
        ButterKnife.bind(this);
        setActivityTitle("设置");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.layout_black, R.id.layout_feedback, R.id.layout_phone})
    public void onViewClicked(View view) {
        // Any id other than the three bound ones falls through and does nothing.
        switch (view.getId()) {
            case R.id.layout_black://黑名单
                startActivity(new Intent(this, BlackActivity.class));
                break;
            case R.id.layout_feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.layout_phone://修改手机号
                startActivity(new Intent(this, PhoneActivity.class));
                break;
        }
    }
}
