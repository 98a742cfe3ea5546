package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.map;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.utilcode.ToastUtils;

/**
 * Picks the place of a post. No map service is at hand, so the place name is typed; it is
 * returned with result code 2 as the "address" extra.
 */
public class SelectLoactionActivity extends BaseActivity {

    private EditText et_address;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_location);
        setActivityTitle("所在位置");
        et_address = (EditText) findViewById(R.id.et_address);
    }

    @Override
    protected void processLogic() {
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace alone is rejected and nothing is returned.
                String address = et_address.getText().toString().trim();
                if (address.isEmpty()) {
                    ToastUtils.showShort("请输入位置");
                    return;
                }
                // The caller must test for result code 2, not RESULT_OK; leaving with Back returns
                // no address.
                setResult(2, new Intent().putExtra("address", address));
                finish();
            }
        });
    }
}
