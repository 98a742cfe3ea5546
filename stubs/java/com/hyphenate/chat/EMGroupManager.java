// Stand-in for the Hyphenate SDK's EMGroupManager: creates and keeps chat groups in memory (process-wide).
// Callbacks run on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePublicJoinNeedApproval
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(100000000000000L);
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    /** Groups live in memory only, so they are always loaded. */
    public void loadAllGroups() {
    }

    /** The group with this id, or null when unknown (or the id is null). */
    public synchronized EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /**
     * Creates a group owned by the signed-in user with the given members (duplicates and the owner dropped).
     * Fails when nobody is signed in or the owner and members exceed {@code option.maxUsers}.
     */
    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        // desc, reason and option.style are not kept here. The SDK stores desc as the group's
        // description and sends reason with the invitations.
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        Set<String> members = new LinkedHashSet<>(Arrays.asList(allMembers == null ? new String[0] : allMembers));
        members.remove(owner);
        members.remove(null);
        int maxUsers = option == null ? new EMGroupOptions().maxUsers : option.maxUsers;
        if (members.size() + 1 > maxUsers) {
            callback.onError(EMClient.GROUP_MEMBERS_FULL, "The group members count exceeds the limit");
            return;
        }
        EMGroup group = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()), groupName, owner, new ArrayList<>(members));
        synchronized (this) {
            groups.put(group.getGroupId(), group);
        }
        callback.onSuccess(group);
    }

    /** Sets the group's extension text; only its owner or an admin may. Nothing reads it back, so it is not kept. */
    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new HyphenateException(EMClient.GROUP_NOT_EXIST, "Group does not exist");
        }
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || !(user.equals(group.getOwner()) || group.getAdminList().contains(user))) {
            throw new HyphenateException(EMClient.GROUP_PERMISSION_DENIED, "Permission denied");
        }
        return group;
    }

    /**
     * The chat server's side, as the app's server reaches it (its REST API): creates or updates the group
     * with this id (name, owner, admins, and members without the owner and admins); a null owner destroys it.
     */
    public synchronized void serverSync(String groupId, String name, String owner, List<String> admins,
                                        List<String> members) {
        if (owner == null) {
            groups.remove(groupId);
        } else if (groups.containsKey(groupId)) {
            groups.get(groupId).update(name, owner, admins, members);
        } else {
            EMGroup group = new EMGroup(groupId, name, owner, members);
            group.update(name, owner, admins, members);
            groups.put(groupId, group);
        }
    }

    synchronized void clear() {
        groups.clear();
    }
}
