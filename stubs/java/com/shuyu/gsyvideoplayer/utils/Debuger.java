// Stand-in for the video player library's log helper (com.shuyu.gsyvideoplayer fork).
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfError(String msg) {
        Log.e("GSYVideo", msg);
    }
}
