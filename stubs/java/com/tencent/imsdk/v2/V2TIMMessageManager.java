// Stand-in for the Tencent IM SDK v2 (not served here): reading a conversation's messages and
// marking them read (used by the chat screen of the TUIKit stand-in).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /** Up to count messages before lastMsg (the newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        ImServer.call(callback, () -> ImServer.history("c2c_" + userID, count, lastMsg));
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        ImServer.call(callback, () -> ImServer.history("group_" + groupID, count, lastMsg));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.markRead("c2c_" + userID));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.markRead("group_" + groupID));
    }
}
