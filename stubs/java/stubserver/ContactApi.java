// Part of the API server stand-in: my own profile for the Me tab, the new-friends screen (friend
// requests to me, kept by FriendApi, and requests to join the groups I own or manage, kept by
// GroupApi, with the answers to them and the contacts tab's dot of unseen ones) and matching the
// phone's contacts with users.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContactApi {

    /** Requests their receiver has listed ("f" + apply_id for a friend request, "g" + apply_id for a group's). */
    private final Set<String> seen = new HashSet<>();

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
        s.route("FriendsApi/getNewFriendList", p -> {
            String me = s.user(p).getString("user_id");
            JSONArray list = new JSONArray();
            for (JSONObject apply : s.friend.applies) {
                if (apply.getString("to_user_id").equals(me)) {
                    JSONObject row = new JSONObject(true);
                    for (String field : new String[]{"apply_id", "user_id", "user_emchat_name", "nickname", "user_logo_thumb", "msg", "status"}) {
                        row.put(field, apply.getString(field));
                    }
                    list.add(0, row); // newest first
                    seen.add("f" + apply.getString("apply_id"));
                }
            }
            return list;
        });
        s.route("FriendsApi/doHandleApply", p -> {
            String me = s.user(p).getString("user_id");
            for (JSONObject apply : s.friend.applies) {
                if (apply.getString("apply_id").equals(p.get("apply_id")) && apply.getString("to_user_id").equals(me)) {
                    boolean agree = answer(apply, p.get("status"));
                    s.friend.handleApply(apply, agree);
                    return new ApiServer.Ok(agree ? "已添加好友" : "已拒绝", null);
                }
            }
            throw new ApiServer.Fail("申请不存在");
        });
        s.route("Group/crowd_List", p -> {
            String me = s.user(p).getString("user_id");
            JSONArray list = new JSONArray();
            for (JSONObject apply : s.group.applies) {
                JSONObject group = managed(s, apply, me);
                if (group != null) {
                    JSONObject row = new JSONObject(true);
                    for (String field : new String[]{"apply_id", "group_emchat_id", "user_id", "user_emchat_name", "nickname",
                            "user_logo_thumb", "reason", "status"}) {
                        row.put(field, apply.getString(field));
                    }
                    row.put("group_name", group.getString("group_name"));
                    list.add(0, row); // newest first
                    seen.add("g" + apply.getString("apply_id"));
                }
            }
            return list;
        });
        s.route("Group/auditMember", p -> {
            String me = s.user(p).getString("user_id");
            for (JSONObject apply : s.group.applies) {
                JSONObject group = managed(s, apply, me);
                if (group != null && apply.getString("apply_id").equals(p.get("apply_id"))) {
                    boolean agree = answer(apply, p.get("type"));
                    apply.put("status", agree ? "1" : "2");
                    if (agree) {
                        s.group.addMembers(group, Collections.singletonList(apply.getString("user_id")));
                    }
                    return new ApiServer.Ok(agree ? "已同意入群" : "已拒绝", null);
                }
            }
            throw new ApiServer.Fail("申请不存在");
        });
        s.route("Group/haveNewApplyGroupRecord", p -> {
            String me = s.user(p).getString("user_id");
            int count = 0;
            for (JSONObject apply : s.friend.applies) {
                if (apply.getString("to_user_id").equals(me) && waitingUnseen(apply, "f")) count++;
            }
            for (JSONObject apply : s.group.applies) {
                if (managed(s, apply, me) != null && waitingUnseen(apply, "g")) count++;
            }
            JSONObject data = new JSONObject(true);
            data.put("count", count);
            return data;
        });
    }

    /** Whether the answer ("1" agree, "2" refuse) agrees to a request that waits for one. */
    private static boolean answer(JSONObject apply, String answer) throws ApiServer.Fail {
        if (!"0".equals(apply.getString("status"))) {
            throw new ApiServer.Fail("该申请已处理");
        }
        if (!answer.equals("1") && !answer.equals("2")) {
            throw new ApiServer.Fail("参数错误");
        }
        return answer.equals("1");
    }

    private boolean waitingUnseen(JSONObject apply, String kind) {
        return "0".equals(apply.getString("status")) && !seen.contains(kind + apply.getString("apply_id"));
    }

    /** The group a join request is for, when this user owns or manages it; else null. */
    private static JSONObject managed(ApiServer s, JSONObject apply, String userId) {
        JSONObject group = s.groups.get(apply.getString("group_id"));
        return group != null && !GroupApi.role(group, userId).equals("0") ? group : null;
    }
}
