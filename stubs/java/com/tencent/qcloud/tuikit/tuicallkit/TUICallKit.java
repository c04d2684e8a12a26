// Stand-in for TUIKit's TUICallKit (not served here): an audio/video call is a device-and-service
// feature that is not rebuilt. The kit (one per process) keeps the last call asked for, so it can be
// read back.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

public class TUICallKit {
    private static TUICallKit instance;

    private String lastCallUserId;
    private TUICallDefine.MediaType lastCallMediaType;

    private TUICallKit() {
    }

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) instance = new TUICallKit();
        return instance;
    }

    public void call(String userId, TUICallDefine.MediaType mediaType) {
        lastCallUserId = userId;
        lastCallMediaType = mediaType;
    }

    public String getLastCallUserId() {
        return lastCallUserId;
    }

    public TUICallDefine.MediaType getLastCallMediaType() {
        return lastCallMediaType;
    }
}
