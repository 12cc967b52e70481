/*
 * Sets the colour of the activity window's status bar, but only after tinting has been turned on
 * with setStatusBarTintEnabled.
 */
package com.garvavia.network.mywork.view;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        if (enabled) {
            // The window paints the status bar colour only with this flag set; setStatusBarColor
            // exists from API 21.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
