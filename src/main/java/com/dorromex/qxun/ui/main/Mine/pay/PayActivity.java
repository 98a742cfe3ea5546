/*
 * Wallet screen that shows the balance and opens the ChangeActivity, ExtractAccountActivity,
 * MoneyActivity, RedBagActivity and PayPwdActivity screens. processLogic creates the
 * BursePresenter, onResume asks it for data, and the result arrives in refreshData.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.Mine.pay.money.MoneyActivity;
import com.dorromex.qxun.ui.main.Mine.paypwd.PayPwdActivity;
import com.dorromex.qxun.ui.main.Mine.readbag.ChangeActivity;
import com.dorromex.qxun.ui.main.Mine.readbag.RedBagActivity;

public class PayActivity extends BaseActivity implements BurseContract.View {

    private BurseContract.Presenter presenter;
    @BindView(R.id.tv_money_count)
    TextView tv_money_count;
    /**
     * Every click branch reuses this field, so it only holds the most recently started intent.
     */
    Intent intent = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("钱包");

        presenter = new BursePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so the balance is fetched again after
        // returning from any linked screen. It relies on processLogic having already set
        // presenter.
        presenter.getMineData();
    }

    /**
     * Each bound id opens one screen; an id outside the switch does nothing.
     */
    @OnClick({R.id.txt_zhangdan, R.id.txt_bankcard, R.id.layout_money, R.id.tv_redbag, R.id.tv_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_zhangdan:
                intent = new Intent(this, ChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_bankcard:

                intent = new Intent(this, ExtractAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_money:
                intent = new Intent(this, MoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_redbag:
                intent = new Intent(this, RedBagActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pwd:
                intent = new Intent(this, PayPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void refreshData(String money, String describe) {
        // Only money is shown, prefixed with ¥; describe is not used here.
        tv_money_count.setText("¥"+money);
    }
}
