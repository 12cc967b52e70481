/*
 * Wraps one LocationClient from the location SDK, bound to the application context. Callers
 * register a listener, apply options (for example from getDefaultLocationClientOption), then call
 * start, and call stop when done. Results reach the listeners registered on the client.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：应用中只建一个实例（MyNetWorkApplication.locationService）
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        // Using the application context keeps the client from holding a reference to the calling
        // Activity.
        client = new LocationClient(context.getApplicationContext());
    }

    /**
     * 注册定位监听
     */
    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    /**
     * 注销定位监听
     */
    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 设置定位参数
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认参数：百度经纬度坐标，需要地址信息，打开GPS，只定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The default option is built lazily on first call and the same instance is returned
        // afterwards, so any change a caller makes to it persists for later callers.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
