/*
 * Reports whether overlays may be drawn: from API 23 it asks Settings.canDrawOverlays, and below
 * that it returns true.
 */
package com.garvavia.playvideo.utils.floatUtil;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Util {

    /**
     * 是否有悬浮窗（在其他应用上层显示）权限，6.0以下安装时即授予
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
