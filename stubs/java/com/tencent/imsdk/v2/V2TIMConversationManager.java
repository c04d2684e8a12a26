// Stand-in for the Tencent IM SDK v2 (not served here): the logged-in user's conversations, their
// pins and unread counts.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** The conversations among these IDs that exist. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        ImServer.call(callback, () -> ImServer.conversations(conversationIDList));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        ImServer.call(callback, ImServer::totalUnread);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.pin(conversationID, isPinned));
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        ImServer.addListener(listener);
    }
}
