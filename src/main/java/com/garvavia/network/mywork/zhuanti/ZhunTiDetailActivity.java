/*
 * Shows one topic's news in a ListView with pull-to-refresh and load-more paging, built on
 * BaseActivity. The list URL is built here and requested through the base class's getData with
 * code 10002; results come back through the initDataOn* overrides. currentPage, read when the
 * response arrives, decides whether the items replace the list (message 1) or are appended to it
 * (message 2). Each message builds a new adapter and resizes the ListView to its content. Taps go
 * through typeJump, which opens a screen based on the item's newsAttr.
 */
package com.garvavia.network.mywork.zhuanti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.NewListBannerAdpter;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题界面
 */
@SuppressLint("ValidFragment")
public class ZhunTiDetailActivity extends BaseActivity {
    /**
     * 1-based page number. initDefaultData sets it to 1, load-more adds 1, and a failed request
     * takes back one page when above 1.
     */
    private int currentPage = 1;
    private static final int pageSize = 20;
    private Toolbar mToolbar;
    private ListView lv_newlist;
    private List<MainJsonBean> newList;

    //上拉
    private List<MainJsonBean> newListMore;
    private NewListBannerAdpter rbAdapter;
    private Context mContext;
    private String nodeid;
    private String zhuantiname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuantinewslist_layout);
        // Read before findView, which writes zhuantiname into the title view.
        nodeid = getIntent().getStringExtra("nodeid");
        zhuantiname = getIntent().getStringExtra("zhuantiname");
        findView();
        // Created before the first request, so message 2 always has a list to append to.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        initDefaultData();
    }

    /**
     * Always requests page 1. It serves both the first load and pull-to-refresh.
     */
    private void initDefaultData() {
        currentPage = 1;
        String url = String.format(Configs.getNewsList, nodeid, currentPage, pageSize);
        if (Configs.DebugLog) {
            System.out.println("url" + url);
        }
        // The 10002 code is passed through, but the overrides here do not check it.
        getData(url, 10002);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @param beans 根据Type 来跳转相应的界面
     */
    private void typeJump(List<MainJsonBean> beans, int position) {
        if (IsNonEmptyUtils.isList(beans)) {
            beans.get(position).getId().trim();
            String newsAttr = beans.get((position)).getNewsAttr();
            if (newsAttr.equals("0")) {
                Intent intent = new Intent(ZhunTiDetailActivity.this, ShowNewsDetailsActivity.class);
                intent.putExtra("ids", beans.get(position).getNodeid() + "," + beans.get(position).getId());
                intent.putExtra("bean", beans.get(position));
                startActivity(intent);
            } else if (newsAttr.equals("1")) {
                String newsArgs3 = beans.get((position)).getNewsArgs3();
                if (newsArgs3.equals("视频")) {
                    Intent intent = new Intent(ZhunTiDetailActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", beans.get((position)).getNodeid());
                    intent.putExtra("newsid", beans.get((position)).getId());
                    intent.putExtra("bean", beans.get(position));
                    startActivity(intent);
                } else if (newsArgs3.equals("音频")) {

                }
            } else if (newsAttr.equals("2")) {
                Intent intent = new Intent(ZhunTiDetailActivity.this, ShowNewsTujiActivity.class);
                intent.putExtra("ids", beans.get(position).getNodeid() + "," + beans.get(position).getId());
                intent.putExtra("titlename", beans.get(position).getName());
                startActivity(intent);
            }
        }
    }

    private void findView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        lv_newlist = (ListView) findViewById(R.id.lv_newlist);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_name.setText(zhuantiname);
        // Hidden rather than removed, so the header layout keeps its space.
        tv_edit.setVisibility(View.INVISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload waits 2000 ms, and the spinner stops right after the request is sent
                // rather than when the data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();//恢复上拉状态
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
                        refreshLayout.finishLoadMore();
                        // The page number is raised before the request. initDataOnFailure lowers
                        // it again if the request fails.
                        currentPage += 1;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is used directly as an index into newList.
                typeJump(newList, position);
            }
        });

    }

    /**
     * Unlike initDefaultData, it keeps currentPage and fetches whatever page it holds.
     */
    private void initDataMoreNoCache() {
        String url = String.format(Configs.getNewsList, nodeid, currentPage, pageSize);

        if (Configs.DebugLog) {
            System.out.println("url" + url);
        }
        getData(url, 10002);
    }

    @Override
    protected void initDataOnSuccess(String result, int resultCode) {
        // The check uses currentPage when the response arrives, so a refresh that lands
        // mid-request treats a later page's result as page 1.
        if (currentPage == 1) {
            List<MainJsonBean> firstPage = JSON.parseArray(result, MainJsonBean.class);
            // An empty first page keeps the previous list and adapter on screen.
            if (IsNonEmptyUtils.isList(firstPage)) {
                newList = firstPage;
                mHandler.sendEmptyMessage(1);
            }
        } else {
            newListMore = JSON.parseArray(result, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(newListMore)) {
                mHandler.sendEmptyMessage(2);
            }
        }

    }

    @Override
    protected void initDataOnFailure(String msg, int resultCode) {
        // Page 3 failing sets currentPage to 2, so the next load-more retries page 3. Page 1 is
        // never lowered.
        if (currentPage > 1) {
            currentPage -= 1;
        }
    }

    @Override
    protected void initDataOnStart(String msg, int resultCode) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    initView();
                    break;
                case 13:
                    dismisLoadingDialog();
                    break;
                // A new adapter over newList is set, then the ListView height is set from its
                // rows.
                case 1:
                    rbAdapter = new NewListBannerAdpter(ZhunTiDetailActivity.this, newList);
                    lv_newlist.setAdapter(rbAdapter);
                    StatusBarUtil.setListViewHeightBasedOnChildren(lv_newlist);
                    break;
                case 2:
                    // Appends the later page, builds a new adapter over the whole list and resizes
                    // the ListView with the news-list height helper.
                    newList.addAll(newListMore);
                    rbAdapter = new NewListBannerAdpter(ZhunTiDetailActivity.this, newList);
                    lv_newlist.setAdapter(rbAdapter);
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
            }
        }
    };

    private void initView() {


    }

}
