/*
 * Contract for actions on another user: block, unblock, set a community permission type and delete
 * a friend. Each action has its own success callback.
 */
package com.dorromex.qxun.ui.main.message.contract;

import com.dorromex.qxun.base.BaseView;

public class SetUserContract {
    public interface View extends BaseView {


        void addSuccess();

        void removeBlackSuccess();

        void setSuccess();

        void deleteSuccess();
    }

    public interface Presenter {

        void addBlack(String blackUserId);

        void removeBlack(String blackUserId);

        void setCircleQulity(int type, String userId);

        void deleteFriend(String userId);
    }
}
