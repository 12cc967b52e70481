/*
 * Holds one shared callback in a static field that starts as null.
 */
package com.garvavia.playvideo.utils;

import com.garvavia.playvideo.interfaces.TouPingInterface;

/**
 * 当前播放页面的投屏回调
 */
public class GlobalUtils {
    public static TouPingInterface mTouPingInterface;
}
