// Stand-in for the video player library's orientation helper (com.shuyu.gsyvideoplayer fork): turns the screen on request; no sensor-driven rotation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    /** Switches sensor-driven rotation; the code only turns it off, which is what this stand-in always does. */
    public void setEnable(boolean enable) {
    }

    /** Turns the screen to landscape, or back to portrait when it is landscape already. */
    public void resolveByClick() {
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
