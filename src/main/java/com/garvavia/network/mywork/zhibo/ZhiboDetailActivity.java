/*
 * Shows a live channel, with a video player at the top fed by the playUrl extra and three
 * swipeable tabs below, each a fragment built from the channid extra. onCreate reads both extras,
 * sets up the player, fills the title and fragment lists, and only then attaches the pager
 * adapter, so the lists are full when the pager first queries it. The player wrapper jwztPlayVideo
 * is started in onResume, paused in onPause and released in onDestroy. onDestroy also clears the
 * static GlobalUtils.mTouPingInterface hook if it still points here. setPlayUrl restarts playback
 * with a new stream and falls back to the launch URL when given none.
 */
package com.garvavia.network.mywork.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.zhibo.indicator.SlidingTabLayout;
import com.garvavia.playvideo.JWZTZhiboPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ZhiboDetailActivity extends BaseActivity implements StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange, TouPingInterface, StandardGSYVideoPlayer.DownLoadImage, StandardGSYVideoPlayer.getProgress {
    private String playUrl;
    private String channid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibodetail);
        // Either extra is null when the launching Intent omits it. channid goes to each fragment
        // and playUrl to the player.
        channid = getIntent().getStringExtra("channid");
        playUrl = getIntent().getStringExtra("playUrl");
        initView();
        // initPlay must follow setContentView because it looks up the player view. initData must
        // precede initViewPager so that setOffscreenPageLimit sees three fragments.
        initPlay();
        initData();
        initViewPager();
    }

    private SlidingTabLayout tablayout;
    private ViewPager mViewPager;
    /**
     * mTitle.get(i) labels mFragments.get(i), so the two lists must grow in step.
     */
    private ArrayList<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private LanmuPinDaoFragment emptyFragment;           //频道
    private HuDongCommentFragment commentFragment;       //评论互动
    private MenuJieMuFragment mMenuFragment;             //菜单

    public void initView() {
        standardGSYVideoPlayer = ((StandardGSYVideoPlayer) findViewById(R.id.detail_player));
    }

    private void initData() {
        // Each title here must land at the same index as its fragment below, because the adapter
        // reads both lists by one position.
        mTitle.add("节目单");
        mTitle.add("栏目频道");
        mTitle.add("互动聊天");
        mMenuFragment = MenuJieMuFragment.newInstance(channid);
        emptyFragment = LanmuPinDaoFragment.newInstance(channid);
        commentFragment = HuDongCommentFragment.newInstance(channid);
        mFragments.add(mMenuFragment);
        mFragments.add(emptyFragment);
        mFragments.add(commentFragment);
    }

    /**
     * The adapter is created while the activity instance is constructed, before onCreate. It reads
     * mFragments and mTitle each time it is asked, so it reports whatever they hold at that
     * moment.
     */
    private FragmentStatePagerAdapter mAdapter1 = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating a new one per call.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    };

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabsFromPagerAdapter(mAdapter1);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabTextColors(getResources().getColor(R.color.baoliaotextcolor), getResources().getColor(R.color.red_dark));
        mViewPager.setAdapter(mAdapter1);
        // A limit equal to the page count (3 here) keeps every other page within range from any
        // tab, so all three fragments stay alive while the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds the scroll offset to the tab strip so its indicator follows the finger.
                // Halfway from tab 0 to tab 1 arrives as position 0, offset 0.5, with 3 tabs.
                tablayout.redrawIndicator(position, positionOffset, mFragments.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public JWZTZhiboPlayVideo jwztPlayVideo;
    /**
     * This value is handed unchanged to jwztPlayVideo.setMoreScale in initPlay.
     */
    private int scaleType = 4; /*画面缩放*/
    private StandardGSYVideoPlayer standardGSYVideoPlayer;

    /**
     * 初始化播放
     */
    public void initPlay() {
        initView();

        jwztPlayVideo = JWZTZhiboPlayVideo.newInstance();
        // The play manager is chosen before init(), setVideoView and setPlayUrl, so the player
        // started at the end of this method runs under it.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);//系统自带播放器
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
        // 播放器的封面视图
        ImageView ivLogo = new ImageView(this);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivLogo.setImageResource(R.drawable.videoplaydefault);
        jwztPlayVideo.setThumbImageView(ivLogo);
        jwztPlayVideo.setBackVisibility(View.VISIBLE);//设置返回按键显示
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);//设置标题显示
        jwztPlayVideo.setTitle("");
        jwztPlayVideo.setLooping(true);//循环播放
        jwztPlayVideo.setDismissControlTime(5000);//播放时无操作，5秒后消失
        //设置监听
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);
        standardGSYVideoPlayer.setDownLoadImage(this);
        //播放器非核心按钮设置
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setFullscreen(ZhiboDetailActivity.this);
            }
        });
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.cutPic(ZhiboDetailActivity.this);
            }
        });
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getImgDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (intent.resolveActivity(getPackageManager()) != null) {
                    ZhiboDetailActivity.this.startActivity(intent);
                }
            }
        });
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });
        jwztPlayVideo.setIsTouchWiget(true);//设置是否拦截滑手势
        standardGSYVideoPlayer.setRotateViewAuto(false);//全屏自动旋转
        standardGSYVideoPlayer.setLockLand(true);//锁定横屏
        standardGSYVideoPlayer.setShowFullAnimation(false);//不打开动画
        standardGSYVideoPlayer.setNeedLockFull(true);//是否需要锁屏
        jwztPlayVideo.filterInit();//视频填充
        standardGSYVideoPlayer.setGetProgress(this);
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //设置缩放
        jwztPlayVideo.setMoreScale(scaleType);
        // This is a static hook shared process-wide. onDestroy releases it only while it still
        // refers to this instance.
        GlobalUtils.mTouPingInterface = this;

        //设置播放url
        jwztPlayVideo.setPlayUrl(playUrl);
        //开始播放
        jwztPlayVideo.onStart();
    }

    protected void onResume() {
        super.onResume();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onStart();
        }
    }

    protected void onPause() {
        super.onPause();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The hook is cleared only when it is still ours, so an instance that registered later
        // keeps its callback.
        if (GlobalUtils.mTouPingInterface == this) {
            GlobalUtils.mTouPingInterface = null;
        }
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            // The field is nulled after release so the null checks in onResume and onPause skip
            // the released wrapper.
            jwztPlayVideo = null;
        }
    }


    /**
     * 重新加载播放地址，框内播放
     */
    public void setPlayUrl(String urls) {
        System.out.println("urls" + urls);
        // A null or empty argument falls back to the playUrl extra from launch, so setPlayUrl("")
        // replays the original stream. Both branches pass false and an empty string to the
        // wrapper, then restart playback with onStart.
        if (urls != null && !urls.equals("")) {
            jwztPlayVideo.setPlayUrl(urls, false, "");
            jwztPlayVideo.onStart();
        } else {
            jwztPlayVideo.setPlayUrl(playUrl, false, "");
            jwztPlayVideo.onStart();
        }
    }

    @Override
    protected void initDataOnSuccess(String tag, int mode) {

    }

    @Override
    protected void initDataOnFailure(String testData, int mode) {

    }

    @Override
    protected void initDataOnStart(String testData, int mode) {

    }

    @Override
    public void change(boolean mIsChange) {

    }

    @Override
    public void xuanfu() {

    }

    @Override
    public void mdownLoad() {

    }

    @Override
    public void setTouping() {

    }

    @Override
    public void getPro(int proucess, int totals) {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void exitToupin() {

    }
}
