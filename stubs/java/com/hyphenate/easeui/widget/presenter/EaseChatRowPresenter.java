// Stand-in for the EaseUI kit's EaseChatRowPresenter: makes the row for one kind of message (onCreateChatRow,
// written by subclasses), shows a message in it and handles clicks on its bubble (nothing by default;
// subclasses override onBubbleClick).
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter implements EaseChatRow.EaseChatRowActionCallback {
    private EaseChatRow chatRow;

    /** Makes this presenter's row for the message and shows the message in it. */
    public EaseChatRow createChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        chatRow = onCreateChatRow(context, message, position, adapter);
        chatRow.setTag(this);
        setup(message, position);
        return chatRow;
    }

    /** Shows another message (or the same one at a new position) in this presenter's row. */
    public void setup(EMMessage message, int position) {
        chatRow.setUpView(message, position, this);
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);

    @Override
    public void onBubbleClick(EMMessage message) {
    }
}
