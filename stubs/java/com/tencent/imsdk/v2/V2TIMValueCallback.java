// Stand-in for the Tencent IM SDK v2 (not served here): given the result of a call, or its error.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
