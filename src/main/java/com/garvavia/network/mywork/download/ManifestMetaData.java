/*
 * Reads a value by key from the app's own manifest meta-data, returning null when the package
 * lookup fails; the typed getters only cast that result.
 */
package com.garvavia.network.mywork.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestMetaData {
    private static Object readKey(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getInt(Context context, String key) {
        // The cast unboxes, so a missing key throws NullPointerException and a non-Integer value
        // throws ClassCastException.
        return (int) readKey(context, key);
    }

    public static String getString(Context context, String key) {
        return (String) readKey(context, key);
    }

    public static Boolean getBoolean(Context context, String key) {
        return (Boolean) readKey(context, key);
    }

    public static Object get(Context context, String key) {
        return readKey(context, key);
    }
}
