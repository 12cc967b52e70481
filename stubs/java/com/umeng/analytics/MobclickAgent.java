// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent: a host analytics service with nothing installed;
// page events are not collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
