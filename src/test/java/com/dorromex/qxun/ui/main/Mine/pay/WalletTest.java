/*
 * Covers the wallet screens against the test server's wallet. It sets the payment password,
 * withdraws from the balance with the password typed key by key on a dialog pad, follows the
 * wallet menu's rows to their screens, adds a withdrawal account with an SMS code, and swipes a
 * row open to delete an account. It also checks the inputs that are refused before any request is
 * sent. richUser seeds the server directly with a balance, a password and a card, then signs in,
 * so tests skip the setup screens. Results are read from toasts and from server.wallet's balance,
 * bills and accounts.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.pay.money.MoneyActivity;
import com.dorromex.qxun.ui.main.Mine.paypwd.PayPwdActivity;
import com.dorromex.qxun.ui.main.Mine.readbag.ChangeActivity;
import com.dorromex.qxun.ui.main.Mine.readbag.RedBagActivity;
import com.dorromex.qxun.util.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet jobs: wallet, payment password, withdrawal accounts, withdraw. */
public class WalletTest extends AppTestCase {

    /** Types a password on the pad of the dialog on screen, key by key. */
    static void typeOnPad(String pwd) {
        // The pad lives on the most recent dialog. The assertion fails at once if submit did not
        // open it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (char c : pwd.toCharArray()) {
            // For each character, clicks the first touchable key whose label matches. Each
            // touchable must be a Button, and a character with no key is not typed.
            for (View key : dialog.findViewById(R.id.gl_keyboard).getTouchables()) {
                if (((Button) key).getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
        // A single idle after the last key lets the work the keys queued reply before the caller
        // reads the toast.
        idle();
    }

    @Test
    public void setPaymentPassword() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        signIn(user);
        PayPwdActivity pwd = launch(PayPwdActivity.class);
        type(pwd, R.id.et_pay_pwd, "123456");
        type(pwd, R.id.et_pay_pwd_again, "123450");
        click(pwd, R.id.btn_submit);
        // A second entry that differs is refused, and the screen stays open.
        assertEquals("两次输入的密码不一致", latestToast());

        type(pwd, R.id.et_pay_pwd_again, "123456");
        click(pwd, R.id.btn_submit);
        assertEquals("支付密码设置成功", latestToast());
        assertTrue(pwd.isFinishing());
        // The cached user and the server record both hold the flag "1", not the password itself.
        assertEquals("1", AccountUtils.getUser().getPay_pwd());
        assertEquals("1", user.getString("pay_pwd"));
    }

    /** A signed-in user with 100 yuan, the payment password 123456 and one bank card. */
    private JSONObject richUser(String mobile) throws Exception {
        JSONObject user = newUser(mobile, "secret", "小明");
        String id = user.getString("user_id");
        // The 100 credit is bill 0, so the withdrawal below becomes bill 1.
        server.wallet.credit(id, "100", "充值");
        server.wallet.setPayPassword(id, "123456");
        server.wallet.addAccount(id, "2", "6222000011112222", "王小明");
        signIn(user);
        return user;
    }

    @Test
    public void withdrawFromChangeAsksPadPasswordLowersBalanceAndRecordsBill() throws Exception {
        JSONObject user = richUser("13800000001");
        MoneyActivity money = launch(MoneyActivity.class);
        assertEquals("¥100.00", ((TextView) money.findViewById(R.id.tv_money)).getText().toString());
        click(money, R.id.btn_withdraw);
        Intent started = nextStarted(money);
        // MoneyActivity passes the balance to the withdrawal screen with two decimals, under the
        // extra "money".
        assertEquals("100.00", started.getStringExtra("money"));
        WithdrawalActivity withdraw = launch(WithdrawalActivity.class, started);
        assertTrue(texts(withdraw).contains("6222000011112222"));

        // 150 is more than the 100 balance: the hint changes as the amount is typed, and submit is
        // refused with the same text.
        type(withdraw, R.id.et_price, "150");
        assertEquals("大于可提现金额", ((TextView) withdraw.findViewById(R.id.tv_yue)).getText().toString());
        click(withdraw, R.id.submit);
        assertEquals("大于可提现金额", latestToast());

        type(withdraw, R.id.et_price, "30.5");
        click(withdraw, R.id.submit);
        // With a wrong password the request is refused and the screen stays open. Submitting again
        // opens a fresh pad.
        typeOnPad("111111");
        assertEquals("支付密码错误", latestToast());
        assertFalse(withdraw.isFinishing());

        click(withdraw, R.id.submit);
        typeOnPad("123456");
        assertEquals("提现申请已提交", latestToast());
        assertTrue(withdraw.isFinishing());
        String id = user.getString("user_id");
        // 100 − 30.5 = 69.50. The plain string keeps the two-decimal scale, so 69.5 would fail.
        assertEquals("69.50", server.wallet.balance(id).toPlainString());
        // Bill 1 comes after the seeding credit and holds the withdrawal as a negative amount.
        JSONObject bill = server.wallet.bills.get(id).get(1);
        assertEquals("提现", bill.getString("desc"));
        assertEquals("-30.50", bill.getString("amount"));
    }

    @Test
    public void withdrawWithoutPaymentPasswordOpensPayPwd() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        server.wallet.addAccount(user.getString("user_id"), "2", "6222000011112222", "王小明");
        signIn(user);
        // With 0.00 available, any amount is refused on the balance check before the password is
        // considered. With 5.00, the missing password is what stops it, and PayPwdActivity opens.
        WithdrawalActivity withdraw = launch(WithdrawalActivity.class,
                new Intent().putExtra("money", "0.00").putExtra("describe", ""));
        type(withdraw, R.id.et_price, "1");
        click(withdraw, R.id.submit);
        assertEquals("大于可提现金额", latestToast());

        WithdrawalActivity rich = launch(WithdrawalActivity.class,
                new Intent().putExtra("money", "5.00").putExtra("describe", ""));
        type(rich, R.id.et_price, "1");
        click(rich, R.id.submit);
        assertEquals("支付密码未设置", latestToast());
        assertEquals(PayPwdActivity.class.getName(), nextStarted(rich).getComponent().getClassName());
    }

    @Test
    public void walletShowsBalanceAndEachRowOpensItsScreen() throws Exception {
        richUser("13800000001");
        PayActivity pay = launch(PayActivity.class);
        assertEquals("¥100.00", ((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString());
        // Rows and their target screens are paired by index.
        int[] rows = {R.id.layout_money, R.id.txt_zhangdan, R.id.txt_bankcard, R.id.tv_redbag, R.id.tv_pwd};
        Class<?>[] screens = {MoneyActivity.class, ChangeActivity.class, ExtractAccountActivity.class,
                RedBagActivity.class, PayPwdActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(pay, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(pay).getComponent().getClassName());
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0, event time now and no meta state. The pooled event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addAccountWithCodeThenSlideAndDeleteIt() throws Exception {
        JSONObject user = richUser("13800000001");
        String id = user.getString("user_id");
        ExtractAccountActivity list = launch(ExtractAccountActivity.class);
        assertTrue(texts(list).contains("6222000011112222"));
        click(list, R.id.right_btn_ly);
        assertEquals(AddAccountActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        AddAccountActivity add = launch(AddAccountActivity.class);
        // The user's mobile is shown masked as 138****0001.
        assertTrue(texts(add).contains("手机验证码将发送至138****0001手机上"));
        click(add, R.id.tv_getCode);
        type(add, R.id.ed_account_num, "6222000033334444");
        type(add, R.id.ed_user_name, "王小明");
        type(add, R.id.edt_code, "x");
        click(add, R.id.submit_tv);
        assertEquals("验证码错误", latestToast());
        assertFalse(add.isFinishing());
        // server.smsCode gives the code the server issued to this mobile, which the screen then
        // accepts.
        type(add, R.id.edt_code, server.smsCode("13800000001", "3"));
        click(add, R.id.submit_tv);
        assertEquals("添加成功", latestToast());
        assertTrue(add.isFinishing());

        list = launch(ExtractAccountActivity.class);
        assertTrue(texts(list).contains("6222000033334444"));
        ViewGroup recycler = list.findViewById(R.id.account_recycle);
        // Row 0 holds the seeded card 6222000011112222. The checks after the delete show that this
        // card is the one removed.
        ViewGroup row = (ViewGroup) recycler.getChildAt(0);
        View delete = row.findViewById(R.id.delete_account);
        // The finger lands 10 px from the right edge, halfway down row 0, and drags 150 px left.
        // The row must scroll by exactly the width of its delete button.
        float x = recycler.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        touch(recycler, MotionEvent.ACTION_DOWN, x, y);
        touch(recycler, MotionEvent.ACTION_MOVE, x - 50, y);
        touch(recycler, MotionEvent.ACTION_MOVE, x - 150, y);
        touch(recycler, MotionEvent.ACTION_UP, x - 150, y);
        assertTrue(delete.getWidth() > 0);
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        idle();
        // After the delete, the swiped row is scrolled shut and the server keeps one account.
        assertEquals(0, row.getScrollX());
        assertEquals(1, server.wallet.accounts.get(id).size());
        assertFalse(texts(list).contains("6222000011112222"));
        assertTrue(texts(list).contains("6222000033334444"));
    }

    @Test
    public void refusalsBeforeSending() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        signIn(user);
        PayPwdActivity pwd = launch(PayPwdActivity.class);
        // Four digits are refused: the password must be six digits.
        type(pwd, R.id.et_pay_pwd, "1234");
        type(pwd, R.id.et_pay_pwd_again, "1234");
        click(pwd, R.id.btn_submit);
        assertEquals("请输入6位数字支付密码", latestToast());
        assertFalse(pwd.isFinishing());

        WithdrawalActivity none = launch(WithdrawalActivity.class,
                new Intent().putExtra("money", "5.00").putExtra("describe", ""));
        // A new user has no payment password, and tv_pwd is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_pwd).getVisibility());
        // An amount with three decimals is not taken, and the field stays empty, so submit asks
        // for an amount.
        type(none, R.id.et_price, "1.234");
        assertEquals("", ((TextView) none.findViewById(R.id.et_price)).getText().toString());
        click(none, R.id.submit);
        assertEquals("请输入提现金额", latestToast());
        type(none, R.id.et_price, "1");
        click(none, R.id.submit);
        // A valid amount then fails on the missing withdrawal account.
        assertEquals("提现账户不能为空", latestToast());
    }
}
