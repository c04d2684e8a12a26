// Stand-in for the Tencent IM SDK v2 (not served here): told on the main thread when the logged-in
// user's total of unread messages changes (logging in and out counts as a change).
package com.tencent.imsdk.v2;

public abstract class V2TIMConversationListener {
    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
