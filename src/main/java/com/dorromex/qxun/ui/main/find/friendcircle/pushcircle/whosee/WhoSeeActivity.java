/*
 * Lets the user pick one of two options by tapping layout_gongkai or layout_simi, and returns the
 * pick to the activity that started it. loadViewLayout inflates and binds the views. It must run
 * before processLogic, whose listeners read the bound fields. Each row tap checks one radio
 * button, unchecks the other and records the pick in chooseType. Tapping tv_ok hands chooseType
 * back under the "chooseType" extra and closes the screen.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.whosee;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;

public class WhoSeeActivity extends BaseActivity {

    @BindView(R.id.layout_gongkai)
    LinearLayout layout_gongkai;

    @BindView(R.id.layout_simi)
    LinearLayout layout_simi;

    @BindView(R.id.radio_choose1)
    RadioButton radio_choose1;

    @BindView(R.id.radio_choose2)
    RadioButton radio_choose2;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Starts at 1, the layout_gongkai value, so confirming without tapping either row returns 1;
     * layout_simi sets 0.
     */
    int chooseType = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_whosee);
        ButterKnife.bind(this);
        setActivityTitle("谁可以看");
    }

    @Override
    protected void processLogic() {
        layout_gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are set by hand, so exactly one stays checked without relying on
                // any grouping in the layout.
                radio_choose1.setChecked(true);
                radio_choose2.setChecked(false);
                chooseType = 1;
            }
        });

        layout_simi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_choose2.setChecked(true);
                radio_choose1.setChecked(false);
                chooseType = 0;
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("chooseType",chooseType);
                // The result code is 4, not RESULT_OK, so the caller must check for 4 to read
                // chooseType.
                setResult(4,intent);
                finish();
            }
        });
    }
}
