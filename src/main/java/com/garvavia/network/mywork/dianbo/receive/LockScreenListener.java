/*
 * Callbacks for screen-on, screen-off and unlock events, driven by LockScreenBroadcastReceiver.
 */
package com.garvavia.network.mywork.dianbo.receive;

/**
 * 锁屏状态监听接口
 */
public interface LockScreenListener {
	public static final String Tag = "LockScreenListener";

	// 开屏时执行
	public void onScreenOn();

	// 锁屏时执行
	public void onScreenOff();

	// 解锁时执行
	public void onUserPresent();

}
