/*
 * Shows one topic's news in a RecyclerView, with pull-to-refresh and load-more paging. Each page
 * is fetched with OkGo and parsed by fastjson into MainJsonBean items, and the result goes to
 * mHandler as message 1 (first page) or message 2 (later page). mHandler builds the adapter or
 * appends to it. Tapping an item goes through typeJump, which opens a screen chosen by the item's
 * newsAttr. Either share icon opens the Umeng share panel, and a successful share by a logged-in
 * user requests a credit award and shows the points in a toast.
 */
package com.garvavia.network.mywork.zhuanti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.WebViewActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.RclDividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题界面
 */

public class ZhunTi1DetailActivity extends AppCompatActivity {
    /**
     * 1-based page number sent in the list URL. Refresh sets it back to 1 and load-more adds 1. A
     * failed later page takes it back by one.
     */
    private int currentPage = 1;
    /**
     * Number of items asked for per page; it is the third argument of the list URL.
     */
    private static final int pageSize = 20;
    private LinearLayout ll_zanwu;
    private Toolbar mToolbar;
    private Toolbar mToolBar;
    private RecyclerView mRecyclerView;
    private CommonRecyclerAdapter<String> mAdapter;
    private List<String> mStringrecyclerList;
    private ImageLoader imageLoader;
    private String nodeid;
    private String zhuantiname;
    private String pic;
    private String url;
    private ImageView tv_edit;
    private ImageView tv_edit1;
    /**
     * Every item on screen. A first page replaces it and later pages are appended to it. The item
     * click listener reads this field at tap time, so appended items can be opened.
     */
    private List<MainJsonBean> newList;
    //上拉
    private List<MainJsonBean> newListMore;
    /**
     * Created by message 1. Message 2 feeds it the merged list, or builds it first if it is still
     * null.
     */
    private NewList1BannerAdpter rbAdapter;
    private DisplayImageOptions options;

    /**
     * Used by the share listener to read the logged-in user for the credit request.
     */
    private MyNetWorkApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhun_ti1_detail);
        application = (MyNetWorkApplication) getApplication();
        // The same drawable is shown while loading, for an empty URI and on failure. RGB_565
        // stores 2 bytes per pixel instead of 4, and there is no alpha channel.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        // The extras are read before FindView, because FindView uses zhuantiname and pic for the
        // header and starts the first request with nodeid.
        nodeid = getIntent().getStringExtra("nodeid");
        zhuantiname = getIntent().getStringExtra("zhuantiname");
        pic = getIntent().getStringExtra("pic");
        url = getIntent().getStringExtra("url");
        // Both lists exist before FindView triggers the first load, so message 2 always has a list
        // to append to.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        FindView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity and drops queued handler messages, so no
        // adapter work runs on a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @param beans 根据Type 来跳转相应的界面
     */
    private void typeJump(List<MainJsonBean> beans, int position) {
        if (IsNonEmptyUtils.isList(beans)) {
            beans.get(position).getId().trim();
            String newsAttr = beans.get((position)).getNewsAttr();
            if (newsAttr.equals("0")) {
                Intent intent = new Intent(ZhunTi1DetailActivity.this, ShowNewsDetailsActivity.class);
                intent.putExtra("ids", beans.get(position).getNodeid() + "," + beans.get(position).getId());
                intent.putExtra("bean", beans.get(position));
                startActivity(intent);
            } else if (newsAttr.equals("1")) {
                String newsArgs3 = beans.get((position)).getNewsArgs3();
                if (newsArgs3.equals("视频")) {
                    Intent intent = new Intent(ZhunTi1DetailActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", beans.get((position)).getNodeid());
                    intent.putExtra("newsid", beans.get((position)).getId());
                    intent.putExtra("bean", beans.get(position));
                    startActivity(intent);
                } else if (newsArgs3.equals("音频")) {

                }else {
                    Intent intent = new Intent(ZhunTi1DetailActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", beans.get((position)).getNodeid());
                    intent.putExtra("newsid", beans.get((position)).getId());
                    intent.putExtra("bean", beans.get(position));
                    startActivity(intent);
                }
            } else if (newsAttr.equals("2")) {
                // The gallery screen gets the combined ids and the item name as its title, but not
                // the bean.
                Intent intent = new Intent(ZhunTi1DetailActivity.this, ShowNewsTujiActivity.class);
                intent.putExtra("ids", beans.get(position).getNodeid() + "," + beans.get(position).getId());
                intent.putExtra("titlename", beans.get(position).getName());
                startActivity(intent);
            } else if (newsAttr.equals("100")) {
                // The web view gets the item's jump URL rather than a URL built from its ids,
                // along with its id, name and picture.
                Intent intent = new Intent(ZhunTi1DetailActivity.this, WebViewActivity.class);
                intent.putExtra("id", beans.get(position).getId());
                intent.putExtra("url", beans.get(position).getJumpUrl());
                intent.putExtra("name", beans.get(position).getName());
                intent.putExtra("img", beans.get(position).getNewsPic());
                startActivity(intent);
            }
        }
    }

    /**
     * Wires refresh and load-more, the back buttons, the share icons, the header text and image,
     * and the list, then starts the first page load as its last step.
     */
    private void FindView() {
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload waits 2000 ms. finishRefresh runs just after the request is sent, so
                // the spinner can stop before the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting page 1 first makes the response replace the whole list instead
                        // of appending to it.
                        currentPage = 1;
                        initDefaultData();
                        refreshLayout.finishRefresh();
                        // Clears any no-more-data state so load-more works again after a refresh.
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
                        // The loading indicator is closed before the request is sent.
                        // initDefaultData then fetches the page after the one shown.
                        refreshLayout.finishLoadMore();
                        currentPage += 1;
                        initDefaultData();
                    }
                }, 2000);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit = (ImageView) findViewById(R.id.tv_edit);
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        TextView tv_na = (TextView) findViewById(R.id.tv_name);
        if (IsNonEmptyUtils.isString(zhuantiname)) {
            tv_na.setText(zhuantiname);
        }
        // A second back button and a second share icon do the same as the first pair.
        findViewById(R.id.iv_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit1 = (ImageView) findViewById(R.id.tv_edit1);
        tv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });
        findViewById(R.id.tv_name1).setVisibility(View.GONE);
        if (IsNonEmptyUtils.isString(pic)) {
            imageLoader.displayImage(pic, iv_icon, options);
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar with an empty title and no up arrow.
        initToolBar(mToolbar, false, "");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(ZhunTi1DetailActivity.this, LinearLayoutManager.VERTICAL, false));

        // The divider decoration is added once, because FindView runs only from onCreate.
        mRecyclerView.addItemDecoration(new RclDividerItemDecoration(this));
        // First load, with currentPage still at its initial value of 1.
        initDefaultData();
    }


    /**
     * Builds the shared web link from the url extra, titled and described with the topic name.
     * image is assigned only here, so it stays null when pic is empty.
     */
    private void postShare() {
        String posturl = url;
        if (IsNonEmptyUtils.isString(pic)) {
            image = new UMImage(this, pic);
        }
        UMWeb web = new UMWeb(posturl);
        if (IsNonEmptyUtils.isString(zhuantiname)) {
            web.setTitle(zhuantiname);//标题
        }
        web.setDescription(zhuantiname);//描述
        web.setThumb(image);  //缩略图
        // Opens the share panel for the four listed platforms, with the topic name as text.
        // Results arrive at umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(zhuantiname)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    private UMImage image;
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The credit request is sent only when a login result is held; guests get no request.
            if (application.getLoginResultBean() != null) {
                // The credit endpoint template is filled with the user's ID.
                String postUrl = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
                OkGo.<String>get(postUrl)
                        .tag(this)
                        .cacheKey(postUrl + "get")
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    /**
                                     * 处理json 数据
                                     */
                                    JSONObject json = JSONObject.parseObject(response.body());
                                    // A toast appears only when status is "1" and creditPoint is
                                    // non-zero. getIntValue yields 0 for a missing key, so a
                                    // response without points shows nothing.
                                    if ("1".equals(json.getString("status"))) {
                                        int count = json.getIntValue("creditPoint");
                                        if (count != 0) {//积分不为0时才显示
                                            UserToast.showImageToast(ZhunTi1DetailActivity.this, count + "");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {


                            }

                            @Override
                            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            }
                        });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the platform constant's name in the failure toast.
            Toast.makeText(ZhunTi1DetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 加载当前页数据
     * 请求失败时读取缓存
     */
    private void initDefaultData() {
        // The URL is filled with nodeid, page and size. For example, page 3 with size 20 asks for
        // items 41 to 60.
        final String units2 = String.format(Configs.getNewsList, nodeid, currentPage, pageSize);
        // A refresh can reset currentPage while a load-more request is still running, so the
        // callbacks use this copy to know which kind of page they got.
        final int page = currentPage;
        if (Configs.DebugLog) {
            System.out.println("url" + units2);
        }
        OkGo.<String>get(units2)//
                .tag(this)//
                .cacheKey(units2 + "get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // page holds the value of currentPage from when the request was sent.
                        if (page == 1) {
                            // A first page replaces newList. When isList rejects the result, the
                            // empty-state view ll_zanwu is shown and no adapter message is sent.
                            newList = JSON.parseArray(response.body(), MainJsonBean.class);
                            if (IsNonEmptyUtils.isList(newList)) {
                                ll_zanwu.setVisibility(View.GONE);
                                mHandler.sendEmptyMessage(1);
                            } else {
                                ll_zanwu.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page changes nothing, so the list and the empty-state
                            // view stay as they were.
                            newListMore = JSON.parseArray(response.body(), MainJsonBean.class);
                            if (IsNonEmptyUtils.isList(newListMore)) {
                                ll_zanwu.setVisibility(View.GONE);
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a failed later page that is still the current one rolls back. If
                        // page 3 fails while currentPage is 3, it becomes 2 and the next load-more
                        // asks for 3 again. If a refresh has already reset currentPage to 1,
                        // nothing changes.
                        if (page > 1 && page == currentPage) {
                            currentPage = page - 1;
                        }


                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    }
                });
    }

    /**
     * Runs on the main thread's looper. Case 1 builds the adapter; case 2 appends to it, building
     * it first when it does not exist yet.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter receives the newList reference. The click listener reads the
                    // newList field when a tap happens, not when the adapter was created.
                    rbAdapter = new NewList1BannerAdpter(ZhunTi1DetailActivity.this, newList);
                    mRecyclerView.setAdapter(rbAdapter);
                    rbAdapter.setOnRecyclerViewItemClickListener(new NewList1BannerAdpter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            typeJump(newList, position);
                        }
                    });
                    break;
                case 2:
                    // newList can be null if a first-page response parsed to null.
                    if (newList == null) {
                        newList = new ArrayList<>();
                    }
                    newList.addAll(newListMore);
                    if (rbAdapter == null) {
                        // With no adapter yet, message 1 is re-posted so the merged list is shown
                        // by a newly built adapter.
                        sendEmptyMessage(1);
                    } else {
                        rbAdapter.setList(newList);
                    }
                    break;
            }
        }
    };

    /**
     * toolbar 设置
     *
     * @param toolbar
     * @param HomeAsUpEnabled
     * @param Title
     */
    @SuppressWarnings("deprecation")
    public void initToolBar(Toolbar toolbar, boolean HomeAsUpEnabled, String Title) {
        // The title is set before setSupportActionBar. getSupportActionBar is then non-null
        // because this toolbar was just installed.
        toolbar.setTitle(Title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
    }

}
