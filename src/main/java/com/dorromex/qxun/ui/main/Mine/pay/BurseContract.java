/*
 * Pairs the wallet-data request with the callback that receives the balance and its description
 * text.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import com.dorromex.qxun.base.BaseView;

public class BurseContract {
    public interface Presenter {
        void getMineData();
    }

    public interface View extends BaseView {

        void refreshData(String user_balance,String describe);
    }
}
