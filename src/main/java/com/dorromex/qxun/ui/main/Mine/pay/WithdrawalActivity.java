/*
 * Withdrawal screen that shows the available balance passed in the intent, takes an amount and a
 * choice of one saved account, and asks for the payment password before sending the request.
 * processLogic sets up the list, the amount filter and a live check of the amount against the
 * balance. It then asks WithdrawalPresenter for data and for the type 2 account list.
 * getListSuccess fills the list and preselects the first entry, and taps on other rows move the
 * single checked flag and chooseId. Submit validates the input. Confirming the password dialog
 * passes the amount, chooseId and password to bill_cash, and succeed closes the screen.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.Mine.paypwd.PayPwdActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.widget.CashierInputFilter;
import com.dorromex.qxun.widget.paydialog.DialogWidget;
import com.dorromex.qxun.widget.paydialog.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity implements WithdrawalContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.account_recycle)
    RecyclerView accountRecycle;


    private SelectAccountAdapter accountAdapter;
    /**
     * Backing list shared with accountAdapter. It is changed in place and the adapter is then
     * refreshed.
     */
    private List<ExtractAccountBean> extractAccountBeanList=new ArrayList<>();

    WithdrawalPresenter mPresenter;

    /**
     * Available balance as a string from the intent; every amount check parses it as a double.
     */
    private String money;
    private String describe;
    /**
     * Id of the checked account. It is null until the list loads or a row is tapped, and submit
     * refuses to continue while it is empty.
     */
    String chooseId;

    private boolean isFirstInter = true;
    /**
     * Kept so the password listener can dismiss the dialog; it is set to null after either cancel
     * or confirm.
     */
    private DialogWidget mDialogWidget;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("提现");

        accountRecycle.setLayoutManager(new LinearLayoutManager(this));
        accountRecycle.setNestedScrollingEnabled(false);
        accountAdapter=new SelectAccountAdapter(extractAccountBeanList);
        accountAdapter.bindToRecyclerView(accountRecycle);
        accountRecycle.setAdapter(accountAdapter);



        mPresenter = new WithdrawalPresenter(this, this);
        money = getIntent().getStringExtra("money");
        describe = getIntent().getStringExtra("describe");
        tv_money.setText("¥" + money);
        InputFilter[] filters = {new CashierInputFilter()};
        etPrice.setFilters(filters);
        tv_describe.setText(describe);

        mPresenter.getMineData();
        mPresenter.getAccountList(2);
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first so that exactly one row stays checked. The tapped
                // row is then marked and its id recorded.
                for (int i = 0;i<extractAccountBeanList.size();i++){
                    extractAccountBeanList.get(i).setChecked(false);
                }
                extractAccountBeanList.get(position).setChecked(true);
                chooseId=extractAccountBeanList.get(position).getId();
                accountAdapter.notifyDataSetChanged();
            }
        });

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison runs on each edit once both strings are non-empty. With a balance
                // of 50, typing 60 switches the label to the over-limit text in btn_bj colour and
                // hides tv_money; typing 40 restores the normal label, gray colour and the
                // balance.
                if (etPrice.getText().toString().trim().length() != 0 && money.length() != 0) {
                    if (Double.parseDouble(etPrice.getText().toString().trim()) > Double.parseDouble(money)) {
                        tv_yue.setText("大于可提现金额");
                        tv_money.setVisibility(View.GONE);
                        tv_yue.setTextColor(ContextCompat.getColor(WithdrawalActivity.this, R.color.btn_bj));
                    } else {
                       tv_yue.setText("当前零钱余额");
                       tv_money.setVisibility(View.VISIBLE);
                       tv_yue.setTextColor(ContextCompat.getColor(WithdrawalActivity.this, R.color.gray_normal));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.img_back, R.id.submit, R.id.tv_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.submit:
                // Checks run in this order: non-empty, non-zero, an account chosen, not above the
                // balance. The first failure shows a toast and returns.
                String amount = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                // For example, "0.00" parses to 0.0 and is rejected here.
                if (Double.parseDouble(amount)==0.0) {
                    ToastUtil.showToast("提现金额不能为0");
                    return;
                }
                if (TextUtils.isEmpty(chooseId)){
                    ToastUtil.showToast("提现账户不能为空");
                    return;
                }
                if (Double.parseDouble(etPrice.getText().toString().trim()) > Double.parseDouble(money)) {
                    ToastUtil.showToast("大于可提现金额");
                    return;
                }
                // The password dialog opens only when the user's pay_pwd equals "1". Otherwise the
                // user is sent to set a password, and since onActivityResult only calls super, the
                // withdrawal does not continue on return.
                if ("1".equals(AccountUtils.getUser().getPay_pwd())) {
                    mDialogWidget = new DialogWidget(this, getDecorViewDialog());
                    mDialogWidget.show();
                } else {
                    ToastUtil.showToast("支付密码未设置");
                    startActivity(new Intent(this, PayPwdActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void succeed() {
        finish();
    }

    @Override
    public void refreshData(List<ExtractAccountBean> list) {

    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {
        // A null or empty list shows tv_pwd and hides the account list.
        if (list==null||list.size()==0){
            tv_pwd.setVisibility(View.VISIBLE);
            accountRecycle.setVisibility(View.GONE);
        }else{
            tv_pwd.setVisibility(View.GONE);
            // The contents are replaced in place so the adapter keeps the same list. The first
            // account is checked and chosen by default, so submit works without a tap.
            extractAccountBeanList.clear();
            extractAccountBeanList.addAll(list);
            chooseId=extractAccountBeanList.get(0).getId();
            extractAccountBeanList.get(0).setChecked(true);
            accountAdapter.setNewData(extractAccountBeanList);
            accountRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected View getDecorViewDialog() {
        // The listener dismisses and drops the dialog in both branches. On confirm, bill_cash gets
        // the amount as it reads in etPrice at that moment, plus chooseId and the entered
        // password.
        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }

            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;

                mPresenter.bill_cash(etPrice.getText().toString().trim(), chooseId, password);
            }
        }).getView();
    }


}
