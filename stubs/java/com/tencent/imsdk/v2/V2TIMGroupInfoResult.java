// Stand-in for the Tencent IM SDK v2 (not served here): the answer for one group asked about with
// getGroupsInfo (a group that doesn't exist comes back with only its ID set).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
