/*
 * Shows a fixed list of twenty placeholder rows in a pull-to-refresh list, without network data.
 * onCreateView inflates the layout and initView fills items and wires the refresh, load-more and
 * row-click listeners. A message 1 sent to mHandler then builds the adapter and binds it to the
 * list. Refresh and load-more only wait two seconds and update currentPage, so neither one changes
 * the rows.
 */
package com.garvavia.network.mywork.uiFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.mine.baoliao.BaoliaoDetailActivity;
import com.garvavia.network.mywork.dianbo.dianboaudio.adapter.CommonViewHolder;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BaoLiaoFragment extends BaseFragment {
    /**
     * Page counter: initView sets it to 1, a refresh resets it to 1 and each load-more adds 1, so
     * after two load-mores it holds 3.
     */
    private int currentPage = 0;
    private ArrayList<String> items;
    private Context context;
    private View view;
    private ListView lv_newlist;

    public BaoLiaoFragment() {
    }

    public static BaoLiaoFragment newInstance() {
        BaoLiaoFragment fragment = new BaoLiaoFragment();

        return fragment;
    }

    /**
     * Runs the adapter setup that onCreateView queues; by then initView has created items and
     * found lv_newlist, both of which this code needs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                CommonAdapter<String> mAdapter = new CommonAdapter<String>(getContext(),items,R.layout.baoliao_item) {
                    @Override
                    protected void convertView(View item, String s, int position) {
                        View ll1= CommonViewHolder.get(item,R.id.ll_1);
                        View ll2= CommonViewHolder.get(item,R.id.ll_4);
                        ImageView iv10= (ImageView) CommonViewHolder.get(item,R.id.iv_10);
                        ImageView iv11= (ImageView) CommonViewHolder.get(item,R.id.iv_11);

                        // Even rows show ll_1 and hide ll_4; odd rows do the opposite and also
                        // show iv_10.
                        if (position%2==0){
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.GONE);
                        }else{
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.VISIBLE);
                            iv10.setVisibility(View.VISIBLE);
                            // Among odd rows iv_11 shows only when the position is also a multiple
                            // of 3: of 0 to 19 that is 3, 9 and 15, while position 5 hides it.
                            if (position%3==0){
                                iv11.setVisibility(View.VISIBLE);

                            }else
                            {
                                iv11.setVisibility(View.GONE);
                            }
                        }

                    }
                };
                lv_newlist.setAdapter(mAdapter);
                StatusBarUtil.setListViewHeightBasedOnChildren(lv_newlist);
            }


        }

    };
    /**
     * The BaseFragment request callbacks stay empty here because this list is built locally in
     * initView.
     */
    @Override
    protected void initDataOnStart(String response, int cmd) {

    }
    @Override
    protected void initDataOnFailure(String response, int cmd) {

    }

    @Override
    protected void initDataOnSuccess(String response, int cmd) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.newslist_layout, container,false);
        initView(view);
        // Posted rather than called directly, so the adapter is built in a later handler pass
        // after the inflated view has been returned.
        mHandler.sendEmptyMessage(1);
        return view;
    }

    private void initView(View view) {
        // Sets currentPage to 1 before the listeners exist, so the first load-more moves it to 2.
        initDefaultData();
        items = new ArrayList<>();
        // Items are the strings "0" to "19"; convertView ignores the text and uses only the
        // position.
        for (int i=0;i<20;i++){

            items.add(i+"");
        }
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayoutnew);
        ScrollView psv=(ScrollView)view.findViewById(R.id.psv);
        lv_newlist=(ListView)view.findViewById(R.id.lv_newlist);
        // Every row opens BaoliaoDetailActivity with no extras, so the detail screen gets nothing
        // that identifies the tapped row.
        lv_newlist.setOnItemClickListener((parent, row, position, id) -> startActivity(new Intent(getContext(), BaoliaoDetailActivity.class)));

        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Both listeners post their work 2000 ms later on the layout's view, so the
                // refresh or load-more indicator stays visible for two seconds.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDefaultData();
                        refreshlayout.finishRefresh();
                        // Clears any no-more-data state so load-more can run again after a
                        // refresh.
                        refreshlayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Finishes the load-more indicator, then advances the page and calls
                        // initDataMoreNoCache, whose body is empty, so the rows stay the same.
                        refreshlayout.finishLoadMore();
                        ++currentPage;
                        initDataMoreNoCache();
                    }
                }, 2000);
            }
        });

    }



    private void initDefaultData() {

                currentPage = 1;
    }

    private void initDataMoreNoCache() {

    }


}
