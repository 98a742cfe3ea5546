/*
 * Contract for a profile screen. The presenter loads a user by chat name or by id into
 * showUserInfo, and after blocking asks the view to asyncFetchUserInfo.
 */
package com.dorromex.qxun.ui.main.message.contract;

import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;

public class UserInfoContract {
    public interface View extends BaseView {


        void showUserInfo(FriendInfobean infobean);


        void asyncFetchUserInfo();
    }

    public interface Presenter {

        void getUserInfo(String userEmchatName);

        void getUserInfo2(String user_id);

        void addBlackList(String userId);
    }
}
