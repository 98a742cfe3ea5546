/*
 * Shows who liked a post as one line of text: a heart, then comma-separated nicknames, each of
 * them a clickable span. setDatas builds the text. A tap on a name passes that name's index in the
 * given list to the listener set by setOnItemClickListener.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.ui.main.find.friendcircle.spannable.SpannableClickable;

import java.util.List;

/**
 * 点赞的人：“♥ 甲, 乙”，点名字打开这个人。
 */
public class PraiseListView extends TextView {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so the name spans receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<CircleBean.CommunityBean.Like1> datas) {
        // An empty list leaves just the heart.
        SpannableStringBuilder text = new SpannableStringBuilder("♥ ");
        for (int i = 0; i < datas.size(); i++) {
            if (i > 0) text.append(", ");
            final int position = i;
            // Taken after the separator, so the span covers the name alone and not the ", ".
            int start = text.length();
            text.append(String.valueOf(datas.get(i).getNickname()));
            text.setSpan(new SpannableClickable() {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) onItemClickListener.onClick(position);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
