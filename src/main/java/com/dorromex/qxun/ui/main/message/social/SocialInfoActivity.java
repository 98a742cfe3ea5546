/*
 * Fills a social profile screen from intent extras: signature, source and shared-group count.
 * Tapping the shared-group row opens CommentGroupActivity for the same user, but only when the
 * count is above zero.
 */
package com.dorromex.qxun.ui.main.message.social;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;

public class SocialInfoActivity extends BaseActivity {

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_resouse)
    TextView tv_resouse;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.layout_comment_group)
    LinearLayout layoutCommentGroup;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_socailinfo);
        ButterKnife.bind(this);
        setActivityTitle("社交资料");
    }

    @Override
    protected void processLogic() {
        tv_sign.setText(getIntent().getStringExtra("sign"));
        tv_resouse.setText(getIntent().getStringExtra("source"));
        // A missing count extra defaults to 0. The count is shown with a "个" suffix, so 3 becomes
        // "3个".
        tv_num.setText(getIntent().getIntExtra("common_group_count",0) + "个");
        layoutCommentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the intent again, so a count of 0 makes the row do
                // nothing. The userId extra is passed on unchanged because CommentGroupActivity
                // sends it to the server.
                if (getIntent().getIntExtra("common_group_count",0)>0) {
                    Intent intent = new Intent(SocialInfoActivity.this, CommentGroupActivity.class);
                    intent.putExtra("userId", getIntent().getStringExtra("userId"));
                    startActivity(intent);
                }
            }
        });
    }
}
