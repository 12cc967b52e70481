/*
 * Static checks for network state, non-empty lists and non-blank strings, plus a click debouncer
 * that keeps the last accepted click time in a static field.
 */
package com.garvavia.network.mywork.untils;

import android.app.Activity;
import android.content.Context;

import com.garvavia.network.mywork.application.MyNetWorkApplication;

import java.util.List;

/**
 * 非空判断工具类
 */
public class IsNonEmptyUtils {

    //是否有网络
    public static boolean isNet(Context context) {
        // context must be an Activity or this cast throws; the result depends only on the
        // application's net type and is false just when it is -1.
        MyNetWorkApplication application = (MyNetWorkApplication) ((Activity) context).getApplication();
        if (MyNetWorkApplication.getNetType() == -1) {
            //没有网络
            return false;
        } else {
            //有网络
            return true;
        }
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isList(List<?> data) {
        if (data != null) {
            if (data.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static long lastClickTime;
    /**
     * 快速点击两次
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click less than 800 ms after the last accepted one counts as fast and does not move
        // lastClickTime. For example, after an accepted click at 1000 ms, clicks at 1500 and 1900
        // ms return true and then false.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断String是否为空
     */
    public static boolean isString(String string) {
        if(string != null){
            if( string.trim() != null){
                if(string.trim().length() > 0){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;

            }
        }else{
            return false;
        }
    }
}
