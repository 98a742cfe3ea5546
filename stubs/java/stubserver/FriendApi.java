// Part of the API server stand-in: searching a user, add-friend requests, remarks (alias, tags,
// description), the two friend-circle permissions, deleting a friend, complaints and the groups two
// users share. Friendships themselves live in ApiServer (friends, makeFriends).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendApi {

    private static final int PAGE_SIZE = 10;

    private final ApiServer s;
    /** Add-friend requests, oldest first: apply_id, user_id (who asks) with their nickname, avatar and chat name, to_user_id, msg, status (0 waiting, 1 agreed, 2 refused). */
    public final List<JSONObject> applies = new ArrayList<>();
    /** What a user wrote about another: "userId/otherId" → alias, tags, friend_desc. */
    public final Map<String, JSONObject> remarks = new HashMap<>();
    /** "userId/otherId": the user does not see the other's circle posts. */
    public final Set<String> noSee = new HashSet<>();
    /** "userId/otherId": the user does not let the other see his circle posts. */
    public final Set<String> noLetSee = new HashSet<>();
    /** Complaints received: user_id, to_user_id, content, photo_path (the picture's URL or ""). */
    public final List<JSONObject> reports = new ArrayList<>();

    FriendApi(ApiServer s) {
        this.s = s;
        s.route("FriendsApi/searchUser", p -> {
            JSONObject me = s.user(p);
            String keyword = p.get("keyword").trim();
            for (JSONObject user : s.users.values()) {
                if (!keyword.isEmpty() && keyword.equals(user.getString("mobile"))) {
                    return profile(me, user, "通过手机号搜索");
                }
                if (!keyword.isEmpty() && keyword.equals(user.getString("user_name"))) {
                    return profile(me, user, "通过账号搜索");
                }
            }
            throw new ApiServer.Fail("该用户不存在");
        });
        s.route("FriendsApi/submitApply", p -> {
            JSONObject me = s.user(p);
            JSONObject other = p.has("user_id") ? s.users.get(p.get("user_id")) : byChatName(p.get("user_emchat_name"));
            if (other == null) {
                throw new ApiServer.Fail("该用户不存在");
            }
            if (other == me) {
                throw new ApiServer.Fail("不能添加自己为好友");
            }
            if (areFriends(me, other)) {
                throw new ApiServer.Fail("对方已是你的好友");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("apply_id", String.valueOf(applies.size() + 1));
            for (String field : new String[]{"user_id", "nickname", "user_logo_thumb", "user_emchat_name"}) {
                apply.put(field, me.getString(field));
            }
            apply.put("to_user_id", other.getString("user_id"));
            apply.put("msg", p.get("msg"));
            apply.put("status", 0);
            applies.add(apply);
            return new ApiServer.Ok("申请已发送", null);
        });
        s.route("FriendsApi/setFriendsRemarks", p -> {
            JSONObject me = s.user(p);
            JSONObject other = friendOf(me, p.get("user_id"));
            JSONObject remark = new JSONObject(true);
            remark.put("alias", p.get("alias"));
            remark.put("tags", p.get("tags"));
            remark.put("friend_desc", p.get("friend_desc"));
            remarks.put(me.getString("user_id") + "/" + other.getString("user_id"), remark);
            return new ApiServer.Ok("设置成功", null);
        });
        s.route("Community/communityPermissionSet", p -> {
            JSONObject me = s.user(p);
            String key = me.getString("user_id") + "/" + friendOf(me, p.get("user_id")).getString("user_id");
            Set<String> set = p.getInt("type", 0) == 1 ? noSee : p.getInt("type", 0) == 2 ? noLetSee : null;
            if (set == null) {
                throw new ApiServer.Fail("参数错误");
            }
            if (!set.remove(key)) {
                set.add(key);
            }
            return new ApiServer.Ok("设置成功", null);
        });
        s.route("FriendsApi/delFriends", p -> {
            JSONObject me = s.user(p);
            String myId = me.getString("user_id"), otherId = friendOf(me, p.get("user_id")).getString("user_id");
            s.friends.get(myId).remove(otherId);
            s.friends.get(otherId).remove(myId);
            for (String key : new String[]{myId + "/" + otherId, otherId + "/" + myId}) {
                remarks.remove(key);
                noSee.remove(key);
                noLetSee.remove(key);
            }
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("UserApi/report", p -> {
            JSONObject me = s.user(p);
            if (!s.users.containsKey(p.get("to_user_id"))) {
                throw new ApiServer.Fail("该用户不存在");
            }
            if (p.get("content").trim().isEmpty()) {
                throw new ApiServer.Fail("请输入投诉内容");
            }
            JSONObject report = new JSONObject(true);
            report.put("user_id", me.getString("user_id"));
            report.put("to_user_id", p.get("to_user_id"));
            report.put("content", p.get("content"));
            report.put("photo_path", s.fileUrl(p.get("photo_path")));
            reports.add(report);
            return new ApiServer.Ok("投诉成功", null);
        });
        s.route("Group/commonGroups", p -> {
            String myId = s.user(p).getString("user_id");
            List<JSONObject> shared = commonGroups(myId, p.get("user_id"));
            JSONArray page = new JSONArray();
            int from = Math.max(0, (p.getInt("p", 1) - 1) * PAGE_SIZE);
            for (int i = from; i < Math.min(shared.size(), from + PAGE_SIZE); i++) {
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"group_id", "group_emchat_id", "group_name", "group_logo"}) {
                    row.put(field, shared.get(i).getString(field));
                }
                page.add(row);
            }
            return page;
        });
    }

    /**
     * A user as another sees them (FriendInfobean): friend_state 3 himself, 0 a friend, 1 a
     * stranger; the viewer's remark, the circle permissions and the blacklist between them.
     */
    public JSONObject profile(JSONObject viewer, JSONObject user, String source) {
        String me = viewer.getString("user_id"), id = user.getString("user_id");
        JSONObject remark = remarks.get(me + "/" + id);
        JSONObject data = new JSONObject(true);
        for (String field : new String[]{"user_id", "user_emchat_name", "nickname", "user_name", "user_logo_thumb",
                "user_address", "gender", "user_signature", "level"}) {
            data.put(field, user.getString(field));
        }
        for (String field : new String[]{"alias", "tags", "friend_desc"}) {
            data.put(field, remark == null ? "" : remark.getString(field));
        }
        data.put("source", source);
        data.put("community_image", new JSONArray());
        data.put("common_group_count", commonGroups(me, id).size());
        data.put("stars", user.getIntValue("stars"));
        data.put("self_level", viewer.getString("level"));
        data.put("friend_state", me.equals(id) ? 3 : areFriends(viewer, user) ? 0 : 1);
        data.put("is_black", s.myInfo.blacklist.getOrDefault(me, Collections.emptySet()).contains(id) ? 1 : 0);
        data.put("no_let_see", noLetSee.contains(me + "/" + id) ? 1 : 0);
        data.put("no_see", noSee.contains(me + "/" + id) ? 1 : 0);
        return data;
    }

    /** The remark a user gave another, or "". */
    public String alias(String userId, String otherId) {
        JSONObject remark = remarks.get(userId + "/" + otherId);
        return remark == null ? "" : remark.getString("alias");
    }

    /** Agrees to (friends on both sides) or refuses a waiting request. */
    public void handleApply(JSONObject apply, boolean agree) {
        apply.put("status", agree ? 1 : 2);
        if (agree) {
            s.makeFriends(apply.getString("user_id"), apply.getString("to_user_id"));
        }
    }

    /** The groups (ApiServer.groups) that both users are members of. */
    public List<JSONObject> commonGroups(String userId, String otherId) {
        List<JSONObject> shared = new ArrayList<>();
        for (JSONObject group : s.groups.values()) {
            JSONArray members = group.getJSONArray("members");
            if (members.contains(userId) && members.contains(otherId)) {
                shared.add(group);
            }
        }
        return shared;
    }

    private boolean areFriends(JSONObject user, JSONObject other) {
        return s.friends.get(user.getString("user_id")).contains(other.getString("user_id"));
    }

    private JSONObject friendOf(JSONObject me, String otherId) throws ApiServer.Fail {
        JSONObject other = s.users.get(otherId);
        if (other == null || !areFriends(me, other)) {
            throw new ApiServer.Fail("对方不是你的好友");
        }
        return other;
    }

    private JSONObject byChatName(String name) {
        for (JSONObject user : s.users.values()) {
            if (user.getString("user_emchat_name").equals(name)) {
                return user;
            }
        }
        return null;
    }
}
