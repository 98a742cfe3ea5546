/*
 * Tests the main screen against the test server. signInAndOpenMain creates a user, signs in, and
 * then changes the nickname and logo on the user's JSON before opening MainActivity. The tests
 * check that each tab shows only its own page, that the Me tab shows the changed profile and each
 * of its rows opens its screen, and that push broadcasts show unread marks and open their screens.
 * shown counts a view as visible only if it and every ancestor are VISIBLE.
 */
package com.dorromex.qxun.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.collect.CollectActivity;
import com.dorromex.qxun.ui.main.Mine.expression.ExpressionActivity;
import com.dorromex.qxun.ui.main.Mine.myinfo.MyInfoActivity;
import com.dorromex.qxun.ui.main.Mine.pay.PayActivity;
import com.dorromex.qxun.ui.main.Mine.photo.PhotoActivity;
import com.dorromex.qxun.ui.main.Mine.setting.SettingActivity;
import com.dorromex.qxun.ui.main.contact.NewFriendActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.FriendCircleActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.dorromex.qxun.ui.main.message.ApplyAddFriendActivity;
import com.dorromex.qxun.util.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The main screen: its tabs, the Me tab, the pushes' dots. */
public class MainTest extends AppTestCase {

    private JSONObject me;

    private MainActivity signInAndOpenMain() {
        me = newUser("13800000001", "pw", "小明");
        // Put before signIn so the account name reaches the cached user; the Me tab shows it as
        // "账号：xiaoming".
        me.put("user_name", "xiaoming");
        signIn(me);
        // changed since sign-in (on another device)
        me.put("nickname", "大明");
        // The Me tab test expects both new values on screen and in AccountUtils, so opening the
        // main screen has to refresh the cached user from the server's copy of this JSON.
        me.put("user_logo", "http://oss.example/photo/1.jpg");
        return launch(MainActivity.class);
    }

    private static boolean shown(MainActivity main, int id) {
        // Walks from the view up each View parent until the parent is not a View, returning false
        // at the first level that is not VISIBLE; an id with no view gives null, and the loop then
        // returns true.
        for (View view = main.findViewById(id); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static void push(String action, String type) {
        // The extra is a JSON object whose type field picks the push kind: these tests use "1" for
        // a new friend request and "3" for the friend-circle dot.
        Intent push = new Intent(action).putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
        // Sent application-wide so any receiver registered for these actions gets it; idle
        // delivers it before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle();
    }

    private static String nextStartedByApp() {
        // Reads activities started through the application context rather than through main; each
        // call removes one entry, so successive calls return them in start order.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void threeTabsEachShowTheirPageAndFindOpensTheWholeFeed() {
        MainActivity main = signInAndOpenMain();
        // The contacts page is the one shown first after opening.
        assertTrue(shown(main, R.id.contact_list));
        assertTrue(!shown(main, R.id.tvName) && !shown(main, R.id.tv_friend_circle));

        click(main, R.id.tab_find);
        assertTrue(shown(main, R.id.tv_friend_circle) && !shown(main, R.id.contact_list) && !shown(main, R.id.tvName));
        click(main, R.id.tv_friend_circle);
        Intent feed = nextStarted(main);
        assertEquals(FriendCircleActivity.class.getName(), feed.getComponent().getClassName());
        // The extra is compared as the string "true", not as a boolean.
        assertEquals("true", feed.getStringExtra("isfind"));
        assertEquals(me.getString("user_id"), feed.getStringExtra("userId"));

        click(main, R.id.tab_mine);
        assertTrue(shown(main, R.id.tvName) && !shown(main, R.id.contact_list) && !shown(main, R.id.tv_friend_circle));
        click(main, R.id.tab_contact);
        assertTrue(shown(main, R.id.contact_list) && !shown(main, R.id.tvName));
    }

    @Test
    public void meTabShowsProfileFromServerAndEachRowOpensItsScreen() {
        MainActivity main = signInAndOpenMain();
        click(main, R.id.tab_mine);
        assertEquals("大明", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals("账号：xiaoming", ((TextView) main.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("http://oss.example/photo/1.jpg", AccountUtils.getUser().getUser_logo_thumb());
        assertEquals("大明", AccountUtils.getUser().getNickname());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.llMyInfo, R.id.tv_setting, R.id.layout_pay, R.id.txt_collect, R.id.txt_expression, R.id.txt_photo};
        Class<?>[] screens = {MyInfoActivity.class, SettingActivity.class, PayActivity.class, CollectActivity.class,
                ExpressionActivity.class, PhotoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // nextStarted removes the intent it returns, so each assertion sees only the start
            // caused by that click.
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void pushesShowTheirDotsAndOpenTheirScreens() {
        MainActivity main = signInAndOpenMain();
        JSONObject other = newUser("13800000002", "pw", "小红");
        // Switches to the second user to send a friend request to the first user, then signs the
        // first user back in while main stays open.
        signIn(other);
        ApplyAddFriendActivity apply = launch(ApplyAddFriendActivity.class, new Intent()
                .putExtra("user_id", me.getString("user_id")).putExtra("user_emchat_name", me.getString("user_emchat_name")));
        click(apply, R.id.tv_right);
        signIn(me);

        TextView dot = (TextView) main.findViewById(R.id.item_new_friend).findViewById(R.id.unread_msg_number);
        // The badge starts INVISIBLE, as hideUnreadMsgView leaves it, not GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "1");
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("1", dot.getText().toString());
        // Opening the notification is expected to start NewFriendActivity and then MainActivity,
        // in that order.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "1");
        assertEquals(NewFriendActivity.class.getName(), nextStartedByApp()); // on top of
        assertEquals(MainActivity.class.getName(), nextStartedByApp());

        // The friend-circle dot starts GONE, unlike the contact badge, which is INVISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.iv_find_dot).getVisibility());
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "3");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_find_dot).getVisibility());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "3");
        assertEquals(NewMessActivity.class.getName(), nextStartedByApp());
        assertEquals(MainActivity.class.getName(), nextStartedByApp());
        click(main, R.id.tab_find);
        // Switching to the find tab is expected to clear the dot.
        assertEquals(View.GONE, main.findViewById(R.id.iv_find_dot).getVisibility());
    }
}
