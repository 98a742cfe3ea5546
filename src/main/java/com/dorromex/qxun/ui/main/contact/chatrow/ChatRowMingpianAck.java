/*
 * Draws a chat row for a message flagged by a boolean attribute, using the received or sent layout
 * according to direction. It then fills a name label and an avatar from the message's string
 * attributes. EaseChatMingpianPresenter creates each instance.
 */
package com.dorromex.qxun.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.dorromex.qxun.R;

public class ChatRowMingpianAck extends EaseChatRow {

    private TextView tv_name;
    private EaseImageView iv_head;

    public ChatRowMingpianAck(Context context, EMMessage message, int position,
                              BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The layout is inflated only when the flag is true. The view lookups in onFindViewById
        // depend on that layout having been attached to this row.
        boolean action= message.getBooleanAttribute("action_contact_mingpian",false);
        if(action){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_charge_mingpian
                    :R.layout.chat_row_sent_mingpian , this);
        }
    }

    @Override
    protected void onFindViewById() {
        tv_name= (TextView)findViewById(R.id.tv_name);
        iv_head= (EaseImageView)findViewById(R.id.iv_head);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }

    @Override
    protected void onSetUpView() {
        // A missing attribute defaults to an empty string, so the label shows blank text rather
        // than null.
        String name=message.getStringAttribute("name","");
        tv_name.setText(name+"");

        String headUri= message.getStringAttribute("headuri","");

        // The default avatar drawable serves as the placeholder while Glide loads headUri into
        // iv_head.
        RequestOptions options =new RequestOptions();
        options.placeholder(R.drawable.ease_default_avatar);
        Glide.with(context).load(""+headUri)
                .apply(options).into(iv_head)
        ;

    }
}
