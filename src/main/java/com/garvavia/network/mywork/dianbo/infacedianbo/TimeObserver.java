package com.garvavia.network.mywork.dianbo.infacedianbo;

/**
 * TimeManager calls this once per second, including while paused, when the value repeats.
 */
public interface TimeObserver {
	/**
	 * 剩余时间变化时回调
	 * 
	 * @param time 剩余秒数
	 */
	public void onTimeChanged(int time);

}
