/*
 * A contacts-header row whose icon and label come from the contactItemImage and contactItemName
 * XML attributes, with an unread badge that callers show with a count or hide.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.qxun.R;

/**
 * A row of the contacts header: icon, name and a count of unread items.
 */
public class ContactItemView extends LinearLayout {
    private TextView unreadMsgView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
        ((ImageView) findViewById(R.id.avatar)).setImageDrawable(ta.getDrawable(R.styleable.ContactItemView_contactItemImage));
        ((TextView) findViewById(R.id.name)).setText(ta.getString(R.styleable.ContactItemView_contactItemName));
        // Recycled only after both attributes are read, because a TypedArray must not be used once
        // recycled.
        ta.recycle();
        unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
    }

    public void showUnreadMsgView(String count) {
        unreadMsgView.setText(count);
        unreadMsgView.setVisibility(View.VISIBLE);
    }

    public void hideUnreadMsgView() {
        // INVISIBLE keeps the badge's space in the layout, so the row does not shift when a count
        // is shown again.
        unreadMsgView.setVisibility(View.INVISIBLE);
    }
}
