/*
 * Shows the signed-in user's credit detail list and point total, and can open a web page from the
 * tv_riht button. onCreate takes the login bean from the application and requests the detail list
 * with code 1000. initDataOnSuccess parses the reply and posts message 0 to mHandler, which builds
 * the list adapter. The tv_riht request uses code 10001; status "1" stores url and name in fields
 * and posts message 1, which starts WebViewActivity with them. Pull-to-refresh and load-more both
 * rerun the same list request after a two-second delay.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.WebViewActivity;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.CommonViewHolder;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.MyListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements View.OnClickListener {
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    private List<MyJiFenDetailBean> daetais;
    private MyListView listView;
    private TextView tv_total_number;
    /**
     * The Handler is built with no Looper while the activity is constructed, so it runs on that
     * thread's looper. Its messages carry no data, so daetais, url and name must be set before
     * each send.
     */
    private Handler mHandler = new Handler() {
        private CommonAdapter commonAdapter;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A new adapter is made on every list reply, so a refresh replaces the whole
                    // list rather than adding to it.
                    commonAdapter = new CommonAdapter<MyJiFenDetailBean>(DetailActivity.this, daetais, R.layout.detail_item_layout) {
                        @Override
                        protected void convertView(View item, MyJiFenDetailBean item1, int position) {
                            TextView tv_name = CommonViewHolder.get(item, R.id.tv_name);
                            TextView tv_diy1 = CommonViewHolder.get(item, R.id.tv_diy1);
                            TextView tv_lingqu = CommonViewHolder.get(item, R.id.tv_lingqu);
                            tv_name.setText(item1.getName());
                            tv_diy1.setText(item1.getTime());
                            // The reward is shown with a plus sign, so a rewardNum of "5" appears
                            // as "+5".
                            tv_lingqu.setText("+" + item1.getRewardNum());
                        }
                    };
                    listView.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    Intent intent = new Intent(DetailActivity.this, WebViewActivity.class);
                    // url and name are read when the message is handled, after initDataOnSuccess
                    // has written them for the 10001 reply.
                    intent.putExtra("url", url);
                    intent.putExtra("name", name);
                    startActivity(intent);
                    break;
                default:

                    break;
            }
        }
    };
    private String url, name;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // Code 1000 is the detail list request sent by initData; code 10001 is the web page
        // request from tv_riht.
        if (requestCode == 1000) {
            daetais = JSON.parseArray(result, MyJiFenDetailBean.class);
            // For an empty or null parsed list no message is sent, so the list already on screen
            // stays as it was.
            if (IsNonEmptyUtils.isList(daetais)) {
                mHandler.sendEmptyMessage(0);
            }
        } else if (requestCode == 10001) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when a key is missing; the catch below only
                // prints it, so the user sees nothing.
                String status = jsonObject.getString("status");
                if (IsNonEmptyUtils.isString(status)) {
                    if (status.equals("1")) {
                        url = jsonObject.getString("url");
                        name = jsonObject.getString("name");
                        // An empty url sends no message, so nothing opens even though status was
                        // "1".
                        if (IsNonEmptyUtils.isString(url)) {
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        // Any status other than "1" shows the reply's message field as a toast.
                        UserToast.toSetToast(this, jsonObject.getString("message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String url, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        application = (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        // initView must run before any reply arrives, because message 0 uses listView and initView
        // sets it.
        initView();
        initData();
    }

    private void initData() {
        // The user ID from the login bean fills the placeholder in the detail URL template.
        String format = String.format(Configs.GetCreditsdetailt, loginResultBean.getUserID());
        getData(format, 1000);
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_riht).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 2 fills the placeholder in the H5 URL template.
                String format = String.format(Configs.GetH5, 2);
                getData(format, 10001);
            }
        });
        listView = (MyListView) findViewById(R.id.listView);
        tv_total_number = (TextView) findViewById(R.id.tv_total_number);
        // The total comes from the login bean at creation and is not updated by later list
        // requests.
        tv_total_number.setText(loginResultBean.getPoint());
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutnew);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//设置主题颜色
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        // finishRefresh runs as soon as the request is started, not when its reply
                        // arrives.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more ends the spinner and then asks for the same full list again;
                        // no page or offset is passed.
                        refreshLayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });
    }
}
