// Stand-in for the video player library's kernel chooser (com.shuyu.gsyvideoplayer fork); every kernel here plays through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    /** Accepts the kernel choice; there is only one kernel behind it (android.media.MediaPlayer). */
    public static void setPlayManager(Class<?> playManager) {
    }
}
