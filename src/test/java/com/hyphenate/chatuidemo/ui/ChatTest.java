package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;

import java.util.List;

/** The chat jobs: text messages, business cards, forwarding. */
public class ChatTest extends AppTestCase {

    private ChatActivity openChat(JSONObject peer) {
        return launch(ChatActivity.class, new Intent().putExtra("userId", peer.getString("user_emchat_name")));
    }

    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.et_sendmessage, text);
        click(chat, R.id.btn_send);
    }

    private static List<EMMessage> conversation(JSONObject peer) {
        return EMClient.getInstance().chatManager().getConversation(peer.getString("user_emchat_name")).getAllMessages();
    }

    @Test
    public void sendTwoTextsShownAndReceivedByFriend() {
        JSONObject me = newUser("13800000001", "pw", "小明");
        JSONObject friend = newUser("13800000002", "pw", "小红");
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        signIn(me);
        ChatActivity chat = openChat(friend);
        send(chat, "你好");
        send(chat, "在吗");
        System.out.println("me: " + texts(chat));
        List<String> shown = texts(chat.findViewById(R.id.list));
        assertEquals(List.of("你好", "在吗"), shown.subList(shown.size() - 2, shown.size()));

        signIn(friend);
        ChatActivity theirs = openChat(me);
        System.out.println("friend: " + texts(theirs));
        assertTrue(texts(theirs.findViewById(R.id.list)).containsAll(List.of("你好", "在吗")));
        List<EMMessage> received = conversation(me);
        assertEquals(2, received.size());
        assertEquals(EMMessage.Direct.RECEIVE, received.get(1).direct());
        assertEquals("小明", received.get(1).getStringAttribute("nickname", null));
    }
}
