// Stand-in for the Tencent IM SDK v2 (not served here): one member of a group: their name card in
// the group, and their nickname and face from their own profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    String userID;
    String nameCard;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
