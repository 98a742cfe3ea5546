/*
 * Shows the user's balance and its description, and opens WithdrawalActivity with both values in
 * the intent. onResume uses the presenter, so processLogic must have run before the first resume.
 * refreshData stores the values the withdraw button needs.
 */
package com.dorromex.qxun.ui.main.Mine.pay.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.Mine.pay.BurseContract;
import com.dorromex.qxun.ui.main.Mine.pay.BursePresenter;
import com.dorromex.qxun.ui.main.Mine.pay.WithdrawalActivity;

/**
 * The balance screen: the balance and its description, and the way to withdraw it.
 */
public class MoneyActivity extends BaseActivity implements BurseContract.View {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    private BurseContract.Presenter presenter;
    /**
     * Null until the first refreshData, which keeps the withdraw button inert.
     */
    private String money;
    private String describe;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("零钱");
        presenter = new BursePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, so the balance is reloaded when the user comes back from
        // another screen.
        presenter.getMineData();
    }

    @OnClick(R.id.btn_withdraw)
    public void onViewClicked(View view) {
        // A tap before any data has arrived does nothing, rather than opening the withdrawal
        // screen without an amount.
        if (money == null) {
            return;
        }
        Intent intent = new Intent(this, WithdrawalActivity.class);
        // The balance is passed as the raw string received, without the ¥ sign added for display.
        intent.putExtra("money", money);
        intent.putExtra("describe", describe);
        startActivity(intent);
    }

    @Override
    public void refreshData(String user_balance, String describe) {
        this.money = user_balance;
        this.describe = describe;
        tvMoney.setText("¥" + user_balance);
        tvDescribe.setText(describe);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
