// Stand-in for the Tencent IM SDK v2 (not served here): the result of a friend request (the app
// only needs its type).
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    V2TIMFriendOperationResult() {
    }
}
