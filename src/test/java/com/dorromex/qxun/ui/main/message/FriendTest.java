/*
 * Exercises the friend features against the stub server: searching a user by mobile, sending an
 * add-friend request, the friend settings screen, recommending a contact card, deleting a friend,
 * filing a complaint with a picture, and listing the groups two users share. Each test starts with
 * twoUsers, which seeds two accounts and signs in the first. Helpers chain screens by launching
 * the intent one screen started. Results from activities started for a result are handed back by
 * hand through receiveResult. Assertions compare what the screens show with the stub's stores,
 * such as friend.applies, friend.remarks, friend.noSee and friend.noLetSee, myInfo.blacklist,
 * friends and groups, and with the local chat conversation.
 */
package com.dorromex.qxun.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.contact.ContactListActivity;
import com.dorromex.qxun.ui.main.contact.GreetActivity;
import com.dorromex.qxun.ui.main.message.bean.FriendInfobean;
import com.dorromex.qxun.ui.main.message.complain.ComplaintActivity;
import com.dorromex.qxun.ui.main.message.social.CommentGroupActivity;
import com.dorromex.qxun.ui.main.message.social.SocialInfoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The friend jobs: search a user, add-friend request, friend settings, complaint, common groups. */
public class FriendTest extends AppTestCase {

    /**
     * Set by twoUsers: me is the signed-in user, and other is the one searched for, befriended and
     * configured.
     */
    private JSONObject me;
    private JSONObject other;

    private void twoUsers() {
        me = newUser("13800000001", "pw", "小明");
        other = newUser("13800000002", "pw", "小红");
        // Edits to the returned record show on the card below; gender "2" gives the girl colour
        // and the signature text is listed.
        other.put("gender", "2");
        other.put("user_signature", "你好呀");
        signIn(me);
    }

    /** Searches the keyword on the search screen and opens the card it starts, or returns null. */
    private Activity search(String keyword) throws Exception {
        AddContactActivity add = launch(AddContactActivity.class);
        type(add, R.id.edit_note, keyword);
        click(add, R.id.search);
        Intent card = nextStarted(add);
        // No started intent means the search found nobody, and then the empty label must be
        // visible.
        if (card == null) {
            assertEquals(View.VISIBLE, add.findViewById(R.id.tv_empty).getVisibility());
            return null;
        }
        // The card class is read from the started intent, so one call opens either the stranger or
        // the friend card with the extras the search put in.
        return launch((Class<Activity>) Class.forName(card.getComponent().getClassName()), card);
    }

    /**
     * Reads the solid colour of the GradientDrawable inside the ImageView; the casts throw
     * ClassCastException if the view or drawable is of another type.
     */
    private static int color(Activity activity, int id) {
        return ((GradientDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void searchByMobileShowsStrangerOrFriendCardAndUnknownShowsNothingFound() throws Exception {
        twoUsers();
        Activity card = search("13800000002");
        assertTrue(card instanceof StrangerUserInfoActivity);
        assertTrue(texts(card).containsAll(Arrays.asList("小红", "你好呀", "通过手机号搜索", "添加到通讯录")));
        // gender "2" is 女
        assertEquals(card.getColor(R.color.girl), color(card, R.id.iv_user_gender));

        // Once the server makes them friends, the same search opens the friend card instead.
        server.makeFriends(me.getString("user_id"), other.getString("user_id"));
        card = search("13800000002");
        assertTrue(card instanceof FriendUserInfoActivity);
        assertTrue(texts(card).containsAll(Arrays.asList("小红", "发消息")));

        assertNull(search("13999999999"));
    }

    @Test
    public void addFriendRequestWithGreetingIsOnTheServer() throws Exception {
        twoUsers();
        Activity card = search("13800000002");
        click(card, R.id.btn_add_to_contract);
        // The apply screen is launched with the card's intent so it receives the target user's
        // extras.
        ApplyAddFriendActivity apply = launch(ApplyAddFriendActivity.class, nextStarted(card));
        // The greeting is prefilled from my nickname.
        assertTrue(texts(apply).containsAll(Arrays.asList("朋友验证", "发送", "我是小明")));
        click(apply, R.id.tv_right);

        assertEquals("申请已发送", latestToast());
        assertTrue(apply.isFinishing());
        // applies holds every request the stub received; index 0 is the one just sent, still at
        // status 0.
        JSONObject request = server.friend.applies.get(0);
        assertEquals(me.getString("user_id"), request.getString("user_id"));
        assertEquals(other.getString("user_id"), request.getString("to_user_id"));
        assertEquals("我是小明", request.getString("msg"));
        assertEquals(0, request.getIntValue("status"));

        server.makeFriends(me.getString("user_id"), other.getString("user_id"));
        // Relaunching the same request after they became friends must be refused with a toast and
        // keep the screen open.
        apply = launch(ApplyAddFriendActivity.class, apply.getIntent());
        click(apply, R.id.tv_right);
        assertEquals("对方已是你的好友", latestToast());
        assertFalse(apply.isFinishing());
    }

    /** The friend as the contacts tab keeps him (DemoHelper's contact table), and his card from the search. */
    private FriendInfobean friendCard(JSONObject friend) throws Exception {
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        EaseUser user = new EaseUser(friend.getString("user_emchat_name"));
        user.setNickname(friend.getString("nickname"));
        user.setReal_nickname(friend.getString("nickname"));
        user.setAvatar(friend.getString("user_logo_thumb"));
        DemoHelper.getInstance().saveContact(user);
        Activity card = search(friend.getString("mobile"));
        // The friend card carries the FriendInfobean under friendUserInfo; each call searches
        // again, so the bean reflects the server's current state.
        return (FriendInfobean) card.getIntent().getSerializableExtra("friendUserInfo");
    }

    private SetUserInfoActivity settings(FriendInfobean bean) {
        return launch(SetUserInfoActivity.class, new Intent().putExtra("friend_info", bean));
    }

    private static boolean open(Activity activity, int id) {
        // isSwitchOpen reports what the switch shows, so these checks cover the screen separately
        // from the server sets.
        return ((EaseSwitchButton) activity.findViewById(id)).isSwitchOpen();
    }

    @Test
    public void friendSettingsRemarkCircleSwitchesAndBlacklistChangeOnServer() throws Exception {
        twoUsers();
        // The stub keys per-friend settings as ownerId/friendId, for example "5/6" for user 5's
        // settings about user 6.
        String key = me.getString("user_id") + "/" + other.getString("user_id");
        SetUserInfoActivity set = settings(friendCard(other));
        click(set, R.id.ll_set_mark);
        // The remark row starts GreetActivity for a result; the test runs that screen itself and
        // hands its result back with receiveResult.
        Intent toGreet = shadowOf(set).getNextStartedActivityForResult().intent;
        GreetActivity greet = launch(GreetActivity.class, toGreet);
        type(greet, R.id.et_remark, "红红");
        type(greet, R.id.et_tags, "同学");
        click(greet, R.id.tv_right);
        assertEquals("设置成功", latestToast());
        // 16 is the result code the editor sets on success, and it is passed on unchanged.
        assertEquals(16, shadowOf(greet).getResultCode());
        shadowOf(set).receiveResult(toGreet, 16, shadowOf(greet).getResultIntent());
        // The remark is also cached in MMKV as a JSON object keyed by the friend's chat name.
        assertEquals("红红", new org.json.JSONObject(MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO"))
                .getString(other.getString("user_emchat_name")));
        assertEquals("红红", server.friend.remarks.get(key).getString("alias"));
        // A fresh search returns the new alias from the server.
        assertEquals("红红", friendCard(other).getAlias());

        // Each tap toggles one server set together with its switch; the second tap on the first
        // switch clears only that one.
        click(set, R.id.switch_not_he_see);
        click(set, R.id.switch_not_see_him);
        assertTrue(server.friend.noLetSee.contains(key) && server.friend.noSee.contains(key));
        assertTrue(open(set, R.id.switch_not_he_see) && open(set, R.id.switch_not_see_him));
        click(set, R.id.switch_not_he_see);
        assertFalse(server.friend.noLetSee.contains(key) || open(set, R.id.switch_not_he_see));

        click(set, R.id.switch_jion_black_list);
        assertTrue(server.myInfo.blacklist.get(me.getString("user_id")).contains(other.getString("user_id")));
        assertTrue(open(set, R.id.switch_jion_black_list));
        // a new screen starts from the server's state
        SetUserInfoActivity again = settings(friendCard(other));
        // A new screen shows the blacklist and not-see-him switches open and not-he-see closed,
        // matching the server.
        assertTrue(open(again, R.id.switch_jion_black_list) && open(again, R.id.switch_not_see_him));
        assertFalse(open(again, R.id.switch_not_he_see));
        click(again, R.id.switch_jion_black_list);
        assertFalse(server.myInfo.blacklist.get(me.getString("user_id")).contains(other.getString("user_id")));
        assertFalse(open(again, R.id.switch_jion_black_list));
    }

    @Test
    public void recommendCardSendsItToThePickedFriendAndDeleteEndsTheFriendship() throws Exception {
        twoUsers();
        // A third friend is needed as the recipient of the recommended card.
        JSONObject third = newUser("13800000003", "pw", "小刚");
        friendCard(third);
        SetUserInfoActivity set = settings(friendCard(other));
        click(set, R.id.ll_set_tuijian);
        Intent toPicker = shadowOf(set).getNextStartedActivityForResult().intent;
        // The recommend row opens the contact picker with type 110.
        assertEquals(110, toPicker.getIntExtra("type", 0));
        ContactListActivity picker = launch(ContactListActivity.class, toPicker);
        ListView list = picker.findViewById(R.id.list);
        // Rows are scanned by their text to find the third friend's position.
        int row = 0;
        while (!texts(list.getChildAt(row)).contains("小刚")) row++;
        list.performItemClick(list.getChildAt(row), row, row);
        // The picker's result is forwarded to the settings screen by hand.
        shadowOf(set).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // idle runs the main looper so that the confirm dialog built from the result appears.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("小刚", "[个人名片]小红")));
        ((EditText) dialog.findViewById(R.id.et_msg)).setText("推荐给你");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(set.isFinishing());
        // The recipient's conversation holds two messages: first the card, whose attributes carry
        // the card flag and the friend's name and chat id, then the typed note as a separate text
        // message.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(third.getString("user_emchat_name")).getAllMessages();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).getBooleanAttribute("action_contact_mingpian", false));
        assertEquals("小红", sent.get(0).getStringAttribute("name", null));
        assertEquals(other.getString("user_emchat_name"), sent.get(0).getStringAttribute("id", null));
        assertEquals("推荐给你", ((EMTextMessageBody) sent.get(1).getBody()).getMessage());
        // Opening the chat must render both; it is finished so that it does not linger when the
        // next chat opens.
        ChatActivity cardChat = launch(ChatActivity.class, new Intent().putExtra("userId", third.getString("user_emchat_name")));
        assertTrue(texts(cardChat.findViewById(R.id.list)).containsAll(Arrays.asList("小红", "推荐给你")));
        cardChat.finish();

        // A chat with the friend is opened first so the test can check that deleting the friend
        // also closes it.
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("userId", other.getString("user_emchat_name")));
        set = settings(friendCard(other));
        click(set, R.id.btn_delete_friend);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("删除成功", latestToast());
        // Deleting sets result code 11 and finishes both the settings screen and the open chat.
        assertEquals(11, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing() && chat.isFinishing());
        // The friendship is removed in both directions on the server.
        assertFalse(server.friends.get(me.getString("user_id")).contains(other.getString("user_id")));
        assertFalse(server.friends.get(other.getString("user_id")).contains(me.getString("user_id")));
    }

    /** Taps send after a while (the screen ignores a second tap within half a second). */
    private static void send(ComplaintActivity complaint) throws InterruptedException {
        // A real sleep followed by a one-second looper idle puts the tap past the half-second
        // guard, whichever clock that guard reads.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(complaint, R.id.ll_send);
    }

    @Test
    public void complaintWithPictureAndTextIsReportedAndCloses() throws Exception {
        twoUsers();
        ComplaintActivity complaint = launch(ComplaintActivity.class, new Intent().putExtra("user_id", other.getString("user_id")));
        // With no text the complaint is refused and the screen stays.
        send(complaint);
        assertEquals("请输入投诉内容", latestToast());
        assertFalse(complaint.isFinishing());

        click(complaint, R.id.image);
        Intent picker = shadowOf(complaint).getNextStartedActivityForResult().intent;
        File picture = tempFile("shot.png", new byte[]{1, 2, 3});
        // The previous storage directory is kept so it can be restored for the second upload.
        String storage = System.getProperty("stub.oss.dir");
        System.setProperty("stub.oss.dir", picture.getPath()); // a file: the upload fails
        shadowOf(complaint).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The failure toast arrives asynchronously, so the test waits before reading it and
        // checking that the progress dialog is gone.
        Thread.sleep(300);
        assertEquals("上传失败 请重试", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("stub.oss.dir", storage);
        // Picking again with storage restored uploads the picture.
        shadowOf(complaint).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        type(complaint, R.id.et_content, "发广告");
        send(complaint);
        assertEquals("投诉成功", latestToast());
        assertTrue(complaint.isFinishing());
        JSONObject report = server.friend.reports.get(0);
        assertEquals("发广告", report.getString("content"));
        assertEquals(other.getString("user_id"), report.getString("to_user_id"));
        // The reported photo path has the same photo/<digits>_<UUID>.jpg form as an uploaded
        // avatar.
        assertTrue(report.getString("photo_path").matches(".*/photo/\\d+_[0-9a-f-]{36}\\.jpg"));
    }

    /**
     * Stores a group in the stub keyed by id; for example group("1", me, other) gives chat id
     * "g1", name "群1" and members [me, other].
     */
    private void group(String id, JSONObject... members) {
        JSONObject group = new JSONObject();
        group.put("group_id", id);
        group.put("group_emchat_id", "g" + id);
        group.put("group_name", "群" + id);
        group.put("group_logo", "");
        JSONArray ids = new JSONArray();
        for (JSONObject member : members) ids.add(member.getString("user_id"));
        group.put("members", ids);
        server.groups.put(id, group);
    }

    @Test
    public void socialInfoListsCommonGroupsAndARowOpensThatGroupChat() throws Exception {
        twoUsers();
        // Only group 1 has both users, so the shared count shows as 1.
        group("1", me, other);
        group("2", me);
        FriendInfobean bean = friendCard(other);
        SocialInfoActivity social = launch(SocialInfoActivity.class, new Intent().putExtra("common_group_count",
                bean.getCommon_group_count()).putExtra("sign", "你好呀").putExtra("source", bean.getSource())
                .putExtra("userId", bean.getUser_id()));
        assertTrue(texts(social).containsAll(Arrays.asList("社交资料", "你好呀", "1个")));
        click(social, R.id.layout_comment_group);
        CommentGroupActivity groups = launch(CommentGroupActivity.class, nextStarted(social));
        RecyclerView rv = groups.findViewById(R.id.rv);
        assertEquals(Arrays.asList("群1"), texts(rv));
        // Tapping the only row starts a group chat for a result, with chatType 2 and the group's
        // chat id "g1".
        rv.getChildAt(0).performClick();
        Intent chat = shadowOf(groups).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("g1", chat.getStringExtra("userId"));
    }

    @Test
    public void commonGroupsComePageByPageWithoutRepeatsAndNoneOpensNothing() throws Exception {
        twoUsers();
        // Twelve shared groups are more than the first page, which shows ten.
        for (int i = 1; i <= 12; i++) {
            group(String.valueOf(i), me, other);
        }
        CommentGroupActivity groups = launch(CommentGroupActivity.class, new Intent().putExtra("userId", other.getString("user_id")));
        RecyclerView rv = groups.findViewById(R.id.rv);
        assertEquals(10, texts(rv).size());
        String port = System.getProperty("stub.server");
        System.setProperty("stub.server", "http://127.0.0.1:1"); // no network
        // A failed page load must not leave the loading footer on screen.
        pullUp(groups.findViewById(R.id.refreshLayout), rv);
        assertFalse(texts(groups).contains("正在加载..."));
        System.setProperty("stub.server", port);
        // The retry loads the rest; 12 rows with 12 distinct names means the failed page was
        // neither skipped nor repeated.
        pullUp(groups.findViewById(R.id.refreshLayout), rv);
        List<String> shown = texts(rv);
        assertEquals(12, shown.size());
        assertEquals(12, new HashSet<>(shown).size());

        // With a shared count of 0, the row shows "0个" and opens nothing.
        SocialInfoActivity social = launch(SocialInfoActivity.class, new Intent().putExtra("common_group_count", 0));
        assertTrue(texts(social).contains("0个"));
        click(social, R.id.layout_comment_group);
        assertNull(nextStarted(social));
    }
}
