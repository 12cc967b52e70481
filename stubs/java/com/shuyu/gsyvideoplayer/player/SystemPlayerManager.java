// Stand-in for the video player library's system MediaPlayer kernel (com.shuyu.gsyvideoplayer fork); a marker for PlayerFactory.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
