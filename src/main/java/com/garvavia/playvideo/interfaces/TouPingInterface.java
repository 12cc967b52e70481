/*
 * Three no-argument callbacks an implementer supplies; none returns a value.
 */
package com.garvavia.playvideo.interfaces;

/**
 * 投屏回调：开始投屏、切换设备、退出投屏
 */
public interface TouPingInterface {
    void setTouping();

    void changeToupin();

    void exitToupin();
}
