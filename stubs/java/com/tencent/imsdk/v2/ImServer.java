// Stand-in for the Tencent IM SDK v2 (not served here): the IM service's side, kept in memory in this
// process: every account's profile, friends and conversations, and every group. One account at a
// time is logged in; the managers' calls act for it. A message to another account lands in that
// account's conversation as unread, and it sees it once it logs in. Each call changes the data at
// once and answers its callback on the main thread, as the SDK does. dismiss is the service's
// server API, which the backend stand-in calls.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_NOT_FOUND = 10010;
    static final int ERR_ID_IN_USE = 10025;

    /** Members handed out per getGroupMemberList page. */
    static final int MEMBER_PAGE = 50;

    private static final class Account {
        final V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        final Map<String, V2TIMFriendInfo> friends = new LinkedHashMap<>();
        final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    }

    private static final class Group {
        final V2TIMGroupInfo info;
        /** userID → name card in the group, in the order they joined. */
        final Map<String, String> members = new LinkedHashMap<>();

        Group(V2TIMGroupInfo info) {
            this.info = info;
        }
    }

    static final class ImError extends RuntimeException {
        final int code;

        ImError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Op<T> {
        T run();
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    private static final List<V2TIMConversationListener> listeners = new ArrayList<>();
    private static String loginUser;
    private static long announcedUnread;
    private static int groupSeq;
    private static long messageSeq;

    private ImServer() {
    }

    // ---- running a call

    /** Runs op on the data, then answers cb (if any) on the main thread. */
    static <T> void call(V2TIMValueCallback<T> cb, Op<T> op) {
        T result = null;
        ImError error = null;
        synchronized (ImServer.class) {
            try {
                result = op.run();
            } catch (ImError e) {
                error = e;
            }
        }
        announceUnread();
        if (cb == null) return;
        T value = result;
        ImError err = error;
        post(() -> {
            if (err == null) cb.onSuccess(value);
            else cb.onError(err.code, err.getMessage());
        });
    }

    static void call(V2TIMCallback cb, Runnable op) {
        call(cb == null ? null : new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                cb.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }
        }, () -> {
            op.run();
            return null;
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tells the listeners when the logged-in user's unread total differs from the last one told. */
    private static void announceUnread() {
        long total;
        List<V2TIMConversationListener> told;
        synchronized (ImServer.class) {
            total = loginUser == null ? 0 : unread(accounts.get(loginUser));
            if (total == announcedUnread) return;
            announcedUnread = total;
            told = new ArrayList<>(listeners);
        }
        post(() -> {
            for (V2TIMConversationListener l : told) l.onTotalUnreadMessageCountChanged(total);
        });
    }

    static synchronized void addListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    // ---- helpers (called with the lock held)

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void require(boolean ok, int code, String desc) {
        if (!ok) throw new ImError(code, desc);
    }

    private static String self() {
        require(loginUser != null, ERR_NOT_LOGGED_IN, "not logged in");
        return loginUser;
    }

    private static Account account(String userID) {
        return accounts.computeIfAbsent(userID, id -> new Account());
    }

    private static long unread(Account a) {
        long total = 0;
        for (V2TIMConversation c : a.conversations.values()) total += c.unreadCount;
        return total;
    }

    /** The group, which the logged-in user must be a member of. */
    private static Group memberGroup(String groupID) {
        Group g = groups.get(groupID);
        require(g != null, ERR_NOT_FOUND, "no group " + groupID);
        require(g.members.containsKey(self()), ERR_NO_PERMISSION, "not a member of group " + groupID);
        return g;
    }

    // ---- login and profile

    static void login(String userID, String userSig) {
        require(!isEmpty(userID) && !isEmpty(userSig), ERR_INVALID_PARAMETERS, "userID or userSig is empty");
        loginUser = userID;
        account(userID);
    }

    static void logout() {
        loginUser = null;
    }

    static void setSelfInfo(V2TIMUserFullInfo info) {
        account(self()).profile.merge(info);
    }

    // ---- messages

    static V2TIMMessage sendC2C(String text, String userID) {
        String self = self();
        require(!isEmpty(userID) && text != null, ERR_INVALID_PARAMETERS, "userID or text is empty");
        V2TIMMessage mine = new V2TIMMessage(self, userID, text, true);
        deliver(self, "c2c_" + userID, userID, mine, false);
        if (!userID.equals(self)) {
            deliver(userID, "c2c_" + self, self, new V2TIMMessage(self, self, text, false), true);
        }
        return mine;
    }

    static V2TIMMessage sendGroup(String text, String groupID) {
        String self = self();
        require(text != null, ERR_INVALID_PARAMETERS, "text is empty");
        V2TIMMessage mine = null;
        for (String member : memberGroup(groupID).members.keySet()) {
            boolean isSelf = member.equals(self);
            V2TIMMessage m = new V2TIMMessage(self, null, text, isSelf);
            deliver(member, "group_" + groupID, null, m, !isSelf);
            if (isSelf) mine = m;
        }
        return mine;
    }

    private static void deliver(String owner, String conversationID, String userID, V2TIMMessage m, boolean unread) {
        V2TIMConversation c = account(owner).conversations.computeIfAbsent(conversationID,
                id -> new V2TIMConversation(id, userID));
        c.messages.add(m);
        c.lastSeq = ++messageSeq;
        if (unread) c.unreadCount++;
    }

    /** Up to count messages older than lastMsg (or the newest when it is null), newest first. */
    static List<V2TIMMessage> history(String conversationID, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMConversation c = account(self()).conversations.get(conversationID);
        if (c == null) return list;
        int end = lastMsg == null ? c.messages.size() : c.messages.indexOf(lastMsg);
        for (int i = end - 1; i >= 0 && list.size() < count; i--) list.add(c.messages.get(i));
        return list;
    }

    static void markRead(String conversationID) {
        V2TIMConversation c = account(self()).conversations.get(conversationID);
        if (c != null) c.unreadCount = 0;
    }

    // ---- conversations

    /** The logged-in user's conversations among these IDs (those that exist), in that order. */
    static List<V2TIMConversation> conversations(List<String> conversationIDs) {
        Account a = account(self());
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : conversationIDs) {
            V2TIMConversation c = a.conversations.get(id);
            if (c != null) list.add(c.copy());
        }
        return list;
    }

    /**
     * A page of the logged-in user's conversations from nextSeq (0 for the first): pinned ones first,
     * then the latest message first.
     */
    static V2TIMConversationResult conversationPage(long nextSeq, int count) {
        Account a = account(self());
        require(count > 0, ERR_INVALID_PARAMETERS, "count must be above 0");
        List<V2TIMConversation> all = new ArrayList<>(a.conversations.values());
        all.sort((x, y) -> x.pinned != y.pinned ? (x.pinned ? -1 : 1) : Long.compare(y.lastSeq, x.lastSeq));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + count, all.size());
        List<V2TIMConversation> page = new ArrayList<>();
        for (V2TIMConversation c : all.subList(from, to)) {
            V2TIMConversation copy = c.copy();
            copy.showName = showName(a, c);
            page.add(copy);
        }
        return new V2TIMConversationResult(page, to, to >= all.size());
    }

    private static String showName(Account a, V2TIMConversation c) {
        if (c.getType() == V2TIMConversation.V2TIM_GROUP) {
            Group g = groups.get(c.getGroupID());
            return g == null ? c.getGroupID() : g.info.getGroupName();
        }
        V2TIMFriendInfo f = a.friends.get(c.getUserID());
        if (f != null && !isEmpty(f.getFriendRemark())) return f.getFriendRemark();
        Account other = accounts.get(c.getUserID());
        if (other != null && !isEmpty(other.profile.nickName)) return other.profile.nickName;
        return c.getUserID();
    }

    static long totalUnread() {
        return unread(account(self()));
    }

    static void pin(String conversationID, boolean pinned) {
        V2TIMConversation c = account(self()).conversations.get(conversationID);
        require(c != null, ERR_NOT_FOUND, "no conversation " + conversationID);
        c.pinned = pinned;
    }

    // ---- friends (a request is accepted at once: both become friends of each other)

    static void addFriend(String userID) {
        String self = self();
        require(!isEmpty(userID) && !userID.equals(self), ERR_INVALID_PARAMETERS, "cannot add " + userID);
        befriend(self, userID);
        befriend(userID, self);
    }

    private static void befriend(String owner, String userID) {
        Map<String, V2TIMFriendInfo> friends = account(owner).friends;
        if (!friends.containsKey(userID)) {
            V2TIMFriendInfo f = new V2TIMFriendInfo();
            f.setUserID(userID);
            friends.put(userID, f);
        }
    }

    static void setFriendInfo(V2TIMFriendInfo info) {
        V2TIMFriendInfo f = account(self()).friends.get(info.getUserID());
        require(f != null, ERR_NOT_FOUND, "not a friend: " + info.getUserID());
        if (info.getFriendRemark() != null) f.setFriendRemark(info.getFriendRemark());
    }

    static List<V2TIMFriendInfo> friends() {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (V2TIMFriendInfo f : account(self()).friends.values()) list.add(f.copy());
        return list;
    }

    // ---- groups

    /** Makes the group, owned by the logged-in user, with them and the given users as members. */
    static String createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> members) {
        String self = self();
        require(!isEmpty(info.getGroupName()), ERR_INVALID_PARAMETERS, "group name is empty");
        String id = info.getGroupID();
        if (isEmpty(id)) {
            do {
                id = "@group#" + (++groupSeq);
            } while (groups.containsKey(id));
        }
        require(!groups.containsKey(id), ERR_ID_IN_USE, "group ID in use: " + id);
        V2TIMGroupInfo stored = info.copy();
        stored.setGroupID(id);
        stored.owner = self;
        Group g = new Group(stored);
        g.members.put(self, "");
        if (members != null) {
            for (V2TIMCreateGroupMemberInfo m : members) {
                if (!isEmpty(m.userID)) g.members.putIfAbsent(m.userID, "");
            }
        }
        groups.put(id, g);
        return id;
    }

    static List<V2TIMGroupInfoResult> groupsInfo(List<String> groupIDs) {
        self();
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        for (String id : groupIDs) {
            Group g = groups.get(id);
            V2TIMGroupInfo info;
            if (g != null) {
                info = g.info.copy();
                info.memberCount = g.members.size();
            } else {
                info = new V2TIMGroupInfo();
                info.setGroupID(id);
            }
            list.add(new V2TIMGroupInfoResult(info));
        }
        return list;
    }

    static void setGroupInfo(V2TIMGroupInfo info) {
        Group g = memberGroup(info.getGroupID());
        if (info.getGroupName() != null) g.info.setGroupName(info.getGroupName());
        if (info.introduction != null) g.info.introduction = info.introduction;
    }

    static V2TIMGroupMemberInfoResult members(String groupID, long nextSeq) {
        Group g = memberGroup(groupID);
        List<String> ids = new ArrayList<>(g.members.keySet());
        int from = (int) Math.min(Math.max(nextSeq, 0), ids.size());
        int to = Math.min(from + MEMBER_PAGE, ids.size());
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        for (String id : ids.subList(from, to)) {
            Account a = accounts.get(id);
            V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
            m.userID = id;
            m.nameCard = g.members.get(id);
            m.nickName = a == null || a.profile.nickName == null ? "" : a.profile.nickName;
            m.faceUrl = a == null || a.profile.faceUrl == null ? "" : a.profile.faceUrl;
            page.add(m);
        }
        return new V2TIMGroupMemberInfoResult(page, to < ids.size() ? to : 0);
    }

    static List<V2TIMGroupMemberOperationResult> invite(String groupID, List<String> userIDs) {
        Group g = memberGroup(groupID);
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String u : userIDs) {
            if (!isEmpty(u)) g.members.putIfAbsent(u, "");
            results.add(new V2TIMGroupMemberOperationResult());
        }
        return results;
    }

    static List<V2TIMGroupMemberOperationResult> kick(String groupID, List<String> userIDs) {
        Group g = memberGroup(groupID);
        require(g.info.owner.equals(self()), ERR_NO_PERMISSION, "not the owner of group " + groupID);
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String u : userIDs) {
            if (!g.info.owner.equals(u)) g.members.remove(u);
            results.add(new V2TIMGroupMemberOperationResult());
        }
        return results;
    }

    static void setMemberInfo(String groupID, V2TIMGroupMemberFullInfo info) {
        Group g = memberGroup(groupID);
        require(info.userID != null && g.members.containsKey(info.userID), ERR_NOT_FOUND,
                "not a member of group " + groupID + ": " + info.userID);
        if (info.nameCard != null) g.members.put(info.userID, info.nameCard);
    }

    /**
     * Dissolves the group for its owner: it goes, and its conversation goes from every member's
     * list. False when the owner has no such group.
     */
    public static boolean dismiss(String groupID, String owner) {
        synchronized (ImServer.class) {
            Group g = groups.get(groupID);
            if (g == null || !g.info.owner.equals(owner)) return false;
            groups.remove(groupID);
            for (String member : g.members.keySet()) account(member).conversations.remove("group_" + groupID);
        }
        announceUnread();
        return true;
    }

    /** The owner can't leave: the group is dissolved instead. */
    static void quit(String groupID) {
        Group g = memberGroup(groupID);
        require(!g.info.owner.equals(self()), ERR_NO_PERMISSION, "the owner cannot quit group " + groupID);
        g.members.remove(self());
    }
}
