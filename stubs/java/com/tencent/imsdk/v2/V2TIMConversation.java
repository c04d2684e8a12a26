// Stand-in for the Tencent IM SDK v2 (not served here): one conversation of the logged-in user, with
// the other user (one-to-one, ID "c2c_<userID>") or a group (ID "group_<groupID>"), its messages,
// how many of them are unread, and whether it is pinned. Calls hand out copies, with the name to show
// (the friend's remark, else their nickname, else their ID; a group's name).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;
    /** When a message last came or went (a running count), for the order of the list. */
    long lastSeq;
    String showName;

    V2TIMConversation(String conversationID, String userID) {
        this.conversationID = conversationID;
        this.userID = userID;
    }

    /** The other user of a one-to-one conversation (null for a group). */
    public String getUserID() {
        return userID;
    }

    public int getType() {
        return conversationID.startsWith("group_") ? V2TIM_GROUP : V2TIM_C2C;
    }

    /** The group of a group conversation (null for one-to-one). */
    public String getGroupID() {
        return getType() == V2TIM_GROUP ? conversationID.substring("group_".length()) : null;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    V2TIMConversation copy() {
        V2TIMConversation c = new V2TIMConversation(conversationID, userID);
        c.messages.addAll(messages);
        c.unreadCount = unreadCount;
        c.pinned = pinned;
        c.lastSeq = lastSeq;
        c.showName = showName;
        return c;
    }
}
