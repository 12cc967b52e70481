/*
 * Gives a random UUID kept in the private "device" preferences, so repeated calls return the same
 * id until the app's data is cleared. Also gives the screen width and height in pixels from the
 * resources' display metrics.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device id (made once per install and kept) and screen size in pixels.
 */
public class DeviceUtils {

    public static String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit() writes synchronously, so the new id is on disk before it is returned.
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
