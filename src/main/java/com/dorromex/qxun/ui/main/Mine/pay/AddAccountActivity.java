/*
 * Screen for adding a payout account. If the user has a stored mobile number it shows it masked;
 * otherwise it asks the user to type one. It then requests an SMS code and submits the account
 * through ExtractContarct.Presenter. The presenter answers through the View callbacks, and only
 * getCodeSucess and addSuccess act here. A 60-second CountDownTimer, built in an instance
 * initializer, locks the code button after a code is sent. processLogic must run before any click,
 * since it creates the presenter that both click branches use.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;

import java.util.List;

public class AddAccountActivity extends BaseActivity implements ExtractContarct.View{

    @BindView(R.id.phone_tip_tv)
    TextView phoneTipTv;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.ed_account_num)
    EditText edAccountNum;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.ed_user_name)
    EditText ed_user_name;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_phone_tip)
    LinearLayout ll_phone_tip;
    @BindView(R.id.et_mobile_num)
    EditText etMobileView;
    //--------------------------------Presenter区域-----------------------------------------------------------
    private ExtractContarct.Presenter mPresenter;
    //--------------------------------全局变量区-----------------------------------------------------------
    private int type = 2;
    RadioGroup rgAccountType;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_account);
        // Binding right after the layout is set fills the @BindView fields that the rest of the
        // class reads.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加账户");
        String phoneNum = AccountUtils.getUser().getMobile();
        if (!TextUtils.isEmpty(phoneNum)) {
            // Keeps the first three characters and everything from index 7 on, replacing the four
            // in between: 13812345678 becomes 138****5678.
            phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
            phoneTipTv.setText("手机验证码将发送至"+phoneNum+"手机上");
            ll_phone_tip.setVisibility(View.VISIBLE);
        } else {
            // With no stored mobile the user must type one; the click handlers and addSuccess then
            // read this field.
            etMobileView.setVisibility(View.VISIBLE);
        }
        mPresenter = new ExtractPresenter(this);
        // The presenter stays attached until onDestroy detaches it.
        mPresenter.attachView(this);
    }

    @OnClick({R.id.tv_getCode, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Both click branches use the same check, so the code is requested for the same
                // number that is later submitted.
                if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
                    mPresenter.getMessageCode(etMobileView.getText().toString().trim(), 3);
                } else {
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 3);
                }
                break;
            case R.id.submit_tv:
                if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
                    // The typed mobile is trimmed here, as in the code request and in addSuccess.
                    mPresenter.addAccount(etMobileView.getText().toString().trim(), edtCode.getText().toString().trim(), type, "", edAccountNum.getText().toString().trim(), ed_user_name.getText().toString());
                } else {
                    // The stored mobile is sent as it is. The fourth argument is always empty, and
                    // type stays 2 because nothing in this class changes it.
                    mPresenter.addAccount(AccountUtils.getUser().getMobile(), edtCode.getText().toString().trim(), type, "", edAccountNum.getText().toString().trim(), ed_user_name.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addSuccess() {
        // Saving the typed number in the cached user means later visits take the masked-tip path
        // instead of asking again.
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            LoginBean loginBean = AccountUtils.getUser();
            loginBean.setMobile(etMobileView.getText().toString().trim());
            AccountUtils.saveUserCache(loginBean);
        }
        // Closing returns to the screen that opened this one; ExtractAccountActivity reloads its
        // list in onResume.
        finish();
    }

    @Override
    public void getCodeSucess() {
        // The timer starts only after the presenter confirms the code was sent, so a failed
        // request leaves the button usable.
        countDownTimer.start();
    }


    @Override
    public void getListSuccess(List<ExtractAccountBean> accountBeanList) {

    }

    @Override
    public void extractSuccess() {

    }

    @Override
    public void deleteSuccess() {

    }



    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    private CountDownTimer countDownTimer;
    //总的倒计时时间
    private int TOTAL_TIME = 60 * 1000;
    //单次倒计时的间隔时间
    private int ONECE_TIME = 100;

    {
        // Runs as an instance initializer, before any constructor body, so the timer exists before
        // getCodeSucess or onDestroy can touch it.
        countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
            @Override
            public void onTick(long l) {
                // Integer division truncates: a tick with 59,900 ms left shows 59s, so the label
                // never shows 60s.
                String time = String.valueOf((int) (l / 1000));
                tvGetCode.setText(time + "s");
                // Disabled on every tick, so a new code cannot be requested until onFinish enables
                // the button again.
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("再次获取");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Cancelling stops further ticks that would write to the views after the screen is gone;
        // the timer is then dropped.
        countDownTimer.cancel();
        countDownTimer=null;
    }


}
