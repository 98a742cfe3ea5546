/*
 * Drives the red-packet flow end to end against the test server. Each test seeds two friends and a
 * wallet balance through twoFriends, signs in, opens a chat and reaches RedActivity, either
 * through openRed or through a hand-built Intent. Amounts, notes and payment choices are typed and
 * clicked, and the pay password goes in through pressPad on the newest dialog. Results are read
 * back from toasts, from chat rows found by lastRow or rowWith, and from the server's wallet,
 * orders and gifts. The me and friend fields are set by twoFriends and read by the helpers, so
 * twoFriends must run first in each test.
 */
package com.dorromex.qxun.ui.main.contact.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.paypwd.PayPwdActivity;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The red-packet job: send from the balance, open, the claim notices; and the payment's error paths. */
public class RedPacketTest extends AppTestCase {

    /**
     * Both fields are set by twoFriends; openRed checks its started Intent against friend, so a
     * test must call twoFriends before openRed.
     */
    private JSONObject me;
    private JSONObject friend;

    /**
     * Creates two users, makes them friends on the server and credits the first one's wallet with
     * balance, a decimal string. The pay password 123456 is set only when payPassword is true;
     * with false, a balance payment ends in the missing-password path, as
     * refusedAmountsAndUnpaidOrders shows.
     */
    private void twoFriends(String balance, boolean payPassword) throws Exception {
        me = newUser("13800000001", "pw", "小明");
        friend = newUser("13800000002", "pw", "小红");
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        server.wallet.credit(me.getString("user_id"), balance, "充值");
        if (payPassword) {
            server.wallet.setPayPassword(me.getString("user_id"), "123456");
        }
    }

    /**
     * The chat is keyed by the peer's user_emchat_name, not by user_id.
     */
    private ChatActivity openChat(JSONObject peer) {
        return launch(ChatActivity.class, new Intent().putExtra("userId", peer.getString("user_emchat_name")));
    }

    /** The red-packet screen as the chat's "红包" entry opens it. */
    private RedActivity openRed(ChatActivity chat) {
        click(chat, R.id.tv_red);
        // Clicking the entry only records the started Intent. The check that follows fails if
        // openRed is used for any peer other than friend, and the same Intent is then launched, so
        // RedActivity gets exactly the extras the chat sent.
        Intent started = nextStarted(chat);
        assertEquals(friend.getString("user_emchat_name"), started.getStringExtra("toChatUsername"));
        return launch(RedActivity.class, started);
    }

    /**
     * For each character it walks the newest dialog's whole view tree and clicks the first Button
     * whose text equals that character; a character with no matching key is skipped without
     * failing. The single idle at the end runs the work the clicks posted, such as the payment
     * after the last digit.
     */
    private static void pressPad(String digits) {
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            for (View view : all(pad)) {
                if (view instanceof Button && ((Button) view).getText().toString().equals(String.valueOf(digit))) {
                    view.performClick();
                    break;
                }
            }
        }
        idle();
    }

    /**
     * Lists root and its descendants depth-first, root first. For a view that is not a ViewGroup
     * the loop condition fails at once, giving a one-item list.
     */
    private static List<View> all(View root) {
        List<View> views = new java.util.ArrayList<>(List.of(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /**
     * Counts from the bottom of the list's attached children: back 0 is the last row, back 1 the
     * one above it. Rows not attached as children are not seen, and a back past the top yields
     * null from getChildAt.
     */
    private static View lastRow(ChatActivity chat, int back) {
        ListView list = chat.findViewById(R.id.list);
        return list.getChildAt(list.getChildCount() - 1 - back);
    }

    /**
     * A row matches when one of its texts equals text exactly. On a miss it fails with every text
     * in the list, so the message shows what was there instead.
     */
    private static View rowWith(ChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * Reads the server's wallet, not the screen. The tests expect two decimals here, such as 5.00
     * after crediting 5.
     */
    private String balance(JSONObject user) {
        return server.wallet.balance(user.getString("user_id")).toPlainString();
    }

    @Test
    public void sendFromBalanceThenFriendOpensIt() throws Exception {
        twoFriends("100", true);
        signIn(me);
        ChatActivity chat = openChat(friend);
        RedActivity red = openRed(chat);
        // Before any amount is typed, the screen shows the sender's balance with two decimals.
        assertTrue(texts(red).contains("余额(剩余¥100.00)"));
        type(red, R.id.et_price, "8.88");
        type(red, R.id.et_context, "新年快乐");
        click(red, R.id.btn_1);
        pressPad("123456");
        assertTrue(red.isFinishing());
        assertEquals(List.of("新年快乐", "小明"), texts(lastRow(chat, 0)));
        // Paying 8.88 out of 100 leaves 100 − 8.88 = 91.12; the last row checked above holds the
        // note and the sender's name.
        assertEquals("91.12", balance(me));

        // Signing in as the receiver opens the same conversation from the other side, where
        // clicking the packet row claims it.
        signIn(friend);
        ChatActivity theirs = openChat(me);
        lastRow(theirs, 0).performClick();
        assertEquals("你领取了¥8.88", latestToast());
        // A notice row is appended below the packet after the claim, so the packet is now at back
        // 1 and carries the claimed mark.
        assertEquals(List.of("新年快乐", "小明", "已领取"), texts(lastRow(theirs, 1)));
        assertEquals(List.of("你领取了小明的红包"), texts(lastRow(theirs, 0)));
        assertEquals("8.88", balance(friend));
        // A second click on the same packet is refused and pays nothing more.
        lastRow(theirs, 1).performClick();
        assertEquals("你已经领取过该红包", latestToast());

        signIn(me);
        chat = openChat(friend);
        // The sender sees the claim notice last. Clicking their own packet reports it empty, and
        // the claim leaves the sender's 91.12 unchanged.
        assertEquals(List.of("小红领取了你的红包"), texts(lastRow(chat, 0)));
        lastRow(chat, 1).performClick();
        assertEquals("红包已被领完", latestToast());
        assertEquals("91.12", balance(me));
    }

    @Test
    public void refusedAmountsAndUnpaidOrders() throws Exception {
        // With a balance of 5 and no pay password, the checks run in this order: no amount, then
        // 0, then 6 (more than 5), then 3, which passes the amount checks but stops on the missing
        // password.
        twoFriends("5", false);
        signIn(me);
        RedActivity red = openRed(openChat(friend));
        click(red, R.id.btn_1);
        assertEquals("请输入红包金额", latestToast());
        type(red, R.id.et_price, "0");
        click(red, R.id.btn_1);
        assertEquals("金额不能为0", latestToast());
        type(red, R.id.et_price, "6");
        click(red, R.id.btn_1);
        assertEquals("余额不足", latestToast());
        type(red, R.id.et_price, "3");
        click(red, R.id.btn_1);
        assertEquals("支付密码未设置", latestToast());
        // The missing password also starts PayPwdActivity.
        assertEquals(PayPwdActivity.class.getName(), nextStarted(red).getComponent().getClassName());

        // WeChat and then Alipay are each tried for the same 3; each attempt leaves an order on
        // the server.
        click(red, R.id.rl_wechat);
        click(red, R.id.btn_1);
        click(red, R.id.rl_alipay);
        click(red, R.id.btn_1);
        // Waits for the Alipay failure by polling the latest toast every 20 ms, at most 250 times
        // (about 5 seconds). The assertion after the loop reports it if the toast never came.
        for (int i = 0; i < 250 && !"支付失败".equals(latestToast()); i++) {
            Thread.sleep(20);
        }
        assertEquals("支付失败", latestToast());
        // There are two orders, one per external method, each for 3.00 and with paid 0. No money
        // left the wallet, no gift was recorded and the screen stays open.
        assertEquals(2, server.chat.orders.size());
        for (JSONObject order : server.chat.orders.values()) {
            assertEquals("3.00", order.getString("order_amount"));
            assertEquals("0", order.getString("paid"));
        }
        assertEquals("5.00", balance(me));
        assertTrue(server.chat.gifts.isEmpty());
        assertTrue(!red.isFinishing());
    }

    @Test
    public void balanceAfterAnUnpaidWeChatOrderSendsThePacket() throws Exception {
        // An unpaid WeChat order must not block a later balance payment: 5 − 3 leaves 2.00, and
        // exactly one gift is recorded.
        twoFriends("5", true);
        signIn(me);
        RedActivity red = openRed(openChat(friend));
        type(red, R.id.et_price, "3");
        click(red, R.id.rl_wechat);
        click(red, R.id.btn_1);
        // With only one order on the server, taking the map's first value is unambiguous.
        assertEquals("0", server.chat.orders.values().iterator().next().getString("paid"));
        click(red, R.id.rl_yu);
        click(red, R.id.btn_1);
        pressPad("123456");
        assertTrue(red.isFinishing());
        assertEquals("2.00", balance(me));
        assertEquals(1, server.chat.gifts.size());
    }

    @Test
    public void groupPacketSplitsIntoSharesUntilNoneLeft() throws Exception {
        // The sender has 10 and creates a group with the two other users; the group id is captured
        // from the create callback and read right after.
        twoFriends("10", true);
        JSONObject third = newUser("13800000003", "pw", "小刚");
        signIn(me);
        String[] group = new String[1];
        EMClient.getInstance().groupManager().asyncCreateGroup("群聊", "", new String[]{
                friend.getString("user_emchat_name"), third.getString("user_emchat_name")}, "", new EMGroupOptions(),
                new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup value) {
                        group[0] = value.getGroupId();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
        // chatType 2 opens the chat as a group chat, and this same Intent is reused for every
        // member below.
        Intent groupChat = new Intent().putExtra("userId", group[0]).putExtra("chatType", 2);
        ChatActivity chat = launch(ChatActivity.class, groupChat);
        click(chat, R.id.tv_red);
        Intent started = nextStarted(chat);
        assertEquals(2, started.getIntExtra("chatType", 0));
        // The red-packet screen is handed 3 as a string: the creator plus the two invited members.
        assertEquals("3", started.getStringExtra("MemBerCount"));
        RedActivity red = launch(RedActivity.class, started);
        // In a group chat an amount alone is refused until a share count is typed; here 1 is split
        // into 2 shares.
        type(red, R.id.et_price, "1");
        click(red, R.id.btn_1);
        assertEquals("请输入红包数量", latestToast());
        type(red, R.id.et_count, "2");
        click(red, R.id.btn_1);
        pressPad("123456");

        // Each member claims one share. The toast amount must equal that member's whole balance,
        // because twoFriends and newUser credit only the sender.
        for (JSONObject member : List.of(friend, third)) {
            signIn(member);
            ChatActivity theirs = launch(ChatActivity.class, groupChat);
            rowWith(theirs, "恭喜发财").performClick();
            assertEquals("你领取了¥" + balance(member), latestToast());
        }
        // Still signed in as the second member, the first member's claim notice is found as a row
        // holding just that one text.
        assertTrue(texts(rowWith(launch(ChatActivity.class, groupChat), "小红领取了小明的红包")).size() == 1);
        signIn(me);
        chat = launch(ChatActivity.class, groupChat);
        // The sender sees both claim notices, in claim order with the newest last, and the packet
        // then reports none left.
        assertEquals(List.of("小刚领取了你的红包"), texts(lastRow(chat, 0)));
        assertEquals(List.of("小红领取了你的红包"), texts(lastRow(chat, 1)));
        rowWith(chat, "恭喜发财").performClick();
        assertEquals("红包已被领完", latestToast());
    }

    @Test
    public void balanceAfterTheWalletFailedAndAGroupAlipayOrderCarriesTheCount() throws Exception {
        twoFriends("5", true);
        signIn(me);
        List<String> sent = new java.util.ArrayList<>();
        // Both server calls are replaced. The wallet lookup always fails, and the Alipay order
        // records the gift type and share count it received before failing.
        server.route("UserApi/myWallet", p -> {
            throw new stubserver.ApiServer.Fail("服务器繁忙");
        });
        server.route("Alipay/doalipay", p -> {
            sent.add(p.get("gift_type") + "/" + p.get("quantity"));
            throw new stubserver.ApiServer.Fail("下单失败");
        });
        // The screen is launched directly as a group chat of 3 members, with no chat screen behind
        // it.
        RedActivity red = launch(RedActivity.class, new Intent()
                .putExtra("toChatUsername", "1").putExtra("chatType", 2).putExtra("MemBerCount", "3"));
        type(red, R.id.et_price, "3");
        type(red, R.id.et_count, "2");
        click(red, R.id.rl_yu);
        click(red, R.id.btn_1);
        // When the wallet lookup fails on a balance payment, the toast reads 网络错误 instead of the
        // server's own message.
        assertEquals("网络错误", latestToast());

        click(red, R.id.rl_alipay);
        click(red, R.id.btn_1);
        assertEquals("下单失败", latestToast());
        // Exactly one order request was made, carrying gift_type 1 and the 2 shares typed.
        assertEquals(List.of("1/2"), sent);
    }
}
