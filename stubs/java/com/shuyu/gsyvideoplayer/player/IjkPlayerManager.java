// Stand-in for the video player library's ijkplayer kernel (com.shuyu.gsyvideoplayer fork); a marker for PlayerFactory, no native decoder: playback still goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
