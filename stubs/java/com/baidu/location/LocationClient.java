// Stand-in for the Baidu location SDK com.baidu.location.LocationClient: a host location service that finds nothing.
// start() delivers one BDLocation of type TypeCriteriaException (no coordinates, no address) to every registered
// listener on the main Looper; stop() ends the session.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliverNothingFound = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(BDLocation.TypeCriteriaException, "无法获取有效定位依据，定位失败");
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(deliverNothingFound);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliverNothingFound);
    }
}
