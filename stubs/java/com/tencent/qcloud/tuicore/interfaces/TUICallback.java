// Stand-in for TUIKit's TUICore (not served here): told whether a login or logout worked.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
