/*
 * Wraps one StandardGSYVideoPlayer view in a process-wide singleton that forwards configuration,
 * playback control, fullscreen, screenshots, GIF recording, GL rotation animations, danmaku,
 * quality switching, casting views and a floating-window player to it. Callers obtain the wrapper
 * with newInstance, attach a view with setVideoView, then call the setters and controls; init
 * detaches everything so another view can be bound. Nearly every method first checks hasVideoView
 * and silently does nothing without a view, but a few read the player directly and need one
 * attached. Shared state links the methods: isPause is toggled by setPauseOrResume and read by
 * fullConf, savePath is written by stopGif and shotImage and read by the GIF callback, and one
 * Timer drives a repeating rotation task whose angle comes from percentage. Source changes follow
 * one order: pause, read the position, release the shared media player, set the new URL, seek,
 * then start.
 */
package com.garvavia.playvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.android.upnpcast.device.CastDevice;
import com.garvavia.network.mywork.download.DownloadTaskManager;
import com.garvavia.playvideo.utils.BitmapUtils;
import com.garvavia.playvideo.utils.CommonUtil;
import com.garvavia.playvideo.utils.floatUtil.FloatWindow;
import com.garvavia.playvideo.utils.floatUtil.Util;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYVideoGifSaveListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.GifCreateHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.view.RippleBackground;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JWZTZhiboPlayVideo {

    private static final int REQUEST_SHOTIMAGE = 0;
    private static final String[] PERMISSION_SHOTIMAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Holds the wrapper that newInstance returns; it is created on the first request and the same
     * object is handed out afterwards.
     */
    public static JWZTZhiboPlayVideo instance;

    /**
     * Created lazily by setFullscreen with automatic rotation turned off; fullConf only forwards
     * configuration changes once it exists, and init clears it.
     */
    private OrientationUtils orientationUtils;

    /**
     * The attached player view; null means no view, which hasVideoView turns into a no-op for most
     * methods.
     */
    public StandardGSYVideoPlayer mStandardGSYVideoPlayer;

    /**
     * True after setPauseOrResume has paused playback; only that method and init change it, so
     * direct onPause or onResume calls leave it as it was. While it is true, fullConf ignores
     * rotations.
     */
    private boolean isPause;

    /**
     * Built on the first startGif and bound to the player attached at that moment; stopGif needs
     * it to exist.
     */
    private GifCreateHelper mGifCreateHelper;

    /**
     * Path of the most recent output file, written by stopGif and by a successful screenshot and
     * read back by the GIF result toast.
     */
    private String savePath;

    /**
     * Background timer whose thread runs TaskLocal, so the rotation matrix is computed off the UI
     * thread.
     */
    private Timer timer = new Timer();

    /**
     * The rotation task currently scheduled; setGLAnimation cancels the previous one first, so at
     * most one runs at a time.
     */
    private TaskLocal mTimerTask;

    /**
     * percentage is the animation step that TaskLocal advances on each tick, and mPercentageType
     * is the axis chosen by setGLAnimation. Starting a new animation does not reset percentage, so
     * it carries on from the current angle.
     */
    private int percentage, mPercentageType;


    /**
     * 获取播放窗口单例
     * @return
     */
    public static synchronized JWZTZhiboPlayVideo newInstance() {
        // Later calls return the same object even after init, because init only clears its fields.
        if (instance == null) {
            synchronized (JWZTZhiboPlayVideo.class) {
                if (instance == null) {
                    instance = new JWZTZhiboPlayVideo();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化一下
     */
    public void init() {
        // Clears the player, the orientation helper and the GIF helper so the singleton can be
        // bound to a new view. The pause flag starts again as playing.
        mStandardGSYVideoPlayer = null;
        orientationUtils = null;
        mGifCreateHelper = null;
        isPause = false;
    }

    /**
     * Must come before almost every other call. Replacing the view leaves orientationUtils and
     * mGifCreateHelper bound to the old one, so call init first when switching views.
     */
    public void setVideoView(StandardGSYVideoPlayer StandardGSYVideoPlayer) {
        this.mStandardGSYVideoPlayer = StandardGSYVideoPlayer;
    }

    /**
     * The four overloads differ only in defaults: cache is false and the third argument is empty
     * unless given. None of them starts playback; onStart does that afterwards, as the switching
     * methods show.
     */
    public void setPlayUrl(String url) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, false, "");
        }
    }

    public void setPlayUrl(String url, boolean cache) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, cache, "");
        }
    }

    public void setPlayUrl(String url, String cachePath) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, false, cachePath);
        }
    }

    public void setPlayUrl(String url, boolean cache, String cachePath) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, cache, cachePath);
        }
    }

    /**
     * Starts playing the source set by setPlayUrl, honouring any position given to setSeekOnStart.
     */
    public void onStart() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.startPlayLogic();
    }

    public void onPause() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.onVideoPause();
    }

    public void onResume() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.onVideoResume();
    }

    /**
     * Releases through the global GSYVideoManager rather than the view, so it also works with no
     * view attached. It then cancels the rotation task so the timer stops pushing matrices. The
     * view and isPause are left as they are.
     */
    public void onDestroy() {
        GSYVideoManager.instance().releaseMediaPlayer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * thumbnail
     *
     * @param imageView
     */
    public void setThumbImageView(ImageView imageView) {
        // A null image is ignored, so an existing thumbnail stays in place.
        if (hasVideoView()) {
            if (imageView != null)
                mStandardGSYVideoPlayer.setThumbImageView(imageView);
        }
    }

    public void setBackVisibility(int visibilityType) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getBackButton().setVisibility(visibilityType);
        }
    }

    public void setTitleVisibility(int visibilityType) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getTitleTextView().setVisibility(visibilityType);
        }
    }

    public void setTitle(String title) {
        if (hasVideoView()) {
            System.out.println("title==========" + title);
            mStandardGSYVideoPlayer.getTitleTextView().setText(title);
        }
    }

    public void setFullVisibility(int visibilityType) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(visibilityType);
        }
    }

    /**
     * orientationUtils is built once per init and keeps the activity given on that first call;
     * later calls with another activity reuse it. Sensor rotation is disabled, so only
     * resolveByClick switches orientation before the player goes fullscreen.
     */
    public void setFullscreen(Activity activity) {
        if (hasVideoView()) {
            if (orientationUtils == null) {
                orientationUtils = new OrientationUtils(activity, mStandardGSYVideoPlayer);
                //不自动转化横竖屏
                orientationUtils.setEnable(false);
            }

            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mStandardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
        }

    }

    /**
     * Intended for the activity's configuration-change callback. It does nothing until
     * setFullscreen has created orientationUtils, and nothing while playback is paused through
     * setPauseOrResume.
     */
    public void fullConf(Activity activity, Configuration newConfig) {
        if (hasVideoView()) {
            if (orientationUtils != null) {
                if (!isPause) {
                    //如果旋转了就全屏
                    mStandardGSYVideoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, true, true);
                }
            }
        }
    }

    public void setPSImageVisibility(int visibilityType) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getPauseOrResume().setVisibility(visibilityType);
        }
    }

    /**
     * Requires an attached player because there is no hasVideoView check here; setResumeImage
     * below does the same thing.
     */
    public void setPauseImage(int resIMG) {
        mStandardGSYVideoPlayer.getPauseOrResume().setImageResource(resIMG);
    }


    public void setResumeImage(int resIMG) {
        mStandardGSYVideoPlayer.getPauseOrResume().setImageResource(resIMG);
    }

    /**
     * Example: with isPause false, the flag becomes true, the video pauses, and the button shows
     * the resume drawable; the next call reverses all three. The image shows the action the next
     * tap will take.
     */
    public void setPauseOrResume() {
        if (isPause) {
            isPause = false;
            onResume();
            setResumeImage(R.drawable.pause);
        } else {
            isPause = true;
            onPause();
            setPauseImage(R.drawable.resume);
        }
    }


    public void setPlayTag(String playTag) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setPlayTag(playTag);
        }
    }


    /**
     * 播放视频掉落位置参数
     *
     * @param playPosition
     * @link playTag
     */
    public void setPlayPosition(int playPosition) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setPlayPosition(playPosition);
        }
    }


    public void setIsThumbPlay(boolean isThumbPlay) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setThumbPlay(isThumbPlay);
        }
    }

    /**
     * 屏幕锁定操作
     *
     * @param needLockFull
     */
    public void setNeedLockFull(boolean needLockFull) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setNeedLockFull(needLockFull);
        }
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        if (hasVideoView()) {
            if (lockClickListener != null) {
                mStandardGSYVideoPlayer.setLockClickListener(lockClickListener);
            }
        }
    }

    public void setDismissControlTime(int dismissControlTime) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setDismissControlTime(dismissControlTime);
        }
    }

    /**
     * Positions of 0 or below are ignored. A switch made at the very start therefore passes no
     * seek position to the player.
     */
    public void setSeekOnStart(int seekOnStart) {
        if (hasVideoView()) {
            if (seekOnStart > 0) {
                mStandardGSYVideoPlayer.setSeekOnStart(seekOnStart);
                mStandardGSYVideoPlayer.setSeekOnStart(seekOnStart);
            }
        }
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setShowFullAnimation(showFullAnimation);
        }
    }

    public void setLooping(boolean looping) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setLooping(looping);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        if (hasVideoView()) {
            if (videoAllCallBack != null) {
                mStandardGSYVideoPlayer.setVideoAllCallBack(videoAllCallBack);
            }
        }
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener gSYVideoProgressListener) {
        if (hasVideoView()) {
            if (gSYVideoProgressListener != null) {
                mStandardGSYVideoPlayer.setGSYVideoProgressListener(gSYVideoProgressListener);
            }
        }
    }


    public void setOverrideExtension(String overrideExtension) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setOverrideExtension(overrideExtension);
        }
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setAutoFullWithSize(autoFullWithSize);
        }
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setRotateViewAuto(rotateViewAuto);
        }
    }

    public void setLockLand(boolean lockLand) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setLockLand(lockLand);
        }
    }

    public void setSpeed(float speed) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setSpeed(speed, true);
        }
    }

    public void setHideKey(boolean hideKey) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setHideKey(hideKey);
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setIsTouchWiget(isTouchWiget);
        }
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setIsTouchWigetFull(isTouchWigetFull);
        }
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setNeedShowWifiTip(needShowWifiTip);
        }
    }

    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setEffectFilter(effectFilter);
        }
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setStartAfterPrepared(startAfterPrepared);
        }
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setReleaseWhenLossAudio(releaseWhenLossAudio);
        }
    }

    public void setFullHideActionBar(boolean fullHideActionBar) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setFullHideActionBar(fullHideActionBar);
        }
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setFullHideStatusBar(fullHideStatusBar);
        }
    }

    /**
     * A resource id of 0 or below is ignored and the player keeps its current icon; the same rule
     * holds for setShrinkImageRes.
     */
    public void setEnlargeImageRes(int enlargeImageRes) {
        if (hasVideoView()) {
            if (enlargeImageRes > 0) {
                mStandardGSYVideoPlayer.setEnlargeImageRes(enlargeImageRes);
            }
        }
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        if (hasVideoView()) {
            if (shrinkImageRes > 0) {
                mStandardGSYVideoPlayer.setShrinkImageRes(shrinkImageRes);
            }
        }
    }

    public void setShowPauseCover(boolean showPauseCover) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setShowPauseCover(showPauseCover);
        }
    }

    public void setSeekRatio(float seekRatio) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setSeekRatio(seekRatio);
        }
    }


    public void setRotateWithSystem(boolean rotateWithSystem) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setRotateWithSystem(rotateWithSystem);
        }
    }

    /**
     * 设置截图
     */
    public void cutPic(Activity activity) {
        // Plays the shutter sound, takes the frame, saves it and shows the preview, all through
        // shotImage.
        shotImage(activity);
    }

    /**
     * GIF录制
     */
    private void initGifHelper(Context context) {
        // Without an attached view the helper stays null and the calls in startGif and stopGif
        // would fail, so a view must be set first.
        if (hasVideoView()) {
            if (mGifCreateHelper == null) {
                // Created once and bound to the player present at that moment. init clears it.
                mGifCreateHelper = new GifCreateHelper(mStandardGSYVideoPlayer, new GSYVideoGifSaveListener() {
                    @Override
                    public void result(boolean success, File file) {
                        // The result is posted to the player view so it is handled on the view's
                        // thread; showToast posts once more to display the message.
                        mStandardGSYVideoPlayer.post(new Runnable() {
                            @Override
                            public void run() {
                                // The success message reports savePath, which stopGif sets before
                                // it asks the helper to write the file.
                                if (success) {
                                    showToast(context, "文件保存在" + savePath);
                                } else {
                                    showToast(context, "GIF保存失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void process(int curPosition, int total) {
                        // Progress is only logged, not shown to the user.
                        Debuger.printfError(" current " + curPosition + " total " + total);
                    }
                });
            }
        }
    }

    /**
     * 开始GIF录制
     */
    public void startGif(Activity activity) {
        // Frames are captured into the directory from FileUtils.getPath until stopGif is called.
        initGifHelper(activity);
        mGifCreateHelper.startGif(new File(FileUtils.getPath()));
    }

    /**
     * 结束GIF录制
     */
    public String stopGif() {
        // Builds a unique name from the current time in milliseconds, for example getPath plus
        // GSY-Z-123456.gif. Success or failure of the save is reported by the result callback set
        // up in initGifHelper.
        savePath = FileUtils.getPath() + "GSY-Z-" + System.currentTimeMillis() + ".gif";
        mGifCreateHelper.stopGif(new File(savePath));
        return savePath;
    }

    /**
     * 截图
     */

    void shotImage(final Context context) {
        // The click sound plays only when the notification stream volume is above zero.
        // MediaPlayer.create returns null when the file cannot be loaded, and in that case the
        // sound is skipped. The completion listener releases each player so repeated shots do not
        // pile up players.
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            MediaPlayer mp = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        }
        // The sound plays even when no view is attached, but a frame is captured only when one is.
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.taskShotPic(new GSYVideoShotListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {

                    if (bitmap != null) {
                        try {
                            // saveBitmap returns the saved file's path. The preview panel is then
                            // shown with the image read back from that path; hideCutPic hides it
                            // again.
                            savePath = CommonUtil.saveBitmap(bitmap);

                            mStandardGSYVideoPlayer.getRlShowCutPic().setVisibility(View.VISIBLE);
                            mStandardGSYVideoPlayer.getCutPicShow().setImageBitmap(BitmapUtils.getSDCardToBitmap(savePath));

                        } catch (FileNotFoundException e) {
                            showToast(context, "截图失败 ");
                            e.printStackTrace();
                            return;
                        }
                        showToast(context, "图片已保存至" + savePath);
                    } else {
                        showToast(context, "截图失败 ");
                    }
                }
            });
        }
    }

    /**
     * The transform, rotation and scale changes here and in the next two methods are ignored
     * unless the player reports that it is playing.
     */
    public void setChangeTransform(int type) {
        if (hasVideoView()) {
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setChangeTransform(type);
        }
    }

    public void setChangeRotate() {
        if (hasVideoView()) {
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setChangeRotate();
        }
    }

    /**
     * 改变缩放大小
     */
    public void setMoreScale(int type) {
        if (hasVideoView()) {
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setMoreScale(type);
        }
    }


    /**
     * 切换视频源
     *
     * @param Url
     */
    public void setSwitch(final String Url) {
        // Requires an attached view, since there is no hasVideoView check. The position is read
        // before the release, because the release drops the media player that holds it; for
        // example, a switch at 42000 ms resumes the new source at 42000 ms. The new URL, seek and
        // start run 500 ms later on a Handler tied to the calling thread's Looper, so call this
        // from a thread that has one, such as the UI thread.
        onPause();
        final int currentPosition = getCurrentPosition();
        mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setPlayUrl(Url);
                setSeekOnStart(currentPosition);
                onStart();
            }
        }, 500);
    }

    public void filterInit() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.filterInit();
    }

    public void setFilter(int filter) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setFilter(filter);
        }
    }

    /**
     * 设置旋转动画
     *
     * @param type
     * @link 1 = x轴旋转  2 = y轴旋转  3 = z轴旋转
     */
    public void setGLAnimation(int type) {

        // Types 1, 2 and 3 rotate about x, y and z, and type 4 sets a fixed 360-degree turn about
        // z. Any other type leaves all 16 matrix entries at 0, and that matrix is still sent to
        // the player.
        mPercentageType = type;

        // The old task is cancelled before a new one is scheduled so that two tasks never write
        // matrices alternately.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        mTimerTask = new TaskLocal();

        // Starts with no delay and repeats every 50 ms until the next setGLAnimation call or
        // onDestroy cancels it.
        timer.schedule(mTimerTask, 0, 50);
    }


    /**
     * Runs on the timer's thread every 50 ms and computes a 4x4 rotation for the player's GL
     * renderer.
     */
    private class TaskLocal extends TimerTask {

        @Override
        public void run() {
            float[] buffer = new float[16];
            switch (mPercentageType) {
                case 1:
                    // Integer arithmetic gives the angle: percentage 25 gives 9000 / 100 = 90
                    // degrees, and 33 gives 11880 / 100 = 118 after truncation. One full turn
                    // takes 100 ticks, which is 5 seconds.
                    Matrix.setRotateM(buffer, 0, (360 * percentage) / 100, 1, 0, 0);
                    break;
                case 2:
                    Matrix.setRotateM(buffer, 0, (360 * percentage) / 100, 0, 1, 0);
                    break;
                case 3:
                    Matrix.setRotateM(buffer, 0, (360 * percentage) / 100, 0, 0, 1);
                    break;
                case 4:
                    // A 360-degree turn brings the picture back to where it started, so this type
                    // holds the picture still rather than animating it.
                    Matrix.setRotateM(buffer, 0, (360), 0, 0, 1);
                    break;
            }
            // A local copy is taken so the null check and the call use the same reference even if
            // init clears the field between them.
            StandardGSYVideoPlayer player = mStandardGSYVideoPlayer;
            if (player != null) {
                player.setMatrixGL(buffer);
            }
            // The step wraps from 100 back to 1, so the angle 0 only occurs on the very first tick
            // after the wrapper is created.
            percentage++;
            if (percentage > 100) {
                percentage = 1;
            }
        }
    }


    public void setOffOrOnDanmu(boolean offOrOnDanmu) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.resolveDanmakuShow(offOrOnDanmu);

        }
    }

    public void addDanmuData() {
        if (hasVideoView()) {
            // The danmaku text comes from the player's own getDMContent, so the player must
            // already hold the text to add.
            mStandardGSYVideoPlayer.addDanmaku(false, mStandardGSYVideoPlayer.getDMContent());
        }
    }


    /**
     * 判断是否赋予权限
     */
    public void setPermissionSuspension(Activity acity) {
        //检测是否有悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay permission is only checked from Android M onward; below M nothing happens.
            // The settings screen is opened with request code 1, and its result returns to the
            // activity's onActivityResult.
            if (!Util.hasPermission(acity)) {
                //若无权限则跳转到设置界面进行权限开启
                acity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + acity.getPackageName())), 1);
            }
        }
    }


    public void permission(Activity acity) {
        //检测是否有悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, the activity is closed if the overlay permission is still
            // missing.
            if (!Util.hasPermission(acity)) {
                //若无权限则关闭当前界面
                acity.finish();
            }
        }
    }


    /**
     * Moves playback into a floating window. The main player is marked suspended, a control-less
     * player is put into the given layout and opened with the same URL, and playback continues
     * there from the main player's position. The context is cast to Activity, so it must be one.
     */
    public void addSuspension(final Context context, FrameLayout mQuajingFenceng, final String playUrl) {
        setSuspension(true);
        final EmptyControlVideo videoPlayerSuspension = new EmptyControlVideo(context);
        videoPlayerSuspension.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating player's position is read before canncelSuspension releases the
                // shared media player; the main player then reopens the URL uncached and resumes
                // from that point.
                long currentPositionWhenPlaying = videoPlayerSuspension.getGSYVideoManager().getCurrentPosition();
                canncelSuspension();
                setPlayUrl(playUrl, false);
                setSeekOnStart((int) currentPositionWhenPlaying);
                onStart();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The container is cleared first, so it holds at most one floating player.
        mQuajingFenceng.removeAllViews();
        mQuajingFenceng.addView(videoPlayerSuspension, lp);
        videoPlayerSuspension.setUp(playUrl, true, "测试视频");
        // Requires an attached main player. Its position is read before the shared media player is
        // released, and the floating player only starts after that release.
        int currentPositionWhenPlaying = getCurrentPosition();
        mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
        videoPlayerSuspension.setSeekOnStart(currentPositionWhenPlaying);
        videoPlayerSuspension.startPlayLogic();
        videoPlayerSuspension.setIsTouchWiget(false);
        videoPlayerSuspension.hideAllShow();
        // The window is built from the application context so it is not tied to the activity; the
        // fractional values are passed to FloatWindow as given.
        FloatWindow
                .with(((Activity) context).getApplicationContext())
                .setView(mQuajingFenceng)
                .setWidth(0, 0.4f)                           //设置控件宽高
                .setHeight(0, 0.4f)
                .setX(0, 0.8f)                    //设置控件初始位置
                .setY(1, 0.3f)
                .setMoveType(3)
                .setFilter(false)           //设置过滤那些不需要在浮层窗口上的Activity   是否过滤
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        //浮动窗口默认隐藏,通过方法进行显示
        FloatWindow.get().show();
    }


    /**
     * Clears the suspended flag, releases the shared media player and removes the floating window.
     * It does not restart the main player; the close handler in addSuspension does that itself.
     */
    public void canncelSuspension() {
        setSuspension(false);
        GSYVideoManager.instance().releaseMediaPlayer();
        FloatWindow.destroy();
    }

    public void setSuspension(boolean suspension) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setSuspension(suspension);
        }
    }


    public void hideAllUI() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.hideAllShow();
    }


    public void setMoreVisibility(int type) {
        if (hasVideoView())
            mStandardGSYVideoPlayer.setMoreVisibility(type);
    }


    public void showMore() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getFucengViewGroup().setVisibility(View.VISIBLE);
        }
    }


    public void hideMore() {
        if (hasVideoView())
            mStandardGSYVideoPlayer.getFucengViewGroup().setVisibility(View.GONE);
    }

    public void showQingxidu(){
        if (hasVideoView()){
            mStandardGSYVideoPlayer.getRlQingxidu().setVisibility(View.VISIBLE);
        }
    }

    public void hideQingxidu(){
        if (hasVideoView()){
            mStandardGSYVideoPlayer.getRlQingxidu().setVisibility(View.GONE);
        }
    }

    /**
     * Does the same pause, release, set, seek and start as setSwitch, but without the 500 ms
     * delay. It first marks the first quality button as selected and the other as unselected, and
     * setGaoqing mirrors it the other way round.
     */
    public void setBiaoqing(String Url, String cachePath) {
        if (hasVideoView()){
            mStandardGSYVideoPlayer.getTvBiaoqing().setBackgroundResource(R.drawable.selectqingxidutrue);
            mStandardGSYVideoPlayer.getTvGaoqing().setBackgroundResource(R.drawable.selectqingxidufalse);
            onPause();
            int currentPosition = getCurrentPosition();
           mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
            setPlayUrl(Url,false,cachePath);
            setSeekOnStart(currentPosition);
            onStart();
        }
    }

    public void setGaoqing(String Url, String cachePath) {
        if (hasVideoView()){
            mStandardGSYVideoPlayer.getTvBiaoqing().setBackgroundResource(R.drawable.selectqingxidufalse);
            mStandardGSYVideoPlayer.getTvGaoqing().setBackgroundResource(R.drawable.selectqingxidutrue);
            onPause();
            int currentPosition = getCurrentPosition();
            mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
            setPlayUrl(Url,false,cachePath);
            setSeekOnStart(currentPosition);
            onStart();
        }
    }

    public void hideCutPic(){
        if(hasVideoView()){
            mStandardGSYVideoPlayer.getRlShowCutPic().setVisibility(View.GONE);
        }
    }
/*******投屏*******/

    public void setDeviceChange(CastDevice castDevice){
        if (hasVideoView()){
            mStandardGSYVideoPlayer.setChangeDevice(castDevice);
        }
    }

    /**
     * Requires an attached view, since there is no null check here or in getDuration.
     */
    public int getCurrentPosition() {
        return mStandardGSYVideoPlayer.getCurrentPositionWhenPlaying();
    }

    public int getDuration() {
        return mStandardGSYVideoPlayer.getDuration();
    }

    /**
     * Both download checks ask the DownloadTaskManager instance for the given context and do not
     * depend on the attached view.
     */
    public boolean getDownloadCompelete(Context context, String url) {
        return DownloadTaskManager.getInstance(context).isDownLoaadCompelete(url);
    }

    public boolean getDownloadExist(Context context, String url) {
        return DownloadTaskManager.getInstance(context).isExist(url);
    }

    /**
     * This and the other casting getters below return null when no view is attached, so callers
     * must check the result.
     */
    public TextView getTouPinStatus(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.toupinstatus();
        }else {
            return null;
        }
    }

    public TextView getDeviceName(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.deviceName();
        }else {
            return null;
        }
    }

    public RippleBackground getSaoMiao(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.getSaomiao();
        }else {
            return null;
        }
    }

    public TextView getExitTouShe(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.exitToushe();
        }else {
            return null;
        }
    }

    public TextView getExitToupin(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.exitToupin();
        }else {
            return null;
        }
    }

    public ViewGroup getToupinFuceng(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.getRlToupin();
        }else {
            return null;
        }
    }

    public List<CastDevice> getDeviceList(){
        if (hasVideoView()){
            return mStandardGSYVideoPlayer.getDeviceList();
        }else {
            return null;
        }
    }


    /**
     * 展示toast
     *
     * @param context
     * @param message
     */

    private void showToast(final Context context, final String message) {
        // Without an attached view no toast appears, so GIF and screenshot messages are dropped
        // after init.
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Returns true when a player view is attached. Almost every wrapper below
     * runs only when it is true, so calls made before setVideoView or after init are silently
     * ignored.
     */
    private boolean hasVideoView() {
        if (mStandardGSYVideoPlayer != null) {
            return true;
        }
        return false;
    }


    /**
     * Returns true only for a list that is non-null and has at least one element.
     */
    public static boolean isList(List<?> nameList) {
        if (nameList != null) {
            return nameList.size() > 0;
        }
        return false;
    }

    /**
     * Example: "  " gives false, because it has length 0 after trim, while " a " gives true.
     */
    public static boolean isString(String city) {
        if (city != null) {
            return city.trim() != null ? city.trim().length() > 0 : false;
        }
        return false;
    }

}
