// Stand-in for the Tencent IM SDK v2 (not served here): the SDK's entry: login of one user, text
// messages, the profile, leaving a group, and the other managers. The data lives in ImServer.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /** The userSig is not checked here beyond being there: the service can't verify it. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.login(userID, userSig));
    }

    public void logout(V2TIMCallback callback) {
        ImServer.call(callback, ImServer::logout);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.setSelfInfo(info));
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        ImServer.call(callback, () -> ImServer.sendC2C(text, userID));
    }

    /** The priority makes no difference here: every message is delivered. */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        ImServer.call(callback, () -> ImServer.sendGroup(text, groupID));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.quit(groupID));
    }
}
