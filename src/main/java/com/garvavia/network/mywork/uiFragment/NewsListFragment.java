/*
 * Shows one node's news as a paged list and opens the matching screen when a row is tapped.
 * onCreateView reads the node id from the arguments, wires the refresh, load-more and click
 * listeners in findView, then requests page 1. Every list request uses type code 10002:
 * initDataOnSuccess either replaces newList (page 1) or parses into newListMore (later pages),
 * then signals mHandler, which builds or extends the adapter. A tap goes through typeJump, which
 * picks an activity from the item's newsAttr; for audio and 拍客 items it first requests the item
 * detail under type 10003. That detail response is dispatched again by newsAttr, and an audio item
 * fills playback state on the application object, starts MediaPlayService and opens
 * PlayDetailSecondActivity.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.NewListBannerAdpter;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.PushDianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.mine.SignH5Activity;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.paikepackage.VideoSlideActivity;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:新闻列表Fragment  NewsListFragment
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends BaseFragment {

    private View view;
    private Context mContext;
    private Activity activits;
    private NewListBannerAdpter rbAdapter;
    /**
     * Rows currently shown, and the list typeJump indexes by click position; a page-1 response
     * replaces it and later pages are appended to it.
     */
    private List<MainJsonBean> newList;
    /**
     * Holds only the most recently parsed page after the first; mHandler copies it onto the end of
     * newList.
     */
    private List<MainJsonBean> newListMore;
    /**
     * Application object that the audio branch of initDataOnSuccess writes playback state into;
     * set in onCreateView.
     */
    private MyNetWorkApplication alication;
    private String nodeid;
    /**
     * One-based page number shared by refresh, load more and initDataOnSuccess, which uses it to
     * decide between replacing and appending rows.
     */
    private int currentPage = 1;
    /**
     * Rows requested per page; formatted into the list URL together with the node id and page
     * number.
     */
    private static final int pageSize = 20;

    private ListView lv_newlist;


    /**
     * Only this constructor sets the context and node id. The node id is kept in the arguments, so
     * a fragment that the system recreates through the no-argument one loads the same list.
     */
    @SuppressLint("ValidFragment")
    public NewsListFragment(Context context, String nodeid) {
        this.mContext = context;
        this.nodeid = nodeid;
        Bundle args = new Bundle();
        args.putString("nodeid", nodeid);
        setArguments(args);
    }
    public NewsListFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.newslist_layout, container, false);
        // Without arguments, nodeid keeps whatever the constructor set, which is null for the
        // no-argument constructor.
        if (getArguments() != null) {
            nodeid = getArguments().getString("nodeid");
        }
        alication = (MyNetWorkApplication) getActivity().getApplication();
        findView();
        // Both lists start empty before page 1 is requested; a later page-1 response swaps newList
        // for the parsed list.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        initDefaultData();

        return view;
    }

    private void initDefaultData() {
        // Resetting to 1 makes the response replace newList instead of appending, so a refresh
        // after several load-mores starts over; with nodeid "12" the format receives ("12", 1,
        // 20).
        currentPage = 1;
        String url = String.format(Configs.getNewsList, nodeid, currentPage, pageSize);
        System.out.println("url" + url);
        // Type code 10002 marks a list page; initDataOnSuccess branches on it.
        getData(url, 10002);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activits = activity;
    }

    private void findView() {
        lv_newlist = (ListView) view.findViewById(R.id.lv_newlist);
        //刷新
        final RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The work runs 2000 ms later on the layout's thread; finishRefresh is called as
                // soon as the request is issued, not when its response arrives, and
                // resetNoMoreData lets load more run again after a refresh.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshLayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }


                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finishLoadMore runs before the page is advanced and fetched, so the
                        // footer closes without waiting for data. The page number goes up even if
                        // the new page turns out empty, in which case mHandler is not signalled.
                        refreshlayout.finishLoadMore();
                        currentPage++;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });

        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index newList, the same list the adapter was last given.
                typeJump(newList, position);

            }
        });


    }

    /**
     * Same URL as initDefaultData but keeps currentPage, so with currentPage 3 the format receives
     * (nodeid, 3, 20) and the response is appended.
     */
    private void initDataMoreNoCache() {
        String url = String.format(Configs.getNewsList, nodeid, currentPage, pageSize);
        System.out.println("url" + url);
        getData(url, 10002);

    }

    /**
     * 点击跳转界面
     */
    private void typeJump(List<MainJsonBean> list, int position) {

        // Routes on newsAttr: "0" opens the text detail, "1" splits on NewsArgs3 into video, audio
        // or 拍客, "2" opens the photo gallery and "100" opens the H5 page; any other value opens
        // nothing.
        if (IsNonEmptyUtils.isList(list)) {
            list.get(position).getId().trim();
            String mainclass = list.get(position).getNewsAttr();
            if (mainclass.equals("0")) {
                //文字详情界面
                Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
                // ids joins node id and item id with a comma, e.g. node "12" and id "345" give
                // "12,345".
                intent.putExtra("ids", list.get(position).getNodeid() + "," + list.get(position).getId());
                intent.putExtra("bean", list.get(position));

                startActivity(intent);

            } else if (mainclass.equals("1")) {
                //得到NewsArg3的文字
                String txt = list.get(position).getNewsArgs3();
                // Only this check trims the text; the audio and 拍客 checks below compare it as is.
                if (txt.trim().equals("视频")) {
                    Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    intent.putExtra("newsid", list.get(position).getId());
                    intent.putExtra("bean", list.get(position));
                    startActivity(intent);
                } else if (txt.equals("音频") || txt.equals("拍客")) {
                    String id = list.get(position).getId();
                    String nodeid = list.get(position).getNodeid();
                    //网络请求根据id，网络获取bean对象再判断
                    String jsonurl = Configs.url_xinwenDetailurl;
                    // Id and node id go in as a single format argument, so id "345" and node "12"
                    // fill the first placeholder with "345&nodeid=12".
                    String jsonurl_1 = String.format(jsonurl, id + "&nodeid=" + nodeid);
                    // No screen opens here; initDataOnSuccess handles type 10003 and opens it once
                    // the detail arrives.
                    getData(jsonurl_1, 10003);
                } else {
                    // Any other NewsArgs3 value falls back to the video screen with the same
                    // extras as the video case.
                    Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    intent.putExtra("newsid", list.get(position).getId());
                    intent.putExtra("bean", list.get(position));
                    startActivity(intent);
                }


            } else if (mainclass.equals("2")) {
                //图集
                Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
                intent.putExtra("ids", list.get(position).getNodeid() + "," + list.get(position).getId());
                intent.putExtra("titlename", list.get(position).getName());
                startActivity(intent);
            } else if (mainclass.equals("100")) {
                //h5链接
                Intent intent = new Intent(getActivity(), SignH5Activity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("url", list.get(position).getJumpUrl());
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("img", list.get(position).getNewsPic());
                startActivity(intent);
            }
        }
    }


    /**
     * Applies list results: 1 installs a fresh adapter over newList, 2 appends newListMore to
     * newList and refreshes the existing adapter. 30 falls through to 35 and 10, which do nothing;
     * 13 closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rbAdapter = new NewListBannerAdpter(getActivity(), newList);
                    lv_newlist.setAdapter(rbAdapter);
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                case 2:
                    // Without an adapter, meaning page 1 was never shown, a later page is dropped
                    // rather than appended.
                    if (rbAdapter != null) {
                        newList.size();
                        newList.addAll(newListMore);
                        rbAdapter.setList(newList);
                        rbAdapter.notifyDataSetChanged();
                        StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    }
                    break;
                case 30:

                case 35:
                case 10:
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
            }
        }

        ;
    };
    /**
     * Cover image for the audio player, chosen in the audio branch of initDataOnSuccess.
     */
    private String newsPic;

    @Override
    protected void initDataOnStart(String url, int type) {

    }

    @Override
    protected void initDataOnSuccess(String response, int type) {
        if (type == 10002) {
            // A list response that parses to an empty list sends no message, so the adapter is
            // neither rebuilt nor updated.
            if (currentPage == 1) {
                newList = JSON.parseArray(response, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newList)) mHandler.sendEmptyMessage(1);
            } else {//更多页加载
                newListMore = JSON.parseArray(response, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newListMore)) mHandler.sendEmptyMessage(2);
            }
        }else if (type == 10003) {
            // The detail is dispatched by newsAttr as in typeJump, but only "0" and "1" are
            // handled here, and an empty newsAttr opens nothing.
            MainJsonBean bean = JSON.parseObject(response, MainJsonBean.class);
            if (bean!=null){
            String mainclass = bean.getNewsAttr();
            if (IsNonEmptyUtils.isString(mainclass)){

                if (mainclass.equals("0")) {
                    //文字详情界面
                    Intent intent = new Intent(getContext(), ShowNewsDetailsActivity.class);
                    intent.putExtra("ids", bean.getNodeid() + "," + bean.getId());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (mainclass.equals("1")) {
                    //得到NewsArg3的文字
                    String txt = bean.getNewsArgs3();
                    if (txt.trim().equals("视频")) {
                        Intent intent = new Intent(getContext(), ShowNewsVideoActivity.class);
                        intent.putExtra("nodeid", bean.getNodeid());
                        intent.putExtra("newsid", bean.getId());
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    } else if (txt.equals("音频")) {

                        // The same response is parsed again as an audio bean; only the first entry
                        // of its vod list is used, supplying the download URL, play URL and file
                        // id of a one-item playlist.
                        PushDianBoAudioBean audioBean = JSON.parseObject(response,PushDianBoAudioBean.class);
                        List<VodBean> list = new ArrayList<>();
                        VodBean vodbean = new VodBean();
                        vodbean.setDownURL(audioBean.getVodList().get(0).getDownloadUrl());
                        vodbean.setPlayURL(audioBean.getVodList().get(0).getUrl());
                        vodbean.setFileID(audioBean.getVodList().get(0).getDun());

                        list.add(vodbean);

                        // The news picture is used when non-empty, otherwise the node's second
                        // picture.
                        if (audioBean.getNewsPic()!=null&& IsNonEmptyUtils.isString(audioBean.getNewsPic())){
                            newsPic = audioBean.getNewsPic();
                        }else {
                            newsPic=audioBean.getNodeInfo().getNodePic2();
                        }

                        // Application state is written before the service starts, with index 0
                        // pointing at the only entry in the list.
                        alication.setVod(list);  //点播音频类型数据
                        alication.setBean(0);
                        alication.setPlayFlag(Configs.DemendPlayLeiXing);
                        alication.setPlayOrPause(true);
                        alication.setNodeid(audioBean.getNodeid());
                        alication.setImg(newsPic);
                        alication.setDownLoad(list.get(0).getDownURL());
                        alication.setShareurl(audioBean.getNewsurl());
                        alication.setZhuchiren(alication.getmAuthor());
                        alication.setPlayOrPause(true);
                        alication.setPlayIsInterface(true);
                        alication.setNowPlayUrl(audioBean.getVodList().get(0).getUrl());

                        // The service gets the same one-item list, position "0" and cover image as
                        // the detail screen opened next.
                        Intent intent = new Intent(getContext(), MediaPlayService.class);
                        intent.putExtra("Play_State", "play");
                        intent.putExtra("position", "0");
                        intent.putExtra("listData", (Serializable) list);
                        intent.putExtra("type", Configs.DemendPlayLeiXing);
                        intent.putExtra("img", newsPic);
                        getContext().startService(intent);
                        MediaPlayService.controller = false;

                        //跳转，传值

                        Intent intentdetail = new Intent(getContext(), PlayDetailSecondActivity.class);

                        intentdetail.putExtra("bean", "0");
                        intentdetail.putExtra("lanmutitle", audioBean.getName());
                        intentdetail.putExtra("nodePic", newsPic);
                        intentdetail.putExtra("img", newsPic);
                        intentdetail.putExtra("zhuchiren", alication.getmAuthor());
                        intentdetail.putExtra("downLoad", audioBean.getVodList().get(0).getDownloadUrl());
                        intentdetail.putExtra("shareurl", audioBean.getNewsurl());
                        intentdetail.putExtra("nodeid", audioBean.getNodeid());
                        //判断播放暂停
                        if (alication.isPlayOrPause()) {
                            intentdetail.putExtra("isplay", "play");
                        } else {
                            intentdetail.putExtra("isplay", "pause");
                        }
                        intentdetail.putExtra("tag", "other");
                        intentdetail.putExtra("listData", (Serializable) list);
                        startActivity(intentdetail);
                    } else if (txt.equals("拍客")) {
                        // The single 拍客 item is wrapped in a list so VideoSlideActivity opens at
                        // position 0.
                        List<MainJsonBean> list = new ArrayList<>();
                        list.add(bean);
                        Intent intent = new Intent(getContext(), VideoSlideActivity.class);
                        intent.putExtra("newList", (Serializable) list);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                }
            }

            }

        }
    }

    @Override
    protected void initDataOnFailure(String state, int type) {

    }
}
