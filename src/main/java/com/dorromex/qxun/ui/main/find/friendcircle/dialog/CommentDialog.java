/*
 * Copy puts the comment text on the clipboard. Delete closes the dialog and passes circlePosition
 * and the comment id to CirclePresenter.deleteComment. The copy helper is shared with
 * DetailCommentDialog.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.ui.main.find.friendcircle.CirclePresenter;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;

/**
 * 朋友圈里评论的操作：复制；是我的评论时还可删除。
 */
public class CommentDialog extends Dialog {

    public CommentDialog(final Context context, final CirclePresenter presenter,
                         final CircleBean.CommunityBean.Comment1 comment, final int circlePosition) {
        super(context);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(context, comment);
                dismiss();
            }
        });
        View delete = findViewById(R.id.tv_delete);
        // equals is called on the current user's id, so a comment whose user id is null hides
        // delete.
        delete.setVisibility(AccountUtils.getUserId().equals(comment.getUser_id()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the dialog is gone while the request runs. With a null
                // presenter, delete only closes the dialog.
                dismiss();
                if (presenter != null) {
                    presenter.deleteComment(circlePosition, comment.getCommunity_comment_id());
                }
            }
        });
    }

    /**
     * Package-private and static so DetailCommentDialog can reuse it. The clip is labelled
     * "comment", and a toast confirms the copy.
     */
    static void copy(Context context, CircleBean.CommunityBean.Comment1 comment) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.getComment_content()));
        ToastUtil.showToast("已复制");
    }
}
