/*
 * Shows a paged grid of MainJsonBean items for the node id given at construction, marks which ones
 * are stored in a local SheQuDBuser database, and opens VideoSlideActivity on a tap. Each resume
 * resets pageIndex to 1 and calls initrequestdata, which sends request 10002 through getData.
 * initDataOnSuccess parses the reply and posts a code to the handler, which builds or extends the
 * grid. onCreateView must have run before any handler message, because initView and the empty view
 * use view and ll_zanwu. Pull-to-refresh and load-more change pageIndex and repeat the same
 * request.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.CommonViewHolder;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.paikepackage.VideoSlideActivity;
import com.garvavia.network.mywork.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
@SuppressLint("ValidFragment")
public class RecommPaikeFragment extends BaseFragment {
    private View view;
    private GridView gv;
    private ArrayList<String> datas = new ArrayList<>();
    private CommonAdapter<MainJsonBean> commonAdapter;
    /**
     * 1-based page number sent with each list request. initDataOnSuccess compares it to 1 to
     * choose between replacing newList and appending to it, so it must be set before
     * initrequestdata is called.
     */
    private int pageIndex = 1;
    /**
     * Number of items asked for in each page request.
     */
    private final static int pageSize = 20;
    /**
     * Items shown in the grid and passed to VideoSlideActivity. It starts as an empty list in
     * onCreateView, is replaced by the parsed page 1, and grows with each later page.
     */
    private List<MainJsonBean> newList = null;
    private Context mContext;
    private LinearLayout ll_zanwu;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Inserted into the list request URL as its first format argument.
     */
    public String nodeid;
    private LoginResultBean loginResultBean;
    private MyNetWorkApplication application;
    /**
     * Database helper, recreated in each onResume. It is used to read stored items for the collect
     * icon and to add or delete items on a tap.
     */
    private SheQuDBuser buser;
    /**
     * All stored items, read again in onResume and for every grid cell that is drawn.
     */
    private List<MainJsonBean> dbmList;
    @SuppressLint("ValidFragment")
    public RecommPaikeFragment(Context mContext, String nodeid) {
        this.mContext = mContext;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.paike_zanwu)
                .showImageForEmptyUri(R.drawable.paike_zanwu)
                .showImageOnFail(R.drawable.paike_zanwu)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        this.nodeid = nodeid;
    }

    /**
     * Handles results on the main thread. what=1 means page 1 was parsed and the grid is rebuilt.
     * what=2 means a later page was parsed and is appended. what=3 means the page came back empty
     * and the ll_zanwu view is shown when no items are loaded. Every message closes the loading dialog opened by
     * initrequestdata.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch (msg.what) {
                case 1:
                    // A page-1 result replaces the newList object itself, so initView builds a new
                    // adapter over it instead of notifying the old one.
                    initView();
                    ll_zanwu.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_zanwu.setVisibility(View.GONE);
                    // newListMore holds the page just parsed in initDataOnSuccess. Appending it
                    // and passing the combined list to the adapter shows old and new items
                    // together.
                    newList.addAll(newListMore);
                    commonAdapter.setList(newList);
                    commonAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    dismisLoadingDialog();
                    // An empty later page also lands here, so the empty view is shown only when
                    // no items are loaded.
                    if (!IsNonEmptyUtils.isList(newList)) {
                        ll_zanwu.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Binds the grid, sets up the refresh and load-more listeners and creates a new adapter over
     * the current newList. Because it runs on every page-1 result, the listeners and adapter are
     * set up again each time.
     */
    private void initView() {
        gv = (GridView) view.findViewById(R.id.gv);
        final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout =
                (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Waits 2000 ms, re-requests page 1, then ends the refresh
                // animation and clears any no-more-data state.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        initrequestdata();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        // Advancing before the request makes initrequestdata ask for the next
                        // page, e.g. from 1 to 2, and makes initDataOnSuccess append instead of
                        // replace.
                        pageIndex++;
                        initrequestdata();
                    }
                }, 2000);
            }
        });

        commonAdapter = new CommonAdapter<MainJsonBean>(getContext(), newList, R.layout.paikerecommend_gv_item_layout) {
            @Override
            protected void convertView(View item, MainJsonBean data, final int position) {
                // Reloads every stored item for each cell, so the icon reflects add and delete
                // taps whenever the cell is drawn again.
                dbmList = buser.getListall();
                TextView tvTitle = (TextView) CommonViewHolder.get(item, R.id.tv_title);
                final ImageView iv_shouchang = (ImageView) CommonViewHolder.get(item, R.id.iv_shouchang);
                NiceImageView ivIcon = (NiceImageView) CommonViewHolder.get(item, R.id.iv_icon);

                imageLoader.displayImage(data.getNewsPic(), ivIcon, options);
                tvTitle.setText(data.getName());
                //判断收藏img状态
                iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                if (IsNonEmptyUtils.isList(newList)&&IsNonEmptyUtils.isList(dbmList)){
                    // Ids are compared with equals, and the loop stops at the first stored item
                    // with this position's id. For example, stored ids [a, b] and a cell id of b
                    // give the collected icon on the second pass.
                    for (int i =0;i<dbmList.size();i++){
                        if (dbmList.get(i).getId().equals(newList.get(position).getId())){
                            iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                            break;
                        }else{
                            iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                        }
                    }
                }
                iv_shouchang .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the item. An item already stored under this id is removed.
                        // Otherwise it gets newsobjType and newSubType 1, is stored, and is
                        // reported to the server as request 10003 only when loginResultBean is set.
                        if (IsNonEmptyUtils.isList(buser.listByUserId(newList.get(position).getId()))){
                            iv_shouchang .setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                            //删除数据库
                            buser.detel(newList.get(position));
                        }else{
                            iv_shouchang .setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                            newList.get(position).setNewsobjType(1);
                            newList.get(position).setNewSubType(1);
                            buser.add(newList.get(position));
                            if (loginResultBean!=null){
                                // Fills the collection URL with the user id and the item id. The
                                // reply comes back to initDataOnSuccess under code 10003.
                                String format_periodi = String.format(Configs.FocusCollectionAdd, loginResultBean.getUserID(), newList.get(position).getId());
                                getData(format_periodi,10003);
                            }
                        }
                    }
                });
            }
        };

        gv.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果在播放就暂停

                if (MyNetWorkApplication.isPlayIsFlag()){
                    Intent intent = new Intent(getContext(), MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type",MyNetWorkApplication.getPlayFlag());
                    getContext().startService(intent);
                    MediaPlayService.controller=false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }

                Intent it = new Intent(getActivity(), VideoSlideActivity.class);
                // Passes the whole loaded list and the tapped index. The Serializable cast needs a
                // serializable list class such as ArrayList.
                it.putExtra("newList", (Serializable) newList);
                it.putExtra("position",position);
                startActivity(it);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        view = inflater.inflate(R.layout.paikerecommend_fragment_layout, container, false);
        // Both lists start empty so the append path and the empty check in the handler have lists
        // to work with before any reply arrives.
        newList = new ArrayList<MainJsonBean>();
        newListMore = new ArrayList<MainJsonBean>();
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        return view;
    }
    /**
     * Holds the most recent later page parsed in initDataOnSuccess until the handler appends it to
     * newList.
     */
    private  List<MainJsonBean> newListMore;
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The database helper and the stored list are recreated and page 1 is re-requested on
        // every resume.
        buser = new SheQuDBuser(getActivity());
        dbmList = buser.getListall();
        pageIndex = 1;
        initrequestdata();
    }

    private void findView() {
        datas.clear();
        gv = (GridView) view.findViewById(R.id.gv);
        for (int i = 0; i < 10; i++) {
            datas.add("1");
        }
        gv.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the loading dialog that the handler closes, then requests the current page. For
     * example, pageIndex 2 formats Configs.getNewsList with nodeid, 2 and 20.
     */
    public void initrequestdata() {
        showLoadingDialog(getActivity(),"","");
        String format_refr = String.format(Configs.getNewsList, nodeid, pageIndex, pageSize);
        getData(format_refr, 10002);
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        if (requestCode == 10002) {
            if (pageIndex==1){
                newList = JSON.parseArray(result, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newList)){
                    for (MainJsonBean mainJsonBean : newList){
                        // playpath becomes the first entry of playList, or an empty string when
                        // that list is empty, so every page-1 item has a playpath. Items from
                        // later pages are not given one here.
                        if (IsNonEmptyUtils.isList(mainJsonBean.getPlayList())){
                            mainJsonBean.setPlaypath(mainJsonBean.getPlayList().get(0));
                        }else{
                            mainJsonBean.setPlaypath("");
                        }
                    }
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(3);
                }
            }else{
                newListMore = JSON.parseArray(result, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newListMore)){
                    handler.sendEmptyMessage(2);
                }else{
                    handler.sendEmptyMessage(3);
                }
            }
        }else if (requestCode == 10003) {
                try {
                    // The reply to 10003 is read as a JSON array whose first object carries status
                    // and creditPoint. A status of "1" with points other than 0 shows them in a
                    // toast; for example, creditPoint 5 shows "5". A JSON parse error is only
                    // printed.
                    JSONObject object = (JSONObject) JSONArray.parseArray(result).get(0);
                    if ("1".equals( object.getString("status"))) {
                        int creditPoint = object.getIntValue("creditPoint");
                        if (creditPoint!=0){

                            UserToast.showImageToast(getActivity(),creditPoint+"");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    /**
     * Reports zero items and no item objects. The grid in this fragment is given commonAdapter
     * instead.
     */
    private class RecommPaikeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_title_5;
            private ImageView iv_image_5;
        }
    }
}
