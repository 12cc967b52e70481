// Stand-in for Umeng share com.umeng.socialize.UMShareAPI: a platform sign-in service is not rebuilt. getPlatformInfo
// authorises at once and answers, on the main thread, the user this device is on the chosen platform: "uid" is the
// platform plus an id made once per install and kept in the "umeng_device" preferences, "name" is built from both,
// "iconurl" is empty (no picture).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences device = context.getSharedPreferences("umeng_device", Context.MODE_PRIVATE);
        String id = device.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            device.edit().putString("id", id).commit();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", platform.name().toLowerCase() + "_" + id);
        data.put("name", platform.name() + "用户" + id.substring(0, 6));
        data.put("iconurl", "");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
