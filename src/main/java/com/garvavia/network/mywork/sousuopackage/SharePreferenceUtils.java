/*
 * Wraps private SharedPreferences files that are named on each call, so one instance can read,
 * write or clear string values in any file, LOGININFO among them.
 */
package com.garvavia.network.mywork.sousuopackage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values by preference file and key.
 */
public class SharePreferenceUtils {
    /**
     * Preference file of the saved login.
     */
    public static final String LOGININFO = "LOGININFO";
    private Context context;

    public SharePreferenceUtils(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs(String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getString(String prefName, String key, String def) {
        return prefs(prefName).getString(key, def);
    }

    public void putString(String prefName, String key, String value) {
        // apply() writes to disk in the background, but the new value can be read from memory at
        // once.
        prefs(prefName).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the named file, not just the keys this class wrote.
     */
    public void clearSharePreference(String prefName) {
        prefs(prefName).edit().clear().apply();
    }
}
