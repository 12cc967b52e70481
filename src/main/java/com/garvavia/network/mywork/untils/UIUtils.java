/*
 * Shortcuts that resolve resources, show toasts, inflate views and convert between dp and px, all
 * through the application context from MyNetWorkApplication.getApp() rather than a caller's
 * context.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.garvavia.network.mywork.application.MyNetWorkApplication;

public class UIUtils {
    /**
     * 获取上下文
     */
    public static Context getContext() {
        return MyNetWorkApplication.getApp();
    }

    /**
     * Toast
     */
    public static void showToast(String msg) {
        // Needs no Activity, because it uses the application context.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取资源
     */
    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * 获取资源
     */
    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    /**
     * 获取颜色
     */
    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getContext().getResources().getColorStateList(resId);
    }

    /**
     * 获取尺寸
     */
    public static int getDimen(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 获取字符数组
     */
    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * dip转换px
     */
    public static int dip2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (scale * dp + 0.5);
    }

    /**
     * px转换dip
     */
    public static float px2dip(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Returns an unrounded float: 15 px at density 1.5 gives 10.0 dp.
        return px / scale;
    }

    /**
     * 返回一个布局文件View
     */
    public static View inflate(int resource) {
        // With no parent passed, the root view gets no layout params from its XML layout_
        // attributes.
        return View.inflate(getContext(), resource, null);
    }
}
