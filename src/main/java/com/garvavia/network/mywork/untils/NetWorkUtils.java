/*
 * Maps the active network to -1 when there is none or it is not connected, 1 for Wi-Fi and 0 for
 * any other type.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type: -1 none, 0 mobile (or other), 1 wifi.
 */
public class NetWorkUtils {

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Ethernet, Bluetooth and other non-Wi-Fi types also give 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
