// Part of the API server stand-in: my own profile for the Me tab, the new-friends screen (friend
// requests to me, kept by FriendApi, and requests to join the groups I own or manage, kept by
// GroupApi, with the answers to them and the contacts tab's dot of unseen ones) and matching the
// phone's contacts with users.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ContactApi {

    ContactApi(ApiServer s) {
        s.route("UserApi/getUserinfo", p -> {
            JSONObject me = s.user(p);
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"user_id", "nickname", "user_name", "user_logo", "user_logo_thumb", "mobile",
                    "user_signature", "gender", "user_address", "qr_code", "level"}) {
                data.put(field, me.getString(field));
            }
            return data;
        });
        s.route("UserApi/searchByMobileList", p -> {
            JSONObject me = s.user(p);
            JSONArray list = new JSONArray();
            for (String mobile : p.get("mobiles").split(",")) {
                JSONObject user = s.userByMobile(mobile.trim());
                if (user == null || user == me) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"mobile", "user_id", "user_emchat_name", "nickname", "user_logo_thumb"}) {
                    row.put(field, user.getString(field));
                }
                row.put("friend_state", s.friends.get(me.getString("user_id")).contains(user.getString("user_id")) ? "0" : "1");
                list.add(row);
            }
            return list;
        });
    }
}
