/*
 * Robolectric tests for the settings sub-screens. Each screen is reached by clicking its row in
 * SettingActivity and then launching the exact intent that the click started. A @Before method
 * creates one user, keeps it in me and signs it in, and every test reads it. The tests cover
 * paging and removal in the blacklist, required text and submission of feedback, and a phone
 * change confirmed with an SMS code.
 */
package com.dorromex.qxun.ui.main.Mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.setting.black.BlackActivity;
import com.dorromex.qxun.ui.main.Mine.setting.feedback.FeedBackActivity;
import com.dorromex.qxun.ui.main.Mine.setting.phone.PhoneActivity;
import com.dorromex.qxun.util.AccountUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The settings screens: blacklist, feedback, change phone. */
public class SettingTest extends AppTestCase {

    /**
     * The signed-in user's JSON. The phone test reads it again after the change and expects the
     * new mobile to appear in this same object.
     */
    private JSONObject me;

    @Before
    public void signInMe() {
        me = newUser("13800000001", "pw", "小明");
        signIn(me);
    }

    /** Opens the settings row's screen from SettingActivity. */
    private <T extends Activity> T openFromSettings(int row, Class<T> type) {
        // The test checks that the row started the expected class before launching it with that
        // very intent, so the screen gets whatever extras the settings screen put in.
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, row);
        Intent started = nextStarted(setting);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return launch(type, started);
    }

    /**
     * Takes the first text of each laid-out row, which is the nickname. Rows that are not yet laid
     * out are not counted.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(texts(rv.getChildAt(i)).get(0));
        }
        return names;
    }

    @Test
    public void blacklistListsBlockedUsersPageByPageAndRemovesOne() {
        Set<String> blocked = new LinkedHashSet<>();
        // Eleven users, with mobiles 13900000011 to 13900000021. LinkedHashSet keeps insertion
        // order, so 黑1 comes first.
        for (int i = 1; i <= 11; i++) {
            blocked.add(newUser("139000000" + (10 + i), "pw", "黑" + i).getString("user_id"));
        }
        // The set itself goes into the server's map, so the later removal can be checked on this
        // same set.
        server.myInfo.blacklist.put(me.getString("user_id"), blocked);
        BlackActivity black = openFromSettings(R.id.layout_black, BlackActivity.class);
        RecyclerView rv = black.findViewById(R.id.rv);
        // Only ten rows are shown at first. The eleventh arrives after the pull-up.
        assertEquals(10, rv.getChildCount());
        assertEquals(List.of("黑1", "移出"), texts(rv.getChildAt(0)));

        pullUp(black.findViewById(R.id.refreshLayout), rv);
        assertEquals(11, rv.getChildCount());
        assertEquals("黑11", names(rv).get(10));

        // Removes the first row, 黑1, whose mobile is 13900000011.
        rv.getChildAt(0).findViewById(R.id.tv_consent).performClick();
        assertEquals("已移出黑名单", latestToast());
        assertFalse(blocked.contains(server.userByMobile("13900000011").getString("user_id")));
        // 11 - 1 = 10 remain, both in the set and on screen.
        assertEquals(10, blocked.size());
        assertEquals(10, rv.getChildCount());
        assertFalse(names(rv).contains("黑1"));
    }

    @Test
    public void feedbackNeedsTextThenIsSentAndTheScreenCloses() {
        FeedBackActivity feedback = openFromSettings(R.id.layout_feedback, FeedBackActivity.class);
        // Submitting with an empty field is refused with a toast and records nothing.
        click(feedback, R.id.btn_next);
        assertEquals("内容不能为空", latestToast());
        assertTrue(server.myInfo.feedbacks.isEmpty());

        type(feedback, R.id.edt_content, "希望增加夜间模式");
        click(feedback, R.id.btn_next);
        assertEquals("感谢您的反馈", latestToast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间模式", server.myInfo.feedbacks.get(0).getString("content"));
        // The stored feedback carries the sender's user_id along with the content.
        assertEquals(me.getString("user_id"), server.myInfo.feedbacks.get(0).getString("user_id"));
    }

    @Test
    public void changePhoneWithTypeFiveCodeSavesTheNewMobile() {
        PhoneActivity phone = openFromSettings(R.id.layout_phone, PhoneActivity.class);
        assertEquals("修改手机号", ((TextView) phone.findViewById(R.id.tv_title)).getText().toString());
        // Asking for a code without a number is refused. Then submitting with a number but no code
        // is refused too.
        click(phone, R.id.btn_code);
        assertEquals("请输入手机号", latestToast());
        type(phone, R.id.et_usertel, "13600000006");
        click(phone, R.id.btn_login);
        assertEquals("请输入验证码", latestToast());

        click(phone, R.id.btn_code);
        assertEquals("验证码已发送", latestToast());
        // The code is fetched from the server for this number and code type "5", the type the
        // phone-change screen must request.
        type(phone, R.id.et_code, server.smsCode("13600000006", "5"));
        click(phone, R.id.btn_login);
        assertEquals("修改成功", latestToast());
        assertTrue(phone.isFinishing());
        assertEquals("13600000006", me.getString("mobile"));
        // Both the server's user record and the locally saved account must carry the new number.
        assertEquals("13600000006", AccountUtils.getUser().getMobile());
    }

}
