/*
 * Uses the same dialog_comment layout and copy helper as CommentDialog. Delete goes to
 * CircleDetailPresenter, whose deleteComment takes only the comment id, with no position.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailPresenter;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.util.AccountUtils;

/**
 * 动态详情里评论的操作：复制；是我的评论时还可删除。
 */
public class DetailCommentDialog extends Dialog {

    public DetailCommentDialog(final Context context, final CircleDetailPresenter presenter,
                               final CircleBean.CommunityBean.Comment1 comment) {
        super(context);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog.copy(context, comment);
                dismiss();
            }
        });
        View delete = findViewById(R.id.tv_delete);
        // Delete is offered only when the comment's user id equals the current user's id.
        delete.setVisibility(AccountUtils.getUserId().equals(comment.getUser_id()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the request is sent. With a null presenter, delete only closes the
                // dialog.
                dismiss();
                if (presenter != null) {
                    presenter.deleteComment(comment.getCommunity_comment_id());
                }
            }
        });
    }
}
