// Stand-in for the Hyphenate SDK's EMGroup: a chat group with its owner, members (owner and admins not
// included) and admins. Lists are handed out as copies.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private volatile String groupName;
    private volatile String owner;
    private final List<String> members;
    private final List<String> admins = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.members = new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    synchronized void update(String groupName, String owner, List<String> admins, List<String> members) {
        this.groupName = groupName;
        this.owner = owner;
        this.admins.clear();
        this.admins.addAll(admins);
        this.members.clear();
        this.members.addAll(members);
    }
}
