/*
 * Loads a channel's program list from Configs.getNewPinLvnews and shows it in a ListView. The tag
 * 1000 reply is parsed into CommunityListBean items, and when the list is not empty, message 20
 * goes to mHandler, which calls initView to set the adapter and the click handler. A row click
 * pauses any flagged playback through MediaPlayService, then opens DianshiVideoActivity with that
 * row's details. The adapter calls setAddGuanzhuCallBack, which sends FocusCollectionAdd with tag
 * 10003 for a signed-in user and shows the points from the reply.
 */
package com.garvavia.network.mywork.zhibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.bean.CommunityListBean;
import com.garvavia.network.mywork.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.garvavia.network.mywork.zhibo.adpater.LanMuPinDaoListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class LanmuPinDaoFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface{

    private ListView lv_find;
    private LanMuPinDaoListAdapter adapter;
    // Replaced by each tag 1000 reply, and read by both initView and the row click handler.
    private List<CommunityListBean> list;
    private View view;
    private MyNetWorkApplication alication;
    private String channid;

    public LanmuPinDaoFragment() {

    }

    // channid is kept in the fragment arguments, so each instance keeps its own channel.
    public static LanmuPinDaoFragment newInstance(String channid) {
        LanmuPinDaoFragment fragment = new LanmuPinDaoFragment();
        Bundle args = new Bundle();
        args.putString("channid", channid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDataOnSuccess(String message, int flag) {
        if (flag == 1000) {
            // A null or empty parse sends no message, so the list view stays as it was; on the
            // first load that means it has no adapter.
            list = JSON.parseArray(message, CommunityListBean.class);
            if (null !=list && list.size()>0){
                Message msg = new Message();
                msg.what = 20 ;
                mHandler.sendMessage(msg);
            }
        }else if (flag==10003){
            try {
                // Tag 10003 is the reply to setAddGuanzhuCallBack. Only the first object is read,
                // and the toast appears only for status "1" with a non-zero creditPoint.
                JSONArray array=JSONArray.parseArray(message);
                JSONObject jsonObject=(JSONObject) array.get(0);
                String status= jsonObject.getString("status");
                if ("1".equals(status)){
                    int creditPoint=jsonObject.getIntValue("creditPoint");
                    if (creditPoint!=0){
                        UserToast.showImageToast(getActivity(),""+creditPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initDataOnFailure(String message, int flag) {

    }

    @Override
    protected void initDataOnStart(String message, int flag) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channid = getArguments().getString("channid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dianbotuijian_activity, container, false);
        // The list starts empty, so it is non-null before the first reply arrives.
        list = new ArrayList<>();
        alication = (MyNetWorkApplication) getActivity().getApplication();
        findViewById();
        // Loading starts from onCreateView, so each new view sends a fresh request, while onResume
        // does not reload.
        initData();
        return view;
    }

    private void findViewById() {
        RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);//全局设置主题颜色
        lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: //没有数据
                    android.widget.Toast.makeText(getActivity(),"\u83b7\u53d6\u6570\u636e\u5931\u8d25",android.widget.Toast.LENGTH_SHORT).show();
                    break;
                case 20: //填充数据
                    initView();
                    break ;
            }
        }
    };

    public void initView() {

        // Each call makes a new adapter over the current list, replacing the one set before.
        adapter = new LanMuPinDaoListAdapter(getActivity(), list,this,1);
        lv_find.setAdapter(adapter);
        StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If playback is flagged as running, the service is told to pause the current play
                // type, and the controller and interface flags are set before the video screen
                // opens.
                if (MyNetWorkApplication.isPlayIsFlag()){
                    Intent intent = new Intent(LanmuPinDaoFragment.this.getContext(),MediaPlayService.class);
                    intent.putExtra("Play_State","pause");
                    intent.putExtra("type",MyNetWorkApplication.getPlayFlag());
                    LanmuPinDaoFragment.this.getContext().startService(intent);
                    MediaPlayService.controller = false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                Intent intent = new Intent(getActivity(), DianshiVideoActivity.class);
                // Extras come from list at the clicked position, so list must still match the rows
                // the adapter is showing.
                intent.putExtra("nodeid", list.get(position).getNodeID());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("auoth", list.get(position).getActor());
                intent.putExtra("channname", list.get(position).getChannelName());
                intent.putExtra("img", list.get(position).getNodePic2());
                intent.putExtra("controll", "lanmu");
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        // channid comes from the arguments read in onCreate, which runs before onCreateView calls
        // this.
        String url = String.format(Configs.getNewPinLvnews,channid);
        getData(url, 1000);
    }

    @Override
    public void setRefreshUICallback() {

    }

    @Override
    public void setAddGuanzhuCallBack(CommunityListBean bean) {
        // A signed-out user sends nothing and gets no feedback.
        if (alication.getLoginResultBean()!=null){
            getData(String.format(Configs.FocusCollectionAdd, alication.getLoginResultBean().getUserID(),bean.getNodeID()), 10003);
        }
    }

    // Left empty, so a cancel from the adapter has no effect here.
    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean bean) {

    }
}
