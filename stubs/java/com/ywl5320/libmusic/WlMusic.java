// Stand-in for WlMusic com.ywl5320.libmusic.WlMusic (an FFmpeg/OpenSL player): hands on to android.media.MediaPlayer.
// Times are in seconds; while playing, OnInfoListener gets a TimeBean every second on the main Looper. A source that
// cannot be opened reports OnErrorListener(-1004, ...) (MediaPlayer's IO error code); player errors report their extra
// code (or the what code when extra is 0).
package com.ywl5320.libmusic;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ywl5320.bean.TimeBean;
import com.ywl5320.listener.OnCompleteListener;
import com.ywl5320.listener.OnErrorListener;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

/**
 * One shared MediaPlayer does all the work: the first prePared() creates it, and later prePared()
 * and stop() calls reset it. The prepared flag is set by the player's prepared callback and
 * cleared by prePared, stop and errors. It gates start, pause, seek, getDuration and isPlaying, so
 * before preparation these do nothing or return 0 or false. The tick task reports the time and
 * posts itself again only while playing; start() restarts it, and pause, stop, completion and
 * errors remove it.
 */
public class WlMusic {

    private static final WlMusic INSTANCE = new WlMusic();
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String source;
    private boolean prepared;
    private float speed = 1f;
    private OnPreparedListener onPreparedListener;
    private OnCompleteListener onCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                reportTime();
                main.postDelayed(this, 1000);
            }
        }
    };

    private WlMusic() {
    }

    public static WlMusic getInstance() {
        return INSTANCE;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Opens the source and prepares it in the background; OnPreparedListener fires when it can start. */
    public void prePared() {
        main.removeCallbacks(tick);
        prepared = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                main.removeCallbacks(tick);
                reportTime();
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                main.removeCallbacks(tick);
                prepared = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(extra != 0 ? extra : what, "what=" + what + " extra=" + extra);
                }
                return true;
            });
        } else {
            player.reset();
        }
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            final String msg = String.valueOf(e);
            main.post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(MEDIA_ERROR_IO, msg);
                }
            });
        }
    }

    /** Plays once prepared (also continues after pause); does nothing before that or while playing. */
    public void start() {
        if (prepared && !player.isPlaying()) {
            player.start();
            if (speed != 1f) {
                applySpeed();
            }
            main.removeCallbacks(tick);
            main.post(tick);
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            main.removeCallbacks(tick);
        }
    }

    /** Stops and releases the source; prePared() is needed before playing again. */
    public void stop() {
        main.removeCallbacks(tick);
        prepared = false;
        if (player != null) {
            player.reset();
        }
    }

    public void seek(int secs, boolean seekingFinished, boolean showTime) {
        if (prepared) {
            player.seekTo(secs * 1000);
        }
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Length in seconds (0 before prepared). */
    public int getDuration() {
        return prepared ? player.getDuration() / 1000 : 0;
    }

    private void reportTime() {
        if (onInfoListener != null) {
            TimeBean time = new TimeBean();
            time.setCurrSecs(player.getCurrentPosition() / 1000);
            time.setTotalSecs(player.getDuration() / 1000);
            onInfoListener.onInfo(time);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}
