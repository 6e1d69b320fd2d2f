// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat group as kept by the in-process server. The object handed out is the server's own, so it
 * always shows the current name and members; getMembers() returns a fresh list (owner first).
 */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private String description;
    private final String owner;
    private final List<String> members = new ArrayList<String>();
    private final int maxUsers;
    private final EMGroupManager.EMGroupStyle style;
    private final Set<String> blockedBy = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName, String description, String owner, int maxUsers,
            EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName == null ? "" : groupName;
        this.description = description == null ? "" : description;
        this.owner = owner;
        this.maxUsers = maxUsers;
        this.style = style == null ? EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite : style;
        this.members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName == null ? "" : groupName;
    }

    public synchronized String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members, owner included (first), as a new ArrayList. */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    public EMGroupManager.EMGroupStyle getStyle() {
        return style;
    }

    public boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
    }

    public boolean isMemberAllowToInvite() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite || isPublic();
    }

    /** Whether the logged-in user has blocked this group's messages. */
    public boolean isMsgBlocked() {
        return isBlockedBy(EMClient.getInstance().getCurrentUser());
    }

    synchronized boolean isBlockedBy(String user) {
        return user != null && blockedBy.contains(user);
    }

    synchronized void setBlocked(String user, boolean blocked) {
        if (blocked) {
            blockedBy.add(user);
        } else {
            blockedBy.remove(user);
        }
    }

    synchronized boolean hasMember(String user) {
        return user != null && members.contains(user);
    }

    /** Adds the user if missing; false if already a member. */
    synchronized boolean addMember(String user) {
        if (user == null || user.isEmpty() || members.contains(user)) {
            return false;
        }
        members.add(user);
        return true;
    }

    synchronized boolean removeMember(String user) {
        blockedBy.remove(user);
        return members.remove(user);
    }

    @Override
    public String toString() {
        return getGroupName();
    }
}
