// Stand-in for the Tencent IM SDK v2 (not served here): the logged-in user's friends.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    /** The other user accepts at once: both become friends of each other. */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        ImServer.call(callback, () -> {
            ImServer.addFriend(application.userID);
            return new V2TIMFriendOperationResult();
        });
    }

    /** Sets the remark of a friend (info's userID). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.setFriendInfo(info));
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        ImServer.call(callback, ImServer::friends);
    }
}
