// Stand-in for Umeng share com.umeng.socialize.ShareAction: a host sharing service with no platform app installed.
// open() shows no share board; it reports onError(first offered platform, "not installed") on the main thread, as the
// host does when the chosen platform's app is missing. Nothing is sent anywhere.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback == null || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA platform = displayList[0];
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, new Throwable("没有安装应用 (" + platform + " app is not installed)"));
            }
        });
    }
}
