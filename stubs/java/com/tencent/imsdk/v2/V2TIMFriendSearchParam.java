// Stand-in for the Tencent IM SDK v2 (not served here): search options for friends (the app only
// constructs one).
package com.tencent.imsdk.v2;

public class V2TIMFriendSearchParam {
}
