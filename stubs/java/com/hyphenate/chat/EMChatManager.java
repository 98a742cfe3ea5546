// Stand-in for the Hyphenate SDK's EMChatManager: sends messages into in-memory conversations, keyed by the
// other party (user or group id). Callbacks run on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    /**
     * Stores the message in the conversation with its receiver and reports to the message's status callback:
     * success when someone is signed in, else an error ("not logged in").
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        if (!EMClient.getInstance().isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        String id = message.direct() == EMMessage.Direct.SEND || message.getChatType() != EMMessage.ChatType.Chat
                ? message.getTo() : message.getFrom();
        synchronized (this) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id);
                conversations.put(id, conversation);
            }
            conversation.appendMessage(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
    }

    /** The conversation with a user or group, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Removes the conversation (and so its messages); false when there was none. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    /** Conversations live in memory only, so they are always loaded. */
    public void loadAllConversations() {
    }

    synchronized void clear() {
        conversations.clear();
    }
}
