/*
 * Base holder for one post row. It finds the shared views by id in the item layout and keeps them
 * in public fields for the adapter to fill. Each subclass inflates its own media body into a
 * ViewStub and passes its viewType. Each holder also creates its own SnsPopupWindow from the
 * item's Context.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.widget.CommentListView;
import com.dorromex.qxun.widget.ExpandTextView;
import com.dorromex.qxun.widget.PraiseListView;
import com.dorromex.qxun.widget.SnsPopupWindow;

/**
 * 一条动态（adapter_circle_item）：头像、昵称、正文、时间、地址、删除、赞和评论；正文下的图片或视频由子类找。
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /** 2 图片，3 视频 */
    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public ExpandTextView contentTv;
    public TextView deleteBtn;
    public View digCommentBody;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public View digLine;
    public ImageView snsBtn;
    public SnsPopupWindow snsPopupWindow;
    public TextView urlTipTv;
    public TextView tvAddress;

    /**
     * The item layout must contain all these ids, because findViewById leaves a field null for any
     * id it cannot find.
     */
    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        contentTv = itemView.findViewById(R.id.contentTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        commentList = itemView.findViewById(R.id.commentList);
        digLine = itemView.findViewById(R.id.lin_dig);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        urlTipTv = itemView.findViewById(R.id.urlTipTv);
        tvAddress = itemView.findViewById(R.id.tv_address);
        // Creates one popup per holder, once, here. The popup stays with the holder when the
        // holder is reused for other posts.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
    }
}
