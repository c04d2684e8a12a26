package com.alrora.rhpopular.api;

/**
 * 请求回调
 */
public interface ApiCallback {
    /**
     * 返回值为code=20000时回调
     */
    void onSuccess(String data, String message);

    /**
     * 请求失败时回调（如返回值为code=20001）
     */
    void onFail(String message);

    /**
     * 请求异常时回调
     */
    void onFailure(Exception e);
}
