/*
 * Contract for sending a friend application; the view learns of acceptance through applySuccess.
 */
package com.dorromex.qxun.ui.main.message.contract;

import com.dorromex.qxun.base.BaseView;

public class OperateUserContract {
    public interface View extends BaseView {



        void applySuccess();
    }

    public interface Presenter {

        void applyAddFriend(String msg,String userId,String userEmchatName);
    }
}
