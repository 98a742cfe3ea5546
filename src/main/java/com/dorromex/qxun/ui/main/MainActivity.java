package com.dorromex.qxun.ui.main;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;

/**
 * The main screen, opened after login.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
    }
}
