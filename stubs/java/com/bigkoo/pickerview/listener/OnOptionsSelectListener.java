// Stand-in for bigkoo Android-PickerView 4.x (not served here): receives the confirmed option
// (index in each of up to three lists; only the first is used here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
