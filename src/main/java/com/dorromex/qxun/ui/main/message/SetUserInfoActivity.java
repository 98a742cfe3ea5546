package com.dorromex.qxun.ui.main.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.widget.CustomLoseDialog;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.contact.ContactListActivity;
import com.dorromex.qxun.ui.main.contact.GreetActivity;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.complain.ComplaintActivity;
import com.dorromex.qxun.ui.main.message.contract.SetUserContract;
import com.dorromex.qxun.ui.main.message.presenter.SetUserPresenter;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.EventBusUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 好友资料设置页面：备注、朋友圈权限、黑名单、投诉、推荐名片与删除好友
 */
public class SetUserInfoActivity extends BaseActivity implements SetUserContract.View, CustomLoseDialog.CallBackSendMsg {

    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.switch_not_he_see)
    EaseSwitchButton switchNotHeSee;
    @BindView(R.id.switch_not_see_him)
    EaseSwitchButton switchNotSeeHim;
    @BindView(R.id.switch_jion_black_list)
    EaseSwitchButton switchJionBlackList;
    @BindView(R.id.ll_tousu)
    LinearLayout llTousu;
    @BindView(R.id.btn_delete_friend)
    TextView btnDeleteFriend;

    /**
     * These flags are flipped only when the presenter reports success, so they always match the
     * switches.
     */
    private boolean isDontHeSee = false;
    private boolean isDontSeeHim = false;
    private boolean isAddToBlack = false;
    /**
     * Records which switch the pending circle request belongs to: 1 for switch_not_he_see, 2 for
     * switch_not_see_him, and -1 before any such tap. It is written before the presenter call so
     * that setSuccess knows which flag to flip.
     */
    private int setWitch = -1;
    /**
     * Filled from the intent in processLogic. Every click handler and callback reads its user id
     * or chat name from it, so it has to be present before any of them run.
     */
    private FriendInfobean friendInfobean;
    private SetUserContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("资料设置");
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friend_info");
        if (friendInfobean != null) {
            // Each flag is on for any nonzero value and off only for 0. For example, getIs_black()
            // returning 1 sets isAddToBlack and opens the blacklist switch.
            if (friendInfobean.getIs_black() == 0) {//未加入黑名单
                isAddToBlack = false;
                switchJionBlackList.closeSwitch();
            } else {//已加入黑名单
                isAddToBlack = true;
                switchJionBlackList.openSwitch();
            }
            if (friendInfobean.getNo_let_see() == 0) {//不让他看自己的朋友圈
                isDontHeSee = false;
                switchNotHeSee.closeSwitch();
            } else {
                isDontHeSee = true;
                switchNotHeSee.openSwitch();
            }
            if (friendInfobean.getNo_see() == 0) {//不看他的朋友圈
                isDontSeeHim = false;
                switchNotSeeHim.closeSwitch();
            } else {
                isDontSeeHim = true;
                switchNotSeeHim.openSwitch();
            }
        }
        // Created after the switches are seeded. The activity implements SetUserContract.View, and
        // its methods below update the switches once a request succeeds.
        presenter = new SetUserPresenter(this, this);
    }

    @OnClick({R.id.ll_set_mark, R.id.switch_not_he_see, R.id.switch_not_see_him, R.id.switch_jion_black_list, R.id.ll_tousu, R.id.btn_delete_friend,R.id.ll_set_tuijian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_set_tuijian:
                // Opens the contact picker with type 110 and request code REQUEST_CODE_MINGPIAN
                // (513). The picked contact becomes the card recipient in onActivityResult.
                Intent intent = new Intent(this, ContactListActivity.class);
                intent.putExtra("type", 110);
                startActivityForResult(intent, REQUEST_CODE_MINGPIAN);
                break;
            case R.id.ll_set_mark://设置备注
                // Request code 9 is matched in onActivityResult together with result code 16 to
                // store the new remark.
                Intent greetIntent = new Intent(this, GreetActivity.class);
                greetIntent.putExtra("user_id", friendInfobean.getUser_id());
                greetIntent.putExtra("greet", friendInfobean.getAlias());
                startActivityForResult(greetIntent, 9);
                break;
            case R.id.switch_not_he_see://不让他看
                // The tap itself does not change isDontHeSee; setSuccess flips it when the request
                // succeeds. This switch sends circle value 2 with the friend's user id, while the
                // other switch sends 1.
                setWitch = 1;
                presenter.setCircleQulity(2, friendInfobean.getUser_id());
                break;
            case R.id.switch_not_see_him://不看他
                // Same pattern as the switch above, with setWitch 2 and circle value 1.
                setWitch = 2;
                presenter.setCircleQulity(1, friendInfobean.getUser_id());
                break;
            case R.id.switch_jion_black_list://加入黑名单
                // The flag and the switch change only in addSuccess/removeBlackSuccess, so a failed
                // request leaves both as they were.
                if (!isAddToBlack) {
                    presenter.addBlack(friendInfobean.getUser_id());
                } else {
                    presenter.removeBlack(friendInfobean.getUser_id());
                }
                break;
            case R.id.ll_tousu://投诉
                Intent complaintIntent = new Intent(this, ComplaintActivity.class);
                complaintIntent.putExtra("user_id", friendInfobean.getUser_id());
                startActivity(complaintIntent);
                break;
            case R.id.btn_delete_friend://删除好友
                // The friend is deleted only after the user confirms. The dialog cannot be
                // dismissed by tapping outside or pressing back, so it ends only through one of
                // its buttons; the cancel button has a null listener and just closes it.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要删除该好友?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.deleteFriend(friendInfobean.getUser_id());
                            }
                        }).show();

                break;
        }
    }

    @Override
    public void setSuccess() {
        // Flips and redraws only the switch named by setWitch; with -1 nothing changes.
        switch (setWitch) {
            // Example: with setWitch 1 and isDontHeSee false, the flag becomes true and
            // switchNotHeSee opens; a second success flips it back and closes the switch.
            case 1://不让他看
                isDontHeSee = !isDontHeSee;
                if (isDontHeSee) {
                    switchNotHeSee.openSwitch();
                } else {
                    switchNotHeSee.closeSwitch();
                }
                break;
            case 2://不看他
                isDontSeeHim = !isDontSeeHim;
                if (isDontSeeHim) {
                    switchNotSeeHim.openSwitch();
                } else {
                    switchNotSeeHim.closeSwitch();
                }
                break;
        }
    }

    /**
     * After blacklisting, the friend's local conversation is deleted together with its stored
     * messages (the true argument), and event code 6 is posted for other subscribers.
     */
    @Override
    public void addSuccess() {
        isAddToBlack = true;
        switchJionBlackList.openSwitch();
        EMClient.getInstance().chatManager().deleteConversation(friendInfobean.getUser_emchat_name(), true);
        EventBusUtils.post(new EventBusUtils.EventMessage<>(6));
    }

    /**
     * Mirrors addSuccess without touching the conversation, and posts code 7 instead.
     */
    @Override
    public void removeBlackSuccess() {
        isAddToBlack = false;
        switchJionBlackList.closeSwitch();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(7));
    }

    /**
     * Empty and error results touch neither the flags nor the switches, so both stay as they were
     * before the tap.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Posts code 8, deletes the conversation and its messages, drops the friend's remark from the
     * stored map, closes ChatActivity's instance, and returns result code 11 to the caller before
     * finishing.
     */
    @Override
    public void deleteSuccess() {
        EventBusUtils.post(new EventBusUtils.EventMessage<>(8));
        EMClient.getInstance().chatManager().deleteConversation(friendInfobean.getUser_emchat_name(), true);

        // The remark map is a JSON object keyed by chat name. getString throws when the friend has
        // no entry; the catch then logs it and the stored JSON stays as it was. With an entry, for
        // example {"a":"x","b":"y"} for friend "b", the result {"a":"x"} is written back.
        String userRemarkJson = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
        try {
            if (!TextUtils.isEmpty(userRemarkJson)) {
                JSONObject jsonObject = new JSONObject(userRemarkJson);
                String remarkName = jsonObject.getString(friendInfobean.getUser_emchat_name());
                if (!TextUtils.isEmpty(remarkName)) {
                    jsonObject.remove(friendInfobean.getUser_emchat_name());
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
            }
        } catch (Exception e) {
            Log.e("++++++++deleteFriends", e.toString());
        }
        // Any exception from closing the chat screen is ignored, so setResult and finish still
        // run.
        try {
            ChatActivity.activityInstance.finish();
        } catch (Exception e) {

        }
        setResult(11);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == 16) {//设置备注
            if (data != null) {
                // The alias is put under the friend's chat name and replaces any earlier value.
                // For example, stored {"a":"x"} with friend "b" and alias "y" gives
                // {"a":"x","b":"y"}. With nothing stored, a new one-entry object is written.
                String alias = data.getStringExtra("remark_name");
                String userRemarkJson = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
                try {
                    if (!TextUtils.isEmpty(userRemarkJson)) {
                        JSONObject jsonObject = new JSONObject(userRemarkJson);
                        jsonObject.put(friendInfobean.getUser_emchat_name(), alias);
                        MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(friendInfobean.getUser_emchat_name(), alias);
                        MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                    }
                } catch (Exception e) {

                }
                // Event code 1000007 is posted even if the JSON step threw, because the empty
                // catch lets control fall through to here.
                EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
            }
        }


        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MINGPIAN) {
            if (data != null) {
                toUser = data.getStringExtra("toUser");


                EaseUser easeUser = EaseUserUtils.getUserInfo(toUser);
                // A picked contact with no EaseUser record ends the flow here, and no dialog is
                // shown.
                if (easeUser == null) {
                    return;
                }
                CustomLoseDialog myDialog = new CustomLoseDialog(this);

                String head_tou = easeUser.getAvatar();
                String name_tou = easeUser.getNickname();


                // The card describes the friend on this page (real nickname, avatar and username),
                // while head_tou and name_tou describe the recipient shown in the dialog.
                EaseUser user = EaseUserUtils.getUserInfo(friendInfobean.getUser_emchat_name());
                Intent card = new Intent();
                card.putExtra("name", user.getReal_nickname());
                card.putExtra("head", user.getAvatar());
                card.putExtra("id", user.getUsername());

                myDialog.show(getSupportFragmentManager(), "lose", card, head_tou, name_tou);
            }
        }
    }

    /**
     * Request code for the card contact picker, matched together with RESULT_OK in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_MINGPIAN = 513;
    private String toUser;

    @Override
    public void ToDoSend(String content, Intent data) {
        if (content != null) {
            sendUserInfo(data);
            sendTextMessage(content);
        } else {
            sendUserInfo(data);
        }
    }

    /**
     * Reads the same name, head and id keys that onActivityResult put into the card intent. It
     * sends them as attributes of a "[名片]" text message, alongside action_contact_mingpian set to
     * true.
     */
    private void sendUserInfo(Intent data) {
        String name = data.getStringExtra("name");
        String head = data.getStringExtra("head");
        String id = data.getStringExtra("id");
        EMMessage message = EMMessage.createTxtSendMessage("[名片]", toUser);
        message.setAttribute("action_contact_mingpian", true);
        message.setAttribute("name", name);
        message.setAttribute("id", id);
        message.setAttribute("headuri", head);
        sendMessage(message);
    }

    /**
     * send message
     *
     * @param content message content
     */
    protected void sendTextMessage(String content) {

        // create message object
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            // Content containing an @username goes through sendAtMessage, which adds the
            // em_at_list attribute; any other content is sent as plain text.
            sendAtMessage(content);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, toUser);

            sendMessage(message);

        }
    }

    /**
     * send "@"message
     */
    private void sendAtMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toUser);
        // The group is looked up by toUser. "ALL" is set only when the current user owns that
        // group and the text contains @all; otherwise the mentioned usernames are attached as a
        // JSON array.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toUser);
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner()) && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
    }

    /**
     * send message
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // Each message passed here is set to single-chat type and stamped with the logged-in
        // user's nickname and avatar from AccountUtils.
        message.setChatType(EMMessage.ChatType.Chat);
        LoginBean loginBean = AccountUtils.getUser();
        // set user info into message
        message.setAttribute("nickname", loginBean.getNickname());
        message.setAttribute("avatar", loginBean.getUser_logo_thumb());
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
