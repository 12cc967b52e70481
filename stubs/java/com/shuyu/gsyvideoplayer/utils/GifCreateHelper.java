// Stand-in for the video player library's GIF recorder (com.shuyu.gsyvideoplayer fork): no frame grabber or GIF encoder here, so recording always reports failure.
package com.shuyu.gsyvideoplayer.utils;

import com.shuyu.gsyvideoplayer.listener.GSYVideoGifSaveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

public class GifCreateHelper {

    private GSYVideoGifSaveListener mListener;

    public GifCreateHelper(StandardGSYVideoPlayer player, GSYVideoGifSaveListener listener) {
        mListener = listener;
    }

    /** Would collect frames into tempDir; nothing can be grabbed here. */
    public void startGif(File tempDir) {
    }

    /** Reports that no GIF was written to file. */
    public void stopGif(File file) {
        mListener.result(false, file);
    }
}
