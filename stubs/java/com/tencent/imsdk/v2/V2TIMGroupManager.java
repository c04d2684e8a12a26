// Stand-in for the Tencent IM SDK v2 (not served here): groups and their members. Only members can
// read or change a group; only its owner can remove members.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /** Answers the group's ID (made up when info has none). */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        ImServer.call(callback, () -> ImServer.createGroup(info, memberList));
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        ImServer.call(callback, () -> ImServer.groupsInfo(groupIDList));
    }

    /** Changes the name and introduction that are set on info. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.setGroupInfo(info));
    }

    /** One page of members from nextSeq (0 for the first); every filter lists all members. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        ImServer.call(callback, () -> ImServer.members(groupID, nextSeq));
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        ImServer.call(callback, () -> ImServer.invite(groupID, userList));
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        ImServer.call(callback, () -> ImServer.kick(groupID, memberList));
    }

    /** Sets the name card of the member info names. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        ImServer.call(callback, () -> ImServer.setMemberInfo(groupID, info));
    }
}
