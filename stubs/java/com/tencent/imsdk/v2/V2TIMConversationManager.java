// Stand-in for the Tencent IM SDK v2 (not served here): the logged-in user's conversations: their
// list, pins and unread counts.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** The conversations among these IDs that exist. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        ImServer.call(callback, () -> ImServer.conversations(conversationIDList));
    }

    /** A page of all the conversations, from nextSeq (0 for the first); the result tells where the next starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        ImServer.call(callback, () -> ImServer.conversationPage(nextSeq, count));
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
