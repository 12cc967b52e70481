/*
 * Shows a TV programme detail screen: it loads a paged list of on-demand items for the node id
 * passed in the intent, plays them in an embedded video player and lets the user pick entries or
 * page through them. Requests go out through getData with a numeric tag, and initDataOnSuccess
 * routes each reply by that tag to the main-thread handler. There, message 9 binds the views and
 * builds the player and list for page one, 10 appends later pages and 20 plays a chosen URL. Views
 * are bound only after the first page arrives, so the player and list fields stay null until then.
 * currentPage is shared by the refresh, load-more and failure paths, and onResume separately
 * requests a credit-point award for a logged-in user.
 */
package com.garvavia.network.mywork.dianbo.dianshixiangqing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.adpater.LanmuListAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.DianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

@SuppressLint({"ShowToast", "InflateParams", "UseSparseArrays"})
public class DianshiVideoActivity extends BaseActivity  implements StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange,
        TouPingInterface, StandardGSYVideoPlayer.DownLoadImage,  StandardGSYVideoPlayer.getProgress {
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private boolean isAD;
    private MyNetWorkApplication application;
    private String nodeId, name, auoth, channname,img;;
    private TextView tv_name, tv_zhuchiren, pulictiame;
    private ImageView tv_img;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private int scaleType = 4;
    private String ifopencontroll;
    private String playurlposition;
    private ShouCangLishiBuser shoucang;
    private HostoryBeanBuser history;
    private ListView lvlist;
    // Parsed first page; only element 0 is used, and its vod list is the same list the adapter
    // shows, so later pages are appended into it.
    private List<DianBoAudioBean> dianBoAudioBeans;
    // Holds the most recent later page until message 10 merges its first element's vod list into
    // dianBoAudioBeans.
    private List<DianBoAudioBean> dianBoAudioAllBeans;
    @SuppressLint("HandlerLeak")
    private JWZTPlayVideo jwztPlayVideo;
    // Items requested per page, formatted into the list URL by initData.
    private int pageSize = 20;
    private int currentPage = 1;
    private LoginResultBean userbean;
    private  LanmuListAdapter rbAdapter;
    private ListView lv_comment;
    private static final int PAGE_SIZE = 6;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianshidetatil);
        // Disk and network access on the main thread is only logged by penaltyLog, not turned into
        // a crash.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        this.application = (MyNetWorkApplication) getApplication();
        userbean=application.getLoginResultBean();
        // One placeholder image covers the loading, empty-URI and failed cases; RGB_565 uses 2
        // bytes per pixel instead of the 4 of ARGB_8888, and results are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1).showStubImage(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        nodeId = getIntent().getStringExtra("nodeid");
        name = getIntent().getStringExtra("name");
        auoth = getIntent().getStringExtra("auoth");
        channname = getIntent().getStringExtra("channname");
        img = getIntent().getStringExtra("img");
        // When this extra equals "lanmu", onPause releases the player entirely rather than just
        // pausing it.
        ifopencontroll = getIntent().getStringExtra("controll");
        shoucang = new ShouCangLishiBuser(this);
        history = new HostoryBeanBuser(this);
        // No views are bound here; findView runs only when the first page reply posts message 9.
        initData();
    }


    private void initPlay(String url) {
        // The playback engine is chosen before the player instance is created, so newInstance
        // picks up the IJK manager.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        jwztPlayVideo =  JWZTPlayVideo.newInstance();
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.discover_big1);
        jwztPlayVideo.setThumbImageView(imageView);
        jwztPlayVideo.setBackVisibility(View.VISIBLE);
        jwztPlayVideo.setTitleVisibility(View.VISIBLE);
        jwztPlayVideo.setTitle("");
        jwztPlayVideo.setLooping(true);
        jwztPlayVideo.setDismissControlTime(5000);
        // Registers this activity for the player's floating-window, UI-change and image-download
        // callbacks, all of which are no-ops below.
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);
        standardGSYVideoPlayer.setDownLoadImage(this);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setFullscreen(DianshiVideoActivity.this);
            }
        });

        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.cutPic(DianshiVideoActivity.this);
            }
        });
        standardGSYVideoPlayer.getMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The "more" and small-play buttons get empty listeners, and "more", danmaku and download
        // are hidden, so these controls do nothing here.
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });
        standardGSYVideoPlayer.getToogleDanmaku().setVisibility(View.GONE);
        jwztPlayVideo.setIsTouchWiget(true);
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);
        jwztPlayVideo.filterInit();
        standardGSYVideoPlayer.setGetProgress(this);
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
        jwztPlayVideo.setMoreScale(scaleType);
        // Registered globally for screen-casting callbacks; onDestroy clears it only while it
        // still points at this activity.
        GlobalUtils.mTouPingInterface = this;
        MyNetWorkApplication.getAllowPlay(this);
        // Playback starts with the first entry of the first bean's vod list, read from the field
        // rather than from the url argument; case 9 has already checked that this vod list is
        // non-empty.
        if(dianBoAudioBeans.size()>0&&dianBoAudioBeans.get(0)!=null){
            jwztPlayVideo.setPlayUrl(dianBoAudioBeans.get(0).getVod().get(0).getPlayURL());
            jwztPlayVideo.onStart();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in user triggers the award request, and the user id goes into the URL. The
        // reply comes back under tag 10004 and is handled in initDataOnSuccess.
        if (application!=null&&application.getLoginResultBean()!=null){
            String addJiFen = String.format(Configs.DemandIntegralAdd, application.getLoginResultBean().getUserID());
            getData(addJiFen,10004);
        }
    }

    private void findView() {
        lv_comment=(ListView)findViewById(R.id.lv_comment);
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhuchiren = (TextView) findViewById(R.id.tv_zhuchiren);
        pulictiame = (TextView) findViewById(R.id.pulictiame);
        tv_img = (ImageView) findViewById(R.id.img_dianbos);
        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        // A pull refresh waits 2000 ms, then resets to page 1 and reloads. The indicator is closed
        // right after initData is called, and resetNoMoreData re-enables load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // After the 2000 ms delay the page number is incremented before initData, because
                // initData reads currentPage to build the URL. For example, going from page 1 to
                // page 2 requests items 21 to 40. A failed request steps the number back in
                // initDataOnFailure.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        currentPage++;
                        initData();
                    }
                }, 2000);
            }
        });
        // Same view id as lv_comment, so both fields refer to one ListView.
        lvlist = (ListView) findViewById(R.id.lv_comment);
        lv_comment.setFocusable(false);
        tv_name.setText(name);
        tv_zhuchiren.setText("主持人：" + auoth);
        pulictiame.setText(channname);
        imageLoader.displayImage(img, tv_img, options);
        application = (MyNetWorkApplication) getApplication();
        userbean=application.getLoginResultBean();
        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the first bean's vod list, which is the adapter's backing
                // list, so it stays valid after pages are appended.
                playurlposition=dianBoAudioBeans.get(0).getVod().get(position).getPlayURL();
                // A null or empty play URL skips playback, but the clicked row is still
                // highlighted.
                if (playurlposition!=null&&!playurlposition.equals("")){
                    mHandler.sendEmptyMessage(20);
                }
                rbAdapter.setCurrentItem(position);
                rbAdapter.setClick(true);
                rbAdapter.notifyDataSetChanged();
            }
        });
    }



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                case 5:
                    break;
                case 20:
                    // The player is null if onPause released it in "lanmu" mode, so it is rebuilt
                    // before the selected URL is set.
                    if (jwztPlayVideo == null) {
                        initPlay(playurlposition);
                    }
                    jwztPlayVideo.setPlayUrl(playurlposition);
                    jwztPlayVideo.onStart();
                    break;
                case 9:
                    // Each page-1 reply, including one after a pull refresh, binds the views again
                    // and builds a new player and adapter.
                    findView();
                    // The empty-vod check keeps get(0) from throwing when the first bean has no
                    // entries; in that case no player or adapter is created.
                    if(dianBoAudioBeans.size()>0&&dianBoAudioBeans.get(0)!=null&&!dianBoAudioBeans.get(0).getVod().isEmpty()){
                        initPlay(dianBoAudioBeans.get(0).getVod().get(0).getPlayURL());
                        rbAdapter= new LanmuListAdapter(DianshiVideoActivity.this, dianBoAudioBeans.get(0).getVod());
                        lvlist.setAdapter(rbAdapter);
                        StatusBarUtil.setListViewHeightBasedOnChildren(lvlist);
                    }
                    break;
                case 10:
                    // Merging requires the adapter from page 1. For example, page 1 with 20
                    // entries plus page 2 with 20 gives 40 rows. The list height is then
                    // recomputed so the ListView can show every row.
                    if (rbAdapter!=null&&dianBoAudioAllBeans.size()>0&&dianBoAudioAllBeans.get(0)!=null){
                        dianBoAudioBeans.get(0).getVod().addAll(dianBoAudioAllBeans.get(0).getVod());
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildren(lvlist);
                    }
                    break;
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
            // Pausing alone keeps the player for resume. With controll set to "lanmu" the player
            // is destroyed and nulled, and it is rebuilt on the next item click.
            if (ifopencontroll != null) {
                if (ifopencontroll.equals("lanmu")) {
                    jwztPlayVideo.onDestroy();
                    jwztPlayVideo = null;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares by identity so a newer screen that registered itself is not unregistered by
        // this one.
        if (GlobalUtils.mTouPingInterface == this) {
            GlobalUtils.mTouPingInterface = null;
        }
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
    }


    private void initData() {
        // The list request is paged by currentPage and pageSize, e.g. currentPage 2 with pageSize
        // 20 asks for the second block of 20 items. A pull refresh resets currentPage to 1 first.
        String url = String.format(Configs.url_dianboliebiao, nodeId,currentPage,pageSize);
        String l = url + "get";
        System.out.println("xiao" + url);
        // Tag 1000 marks the list request; initDataOnSuccess and initDataOnFailure use it to pick
        // the list branch.
        getData(url,1000);
    }

    @Override
    protected void initDataOnStart(String whichInterface, int tag) {

    }

    @Override
    protected void initDataOnSuccess(String whichInterface, int tag) {
        //公共代码 这里面 都是服务端返回的数据 ，直接对返回的 数据 进行解析。
        if(tag == 1000){
            // Page 1 replaces the whole list and leads to a full rebuild through message 9. Any
            // later page is parsed into a separate field and appended through message 10.
            if (currentPage==1){
                dianBoAudioBeans = JSON.parseArray(whichInterface, DianBoAudioBean.class);
                // A null parse result posts no message, so the screen keeps whatever it already
                // shows.
                if (dianBoAudioBeans != null) {
                    mHandler.sendEmptyMessage(9);
                }
            }else {
                dianBoAudioAllBeans= JSON.parseArray(whichInterface, DianBoAudioBean.class);
                if (dianBoAudioAllBeans != null){
                    mHandler.sendEmptyMessage(10);
                }
            }
        }else if(tag==10004){
            try {
                JSONObject jsonObject=JSONObject.parseObject(whichInterface);
                // The status is compared as the string "1". A creditPoint that is zero or missing,
                // which getIntValue reads as 0, shows no toast.
                if ("1".equals(jsonObject.getString("status"))){
                    int intValue=jsonObject.getIntValue("creditPoint");
                    if (intValue!=0){
                        UserToast.showImageToast(this, "" + intValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String whichInterface, int tag) {
        // Rolls back the increment from load-more so the next attempt requests the same page
        // again. For example, a failed page 3 returns currentPage to 2, and the next load-more
        // asks for 3. A failed page 1 is left unchanged.
        if (tag == 1000 && currentPage > 1) {
            currentPage--;
        }
    }

    // This and the following callbacks from the player and casting interfaces have empty bodies,
    // so those events leave this screen unchanged.
    @Override
    public void change(boolean topContainerVisible) {
    }

    @Override
    public void setTouping() {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void exitToupin() {

    }

    @Override
    public void xuanfu() {
    }

    @Override
    public void mdownLoad() {
    }

    @Override
    public void getPro(int min, int max) {
    }

}
