// Part of the API server stand-in: groups. Creating one for a chat group made in the chat
// stand-in, my groups, details, members, admins, settings, transfer, copy, quit, dissolve, blocking its
// notices, and join requests. The groups live in ApiServer.groups; every change of members, admins, owner
// or name is passed on to the chat stand-in's group of the same chat id, as the real server does through
// the chat server's REST API.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupApi {

    private static final int PAGE_SIZE = 10;
    /** At most this many admins in a group. */
    public static final int MAX_ADMINS = 5;

    private final ApiServer s;
    /**
     * Join requests (Group/applyGroup), oldest first: apply_id, group_id, group_emchat_id, user_id,
     * user_emchat_name, nickname, user_logo_thumb, reason, status ("0" waiting, "1" agreed, "2" refused).
     */
    public final List<JSONObject> applies = new ArrayList<>();
    private int nextId = 1;

    GroupApi(ApiServer s) {
        this.s = s;
        s.route("Group/myGroups", p -> {
            String me = s.user(p).getString("user_id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject group : s.groups.values()) {
                if (group.getJSONArray("members").contains(me)) mine.add(0, group); // newest first
            }
            JSONArray page = new JSONArray();
            int from = Math.max(0, (p.getInt("p", 1) - 1) * PAGE_SIZE);
            for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"group_id", "group_emchat_id", "group_name", "group_logo"}) {
                    row.put(field, mine.get(i).getString(field));
                }
                row.put("member_count", mine.get(i).getJSONArray("members").size());
                page.add(row);
            }
            return page;
        });
        s.route("Group/post_update", p -> {
            JSONObject me = s.user(p);
            List<String> ids = new ArrayList<>();
            for (String id : p.get("ids").split(",")) {
                if (s.users.containsKey(id.trim())) ids.add(id.trim());
            }
            JSONObject group = byChatId(p.get("group_emchat_id"));
            if (group == null) {
                if (!p.has("group_emchat_id")) throw new ApiServer.Fail("创建群聊失败");
                group = create(me.getString("user_id"), p.get("group_emchat_id"), "群聊", ids);
                return new ApiServer.Ok("创建成功", String.valueOf(group.getJSONArray("members").size()));
            }
            member(group, me);
            if (ids.isEmpty()) throw new ApiServer.Fail("请选择群成员");
            addMembers(group, ids);
            return new ApiServer.Ok("添加成功", String.valueOf(group.getJSONArray("members").size()));
        });
        s.route("Group/get_group_info", p -> info(group(p), s.user(p)));
        s.route("Group/getGroupMemberList", p -> {
            JSONObject group = group(p);
            member(group, s.user(p));
            String type = p.get("type");
            JSONArray list = new JSONArray();
            for (String id : ordered(group)) {
                String role = role(group, id);
                if (type.equals("1") && !role.equals("0") || type.equals("2") && !role.equals("1")
                        || type.equals("3") && role.equals("2")) {
                    continue;
                }
                JSONObject row = person(id);
                row.put("type", role);
                list.add(row);
            }
            return list;
        });
        s.route("Group/inviteFriends", p -> {
            JSONObject group = group(p);
            member(group, s.user(p));
            List<String> ids = new ArrayList<>();
            for (String name : p.get("ids").split(",")) {
                JSONObject user = byChatName(name.trim());
                if (user != null && !group.getJSONArray("members").contains(user.getString("user_id"))) {
                    ids.add(user.getString("user_id"));
                }
            }
            if (ids.isEmpty()) throw new ApiServer.Fail("所选好友已在群中");
            addMembers(group, ids);
            return new ApiServer.Ok("邀请成功", null);
        });
        s.route("Group/post_update_group", p -> {
            JSONObject group = group(p);
            manager(group, s.user(p));
            for (String field : new String[]{"group_name", "group_about", "is_protect", "is_auther", "reward_user_id",
                    "low_amount", "reminder"}) {
                if (p.has(field)) group.put(field, p.get(field));
            }
            if (p.has("group_logo")) {
                String logo = p.get("group_logo");
                group.put("group_logo", logo.startsWith("http") ? logo : s.fileUrl(logo));
            }
            group.put("group_modify_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            sync(group);
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"group_name", "group_logo", "group_about", "is_protect", "reward_user_id",
                    "is_auther", "group_modify_time"}) {
                data.put(field, group.getString(field));
            }
            data.put("reminder", group.getIntValue("reminder"));
            return new ApiServer.Ok("修改成功", data);
        });
        s.route("Group/setGroupProtection", p -> toggle(s.groups.get(p.get("group_id")), s.user(p), "is_protect"));
        s.route("Group/totalGag", p -> toggle(s.groups.get(p.get("group_id")), s.user(p), "stopper"));
        s.route("Group/addDelManager", p -> {
            JSONObject group = group(p);
            owner(group, s.user(p));
            JSONObject user = byChatName(p.get("user_emchat_name"));
            if (user == null || !group.getJSONArray("members").contains(user.getString("user_id"))) {
                throw new ApiServer.Fail("该用户不是群成员");
            }
            String id = user.getString("user_id");
            JSONArray admins = group.getJSONArray("admins");
            switch (p.get("type")) {
                case "1":
                    if (!role(group, id).equals("0")) throw new ApiServer.Fail("该用户已是管理员");
                    if (admins.size() >= MAX_ADMINS) throw new ApiServer.Fail("管理员最多" + MAX_ADMINS + "人");
                    admins.add(id);
                    sync(group);
                    return new ApiServer.Ok("设置成功", null);
                case "2":
                    if (!admins.remove(id)) throw new ApiServer.Fail("该用户不是管理员");
                    sync(group);
                    return new ApiServer.Ok("删除成功", null);
                case "3":
                    group.put("reward_user_id", id);
                    return new ApiServer.Ok("指定成功", null);
                default:
                    throw new ApiServer.Fail("参数错误");
            }
        });
        s.route("Group/groupTransfer", p -> {
            JSONObject group = group(p);
            owner(group, s.user(p));
            JSONObject user = byChatName(p.get("user_emchat_name"));
            if (user == null || !group.getJSONArray("members").contains(user.getString("user_id"))
                    || role(group, user.getString("user_id")).equals("2")) {
                throw new ApiServer.Fail("请选择其他群成员");
            }
            group.getJSONArray("admins").remove(user.getString("user_id"));
            group.put("owner", user.getString("user_id"));
            sync(group);
            return new ApiServer.Ok("转让成功", null);
        });
        s.route("Group/copyGroup", p -> {
            JSONObject group = group(p);
            JSONObject me = s.user(p);
            owner(group, me);
            if (!p.has("copy_group_emchat_id") || byChatId(p.get("copy_group_emchat_id")) != null) {
                throw new ApiServer.Fail("复制失败");
            }
            List<String> ids = new ArrayList<>();
            for (Object id : group.getJSONArray("members")) ids.add((String) id);
            JSONObject copy = create(me.getString("user_id"), p.get("copy_group_emchat_id"), group.getString("group_name"), ids);
            copy.put("group_logo", group.getString("group_logo"));
            copy.put("group_about", group.getString("group_about"));
            return new ApiServer.Ok("复制成功", null);
        });
        s.route("Group/quitGroup", p -> {
            JSONObject group = group(p);
            JSONObject me = s.user(p);
            member(group, me);
            if (role(group, me.getString("user_id")).equals("2")) throw new ApiServer.Fail("群主不能退出群聊");
            removeMembers(group, Arrays.asList(me.getString("user_id")));
            return new ApiServer.Ok("已退出群聊", null);
        });
        s.route("Group/deleteGroupMember", p -> {
            JSONObject group = group(p);
            manager(group, s.user(p));
            List<String> ids = new ArrayList<>();
            for (String name : p.get("ids").split(",")) {
                JSONObject user = byChatName(name.trim());
                if (user != null && role(group, user.getString("user_id")).equals("0")
                        && group.getJSONArray("members").contains(user.getString("user_id"))) {
                    ids.add(user.getString("user_id"));
                }
            }
            if (ids.isEmpty()) throw new ApiServer.Fail("请选择群成员");
            removeMembers(group, ids);
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("Group/post_delete", p -> {
            JSONObject group = group(p);
            owner(group, s.user(p));
            s.groups.remove(group.getString("group_id"));
            applies.removeIf(apply -> apply.getString("group_id").equals(group.getString("group_id")));
            EMClient.getInstance().groupManager().serverSync(group.getString("group_emchat_id"), null, null, null, null);
            return new ApiServer.Ok("群聊已解散", null);
        });
        s.route("Group/blockedGroupNotifications", p -> {
            JSONObject group = group(p);
            JSONObject me = s.user(p);
            member(group, me);
            JSONArray blocked = group.getJSONArray("blocked");
            blocked.remove(me.getString("user_id"));
            if (p.get("is_block").equals("1")) blocked.add(me.getString("user_id"));
            return new ApiServer.Ok(blocked.contains(me.getString("user_id")) ? "已屏蔽群消息" : "已取消屏蔽", null);
        });
        s.route("Group/applyGroup", p -> {
            JSONObject group = group(p);
            JSONObject me = s.user(p);
            if (group.getJSONArray("members").contains(me.getString("user_id"))) throw new ApiServer.Fail("你已是该群成员");
            for (JSONObject apply : applies) {
                if (apply.getString("group_id").equals(group.getString("group_id"))
                        && apply.getString("user_id").equals(me.getString("user_id")) && apply.getString("status").equals("0")) {
                    throw new ApiServer.Fail("已申请，请等待群主审核");
                }
            }
            JSONObject apply = person(me.getString("user_id"));
            apply.put("apply_id", String.valueOf(applies.size() + 1));
            apply.put("group_id", group.getString("group_id"));
            apply.put("group_emchat_id", group.getString("group_emchat_id"));
            apply.put("reason", p.get("reason"));
            apply.put("status", "0");
            applies.add(apply);
            return new ApiServer.Ok("申请已发送", null);
        });
    }

    /**
     * A new group owned by ownerId for the chat group chatId, with the owner and these users as members
     * and the three switches off ("1"; "2" is on).
     */
    public JSONObject create(String ownerId, String chatId, String name, Collection<String> memberIds) {
        JSONObject group = new JSONObject(true);
        group.put("group_id", String.valueOf(nextId++));
        group.put("group_emchat_id", chatId);
        group.put("group_name", name);
        group.put("group_logo", "");
        group.put("group_about", "");
        group.put("owner", ownerId);
        JSONArray members = new JSONArray();
        members.add(ownerId);
        for (String id : memberIds) {
            if (!members.contains(id)) members.add(id);
        }
        group.put("members", members);
        group.put("admins", new JSONArray());
        group.put("blocked", new JSONArray());
        group.put("is_auther", "1");
        group.put("stopper", "1");
        group.put("is_protect", "1");
        group.put("reward_user_id", "");
        group.put("low_amount", "");
        group.put("reminder", "0");
        group.put("group_modify_time", "");
        s.groups.put(group.getString("group_id"), group);
        sync(group);
        return group;
    }

    /** Adds these users (user_ids) to the group, as an invitation or an accepted join request does. */
    public void addMembers(JSONObject group, Collection<String> userIds) {
        JSONArray members = group.getJSONArray("members");
        for (String id : userIds) {
            if (!members.contains(id)) members.add(id);
        }
        sync(group);
    }

    /** Takes these users (user_ids) out of the group, with their admin role and the reward role. */
    public void removeMembers(JSONObject group, Collection<String> userIds) {
        group.getJSONArray("members").removeAll(userIds);
        group.getJSONArray("admins").removeAll(userIds);
        group.getJSONArray("blocked").removeAll(userIds);
        if (userIds.contains(group.getString("reward_user_id"))) group.put("reward_user_id", "");
        sync(group);
    }

    /** The group of this chat group id, or null. */
    public JSONObject byChatId(String chatId) {
        for (JSONObject group : s.groups.values()) {
            if (group.getString("group_emchat_id").equals(chatId)) return group;
        }
        return null;
    }

    /** The user's role in the group: "2" owner, "1" admin, "0" member. */
    public static String role(JSONObject group, String userId) {
        return group.getString("owner").equals(userId) ? "2" : group.getJSONArray("admins").contains(userId) ? "1" : "0";
    }

    /** The group as AddGroupBean reads it, for this viewer (is_block); head_sculpture lists every member. */
    public JSONObject info(JSONObject group, JSONObject viewer) {
        JSONObject data = new JSONObject(true);
        for (String field : new String[]{"group_id", "group_name", "group_about", "group_logo", "group_emchat_id",
                "is_auther", "reward_user_id", "is_protect", "stopper", "reminder"}) {
            data.put(field, group.getString(field));
        }
        data.put("group_create_user_id", group.getString("owner"));
        data.put("user_emchat_name", s.users.get(group.getString("owner")).getString("user_emchat_name"));
        data.put("group_user_limit", "2000");
        data.put("group_qr_code", "");
        data.put("family", "");
        data.put("member_count", group.getJSONArray("members").size());
        data.put("is_block", group.getJSONArray("blocked").contains(viewer.getString("user_id")) ? "1" : "0");
        JSONArray heads = new JSONArray();
        for (String id : ordered(group)) {
            heads.add(person(id));
        }
        data.put("head_sculpture", heads);
        return data;
    }

    private ApiServer.Ok toggle(JSONObject group, JSONObject me, String flag) throws ApiServer.Fail {
        if (group == null) throw new ApiServer.Fail("群组不存在");
        owner(group, me);
        group.put(flag, group.getString(flag).equals("1") ? "2" : "1");
        return new ApiServer.Ok("设置成功", null);
    }

    /** Owner first, then the admins, then the members, each in the order they joined. */
    private List<String> ordered(JSONObject group) {
        List<String> ids = new ArrayList<>();
        ids.add(group.getString("owner"));
        for (Object id : group.getJSONArray("admins")) ids.add((String) id);
        for (Object id : group.getJSONArray("members")) {
            if (!ids.contains(id)) ids.add((String) id);
        }
        return ids;
    }

    private JSONObject person(String userId) {
        JSONObject user = s.users.get(userId);
        JSONObject row = new JSONObject(true);
        for (String field : new String[]{"user_id", "user_emchat_name", "nickname", "user_logo_thumb"}) {
            row.put(field, user.getString(field));
        }
        return row;
    }

    private JSONObject group(ApiServer.Params p) throws ApiServer.Fail {
        JSONObject group = byChatId(p.get("group_emchat_id").trim());
        if (group == null) throw new ApiServer.Fail("群组不存在");
        return group;
    }

    private static void member(JSONObject group, JSONObject user) throws ApiServer.Fail {
        if (!group.getJSONArray("members").contains(user.getString("user_id"))) throw new ApiServer.Fail("你不是该群成员");
    }

    private static void manager(JSONObject group, JSONObject user) throws ApiServer.Fail {
        if (role(group, user.getString("user_id")).equals("0")) throw new ApiServer.Fail("只有群主或管理员可以操作");
    }

    private static void owner(JSONObject group, JSONObject user) throws ApiServer.Fail {
        if (!role(group, user.getString("user_id")).equals("2")) throw new ApiServer.Fail("只有群主可以操作");
    }

    private JSONObject byChatName(String name) {
        for (JSONObject user : s.users.values()) {
            if (user.getString("user_emchat_name").equals(name)) return user;
        }
        return null;
    }

    /** Passes the group's name, owner, admins and other members on to the chat stand-in's group. */
    public void sync(JSONObject group) {
        List<String> admins = new ArrayList<>(), members = new ArrayList<>();
        for (String id : ordered(group)) {
            String name = s.users.get(id).getString("user_emchat_name");
            String role = role(group, id);
            if (role.equals("1")) admins.add(name);
            else if (role.equals("0")) members.add(name);
        }
        EMClient.getInstance().groupManager().serverSync(group.getString("group_emchat_id"), group.getString("group_name"),
                s.users.get(group.getString("owner")).getString("user_emchat_name"), admins, members);
    }
}
