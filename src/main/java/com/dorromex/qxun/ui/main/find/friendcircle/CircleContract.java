/*
 * Declares the callbacks the friend-circle presenter uses to send results to its screen: a loaded
 * page, likes and comments added or removed, a deleted post, and when to show the comment box.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import com.dorromex.qxun.base.BaseView;

public class CircleContract {
    public interface View extends BaseView {
        void update2DeleteCircle(String circleId);

        void update2DeleteComment(int circlePosition, String commentId);

        void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String reply_nickname);

        void update2AddFavorite(int circlePosition);

        void update2DeleteFavort(int circlePosition);

        void update2AddComment(CircleBean.CommunityBean.Comment1 addItem);

        void update2loadData(CircleBean circleBean);
    }
}
