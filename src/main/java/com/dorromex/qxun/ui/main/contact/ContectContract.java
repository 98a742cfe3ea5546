/*
 * Pairs the view callbacks with the presenter requests for the contacts screens. The presenter
 * fetches friends, new friends and group join applications, or acts on them, and reports back
 * through the View's show and success methods.
 */
package com.dorromex.qxun.ui.main.contact;

import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.contact.bean.ContactFriendBean;
import com.dorromex.qxun.ui.main.contact.bean.GroupApplyInfoBean;
import com.dorromex.qxun.ui.main.contact.bean.NewfriendBean;

import java.util.List;

public class ContectContract {
  public   interface View extends BaseView{

        void showFriendData(List<ContactFriendBean> friendList);
        void showNewfriendData(List<NewfriendBean> newfriendList);
        void showApplyData(List<GroupApplyInfoBean> applyList);
        void operateSuccess();
      void aggreeSuccess() ;
    }

  public   interface Presenter{
        void getMyFriendList(String search);
        void getNewfriendList();
        void getIntoGroupApply();
        void AgreeOrCancel(String apply_id,String status);
        void operateApply(int operation, String apply_id, String group_emchat_id, String user_emchat_name);

    }
}
