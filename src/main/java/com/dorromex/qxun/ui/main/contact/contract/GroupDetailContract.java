/*
 * Defines the group detail screen's contract: the presenter loads, quits, dissolves or edits a
 * group keyed by its chat id, and the view gets one callback per outcome, including refreshed
 * group data and a changed logo.
 */
package com.dorromex.qxun.ui.main.contact.contract;

import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.contact.bean.AddGroupBean;

public class GroupDetailContract {

    public interface View extends BaseView {
        void refreshData(AddGroupBean bean);
        void groupQuitSrcceed();
        void groupDissolve();
        void changeGroupImg(String group_logo);
    }
    public interface Presenter {
        void getMineData(String group_emchat_id);
        void groupQuit(String group_emchat_id);
        void groupDissolve(String group_emchat_id);
        void editGroup(String group_emchat_id, String group_logo, String group_name, String group_about,String is_protect,String reward_user_id,String low_amount,String reminder);
    }

}
