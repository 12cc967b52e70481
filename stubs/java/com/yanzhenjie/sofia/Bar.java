// Stand-in for Sofia com.yanzhenjie.sofia.Bar: lets the content draw under the status bar and colours the status bar,
// through the activity's Window (from API 21).
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class Bar {

    private final Activity activity;

    Bar(Activity activity) {
        this.activity = activity;
    }

    public Bar invasionStatusBar() {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return this;
    }

    public Bar statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
        return this;
    }
}
