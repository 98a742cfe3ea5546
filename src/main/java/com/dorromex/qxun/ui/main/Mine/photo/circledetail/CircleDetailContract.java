/*
 * Defines the two sides of the post-detail screen. The View receives a loaded post and the outcome
 * of like, unlike, comment-add and comment-delete actions. The Presenter takes the matching
 * requests, keyed by string ids.
 */
package com.dorromex.qxun.ui.main.Mine.photo.circledetail;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;

public class CircleDetailContract {
    interface View extends BaseView {
        void showCircleDetail(CircleBean.CommunityBean data);

        void update2AddFavorite();

        void update2DeleteFavort();

        void update2DeleteComment(String id);

        void update2AddComment(CircleBean.CommunityBean.Comment1 comment);

    }

    interface Presenter extends BasePresenter<View> {
        void articleDetail(String id);

        void addFavort(String id);

        void deleteFavort(String id);

        void deleteComment(String id);

        void addComment(String circleId, String content, String commentId);

    }
}
