// Stand-in for the Tencent IM SDK v2 (not served here): the result for one user of an invite or a
// kick (the app only needs its type).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    V2TIMGroupMemberOperationResult() {
    }
}
