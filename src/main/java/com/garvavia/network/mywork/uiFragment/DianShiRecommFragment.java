/*
 * Shows a recommended TV list fetched from Configs.getNewsCoumlsTuiJian in a pull-to-refresh
 * ListView, and opens DianshiVideoActivity for a tapped row. Fetches start from onResume and from
 * the refresh and load-more listeners. initDataOnSuccess parses the reply and passes the result to
 * mHandler, which swaps the shared list field and rebuilds the adapter through initView, or shows
 * ll_zanwu when the reply is empty. The adapter calls back into setAddGuanzhuCallBack, which sends
 * a second request under code 10003 whose reply may show a credit-point toast.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.garvavia.network.mywork.dianbo.adpater.DemandListAdapter;
import com.garvavia.network.mywork.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.mywork.dianbo.infacedianbo.GuanZhuAdapterCallbackInterface;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class DianShiRecommFragment extends BaseFragment implements GuanZhuAdapterCallbackInterface {

    private View view;
    private LinearLayout ll_zanwu;
    private ListView lv_find;
    // Message 20 replaces this list as a whole, and it is then handed to a new adapter, so click
    // positions index the list the ListView currently shows.
    private List<CommunityListBean> list;
    private DemandListAdapter adapter;
    private MyNetWorkApplication alication;
    private Context context;
    // Stores the Context that the failure Toast in mHandler uses.
    public DianShiRecommFragment(Context context) {
        this.context=context;
    }
    // Handler codes: 0 shows a failure Toast, 20 carries a parsed non-empty list in obj and
    // rebuilds the list view, and 21 reveals ll_zanwu without touching the current list.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what){
                case 0:
                    Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    // The cast holds because initDataOnSuccess is the only sender of code 20, and
                    // it always sets obj to a List of CommunityListBean.
                    list = (List<CommunityListBean>) msg.obj;
                    ll_zanwu.setVisibility(View.GONE);
                    initView();
                    break;
                case 21:
                    ll_zanwu.setVisibility(View.VISIBLE);
                    break;
            }

        };
    };

    public DianShiRecommFragment() {
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the list each time onResume runs, so returning from DianshiVideoActivity
        // reloads it.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before findViewById below, which looks up every widget through it.
        view=inflater.inflate(R.layout.dianbotuijian_activity, container, false);
        list=new ArrayList<>();
        // Kept for setAddGuanzhuCallBack, which needs the logged-in user's ID.
        alication = (MyNetWorkApplication) getActivity().getApplication();
        findViewById();
        return view;
    }
    private void findViewById() {
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        RefreshLayout layout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        layout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);
        lv_find = (ListView) view.findViewById(R.id.lv_findlistdianbo);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The 2000 ms delay keeps the refresh header visible while initData starts a new
                // request. finishRefresh closes the header without waiting for that reply, and
                // resetNoMoreData lets load-more fire again.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                // Load-more requests the same recommendation URL as refresh, so its reply replaces
                // the list through message 20 instead of adding a page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        initData();
                    }
                }, 2000);
            }
        });

    }
    public void initView() {
        // A new adapter is needed on each load because handleMessage replaces the list
        // reference. An old adapter would keep showing the previous list.
        adapter = new DemandListAdapter(getActivity(), list,this,1);
        lv_find.setAdapter(adapter);
        StatusBarUtil.setListViewHeightBasedOnChildren(lv_find);
        adapter.notifyDataSetChanged();
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When playback is flagged as active, a pause command goes to MediaPlayService
                // before the video screen opens. The type extra passes the current play flag
                // along.
                if (MyNetWorkApplication.isPlayIsFlag()){
                    Intent intentStop = new Intent(getContext(), MediaPlayService.class);
                    intentStop.putExtra("Play_State", "pause");
                    intentStop.putExtra("type", MyNetWorkApplication.getPlayFlag());
                    getContext().startService(intentStop);
                    // These two static flags change right after the pause request; the tap then
                    // opens the video screen whether or not anything was playing.
                    MediaPlayService.controller=false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }

                // Each extra comes from the row at position in list. The keys, including "auoth"
                // for the actor, are the names the receiving activity gets, so renaming one
                // changes what it finds.
                Intent dianbo = new Intent(getActivity(),DianshiVideoActivity.class);
                dianbo.putExtra("nodeid",list.get(position).getNodeID());
                dianbo.putExtra("name",list.get(position).getName());
                dianbo.putExtra("auoth",list.get(position).getActor());
                dianbo.putExtra("channname",list.get(position).getChannelName());
                dianbo.putExtra("img",list.get(position).getNodePic2());
                startActivity(dianbo);

            }
        });
    }
    @Override
    protected void initDataOnStart(String data, int requestCode) {
    }
    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
        // Code 1000 is the list request made by initData.
        if (requestCode==1000){
            // The list is replaced wholesale on the handler's thread. A null or empty parse result
            // takes the message 21 path and keeps the shown list.
            List<CommunityListBean> result=JSON.parseArray(data,CommunityListBean.class );
            // For example, a reply of "[]" parses to an empty list and takes the else branch.
            if (result!=null&&result.size()>0){
                Message msg = new Message();
                msg.what=20;
                msg.obj=result;
                mHandler.sendMessage(msg);

            }else{
                Message msg = new Message();
                msg.what=21;
                mHandler.sendMessage(msg);
            }
        }else if (requestCode==10003){
            // Code 10003 is the follow request from setAddGuanzhuCallBack; only the first object
            // of the reply array is read.
            JSONArray array = null;
            try {
                array = JSONArray.parseArray(data);
                JSONObject object  =(JSONObject) array.get(0);
                String status = object.getString("status");
                // A status of "1" marks success. getIntValue yields 0 when creditPoint is absent,
                // and 0 shows nothing; a creditPoint of 5 shows an image toast with the text "5".
                if ("1".equals(status)){
                    int   point = object.getIntValue("creditPoint");
                    if (point!=0){
                        UserToast.showImageToast(getActivity(), point+"");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {

    }
    // Every fetch path (onResume, refresh and load-more) goes through here with request code 1000.
    private void initData(){
        getData(Configs.getNewsCoumlsTuiJian, 1000);
    }
    @Override
    public void setAddGuanzhuCallBack(CommunityListBean bean) {
        // Without a login result bean no request is made, so a follow tap has no effect.
        if (alication.getLoginResultBean() != null) {
            // The format fills in the user ID first and then the node ID of the tapped bean.
            getData(String.format(Configs.FocusCollectionAdd, alication.getLoginResultBean().getUserID(), bean.getNodeID()), 10003);
        }
    }

    @Override
    public void setCanncelGuanZhuCallBack(CommunityListBean bean) {

    }

    @Override
    public void setRefreshUICallback() {

    }
}
