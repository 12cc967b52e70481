/*
 * Shows one video news item. It requests the item's detail using the news and node ids from the
 * launching intent, and only after that response is parsed does a handler message build the views,
 * record the visit and start the player. The parsed detail then drives a second request for
 * related items, which fill a list whose clicks open the matching screen by item type. Local
 * tables hold browsing history and favorites keyed by the news id. Comment sending, favorite
 * syncing and share credit go to the server through getData, and each reply is routed back by its
 * request code in initDataOnSuccess.
 */
package com.garvavia.network.mywork.newstuwenviedeo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.bean.RecommendBean;
import com.garvavia.network.mywork.mine.LiuLanLishiBuser;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.newstuwenviedeo.newtuwenadpater.XiangGuanAdapter;
import com.garvavia.network.mywork.pinglunlist.CommentListActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.garvavia.playvideo.interfaces.TouPingInterface;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页
 */
@SuppressLint({ "ShowToast", "InflateParams", "UseSparseArrays" })
public class ShowNewsVideoActivity extends BaseActivity implements
        StandardGSYVideoPlayer.xuanfuInterface, StandardGSYVideoPlayer.UIChange, TouPingInterface, StandardGSYVideoPlayer.DownLoadImage, StandardGSYVideoPlayer.getProgress, OnClickListener {


    /** 视频播放器 */
    private JWZTPlayVideo jwztPlayVideo;
    // Assigned in findView, so it stays null until the detail response has arrived; initPlay
    // relies on running after that lookup.
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /** 判断是否播放广告 */
    private boolean isAD;
    /** 暂停广告 */
    private String zanTingGuangGao;
    /** 有广告 */
    private boolean hasGuangGao;
    /** 片头广告 */
    private String pianTouGuangGao;
    private boolean HasPauseGuanggao;
    /** 当前页 */
    private int currentPage = 1;
    /** 每页的个数 */
    private static final int PAGE_SIZE = 6;
    /** 视频缩放类型 */
    private int scaleType = 4;
    private LoginResultBean userbean;
    // 视频标题、播放量、评论
    private TextView tv_num, tv_comment;
    private ImageView iv_shoucang;
    ImageView iv_pinglun;
    private ListView lv_comment;
    // 评论
    private EditText comment_content;
    private List<MainJsonBean> aboutProgramList;
    private DisplayImageOptions options;
    /** 新闻详情 */
    private MainJsonBean mainDataBean;
    private LayoutInflater inflater;
    private HostoryBeanBuser history;
    private LiuLanLishiBuser liulan;
    private ShouCangLishiBuser shoucang;

    private String newsId;
    private String nodeId;
    private ImageLoader imageLoader;
    private RelativeLayout rl_shareButton;
    // Related items; replaced wholesale by the reply to request 600 and indexed by list position
    // in the item click handler, so it must be the same list the adapter was given.
    private List<MainJsonBean> newList;
    private XiangGuanAdapter rbAdapter;
    private ListView lvlist;
    private MyNetWorkApplication application;

    private FaceRelativeLayout faceRelativeLayout;
    /** 评论相关 */
    private LinearLayout ll_sendmessage;
    // Comment input layout, inflated once in findView, that becomes the content of popupWindow.
    private View mMenuView;
    /** 底部评论框弹出 */
    private PopupWindow popupWindow;
    /** 发送评论 */
    private Button comment_send;
    private RelativeLayout rl_comments, rl_nochatmessage;
    private ImageView img_gift,hide_down;

    // Only starts the detail request here; view binding and player setup wait for that response,
    // while the favorite icon is set at once from the local favorites table keyed by the intent's
    // news id.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonddetatil);
        application = (MyNetWorkApplication) getApplication();
        userbean = application.getLoginResultBean();
        // Images load with memory and disk caching, RGB_565 bitmaps at two bytes per pixel instead
        // of four, and corners rounded by 5.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        imageLoader = ImageLoader.getInstance();
        newsId = getIntent().getStringExtra("newsid");// 获取新闻id
        nodeId = getIntent().getStringExtra("nodeid");
        shoucang = new ShouCangLishiBuser(this);// 收藏
        liulan = new LiuLanLishiBuser(this);
        mainDataBean = new MainJsonBean();
        newList = new ArrayList<MainJsonBean>();
        history = new HostoryBeanBuser(this);

        shoucang = new ShouCangLishiBuser(this);
        initData();
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        // 是否收藏
        List<MainJsonBean> shoucang_result = shoucang.getFrom(newsId);

        // A non-null, non-empty lookup means the item is already a favorite; a null or empty
        // result shows the not-collected icon.
        if (shoucang_result != null && shoucang_result.size() > 0) {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
        } else {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
        }
    }

    /**
     * 初始化播放器GSYVideoView、聚网云视频工具类
     */
    private void initPlay() {
        // Called only from the handler after findView, because it configures the player view that
        // findView looks up; every player control is wired here before playback is asked to start.
        jwztPlayVideo = JWZTPlayVideo.newInstance();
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
        // Controls hide after 5000 ms without touch.
        jwztPlayVideo.setDismissControlTime(5000);
        standardGSYVideoPlayer.setXuanfuInterface(this);
        standardGSYVideoPlayer.setUIChange(this);
        standardGSYVideoPlayer.setDownLoadImage(this);
//    全屏按钮
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.setFullscreen(ShowNewsVideoActivity.this);
            }
        });
//      播放、暂停按钮
        standardGSYVideoPlayer.getPauseOrResume().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.setPauseOrResume();
            }
        });
//      顶部的返回按钮
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 开启截图
        standardGSYVideoPlayer.getCutPic().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jwztPlayVideo.cutPic(ShowNewsVideoActivity.this);
            }
        });
//        清晰度切换、播放线路切换
        standardGSYVideoPlayer.getMore().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        standardGSYVideoPlayer.getMore().setVisibility(View.INVISIBLE);

//        弹幕开关按钮
        standardGSYVideoPlayer.getToogleDanmaku().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The danmaku button always passes false, whatever the current state is.
                jwztPlayVideo.setOffOrOnDanmu(false);
            }
        });

        jwztPlayVideo.setIsTouchWiget(true);
        standardGSYVideoPlayer.setRotateViewAuto(false);
        standardGSYVideoPlayer.setLockLand(true);
        standardGSYVideoPlayer.setShowFullAnimation(false);
        standardGSYVideoPlayer.setNeedLockFull(true);
        //开启手势滤镜
        jwztPlayVideo.filterInit();
        // Playback progress reports from the player are sent to getPro on this activity.
        standardGSYVideoPlayer.setGetProgress(this);
//       小窗播放
        standardGSYVideoPlayer.getSmallPlay().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
//     下载
        standardGSYVideoPlayer.getImgDown().setVisibility(View.GONE);
        jwztPlayVideo.setMoreScale(scaleType);
        // Registers this screen in a static slot shared across instances; onDestroy clears it only
        // if it still points here.
        GlobalUtils.mTouPingInterface = this;
        // An empty vod list leaves the player idle showing its thumbnail; a non-empty one plays
        // only the first entry's URL.
        if (mainDataBean.getVodList().size() > 0) {
                jwztPlayVideo.setPlayUrl(mainDataBean.getVodList().get(0).getUrl());
            jwztPlayVideo.onStart();
        }
    }

    // Runs once per detail response, from handler message 9 and before initPlay; besides binding
    // views it writes the browsing record, starts the related-items request and builds the comment
    // popup content.
    private void findView() {
        // 有数据时记录浏览时间
        if (mainDataBean != null) {
            // The history row is looked up by the intent's news id; an existing row only gets its
            // browsing time refreshed, while a new row also gets sub type 0 before it is inserted.
            List<MainJsonBean> liulan_result = liulan.getFrom(newsId);

            if (IsNonEmptyUtils.isList(liulan_result)) {// 已浏览过 则更新时间
                mainDataBean.setBrowsingTime(TimeUtil.getDate3());
                liulan.update(mainDataBean);
            } else {
                // 新数据 则添加
                mainDataBean.setBrowsingTime(TimeUtil.getDate3());
                mainDataBean.setNewSubType(0);
                liulan.add(mainDataBean);
            }
        }
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        // This lookup must happen before initPlay, which uses the player view without a null
        // check.
        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);

        rl_shareButton = (RelativeLayout) findViewById(R.id.rl_shareButton);
        tv_num = (TextView) findViewById(R.id.tv_num);

        TextView video_title = (TextView) findViewById(R.id.tv_name);
        TextView video_time = (TextView) findViewById(R.id.pulictiame);
        lvlist = (ListView) findViewById(R.id.lv_comment);
        // 分享
        ImageView iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        iv_fenxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });
        lv_comment.setFocusable(false);
        video_title.setText(mainDataBean.getName());
        tv_num.setText("播放量：" + mainDataBean.getClickCount());
        video_time.setText(mainDataBean.getPubtime());
        application = (MyNetWorkApplication) getApplication();
        userbean = application.getLoginResultBean();
        // Related items are searched by the item's name, URL-encoded so spaces and non-ASCII
        // characters survive in the query; the reply returns under request code 600.
        String url_xiangguan = String.format(Configs.getXiangguan, encodeParam(mainDataBean.getName()));
        System.out.println("getxiangguan" + url_xiangguan);
        getData(url_xiangguan, 600);


        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked item's attribute picks the target: "0" opens the article detail and
                // closes this screen, "1" opens another instance of this video screen on top
                // without closing this one, and "2" opens the gallery screen and closes this one;
                // any other value does nothing.
                String newsAttr = newList.get(position).getNewsAttr();
                // The same fields are copied into a RecommendBean passed as the "bean" extra for
                // the first two targets; the gallery screen receives only the id.
                RecommendBean bean = new RecommendBean();
                bean.setAttr(newList.get(position).getNewsAttr());
                bean.setCreateDate(newList.get(position).getPubtime());
                bean.setId(newList.get(position).getId());
                bean.setName(newList.get(position).getName());
                bean.setNewsAttr(newList.get(position).getNewsAttr());
                bean.setNewsType(newList.get(position).getNewsType());
                bean.setNode_id(newList.get(position).getNodeid());
                bean.setNode_name(newList.get(position).getEngname());
                bean.setPic(newList.get(position).getNewsPic());
                bean.setPic2(newList.get(position).getNewsPic());
                bean.setTitle(newList.get(position).getName());
                bean.setUrl(newList.get(position).getJumpUrl());
                if (newsAttr.equals("0")) {
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsDetailsActivity.class);
                    intent.putExtra("ids", newList.get(position).getId());
                    intent.putExtra("nodeid", newList.get(position).getNodeid());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    finish();

                } else if (newsAttr.equals("1")) {
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsVideoActivity.class);
                    String news_id = newList.get(position).getId();
                    intent.putExtra("nodeid", newList.get(position).getNodeid());
                    intent.putExtra("newsid", news_id);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (newsAttr.equals("2")) {
                    Intent intent = new Intent(ShowNewsVideoActivity.this, ShowNewsTujiActivity.class);
                    intent.putExtra("ids", newList.get(position).getId());
                    startActivity(intent);
                    finish();
                }
            }
        });

        // 是否收藏
        List<MainJsonBean> shoucang_result = shoucang.getFrom(newsId);
        List<MainJsonBean> history_result = history.getFrom(mainDataBean
                .getId());

        if (history_result != null) {
            int size = history_result.size();

        }
        rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
        setListener();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);

        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);

        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        // The send button's look follows the raw text length, so spaces alone light it even though
        // sendComment trims them and rejects the comment.
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        iv_pinglun.setOnClickListener(this);
    }

    private void setListener() {
        // Opening the comment popup needs a logged-in user; otherwise the login screen opens and
        // the popup is not shown.
        rl_comments.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (application.getLoginResultBean() != null) {
                    showPopu(findViewById(R.id.root));
                } else {
                    Intent intent = new Intent(ShowNewsVideoActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    // Shared click handler for the favorite and comment icons on the page and for the send button
    // and container inside the popup, dispatched by view id.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shoucang:
                // Favorite toggles on the local table: an existing row is deleted, otherwise the
                // detail is stored with object type 0 and sub type 1. Only adding is reported to
                // the server, and only when logged in, under request code 10003.
                List<MainJsonBean> shoucang_result = shoucang.getFrom(newsId);
                if (shoucang_result != null && shoucang_result.size() > 0) {
                    shoucang.detel(mainDataBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));

                } else {
                    mainDataBean.setNewsobjType(0);
                    mainDataBean.setNewSubType(1);
                    shoucang.add(mainDataBean);
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                    if (application.getLoginResultBean() != null) {
                        String url = String.format(Configs.FocusCollectionAdd,
                                application.getLoginResultBean().getUserID(),  mainDataBean.getId());
                        getData(url, 10003);
                    }
                }
                break;
            case R.id.iv_pinglun:
                // 评论
                Intent intent = new Intent(ShowNewsVideoActivity.this,
                        CommentListActivity.class);
                intent.putExtra("newList", mainDataBean);
                startActivity(intent);
                break;
            case R.id.comment_send:
                // 发送评论
                sendComment();
                // The popup is null until showPopu first runs, hence the check.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            // Tapping this container inside the popup closes it without sending.
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player only exists after the detail response, so pausing before then skips it.
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the player makes any later lifecycle call skip it.
        if (jwztPlayVideo != null) {
            jwztPlayVideo.onDestroy();
            jwztPlayVideo = null;
        }
        // A related-video click stacks a second instance of this screen, which overwrites the
        // static slot in its own initPlay; clearing only when the slot still points here keeps
        // that newer instance registered.
        if (GlobalUtils.mTouPingInterface == this) {
            GlobalUtils.mTouPingInterface = null;
        }

    }

    // The text is trimmed first, so text made only of spaces is rejected as empty. The
    // input is cleared and the keyboard toggled even when the user is sent to the login screen
    // instead.
    private void sendComment() {
        String comment = comment_content.getText().toString().trim();
        if (comment.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mainDataBean != null) {
                LoginResultBean bean = application.getLoginResultBean();
                if (bean != null) {// 已登录
                    // The URL carries the item id, two fixed numbers, the user id, and the
                    // URL-encoded comment and item name; the reply comes back as request 10002.
                    String url = String
                            .format(Configs.Url_paike_comment_send, mainDataBean.getId(), 6, 1,
                                    bean.getUserID(), encodeParam(comment), encodeParam(mainDataBean.getName()));
                    getData(url, 10002);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
            comment_content.setText("");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Null passes through unchanged; any other value gets UTF-8 form encoding, e.g. "a b&c"
    // becomes "a+b%26c". Every Java platform must support UTF-8, so the checked exception is
    // rethrown unchecked rather than handled.
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Creates the full-screen, focusable popup once and reuses it afterwards, sliding it in at the
    // bottom of the given anchor. The focus request and keyboard are posted with zero delay so
    // they run after the current message, once the popup is already showing.
    private void showPopu(View view) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_content
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputManager.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }

    // Builds the detail URL from the intent's news and node ids; request code 1000 routes the
    // reply to the branch in initDataOnSuccess that builds the rest of the page.
    private void initData() {
        String url = String.format(Configs.url_xinwenDetail, newsId, nodeId);
        String urls = url + "get";
        System.out.println("xiao" + url);
        getData(url, 1000);
    }

    private void switchCollectStatus() {
        List<MainJsonBean> collectedNews = shoucang.getFrom(newsId);
        if (collectedNews != null) {
            int size = collectedNews.size();

        }

    }


    // Message 9 follows a parsed detail and builds the page and then the player, in that order;
    // message 10 follows a non-empty related list and attaches it. The handler is created with the
    // activity on its thread, so this work runs there after the posting callback returns.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    break;
                case 5:
                    break;
                case 9:
                    findView();
                    initPlay();
                    break;
                case 10:
                    rbAdapter = new XiangGuanAdapter(ShowNewsVideoActivity.this,newList);
                    lvlist.setAdapter(rbAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    // Player callbacks for full-screen changes, floating play, casting and image download take no
    // action on this screen.
    @Override
    public void change(boolean mIsFull) {
    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    // Replies from getData are routed by the request code they were sent with: 1000 is the detail,
    // 600 the related list, 10002 a comment send, 10003 a favorite sync and 10004 share credit.
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        if (requestCode == 1000) {
            // If the detail parses to null, no message is sent, so the views stay unbound and the
            // player is never set up.
            mainDataBean = JSON.parseObject(result, MainJsonBean.class);
            if (mainDataBean != null) {
                mHandler.sendEmptyMessage(9);
            }
        } else if (requestCode == 600) {
            // An empty list sends no message, so the related list keeps no adapter.
            newList = JSON.parseArray(result, MainJsonBean.class);
            if (newList != null) {
                if (newList.size() > 0) {
                    mHandler.sendEmptyMessage(10);
                }
            }
        } else if (requestCode == 10002) {
            try {
                // The comment reply is an array whose first object carries the message text, which
                // is toasted whether or not it reports success.
                JSONArray jsonArray = JSONArray.parseArray(result);
                JSONObject jsonObj = (JSONObject) jsonArray.get(0);
                String message = jsonObj.getString("message");
                if ("发送成功".equals(message)) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    //获取到评论时返回的积分
                    int integral = jsonObj.getIntValue("creditPoint");
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10003) {
            try {
                // The favorite sync reply is also an array; credit points appear in an image toast
                // only when status is "1" and the points are nonzero, e.g. creditPoint 5 shows
                // "5".
                JSONArray jsonArray = JSONArray.parseArray(result);
                JSONObject jsonObj = (JSONObject) jsonArray.get(0);
                String message = jsonObj.getString("status");
                if ("1".equals(message)) {
                    int integral = jsonObj.getIntValue("creditPoint");
                    if (integral != 0) {
                        UserToast.showImageToast(ShowNewsVideoActivity.this, integral + "");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10004) {
            try {
                // Unlike the other two replies, the share credit reply is a single object rather
                // than an array.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String message = jsonObject.getString("status");
                if ("1".equals(message)) {
                    int integral = jsonObject.getIntValue("creditPoint");
                    if (integral != 0) {
                        UserToast.showImageToast(ShowNewsVideoActivity.this, integral + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initDataOnFailure(String error_msg, int error_type) {

    }

    @Override
    public void xuanfu() {
    }

    // 分享
    private void postShare(){
        // Shares the item's news URL as a web card titled with its name and carrying its abstract
        // and picture, offering four platforms; the outcome arrives in umShareListener.
        String url = mainDataBean.getNewsurl();
        UMImage image = new UMImage(this, mainDataBean.getNewsPic());
        UMWeb web = new UMWeb(url);
        web.setTitle(mainDataBean.getName());//标题
        web.setDescription(mainDataBean.getNewsAbstract());//描述
        web.setThumb(image);
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainDataBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    private void postShare(Activity activity) {

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share requests share credit only when a user is logged in, with the
            // reply on request 10004.
            if (application.getLoginResultBean() != null) {
                String url = String.format(Configs.SharIntegralAdd,
                application.getLoginResultBean().getUserID());
                getData(url, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed share shows a toast naming the platform.
            Toast.makeText(ShowNewsVideoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void setTouping() {

    }

    @Override
    public void exitToupin() {

    }

    @Override
    public void changeToupin() {

    }

    @Override
    public void mdownLoad() {
    }

    // Progress callbacks registered in initPlay arrive here and are ignored.
    @Override
    public void getPro(int progress, int total) {
    }
}
