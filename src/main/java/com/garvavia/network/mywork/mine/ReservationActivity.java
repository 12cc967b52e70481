/*
 * Shows the radio programs saved in the local reservation store as a list. onCreate calls initView
 * to bind the empty-state layout, the back button and the ListView, and then initData to load
 * every stored row from YuYueDBuser. If the list passes the non-empty check, the placeholder is
 * hidden and message 1 is posted. The handler then builds the adapter and sizes the ListView.
 * Otherwise the placeholder stays visible.
 */
package com.garvavia.network.mywork.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.CommonViewHolder;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.mywork.zhibo.dbuntils.YuYueDBuser;

import java.util.List;

public class ReservationActivity extends BaseActivity {
	
    private LinearLayout ll_zanwu;
    private ListView recyclerView;
    private YuYueDBuser yuYueDBuser;
    private List<RadioStationProgramBean> listall;
    /**
     * adpater
     */
    private CommonAdapter commonAdapter;

    /**
     * Runs on the looper of the thread that constructed the activity. Message 1 is therefore
     * handled only after onCreate has returned.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://有数据
                    // Each message 1 builds a new adapter over the current listall reference.
                    commonAdapter=new CommonAdapter<RadioStationProgramBean>(ReservationActivity.this, listall, R.layout.radio_item_layout) {
                        @Override
                        protected void convertView(View item, RadioStationProgramBean item2, int position) {
                            TextView tv_itemname = (TextView) CommonViewHolder.get(item, R.id.tv_name);
                            TextView tv_diy1 = (TextView) CommonViewHolder.get(item, R.id.tv_diy1);
                            TextView tv_diy2 = (TextView) CommonViewHolder.get(item, R.id.tv_lingqu);
                            final RadioStationProgramBean item1 = item2;
                            tv_itemname.setText(item1.getName());
                            tv_diy1.setText(item1.getStartTime()+"-"+item1.getEndTime());
                            String time = TimeUtil.getHourMinute();
                            String starttime = item1.getStartTime();
                            // Every row gets this same label, whatever its start and end times.
                            tv_diy2.setText("即将开始");
                        }
                    };
                        recyclerView.setAdapter(commonAdapter);
                    // Must follow setAdapter, because the height is measured from the adapter's
                    // rows.
                    StatusBarUtil.setListViewHeightBasedOnChildren(recyclerView);
                    break;
                case 0:
                    Toast.makeText(ReservationActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        // initView runs first because initData uses ll_zanwu, which initView looks up.
        initView();
        initData();
    }
    private void initData() {
        yuYueDBuser = new YuYueDBuser(this);
        listall = yuYueDBuser.getListall();
        if(IsNonEmptyUtils.isList(listall)){
            ll_zanwu.setVisibility(View.GONE);
            // Adapter setup is deferred to mHandler rather than done inline.
            mHandler.sendEmptyMessage(1);
        }else{
            ll_zanwu.setVisibility(View.VISIBLE);
        }
    }
    private void initView() {
        ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	   recyclerView = (ListView) findViewById(R.id.recyclerView);
    }
    @Override
    protected void initDataOnSuccess(String result, int what) {

    }

    @Override
    protected void initDataOnFailure(String result, int what) {
    }


    @Override
    protected void initDataOnStart(String url, int what) {

    }
}
