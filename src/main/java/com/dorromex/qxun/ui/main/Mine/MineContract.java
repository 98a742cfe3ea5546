/*
 * Pairs a presenter that fetches profile data with a view that receives it.
 */
package com.dorromex.qxun.ui.main.Mine;

import com.dorromex.qxun.base.BaseView;

public class MineContract {
    interface Presenter {
        void getMineData();
    }

    interface View extends BaseView {

        void refreshData(MineBean bean);
    }
}
