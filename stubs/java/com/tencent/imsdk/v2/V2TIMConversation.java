// Stand-in for the Tencent IM SDK v2 (not served here): one conversation of the logged-in user, with
// the other user (one-to-one, ID "c2c_<userID>") or a group (ID "group_<groupID>"), its messages,
// how many of them are unread, and whether it is pinned. Calls hand out copies.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    private final String conversationID;
    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;

    V2TIMConversation(String conversationID, String userID) {
        this.conversationID = conversationID;
        this.userID = userID;
    }

    public String getConversationID() {
        return conversationID;
    }

    /** The other user of a one-to-one conversation (null for a group). */
    public String getUserID() {
        return userID;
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
        return c;
    }
}
