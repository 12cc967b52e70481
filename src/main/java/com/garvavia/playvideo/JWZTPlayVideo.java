/*
 * Wraps one StandardGSYVideoPlayer behind a process-wide singleton so screens can drive playback
 * through a single object. Nearly every method checks that a player has been set and then forwards
 * to it, so calls made before setVideoView, or after init, do nothing. Beyond plain forwarding, it
 * coordinates several flows. Switching source or quality pauses, reads the position, releases the
 * shared media player, sets the new URL, seeks and starts. Screenshots and GIF export share one
 * save path. A Timer-driven task spins the GL picture, floating-window playback hands the position
 * between the main and floating players, and a group of getters exposes the casting views.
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


public class JWZTPlayVideo {
    private static final int REQUEST_SHOTIMAGE = 0;
    private static final String[] PERMISSION_SHOTIMAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Public, and set either directly or through setVideoView; while it is null, hasVideoView
     * turns almost every method here into a no-op.
     */
    public StandardGSYVideoPlayer mStandardGSYVideoPlayer; // 视频播放布局
    /**
     * Created lazily by setFullscreen and kept afterwards; fullConf does nothing until it exists.
     */
    private OrientationUtils orientationUtils; // 重力旋转
    /**
     * Changed only by setPauseOrResume and reset by init; while true, fullConf ignores
     * configuration changes.
     */
    private boolean isPause; //是否暂停
    /**
     * Built once by initGifHelper and bound to whichever player was set at that moment.
     */
    private GifCreateHelper mGifCreateHelper;
    /**
     * Holds the last written file path, shared by stopGif and shotImage, so each overwrites the
     * other; the GIF result toast reads it.
     */
    private String savePath;//截图或gif保存路径
    /**
     * One Timer per instance; its background thread runs TaskLocal. Cancelling a task stops that
     * task but leaves the timer itself alive for the next schedule.
     */
    private Timer timer = new Timer();
    /**
     * At most one rotation task is scheduled at a time: setGLAnimation cancels the previous one
     * before scheduling, and onDestroy cancels it.
     */
    private TaskLocal mTimerTask; //3D旋转定时器，模拟重力自旋转动画
    //旋转动画进度百分比，动画类型包括 x(1)y(2)z(3)固定角度(4)
    private int percentage;

    //旋转动画执行动画类型
    private volatile int mPercentageType;


    /**
     * Returns the shared instance, creating it on the first call; every later call returns that
     * same object.
     */
    public static synchronized JWZTPlayVideo newInstance() {
        if (instance == null) {
            synchronized (JWZTPlayVideo.class) {
                if (instance == null) {
                    instance = new JWZTPlayVideo();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so it can be read or replaced directly; it stays null until newInstance is first
     * called.
     */
    public static JWZTPlayVideo instance;

    /**
     * Detaches the player and orientation helper and clears the pause flag. The GIF helper,
     * savePath and any running rotation task are left as they are. Until setVideoView is called
     * again, guarded methods do nothing.
     */
    public void init() {
        mStandardGSYVideoPlayer = null;
        orientationUtils = null;
        isPause = false;
    }


    /**
     * 设置播放器对象
     *
     * @param videoView 视频播放器
     */
    public void setVideoView(StandardGSYVideoPlayer videoView) {
        // Replacing the player does not rebuild orientationUtils or mGifCreateHelper, which stay
        // bound to the player that existed when they were created.
        this.mStandardGSYVideoPlayer = videoView;
    }

    /**
     * 设置播放地址
     *
     * @param url 视频播放地址
     */

    public void setPlayUrl(String url) {
        if (hasVideoView()) {
            // The four setPlayUrl overloads all end in the same setUp call and differ only in
            // whether the caller supplies the boolean (default false) and the third string
            // (default empty).
            mStandardGSYVideoPlayer.setUp(url, false, "");
        }
    }

    /**
     * 设置播放地址
     *
     * @param url    视频播放地址
     */

    public void setPlayUrl(String url, boolean isplay) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, isplay, "");
        }
    }

    /**
     * 设置播放地址
     *
     * @param url       视频播放地址
     */

    public void setPlayUrl(String url, String cachePath) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, false, cachePath);
        }
    }

    /**
     * 设置播放地址
     *
     * @param url       视频播放地址
     */

    public void setPlayUrl(String url, boolean isplay, String cachePath) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setUp(url, isplay, cachePath);
        }
    }


    /**
     * 开始播放
     */
    public void onStart() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.startPlayLogic();
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.onVideoPause();
        }
    }

    /**
     * onResume
     */

    public void onResume() {

        if (hasVideoView()) {
            mStandardGSYVideoPlayer.onVideoResume();
        }
    }

    /**
     * 退出页面时销毁播放
     */
    public void onDestroy() {
        // Releases the media player held by the global GSYVideoManager, not just this view's. The
        // rotation task is then stopped so it no longer posts matrices to the released view.
        GSYVideoManager.instance().releaseMediaPlayer();//销毁播放
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 封面图片
     */
    public void setThumbImageView(ImageView iv) {
        if (hasVideoView() && iv != null) {
            mStandardGSYVideoPlayer.setThumbImageView(iv);
        }
    }

    /**
     * 后退按钮显示
     */

    public void setBackVisibility(int visibility) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getBackButton().setVisibility(visibility);
        }
    }

    /**
     * 设置标题是否显示
     */

    public void setTitleVisibility(int visibility) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getTitleTextView().setVisibility(visibility);
        }
    }

    /**
     * 设置title
     */

    public void setTitle(String title) {
        if (hasVideoView()) {
            // Prints the title to standard output on every call before setting it.
            System.out.println("title==========" + title);
            mStandardGSYVideoPlayer.getTitleTextView().setText(title);
        }
    }

    /**
     * 是否开启全屏 按钮
     */
    public void setFullVisibility(int visibility) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(visibility);
        }
    }

    /**
     * 设置全屏方法
     */
    public void setFullscreen(Activity activity) {
        if (hasVideoView()) {
            // The orientation helper is built only on the first fullscreen request, with automatic
            // sensor handling disabled, so orientation changes only through resolveByClick. Later
            // calls reuse it even if a different activity is passed.
            if (orientationUtils == null) {
                orientationUtils = new OrientationUtils(activity, mStandardGSYVideoPlayer);
                orientationUtils.setEnable(false);
            }
            // Flips the screen orientation before the player switches to its fullscreen window, so
            // the window opens in the new orientation.
            orientationUtils.resolveByClick();
            boolean fullcut = true;
            boolean fullvideo = true;
            // Both boolean options are passed as true; the named locals only label them.
            mStandardGSYVideoPlayer.startWindowFullscreen(activity, fullcut, fullvideo);
        }
    }

    /**
     * 屏幕配置变化时交给播放器处理（暂停时不处理）
     *
     * @param newConfig 新的屏幕配置
     */
    public void fullConf(Activity activity, Configuration newConfig) {
        if (hasVideoView()) {
            // Forwards only once setFullscreen has created orientationUtils and only while not
            // paused through setPauseOrResume; otherwise the configuration change is dropped.
            if (orientationUtils != null && !isPause) {
                mStandardGSYVideoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, true, true);
            }
        }
    }

    /**
     * 设置暂停/恢复播放按钮是否显示
     */
    public void setPSImageVisibility(int visibility) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getPauseOrResume().setVisibility(visibility);
        }
    }

    /**
     * 设置点击暂停按钮时候的图片
     */
    public void setPauseImage(int pauseImage) {

        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getPauseOrResume().setImageResource(pauseImage);
        }
    }

    /**
     * 设置点击恢复按钮时候的图片
     */
    public void setResumeImage(int resumeImage) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getPauseOrResume().setImageResource(resumeImage);
        }
    }

    /**
     * 控制播放页面,播放暂停恢复
     */
    public void setPauseOrResume() {
        // The first call pauses, because isPause starts false. Both image setters write the same
        // button, so after resuming it shows the pause drawable and after pausing it shows the
        // resume drawable. Direct calls to onPause or onResume do not update isPause, so the
        // toggle can fall out of step with the player.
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

    /**
     * 视频列表中的视频TAG
     */
    public void setPlayTag(String playtag) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setPlayTag(playtag);
        }
    }

    /**
     * 视频列表中的视频POSITION
     */
    public void setPlayPosition(int position) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setPlayPosition(position);
        }
    }

    /**
     * 点击封面是否开始播放
     */

    public void setIsThumbPlay(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setThumbPlay(bl);
        }
    }

    /**
     * 是否需要全屏锁定屏幕功能
     */
    public void setNeedLockFull(boolean lockfull) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setNeedLockFull(lockfull);
        }
    }

    /**
     * 锁屏
     */
    public void setLockClickListener(LockClickListener bl) {
        if (hasVideoView() && bl != null) {

            mStandardGSYVideoPlayer.setLockClickListener(bl);
        }
    }

    /**
     * 设置控件自动消失的时间
     */
    public void setDismissControlTime(int DismissControlTime) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setDismissControlTime(DismissControlTime);
        }
    }

    /**
     * 播放从position开始
     */
    public void setSeekOnStart(int len) {
        // Positions of zero or less are ignored, so a switch made at the very start of a video
        // simply plays from the beginning with no seek.
        if (hasVideoView() && len > 0) {

            mStandardGSYVideoPlayer.setSeekOnStart(len);
            mStandardGSYVideoPlayer.setSeekOnStart(len);

        }
    }


    /**
     * 全屏时是否显示动画
     */
    public void setShowFullAnimation(boolean ShowFullAnimation) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setShowFullAnimation(ShowFullAnimation);
        }


    }

    /**
     * 循环播放（true为循环播放）
     */
    public void setLooping(boolean looping) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setLooping(looping);
        }
    }

    /**
     * 事件回调
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        if (hasVideoView() && videoAllCallBack != null) {

            mStandardGSYVideoPlayer.setVideoAllCallBack(videoAllCallBack);
        }
    }

    /**
     * 设置播放进度监听
     */
    public void setGSYVideoProgressListener(GSYVideoProgressListener gsyVideoProgressListener) {
        if (hasVideoView() && gsyVideoProgressListener != null) {

            mStandardGSYVideoPlayer.setGSYVideoProgressListener(gsyVideoProgressListener);
        }
    }

    /**
     * 指定播放地址的扩展名
     */
    public void setOverrideExtension(String extension) {

        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setOverrideExtension(extension);
        }


    }

    /**
     * 是否根据视频尺寸，自动选择竖屏全屏，或者横屏全屏
     */
    public void setAutoFullWithSize(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setAutoFullWithSize(bl);
        }

    }

    /**
     * 是否自动旋转
     */
    public void setRotateViewAuto(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setRotateViewAuto(bl);
        }


    }

    /**
     * 全屏时是否锁定横屏
     */
    public void setLockLand(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setLockLand(bl);
        }


    }

    /**
     * 设置播放速度
     */

    public void setSpeed(float speed) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setSpeed(speed, true);
        }


    }

    /**
     * 是否隐藏虚拟按键
     */
    public void setHideKey(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setHideKey(bl);
        }

    }

    /**
     * 是否拦截window的touch事件，不给GL层
     */
    public void setIsTouchWiget(boolean bl) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setIsTouchWiget(bl);
        }

    }

    /**
     * 全屏的模式下是否拦截window的touch事件，不给 GL层
     */
    public void setIsTouchWigetFull(boolean bl) {

        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setIsTouchWigetFull(bl);
        }

    }

    /**
     * 是否开启显示wifi状态(true开启)
     */
    public void setNeedShowWifiTip(boolean bl) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setNeedShowWifiTip(bl);
        }


    }

    /**
     * 设置滤镜效果
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setEffectFilter(effectFilter);
        }

    }

    /**
     * 准备完成后是否开始播放
     */
    public void setStartAfterPrepared(boolean set) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setStartAfterPrepared(set);
        }


    }

    /**
     * 是否可以释放掉当视频丢失音频焦点，true释放
     */
    public void setReleaseWhenLossAudio(boolean set) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setReleaseWhenLossAudio(set);
        }

    }

    /**
     * 全屏动画下是否隐藏ActionBar (true隐藏)
     */
    public void setFullHideActionBar(boolean set) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setFullHideActionBar(set);
        }


    }

    /**
     * 全屏时是否隐藏StatusBar (true隐藏)
     */

    public void setFullHideStatusBar(boolean set) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setFullHideStatusBar(set);
        }


    }

    /**
     * 设置全屏按钮图片
     */

    public void setEnlargeImageRes(int res) {
        // Resource ids of zero or less are skipped, leaving the player's current image in place.
        if (hasVideoView() && res > 0) {

            mStandardGSYVideoPlayer.setEnlargeImageRes(res);
        }


    }

    /**
     * 设置退出全屏按钮图片
     */
    public void setShrinkImageRes(int res) {
        // Same guard as setEnlargeImageRes: non-positive ids are ignored.
        if (hasVideoView() && res > 0) {

            mStandardGSYVideoPlayer.setShrinkImageRes(res);
        }


    }

    /**
     * 暂停时是否显示封面
     */

    public void setShowPauseCover(boolean set) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setShowPauseCover(set);
        }


    }

    /**
     * 拖动的时候拖动比例
     */

    public void setSeekRatio(float seekRatio) {


        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setSeekRatio(seekRatio);
        }


    }

    /**
     * 旋转是否跟随系统设置
     */
    public void setRotateWithSystem(boolean set) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.setRotateWithSystem(set);
        }

    }


    /**
     * 截图
     */
    public void cutPic(Activity context) {
        // Screenshots go through shotImage, which plays the shutter sound and shows the preview.
        shotImage(context);

    }


    /**
     * 初始化gif生成工具
     */

    private void initGifHelper(final Context context) {
        // The helper is built only once, so the context captured by the first call is the one
        // later toasts use, even if a different activity is passed afterwards.
        if (hasVideoView() && mGifCreateHelper == null) {
            mGifCreateHelper = new GifCreateHelper(mStandardGSYVideoPlayer, new GSYVideoGifSaveListener() {
                @Override
                public void result(boolean success, File file) {

                    // The result callback may run off the main thread, so the toast is posted
                    // through the player view. Its text comes from savePath, which stopGif sets
                    // before asking the helper to stop.
                    mStandardGSYVideoPlayer.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(context, "文件保存在" + savePath);
                        }
                    });

                }

                @Override
                public void process(final int curPosition, final int total) {
                    // Progress is only logged: current frame position against total.
                    Debuger.printfError(" current " + curPosition + " total " + total);
                }
            });
        }
    }

    /**
     * 开始录制GIF
     */

    public void startGif(Activity activity) {
        // Must run before stopGif, because stopGif uses mGifCreateHelper without creating it.
        // Frames are collected under the directory from FileUtils.getPath().
        initGifHelper(activity);
        mGifCreateHelper.startGif(new File(FileUtils.getPath()));
    }

    public String stopGif() {

        // The name is built from the directory plus "GSY-Z-", the current millisecond time and
        // ".gif". With a time of 1234 the file ends in "GSY-Z-1234.gif", so consecutive exports
        // get distinct names.
        savePath = FileUtils.getPath() + "GSY-Z-" + System.currentTimeMillis() + ".gif";
        mGifCreateHelper.stopGif(new File(savePath));
        // Returns the same path that the result toast will later show.
        return savePath;
    }


    /**
     * 截图实现方法
     */
    void shotImage(final Context context) {
        // The shutter sound plays only when the notification stream volume is nonzero, and it
        // plays even when no player is set.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            // MediaPlayer.create returns null when the sound cannot be loaded, hence the check.
            // The completion listener releases each one-shot player after it finishes.
            MediaPlayer shootMP = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (shootMP != null) {
                shootMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                shootMP.start();
            }
        }
        if (hasVideoView()) {

            // The bitmap arrives through a callback, so every message goes through showToast,
            // which posts to the player view.
            mStandardGSYVideoPlayer.taskShotPic(new GSYVideoShotListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    if (bitmap != null) {

                        try {
                            // saveBitmap returns the written path; storing it in savePath
                            // overwrites any GIF path kept there.
                            savePath = CommonUtil.saveBitmap(bitmap);
                            mStandardGSYVideoPlayer.getRlShowCutPic().setVisibility(View.VISIBLE);
                            // Reads the saved file back for the preview panel, which hideCutPic
                            // hides again.
                            mStandardGSYVideoPlayer.getCutPicShow().setImageBitmap(BitmapUtils.getSDCardToBitmap(savePath));
                        } catch (FileNotFoundException e) {
                            showToast(context, "截图失败 ");
                            e.printStackTrace();
                            // Returning here keeps the success toast below from also appearing
                            // after a failed save.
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

    //3d旋转 start =======================================================================================================================

    /**
     * 设置画面变换
     */

    public void setChangeTransform(int f) {
        if (hasVideoView()) {
            // setChangeTransform, setChangeRotate and setMoreScale all return silently unless the
            // player reports that it is playing.
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setChangeTransform(f);

        }


    }

    /**
     * 旋转画面
     */

    public void setChangeRotate() {
        if (hasVideoView()) {
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setChangeRotate();

        }


    }

    /**
     * 按比例改变画面大小
     */
    public void setMoreScale(int moreScale) {
        if (hasVideoView()) {
            if (!mStandardGSYVideoPlayer.getIsPlay()) {
                return;
            }
            mStandardGSYVideoPlayer.setMoreScale(moreScale);

        }

    }


    //3d旋转 end =======================================================================================================================


    /**
     * 切换播放地址，从当前位置继续播放
     */

    public void setSwitch(final String Url) {
        // There is no hasVideoView guard here, so a player must already be set. Order matters:
        // pause, read the position, then release the shared media player. new Handler() binds to
        // the calling thread's Looper, so this must be called from a thread that has one, normally
        // the main thread.
        onPause();

        final int currentPosition = getCurrentPosition();
        mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
        // After a 500 ms delay the new URL is loaded, the saved position queued and playback
        // started. If the saved position was 0, setSeekOnStart skips the seek and playback starts
        // from the beginning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setPlayUrl(Url);
                setSeekOnStart(currentPosition);
                onStart();
            }
        }, 500);
    }



    /**
     * 滤镜
     */

    public void filterInit() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.filterInit();

        }
    }

    public void setFilter(int filter) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setFilter(filter);

        }
    }


    //模仿重力旋转
    public void setGLAnimation(int type) {
        // The type is read by TaskLocal on the timer thread. The angle counter is not reset here,
        // so a new type continues from the current progress rather than from zero.
        mPercentageType = type;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TaskLocal();
        // Runs with no initial delay and a 50 ms period; a full cycle is 100 steps, so one
        // complete turn takes about 5 seconds.
        timer.schedule(mTimerTask, 0, 50);
    }

    public void setOffOrOnDanmu(boolean b) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.resolveDanmakuShow(b);
        }
    }

    public void addDanmuData() {
        if (hasVideoView()) {
            // Adds the text the player currently holds from its own danmaku input, passing false
            // as the first argument.
            mStandardGSYVideoPlayer.addDanmaku(false, mStandardGSYVideoPlayer.getDMContent());
        }
    }


    public void setPermissionSuspension(Activity context) {
        // Overlay permission is checked only on API 23 and above; on older versions nothing
        // happens. When it is missing, the system overlay settings screen for this package opens
        // with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Util.hasPermission(context)) {
                context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), 1);
            }
        }

    }

    public void permission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Util.hasPermission(activity)) {
                // On API 23 and above the activity is finished if overlay permission is still
                // missing; on older versions it is left open.
                activity.finish();
            }
        }
    }


    public void addSuspension(Context context, FrameLayout floatLayout, final String playUrl) {
        // Flags the main player for floating playback before the floating player is built.
        setSuspension(true);
        final EmptyControlVideo videoPlayerSuspension = new EmptyControlVideo(context);
        videoPlayerSuspension.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭按钮，关闭浮动窗口，并从悬浮播放的位置继续播放
                long currentPosition = videoPlayerSuspension.getGSYVideoManager().getCurrentPosition();
                // The floating player's position is read first, because canncelSuspension releases
                // the shared media player. The main player then reloads the URL with false, seeks
                // to that position and starts again.
                canncelSuspension();
                setPlayUrl(playUrl, false);
                setSeekOnStart((int) currentPosition);
                onStart();
            }
        });
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;
        // Clearing the container first ensures it only ever holds one floating player.
        floatLayout.removeAllViews();
        floatLayout.addView(videoPlayerSuspension, lp1);
        videoPlayerSuspension.setUp(playUrl, true, "测试视频");
        // The main player's position must be read before its media player is released on the next
        // line. It is then handed to the floating player as its start seek.
        int currentPosition = getCurrentPosition();
        // The main player is released before the floating one starts, so the two never play at the
        // same time.
        mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
        videoPlayerSuspension.setSeekOnStart(currentPosition);
        videoPlayerSuspension.startPlayLogic();
        videoPlayerSuspension.setIsTouchWiget(false);
        videoPlayerSuspension.hideAllShow();
        // The context is cast to Activity, so passing a non-activity context throws here. The
        // window size and position are given as fractions (0.4, 0.4, 0.8, 0.3) together with the
        // mode values shown.
        FloatWindow
                .with(((Activity) context).getApplicationContext())
                .setView(floatLayout)
                .setWidth(0, 0.4f) //设置悬浮控件宽高
                .setHeight(0, 0.4f)
                .setX(0, 0.8f)
                .setY(1, 0.3f)
                .setMoveType(3)
                .setFilter(false)
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        FloatWindow.get().show();

    }

    public void canncelSuspension() {
        setSuspension(false);
        // Releases whatever the global manager holds, which is the floating player while floating
        // playback is active, and then destroys the window. The main player resumes only when the
        // caller restarts it, as the close button handler does.
        GSYVideoManager.instance().releaseMediaPlayer();
        FloatWindow.destroy();
    }

    /**
     * 是否开启悬浮播放
     *
     * @param isSuspension true 开启悬浮播放
     */
    public void setSuspension(boolean isSuspension) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setSuspension(isSuspension);
        }
    }

    /**
     * 隐藏全部ui控件
     */
    public void hideAllUI() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.hideAllShow();
        }
    }

    /**
     * 设置更多按钮是否显示
     */
    public void setMoreVisibility(int visibility) {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.setMoreVisibility(visibility);
        }
    }


    /**
     * 显示更多布局内容
     */
    public void showMore() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getFucengViewGroup().setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏更多布局内容
     */
    public void hideMore() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getFucengViewGroup().setVisibility(View.GONE);
        }
    }


    /**
     * 显示清晰度布局内容
     */
    public void showQingxidu() {
        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getRlQingxidu().setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏清晰度布局内容
     */
    public void hideQingxidu() {

        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getRlQingxidu().setVisibility(View.GONE);

        }
    }

    /**
     * 标清
     */
    public void setBiaoqing(String url, String cachepath) {

        if (hasVideoView()) {

            // Highlights the standard-definition tab and clears the high-definition one;
            // setGaoqing does the reverse.
            mStandardGSYVideoPlayer.getTvBiaoqing().setBackgroundResource(R.drawable.selectqingxidutrue);
            mStandardGSYVideoPlayer.getTvGaoqing().setBackgroundResource(R.drawable.selectqingxidufalse);
            // Same hand-over as setSwitch (pause, read position, release, set URL, seek, start)
            // but without the delay, and with the cache path passed through.
            onPause();

            int currentPosition = getCurrentPosition();
            mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
            setPlayUrl(url, false, cachepath);
            setSeekOnStart(currentPosition);
            onStart();
        }
    }


    /**
     * 高清
     */
    public void setGaoqing(String url, String cachepath) {

        if (hasVideoView()) {

            mStandardGSYVideoPlayer.getTvBiaoqing().setBackgroundResource(R.drawable.selectqingxidufalse);
            mStandardGSYVideoPlayer.getTvGaoqing().setBackgroundResource(R.drawable.selectqingxidutrue);
            onPause();

            int currentPosition = getCurrentPosition();
            mStandardGSYVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
            setPlayUrl(url, false, cachepath);
            setSeekOnStart(currentPosition);
            onStart();
        }
    }


    /**
     * 隐藏截图
     */
    public void hideCutPic() {

        if (hasVideoView()) {
            mStandardGSYVideoPlayer.getRlShowCutPic().setVisibility(View.GONE);

        }
    }

    /**
     * 播放器投屏
     * @param device  投屏设备对象
     */
    public void setDeviceChange(CastDevice device){
        if (hasVideoView()){
            mStandardGSYVideoPlayer.setChangeDevice(device);
        }

    }

    /**
     * 获取当前播放的position
     */
    public int getCurrentPosition() {

        // Has no guard, so a player must be set before this is called. The value is whatever the
        // player reports while playing.
        return mStandardGSYVideoPlayer.getCurrentPositionWhenPlaying();
    }


    /**
     * 获取当前播放视频总时长
     */
    public int getDuration() {

        return mStandardGSYVideoPlayer.getDuration();
    }


    /**
     * 根据url判断该视频是否下载完成
     * return true 下载完成  false 下载未完成
     */
    public boolean getDownloadCompelete(Context context,String url) {
        // Delegates to the download manager singleton, keyed by the same URL string that was used
        // to create the download.
        return DownloadTaskManager.getInstance(context).isDownLoaadCompelete(url);
    }




    /**
     * 根据url判断该视频的下载是否存在
     */
    public boolean getDownloadExist(Context context,String url) {
        // Reports only whether a download record exists for the URL, not whether it has finished.
        return DownloadTaskManager.getInstance(context).isExist(url);
    }

    /**
     * 返回投屏状态
     */
    public TextView getTouPinStatus(){
        if (hasVideoView()){
           // This getter and the other casting getters below return null when no player is set, so
           // callers must check for null before using the view.
           return mStandardGSYVideoPlayer.toupinstatus();
        }else {
            return  null;
        }
    }


    /**
     * 返回设备名称
     */
    public TextView getDeviceName(){
        if (hasVideoView()) {
            return mStandardGSYVideoPlayer.deviceName();
        }else {
            return null;
        }



    }

    /**
     * 返回设备控制UI扫描布局
     */
    public RippleBackground getSaoMiao(){
        if (hasVideoView()) {

            return mStandardGSYVideoPlayer.getSaomiao();
        }else {
            return null;
        }



    }


    /**
     * 返回退出投射按钮
     */
    public TextView getExitTouShe(){
        if (hasVideoView()) {

            return mStandardGSYVideoPlayer.exitToushe();
        }else {
            return null;
        }



    }
    /**
     * 返回退出投屏按钮
     */
    public TextView getExitToupin(){

        if (hasVideoView()) {
            return mStandardGSYVideoPlayer.exitToupin();
        }else {
            return null;
        }
    }


    /**
     * 返回投屏布局
     */
    public ViewGroup getToupinFuceng(){

        if (hasVideoView()) {
            return mStandardGSYVideoPlayer.getRlToupin();
        }else {
            return null;
        }
    }



    /**
     * 返回设备列表
     */
    public List<CastDevice> getDeviceList(){

        if (hasVideoView()) {
            return mStandardGSYVideoPlayer.getDeviceList();
        }else {
            return null;
        }
    }



    /**
     * Each tick builds a 4x4 GL rotation matrix from mPercentageType and percentage. The matrix is
     * applied on the view's thread through post, because the tick itself runs on the Timer thread.
     */
    private class TaskLocal extends TimerTask {

        @Override
        public void run() {
            // The player is read once into a local, so the posted Runnable uses the same view even
            // if the field changes afterwards.
            final StandardGSYVideoPlayer player = mStandardGSYVideoPlayer;
            if (player == null) {
                return;
            }
            // A fresh array is created on each tick because the posted Runnable reads it later.
            // Reusing one array would let the next tick overwrite it before it is applied.
            final float matrix[] = new float[16];
            switch (mPercentageType) {
                case 1:
                    // The angle uses integer math: percentage 25 gives 360*25/100 = 90 degrees, 33
                    // gives 11880/100 = 118, and 100 gives a full 360. Case 1 turns about the x
                    // axis, case 2 about y and case 3 about z.
                    Matrix.setRotateM(matrix, 0, 360 * percentage / 100, 1f, 0f, 0f);
                    break;
                case 2:
                    Matrix.setRotateM(matrix, 0, 360 * percentage / 100, 0f, 1f, 0f);
                    break;
                case 3:
                    Matrix.setRotateM(matrix, 0, 360 * percentage / 100, 0f, 0f, 1f);
                    break;
                case 4:
                    // Type 4 applies the same fixed 360-degree z rotation on every tick, so it
                    // does not animate.
                    Matrix.setRotateM(matrix, 0, 360, 0f, 0f, 1f);
                    break;
            }
            player.post(new Runnable() {
                @Override
                public void run() {
                    player.setMatrixGL(matrix);
                }
            });
            // Wraps from 100 back to 1, so the counter runs 1 to 100; the value 0 occurs only on
            // the very first tick.
            percentage++;
            if (percentage > 100) {
                percentage = 1;
            }
        }
    }

    /**
     * The toast is posted through the player view, so it is dropped when no player is set. The
     * context and message are captured for the main-thread Runnable.
     */
    private void showToast(Context context, final String msg) {
        if (hasVideoView()) {

            mStandardGSYVideoPlayer.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }



    /**
     * 内部判定方法，判断播放view是否存在
     *
     * @return boolean
     */
    private boolean hasVideoView() {
        // The guard that nearly every public method checks before touching the player.
        if (mStandardGSYVideoPlayer != null) {
            return true;
        } else {

            return false;
        }
    }


    /**
     * 判断list是否存在
     *
     * @param list 待检验的list
     * @return 存在 true ，不存在false
     */
    public static boolean isList(List<?> list) {
        // Returns true only for a non-null list with at least one element; both null and empty
        // give false.
        if (list != null) {
            return list.size() > 0;
        }
        return false;
    }

    /**
     * 判断字符串是否null 或长度为0
     *
     * @param str 传入的字符串
     * @return 存在 true ，不存在false
     */
    public static boolean isString(String str) {
        // The check runs on the trimmed text: "  " gives false, " a " gives true, and null gives
        // false.
        if (str != null) {
            if (str.trim() != null) {
                return str.trim().length() > 0;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
