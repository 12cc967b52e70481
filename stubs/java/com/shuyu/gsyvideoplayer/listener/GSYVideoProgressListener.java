// Stand-in for the video player library's GSYVideoProgressListener (com.shuyu.gsyvideoplayer fork); the app only passes it through.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
}
