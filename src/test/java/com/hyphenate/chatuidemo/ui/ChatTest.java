/*
 * Drives the chat screens end to end under Robolectric: each test creates users and friendships on
 * the test server, signs in, and opens ChatActivity for a peer keyed by that peer's
 * user_emchat_name. The first test checks two sent texts on the sender's list, then signs in as
 * the friend to check them from the receiving side. The other two follow the contact-picker round
 * trip. ChatActivity starts ContactListActivity with a "type" extra, 2 for a card and 1 for a
 * forward. The test launches that intent itself, clicks a friend's row and carries the outcome
 * back by hand.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.contact.ContactListActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The chat jobs: text messages, business cards, forwarding. */
public class ChatTest extends AppTestCase {

    private ChatActivity openChat(JSONObject peer) {
        // The chat is keyed by the peer's user_emchat_name, the same key conversation() reads
        // messages under.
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
        List<String> shown = texts(chat.findViewById(R.id.list));
        // Only the last two rows are compared, so rows shown before the new texts don't upset the
        // order check.
        assertEquals(List.of("你好", "在吗"), shown.subList(shown.size() - 2, shown.size()));

        // Signing in as the friend within the same test lets the rest see the messages from the
        // receiving side. From here on, conversation(me) reads the friend's conversation with the
        // sender.
        signIn(friend);
        ChatActivity theirs = openChat(me);
        assertTrue(texts(theirs.findViewById(R.id.list)).containsAll(List.of("你好", "在吗")));
        List<EMMessage> received = conversation(me);
        assertEquals(2, received.size());
        // Index 1 is the second text; its nickname attribute is checked to carry the sender's name
        // as given to newUser.
        assertEquals(EMMessage.Direct.RECEIVE, received.get(1).direct());
        assertEquals("小明", received.get(1).getStringAttribute("nickname", null));
    }

    /** Picks the friend with this name in the contact picker, started by {@code from} as it was asked to. */
    private ContactListActivity pick(Intent started, String name) {
        ContactListActivity picker = launch(ContactListActivity.class, started);
        ListView list = picker.findViewById(R.id.list);
        // Only rows currently laid out as ListView children are searched. A name on any other row
        // ends in the AssertionError below, which lists the texts that were shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                // The row index serves as both position and id of the item click.
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return picker;
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    @Test
    public void sendCardOfPickedFriend() {
        JSONObject me = newUser("13800000001", "pw", "小明");
        // This friend is made through server.newUser with a logo path, and the card's headuri
        // checked below ends in that path.
        JSONObject friend = server.newUser("13800000002", "pw", "小红", "logo/red.png");
        JSONObject other = newUser("13800000003", "pw", "小刚");
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        server.makeFriends(me.getString("user_id"), other.getString("user_id"));
        signIn(me);
        ChatActivity chat = openChat(other);
        click(chat, R.id.tv_card);
        // The card button starts the picker for a result; type 2 is the value expected for the
        // card case.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(2, started.getIntExtra("type", 0));
        ContactListActivity picker = pick(started, "小红");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The two activities are not linked, so the picker's result intent is handed to the chat's
        // onActivityResult through its shadow.
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        ListView list = chat.findViewById(R.id.list);
        // findViewById on the list returns the first matching view, so the card is expected as the
        // first row holding a tv_name.
        TextView name = list.findViewById(R.id.tv_name);
        assertEquals("小红", name.getText().toString());
        assertNotNull(((ImageView) list.findViewById(R.id.iv_head)).getDrawable());
        // The chat with other was empty, so the card is message 0. Its id attribute holds the
        // picked friend's user_emchat_name, not the chat peer's.
        EMMessage card = conversation(other).get(0);
        assertEquals("http://oss.example/logo/red.png", card.getStringAttribute("headuri", null));
        assertEquals(friend.getString("user_emchat_name"), card.getStringAttribute("id", null));
    }

    @Test
    public void forwardMessageToPickedFriend() {
        JSONObject me = newUser("13800000001", "pw", "小明");
        JSONObject a = newUser("13800000002", "pw", "小红");
        JSONObject b = newUser("13800000003", "pw", "小刚");
        server.makeFriends(me.getString("user_id"), a.getString("user_id"));
        server.makeFriends(me.getString("user_id"), b.getString("user_id"));
        signIn(me);
        ChatActivity chat = openChat(a);
        send(chat, "周末见");
        ListView list = chat.findViewById(R.id.list);
        // Long-clicking the last row, the text just sent, starts the picker in forward mode (type
        // 1).
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        Intent started = nextStarted(chat);
        assertEquals(1, started.getIntExtra("type", 0));
        ContactListActivity picker = pick(started, "小刚");
        // In forward mode, picking a friend opens a confirm dialog naming that friend instead of
        // returning a result.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要转发到小刚?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, the chat finishes and the picker starts a new chat whose userId extra
        // names the chosen friend.
        assertTrue(chat.isFinishing());
        Intent open = nextStarted(picker);
        assertEquals(b.getString("user_emchat_name"), open.getStringExtra("userId"));

        ChatActivity forwarded = launch(ChatActivity.class, open);
        assertTrue(texts(forwarded.findViewById(R.id.list)).contains("周末见"));
        signIn(b);
        // Once signed in as b, conversation(me) is b's conversation with the sender, and its first
        // text body is the forwarded text.
        assertEquals("周末见", ((com.hyphenate.chat.EMTextMessageBody) conversation(me).get(0).getBody()).getMessage());
    }
}
