// Stand-in for the Tencent IM SDK v2 (not served here): one user to put in a group being created.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
