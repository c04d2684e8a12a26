// Stand-in for TUIKit's TUICallEngine (not served here): the kinds of call.
package com.tencent.qcloud.tuikit.tuicallengine;

public class TUICallDefine {
    public enum MediaType {
        Audio,
        Video
    }
}
