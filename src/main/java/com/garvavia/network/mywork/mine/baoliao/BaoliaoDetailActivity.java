/*
 * Shows a detail screen whose ListView carries an inflated header item inside a pull-to-refresh
 * layout. The refresh and load-more gestures load nothing; each one only ends its animation after
 * 2000 ms. When mHandler receives a message with what 0, it attaches a CommonAdapter over
 * aarString whose convertView binds nothing. The three request callbacks inherited from
 * BaseActivity are empty.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BaoliaoDetailActivity extends BaseActivity {

    private ArrayList<String> aarString = new ArrayList<>();
    private ListView lv_newlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao_detail);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means layout params from the item's root element are not
        // applied; the view becomes the list header below.
        View v = inflater.inflate(R.layout.baoliao_detail_item, null);
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayoutnew); //下拉刷新view
        ScrollView psv = (ScrollView) this.findViewById(R.id.psv);
        lv_newlist = (ListView) this.findViewById(R.id.lv_newlist);
        // The header is added before any adapter is set, which older ListView versions require.
        lv_newlist.addHeaderView(v);

        mRefreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Posting on the layout's own view runs the delayed finish on the UI thread;
                // resetNoMoreData lets load-more fire again after a refresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Created as a field, this Handler binds to the Looper of the thread constructing the
     * activity, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == 0) {
                CommonAdapter<String> commonAdapter = new CommonAdapter<String>(BaoliaoDetailActivity.this, aarString, R.layout.baoliao_detail_item_layout) {
                    @Override
                    protected void convertView(View item, String b, int position) {

                    }
                };
                lv_newlist.setAdapter(commonAdapter);
            }

        }

    };

    @Override
    protected void initDataOnFailure(String content, int requestType) {

    }

    @Override
    protected void initDataOnSuccess(String content, int requestType) {

    }

    @Override
    protected void initDataOnStart(String content, int requestType) {

    }
}
