// Stand-in for the video player library's screenshot callback (com.shuyu.gsyvideoplayer fork).
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
