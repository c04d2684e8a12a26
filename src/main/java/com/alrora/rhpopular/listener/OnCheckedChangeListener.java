/*
 * Callback that receives an item position together with a boolean value.
 */
package com.alrora.rhpopular.listener;

public interface OnCheckedChangeListener {
    void onCheckedChanged(int position, boolean p);
}
