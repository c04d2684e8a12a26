package com.alrora.rhpopular.listener;

/**
 * Reports the scroll as a double, unlike OnScrollListener's position and text pair.
 */
public interface OnScrollExactListener {
    /**
     * 滚动
     *
     * @param scale 滚动距离
     */
    void onScrollScale(double scale);

}
