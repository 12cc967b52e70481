// Stand-in for the video player library's VideoAllCallBack (com.shuyu.gsyvideoplayer fork); the app only passes it through.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
