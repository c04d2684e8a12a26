package com.alrora.rhpopular.listener;

/**
 * Reports a position index together with the string value shown there.
 */
public interface OnScrollListener {
    /**
     * 滚动
     *
     * @param position 位置
     * @param value    内容
     */
    void onScrollScale(int position, String value);

}
