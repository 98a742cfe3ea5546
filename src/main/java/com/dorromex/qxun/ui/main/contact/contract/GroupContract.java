/*
 * Pairs a presenter that requests page p of the user's groups with a view that receives the
 * resulting group list.
 */
package com.dorromex.qxun.ui.main.contact.contract;

import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.contact.bean.MyGroupBean;

import java.util.List;

public class GroupContract {
    public interface Presenter {

        void getGroupList(int p);
    }

    public interface View extends BaseView {
        void showGroupData(List<MyGroupBean> json);

    }

}
