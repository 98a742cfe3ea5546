/*
 * Declares what the withdrawal presenter can be asked to do and the callbacks its view answers
 * with. WithdrawalPresenter reports an account list through getListSuccess and an accepted
 * withdrawal through succeed.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import com.dorromex.qxun.base.BaseView;

import java.util.List;

/**
 * Contract between the withdrawal screen and its presenter.
 */
public class WithdrawalContract {

    public interface Presenter {
        void getMineData();

        void getAccountList(int type);

        /**
         * money, accountId and payPwd all travel to the server as strings, exactly as given.
         */
        void bill_cash(String money, String accountId, String payPwd);
    }

    public interface View extends BaseView {

        void succeed();

        void refreshData(List<ExtractAccountBean> list);

        void getListSuccess(List<ExtractAccountBean> list);
    }
}
