/*
 * Each call to onCreateChatRow builds a fresh ChatRowRedAck bound to the given message, position
 * and adapter, with no state kept in the presenter.
 */
package com.dorromex.qxun.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatRedPresenter extends EaseChatRowPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position,
                                          BaseAdapter baseAdapter) {
        return new ChatRowRedAck(cxt, message, position, baseAdapter);
    }

}
