/*
 * Contract for finding a user by keyword; the presenter delivers a match to showUserInfo.
 */
package com.dorromex.qxun.ui.main.message.contract;

import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;

public class SearchInfoContract {
    public interface View extends BaseView {


        void showUserInfo(FriendInfobean infobean);
    }

    public interface Presenter {

        void searchFriend(String keyword);
    }
}
