package com.alrora.rhpopular.listener;

/**
 * Whole-item click; position is the item's index in the list.
 */
public interface OnItemClickListener {
    /**
     * 点击
     *
     * @param position 位置
     */
    void onItemClick(int position);
}
