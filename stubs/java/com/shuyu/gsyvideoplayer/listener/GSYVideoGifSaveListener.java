// Stand-in for the video player library's GIF recording callback (com.shuyu.gsyvideoplayer fork).
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoGifSaveListener {
    void result(boolean success, File file);

    void process(int curPosition, int total);
}
