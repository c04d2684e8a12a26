// Stand-in for codbking PickTime (not served here): receives the date confirmed in the dialog.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
