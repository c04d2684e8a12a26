/*
 * Click callback that passes the item position along with a list of image strings.
 */
package com.alrora.rhpopular.listener;

import java.util.ArrayList;

public interface OnItemClickImageListener {
    void onItemClick(int position, ArrayList<String> images);
}
