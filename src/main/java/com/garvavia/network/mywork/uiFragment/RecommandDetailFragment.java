/*
 * Builds a recommendation screen from four server feeds (a focus-image banner, a top headline,
 * hot-news titles split across two marquees and a paged list) and sends taps on any of them to the
 * matching H5, live, article, video, gallery or audio screen. onCreateView binds the views and
 * then initrequestdata sends the four requests. initDataOnSuccess parses each reply by its request
 * code into a field and posts a message number to the handler, which updates the UI on the thread
 * that created the fragment. typeJump is the one click router shared by banner, headline, titles,
 * marquees and list; for audio and paike items it sends one more request (10003), and that reply
 * starts the player or opens the slide screen. currentPage is shared between the load-more
 * callback and the parser, and decides whether a list reply replaces the list or extends it.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.FirstRecommandBannerAdapter;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.bean.RecommendBean;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.marqueeview.MarqueeView;
import com.garvavia.network.mywork.mine.SignH5Activity;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.paikepackage.VideoSlideActivity;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.GlideImageLoader;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.network.mywork.zhibo.zhibohudong.InteractLiveActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment lint is suppressed because the class declares a constructor that takes a Context
 * besides the no-argument one.
 */
@SuppressLint("ValidFragment")
public class RecommandDetailFragment extends BaseFragment {

    /**
     * imageLoader and options are set only by the Context constructor; the no-argument constructor
     * leaves both null.
     */
    private ImageLoader imageLoader;
    private Context mContext;
    private DisplayImageOptions options;
    private Banner banner;
    private ListView listView;
    /*精选  小滚动图数据集合  横图*/
    private List<RecommendBean> foucsImgList;
    /*小列表 精选的*/
    private List<RecommendBean> smallRecommndHengTuList, smallRecommndHengTuListMore;
    /**
     * Inflated layout root; findView and initViewFoucs look up every child view from it, so both
     * depend on onCreateView having inflated it first.
     */
    private View view;
    /**
     * title and titles show the first two hot-news entries and open them when tapped.
     */
    private TextView title, titles;
    /*大佬banner图片得标题和图片对象*/
    private List<String> titleUrl, titleString;

    /*动画实现类*/
    private MarqueeView marqueeView;
    /**
     * marqueeView receives the even-indexed hot-news entries and marqueeView1 the odd-indexed
     * ones; tosetzixunredian does the split and the index mapping.
     */
    private MarqueeView marqueeView1;

    /*热点咨询集合*/
    private List<RecommendBean> zixunredian;
    /*适配器对象*/
    private FirstRecommandBannerAdapter rbAdapter;

    /*音频的封面图片*/
    private String newsPic;
    /**
     * Headline and subtitle for the first top-recommendation entry; tapping either opens that same
     * entry.
     */
    private TextView tv_recommtitle, tv_title_recommsubtitle;
    /*顶部推荐*/
    private List<RecommendBean> dingBudata;
    private int size;
    /**
     * Holds the parsed 10003 detail reply, which the article, video, audio and paike branches
     * read.
     */
    private MainJsonBean mainJsonBean;

    /**
     * Static, so one banner list is shared by every instance of this fragment class; the 1000
     * reply sets it, and initTitleView and the banner click listener read it.
     */
    private static List<RecommendBean> listPerson1;
    //    分页加载
    private int pageSize = 20;
    /**
     * A value of 1 makes a list reply replace smallRecommndHengTuList; any other value makes it a
     * page to append. initrequestdata resets it to 1 and each load-more raises it by one.
     */
    private int currentPage = 1;

    /**
     * Application object holding shared playback state; the audio branch of the 10003 reply writes
     * into it before starting MediaPlayService.
     */
    private MyNetWorkApplication alication;
    /*数据加载成功后，获取message对象，通知主线程进行UI的更新操作。*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog, so the first reply to arrive closes it even
            // while the other initial requests are still pending.
            dismisLoadingDialog();

            // Message numbers come from initDataOnSuccess: 1 first list page, 2 banner, 3 top
            // headline, 5 hot news, 6 a further list page.
            switch (msg.what) {
                case 1:
                    // 适配器初始化
                    rbAdapter = new FirstRecommandBannerAdapter(getActivity(), smallRecommndHengTuList);
                    listView.setAdapter(rbAdapter);
                    // The ListView height is recomputed from its children through StatusBarUtil
                    // after each change to its data, both here and after an append.
                    StatusBarUtil.setListViewHeightBasedOnChildren(listView);


                    break;
                case 2:// 顶部滚动图
                    initViewFoucs();
                    break;
                case 3:
                    /*顶部推荐标题*/

                    toSetTitle();




                    break;
                case 5:
                    /*去设置热点咨询资讯*/
                    tosetzixunredian();
                    break;
                case 6:
                    /*加载更多*/
                    if (rbAdapter != null) {
                        smallRecommndHengTuList.size();

                        // Only after a first page has built rbAdapter is a later page added: the
                        // new rows go onto the list the adapter was built with, and the adapter is
                        // then notified.
                        smallRecommndHengTuList.addAll(smallRecommndHengTuListMore);
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildren(listView);
                    }
                    break;

                default:
                    break;

            }


        }
    };
    /**
     * Screen size in pixels, read again in initViewFoucs each time a banner reply arrives.
     */
    private int mWidth;
    private int mHeight;
    /*下一条是否放进第一个跑马灯*/
    private boolean isTop = true;

    /**
     * Uses only the first top-recommendation entry. Its title is shown whenever that entry exists.
     * Its subtitle is shown only when IsNonEmptyUtils.isString accepts it and is set to GONE
     * otherwise. An empty list or a null first entry hides the title.
     */
    public void toSetTitle() {
        if (dingBudata.size() > 0 && dingBudata.get(0) != null) {
            tv_recommtitle.setVisibility(View.VISIBLE);
            tv_recommtitle.setText(dingBudata.get(0).getTitle());
            if (IsNonEmptyUtils.isString(dingBudata.get(0).getNewsSubTitle())) {
                tv_title_recommsubtitle.setVisibility(View.VISIBLE);
                tv_title_recommsubtitle.setText(dingBudata.get(0).getNewsSubTitle());
            } else {
                tv_title_recommsubtitle.setVisibility(View.GONE);

            }
        } else {
            tv_recommtitle.setVisibility(View.GONE);

        }
    }

    /**
     * Leaves imageLoader and options null; mContext is filled in onCreateView.
     */
    public RecommandDetailFragment() {
    }


    /**
     * This constructor sets mContext, which typeJump passes to the Intents for the H5 and
     * interactive-live branches; onCreateView sets it again from the host activity. The same
     * placeholder image covers loading, empty URI and failure.
     */
    public RecommandDetailFragment(Context context) {
        mContext = context;

        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1)  // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                .build();

        this.imageLoader = ImageLoader.getInstance();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Inflated with attachToRoot false, so container only supplies layout parameters; the
        // fragment framework adds the returned view.
        view = inflater.inflate(R.layout.activity_basic_recommand, container, false);
        alication = (MyNetWorkApplication) getActivity().getApplication();
        mContext = getActivity();
        /*初始化控件id*/
        findView();


        // Requests go out only after findView, because the handler messages their replies trigger
        // use the bound views and listeners.
        initrequestdata();

        return view;
    }


    /**
     * Sends four requests, each reply handled on its own by its request code. Setting currentPage
     * to 1 just before the list request makes that reply replace the list instead of appending,
     * which is how pull-to-refresh starts over from the first page.
     */
    public void initrequestdata() {
        showLoadingDialog(getActivity(), "", "");
        /*顶部推荐*/
        getData(Configs.Url_DingRecomm, 1002);
        /*热点咨询*/
        getData(Configs.url_getzixunredian, 1005);
        /*精选大佬 请求数据*/
        getData(Configs.Url_Home_Scroll_img, 1000);
        /*精选 得小列表 横图*/
        currentPage = 1;
        // Fills the list URL template with the current page and page size, e.g. page 1 and size 20
        // on every full reload.
        getData(String.format(Configs.Url_home_hunpai_middle, currentPage, pageSize), 1001);


    }

    /**
     * Requests whatever page currentPage holds with the same template; the load-more callback
     * raises currentPage first, so the reply takes the append path through message 6.
     */
    public void initDataMoreNoCache() {
        getData(String.format(Configs.Url_home_hunpai_middle, currentPage, pageSize), 1001);
    }

    /**
     * 初始化焦点图banner的尺寸
     */
    private void initViewFoucs() {
//        获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        /** 初始化banner*/
        banner = view.findViewById(R.id.convenientBanner);
        banner.setImageLoader(new GlideImageLoader());
        // Height is mWidth / 16 * 9 in integer arithmetic, about 16:9; a 1080-pixel-wide screen
        // gives 1080 / 16 = 67, times 9 = 603 pixels.
        LinearLayout.LayoutParams h = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWidth / 16 * 9);
        banner.setLayoutParams(h);

        // initTitleView fills the banner from listPerson1, which the 1000 reply sets before it
        // sends message 2.
        initTitleView();

    }



    /**
     * 热点咨询资讯 分到两个跑马灯中轮播
     */
    public void tosetzixunredian() {
        // Splits zixunredian by alternating index: with five entries, indices 0, 2 and 4 go to the
        // first marquee and 1 and 3 to the second.
        List<RecommendBean> newsListSmallTitle = new ArrayList<>();
        newsListSmallTitle.clear();
        List<RecommendBean> newsListSmallTitleAject = new ArrayList<>();
        newsListSmallTitleAject.clear();
        /*交替分到两个跑马灯*/
        isTop = true;
        for (int i = 0; i < zixunredian.size(); i++) {
            if (isTop) {
                isTop = false;
                newsListSmallTitle.add(zixunredian.get(i));
            } else {
                isTop = true;
                newsListSmallTitleAject.add(zixunredian.get(i));
            }

        }

        // Index 0 heads the first marquee and index 1, when present, heads the
        // second; the click listeners on title and titles open those same two entries.
        title.setText(zixunredian.get(0).getTitle());
        // With a single entry, titles keeps whatever text it already had.
        if (zixunredian.size() > 1) {
            titles.setText(zixunredian.get(1).getTitle());
        }
        /*设置接口回调事件*/
        marqueeView.startWithList(newsListSmallTitle, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView1.startWithList(newsListSmallTitleAject, R.anim.anim_bottom_in, R.anim.anim_top_out);
        // Position p in the first marquee is index 2p in zixunredian, so 0 gives 0, 1 gives 2 and
        // 3 gives 6; all three branches compute that same value.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (position == 0) {
                    typeJump(zixunredian, position);

                } else if (position == 1) {
                    typeJump(zixunredian, position + 1);

                } else {
                    typeJump(zixunredian, position * 2);

                }

            }
        });
        // The second marquee holds the odd indices, so position p maps to 2p + 1: 0 gives 1, 1
        // gives 3, 2 gives 5, matching all three branches.
        marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                List<RecommendBean> newsListBigTitle = new ArrayList<>();
                newsListBigTitle.clear();


                if (position == 0) {
                    typeJump(zixunredian, position + 1);

                } else if (position == 1) {
                    typeJump(zixunredian, position + 2);

                } else {
                    typeJump(zixunredian, position * 2 + 1);

                }

            }
        });


    }



    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops on pause and on stop and restarts on start; these checks skip the calls
        // while either marquee is unbound.
        if (marqueeView != null && marqueeView1 != null) {
            marqueeView.clearAnimation();
            marqueeView.stopFlipping();
            marqueeView1.clearAnimation();
            marqueeView1.stopFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (marqueeView != null && marqueeView1 != null) {
            // Restarts the flipping that onPause or onStop halted.
            marqueeView.startFlipping();
            marqueeView1.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null && marqueeView1 != null) {
            marqueeView.stopFlipping();
            marqueeView1.stopFlipping();
        }
    }

    /**
     * 根据控件id,绑定控件
     */
    private void findView() {

        listView = view.findViewById(R.id.listView);
        tv_recommtitle = (TextView) view.findViewById(R.id.tv_title_recommtitle);
        tv_title_recommsubtitle = (TextView) view.findViewById(R.id.tv_title_recommsubtitle);
        /*动画设置的id*/
        marqueeView = view.findViewById(R.id.marqueeView);
        marqueeView1 = view.findViewById(R.id.marqueeView1);
        title = view.findViewById(R.id.title);
        titles = view.findViewById(R.id.titles);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                typeJump(zixunredian, 0);

            }
        });
        titles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeJump(zixunredian, 1);

            }
        });


        // Pull-to-refresh and load-more each wait 2000 ms, posted on the refresh layout, before
        // they act.
        final RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        refreshLayout.getRefreshFooter();

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initrequestdata();
                        // finishRefresh runs right after the requests are sent, not when their
                        // replies arrive; resetNoMoreData clears any no-more-data state so loading
                        // more works again after a refresh.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();

                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is finished before the next page is requested. currentPage is
                        // raised before the request, so after the first load this asks for page 2,
                        // then 3.
                        refreshLayout.finishLoadMore();
                        currentPage++;
                        initDataMoreNoCache();


                    }
                }, 2000);
            }
        });
        tv_recommtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both headline views open entry 0, the only top-recommendation entry shown.
                typeJump(dingBudata, 0);

            }
        });
        tv_title_recommsubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeJump(dingBudata, 0);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes smallRecommndHengTuList directly, which after any
                // load-more also holds the appended pages.
                typeJump(smallRecommndHengTuList, position);


            }
        });

    }

    /**
     * Nothing happens when a request starts; initrequestdata already shows the loading dialog.
     */
    @Override
    protected void initDataOnStart(String url, int requestAction) {

    }

    /**
     * Dispatches by requestAction, each value matching a code passed to getData in this class:
     * 1000 banner, 1001 list page, 1002 top headline, 1005 hot news, 10003 one item's detail. The
     * first four read the manualList array into RecommendBean lists and post a handler message
     * only when IsNonEmptyUtils.isList accepts the result. The 10003 reply opens a screen or
     * starts the player directly. A jsonResult that IsNonEmptyUtils.isString rejects is ignored.
     */
    @Override
    protected void initDataOnSuccess(String jsonResult, int requestAction) {
        if (IsNonEmptyUtils.isString(jsonResult)) {
            if (requestAction == 1000) {
                JSONObject jsonObject = JSONObject.parseObject(jsonResult);
                String manualList = jsonObject.getJSONArray("manualList").toJSONString();
                foucsImgList = JSON.parseArray(manualList, RecommendBean.class);
                if (IsNonEmptyUtils.isList(foucsImgList)) {
                    // Stored in the static listPerson1 before message 2 is sent, because
                    // initTitleView reads the banner data from there.
                    listPerson1 = foucsImgList;
                    /*焦点图得数据*/
                    handler.sendEmptyMessage(2);

                }

            } else if (requestAction == 1001) {
                // currentPage is read when the reply is parsed. On 1 the list is replaced and
                // message 1 builds a new adapter; any other value keeps the rows apart for message
                // 6 to append.
                if (currentPage == 1) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonResult);
                    String manualList = jsonObject.getJSONArray("manualList").toJSONString();
                    smallRecommndHengTuList = JSON.parseArray(manualList, RecommendBean.class);
                    if (IsNonEmptyUtils.isList(smallRecommndHengTuList)) {
                        handler.sendEmptyMessage(1);

                    }
                } else {
                    JSONObject jsonObject = JSONObject.parseObject(jsonResult);
                    String manualList = jsonObject.getJSONArray("manualList").toJSONString();
                    smallRecommndHengTuListMore = JSON.parseArray(manualList, RecommendBean.class);

                    if (IsNonEmptyUtils.isList(smallRecommndHengTuListMore)) {
                        handler.sendEmptyMessage(6);
                    }
                }


            } else if (requestAction == 1002) {
                //顶部推荐
                JSONObject jsonObject = JSONObject.parseObject(jsonResult);
                String manualList = jsonObject.getJSONArray("manualList").toJSONString();
                dingBudata = JSON.parseArray(manualList, RecommendBean.class);
                if (IsNonEmptyUtils.isList(dingBudata)) {
                    handler.sendEmptyMessage(3);
                }
            } else if (requestAction == 10003) {
                // In this class only typeJump requests 10003, for audio or paike items. The whole
                // reply is parsed into MainJsonBean, and its newsAttr and newsArgs3 choose the
                // screen.
                mainJsonBean = JSON.parseObject(jsonResult, MainJsonBean.class);
                if (mainJsonBean != null) {

                    String newsAttr = mainJsonBean.getNewsAttr();
                    if (IsNonEmptyUtils.isString(newsAttr)) {
                        if (newsAttr.equals("0")) {
                            /*文章*/
                            Intent intent = new Intent(getContext(), ShowNewsDetailsActivity.class);
                            // ids is rebuilt as "nodeid,newsid", the same shape the list items'
                            // ids have in typeJump.
                            intent.putExtra("ids", mainJsonBean.getNodeid() + "," + mainJsonBean.getId());
                            intent.putExtra("bean", mainJsonBean);
                            startActivity(intent);

                        } else if (newsAttr.equals("1")) {
                            String newsArgs3 = mainJsonBean.getNewsArgs3();
                            if (newsArgs3.trim().equals("视频")) {
                                Intent intent = new Intent(getContext(), ShowNewsVideoActivity.class);
                                intent.putExtra("nodeid", mainJsonBean.getNodeid());
                                intent.putExtra("newsid", mainJsonBean.getId());
                                intent.putExtra("bean", mainJsonBean);
                                startActivity(intent);
                            } else if (newsArgs3.equals("音频")) {
                                /*音频*/
                                PushDianBoAudioBean data = JSON.parseObject(jsonResult, PushDianBoAudioBean.class);

                                List<VodBean> listData = new ArrayList<>();
                                // A one-item play list is built from the first vodList entry; its
                                // download URL, play URL and file id feed both the service and the
                                // detail screen.
                                VodBean vodBean = new VodBean();
                                vodBean.setDownURL(data.getVodList().get(0).getDownloadUrl());
                                vodBean.setPlayURL(data.getVodList().get(0).getUrl());
                                vodBean.setFileID(data.getVodList().get(0).getDun());
                                listData.add(vodBean);

                                // The cover falls back to the node's second picture when the news
                                // picture is null or rejected by IsNonEmptyUtils.isString.
                                if (data.getNewsPic() != null && IsNonEmptyUtils.isString(data.getNewsPic())) {
                                    newsPic = data.getNewsPic();

                                } else {
                                    newsPic = data.getNodeInfo().getNodePic2();
                                }
                                // Playback state goes into the application before the service
                                // starts: the play list, index 0, play type, playing flag, node
                                // id, cover, download and share URLs, presenter and current URL.
                                alication.setVod(listData);
                                alication.setBean(0);
                                alication.setPlayFlag(Configs.DemendPlayLeiXing);
                                alication.setPlayOrPause(true);
                                alication.setNodeid(data.getNodeid());
                                alication.setImg(newsPic);
                                alication.setDownLoad(listData.get(0).getDownURL());
                                alication.setShareurl(data.getNewsurl());
                                alication.setZhuchiren(alication.getmAuthor());
                                alication.setPlayOrPause(true);
                                alication.setPlayIsInterface(true);
                                alication.setNowPlayUrl(data.getVodList().get(0).getUrl());

                                Intent intent = new Intent(getContext(), MediaPlayService.class);
                                // The service is asked to play position "0" of listData;
                                // MediaPlayService.controller is cleared right after the start
                                // request.
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", "0");
                                intent.putExtra("listData", (Serializable) listData);
                                intent.putExtra("type", Configs.DemendPlayLeiXing);
                                intent.putExtra("img", newsPic);
                                getContext().startService(intent);
                                MediaPlayService.controller = false;

                                Intent intent1 = new Intent(getContext(), PlayDetailSecondActivity.class);
                                intent1.putExtra("bean", "0");
                                intent1.putExtra("lanmutitle", data.getName());
                                intent1.putExtra("nodePic", newsPic);
                                intent1.putExtra("img", newsPic);
                                intent1.putExtra("zhuchiren", alication.getmAuthor());
                                intent1.putExtra("downLoad", data.getVodList().get(0).getDownloadUrl());
                                intent1.putExtra("shareurl", data.getNewsurl());
                                intent1.putExtra("nodeid", data.getNodeid());
                                // isplay mirrors the application's play flag, set to true a few
                                // lines above.
                                if (alication.isPlayOrPause()) {
                                    intent1.putExtra("isplay", "play");
                                } else {
                                    intent1.putExtra("isplay", "pause");
                                }
                                intent1.putExtra("tag", "other");
                                intent1.putExtra("listData", (Serializable) listData);
                                startActivity(intent1);


                            } else if (newsArgs3.equals("拍客")) {

                                List<MainJsonBean> mList = new ArrayList<>();
                                // The paike screen gets a one-item list holding this detail and
                                // opens at position 0.
                                mList.add(mainJsonBean);
                                Intent intent = new Intent(getContext(), VideoSlideActivity.class);
                                intent.putExtra("newList", (Serializable) mList);
                                intent.putExtra("position", 0);
                                startActivity(intent);

                            }
                        }

                    }

                }
            } else if (requestAction == 1005) {
                /*热点 数据解析*/
                JSONObject jsonObject = JSONObject.parseObject(jsonResult);
                String manualList = jsonObject.getJSONArray("manualList").toJSONString();
                zixunredian = JSON.parseArray(manualList, RecommendBean.class);
                if (IsNonEmptyUtils.isList(zixunredian)) {
                    /*热点数据成功后 去设置文本显示效果*/
                    handler.sendEmptyMessage(5);

                }


            }

        }

    }

    /**
     * Failures are ignored: no handler message is sent, so no UI step runs for that request.
     */
    @Override
    protected void initDataOnFailure(String reason, int requestAction) {
    }

    /**
     * 初始化bannner控件数据
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTitleView() {
        // At most five banner slides are used: titles and picture URLs come from the first
        // min(size, 5) items of listPerson1, so 8 items give 5 slides and 3 items give 3.
        if (listPerson1 != null && listPerson1.size() > 0) {
            titleString = new ArrayList<>();
            titleUrl = new ArrayList<>();
            if (listPerson1.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    titleString.add(listPerson1.get(i).getTitle());
                    titleUrl.add(listPerson1.get(i).getPic());
                }
            } else {
                for (int i = 0; i < listPerson1.size(); i++) {
                    titleString.add(listPerson1.get(i).getTitle());
                    titleUrl.add(listPerson1.get(i).getPic());
                }
            }
            //设置banner样式
            banner.setBannerStyle(3);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(titleUrl);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(titleString);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(3);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {

                    /*轮播点击跳转的时候*/
                    typeJump(listPerson1, position - 1);

                }
            });
        }

    }

    /* 先判断type 再判断newsAttr的类型 点击跳转方法  推荐滚动图 热点咨询*/
    private void typeJump(List<RecommendBean> recommendBeanList, int position) {
        // Does nothing unless the list passes IsNonEmptyUtils.isList and the trimmed id is
        // non-empty. type is checked before newsAttr: "20", "11" and "10" open SignH5Activity with
        // the same four extras, "30" opens interactive live, and only other types reach newsAttr
        // "0" article, "1" video, audio or paike, "2" picture gallery.
        if (IsNonEmptyUtils.isList(recommendBeanList)) {
            // position must be inside the list's bounds; it is not range-checked here.
            String nextid = recommendBeanList.get(position).getId().trim();
            String newsAttr = recommendBeanList.get(position).getNewsAttr();
            String type = recommendBeanList.get(position).getType();
            String title = recommendBeanList.get(position).getTitle();
            String newsArg3 = recommendBeanList.get(position).getNewsArg3();

            if (IsNonEmptyUtils.isString(nextid)) {
                if (type.equals("20")) {
                    /*H5*/
                    Intent mIntent = new Intent(mContext, SignH5Activity.class);
                    mIntent.putExtra("url", recommendBeanList.get(position).getUrl());
                    mIntent.putExtra("id", recommendBeanList.get(position).getId());
                    mIntent.putExtra("title", recommendBeanList.get(position).getTitle());
                    mIntent.putExtra("img", recommendBeanList.get(position).getPic());
                    startActivity(mIntent);
                } else if (type.equals("11")) {
                    /*点播直播跳转到H5播放*/
                    Intent intent = new Intent(mContext, SignH5Activity.class);
                    intent.putExtra("id", recommendBeanList.get(position).getId());
                    intent.putExtra("url", recommendBeanList.get(position).getUrl());
                    intent.putExtra("title", recommendBeanList.get(position).getTitle());
                    intent.putExtra("img", recommendBeanList.get(position).getPic());
                    startActivity(intent);
                } else if (type.equals("10")) {
                    Intent intent = new Intent(mContext, SignH5Activity.class);
                    intent.putExtra("id", recommendBeanList.get(position).getId());
                    intent.putExtra("url", recommendBeanList.get(position).getUrl());
                    intent.putExtra("title", recommendBeanList.get(position).getTitle());
                    intent.putExtra("img", recommendBeanList.get(position).getPic());
                    startActivity(intent);
                } else if (type.equals("30")) {
                    // If the application's play flag is set, MediaPlayService is sent a pause with
                    // the current play type before the live screen opens.
                    if (MyNetWorkApplication.isPlayIsFlag()) {
                        Intent intent = new Intent(getContext(), MediaPlayService.class);
                        intent.putExtra("Play_State", "pause");
                        intent.putExtra("type", MyNetWorkApplication.getPlayFlag());
                        getContext().startService(intent);
                        MediaPlayService.controller = false;
                        MyNetWorkApplication.setPlayIsInterface(true);
                    }
                    /*交互直播*/
                    Intent intent = new Intent(mContext, InteractLiveActivity.class);
                    intent.putExtra("id", recommendBeanList.get(position).getId());
                    intent.putExtra("title", recommendBeanList.get(position).getTitle());
                    intent.putExtra("url", recommendBeanList.get(position).getUrl());
                    intent.putExtra("img", recommendBeanList.get(position).getPic());
                    startActivity(intent);
                } else if (newsAttr.equals("0")) {
                    //跳文章
                    Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
                    intent.putExtra("ids", recommendBeanList.get(position).getId());
                    intent.putExtra("bean", recommendBeanList.get(position));
                    startActivity(intent);
                } else if (newsAttr.equals("1")) {
                    // An empty newsArg3 goes straight to the video screen in the else branch.
                    if (IsNonEmptyUtils.isString(newsArg3) && !newsArg3.equals("")) {
                        if (newsArg3.equals("音频") || newsArg3.equals("拍客")) {
                            // Ids here have the form "nodeid,newsid": for "12,345", split[0] is 12
                            // and split[1] is 345, the detail URL is formatted with
                            // "345&nodeid=12", and the reply returns as request 10003.
                            String[] split = recommendBeanList.get(position).getId().split(",");
                            String commentUrl = Configs.url_xinwenDetailurl;
                            commentUrl = String.format(commentUrl, split[1] + "&nodeid=" + split[0]);
                            getData(commentUrl, 10003);
                        } else {
                            //跳视频
                            Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                            // Same split as the detail request: nodeid and newsid are passed as
                            // separate extras along with the bean.
                            String[] split = recommendBeanList.get(position).getId().split(",");
                            intent.putExtra("nodeid", split[0]);
                            intent.putExtra("newsid", split[1]);
                            intent.putExtra("bean", recommendBeanList.get(position));
                            startActivity(intent);

                        }
                    } else {
                        //跳视频
                        Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                        String[] split = recommendBeanList.get(position).getId().split(",");
                        intent.putExtra("nodeid", split[0]);
                        intent.putExtra("newsid", split[1]);
                        intent.putExtra("bean", recommendBeanList.get(position));
                        startActivity(intent);
                    }
                } else if (newsAttr.equals("2")) {
                    //组图
                    Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
                    // The gallery receives the full id string and uses the item's name as its
                    // title.
                    intent.putExtra("ids", recommendBeanList.get(position).getId());
                    intent.putExtra("titlename", recommendBeanList.get(position).getName());
                    startActivity(intent);
                }
            }
        }


    }


}
