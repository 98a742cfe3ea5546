/*
 * Drives the login, registration and password-reset screens under Robolectric against the stub
 * server that AppTestCase provides. Each test types into fields by view id and clicks buttons. It
 * then checks the next started activity, the toasts, the chat client's current user, and what
 * AccountUtils and MMKV hold afterwards. Accounts are seeded with newUser, and canned API replies
 * are set with server.route, before a screen is launched, so those calls must come first. The
 * reset test ends by logging in again, to show the server kept only the new password.
 */
package com.dorromex.qxun.ui.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.register.RegisterActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.io.File;

/** The account jobs: log in, register, find password. */
public class AccountTest extends AppTestCase {

    @Test
    public void logInSignsInToChatCachesUserAndStickersThenOpensMain() {
        // newUser returns the server's record of the account; its user_emchat_name and token are
        // compared below with what the login stored.
        JSONObject user = newUser("13800000001", "secret", "小明");
        // one added pack and one collected sticker
        server.route("UserApi/myEmoticonList", p -> JSON.parseArray(
                "[{id:'1',name:'萌宠',image_url:'p.png',emoticon_url:[{image_url:'added.png',name:'猫'}]}]"));
        server.route("UserApi/myCollectionEmoticon", p -> JSON.parseObject(
                "{emoticon_url:[{image_url:'collected.png',name:'狗'}]}"));
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_usertel, "13800000001");
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);

        // nextStarted gives the intent the login screen started; a successful login must open
        // MainActivity and finish the login screen.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(user.getString("user_emchat_name"), EMClient.getInstance().getCurrentUser());
        assertEquals("小明", AccountUtils.getUser().getNickname());
        assertEquals(user.getString("token"), AccountUtils.getUserToken());
        // The collected-sticker cache is only checked for presence, not content.
        assertNotNull(MMKV.defaultMMKV().decodeString("MyCollectEmojiconCach"));
        // chats resolve both kinds of sticker
        EaseUI.EaseEmojiconInfoProvider stickers = EaseUI.getInstance().getEmojiconInfoProvider();
        // One image comes from the added-pack route and one from the collection route, and both
        // must resolve through the chat UI's provider.
        assertNotNull(stickers.getEmojiconInfo("added.png"));
        assertNotNull(stickers.getEmojiconInfo("collected.png"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        // The account exists, so the last failure below comes from the password check rather than
        // an unknown user.
        newUser("13800000001", "secret", "小明");
        LoginActivity login = launch(LoginActivity.class);
        // Validation goes field by field: an empty phone is reported before an empty password.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.User_name_cannot_be_empty), latestToast());

        type(login, R.id.et_usertel, "13800000001");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.Password_cannot_be_empty), latestToast());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("密码错误", latestToast());
        // A refused login starts nothing, keeps the screen open and stores no user.
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
        assertNull(AccountUtils.getUser());
    }

    @Test
    public void registerWithCodeAndAvatarSignsInAndOpensMain() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_usertel, "13900000002");
        click(register, R.id.btn_code);
        // server.smsCode reads the code the stub issued for this mobile; registration looks it up
        // with kind "1", the reset flow with "2".
        String code = server.smsCode("13900000002", "1");
        assertNotNull(code);
        assertEquals("验证码已发送", latestToast());
        // Once the code is sent, the button shows a countdown whose label ends with the resend
        // suffix.
        assertTrue(((Button) register.findViewById(R.id.btn_code)).getText().toString().endsWith("秒后重发"));

        // The camera icon starts a picker for a result; the test answers it with the URI of a
        // three-byte temp file.
        click(register, R.id.iv_cam);
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        File avatar = tempFile("me.png", new byte[]{1, 2, 3});
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));

        type(register, R.id.et_code, code);
        type(register, R.id.et_password, "pw123");
        type(register, R.id.nickname, "小红");
        click(register, R.id.btn_register);

        // The register screen sets result code 12 as well as opening MainActivity.
        assertEquals(12, shadowOf(register).getResultCode());
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        JSONObject user = server.userByMobile("13900000002");
        assertEquals("小红", user.getString("nickname"));
        // The stored avatar path must look like .../photo/<digits>_<36-character UUID>.jpg, for
        // example .../photo/17_<uuid>.jpg.
        assertTrue(user.getString("user_logo").matches(".*/photo/\\d+_[0-9a-f-]{36}\\.jpg"));
        assertEquals(user.getString("user_emchat_name"), EMClient.getInstance().getCurrentUser());
        assertEquals(user.getString("user_id"), AccountUtils.getUserId());
    }

    @Test
    public void findPasswordResetsItSoOnlyTheNewOneLogsIn() {
        newUser("13700000003", "old", "小刚");
        FindPassActivity find = launch(FindPassActivity.class);
        type(find, R.id.et_usertel, "13700000003");
        click(find, R.id.btn_code);
        // The x prefix makes a code that cannot match, so this attempt must fail with the
        // wrong-code toast and leave the screen open.
        type(find, R.id.et_code, "x" + server.smsCode("13700000003", "2"));
        type(find, R.id.et_password, "new");
        click(find, R.id.btn_login);
        assertEquals("验证码错误", latestToast());
        assertFalse(find.isFinishing());

        // The same lookup returns the issued code unchanged, so this attempt succeeds and the
        // screen finishes.
        type(find, R.id.et_code, server.smsCode("13700000003", "2"));
        click(find, R.id.btn_login);
        assertTrue(find.isFinishing());

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_usertel, "13700000003");
        // After the reset the old password is refused and only the new one opens MainActivity.
        type(login, R.id.et_password, "old");
        click(login, R.id.btn_login);
        assertEquals("密码错误", latestToast());
        type(login, R.id.et_password, "new");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void findPasswordChecksEachFieldBeforeSending() {
        FindPassActivity find = launch(FindPassActivity.class);
        // Each missing field is reported in turn, starting with the phone number for the code
        // button, then the code, then the new password.
        click(find, R.id.btn_code);
        assertEquals("请输入手机号", latestToast());
        type(find, R.id.et_usertel, "13700000003");
        click(find, R.id.btn_login);
        assertEquals("请输入验证码", latestToast());
        type(find, R.id.et_code, "123456");
        click(find, R.id.btn_login);
        assertEquals("请输入新密码", latestToast());
    }
}
