// Stand-in for ImmersionBar com.gyf.immersionbar.ImmersionBar: collects the bar settings and init() applies them to the
// activity's Window (bar colours from API 21, dark status-bar icons from 23, dark navigation icons from 26).
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private boolean fullScreen;
    private String tag;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Status and navigation bar colour. */
    public ImmersionBar barColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        navigationBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        statusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        navigationBarDarkIcon = darkIcon;
        return this;
    }

    /** Lays the activity out under the navigation bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Names this configuration (the app never reads it back). */
    public ImmersionBar addTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColor != null) {
                window.setStatusBarColor(statusBarColor);
            }
            if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
