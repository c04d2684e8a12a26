/*
 * Colours an activity's status bar and chooses dark or light status-bar icons to contrast with
 * that colour.
 */
package com.alrora.rhpopular.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Paints the status bar with a colour resource. darkIcons draws its icons and text dark, for
     * light colours.
     */
    public static void setStatusBar(Activity activity, int colorId, boolean darkIcons) {
        Window window = activity.getWindow();
        // A translucent status bar would ignore the colour set below, so that flag is cleared and
        // the window is told to draw the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getColor(colorId));
        View decorView = window.getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes and other system
        // UI flags stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
