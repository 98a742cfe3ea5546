// Stand-in for the Hyphenate SDK's EMChatManager: sends messages into in-memory conversations, keyed by the
// other party (user or group id). Every signed-in user's conversations are kept in the process: a message sent
// to a user or a group lands, as a received copy, in the conversations of its recipients (the user, or the
// group's owner and members but the sender), so signing in as another user shows what was sent to them.
// Callbacks run on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Each user's conversations, by the user's chat name. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    /**
     * Stores the message in the sender's conversation with its receiver, delivers a received copy to each
     * recipient and reports to the message's status callback: success when someone is signed in, else an
     * error ("not logged in").
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean group = message.getChatType() != EMMessage.ChatType.Chat;
        List<String> recipients = new ArrayList<>();
        if (group) {
            EMGroup g = EMClient.getInstance().groupManager().getGroup(message.getTo());
            if (g != null) {
                recipients.add(g.getOwner());
                recipients.addAll(g.getMembers());
            }
        } else {
            recipients.add(message.getTo());
        }
        synchronized (this) {
            conversation(me, message.getTo()).appendMessage(message);
            for (String user : recipients) {
                if (user != null && !user.equals(me)) {
                    conversation(user, group ? message.getTo() : me).appendMessage(message.receivedCopy(user));
                }
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
    }

    private Map<String, EMConversation> mine() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = conversations.get(me);
        return map == null ? new LinkedHashMap<>() : map;
    }

    private EMConversation conversation(String owner, String id) {
        Map<String, EMConversation> map = conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            map.put(id, conversation);
        }
        return conversation;
    }

    /** The signed-in user's conversation with a user or group, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return mine().get(id);
    }

    /** The signed-in user's message with this id, or null. */
    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : mine().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(messageId)) return message;
            }
        }
        return null;
    }

    /** Removes the signed-in user's conversation (and so its messages); false when there was none. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored here, so the messages always go with the conversation. The SDK
        // instead leaves the stored messages in place when it is false.
        return mine().remove(username) != null;
    }

    /** Conversations live in memory only, so they are always loaded. */
    public void loadAllConversations() {
    }

    synchronized void clear() {
        conversations.clear();
    }
}
