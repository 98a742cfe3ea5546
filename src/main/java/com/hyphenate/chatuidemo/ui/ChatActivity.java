/*
 * Runs one conversation screen. It reads the peer id and chat type from the intent, lists every
 * message of that conversation through MessageAdapter, and sends text, business cards, red packets
 * and forwarded copies. Each send goes through sendMessage, which stamps the chat type, my
 * nickname and my avatar, sends the message, then reloads the whole list with refresh. Red packets
 * arrive as an event from RedActivity and cards as an activity result from the contact list.
 * Tapping a packet bubble claims it from the server and sends a claim notice.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.contact.ContactListActivity;
import com.dorromex.qxun.ui.main.contact.GroupDetailActivity;
import com.dorromex.qxun.ui.main.contact.chatrow.EaseChatMingpianPresenter;
import com.dorromex.qxun.ui.main.contact.chatrow.EaseChatRedPresenter;
import com.dorromex.qxun.ui.main.contact.chatrow.EaseChatRedRecivePresenter;
import com.dorromex.qxun.ui.main.contact.red.RedActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with a user or a group (extra "userId", "chatType" 2 = group): text messages, red packets,
 * business cards and forwarding. With "forward_msg_id" it sends a copy of that message on open.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set to the newest chat screen on creation and cleared only by that same screen, so onEvent
     * sends a packet from just one chat when several are registered.
     */
    public static ChatActivity activityInstance;

    /**
     * Marks the contact-list result as a chosen business card.
     */
    private static final int REQUEST_CODE_CARD = 2;
    /** The red-packet id, under a key of its own. */
    private static final String RED_ID = "red_id";

    private String toChatUsername;
    private int chatType;
    private ListView listView;
    private EditText etMessage;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat);
        listView = (ListView) findViewById(R.id.list);
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
    }

    @Override
    protected void processLogic() {
        activityInstance = this;
        EventBusUtils.register(this);
        toChatUsername = getIntent().getStringExtra("userId");
        // Defaults to 1 when absent, treated as a one-to-one chat; only 2 means a group.
        chatType = getIntent().getIntExtra("chatType", 1);
        setActivityTitle(chatTitle());
        if (chatType == 2) { // a group chat: its settings button opens the group's details
            View detail = findViewById(R.id.tv_group_detail);
            detail.setVisibility(View.VISIBLE);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChatActivity.this, GroupDetailActivity.class).putExtra("groupId", toChatUsername));
                }
            });
        }
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etMessage.getText().toString();
                // Empty text is not sent, and the input box is cleared before sending.
                if (!TextUtils.isEmpty(content)) {
                    etMessage.setText("");
                    sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                }
            }
        });
        findViewById(R.id.tv_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, RedActivity.class);
                intent.putExtra("toChatUsername", toChatUsername);
                intent.putExtra("chatType", chatType);
                // A string: the group size when the group is known, else the "count" extra.
                intent.putExtra("MemBerCount", memberCount());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens the contact list to pick a card; the result comes back in
                // onActivityResult.
                startActivityForResult(new Intent(ChatActivity.this, ContactListActivity.class).putExtra("type", 2),
                        REQUEST_CODE_CARD);
            }
        });
        // Sent after the adapter is set, because sending refreshes the list.
        String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        if (forwardMsgId != null) {
            forwardMessage(forwardMsgId);
        }
        refresh();
    }

    private String chatTitle() {
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // Falls back to the raw id when the group is not in the local group list.
            return group != null ? group.getGroupName() : toChatUsername;
        }
        EaseUser user = DemoHelper.getInstance().getUserInfo(toChatUsername);
        if (user == null) {
            return toChatUsername;
        }
        // A non-empty remark name is shown in place of the nickname.
        return TextUtils.isEmpty(user.getRemarkName()) ? user.getNickname() : user.getRemarkName();
    }

    private String memberCount() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        // The member list size plus one, so 4 members gives "5"; an unknown group falls back to
        // the "count" extra, which may be null.
        return group != null ? String.valueOf(group.getMembers().size() + 1) : getIntent().getStringExtra("count");
    }

    /** Sends a copy of my message with this id (its text, and a card's attributes) to this chat. */
    private void forwardMessage(String msgId) {
        EMMessage source = EMClient.getInstance().chatManager().getMessage(msgId);
        // Only text messages are forwarded; an unknown id or any other body sends nothing.
        if (source == null || !(source.getBody() instanceof EMTextMessageBody)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(((EMTextMessageBody) source.getBody()).getMessage(), toChatUsername);
        // A card keeps its card flag and its name, id and avatar, with missing ones as empty
        // strings. Other attributes, such as a red-packet flag, are not copied, so a forwarded
        // packet becomes plain text.
        if (source.getBooleanAttribute("action_contact_mingpian", false)) {
            message.setAttribute("action_contact_mingpian", true);
            for (String key : new String[]{"name", "id", "headuri"}) {
                message.setAttribute(key, source.getStringAttribute(key, ""));
            }
        }
        sendMessage(message);
    }

    /** Sends the message to this chat with my nickname and avatar, then shows it. */
    private void sendMessage(EMMessage message) {
        // Set here for every outgoing message, so no caller has to set it.
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        LoginBean me = AccountUtils.getUser();
        message.setAttribute("nickname", me.getNickname());
        message.setAttribute("avatar", me.getUser_logo_thumb());
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloads the list so the sent message shows at once.
        refresh();
    }

    private void refresh() {
        // Rebuilt from the conversation each time rather than appended to.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            // A chat with no conversation yet shows an empty list.
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is last.
        listView.setSelection(messages.size() - 1);
    }

    /** RedActivity's packet (code 19: the packet id and the greeting) goes into the chat on screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        // Other event codes are ignored, and so is every chat screen except the one in
        // activityInstance.
        if (event.getCode() != 19 || activityInstance != this) {
            return;
        }
        // The greeting arrives in the event's extra and the packet id in its data.
        EMMessage message = EMMessage.createTxtSendMessage("[红包]" + event.getExtra(), toChatUsername);
        message.setAttribute("action_contact_red", true);
        message.setAttribute("redtitel", event.getExtra());
        message.setAttribute("subtitle", AccountUtils.getUser().getNickname());
        // Stored as a string; openRed reads it back under the same key to claim the packet.
        message.setAttribute(RED_ID, String.valueOf(event.getData()));
        sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data sends no card.
        if (requestCode == REQUEST_CODE_CARD && resultCode == RESULT_OK && data != null) {
            EMMessage message = EMMessage.createTxtSendMessage("[名片]", toChatUsername);
            message.setAttribute("action_contact_mingpian", true);
            message.setAttribute("name", data.getStringExtra("name"));
            message.setAttribute("id", data.getStringExtra("id"));
            message.setAttribute("headuri", data.getStringExtra("head"));
            sendMessage(message);
        }
    }

    /** Opens a red packet: my share is shown, the packet marked open and the claim notice sent. */
    private void openRed(final EMMessage packet) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // An empty id is sent when the message has none.
        params.put("gift_id", packet.getStringAttribute(RED_ID, ""));
        OkGoRequest.post(UrlUtils.click_gift, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any status other than 1 is a refusal: the server's info text is shown and
                    // nothing is sent.
                    if (jsonObject.optInt("status") != 1) {
                        ToastUtil.showToast(jsonObject.optString("info"));
                        return;
                    }
                    ToastUtil.showToast("你领取了¥" + jsonObject.getJSONObject("data").optString("money"));
                    // Flags the packet message as opened.
                    packet.setAttribute("action_contact_red_isopen", true);
                    String me = EMClient.getInstance().getCurrentUser();
                    String myName = AccountUtils.getUser().getNickname();
                    String owner = packet.getFrom();
                    EMMessage notice = EMMessage.createTxtSendMessage("[红包]领取通知", toChatUsername);
                    notice.setAttribute("action_contact_red_Return", true);
                    notice.setAttribute("UserId", owner);
                    // Carries my own user id, the one claiming the packet.
                    notice.setAttribute("messageId", me);
                    notice.setAttribute("fromUser", owner.equals(me) ? myName : packet.getStringAttribute("nickname", owner));
                    notice.setAttribute("toUser", myName);
                    // The notice goes out like any other message and then shows as a claim row.
                    sendMessage(notice);
                } catch (JSONException e) {
                    // A malformed reply is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so no further events reach a destroyed screen.
        EventBusUtils.unregister(this);
        // A newer chat screen may already hold the field, and then it is left alone.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /** Rows: red packets, cards and claim notices by their flags, every other message as text. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Types 0 and 1 are packets, 2 and 3 cards, 4 and 5 text (sent, then received), and 6
            // claim notices.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // 0 for my messages and 1 for received ones, added to each pair's base.
            int send = message.direct() == EMMessage.Direct.SEND ? 0 : 1;
            // If a message carries several flags, the claim notice wins, then the packet, then the
            // card.
            if (message.getBooleanAttribute("action_contact_red_Return", false)) {
                return 6;
            } else if (message.getBooleanAttribute("action_contact_red", false)) {
                return send;
            } else if (message.getBooleanAttribute("action_contact_mingpian", false)) {
                return 2 + send;
            }
            return 4 + send;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            EaseChatRowPresenter presenter;
            // The recycled row's tag is read as its presenter; ListView reuses a row only within
            // one view type, so the presenter kind matches.
            if (convertView != null) {
                presenter = (EaseChatRowPresenter) convertView.getTag();
                presenter.setup(message, position);
            } else {
                presenter = newPresenter(getItemViewType(position));
                presenter.createChatRow(ChatActivity.this, message, position, this);
            }
            View row = presenter.getChatRow();
            // Set again on every bind, so a long press forwards the message now shown and not the
            // one the row first held.
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, ContactListActivity.class);
                    // Type 1 here, unlike the card pick's type 2, and the message id goes along.
                    intent.putExtra("type", 1);
                    intent.putExtra("forward_msg_id", message.getMsgId());
                    startActivity(intent);
                    return true;
                }
            });
            return row;
        }

        private EaseChatRowPresenter newPresenter(int viewType) {
            if (viewType < 2) {
                return new EaseChatRedPresenter() {
                    @Override
                    public void onBubbleClick(EMMessage message) {
                        // A tap on any packet bubble, sent or received, tries to claim it.
                        openRed(message);
                    }
                };
            } else if (viewType < 4) {
                return new EaseChatMingpianPresenter();
            } else if (viewType == 6) {
                return new EaseChatRedRecivePresenter();
            }
            return new EaseChatRowPresenter() {
                @Override
                protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
                    // Plain text rows are built with TextRow, not by one of the kit's presenters.
                    return new TextRow(cxt, message, position, adapter);
                }
            };
        }
    }

    /** A plain text message: mine on the right, others' on the left. */
    private static class TextRow extends EaseChatRow {
        private TextView tvContent;

        TextRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
            // Inflated into the row itself, as its children.
            inflater.inflate(R.layout.ease_row_text, this);
        }

        @Override
        protected void onFindViewById() {
            tvContent = (TextView) findViewById(R.id.tv_chatcontent);
        }

        @Override
        protected void onViewUpdate(EMMessage msg) {
        }

        @Override
        protected void onSetUpView() {
            boolean send = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) tvContent.getParent()).setGravity(send ? Gravity.END : Gravity.START);
            tvContent.setBackgroundResource(send ? R.color.bubble_sent : R.color.bubble_received);
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            // A missing body shows an empty bubble.
            tvContent.setText(body == null ? "" : body.getMessage());
        }
    }
}
