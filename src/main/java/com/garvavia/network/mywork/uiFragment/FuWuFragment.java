/*
 * Loads a menu from Configs.getFuwuManager and shows it in an ExpandableListView with every group
 * expanded and group clicks ignored. onCreateView looks up the views, starts the request and sets
 * the group-click listener. initDataOnSuccess parses the menuType array into fuwuList and sends
 * message 2, so mHandler builds the adapter through toSetAdpater. A reply containing NOUPDATE
 * instead sends message 1, which shows a failure Toast.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.fuwu.ExpandableGridAdapter;
import com.garvavia.network.mywork.fuwu.FuwuBean;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * 服务fragment
 *
 */
@SuppressLint("ValidFragment")
public class FuWuFragment extends BaseFragment {

    private View view;
    private Context mContext;
    private ExpandableListView expandableGridView;
    private ExpandableGridAdapter adapter;
    /**
     * Replaced by the parsed reply before message 2 is sent, so toSetAdpater reads the new list.
     */
    private List<FuwuBean> fuwuList;
    private Drawable drawable_rank;
    private int versionCode;
    /**
     * The Context is kept in mContext.
     */
    public FuWuFragment(Context context) {
        this.mContext = context;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_fuwu, container, false);
        fuwuList = new ArrayList<>();
        // init must run first because setListener uses the expandableGridView found there.
        init();
        initModle();
        setListener();
        return view;
    }
    private void init() {
        expandableGridView = (ExpandableListView) view.findViewById(R.id.list);
        RefreshLayout layout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The RefreshLayout only gets its colors here; no refresh listener is attached, so pulling
        // does not reload.
        layout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);
    }
    private void setListener() {
        expandableGridView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header neither collapses
                // nor expands it.
                return true;
            }
        });
    }
    private void initModle() {
        // Request code 1000 is the one initDataOnSuccess handles.
        getData(Configs.getFuwuManager, 1000);
    }

    /**
     * 为列表设置适配器
     */
    private void toSetAdpater() {
        adapter = new ExpandableGridAdapter(getActivity(), fuwuList);
        expandableGridView.setAdapter(adapter);
        // Every group is opened here because the group-click listener consumes taps on the
        // headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableGridView.expandGroup(i);
        }
    }
    /**
     * Code 1 shows a failure Toast; code 2 builds the adapter from fuwuList.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what){
                case 1:
                    Toast.makeText(getActivity(),"读取数据失败，请稍后重试",Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    toSetAdpater();
                    break;
            }
        };
    };
    @Override
    protected void initDataOnStart(String data, int requestCode) {

    }
    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
        if (requestCode==1000){
            // Any reply containing NOUPDATE counts as no data and shows the failure Toast.
            if (data.contains("NOUPDATE")) {
                mHandler.sendEmptyMessage(1);
            }else {
                JSONObject jsonObject = JSONObject.parseObject(data);
                JSONArray array = jsonObject.getJSONArray("menuType");
                fuwuList = JSON.parseArray(array.toJSONString(), FuwuBean.class);
                // When IsNonEmptyUtils.isList rejects the list, no message is sent, so the view
                // stays as it was and no Toast appears.
                if (IsNonEmptyUtils.isList(fuwuList)) {
                    mHandler.sendEmptyMessage(2);
                }

            }
        }
    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {

    }
}
