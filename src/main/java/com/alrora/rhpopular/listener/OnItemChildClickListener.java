/*
 * Callback that receives only an item position when a child element is clicked.
 */
package com.alrora.rhpopular.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
