/*
 * Plays one video full screen and on a loop, taking its address from the "playpath" intent extra.
 * onCreate finds the views, then initPlay builds a JWZTPlayVideo wrapper around the layout's
 * StandardGSYVideoPlayer, sets up its controls and registers this activity for the player's
 * callbacks and as GlobalUtils.mTouPingInterface. The wrapper exists only while the screen is in
 * the foreground: onPause releases it and nulls the field, and onResume rebuilds it from the saved
 * playPath. onDestroy releases whatever remains and clears the global hook only if it still points
 * here. The player and cast callbacks implemented here are all empty.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 视频播放界面
 */
@SuppressLint("NewApi")
public class ShowVideoActivity extends BaseActivity implements StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange, StandardGSYVideoPlayer.getProgress, StandardGSYVideoPlayer.DownLoadImage, TouPingInterface{
    /**
     * Null from onPause until the next onResume; each initPlay run assigns a fresh instance.
     */
    private JWZTPlayVideo jwztPlayVideo;
    int playerheight;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /**
     * Kept in a field so onResume can rebuild the player with the same address after onPause has
     * released it.
     */
    private String playPath;
    //横竖屏切换比例
    private int scaleType = 4;
    RelativeLayout app_video_box;
    CheckBox app_video_more;

    @Override
    protected void initSystemBarTint() {
        super.initSystemBarTint();
    }

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }

    @Override
    @TargetApi(3)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showvideo);
        findView();
        playPath = getIntent().getStringExtra("playpath");//要播放的视频地址
        initPlay(playPath);
    }

    private void findView() {
        // The layout's back icon and the player's own back button, wired in initPlay, both just
        // finish the activity.
        findViewById(R.id.iv_back_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVideoActivity.this.finish();
            }
        });
        // Must be found before initPlay, which attaches this view to the wrapper and calls many of
        // its getters.
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
    }
    /**
     * 初始化视频播放器
     */
    private void initPlay(String playPath) {
        // The view is attached and the URL set before the controls below are configured on the
        // same player.
        jwztPlayVideo = JWZTPlayVideo.newInstance();
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
        jwztPlayVideo.setPlayUrl(playPath,true);

        //设置返回箭头是否可见；显示（VISIBLE）；隐藏（INVISIBLE）
        jwztPlayVideo.setBackVisibility(View.VISIBLE);
        //设置左上角标题是否可见；显示（VISIBLE）；隐藏（INVISIBLE）
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);
        standardGSYVideoPlayer.getImgDown().setVisibility(View.INVISIBLE);//设置下载按钮是否可见
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVideoActivity.this.finish();
            }
        });
        // The title is made visible above but set to an empty string here.
        jwztPlayVideo.setTitle("");
        jwztPlayVideo.onStart();
        jwztPlayVideo.setLooping(true);
        standardGSYVideoPlayer.setIfCurrentIsFullscreen(true);//设置全屏
        jwztPlayVideo.setDismissControlTime(5000);//设置控制消失时间
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);

        // The fullscreen and more buttons get empty listeners and are then hidden, so a tap does
        // nothing.
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        standardGSYVideoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.cutPic(ShowVideoActivity.this);
            }
        });
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
        // The danmaku toggle always passes false, whatever the toggle's current state.
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });
        jwztPlayVideo.setIsTouchWiget(true);
        //旋转
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);
        jwztPlayVideo.filterInit();//滤镜初始化
        standardGSYVideoPlayer.setGetProgress(this);

        // An empty listener, so a tap on the small-play button does nothing.
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        jwztPlayVideo.setMoreScale(scaleType);
        // Static hook. onDestroy clears it only while it still points to this instance, so a newer
        // screen that replaced it keeps it.
        GlobalUtils.mTouPingInterface = ShowVideoActivity.this;
    }

    /**
     * 界面暂停
     */
    @Override
    protected void onPause() {
        // The player is released here, not only paused. onResume calls initPlay again, so
        // coming back to this screen restarts playback.
        super.onPause();
        if (jwztPlayVideo != null){
            jwztPlayVideo.onPause();
            // Nulling the field is what makes onResume call initPlay again.
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate has already built the player, so this check keeps initPlay from
        // running twice. It runs only after onPause has released the player.
        if (jwztPlayVideo == null) {
            initPlay(playPath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usually already null because onPause runs first; the check keeps the wrapper from being
        // released twice.
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
        // Compared by identity, so a hook set by another instance is left alone.
        if (GlobalUtils.mTouPingInterface == ShowVideoActivity.this) {
            GlobalUtils.mTouPingInterface = null;
        }
    }

    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    protected int setImmersionMenuMode() {
        return 2;
    }

    /**
     * Empty; this screen reacts to none of BaseActivity's request callbacks.
     */
    @Override
    protected void initDataOnSuccess(String Url, int requestId) {

    }

    @Override
    protected void initDataOnFailure(String Url, int requestId) {

    }

    @Override
    protected void initDataOnStart(String Url, int requestId) {

    }

    /**
     * The player and cast callbacks registered in initPlay end up here and are ignored.
     */
    @Override
    public void xuanfu() {

    }

    @Override
    public void change(boolean ratation) {

    }

    @Override
    public void getPro(int currentPosition, int duration) {

    }

    @Override
    public void mdownLoad() {

    }

    @Override
    public void exitToupin() {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void setTouping() {

    }
}
