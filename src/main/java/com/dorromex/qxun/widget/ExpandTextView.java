/*
 * Shows a post's body text so that its clickable spans, such as links and phone numbers, respond
 * to taps.
 */
package com.dorromex.qxun.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 动态正文：网址和电话（UrlUtils.formatUrlString 的可点击部分）点了就打开。
 */
public class ExpandTextView extends TextView {

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method, clickable spans in the text ignore taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
