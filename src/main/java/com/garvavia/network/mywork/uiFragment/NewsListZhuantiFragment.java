/*
 * Loads the topics of one node into a list and opens a topic's detail screen on tap. onCreateView
 * reads the node id from the arguments, wires the click listener and requests the topic list. Each
 * successful response replaces list and signals the handler, which builds a new adapter over it.
 * The refresh layout gets its colours but no listeners in this class.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.ListViewZhuantiAdapter;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.MyListView;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.network.mywork.zhuanti.ZhunTi1DetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.List;

/**
 * Description:新闻专题Fragment
 */
@SuppressLint("ValidFragment")
public class NewsListZhuantiFragment extends BaseFragment {

    private View view;
    private Context mContext;
    private ListViewZhuantiAdapter adapter;
    /**
     * Last parsed topic list; both the adapter and the click listener index into it.
     */
    private List<CommunityListBean> list;
    private int currentpage = 1;
    private int pageSize = 20;
    private MyListView lv_find;
    private String mNodeId;
    private String mName;

    /**
     * The value passed as newsId is stored as the node id and appended to the topic URL. It is
     * kept in the arguments too, so a fragment the system recreates loads the same topics.
     */
    @SuppressLint("ValidFragment")
    public NewsListZhuantiFragment(Context context,String newsId,String name) {
        this.mContext = context;
        this.mNodeId = newsId;
        this.mName  = name;
        Bundle args = new Bundle();
        args.putString("nodeid", newsId);
        setArguments(args);
    }
    public NewsListZhuantiFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_zhuanti_fragment, container, false);
        // Without arguments, mNodeId stays as the constructor left it, null for the no-argument
        // constructor.
        if (getArguments() != null) {
            mNodeId = getArguments().getString("nodeid");
        }
        findView();
        initData();
        return view;
    }


    private void findView() {
        lv_find = (MyListView) view.findViewById(R.id.lv_findlist);
        //刷新
        final RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each extra comes from the tapped topic, including the whole bean passed as a
                // Serializable.
                Intent intent=new Intent(getActivity(),ZhunTi1DetailActivity.class);
                intent.putExtra("nodeid",list.get(position).getNodeID());
                intent.putExtra("zhuantiname",list.get(position).getName());
                intent.putExtra("bean",(Serializable) list.get(position));
                intent.putExtra("pic",list.get(position).getNodePic());
                intent.putExtra("url",list.get(position).getShareUrl());
                startActivity(intent);

            }
        });

    }

    private void initView() {
        // A new adapter replaces the previous one on every call, so the view always shows the
        // latest parsed list.
        if (IsNonEmptyUtils.isList(list)){
            adapter=new ListViewZhuantiAdapter(getActivity(),list,0,0);
            lv_find.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
        }

    }

    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // Messages 1 and 2 both rebuild the list view; initDataOnSuccess sends only 2.
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    initView();
                    break;
            }
        };
    };

    private void initData() {
        currentpage=1;
        // The node id is concatenated onto the URL, not formatted in, e.g. node "12" is appended
        // right after Configs.url_getZhuanti; type 1000 tags the request.
        String url =Configs.url_getZhuanti+mNodeId;
        System.out.println("url"+url);
        System.out.println("url"+url);
        getData(url,1000);
    }

    private void initDataMore() {

    }

    @Override
    protected void initDataOnStart(String url, int type) {

    }

    @Override
    protected void initDataOnSuccess(String response, int type) {
        // The type code is not checked, so any successful response is parsed as topics, and an
        // empty result sends no message.
        list = JSON.parseArray(response, CommunityListBean.class);
        if (IsNonEmptyUtils.isList(list)) handler.sendEmptyMessage(2);
    }

    @Override
    protected void initDataOnFailure(String state, int type) {

    }
}
