/*
 * Checks the profile screen in its three states: a friend's, a stranger's and the signed-in user's
 * own. It also checks liking a profile, which needs a member level and is limited to once a day.
 * Setup before each test makes one friend and one stranger for the signed-in user. api posts
 * straight to the stub server as any user, so remarks and posts exist before the screen loads. One
 * test builds the activity through an ActivityController. Resuming then reloads the profile, which
 * covers an unreachable server and the return from the remark editor.
 */
package com.dorromex.qxun.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.contact.GreetActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.FriendCircleActivity;
import com.dorromex.qxun.ui.main.message.complain.ComplaintActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A user's profile: a friend's, a stranger's and my own; liking a profile. */
public class UserInfoTest extends AppTestCase {

    /**
     * Created fresh before each test by users.
     */
    private JSONObject me, friend, stranger;

    /**
     * Runs before each test: it creates three accounts, makes me and friend friends on the server
     * and signs me in; stranger has no link to me.
     */
    @Before
    public void users() throws Exception {
        me = newUser("13700000009", "pw", "小九");
        friend = newUser("13700000010", "pw", "阿友");
        stranger = newUser("13700000011", "pw", "路人");
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        signIn(me);
    }

    @Test
    public void friendsProfileShowsTheRemarkAndLeadsToChatSettingsAndTheirCircle() throws Exception {
        // Setup goes through the server API rather than the UI: a remark by me, and two posts by
        // the friend.
        api(me, "FriendsApi/setFriendsRemarks", "user_id", friend.getString("user_id"), "alias", "老友", "tags", "", "friend_desc", "");
        api(friend, "Community/post_update", "community_content", "两张图", "photo", "photo/a.png,photo/b.png");
        // The second post is private (can_see 0), so only the first post's two pictures appear on
        // the profile.
        api(friend, "Community/post_update", "community_content", "私密", "photo", "photo/c.png", "can_see", "0");
        UserInfoActivity profile = launch(UserInfoActivity.class, new Intent().putExtra("user_emchat_name", friend.getString("user_emchat_name")));
        // The remark shows alongside the nickname, and the friend-only rows are present.
        assertTrue(texts(profile).containsAll(List.of("老友", "阿友", "发消息", "朋友圈")));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_set_more).getVisibility());
        RecyclerView pictures = profile.findViewById(R.id.circle_info_recycle);
        assertEquals(2, pictures.getChildCount());

        click(profile, R.id.ll_send_msg);
        Intent chat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.getString("user_emchat_name"), chat.getStringExtra("userId"));
        click(profile, R.id.btn_set_more);
        assertEquals(SetUserInfoActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        // Tapping a picture opens the friend's circle, passing the friend's user id.
        pictures.getChildAt(1).performClick();
        Intent circle = nextStarted(profile);
        assertEquals(FriendCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(friend.getString("user_id"), circle.getStringExtra("userId"));
    }

    @Test
    public void strangersProfileOffersAddBlacklistAndComplaint() {
        // Opening a non-friend by userId shows the stranger panel and hides the friend panel.
        UserInfoActivity profile = launch(UserInfoActivity.class, new Intent().putExtra("userId", stranger.getString("user_id")));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.strange_user_info).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_friend_info).getVisibility());

        click(profile, R.id.btn_add_to_contract);
        Intent apply = nextStarted(profile);
        assertEquals(ApplyAddFriendActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(stranger.getString("user_id"), apply.getStringExtra("user_id"));
        click(profile, R.id.btn_tousu);
        assertEquals(ComplaintActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        click(profile, R.id.btn_add_to_black);
        // Blacklisting asks for confirmation, and only the positive button adds the stranger on
        // the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("已加入黑名单", latestToast());
        assertTrue(server.myInfo.blacklist.get(me.getString("user_id")).contains(stranger.getString("user_id")));
    }

    @Test
    public void myOwnProfileShowsMySignatureAndOnlyARedMemberMayLikeAProfile() throws Exception {
        // Editing the stub's record directly means the profile loads the changed signature.
        server.users.get(me.getString("user_id")).put("user_signature", "天天向上");
        UserInfoActivity mine = launch(UserInfoActivity.class, new Intent().putExtra("userId", me.getString("user_id")));
        assertTrue(texts(mine).contains("天天向上"));
        // On my own profile the send-message row is INVISIBLE and the more-info row is GONE.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.ll_send_msg).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_more_info).getVisibility());
        click(mine, R.id.tv_dian_zan);
        assertEquals("您没有权限点赞", latestToast());

        // Level "红色" grants the right to like, so the next profile accepts a like.
        server.users.get(me.getString("user_id")).put("level", "红色");
        UserInfoActivity profile = launch(UserInfoActivity.class, new Intent().putExtra("userId", friend.getString("user_id")));
        click(profile, R.id.tv_dian_zan);
        assertEquals("点赞成功", latestToast());
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_dian_zan)).getText().toString());
        assertEquals(1, server.users.get(friend.getString("user_id")).getIntValue("stars"));
        // A second like on the same day is refused, and the server's star count stays at 1.
        click(profile, R.id.tv_dian_zan);
        assertEquals("今天已经赞过了", latestToast());
        assertEquals(1, server.users.get(friend.getString("user_id")).getIntValue("stars"));
    }

    @Test
    public void rowsWaitForTheProfileAndTagsSetInTheEditorShowOnReturn() throws Exception {
        // a server that leaves out what was never set
        server.route("UserApi/getInfo", p -> {
            JSONObject data = server.friend.profile(server.user(p), server.users.get(p.get("user_id")), "");
            data.entrySet().removeIf(e -> e.getKey().matches("tags|friend_desc") && "".equals(e.getValue()));
            return data;
        });
        String port = System.getProperty("stub.server");
        System.setProperty("stub.server", "http://127.0.0.1:1"); // no network
        Intent open = new Intent().putExtra("userId", friend.getString("user_id"));
        // The activity is built through a controller rather than launch so the same instance can
        // be paused and resumed later.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                open.setClassName(RuntimeEnvironment.getApplication(), UserInfoActivity.class.getName())).setup();
        idle();
        UserInfoActivity profile = controller.get();
        // With the server unreachable the profile never loads, and none of these taps may start a
        // screen.
        for (int row : new int[]{R.id.ll_send_msg, R.id.ll_set_mark, R.id.tv_more_info, R.id.btn_tousu}) {
            click(profile, row);
        }
        assertNull(nextStarted(profile));

        System.setProperty("stub.server", port);
        // Pausing and resuming reloads the profile now that the server is reachable; with no tags
        // stored, the tag row stays gone.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, profile.findViewById(R.id.ll_set_tag).getVisibility());
        click(profile, R.id.ll_set_mark);
        GreetActivity greet = launch(GreetActivity.class, nextStarted(profile));
        type(greet, R.id.et_tags, "同事");
        type(greet, R.id.et_desc, "球友");
        click(greet, R.id.tv_right);
        // Returning from the editor is simulated by pause and resume, which reloads the profile
        // with the saved tags and description.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_set_tag).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_set_friend_desc).getVisibility());
        assertTrue(texts(profile).containsAll(List.of("同事", "球友")));
        controller.destroy();
    }

    /**
     * Posts a form to /Api/<path> on the stub's port, with the user's token first and then the
     * pairs in order; kv must alternate key and value, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private void api(JSONObject user, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", user.getString("token"));
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/Api/" + path).post(form.build()).build();
        // The response is closed unread, and its status is not checked.
        new OkHttpClient().newCall(request).execute().close();
    }
}
