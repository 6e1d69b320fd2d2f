// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups on the in-process server, seen by the logged-in user. The blocking calls run on the
 * caller's thread and throw HyphenateException as the real client does (not logged in, no such
 * group, not allowed). Invitations are accepted at once: invited users become members. Group
 * listeners hear events that concern the logged-in user, on the caller's thread.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final EMClient client;
    private final CopyOnWriteArrayList<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private InProcessChatServer server() {
        return InProcessChatServer.get();
    }

    private String requireUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private EMGroup requireGroup(String groupId) throws HyphenateException {
        EMGroup g = server().group(groupId);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no such group: " + groupId);
        }
        return g;
    }

    private static void requireOwner(EMGroup g, String user) throws HyphenateException {
        if (!g.getOwner().equals(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, user + " does not own group " + g.getGroupId());
        }
    }

    private static void requireMember(EMGroup g, String user) throws HyphenateException {
        if (!g.hasMember(user)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, user + " is not in group " + g.getGroupId());
        }
    }

    /** Adds the users and tells the logged-in user if they were among them. */
    private void addAll(EMGroup g, String[] users, String inviter, String reason) throws HyphenateException {
        if (users == null) {
            return;
        }
        List<String> added = new ArrayList<String>();
        synchronized (server().lock) {
            int fresh = 0;
            for (String u : users) {
                if (u != null && !u.isEmpty() && !g.hasMember(u)) {
                    fresh++;
                }
            }
            if (g.getMemberCount() + fresh > g.getMaxUserCount()) {
                throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group " + g.getGroupId() + " is full");
            }
            for (String u : users) {
                if (g.addMember(u)) {
                    server().account(u);
                    added.add(u);
                }
            }
        }
        String current = client.getCurrentUser();
        if (current != null && added.contains(current)) {
            for (EMGroupChangeListener l : listeners) {
                l.onAutoAcceptInvitationFromGroup(g.getGroupId(), inviter, reason);
            }
        }
    }

    // ------------------------------------------------------------------ server calls

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        String owner = requireUser();
        if (option == null) {
            option = new EMGroupOptions();
        }
        int max = option.maxUsers > 0 ? option.maxUsers : 200;
        EMGroup g = server().newGroup(groupName, desc, owner, max, option.style);
        try {
            addAll(g, allMembers, owner, reason);
        } catch (HyphenateException e) {
            server().removeGroup(g.getGroupId());
            throw e;
        }
        return g;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return server().groupsOf(requireUser());
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        requireUser();
        return requireGroup(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireOwner(g, user);
        addAll(g, newmembers, user, "");
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireMember(g, user);
        if (!g.getOwner().equals(user) && !g.isMemberAllowToInvite()) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "members may not invite to group " + groupId);
        }
        // Invited users join here at once, whatever EMOptions.isAutoAcceptGroupInvitation says,
        // unlike the SDK, where with that option off each invitee must accept before joining.
        addAll(g, beInvitedUsernames, user, reason == null ? "" : reason);
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireOwner(g, user);
        if (g.getOwner().equals(username)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't be removed");
        }
        requireMember(g, username);
        g.removeMember(username);
        if (username.equals(client.getCurrentUser())) {
            for (EMGroupChangeListener l : listeners) {
                l.onUserRemoved(g.getGroupId(), g.getGroupName());
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireMember(g, user);
        if (g.getOwner().equals(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't leave; destroy the group");
        }
        g.removeMember(user);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireOwner(g, user);
        server().removeGroup(groupId);
        String current = client.getCurrentUser();
        if (current != null && !current.equals(g.getOwner()) && g.hasMember(current)) {
            for (EMGroupChangeListener l : listeners) {
                l.onGroupDestroy(g.getGroupId(), g.getGroupName());
            }
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireOwner(g, user);
        g.setGroupName(changedGroupName);
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireMember(g, user);
        g.setBlocked(user, true);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        String user = requireUser();
        EMGroup g = requireGroup(groupId);
        requireMember(g, user);
        g.setBlocked(user, false);
    }

    // ------------------------------------------------------------------ local view

    /** The group with that id if the logged-in user is in it, else null. */
    public EMGroup getGroup(String groupId) {
        String user = client.getCurrentUser();
        EMGroup g = server().group(groupId);
        return g != null && g.hasMember(user) ? g : null;
    }

    /** The groups the logged-in user is in. */
    public List<EMGroup> getAllGroups() {
        String user = client.getCurrentUser();
        return user == null ? new ArrayList<EMGroup>() : server().groupsOf(user);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    void clearListeners() {
        listeners.clear();
    }
}
