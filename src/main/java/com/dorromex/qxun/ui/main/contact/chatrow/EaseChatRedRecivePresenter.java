/*
 * Each call to onCreateChatRow returns a new ChatRowRedPacketReturnAck for the given message,
 * position and adapter, and the presenter itself holds no state.
 */
package com.dorromex.qxun.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatRedRecivePresenter extends EaseChatRowPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter baseAdapter) {
        return new ChatRowRedPacketReturnAck(cxt,message,position,baseAdapter);
    }
}
