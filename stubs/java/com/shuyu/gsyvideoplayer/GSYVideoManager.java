// Stand-in for the video player library's shared player manager (com.shuyu.gsyvideoplayer fork): holds the one android.media.MediaPlayer that is playing.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private Runnable mOnRelease;
    private long mLastPosition;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Makes player the one playing, releasing the one before; onRelease runs when it is released in turn. */
    public void setPlayer(MediaPlayer player, Runnable onRelease) {
        releaseMediaPlayer();
        mPlayer = player;
        mPrepared = false;
        mOnRelease = onRelease;
    }

    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    public void setPrepared(boolean prepared) {
        mPrepared = prepared;
    }

    public boolean isPrepared() {
        return mPlayer != null && mPrepared;
    }

    /** Stops and frees the playing player; its position is kept for getCurrentPosition. */
    public void releaseMediaPlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPrepared) {
            mLastPosition = mPlayer.getCurrentPosition();
        }
        mPlayer.release();
        mPlayer = null;
        mPrepared = false;
        Runnable onRelease = mOnRelease;
        mOnRelease = null;
        if (onRelease != null) {
            onRelease.run();
        }
    }

    /** Position (ms) of the playing media, or where the last one was when it was released. */
    public long getCurrentPosition() {
        if (isPrepared()) {
            return mPlayer.getCurrentPosition();
        }
        return mLastPosition;
    }
}
