package com.dorromex.qxun.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.hyphenate.chatuidemo.ui.AddContactActivity;

import org.junit.Test;

/** The friend jobs: search a user, add-friend request, friend settings, complaint, common groups. */
public class FriendTest extends AppTestCase {

    private JSONObject me;
    private JSONObject other;

    private void twoUsers() {
        me = newUser("13800000001", "pw", "小明");
        other = newUser("13800000002", "pw", "小红");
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
        if (card == null) {
            assertEquals(View.VISIBLE, add.findViewById(R.id.tv_empty).getVisibility());
            return null;
        }
        return launch((Class<Activity>) Class.forName(card.getComponent().getClassName()), card);
    }

    private static int color(Activity activity, int id) {
        return ((GradientDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void searchByMobileShowsStrangerOrFriendCardAndUnknownShowsNothingFound() throws Exception {
        twoUsers();
        Activity card = search("13800000002");
        assertTrue(card instanceof StrangerUserInfoActivity);
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("小红", "你好呀", "通过手机号搜索", "添加到通讯录")));
        // gender "2" is 女
        assertEquals(card.getColor(R.color.girl_issue7), color(card, R.id.iv_user_gender));

        server.makeFriends(me.getString("user_id"), other.getString("user_id"));
        card = search("13800000002");
        assertTrue(card instanceof FriendUserInfoActivity);
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("小红", "发消息")));

        assertNull(search("13999999999"));
    }

    @Test
    public void addFriendRequestWithGreetingIsOnTheServer() throws Exception {
        twoUsers();
        Activity card = search("13800000002");
        click(card, R.id.btn_add_to_contract);
        ApplyAddFriendActivity apply = launch(ApplyAddFriendActivity.class, nextStarted(card));
        assertTrue(texts(apply).containsAll(java.util.Arrays.asList("朋友验证", "发送", "我是小明")));
        click(apply, R.id.tv_right);

        assertEquals("申请已发送", latestToast());
        assertTrue(apply.isFinishing());
        JSONObject request = server.friend.applies.get(0);
        assertEquals(me.getString("user_id"), request.getString("user_id"));
        assertEquals(other.getString("user_id"), request.getString("to_user_id"));
        assertEquals("我是小明", request.getString("msg"));
        assertEquals(0, request.getIntValue("status"));
    }
}
