/*
 * Builds a vertical list of comment rows, one TextView per comment, with names tinted and an
 * optional reply target shown. setDatas rebuilds all rows from scratch; each row remembers its
 * index and passes it to the click or long-click listener. Listeners are read at tap time, so they
 * may be set before or after setDatas.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;

import java.util.List;

/**
 * 评论列表：每行“昵称: 内容”或“昵称回复某人: 内容”，点一行或长按一行告诉监听者是第几条。
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Opaque color applied only to names, not to the comment text.
     */
    private static final int NAME_COLOR = 0xFF576B95;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setDatas(List<CircleBean.CommunityBean.Comment1> datas) {
        // Removes old rows so a repeated call never stacks duplicates.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // The index i is fixed into the row, so it matches the list passed in this call.
            addView(row(datas.get(i), i));
        }
    }

    private TextView row(CircleBean.CommunityBean.Comment1 comment, final int position) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        name(text, comment.getNickname());
        // Comment from A replying to B with text hi gives "A回复B: hi", with A and B tinted.
        if (!TextUtils.isEmpty(comment.getReply_nickname())) {
            text.append("回复");
            name(text, comment.getReply_nickname());
        }
        text.append(": ").append(String.valueOf(comment.getComment_content()));
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 3 dp converted to pixels and truncated: density 2 gives 6 px on every side.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        return row;
    }

    /**
     * Appends name and colors just that range, tracked by start and the new length.
     */
    private static void name(SpannableStringBuilder text, String name) {
        int start = text.length();
        // String.valueOf keeps a null name from throwing, appending it as text instead.
        text.append(String.valueOf(name));
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
