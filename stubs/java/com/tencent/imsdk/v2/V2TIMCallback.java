// Stand-in for the Tencent IM SDK v2 (not served here): told whether a call without a result worked.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
