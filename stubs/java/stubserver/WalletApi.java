// Part of the API server stand-in: wallet balance, payment password, withdrawal accounts,
// withdrawals, bills and red-packet records. Other areas (red packets) move money through the
// public methods here, so every change of a balance records a bill.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletApi {

    private static final int PAGE_SIZE = 10;

    private final ApiServer s;
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, String> payPasswords = new HashMap<>();
    /** Bills of each user_id, oldest first: {desc, amount, is_add, add_time}. */
    public final Map<String, List<JSONObject>> bills = new HashMap<>();
    /** Withdrawal accounts of each user_id: {id, account, name, account_type}. */
    public final Map<String, List<JSONObject>> accounts = new HashMap<>();
    /** Red-packet records of each user_id, oldest first, received and sent (see recordGift). */
    public final Map<String, List<JSONObject>> giftsReceived = new HashMap<>();
    public final Map<String, List<JSONObject>> giftsSent = new HashMap<>();
    private int nextAccountId = 1;

    WalletApi(ApiServer s) {
        this.s = s;
        s.route("UserApi/myWallet", p -> {
            JSONObject data = new JSONObject(true);
            data.put("user_balance", balance(s.user(p).getString("user_id")).toPlainString());
            data.put("describe", "提现将在1-3个工作日内到账");
            return data;
        });
        s.route("UserApi/editPayPwd", p -> {
            JSONObject user = s.user(p);
            if (!p.get("pay_pwd").matches("\\d{6}")) {
                throw new ApiServer.Fail("支付密码须为6位数字");
            }
            setPayPassword(user.getString("user_id"), p.get("pay_pwd"));
            return new ApiServer.Ok("支付密码设置成功", null);
        });
        s.route("UserApi/getUserAccount", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject account : accountsOf(s.user(p).getString("user_id"))) {
                if (!p.has("type") || account.getString("account_type").equals(p.get("type"))) {
                    list.add(account);
                }
            }
            return list;
        });
        s.route("UserApi/editUserAccount", p -> {
            JSONObject user = s.user(p);
            s.checkSmsCode(p.get("mobile"), "3", p.get("sms_code"));
            if (p.get("account").isEmpty() || p.get("name").isEmpty()) {
                throw new ApiServer.Fail("请填写账号和姓名");
            }
            addAccount(user.getString("user_id"), p.getInt("type", 2) == 1 ? "1" : "2", p.get("account"), p.get("name"));
            return new ApiServer.Ok("添加成功", null);
        });
        s.route("UserApi/delAccount", p -> {
            if (!accountsOf(s.user(p).getString("user_id")).removeIf(a -> a.getString("id").equals(p.get("id")))) {
                throw new ApiServer.Fail("账户不存在");
            }
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("UserApi/withdrawCash", p -> {
            String userId = s.user(p).getString("user_id");
            checkPayPassword(userId, p.get("pay_pwd"));
            if (accountsOf(userId).stream().noneMatch(a -> a.getString("id").equals(p.get("account_id")))) {
                throw new ApiServer.Fail("请选择提现账户");
            }
            debit(userId, p.get("money"), "提现");
            return new ApiServer.Ok("提现申请已提交", null);
        });
        s.route("UserApi/getAccountDetails", p -> page(bills.get(s.user(p).getString("user_id")), null, p));
        s.route("GiftApi/myGift", p -> {
            String userId = s.user(p).getString("user_id");
            return page(("2".equals(p.get("type")) ? giftsSent : giftsReceived).get(userId), p.get("month"), p);
        });
    }

    /** One page (param p, from 1) of the list, newest first, only entries whose add_time starts with month. */
    private static JSONArray page(List<JSONObject> list, String month, ApiServer.Params p) {
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject item : list == null ? new ArrayList<JSONObject>() : list) {
            if (month == null || item.getString("add_time").startsWith(month)) {
                chosen.add(0, item);
            }
        }
        int from = (Math.max(1, p.getInt("p", 1)) - 1) * PAGE_SIZE;
        return new JSONArray(new ArrayList<Object>(chosen.subList(Math.min(from, chosen.size()),
                Math.min(from + PAGE_SIZE, chosen.size()))));
    }

    private List<JSONObject> accountsOf(String userId) {
        return accounts.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static BigDecimal amount(String amount) throws ApiServer.Fail {
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.DOWN);
            if (value.signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // falls through
        }
        throw new ApiServer.Fail("金额不正确");
    }

    // ---- for other areas and tests ----

    /** The user's balance, two decimals. */
    public BigDecimal balance(String userId) {
        return balances.getOrDefault(userId, BigDecimal.ZERO.setScale(2));
    }

    /** Adds money to the balance and records the bill (desc, e.g. "领取红包"). */
    public void credit(String userId, String amount, String desc) throws ApiServer.Fail {
        BigDecimal value = amount(amount);
        balances.put(userId, balance(userId).add(value));
        bill(userId, desc, "+" + value, "1");
    }

    /** Takes money from the balance ("余额不足" if it lacks) and records the bill. */
    public void debit(String userId, String amount, String desc) throws ApiServer.Fail {
        BigDecimal value = amount(amount);
        if (balance(userId).compareTo(value) < 0) {
            throw new ApiServer.Fail("余额不足");
        }
        balances.put(userId, balance(userId).subtract(value));
        bill(userId, desc, "-" + value, "0");
    }

    private void bill(String userId, String desc, String amount, String isAdd) {
        JSONObject bill = new JSONObject(true);
        bill.put("desc", desc);
        bill.put("amount", amount);
        bill.put("is_add", isAdd);
        bill.put("add_time", now());
        bills.computeIfAbsent(userId, id -> new ArrayList<>()).add(bill);
    }

    /** Sets the user's payment password; the user's pay_pwd becomes "1". */
    public void setPayPassword(String userId, String pwd) {
        payPasswords.put(userId, pwd);
        s.users.get(userId).put("pay_pwd", "1");
    }

    /** Adds a withdrawal account (type "1" Alipay, "2" bank card) and returns it. */
    public JSONObject addAccount(String userId, String type, String account, String name) {
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(nextAccountId++));
        row.put("account", account);
        row.put("name", name);
        row.put("account_type", type);
        accountsOf(userId).add(row);
        return row;
    }

    /** Refuses a missing or wrong payment password with the info the app shows. */
    public void checkPayPassword(String userId, String pwd) throws ApiServer.Fail {
        String set = payPasswords.get(userId);
        if (set == null) {
            throw new ApiServer.Fail("支付密码未设置");
        }
        if (!set.equals(pwd)) {
            throw new ApiServer.Fail("支付密码错误");
        }
    }

    /**
     * Records a red packet in the user's received (sent=false) or sent list, as myGift lists it:
     * {gift_id, title, money, nickname (of the other side), add_time}. Returns the record, whose
     * fields a caller may change or add to.
     */
    public JSONObject recordGift(String userId, boolean sent, String giftId, String title, String money,
                                 String nickname) {
        JSONObject record = new JSONObject(true);
        record.put("gift_id", giftId);
        record.put("title", title);
        record.put("money", money);
        record.put("nickname", nickname);
        record.put("add_time", now());
        (sent ? giftsSent : giftsReceived).computeIfAbsent(userId, id -> new ArrayList<>()).add(record);
        return record;
    }
}
