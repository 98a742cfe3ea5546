// Part of the API server stand-in: the friend list, red packets (give and open) and the payment orders
// (WeChat, Alipay) that a red packet may be paid with; orders stay unpaid.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ChatApi {

    /** Red packets by id: owner user_id, money, title, type ("0" single, "1" group), quantity, created time. */
    public final Map<String, JSONObject> gifts = new LinkedHashMap<>();
    /** The shares still unclaimed of each packet, in cents. */
    final Map<String, List<Long>> shares = new HashMap<>();
    /** Who took which share of each packet: user_id → money. */
    public final Map<String, Map<String, String>> claims = new HashMap<>();
    /** Payment orders by order_sn: user_id, amount, channel, paid ("0"). */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Random random = new Random();

    ChatApi(ApiServer s) {
        s.route("FriendsApi/getUserFriendList", p -> {
            JSONArray list = new JSONArray();
            for (String id : s.friends.get(s.user(p).getString("user_id"))) {
                JSONObject friend = s.users.get(id);
                JSONObject item = new JSONObject(true);
                item.put("user_id", id);
                item.put("user_emchat_name", friend.getString("user_emchat_name"));
                item.put("nickname", friend.getString("nickname"));
                item.put("real_nickname", friend.getString("nickname"));
                item.put("alias", s.friend.alias(s.user(p).getString("user_id"), id));
                item.put("user_logo_thumb", friend.getString("user_logo_thumb"));
                list.add(item);
            }
            return list;
        });
        s.route("GiftApi/give_gift", p -> {
            JSONObject user = s.user(p);
            long cents = cents(p.get("money"));
            int quantity = p.getInt("quantity", 0);
            if (cents <= 0) {
                throw new ApiServer.Fail("请输入红包金额");
            }
            if (quantity <= 0 || quantity > cents) {
                throw new ApiServer.Fail("红包数量有误");
            }
            if (p.has("order_sn")) {
                JSONObject order = orders.get(p.get("order_sn"));
                if (order == null || !"1".equals(order.getString("paid"))) {
                    throw new ApiServer.Fail("订单未支付");
                }
            } else {
                s.wallet.checkPayPassword(user.getString("user_id"), p.get("pay_pwd"));
                s.wallet.debit(user.getString("user_id"), BigDecimal.valueOf(cents, 2).toPlainString(), "发红包");
            }
            String id = String.valueOf(gifts.size() + 1);
            JSONObject gift = new JSONObject(true);
            gift.put("gift_id", id);
            gift.put("user_id", user.getString("user_id"));
            gift.put("money", BigDecimal.valueOf(cents, 2).toPlainString());
            gift.put("title", p.get("title"));
            gift.put("type", p.get("type"));
            gift.put("quantity", quantity);
            gift.put("create_time", System.currentTimeMillis() / 1000);
            gifts.put(id, gift);
            shares.put(id, split(cents, quantity));
            claims.put(id, new LinkedHashMap<>());
            s.wallet.recordGift(user.getString("user_id"), true, id, p.get("title"), gift.getString("money"),
                    user.getString("nickname"));
            return new ApiServer.Ok("发送成功", id);
        });
        s.route("GiftApi/click_gift", p -> {
            JSONObject user = s.user(p);
            String id = p.get("gift_id");
            if (!gifts.containsKey(id)) {
                throw new ApiServer.Fail("红包不存在");
            }
            Map<String, String> taken = claims.get(id);
            if (taken.containsKey(user.getString("user_id"))) {
                throw new ApiServer.Fail("你已经领取过该红包");
            }
            List<Long> left = shares.get(id);
            if (left.isEmpty()) {
                throw new ApiServer.Fail("红包已被领完");
            }
            BigDecimal money = BigDecimal.valueOf(left.remove(0), 2);
            taken.put(user.getString("user_id"), money.toPlainString());
            s.wallet.credit(user.getString("user_id"), money.toPlainString(), "领取红包");
            s.wallet.recordGift(user.getString("user_id"), false, id, gifts.get(id).getString("title"),
                    money.toPlainString(), s.users.get(gifts.get(id).getString("user_id")).getString("nickname"));
            JSONObject data = new JSONObject(true);
            data.put("gift_id", id);
            data.put("money", money.toPlainString());
            data.put("title", gifts.get(id).getString("title"));
            return new ApiServer.Ok("领取成功", data);
        });
        s.route("Wxpay/dopay", p -> {
            JSONObject order = order(s.user(p), p.get("order_amount"), "wechat");
            JSONObject data = new JSONObject(true);
            // The appid, partnerid and prepayid here are fixed or made up, and the sign is random,
            // so unlike a prepay order that WeChat Pay issues, no signature here matches a
            // merchant key, and the WeChat app cannot complete this payment.
            data.put("appid", "wx0000000000000000");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("package", "Sign=WXPay");
            data.put("partnerid", "1000000000");
            data.put("prepayid", "wx" + order.getString("order_sn"));
            data.put("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            data.put("timestamp", System.currentTimeMillis() / 1000);
            return new ApiServer.Ok(order.getString("order_sn"), data);
        });
        s.route("Alipay/doalipay", p -> {
            JSONObject order = order(s.user(p), p.get("order_amount"), "alipay");
            // The order string carries only the order number, amount and subject, with no app_id
            // or sign, so unlike a signed Alipay order string the Alipay SDK cannot pay it.
            return new ApiServer.Ok(order.getString("order_sn"), "out_trade_no=" + order.getString("order_sn")
                    + "&total_amount=" + order.getString("order_amount") + "&subject=" + p.get("title"));
        });
    }

    private JSONObject order(JSONObject user, String amount, String channel) throws ApiServer.Fail {
        if (cents(amount) <= 0) {
            throw new ApiServer.Fail("金额有误");
        }
        JSONObject order = new JSONObject(true);
        order.put("order_sn", String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1));
        order.put("user_id", user.getString("user_id"));
        order.put("order_amount", BigDecimal.valueOf(cents(amount), 2).toPlainString());
        order.put("channel", channel);
        order.put("paid", "0");
        orders.put(order.getString("order_sn"), order);
        return order;
    }

    private static long cents(String money) {
        try {
            return new BigDecimal(money.trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Splits a sum into {@code quantity} random shares of at least one cent each. */
    private List<Long> split(long cents, int quantity) {
        List<Long> cuts = new ArrayList<>();
        while (cuts.size() < quantity - 1) {
            long cut = 1 + (long) (random.nextDouble() * (cents - 1));
            if (!cuts.contains(cut)) cuts.add(cut);
        }
        Collections.sort(cuts);
        List<Long> result = new ArrayList<>();
        long previous = 0;
        for (long cut : cuts) {
            result.add(cut - previous);
            previous = cut;
        }
        result.add(cents - previous);
        return result;
    }
}
