/*
 * Robolectric tests for the group screens: creating a group, my groups, the detail screen,
 * management and the member lists. Each change is checked both in the test server's group JSON
 * (members, admins, blocked, flags, owner) and in the group held by the chat client, EMClient.
 * @Before creates four users. group() makes the chat group as its owner, leaves that owner signed
 * in, and then records the group on the server under the chat id. Screens started for a result are
 * launched directly, and their result is handed back with receiveResult. The list helpers build
 * rows through the adapter, answer and confirm drive the latest dialog, and save waits before
 * tapping.
 */
package com.dorromex.qxun.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.contact.bean.AddGroupBean;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Groups: create, my groups, details, management (switches, admins, transfer, copy, reward), members. */
public class GroupTest extends AppTestCase {

    /**
     * Four users created before each test. Their user_id and user_emchat_name tie the server side
     * to the chat side.
     */
    private JSONObject owner, a, b, c;

    @Before
    public void users() {
        owner = newUser("13900000001", "pw", "群主老王");
        a = newUser("13900000002", "pw", "阿甲");
        b = newUser("13900000003", "pw", "阿乙");
        c = newUser("13900000004", "pw", "阿丙");
    }

    @Test
    public void pickTwoFriendsMakesTheGroupInChatAndOnTheServerThenItsChatOpens() throws Exception {
        server.makeFriends(owner.getString("user_id"), a.getString("user_id"));
        server.makeFriends(owner.getString("user_id"), b.getString("user_id"));
        signIn(owner);
        // With no extras, the picker creates a new group from the friends that are ticked.
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class);
        clickRow(pick, "阿甲");
        clickRow(pick, "阿乙");
        save(pick);

        assertEquals("创建成功", latestToast());
        // This is the server's only group. Its members list the creator first, then the picks in
        // order.
        JSONObject group = server.groups.values().iterator().next();
        assertEquals(Arrays.asList(owner.getString("user_id"), a.getString("user_id"), b.getString("user_id")),
                group.getJSONArray("members"));
        EMGroup chat = EMClient.getInstance().groupManager().getGroup(group.getString("group_emchat_id"));
        assertEquals(owner.getString("user_emchat_name"), chat.getOwner());
        // The chat group lists only the invited members. The creator is its owner instead.
        assertEquals(Arrays.asList(a.getString("user_emchat_name"), b.getString("user_emchat_name")), chat.getMembers());
        // The chat opens for a result, as a group chat (chatType 2), keyed by the chat group id,
        // with the member count "3".
        Intent open = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("chatType", 0));
        assertEquals(group.getString("group_emchat_id"), open.getStringExtra("userId"));
        assertEquals("3", open.getStringExtra("count"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void startGroupChatInMyGroupsTitleBarOpensThePickerThatCreatesIt() throws Exception {
        server.makeFriends(owner.getString("user_id"), a.getString("user_id"));
        signIn(owner);
        MyGroupsActivity groups = launch(MyGroupsActivity.class);
        click(groups, R.id.tv_create_group);
        Intent start = nextStarted(groups);
        assertEquals(GroupPickContactsActivity.class.getName(), start.getComponent().getClassName());
        // The title bar's create button starts the picker with no extras, the same mode as the
        // test above.
        assertNull(start.getExtras());
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class, start);
        assertEquals("发起群聊", text(pick, R.id.tv_title));
        clickRow(pick, "阿甲");
        save(pick);
        assertEquals("创建成功", latestToast());
        assertEquals(1, server.groups.size());
    }

    @Test
    public void pickedFriendsInvitedIntoAGroupPickedFromMyGroupsJoinIt() {
        // group() leaves owner signed in, so the picker below acts as owner.
        JSONObject group = group(owner, a);
        server.makeFriends(owner.getString("user_id"), c.getString("user_id"));
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class);
        clickRow(pick, "阿丙");
        // In this mode, tv_add sends the ticked friends to an existing group. It opens my groups
        // for a result, to choose which group.
        click(pick, R.id.tv_add);
        Intent choose = shadowOf(pick).getNextStartedActivityForResult().intent;
        nextStarted(pick); // the same start, off the list of started ones
        MyGroupsActivity groups = launch(MyGroupsActivity.class, choose);
        assertEquals("选择群聊", text(groups, R.id.tv_title));
        clickGroup(groups, 0);
        // In pick mode a tapped group sets a result (code 30) instead of opening its chat.
        assertNull(nextStarted(groups)); // no chat opens in pick mode
        assertEquals(30, shadowOf(groups).getResultCode());
        // The picker, given the chosen group, invites 阿丙 into both the server group and the chat
        // group.
        shadowOf(pick).receiveResult(choose, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());

        assertEquals("邀请成功", latestToast());
        assertTrue(group.getJSONArray("members").contains(c.getString("user_id")));
        assertTrue(EMClient.getInstance().groupManager().getGroup(group.getString("group_emchat_id")).getMembers()
                .contains(c.getString("user_emchat_name")));
    }

    @Test
    public void myGroupsComePageByPageAndARowOpensItsChat() {
        for (int i = 1; i <= 12; i++) {
            group(owner, a).put("group_name", "群" + i);
        }
        // group() signs in its owner, so owner is signed in again afterwards.
        group(b, c); // not mine
        signIn(owner);
        MyGroupsActivity groups = launch(MyGroupsActivity.class);
        assertEquals("群聊", text(groups, R.id.tv_title));
        RecyclerView list = groups.findViewById(R.id.group_recycle);
        assertEquals(10, list.getChildCount());
        assertEquals("群12", text(list.getChildAt(0), R.id.tv_group_name)); // newest first
        pullUp(groups.findViewById(R.id.refreshView), list);
        assertEquals(12, list.getChildCount());
        assertEquals("群1", text(list.getChildAt(11), R.id.tv_group_name));

        // Position 11 is 群1, the oldest group, with server id "1".
        clickGroup(groups, 11);
        Intent open = nextStarted(groups);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("chatType", 0));
        assertEquals(server.groups.get("1").getString("group_emchat_id"), open.getStringExtra("userId"));
    }

    @Test
    public void ownerRenamesChangesLogoAndNoticeAddsAndRemovesMembers() throws Exception {
        JSONObject group = group(owner, a, b);
        server.makeFriends(owner.getString("user_id"), c.getString("user_id"));
        GroupDetailActivity detail = launch(GroupDetailActivity.class, detail(group));
        // The owner sees the member count (owner + 2 = 3), add and delete cells, the unset notice,
        // management and dissolve.
        assertTrue(texts(detail).containsAll(Arrays.asList("群聊信息(3)", "群主老王", "阿甲", "阿乙", "添加", "删除",
                "群聊", "未设置", "群管理", "解散群聊")));
        // The name row and the notice row each open a text dialog, filled and confirmed by
        // answer().
        click(detail, R.id.ll_name);
        answer("周末爬山");
        click(detail, R.id.rl_notice);
        answer("周六八点集合");
        assertEquals("周末爬山", group.getString("group_name"));
        assertEquals("周末爬山", chatGroup(group).getGroupName());
        assertEquals("周六八点集合", group.getString("group_about"));
        assertTrue(texts(detail).containsAll(Arrays.asList("周末爬山", "周六八点集合")));

        click(detail, R.id.iv_group_head);
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File logo = tempFile("logo.png", new byte[]{5});
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        idle();
        // The upload must store a URL of the form prefix, digits, underscore, a 36-character UUID,
        // then .png. The failure message is the stored value.
        assertTrue(group.getString("group_logo"), group.getString("group_logo").matches("http://oss\\.example/group/\\d+_[0-9a-f-]{36}\\.png"));

        // The add cell starts the picker for a result. Handing its result back makes the detail
        // screen add 阿丙 and raise the count to 4.
        cell(detail, "添加");
        Intent add = shadowOf(detail).getNextStartedActivityForResult().intent;
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class, add);
        assertEquals("添加群成员", text(pick, R.id.tv_title));
        clickRow(pick, "阿丙");
        save(pick);
        shadowOf(detail).receiveResult(add, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("添加成功", latestToast());
        assertTrue(group.getJSONArray("members").contains(c.getString("user_id")));
        assertTrue(texts(detail).containsAll(Arrays.asList("群聊信息(4)", "阿丙")));

        cell(detail, "删除");
        Intent remove = shadowOf(detail).getNextStartedActivityForResult().intent;
        pick = launch(GroupPickContactsActivity.class, remove);
        assertEquals("删除群成员", text(pick, R.id.tv_title));
        ListView list = pick.findViewById(R.id.list);
        // Every adapter position is built through getView, so a row is found even when it is not
        // laid out. Only 阿甲's checkbox is ticked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("阿甲")) row.findViewById(R.id.checkbox).performClick();
        }
        save(pick);
        // Removal asks for a confirmation after save, and the result only goes back to the detail
        // screen after that.
        confirm();
        shadowOf(detail).receiveResult(remove, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("删除成功", latestToast());
        assertFalse(group.getJSONArray("members").contains(a.getString("user_id")));
        assertFalse(chatGroup(group).getMembers().contains(a.getString("user_emchat_name")));
        assertFalse(texts(detail).contains("阿甲"));
    }

    @Test
    public void memberBlocksMessagesAndQuitsThenTheOwnerDissolves() {
        JSONObject group = group(owner, a, b);
        signIn(a);
        GroupDetailActivity detail = launch(GroupDetailActivity.class, detail(group));
        // A plain member sees no management row and cannot rename the group.
        assertFalse(texts(detail).contains("群管理"));
        click(detail, R.id.ll_name);
        assertEquals("只有群主和管理员可以修改", latestToast());
        click(detail, R.id.pingbi_message);
        assertEquals("已屏蔽群消息", latestToast());
        // Blocking messages records the member's id in the group's blocked array and turns the
        // switch on.
        assertEquals(Arrays.asList(a.getString("user_id")), group.getJSONArray("blocked"));
        assertTrue(((EaseSwitchButton) detail.findViewById(R.id.pingbi_message)).isSwitchOpen());
        click(detail, R.id.btn_create);
        // For a member the button reads 退出群聊. For the owner, later, it reads 解散群聊.
        assertEquals("退出群聊", text(detail, R.id.btn_create));
        confirm();
        assertEquals("已退出群聊", latestToast());
        assertFalse(group.getJSONArray("members").contains(a.getString("user_id")));
        assertTrue(detail.isFinishing());

        signIn(owner);
        // The detail screen is reached from the group chat, so dissolving must finish both
        // screens.
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("chatType", 2)
                .putExtra("userId", group.getString("group_emchat_id")));
        click(chat, R.id.tv_group_detail);
        detail = launch(GroupDetailActivity.class, nextStarted(chat));
        assertEquals("解散群聊", text(detail, R.id.btn_create));
        click(detail, R.id.btn_create);
        confirm();
        assertEquals("群聊已解散", latestToast());
        assertTrue(server.groups.isEmpty());
        // After dissolving, the chat client no longer knows the group, and the server holds no
        // groups.
        assertNull(chatGroup(group));
        assertTrue(detail.isFinishing());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void membersShowInTheirGridsSearchNarrowsThemAndACellOpensTheShownProfile() {
        JSONObject group = group(owner, a, b, c);
        // a and b become admins on the server JSON only, after the group was made.
        group.getJSONArray("admins").addAll(Arrays.asList(a.getString("user_id"), b.getString("user_id")));
        GroupMemberActivity members = launch(GroupMemberActivity.class, new Intent()
                .putExtra("groupId", group.getString("group_emchat_id")).putExtra("isprotect", "1"));
        // The grids are, in order, owner, admins and members, under a search field.
        assertEquals(Arrays.asList("所有群成员", "搜索群成员", "群主", "群主老王", "管理员", "阿甲", "阿乙", "群成员", "阿丙"),
                texts(members));
        type(members, R.id.et_seach, "乙");
        // Filtering is not immediate, so waitFor polls until the admin grid holds only 阿乙. The
        // owner grid empties at the same time.
        waitFor(() -> ((GridView) members.findViewById(R.id.mgv_admin)).getAdapter().getCount() == 1);
        assertEquals(0, ((GridView) members.findViewById(R.id.mgv_owner)).getAdapter().getCount());
        gridClick(members, R.id.mgv_admin, 0);
        assertEquals(b.getString("user_emchat_name"), nextStarted(members).getStringExtra("user_emchat_name"));

        // With isprotect "2", a member cell opens nothing, while the owner cell still opens the
        // owner's profile.
        GroupMemberActivity closed = launch(GroupMemberActivity.class, new Intent()
                .putExtra("groupId", group.getString("group_emchat_id")).putExtra("isprotect", "2"));
        gridClick(closed, R.id.mgv_mem, 0);
        assertNull(nextStarted(closed)); // the group keeps its members' profiles closed
        gridClick(closed, R.id.mgv_owner, 0);
        Intent profile = nextStarted(closed);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner.getString("user_emchat_name"), profile.getStringExtra("user_emchat_name"));
    }

    @Test
    public void withFiveAdminsNoneIsAddedAndTheOwnerAndAdminsCannotBeRemoved() {
        JSONObject d = newUser("13900000005", "pw", "阿丁"), e = newUser("13900000006", "pw", "阿戊"),
                f = newUser("13900000007", "pw", "阿己");
        // Seven members, five of them admins, fill the admin cap.
        JSONObject group = group(owner, a, b, c, d, e, f);
        for (JSONObject admin : new JSONObject[]{a, b, c, d, e}) {
            group.getJSONArray("admins").add(admin.getString("user_id"));
        }
        // The admins were added to the JSON directly, so server.group.sync is called before any
        // screen reads the group.
        server.group.sync(group);
        Intent intent = new Intent().putExtra("groupId", group.getString("group_emchat_id"));
        AdminUpActivity admins = launch(AdminUpActivity.class,
                new Intent(intent).putExtra("user_emchat_name", owner.getString("user_emchat_name")));
        assertTrue(texts(admins).contains("管理员(5/5)"));
        // At 5/5, the add-admin row starts nothing.
        click(admins, R.id.ll_1);
        assertNull(nextStarted(admins));

        // In "romeMembersToGroup" mode, the owner and admins get no visible checkbox. Of the six
        // others, only 阿己 can be removed.
        GroupPickContactsActivity remove = launch(GroupPickContactsActivity.class,
                new Intent(intent).putExtra("type", "romeMembersToGroup"));
        ListView list = remove.findViewById(R.id.list);
        List<String> removable = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.checkbox).getVisibility() == View.VISIBLE) removable.addAll(texts(row));
        }
        assertEquals(Arrays.asList("阿己"), removable);
    }

    @Test
    public void noGroupsShowsTheEmptyPage() {
        signIn(owner);
        MyGroupsActivity groups = launch(MyGroupsActivity.class);
        assertTrue(texts(groups).contains("暂无群聊"));
    }

    @Test
    public void ownerSwitchesCopyAndRewardPersonChangeOnTheServer() throws Exception {
        JSONObject group = group(owner, a, b);
        GroupAdminActivity admin = launch(GroupAdminActivity.class, manage(group));
        // Each of the three switches saves at once and turns is_protect, is_auther and stopper to
        // "2". A second click on rl_jinyan brings stopper back to "1".
        click(admin, R.id.rl_group_mem);
        assertEquals("设置成功", latestToast());
        click(admin, R.id.rl_group_msg);
        click(admin, R.id.rl_jinyan);
        assertEquals("2", group.getString("is_protect"));
        assertEquals("2", group.getString("is_auther"));
        assertEquals("2", group.getString("stopper"));
        click(admin, R.id.rl_jinyan);
        assertEquals("1", group.getString("stopper"));

        // The reward person is picked from a member list and confirmed in a dialog. The pick
        // closes the list.
        click(admin, R.id.tv_specify);
        GroupMember2Activity pick = launch(GroupMember2Activity.class, nextStarted(admin));
        assertEquals("指定打赏人", text(pick, R.id.tv_title));
        clickRow(pick, "阿乙");
        confirm();
        assertEquals(b.getString("user_id"), group.getString("reward_user_id"));
        assertTrue(pick.isFinishing());

        // The copy becomes server group "2" with the same members. Its chat group holds the
        // members other than the owner.
        click(admin, R.id.tv_copy);
        confirm();
        assertEquals(2, server.groups.size());
        JSONObject copy = server.groups.get("2");
        assertEquals(group.getJSONArray("members"), copy.getJSONArray("members"));
        EMGroup chat = EMClient.getInstance().groupManager().getGroup(copy.getString("group_emchat_id"));
        assertEquals(Arrays.asList(a.getString("user_emchat_name"), b.getString("user_emchat_name")), chat.getMembers());
        // BaseActivity keeps its progress dialog in a private field, so reflection reads it to
        // check that the dialog has been dismissed.
        Field progress = BaseActivity.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        assertFalse(((Dialog) progress.get(admin)).isShowing()); // the copy's progress dialog is gone

        EMClient.getInstance().logout(true, null); // the chat server now refuses to create the copy
        click(admin, R.id.tv_copy);
        confirm();
        assertEquals("复制群失败", latestToast());
        // A failed copy adds no server group and still hides the progress dialog.
        assertEquals(2, server.groups.size());
        assertFalse(((Dialog) progress.get(admin)).isShowing());
    }

    @Test
    public void ownerAddsAndRemovesAdminsAndTransfersTheGroup() {
        JSONObject group = group(owner, a, b, c);
        GroupAdminActivity admin = launch(GroupAdminActivity.class, manage(group));
        // Admin management starts from the management screen. The add row opens a member picker
        // titled 添加管理员.
        click(admin, R.id.tv_admin);
        AdminUpActivity admins = launch(AdminUpActivity.class, nextStarted(admin));
        assertTrue(texts(admins).containsAll(Arrays.asList("群主老王", "管理员(0/5)")));
        click(admins, R.id.ll_1);
        GroupMember2Activity pick = launch(GroupMember2Activity.class, nextStarted(admins));
        assertEquals("添加管理员", text(pick, R.id.tv_title));
        clickRow(pick, "阿甲");
        confirm();
        // The new admin appears on the server and in the chat group's admin list, and the counter
        // reads 1/5.
        assertEquals(Arrays.asList(a.getString("user_id")), group.getJSONArray("admins"));
        assertEquals(Arrays.asList(a.getString("user_emchat_name")),
                EMClient.getInstance().groupManager().getGroup(group.getString("group_emchat_id")).getAdminList());
        assertTrue(texts(admins).containsAll(Arrays.asList("阿甲", "管理员(1/5)")));

        click(admins, R.id.tv_right_blue); // 编辑: each row gets its delete button
        ListView list = admins.findViewById(R.id.mListView);
        // Position 0 is the only admin, 阿甲. Its delete button asks for confirmation.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        confirm();
        assertTrue(group.getJSONArray("admins").isEmpty());
        assertTrue(texts(admins).contains("管理员(0/5)"));

        // The transfer picker is started for a result. Once 阿丙 is confirmed, both sides name 阿丙
        // owner, and the handed-back result closes the management screen.
        click(admin, R.id.tv_owner);
        Intent transfer = shadowOf(admin).getNextStartedActivityForResult().intent;
        pick = launch(GroupMember2Activity.class, transfer);
        assertEquals("群主转让", text(pick, R.id.tv_title));
        clickRow(pick, "阿丙");
        confirm();
        assertEquals(c.getString("user_id"), group.getString("owner"));
        assertEquals(c.getString("user_emchat_name"),
                EMClient.getInstance().groupManager().getGroup(group.getString("group_emchat_id")).getOwner());
        shadowOf(admin).receiveResult(transfer, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(admin.isFinishing());
    }

    // ---- helpers ----

    /** A group made as the app makes one: the chat group by its owner, then the server's. */
    private JSONObject group(JSONObject owner, JSONObject... members) {
        signIn(owner);
        List<String> names = new ArrayList<>(), ids = new ArrayList<>();
        for (JSONObject member : members) {
            names.add(member.getString("user_emchat_name"));
            ids.add(member.getString("user_id"));
        }
        // The one-element array carries the id out of the callback. The server record below uses
        // whatever it holds when asyncCreateGroup returns.
        final String[] chatId = new String[1];
        EMClient.getInstance().groupManager().asyncCreateGroup("群聊", "", names.toArray(new String[0]), "",
                new EMGroupOptions(), new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup value) {
                        chatId[0] = value.getGroupId();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
        return server.group.create(owner.getString("user_id"), chatId[0], "群聊", ids);
    }

    /**
     * The detail screen needs only the chat group id.
     */
    private static Intent detail(JSONObject group) {
        return new Intent().putExtra("groupId", group.getString("group_emchat_id"));
    }

    /**
     * Returns null once the chat client no longer has the group, as after dissolving.
     */
    private static EMGroup chatGroup(JSONObject group) {
        return EMClient.getInstance().groupManager().getGroup(group.getString("group_emchat_id"));
    }

    /** Clicks the detail screen's grid cell that shows this text. */
    private static void cell(GroupDetailActivity detail, String label) {
        GridView grid = detail.findViewById(R.id.mGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(label)) {
                grid.performItemClick(cell, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * The clicked cell view is built through the adapter, so the position need not be laid out.
     */
    private static void gridClick(Activity activity, int id, int position) {
        GridView grid = activity.findViewById(id);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** Types the answer into the dialog's field and presses 确定. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText(text);
        confirm();
    }

    /**
     * Returns null when no EditText is found in the view or under it.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the condition for up to 5 s, sleeping 20 ms and running idle() between checks, and
     * fails with "timed out" when time runs out.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            idle();
        }
    }

    /** GroupAdminActivity's intent, as the group's detail screen starts it. */
    private Intent manage(JSONObject group) {
        AddGroupBean bean = server.group.info(group, owner).toJavaObject(AddGroupBean.class);
        return new Intent().putExtra("groupId", group.getString("group_emchat_id")).putExtra("groupData", bean);
    }

    /**
     * Looks the id up through the whole window's decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Uses laid-out children only, so the position must be on screen.
     */
    private static void clickGroup(MyGroupsActivity groups, int position) {
        ((RecyclerView) groups.findViewById(R.id.group_recycle)).getChildAt(position).performClick();
        idle();
    }

    /** Clicks the row of the list (R.id.list) that shows this nickname. */
    private static void clickRow(Activity activity, String nickname) {
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(nickname)) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(nickname + " not in " + texts(list));
    }

    /** Presses 确定 on the dialog on screen. */
    private static void confirm() {
        // The test fails if the latest dialog has already closed, rather than pressing a stale
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }


    /** Taps save after a while (the screen ignores a second tap within half a second). */
    private static void save(GroupPickContactsActivity pick) throws InterruptedException {
        // Waits 600 ms, more than the half-second window.
        Thread.sleep(600);
        click(pick, R.id.btn_save);
    }

    @Test
    public void addPickerKeepsPicksAcrossSearchesAndSkipsMembers() throws Exception {
        JSONObject group = group(owner, a);
        for (JSONObject friend : new JSONObject[]{a, b, c}) {
            server.makeFriends(owner.getString("user_id"), friend.getString("user_id"));
        }
        // group_member lists the owner and 阿甲 as already in the group, so 阿甲's row cannot be
        // ticked.
        Intent add = new Intent().putExtra("type", "addMembersToGroup")
                .putExtra("groupId", group.getString("group_emchat_id"))
                .putExtra("group_member", new ArrayList<>(Arrays.asList(owner.getString("user_emchat_name"),
                        a.getString("user_emchat_name"))));
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class, add);
        clickRow(pick, "阿甲"); // already in the group: no checkbox
        clickRow(pick, "阿乙");
        type(pick, R.id.et_seach, "丙");
        ListView list = pick.findViewById(R.id.list);
        // The search filters without blocking, so the test waits until only 阿丙 remains before
        // ticking.
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickRow(pick, "阿丙");
        save(pick);
        // Picks made before the search survive it. The result lists 阿乙 then 阿丙 by user id.
        assertEquals(Arrays.asList(b.getString("user_id"), c.getString("user_id")),
                Arrays.asList(shadowOf(pick).getResultIntent().getStringArrayExtra("addmembers")));

        server.stop(); // the friend list never comes, and the user searches
        // The test passes as long as typing into the search field with no friend list loaded does
        // not throw.
        type(launch(GroupPickContactsActivity.class, add), R.id.et_seach, "阿");
    }

    @Test
    public void failedGroupCreationClosesTheProgressAndSaysWhy() throws Exception {
        server.makeFriends(owner.getString("user_id"), a.getString("user_id"));
        signIn(owner);
        GroupPickContactsActivity pick = launch(GroupPickContactsActivity.class);
        clickRow(pick, "阿甲");
        Field field = BaseActivity.class.getDeclaredField("progressDialog");
        field.setAccessible(true);
        Dialog progress = (Dialog) field.get(pick);
        // With the chat client logged out, group creation fails. The SDK's message is shown as a
        // toast and the progress dialog closes.
        EMClient.getInstance().logout(true, null); // the chat server refuses the group
        save(pick);
        assertEquals("User is not logged in", latestToast());
        assertFalse(progress.isShowing());

        // Signing in again restores the chat login, so this second try fails only at the stopped
        // API server. The picker stays open for another try.
        signIn(owner);
        server.stop(); // the chat group is made, the API server can't be reached
        save(pick);
        assertEquals("网络错误", latestToast());
        assertFalse(progress.isShowing());
        assertFalse(pick.isFinishing());
    }
}
