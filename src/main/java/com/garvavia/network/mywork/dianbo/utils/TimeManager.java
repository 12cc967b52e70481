/*
 * Counts down a single shared sleep timer in whole seconds and stops playback when it runs out.
 * Setting minutes or seconds restarts a chain of what=0 handler messages that fires once a second.
 * Each tick lowers the count unless paused, schedules the next tick and passes the count to every
 * registered TimeObserver. When a tick finds the count at zero, it clears the play and auto-close
 * state, broadcasts "stopWave" and sends a pause request to MediaPlayService.
 */
package com.garvavia.network.mywork.dianbo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.dianbo.infacedianbo.TimeObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeManager {
	private int timeRemaining = 0;
	private Context mContext;
	private int temp;
	private MyNetWorkApplication fmapps;
	private static TimeManager instance;
	private boolean isPaused;  //倒计时的暂停与继续

	public void setPaused(boolean b) {
		isPaused = b;
	}

	public boolean isPaused() {
		return isPaused;
	}

	/**
	 * 设置上下文的方法
	 *
	 * @param mContext
	 */
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * new Handler() binds to the looper of the thread that first calls getInstance, so that must
	 * be a looper thread such as the main one; ticks and observer calls run there.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Zero is reached on one tick and acted on the next: setRemainingSeconds(2)
                // reports 1 after one second, 0 after two, and stops playback after three. While
                // paused, the chain keeps ticking and reports the same value again.
                if (timeRemaining > 0) {
					if(!isPaused){
						timeRemaining -= 1;
					}
                    // 延时一秒 继续发消息
                    handler.sendEmptyMessageDelayed(0, 1000);
                    notifyObservers(timeRemaining);
                } else {
                    // mContext must be a non-null Activity by now, as it is cast here; setmContext
                    // has to supply one before the countdown ends.
                    fmapps = (MyNetWorkApplication) ((Activity) mContext)
                            .getApplication();
                    MyNetWorkApplication.setPlayOrPause(false);
                    fmapps.setAutoClose(false);
                    setPaused(false);
                    if (mContext != null) {
                        mContext.sendBroadcast(new Intent("stopWave"));
                        // Only these two flag values send a pause to the service: 10001 also
                        // passes the list data, and 10002 finishes the Activity. Any other value
                        // stops after the broadcast.
                        switch (MyNetWorkApplication.getPlayFlag()) {
                            case 10001:
                                int playposition = fmapps.getPlayposition();
                                Intent intent = new Intent(mContext,
                                        MediaPlayService.class);
                                intent.putExtra("Play_State", "pause");
                                intent.putExtra("position", "" + playposition);
                                intent.putExtra("type", Configs.DemendPlayLeiXing);
                                intent.putExtra("listData", (Serializable) MyNetWorkApplication.getVod());
                                mContext.startService(intent);
                                break;
                            case 10002:
                                Intent intent1 = new Intent(mContext,
                                        MediaPlayService.class);
                                intent1.putExtra("Play_State", "pause");
                                intent1.putExtra("position", "" + fmapps.getPlayposition());
                                intent1.putExtra("type", Configs.LivePlayLeiXing);
                                mContext.startService(intent1);
                                ((Activity) mContext).finish();
                                break;

                        }
                    }
                }
            }
        }
    };
	List<TimeObserver> list = new ArrayList<>();

	public int getTimeRemaining() {
		return timeRemaining;
	}

	/**
	 * Minutes become seconds, e.g. 5 gives 300. Unlike setRemainingSeconds, a zero still schedules
	 * a tick, which ends the countdown one second later.
	 */
	public void setRemainingMinute(int mi) {
		timeRemaining = mi * 60;
		// Dropping queued ticks keeps a restart from running two chains, which would count down
		// twice per second.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 设置倒计时的剩余秒数
	 * 
	 * @param se
	 */
	public void setRemainingSeconds(int se) {
		timeRemaining = se;
		handler.removeMessages(0);
		if (se > 0) {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	public void addObserver(TimeObserver observer) {
		synchronized (list) {
			// Null and already registered observers are ignored.
			if (observer != null && !list.contains(observer)) {
				list.add(observer);
			}
		}
	}

	public void removeObserver(TimeObserver observer) {
		synchronized (list) {
			list.remove(observer);
		}
	}

	public static synchronized TimeManager getInstance() {
		if (instance == null) {
			instance = new TimeManager();
		}
		return instance;
	}

	/**
	 * Observers run while the list lock is held, so an observer must not add or remove observers
	 * from inside onTimeChanged.
	 */
	public void notifyObservers(int time) {
		synchronized (list) {
			for (TimeObserver ob : list) {
				ob.onTimeChanged(time);
			}

		}

	}

	/**
	 * 把int时间转成字符串（mm:ss）
	 * 
	 * @param time
	 * @return
	 */
	public String toTime(int time) {
		// For example, 125 gives "02:05". Minutes are not capped, so 3600 gives "60:00".
		int minuteTmp = time / 60;
		int secondTmp = time % 60;
		String timer = (minuteTmp < 10 ? "0" + minuteTmp : minuteTmp + "") + ":" + (secondTmp < 10 ? "0" + secondTmp : secondTmp + "");
		return timer;
	}

}
